/*
 * Rewrites tab-separated export files into a quoted, year-first date form and migrates tables from
 * a source database into the application's data module. main first prints formatDate checks and
 * rewrites four fixed export files through formatFile. It stops there when the fifth argument is
 * "partial"; otherwise it opens the target data module and an ODBC source connection and passes a
 * mapping file to loadFile. loadFile reads one table mapping per line, configures a load manager
 * with the paired column lists and copies that table through ImporteurTable. The instance flag
 * jjmmaaaa must be set before formatFile runs, because formatFile passes it to formatDate on every
 * date cell.
 */
package com.talvalix.erp.etl;

import InterGest.util.DataDescriptor;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.talvalix.etl.LoadManager;
import com.talvalix.etl.MySqlDataFileDBILoadManager;
import com.talvalix.test.MainDataModule;
import com.talvalix.util.MdalUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.ImporteurTable;

public class FileDescTableLoader
{

    /**
     * Set in main from MainDataModule.getDataModule and closed at the end of main; loadFile works
     * on its own parameter of the same name, not on this field.
     */
    private static LocalFindModule lfm;

    /**
     * Charge les tables décrites dans le fichier texte, une ligne par table :
     * source;champs source;destination;champs destination
     *
     * @param fileName nom du fichier texte
     * @param lfm find module
     * @param processId identifiant du processus de chargement
     * @param dbsrc base de données source
     * @throws java.lang.Exception
     */
    public void loadFile(String fileName,
                         LocalFindModule lfm,
                         String processId,
                         Database dbsrc) throws Exception
    {
        BufferedReader bfr = MdalUtils.getReader(fileName);
        String line;
        try
        {
        while ((line = bfr.readLine()) != null)
        {
            line = line.trim();
            // Blank lines and lines starting with // are treated as comments in the mapping file.
            if (line.length() == 0 || line.startsWith("//"))
            {
                continue;
            }
            // String.split drops trailing empty strings, so "a;b;c;" yields three tokens and the
            // line is rejected below.
            String[] tokens = line.split(";");
            if (tokens.length != 4)
            {
                System.out.println("mauvaise ligne " + line);
                continue;
            }
            String src = tokens[0].trim();
            String[] srcfields = tokens[1].split(",");
            for (int i = 0; i < srcfields.length; i++)
            {
                srcfields[i] = srcfields[i].trim();
            }
            String dest = tokens[2].trim();
            String[] destfields = tokens[3].split(",");
            for (int i = 0; i < destfields.length; i++)
            {
                destfields[i] = destfields[i].trim();
            }
            // Columns are paired by position, srcfields[i] going to destfields[i], so both lists
            // must have the same length or the line is printed and skipped.
            if (srcfields.length != destfields.length)
            {
                System.out.println("mauvaise ligne " + line);
                continue;
            }

            // Runs for every accepted line and always registers under "creditcont", whatever the
            // destination table is.
            lfm.setLoadManager(processId, "creditcont", new MySqlDataFileDBILoadManager(dbsrc));

            LoadManager lm = lfm.getLoadManager(processId,dest);

            lm.setSourceColumns(processId, src, dest, srcfields);
            lm.setDestinationColumns(processId,src, dest, destfields);

            ImporteurTable it = new ImporteurTable(lfm);

            // These five tables are marked not updatable on the destination's load manager before
            // each copy.
            lm.setUpdatable("debitcont", false);

            lm.setUpdatable("creditcont", false);

            lm.setUpdatable("detcredcont", false);

            lm.setUpdatable("wpenalite", false);

            lm.setUpdatable("loyer", false);

            // Copies exactly one source table into one destination table under the given process
            // id.
            it.recupereData(dbsrc, new String[] { src }, new String[] { dest } ,processId);

        }
        } finally
        {
            bfr.close();
        }
    }

    /**
     * Day-first flag that formatFile passes to formatDate; main sets it from args[3].
     */
    boolean jjmmaaaa = false;
    /**
     * Writes to fileName + "format.txt", e.g. "creditcont.txtformat.txt"; blank lines are dropped,
     * and a null posdates or poshours skips that step.
     */
    public void formatFile(String fileName, int[] posdates, int[] poshours) throws Exception
    {
        BufferedReader bfr = new BufferedReader(new FileReader(fileName));
        try
        {
        // bf is reused for each quoted cell and bf2 for each output row; setLength(0) empties them
        // before reuse.
        StringBuffer bf = new StringBuffer();
        StringBuffer bf2 = new StringBuffer();
        PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream(fileName + "format.txt"), 1024));
        try
        {

        Calendar cl = Calendar.getInstance();

        String line;
        while ((line = bfr.readLine()) != null)
        {
            if(line.trim().length() == 0)
            {
                continue;
            }

            // Trailing empty columns vanish in split, so a listed position beyond the last
            // non-empty value throws ArrayIndexOutOfBoundsException.
            String[] valeurs = line.split("\t");
            if (posdates != null)
            {
                for (int  j : posdates)
                {
                    bf.setLength(0);

                    // With jjmmaaaa true, "21/12/2010" becomes "'2010/12/21'".
                    valeurs[j] = bf.append("'").append(formatDate(valeurs[j],jjmmaaaa)).append("'").toString();
                }
            }

            if (poshours != null)
            {
                for (int  j : poshours)
                {
                    bf.setLength(0);

                    // Hour values are only quoted, not reformatted: 10:30 becomes '10:30'.
                    valeurs[j] =  bf.append("'").append(valeurs[j]).append("'").toString();
                    
                }
            }

            bf2.setLength(0);
            for(String s : valeurs)
            {
                bf2.append(s).append("\t");
            }

           // The tab appended after the last value is dropped.
           pout.print(bf2.length() > 0 ? bf2.substring(0, bf2.length() - 1) : "");
            // Each row ends with "\n" whatever the platform's line separator is.
            pout.print("\n");
        }

        } finally
        {
            pout.close();
        }
        } finally
        {
            bfr.close();
        }
    }

    /**
     * Shared by every formatDate call; ten characters fit the aaaa/mm/jj result.
     */
    private static StringBuffer bfDate = new StringBuffer(10);

    /**prend  une date qui a / comme séparateur et éventuellement une heure
     * et la convertit au format aaaa/mm/jj
     * @param date jj/mm/aaaa ou mm/jj/aaaa, suivie éventuellement d'une heure
     * @param jjmmaaaa true si la date est au format jj/mm/aaaa, false si mm/jj/aaaa
     * @return la date au format aaaa/mm/jj
     */
    public static  String formatDate(String date,boolean jjmmaaaa)
    {
        date = date.trim();

        // A time after the date is cut off, so "1/2/2010 00:00:00" with jjmmaaaa true
        // gives "2010/02/01".
        int i = date.indexOf(' ');

        if(i != -1)
        {
            date = date.substring(0,i).trim();
        }

        // The date needs three parts; with fewer, values[2] throws ArrayIndexOutOfBoundsException.
        String[] values = date.split("/");

        bfDate.setLength(0);

        // The year is always the third part; the flag only decides which of the first two is the
        // month, so "1/12/2010" with true gives "2010/12/01".
        if(jjmmaaaa)
        {
            bfDate.append(values[2]).append("/").append(AwtUtils.lpad(values[1], 2, '0')).append("/").append(AwtUtils.lpad(values[0], 2, '0'));
        }else
        {
            // Month-first input: "2/1/2010" gives month 02, day 01, so "2010/02/01".
            bfDate.append(values[2]).append("/").append(AwtUtils.lpad(values[0], 2, '0')).append("/").append(AwtUtils.lpad(values[1],2, '0'));
        }
        // toString copies the result out before the next call clears the shared buffer.
        return bfDate.toString();
    }

    /**
     * Arguments by position: target JDBC URL, target driver, source URL, date order word
     * "jjmmaaaa", and "partial"; with no arguments built-in defaults are used.
     */
    public static void main(String[] args) throws Exception
    {
        
       DateFormat dtf = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.FRANCE);
       System.out.println(FileDescTableLoader.formatDate("21/12/2010",true));
       System.out.println(FileDescTableLoader.formatDate("21/12/2010 00:00:00",true));
       System.out.println(FileDescTableLoader.formatDate("1/12/2010",true));
       System.out.println(FileDescTableLoader.formatDate("1/2/2010 00:00:00",true));

       System.out.println(FileDescTableLoader.formatDate("12/21/2010",false));
       System.out.println(FileDescTableLoader.formatDate("2/1/2010 00:00:00",false));

       FileDescTableLoader fdtl = new FileDescTableLoader();

       try
      {
        boolean jma = false;

         if (args == null || args.length == 0)
         {
           
         }else
         {
            jma = args[3].trim().equals("jjmmaaaa");
         }

         fdtl.jjmmaaaa = jma;

         String baseDir= "";
         // Positions are zero-based indices into the tab-split rows; only creditcont gets an hour
         // column.
         fdtl.formatFile(baseDir +  "creditcont.txt" , new int[] { 1,14,17}, new int[] { 2});
         fdtl.formatFile(baseDir + "debitcont.txt" , new int[] { 4,10,13}, null);
         fdtl.formatFile(baseDir + "detcredcont.txt", new int[] { 2,10}, null);
         fdtl.formatFile(baseDir + "wpenalite.txt", new int[] { 2,3,5}, null);

        boolean partial = false;

        if(args == null || args.length == 0)
        {

        }else
        {
            partial = args[4].trim().equals("partial");
        }

        // "partial" stops after reformatting, so no database is opened.
        if(partial) return;
      } catch (Exception ex)
      {
          ex.printStackTrace();
      }


        DataDescriptor dd = null;
        try
        {
            
           if (args == null || args.length == 0)
            {
                dd = new DataDescriptor("jdbc:mysql://localhost:3307/bdsicmendong?user=root&password=PASSWORD_PLACEHOLDER",
                                "", "", "com.mysql.jdbc.Driver");

            }else
            {
                dd = new DataDescriptor(args[0], "", "", args[1]);
            }

             // The descriptor is installed on LocalFindModule before verify and getDataModule use
             // it.
             LocalFindModule.setDd(dd);

             MainDataModule.verify("system", System.getProperty("evteno.system.password", "mongui"));

            FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
             
             lfm = MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);

             Database dbsrc = new Database();

             String source = "jdbc:odbc:bdmendong";

             if(args == null || args.length == 0)
             {

             }else
             {
                source = args[2];
             }

           // The source goes through the JDBC-ODBC bridge driver, with args[2] replacing the
           // default URL.
           dbsrc.setConnection(new ConnectionDescriptor(source,
                "", "", false, "sun.jdbc.odbc.JdbcOdbcDriver"));
           dbsrc.openConnection();

             // The mapping file is read from the working directory under process id
             // "migrationsic".
             fdtl.loadFile("." + System.getProperty("file.separator") + "fichier_migration_base.txt",lfm,"migrationsic",dbsrc);

           lfm.closeSession();
           // The exit happens only after a successful load; on failure the trace is printed and
           // main returns normally.
           System.exit(0);
        }catch(Exception ig)
        {
            ig.printStackTrace();
        }
    }


}
