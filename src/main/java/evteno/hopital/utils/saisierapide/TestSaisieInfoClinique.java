/*
 * Manual checks that main runs in a fixed order: load the type tables, build the product entry
 * dataset for code "674", then persist one text value and one numeric value. Each check logs its
 * exception instead of throwing, and the two boolean checks then return false.
 */
package evteno.hopital.utils.saisierapide;

import com.borland.dx.dataset.DataSet;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.InfoscliniqueDataSet;

public class TestSaisieInfoClinique {

    SaisieInfoClinique saisie;
    LocalFindModule lfm;

    public TestSaisieInfoClinique() {

        saisie = new SaisieInfoClinique();
      
        try {
            // If the module cannot be obtained, lfm stays null and is passed on as is to the load.
            lfm = MainClass.getFindModule();
     
        } catch (Exception ex) {
            Logger.getLogger(TestSaisieInfoClinique.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void testLoadTypeInfoClinique(){
    try {
            SaisieInfoClinique.loadTypeInfoClinique(lfm);
            Logger.getGlobal().info("voici le nombre  de Types Infos cliniques " + SaisieInfoClinique.getTypesinfocliniques().size());
            Logger.getGlobal().info("voici la liste des infosclinque de tous les produits" + SaisieInfoClinique.getInfocliniquesproduit());
        } catch (Exception ex) {
            Logger.getLogger(TestSaisieInfoClinique.class.getName()).log(Level.SEVERE, null, ex);
        }

    }


    /** Cas de test du la methode getDataSetInfoClinique
     *  */
    public boolean testGetDataSetInfoClinique(String codeTypeProduit){
         DataSet data=null;
    try {
       data=SaisieInfoClinique.getDataSetInfoClinique(codeTypeProduit, "prestation");
       Logger.getGlobal().info("Resultat (DataSet): " +data);    
       System.out.println(data);
       
       }catch ( Exception ex) {
              Logger.getLogger(TestSaisieInfoClinique.class.getName()).log(Level.SEVERE, null, ex);
              return false;
      }
  return true;
 }

    /**
     * Writes valeurEnregistre into column "C1211", as text when typeValeur is 0 and otherwise as a
     * double ("123456" becomes 123456.0), then persists it under code "1234". The column exists
     * only if type 1211 is in the product's list; a null dataset or a missing column ends in the
     * catch and returns false.
     */
    public boolean testPersistData(String codeTypeProduit, int typeValeur, String valeurEnregistre){
    DataSet data=null;
    try {
       data=SaisieInfoClinique.getDataSetInfoClinique(codeTypeProduit, "prestation");
       data.open();
       data.insertRow(false);
     
       if(typeValeur==0){//chaine de teste
           data.setString("C1211", valeurEnregistre);
       }else{
           data.setDouble("C1211", Double.valueOf(valeurEnregistre));
       }
      
       data.post();
       InfoscliniqueDataSet infodst=new InfoscliniqueDataSet(lfm);
       SaisieInfoClinique.persistData(data, infodst, "1234", "prestation");
       // persistData has already cleared the entry row, so this prints the blank row that replaced
       // it.
       System.out.println(data);
       
       }catch ( Exception ex) {
              Logger.getLogger(TestSaisieInfoClinique.class.getName()).log(Level.SEVERE, null, ex);
              return false;
      }
  return true;
     }
     
     public static void main(String[] args){
         TestSaisieInfoClinique saisie=new TestSaisieInfoClinique();
         saisie.testLoadTypeInfoClinique();
         saisie.testGetDataSetInfoClinique("674");
         saisie.testPersistData("674",0,"123456");
         // Both persist calls reuse the dataset cached by the earlier check for "674".
         saisie.testPersistData("674",1,"123456");

     }

}
