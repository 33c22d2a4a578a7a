/*
 * Exports accounting entries to a semicolon-delimited text file as a user-run process with two
 * parameters: a date-format flag and a file path. okPerformed reads the parameters, falls back to
 * the module's journal dataset and to ecritures.txt, then calls exporter. exporter swaps the
 * formatters of date_ecriture and the amount column for the duration of the write, emits the
 * columns in colonnes2 order, and restores the formatters in a finally block so the dataset keeps
 * its formats even if writing fails.
 */
package evteno.comptabilite;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.text.VariantFormatter;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;
import megasoft.util.ExportDataToFile;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class ExporteurJournal extends TraitementAdapter {
    QueryDataSet ds=new QueryDataSet();
    int codecat=JournalDataSet.CODE_CATEGORIE;
    evteno.ffiles.Fjournal fj=new evteno.ffiles.Fjournal();
    /**
     * Column order of each exported line; the amount column name comes from
     * evteno.ffiles.Fjournal.
     */
    String colonnes2[]={
        "journal","numero_compte","compte_regroupement","sens",fj.Montant,"reference","date_ecriture","piece"};
    /**
     * true selects DateTextJournalFormatter; false switches the column's existing
     * DateTextFormatter to jjmmaa mode instead.
     */
    boolean format_date=false;
    public ExporteurJournal(LocalFindModule lfm) {
        fm=lfm;
        setLibelle("Exporter les ecritures");
        setParametres(new String[] {
            "bool_format_date","chemin_fichier_sauvegarde"
        },true);

    }

    public void okPerformed(ActionEvent e)
    {
        try
        {
            DataSet dataSet=getDataSet();
            if (dataSet==null) dataSet=fm.getDataSet(codecat);
            // Index 1 is chemin_fichier_sauvegarde, following the order given to setParametres.
            String fichier=getParameterValue(1);
            format_date=getParametersDataSet().getBoolean("bool_format_date");
            if (fm.estVide(fichier)) fichier="ecritures.txt";
            exporter(dataSet,fichier);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            notifyError("erreur",ex);
        }
    }
    public void exporter(DataSet ds,String file) throws Exception
    {
        DateTextFormatter dtf=new DateTextFormatter();
        // Kept so that a replaced date formatter can be put back afterwards.
        VariantFormatter formatDateInitial=ds.getColumn("date_ecriture").getFormatter();
        if (format_date) {
            DateTextJournalFormatter dfjt=new DateTextJournalFormatter();
            ds.getColumn("date_ecriture").setFormatter(dfjt);
        }
        else {
            // This branch needs the column's current formatter to be a DateTextFormatter; any
            // other type makes the cast throw before anything is written.
            dtf=(DateTextFormatter)ds.getColumn("date_ecriture").getFormatter();
            dtf.setFormatMode("jjmmaa");
        }
      
        NumberJournalFormater nbjf = new NumberJournalFormater();
        VariantFormatter formatMontantInitial=ds.getColumn(fj.Montant).getFormatter();
        ds.getColumn(fj.Montant).setFormatter(nbjf);
        
        try
        {
            ExportDataToFile etf=new ExportDataToFile(null,fm);
            etf.setColumnNames(colonnes2);
            etf.setDelimiteur(";");
            etf.saveToFile(ds,file);
        }
        finally
        {
            ds.getColumn(fj.Montant).setFormatter(formatMontantInitial);
            // rétablit le format de date par défaut
            if (!format_date)
            {
                dtf=(DateTextFormatter)ds.getColumn("date_ecriture").getFormatter();
                dtf.setFormatMode("");
            }
            else
            {
                ds.getColumn("date_ecriture").setFormatter(formatDateInitial);
            }
        }

    }
    /**
     * Removes slashes only from eight-character strings, so 01/02/03 becomes 010203; null and
     * other lengths are returned unchanged.
     */
    public String formatDate(String date)
    {
      if (date==null || date.length()!=8) return date;
      return date.replaceAll("/","");
    }
    /**
     * Manual run: opens a session, lists the journal dataset, exports it with the compact date
     * format to ecritures.txt, then closes the session and exits.
     */
    public static void main(String[] args) throws Exception
    {
        Double d=new Double(1020010017);
        Logger.global.log(Level.INFO,""+d.longValue());
        LocalFindModule lfm=MainClass.getFindModule();
        ExporteurJournal ej=new ExporteurJournal(lfm);
        lfm.createDao();
        SimpleDataSet ds=(SimpleDataSet)lfm.getDataSet(ej.codecat);
        ds.list();
        ej.format_date=true;
        ej.exporter(ds, "ecritures.txt");
        lfm.closeSession();
        System.exit(0);

    }

}
