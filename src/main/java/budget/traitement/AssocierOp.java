/*
 * Links a validated ordonnance (op) to a payment order: the chosen amount is added to the order's
 * Montant_ordre, an opordredepaiement row is created, and both are saved in one call. okPerformed
 * reads the selected order and the Op and Montant parameters, then calls process. process runs
 * beforeValidationRelation and then added inside a retried transaction with auto-commit off.
 * beforeValidationRelation fills qdsop and opOrdrePaieDs, which added then saves, so both must run
 * in that order on the same instance. Errors raised by the checks are kept in exprecept and end
 * the retries; any other error is retried up to five times.
 */
package budget.traitement;

import budget.OpEditListener;
import budget.OrdreDePaiementEditListener;
import budget.OrdredepaiementDataSet;
import budget.ValiderActe;
import budget.ffiles.Facte;
import budget.ffiles.Fop;
import budget.ffiles.Fopordredepaiement;
import budget.ffiles.Fordredepaiement;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class  AssocierOp extends TraitementAdapter{
   final String tablename="ordredepaiement";
   Dao dao;
   OpEditListener upd = null;
   QueryDataSet qdsacte;
   SimpleDataSet opOrdrePaieDs;
   String codeacte;
   ValiderActe actds;
   /**
    * A check in this class stores its error here before throwing it, so process can tell a check
    * failure from a database error by identity.
    */
   Exception exprecept;
   boolean saveUpdated=false;
   /**
    * Resolver with update mode 3, put on the order dataset in beforeValidationRelation once its
    * amount has changed.
    */
   QueryResolver qr = new QueryResolver();
   double total_ordo1;
   SimpleDataSet qdsop;
   /**
    * Order code set by okPerformed; process(Map) reads this field rather than the map, so it uses
    * the code from the last okPerformed call.
    */
   String codeord;
   Double montant;
   String code_Op;
   /**
    * Code read from the last link row created by createOpOrdreDePaiement.
    */
   String code_op_ordre;

    public AssocierOp() {
    }
    public AssocierOp(LocalFindModule lfm) {

       init(lfm);

    }
    @Override
    public void init(LocalFindModule lfm) {

       if(lfm!=null)
       {
            fm=lfm;

       }

       // Both helper datasets keep auto-validation and auto-save off, so the rows inserted or
       // changed here stay pending until added saves them.
       qdsop = new  SimpleDataSet(fm, "op",false);
       opOrdrePaieDs =new SimpleDataSet(fm,"opordredepaiement",false);
       opOrdrePaieDs.setAutoValid(false);
       opOrdrePaieDs.setAutoSave(false);
        qdsop.setAutoValid(false);
        qdsop.setAutoSave(false);
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(3);

  setLibelle(trans("Associer une ordonnance"));
  setDescription(trans("Permet d'associer une ordonnance de paiement a un ordre de paiement"));

  setChoixReversibiliteCritique(true);
  // Op and Montant are the user parameters, and both are required; okPerformed reads them back
  // from getParametersDataSet.
  setParametres(new String[]{
          Fopordredepaiement.Op,
          Fopordredepaiement.Montant
    }, true);

  setRequiredParameters(new String[]{
          Fopordredepaiement.Op,
          Fopordredepaiement.Montant

    });

  setProcessListener(new HtmlAddProcessListener(fm));
           }

  public void okPerformed(ActionEvent e){
    try{
         // The selected row is only checked for presence; the order code itself is read from the
         // category dataset.
         if (getDataSet()==null) throw new Exception("vous devez choisir un ordre de paiement ");
         OrdredepaiementDataSet ordop=(OrdredepaiementDataSet)fm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE);
        if(!ordop.open())ordop.open(); 
        codeord=ordop.getString(Fordredepaiement.Code);
         if(codeord!=null)
        {
        DataSet dsp=getParametersDataSet();
        if(!dsp.open()) dsp.open();
          code_Op=dsp.getString(Fopordredepaiement.Op);
          // Montant arrives as text, so a non-numeric value throws NumberFormatException, which
          // the catch below reports like any other error.
          montant =Double.parseDouble(dsp.getString(Fopordredepaiement.Montant));

          // Zero and negative amounts are refused before any data is touched.
          if(montant<=0 ) throw new Exception(trans("Montant invalide: le montant doit être supérieur à zéro"));
        process(codeord, code_Op,montant);
            notifyUserCorrectProcessEnd();
        }
        else
            notifyError("ERROR",new Exception("Veuillez selectionner un ordre de paielment"));

  }catch(Exception exp){
      notifyError(trans("error"), exp);
  }
  }
public void process(Map params)throws Exception{
     // The op code and the amount come from the map under Fop.Code and Fopordredepaiement.Montant,
     // and the amount must already be a Double.
     process(codeord,(String)params.get(Fop.Code),(Double) params.get(Fopordredepaiement.Montant));
}
public void process(String code_OrdPaie,String code_Op,Double montant)throws Exception
{

     this.code_Op=code_Op;
     SimpleDataSet ordreDs =(SimpleDataSet)getDataSet();
     if(ordreDs == null) { ordreDs =(SimpleDataSet)fm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE); }
     // An empty order code is accepted only while the order dataset is open; otherwise the error
     // is reported and then thrown.
     if(fm.estVide(code_OrdPaie)){
          SimpleDataSet sp =ordreDs;

          if(sp == null) { sp =(SimpleDataSet)fm.getDataSet(OrdredepaiementDataSet.CODE_CATEGORIE); }
          if(! sp.isOpen())

          {  exprecept =  new Exception(trans("preciser_l_ordredepaiement"));notifyError(null, exprecept);throw  exprecept;}

     }

     OrdredepaiementDataSet dsordre = null;
     // The association runs only when the dataset is the ordredepaiement table; any other dataset
     // leads to the error at the end.
     if(ordreDs.getTableName().equals("ordredepaiement"))
     {
        dsordre =(OrdredepaiementDataSet) ordreDs;
        // Pending edits are saved first, and the order row is then located if the current row has
        // another code.
        dsordre.saveChanges();
        if (! dsordre.getCode().equalsIgnoreCase(code_OrdPaie))
        {
            if(! dsordre.locateById(code_OrdPaie, true))
            {
              exprecept = new Exception(trans("Aucun ordre de paiement  de code celui que vous avez fourni n'existe!"));
              throw  exprecept;
            }

        }

        dsordre.getValide();
        dsordre.getMontantOrdre();
  boolean ias=dsordre.isAutoSave();
  QueryResolver oqr=(QueryResolver)dsordre.getResolver();

   dsordre.setAutoValid(false);
   dsordre.setAutoSave(false);

  int nbEssais=0;
  boolean commited=false;
  Exception except=null;
  boolean autocommit=fm.getDatabase().getAutoCommit();
 // jusqu'a 5 tentatives, arret si l'erreur vient des controles de l'association
 while(nbEssais++<5){
  try{
    fm.getDatabase().setAutoCommit(false);

    beforeValidationRelation(dsordre,montant.doubleValue(),code_Op);
     added(dsordre);
     commited=true;
     break;

 }catch(Exception exp)
 {
     except =exp;
     exp.printStackTrace();
     // Every error is rolled back; after 100 ms the order and its dependent datasets are
     // refreshed, so the next attempt rereads database values.
     fm.getDatabase().rollback();
          // on effectue un rafraichissement
    try{
     Thread.sleep(100);
       if(dsordre.locateById(code_OrdPaie, false))
        {
            dsordre.refresh();
            for(DataSet ds:dsordre.getDataSetToSave())
            {
                ds.refresh();
            }
            dsordre.locateById(code_OrdPaie, false);
            }
              // Only the error object stored by a check ends the loop; any other error goes on to
              // another attempt.
              if(exprecept==exp)break;

    }catch(Exception ex){ ex.printStackTrace();}


 }
    }

  // Flags, resolver and auto-commit are restored whatever the outcome. On failure the datasets are
  // refreshed and the last error is rethrown.
  dsordre.setAutoSave(ias);
  dsordre.setAutoValid(true);
  dsordre.setResolver(oqr);
  fm.getDatabase().setAutoCommit(autocommit);
  if(!commited)
  {
        if(dsordre.locateById(code_OrdPaie, false))
        {
            dsordre.refresh();
            for(DataSet ds:dsordre.getDataSetToSave())
            {
                ds.refresh();
            }
            dsordre.locateById(code_OrdPaie, false);
            }
      throw except;
  }

    }
    else
    {
     exprecept = new Exception(trans("Aucun ordre de paiement choisi: Veullez en selectionner un!"));
     throw  exprecept;
     }
}
Fop fmo = new Fop();
/**
 * Checks the association and stages its changes without saving them. The order must not be
 * validated, the link must not already exist, and the op must exist and be validated.
 */
public void beforeValidationRelation(DataSet ordredepaiementds,Double montant,String codeop)throws Exception{

    if(ordredepaiementds.getString(Fordredepaiement.Valide).equalsIgnoreCase("1")){
           exprecept = new Exception("Impossible d'associer encore des op car l'ordre de paiement est déjà validé ");
           throw exprecept;
      }
  double montantordre=0D;
  String code_ordre=ordredepaiementds.getString(Fordredepaiement.Code);

    // Looks for an existing link between this op and this order; any row found means the
    // association was already made.
    opOrdrePaieDs.select(new String[]{Fopordredepaiement.Op,Fopordredepaiement.Ordredepaiement},new String[]{"=","="},new String[]{codeop,code_ordre},true);


    if( opOrdrePaieDs.getRowCount()>0)
   {
    exprecept=new Exception(trans("Impossible de faire l'association. L'association avait deja ete faite."));
throw exprecept;
   }

    // If qdsop already sits on this op, it is refreshed to get current totals; otherwise it is
    // reselected by code.
    if (qdsop.isOpen() && qdsop.getString(Fop.Code).equals(codeop)) {
       qdsop.refresh();


    }
    else
    {
        qdsop.select(Fop.Code, new String[]{codeop});
       if(qdsop.getRowCount()==0)
       {exprecept=new Exception(trans("Impossible de faire l'association. Ordonnance introuvable :")+" "+codeop);
        throw exprecept;
       }
       }
    if(qdsop.getString(Fop.Valide).equals("1"))
    {



     double montantop=qdsop.getDouble(Fop.Montant_op);
     double montpaiementOrdonneOp=qdsop.getDouble("montant_paiement_ordonne_");

     double montantord=ordredepaiementds.getDouble(Fordredepaiement.Montant_ordre);

      // The new amount plus what is already ordered on the op may not exceed the op amount. With
      // Montant_op 1000 and 600 already ordered, 400 passes, but 500 is refused because 1100 >
      // 1000.
      if((montant+montpaiementOrdonneOp)>montantop)
         {  exprecept = new Exception(trans("impossible d'ordonner plus du montant de l'ordonnance"));
            throw exprecept;
         }

        
        // The order total grows by the same amount, so an order of 2000 becomes 2400 after adding
        // 400.
        ordredepaiementds.setDouble(Fordredepaiement.Montant_ordre, montant + montantord);
      ((SimpleDataSet)ordredepaiementds).setResolver(qr);

      saveUpdated=true;
      createOpOrdreDePaiement(opOrdrePaieDs,montant,codeop,code_ordre) ;

    }
else
{
   exprecept = new Exception(trans("L'ordonnance que vous voulez associer n'est pas encore validée.\n Il faut le valider d'abord!"));
  throw exprecept;
  }
}
/**
 * Registers the order row, its dependent datasets and the link dataset with the order's edit
 * listener, then saves them all in one saveChanges call. The cast requires that listener to be an
 * OrdreDePaiementEditListener.
 */
public  void added(SimpleDataSet dataSet) throws Exception
  {

          Set<DataSet> dts = new HashSet<DataSet>();
           dts.add(dataSet);
        Set<DataSet> ldts = dataSet.getDataSetToSave();
        if(ldts!=null)
     {
               dts.addAll(ldts);
     }
         // The link dataset is added only when its current row is the link for this op and this
         // order.
         boolean bool=opOrdrePaieDs.isOpen() &&  opOrdrePaieDs.getString(Fopordredepaiement.Op).equals(code_Op) && opOrdrePaieDs.getString(Fopordredepaiement.Ordredepaiement).equals(dataSet.getString(Fordredepaiement.Code));
        if(bool)
        {
            dts.add(opOrdrePaieDs);
        }

           ldts = opOrdrePaieDs.getDataSetToSave();
          if(ldts!=null)
         {
                    dts.addAll(ldts);
         }
          OrdreDePaiementEditListener ordreDePaiementEditListener= (OrdreDePaiementEditListener)dataSet.getEditListener();
          for(DataSet ds:dts)
          {
              ordreDePaiementEditListener.addDataSetToSave(ds);
          }
            dataSet.saveChanges(dts);
  }

 /**
  * Inserts the link row as valid with status 321 and posts it without saving; added saves it.
  */
 public void createOpOrdreDePaiement(SimpleDataSet opordredepaie,Double mont,String codeop,String code_ordre)  throws Exception{
   double montant=mont;
   if(!opordredepaie.isOpen())opordredepaie.open();
   String code;


   opordredepaie.insertRow(false);
        // The code is read right after insertRow, before post.
        code=opordredepaie.getString(Facte.Code);

        opordredepaie.setDouble(Fopordredepaiement.Montant,montant);
        opordredepaie.setString(Fopordredepaiement.Op,codeop);
        opordredepaie.setString(Fopordredepaiement.Ordredepaiement, code_ordre);
        opordredepaie.setString(Fopordredepaiement.Valide,"1");
        opordredepaie.setString(Fopordredepaiement.Statutvie,"321");
        opordredepaie.post();

  code_op_ordre=code;
 
 }

    /**
     * Builds the treatment on the application's find module, which runs init, then closes the
     * session and exits without running process.
     */
    public static void main(String args[]) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();

        new AssocierOp(lfm);
        lfm.closeSession();
        System.exit(0);
    }
}
