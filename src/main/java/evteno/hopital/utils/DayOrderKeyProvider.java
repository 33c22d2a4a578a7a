/*
 * Hands out a daily counter per table, stored in periodecloturee rows keyed by table name and
 * today's date. getNextKey selects today's row for the table. It inserts that row with counter 1
 * when none exists, or otherwise increments the stored counter, then saves the change. On an
 * exception it prints it, refreshes the data set and tries again. The data set is created on the
 * first call and reused by later ones, and main with getDataModule opens a MySQL-backed data
 * module and prints one key for the facture table.
 */
package evteno.hopital.utils;

import InterGest.util.DataDescriptor;

import java.util.Calendar;

import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;

import evteno.hopital.MainDataModule;

/**
 *
 * Fournit le numero de compteur du jour pour une table
 * 
 * 
 */
public class DayOrderKeyProvider  {

    LocalFindModule fm;
    String tablename;
    /**
     * Opened from fm on the first getNextKey call and kept for later calls, so fm must be set by
     * then.
     */
    SimpleDataSet sds;

    public DayOrderKeyProvider() {
    }

    public DayOrderKeyProvider(LocalFindModule lfm, String tablesname) {
        fm = lfm;
        tablename = tablesname;
    }

    /**
     * retourne le numero de compteur du jour
     * @return le numero d'ordre du compteur du jour pour tablename
     * @throws java.lang.Exception si le traitement plante
     */
    public  int getNextKey() throws Exception {
        int nouvelle_valeur = 0;
        if (sds == null) {
            sds = new SimpleDataSet(fm, "periodecloturee");
        }
        LogicalTerm lt = LT.getLogicalTerm("", "periodecloturee");
        boolean passe = false;
        String date_debut = AwtUtils.dbToday();
        Calendar cal = AwtUtils.getCalendar(date_debut);
        // The period ends one day after it starts; this end date is written only when the row is
        // inserted.
        cal.add(Calendar.DATE, 1); // ajout d'un jour
        String date_fin = AwtUtils.getDbDate(cal);
        int nombre_it = 0;
        lt.add("tablename", "=", tablename, "periodecloturee");
        lt.add("date_debut", "=", AwtUtils.getJJMMDate(date_debut), "periodecloturee");
        // Up to 12 attempts: each failure adds one to nombre_it, and the loop stops once it
        // reaches 12 or a save succeeds. If every attempt fails, the method returns without
        // throwing, with the value last assigned, or 0 if none was.
        try {
            // en cas d'erreur, on rafraichit et on recommence
            while (!passe && nombre_it != 12) {
                try {
                    sds.setUpdateMode(3);
                    sds.select(lt);
                    if (sds.getRowCount() == 0) { // on insere une ligne
                        nouvelle_valeur = 1;
                        sds.insertRow(false);
                        sds.setString("date_debut", date_debut); // pk
                        sds.setString("date_fin", date_fin);
                        sds.setString("tablename", tablename); // pk
                        sds.setString("statut", ValeurYesNo.NON); // la periode n'est pas definitive.
                        sds.setString("memo_filtres", "*");
                        sds.setInt("numero_compteur_jour", nouvelle_valeur);
                        sds.post();
                    } else { // une ligne existe dejà, donc incrementation
                        // The select matched a row, and its counter is incremented, e.g. a stored
                        // 4 yields and stores 5.
                        nouvelle_valeur = sds.getInt("numero_compteur_jour") + 1;

                        sds.setInt("numero_compteur_jour", nouvelle_valeur);
                        sds.post();
                    }
                    sds.saveChanges();
                    nombre_it = 1;
                    passe = true;
                } catch (Exception er) {

                    er.printStackTrace();
                    nombre_it++;
                    sds.refresh();
                }
            }
        } catch (Throwable e) {
            throw e;
        }
        return nouvelle_valeur;
    }
    public static void main(String []args){
        LocalFindModule lfm=null;
        String table ="facture";
        try {
            lfm = DayOrderKeyProvider.getDataModule();
            DayOrderKeyProvider ibe=new DayOrderKeyProvider(lfm,table);
            int valeur=ibe.getNextKey();
            System.out.println(valeur);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                lfm.closeSession();
            } catch (Exception ex1) {
                  ex1.printStackTrace();      
            }
        }
        System.exit(0);
    }
    
    /**
     * Registers the descriptor as LocalFindModule's default and calls MainDataModule.verify. It
     * then opens the data module with the descriptor's settings and makes its provider the default
     * for FindModuleProvider before returning it.
     */
    public static LocalFindModule getDataModule() throws Exception{
        
        // pour mysql
       DataDescriptor dd1 = new DataDescriptor("jdbc:mysql://localhost:3306/bdgestcom?user=root&password=<db-password>","root","<db-password>", "com.mysql.jdbc.Driver");
        // The URL is printed with any password= value masked as ****.
        System.out.println("\nLe datadescriptor a renvoyé : url = "+dd1.url.replaceAll("(?i)(password=)[^&;]*", "$1****") + " login = "+dd1.login+ " password =  "+ "****" +" driver = "+dd1.driver+"  \n fin datadescriptor  \n\n");
        LocalFindModule.setDd(dd1);
     
         MainDataModule.verify("system", "<system-password>");
        MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd1.url, dd1.login,dd1.passWord, dd1.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        return lfm;
}
}
