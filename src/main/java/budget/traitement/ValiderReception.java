/*
 * Validates a goods reception against its budget act (acte) and budget line, then writes the
 * reception, acte and line changes together. doAction and process(Map) both lead to
 * process(String). That method locates the reception, turns off autosave and autovalid, and swaps
 * in the shared resolver qr. It then runs beforeValidationSetup, adding and added up to five times
 * with autocommit off. A failure whose exception is the one stored in exprecept is a business-rule
 * refusal and ends the loop. Any other failure is rolled back, the data is reloaded, and the steps
 * are retried. Autosave, resolver and autocommit are restored at the end.
 */
package budget.traitement;

import budget.LigneDataSet;
import budget.ReceptionDataSet;
import budget.exceptions.BudgetException;
import budget.ffiles.Facte;
import budget.ffiles.Fligne;
import budget.ffiles.Freception;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class ValiderReception extends TraitementAdapter{

  /**
   * process only accepts the current dataset when its table name equals this value.
   */
  final String tablename = "reception";


  SimpleDataSet qdsacte;
  SimpleDataSet qdsligne;
  /**
   * Holds the last business-rule exception thrown by beforeValidationSetup. process compares each
   * caught exception with it by identity: if they match it stops retrying, otherwise it retries.
   */
  Exception exprecept;
  boolean saveUpdated = false;
  /**
   * One resolver is set on the reception, acte and line datasets, so all three are written through
   * the module's database in a single saveChanges call.
   */
  QueryResolver qr;
  


  public ValiderReception()  {
    
  }

  public ValiderReception(LocalFindModule lfm)  {
     init(lfm);
  }

  /**
   * When lfm is null, the fm already held is kept. The acte and line datasets have autosave off,
   * so their edits are written only by the explicit save in added.
   */
  public void init(LocalFindModule lfm) {
    if(lfm!=null)
      fm = lfm;

    qdsacte = new SimpleDataSet(fm, "acte",false);
    qdsligne = new LigneDataSet();

    qdsligne.setAutoSave(false);
    qdsacte.setAutoValid(false);
    qdsacte.setBatchMode(true);
    qdsacte.setAutoSave(false);
    qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());

    qr.setUpdateMode(3);

    setLibelle(trans("Valider reception"));
    setDescription(trans("Permet de valider une reception"));
    setChoixReversibiliteCritique(true);
    setProcessListener(new HtmlAddProcessListener(fm));

  }

  private void initupdatedDataSet() {
  }
  /**
   * Requires a reception already selected in the dataset. Any failure, including the refusals from
   * process, is shown to the user rather than rethrown.
   */
  public void doAction(ActionEvent e) {
    try {
      if(getDataSet()==null)
        throw new BudgetException("vous devez choisir la reception avant de valider");
      String code_Reception = getDataSet().getString(Freception.Code);
      process(code_Reception);
      notifyUserCorrectProcessEnd();
    } catch(Exception exp) {
      notifyError(trans("error"),exp);
      exp.printStackTrace();
    }
  }

  /**
   * The reception code must be stored under the Freception.Code key as a String, or the cast
   * fails.
   */
  public void process(Map params) throws Exception {
    process((String)params.get(Freception.Code));  
  }

/**
 * valide la reception de code donne
 *@param code_Reception code de la reception
 *@exception if(param. non valide) then  exception
 */

  public void process(String code_Reception) throws Exception {

    // Falls back to the module's reception dataset. When no code is given, the code of its current
    // row is used, but only if that dataset is open.
    SimpleDataSet sp = (SimpleDataSet) getDataSet();
    if(sp==null) {
      sp = (SimpleDataSet)fm.getDataSet(ReceptionDataSet.CODE_CATEGORIE);
      setDataSet(sp);
    }
    if(fm.estVide(code_Reception)){
        if (!sp.isOpen()) {
          BudgetException except = new BudgetException(trans("preciser une reception"));
          throw except;
        }

      fm.setCurrentCategorie(Categorie.get(ReceptionDataSet.CODE_CATEGORIE));

      code_Reception = sp.getString(Facte.Code);
    }

    //----------------------------------------------------------------------------------------------
    ReceptionDataSet dsreception = null;
    // Only a dataset whose table is reception is accepted. Its pending edits are saved before the
    // row is moved or changed.
    if(getDataSet().getTableName().equals(tablename))
      dsreception = (ReceptionDataSet)getDataSet();
    else {
      BudgetException except = new BudgetException(trans("Aucune reception selectionné: Veullez en selectionner une!"));
      throw except;
    }
    dsreception.saveChanges();
    // The reception is relocated only when the current row's code differs from the requested one,
    // ignoring case.
    if( !dsreception.getCode().equalsIgnoreCase(code_Reception) ) {
        if(!dsreception.locateById(code_Reception, true)){
           BudgetException except =  new BudgetException(trans("Aucune reception de code celui que vous avez fourni n'existe!"));
           throw except;
        }
    }

    // Remembered so the caller's autosave setting can be restored once the attempts end.
    boolean ias = dsreception.isAutoSave();

    dsreception.setAutoValid(false);
    dsreception.setAutoSave(false);

    dsreception.getValide();
    dsreception.getString(Freception.Statut);
    dsreception.getString(Freception.Statutvie);

    // traitement : jusqu'a 5 essais, sauf sur une erreur de validation
    int nbEssais  = 0;
    boolean commited = false;
    boolean autocommit = fm.getDatabase().getAutoCommit();
    Exception except = null;

    // The dataset's own resolver is kept here and put back after the loop.
    QueryResolver qrr =(QueryResolver)dsreception.getResolver();
    dsreception.setResolver(qr);

    // The post-increment check lets nbEssais take the values 0 to 4, which gives at most five
    // attempts.
    while( nbEssais++<5){

      try {
        fm.getDatabase().setAutoCommit(false);
        beforeValidationSetup(dsreception, null);
        adding(dsreception, null);
        added(dsreception);
        commited = true;
        break;
      } catch(Exception exp){
        except = exp;
        exp.printStackTrace();
        // After rollback, a refusal that is not a business rule waits 100 ms. It then reloads the
        // reception and its registered datasets from the database, so the next attempt starts from
        // stored values.
        fm.getDatabase().rollback();
        if(exprecept!=exp){
          Thread.sleep(100);
          if(dsreception.locateById(code_Reception, false)){
              dsreception.refresh();
              for(DataSet ds: dsreception.getDataSetToSave())
                ds.refresh();
              dsreception.locateById(code_Reception, false);

          }
          continue;
        }

        // Reached only for the exception stored in exprecept, which makes retrying pointless.
        break;

      }
    }

    dsreception.setResolver(qrr);
    dsreception.setAutoSave(ias);

    // Autovalid is set to true whatever its value was before this call.
    dsreception.setAutoValid(true);
    fm.getDatabase().setAutoCommit(autocommit);

    // When every attempt failed, the data is reloaded so the screen does not keep half-applied
    // amounts, and the last exception is rethrown.
    if(!commited) {
      if(dsreception.locateById(code_Reception, false)){
        dsreception.refresh();
        for(DataSet ds: dsreception.getDataSetToSave())
          ds.refresh();
        dsreception.locateById(code_Reception, false);

      }
      throw except;
    }

  }


  Freception fmo = new Freception();
  
  /**
   * Marks the current reception row as validated: Valide is set to "1", and fixed values go into
   * Statutvie and Statut. These changes are written only by added.
   */
  public void adding(DataSet dataSetreception, ReadWriteRow newRow) throws Exception{
        dataSetreception.setString(fmo.Valide,"1");
        
        dataSetreception.setString(fmo.Statutvie,"321");
        dataSetreception.setString(fmo.Statut,"3");
        
  }
  
/**
* verifier que l'acte de la reception est valide
*@param dsreception dataset de la reception
*@exception if(param. non valide) then exception
*/

public void beforeValidationSetup(SimpleDataSet  dsreception, ReadWriteRow newRow)throws Exception {

    // A reception whose Valide is already "1" is refused, so its amount is never added to the acte
    // and line twice.
    if(dsreception.getString(fmo.Valide).equalsIgnoreCase("1")) {
       throw (exprecept = new BudgetException(trans("Impossible de revalider la reception car elle est déjà validée ")));
    }

    String codeActe = dsreception.getString(fmo.Acte);
    // The acte is loaded by the code stored on the reception. If no row is found, the outer else
    // branch refuses the validation.
    qdsacte.select(Facte.Code,new String[] {codeActe});
    if(qdsacte.getRowCount()>0){

      Double montantLiquideActe = qdsacte.getDouble(Facte.Montant_liquide);
      Double montantLiquideReception =dsreception.getDouble(fmo.Montant_facture);
      String codeligne = qdsacte.getString(Facte.Ligne);

      if(qdsacte.getString(Facte.Valide).equals("1")){

        // The reception may use only what is left of the engagement. Example: engagement 1000 and
        // already liquidated 700 leave 300. A reception of 400 is refused, while one of 300 is
        // accepted and brings the acte's liquidated amount to 1000.
        if(montantLiquideReception > (qdsacte.getDouble(Facte.Montant_engagement)-montantLiquideActe)){

          String st = trans("On ne peut liquider sur un acte plus du montant de l'acte");
          exprecept = new BudgetException(st);
          throw exprecept;
        }

        // The same invoiced amount is added to the acte's liquidated amount and to its budget
        // line's liquidated amount. The line is selected by the code read from the acte.
        saveUpdated = true;
        qdsacte.setDouble(Facte.Montant_liquide,new Double(montantLiquideActe.doubleValue() + montantLiquideReception.doubleValue()));
        // code de la ligne a modifier
        qdsligne.select(Fligne.Code,new String[] {codeligne});
        Double montantLiquideLigne = qdsligne.getDouble(Fligne.Montant_liquide);
        qdsligne.setDouble(Fligne.Montant_liquide,new Double(montantLiquideLigne.doubleValue() + montantLiquideReception.doubleValue()));
        qdsligne.post();
        qdsligne.setResolver(qr);        
        qdsacte.setResolver(qr);
        
        // The reception's edit listener must be an UpdaterEditListener. The line, the acte and the
        // reception are registered with it so that added saves all three together.
        UpdaterEditListener upde = (UpdaterEditListener)dsreception.getEditListener();
        upde.addDataSetToSave(qdsligne);
        upde.addDataSetToSave(qdsacte);
        upde.addDataSetToSave(dsreception);

      }
      else{
         String st = trans("Impossible de valider la reception car l'acte n'est pas valider");
         exprecept = new BudgetException(st);
         throw exprecept;

      }

    }
    else {
      String st = trans("l'acte associé à cette reception n'existe pas");

      exprecept = new BudgetException(st);
      throw exprecept;
    }

  }


  /**
   * Builds a set holding the dataset and everything registered for saving (the set drops
   * duplicates), then writes them all in one saveChanges call.
   */
  public void added(SimpleDataSet dataSet) throws Exception {
    Set<DataSet> dts = new HashSet<DataSet>();
    dts.add(dataSet);
    Set<DataSet> receptds = dataSet.getDataSetToSave();
    if(receptds!=null)
      dts.addAll(receptds);
    dataSet.saveChanges(dts);

  }

  /**
   * Standalone run: validates one fixed reception code, then closes the session and exits.
   */
  public static void main(String[] args) throws Exception {

    LocalFindModule lfm = MainClass.getFindModule();
    ReceptionDataSet receptds = (ReceptionDataSet)lfm.getDataSet(ReceptionDataSet.CODE_CATEGORIE);
    receptds.locateById("1200008001", true);
    
    ValiderReception ber = new ValiderReception(lfm);
    ber.setDataSet(receptds);
    ber.process("1200008001");

    lfm.closeSession();
    System.exit(0);
  }




}
