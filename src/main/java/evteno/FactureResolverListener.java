/*
 * Decides whether invoice row inserts, updates and deletes reach the database. After a validated
 * sale or purchase is written, it adds the invoice total (TVA plus TOTAL_HT) to the balances of
 * the ordering client and the delivering supplier, and to their linked account rows. The modif
 * flag chosen at construction or through setModif turns on modification mode, in which updates
 * always resolve and no amounts are posted. clientDataSet, obtained once from the find module, is
 * the shared store that every posting searches and edits. newinsertVenteFac does the same posting
 * in one batch with auto-save off and can leave the saving to the caller.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.borland.jb.util.ErrorResponse;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.erp.valueobject.IComptepersonne;

import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.SimpleDataSet;

public class FactureResolverListener implements ResolverListener {
  /**
   * These codes are compared with the trimmed CODE_LIBELLE_TYPEMVTSTOCK_TYPE of the invoice row.
   * VENTE and ACHAT start a posting, and ACHAT or ENTREETRANSFERT mark the movement as not a sale.
   */
  String VENTE = "6";
  String ACHAT = "1";
  String DEPOT = "4";
  String ENTREETRANSFERT = "2";
  String SORTIETRANSFERT = "5";
  String TOTALFACTURE = "TOTAL FACTURE";
  String TOTALLETTRE = "TOTAL LETTRES";
  String TOTALIGNE = "TOTAL LIGNE";
  String REMISEFACTURE = "REMISE FACTURE";
  String REMISELETTRE = "REMISE LETTRES";
  String REMISELIGNE = "REMISE LIGNE";
  String NETFACTURE = "NET FACTURE";
  String NETLETTRE = "NET LETTRES";
  String TVAFACTURE = "TVA FACTURE";
  String TVALETTRE = "TVA LETTRES";
  String TVALIGNE = "TVA LIGNE";
  String IRFACTURE = "IR FACTURE";
  String IRLETTRE = "IR LETTRES";
  String IRLIGNE = "IR LIGNE";
  String RETENUESOURCEFACTURE = "RETENUE SOURCE FACTURE";
  String RETENUESOURCELETTRE = "RETENUE SOURCE LETTRES";
  String RETENUESOURCELIGNE = "RETENUE SOURCE LIGNE";

  /**
   * Compared with both the VALIDE and ANNULER columns, so "1" means set for either flag.
   */
  String VALIDE = "1";

  PersonneDataSet clientDataSet;
  /**
   * Scratch values that each posting overwrites. debitClient also holds the supplier credit
   * balance while that balance is being updated.
   */
  double creditClient;
  double debitClient;
  /**
   * Sorts on "code". newinsertVenteFac puts it on the client and account sets for the duration of
   * the call. It is tested with !=, which compares references, so any other SortDescriptor
   * instance, even an equal one, is replaced and later restored.
   */
  SortDescriptor defaultSortDescriptor;
  boolean modif;
  /**
   * Fetches the person data set from the find module by category and casts it to PersonneDataSet;
   * a data set of another type fails here with a ClassCastException.
   */
  public FactureResolverListener(LocalFindModule lfm ,
                                 boolean modifiable) throws Exception{
    this.modif = modifiable;
    clientDataSet = (PersonneDataSet) (lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE));
    this.fm = lfm;
    defaultSortDescriptor =  new SortDescriptor(new String[] {"code"});
  }

  /**
   * Takes effect on the next resolve or posting call. Calls already in progress keep the mode they
   * checked.
   */
  public void setModif(boolean modifiable){
    this.modif = modifiable;
  }

  public boolean getModif(){
    return modif;
  }
  String[] labels = new String[]{
      "NOM_COMMANDEUR", "NOM_LIVREUR",
      "NOM_REPRESENTANT"};
  LocalFindModule fm;

  void controleValeurs(ReadWriteRow row, ResolverResponse response) throws
      DataSetException {
  }

  public void insertingRow(ReadWriteRow row, ResolverResponse response) throws
      DataSetException {
    controleValeurs(row, response);
  }

  /**
   * A row whose VALIDE is "1" is skipped, so validated invoices stay in the database. Every other
   * row is deleted.
   */
  public void deletingRow(ReadWriteRow row, ResolverResponse response) throws
      DataSetException {
    if (row.getString("VALIDE").compareTo(VALIDE) == 0) {
      response.skip();
    }
    else {
      response.resolve();
    }
  }

  public void updatingRow(ReadWriteRow row,
                          ReadRow oldRow,
                          ResolverResponse response
      ) throws
      DataSetException {

    controleValeurs(row, response);
    // Because this returns before the ANNULER and VALIDE checks, modification mode lets even
    // validated rows be rewritten.
    if (modif) { //  On est en modification
      response.resolve();
      return;
    }

    // && binds tighter than ||, so the test reads: ANNULER changes to "1" now, or the operation
    // type is "225". For example, an old ANNULER of "0" and a new one of "1" resolves even when
    // VALIDE was already "1".
    if (row.getString("ANNULER").compareTo(VALIDE) == 0 &&
        oldRow.getString("ANNULER").compareTo(VALIDE) != 0 ||
        row.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").
        compareTo("225") == 0) {
      response.resolve();
    }
    else if (oldRow.getString("VALIDE").compareTo(VALIDE) == 0) {
      // A row that was already validated, is not being cancelled and is not of type "225" keeps
      // its stored values.
      response.skip();
    }
    else {
      response.resolve();
    }
  }

  /**
   * Only rows saved with VALIDE "1" post amounts. Both VENTE and ACHAT go to insertVenteFac, which
   * works out for itself whether the row is a sale.
   */
  public void insertedRow(ReadWriteRow row) throws DataSetException {
    try {
      if (row.getString("VALIDE").compareTo(VALIDE) != 0) {
        return;
      }
      if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(VENTE)==0){
        insertVenteFac(row);
      }
      else if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(ACHAT)==0){
        insertVenteFac(row);
      }
    }
    catch (Exception exp) {
      exp.printStackTrace();
      // Any failure is printed and rethrown as a DataSetException that keeps only the message, so
      // the resolve is reported as failed.
      throw new DataSetException(exp.getMessage());

    }
  }

  public void deletedRow(ReadWriteRow row) throws DataSetException {
  }

  public void updatedRow(ReadWriteRow row, ReadRow oldRow) throws
      DataSetException {
    if (oldRow.getString("VALIDE").compareTo(VALIDE) == 0) {

    }
    // Posting depends only on the new row: it must be validated and not cancelled. The old row's
    // VALIDE value has no effect on the outcome.
    if (row.getString("VALIDE").compareTo(VALIDE) == 0 &&
        row.getString("ANNULER").compareTo(VALIDE) != 0) {
      if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(VENTE)==0){
        insertVenteFac(row);
      }
      else if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(ACHAT)==0){
        insertVenteFac(row);
      }
    }


  }

  public void insertError(DataSet dataSet, ReadWriteRow row, DataSetException
                          exception, ErrorResponse response) throws
      DataSetException {
  }

  public void deleteError(DataSet dataSet, ReadWriteRow row, DataSetException
                          exception, ErrorResponse response) throws
      DataSetException {
  }

  public void updateError(DataSet dataSet, ReadWriteRow row, ReadRow oldRow,
                          ReadWriteRow newRow, DataSetException exception,
                          ErrorResponse response) throws DataSetException {
  }

  void insertSortieTranfertFac(ReadWriteRow row) throws DataSetException {

  }

  void insertEntreeTranfertFac(ReadWriteRow row) throws DataSetException {

  }

  /**
   * Posts one invoice. It raises the commandeur's client debit and the livreur's supplier credit,
   * then updates the client account row for a sale or the supplier account row for a purchase.
   * Each data set is saved right after its own change, so a failure partway leaves the earlier
   * saves in place. In modification mode it does nothing.
   */
  void insertVenteFac(ReadWriteRow row) throws
  DataSetException {
    if (modif) {
      return;
    }

    try {
      // Only ACHAT and ENTREETRANSFERT turn this off; every other type, VENTE included, counts as
      // a sale.
      boolean vente = true;

      String comptetiers = row.getString("COMPTE_CLIENT");
                  Logger.global.info("le compte de tiers " + comptetiers);

      if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(ACHAT)==0){
        vente = false;
      }
      else  if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(ENTREETRANSFERT)==0){
        vente = false;
      }

      // For example, TVA 19.25 and TOTAL_HT 100 give 119.25 before ArrondiDouble rounds it. The
      // same amount is added to every balance below.
      double montantfacture = ArrondiDouble.getArrondi(row.getDouble("TVA") + row.getDouble("TOTAL_HT"));

       //  On met a jour le debit client
      clientDataSet.searchClient(row.getString("CODECOMMANDEUR"));

      // searchClient leaves the matching client in the search set, and its debit grows by the
      // invoice amount: 500 plus 119.25 gives 619.25.
      DataSet dsc = clientDataSet.getSearchClient();
      debitClient = dsc.getDouble("debit_compte_client");
      creditClient = dsc.getDouble("credit_compte_client");
      dsc.setDouble("debit_compte_client",
                    ArrondiDouble.getArrondi(montantfacture + debitClient));
      dsc.post();
      dsc.saveChanges();
      dsc.close();
                  Logger.global.info("le compte de tiers2 " + comptetiers);

      // The client account row is changed only when COMPTE_CLIENT is not empty and locateById
      // finds it. Otherwise the account is skipped without an error.
      if (vente) {
        SimpleDataSet cpd = (SimpleDataSet) (fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE));
        if (! fm.estVide(comptetiers) && cpd.locateById(comptetiers, true)) {
          IComptepersonne icpd = (IComptepersonne) cpd;
          icpd.setDebit(ArrondiDouble.getArrondi(montantfacture +
                                                 icpd.getDebit()));

          cpd.post();
          cpd.saveChanges();
        }
      }

      // The supplier-side balance is raised for sales and purchases alike. Only the account-row
      // update further down depends on the movement type.
      clientDataSet.searchClient(row.getString("CODELIVREUR"));
      dsc = clientDataSet.getSearchClient();
      debitClient = dsc.getDouble("credit_compte_fournisseur");
      dsc.setDouble("credit_compte_fournisseur",
                    ArrondiDouble.getArrondi(montantfacture + debitClient));
      dsc.post();
      dsc.saveChanges();

      // The supplier's account code is read from the livreur's client record, not from the invoice
      // row.
      String cfournLivreur = dsc.getString("Compte_fournisseur");
                  Logger.global.info("le compte de tiers3 " + comptetiers);

      if (!vente) {
        SimpleDataSet cpd = (SimpleDataSet) (fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE));
        if (! fm.estVide(cfournLivreur) && cpd.locateById(cfournLivreur, true)) {
          IComptepersonne icpd = (IComptepersonne) cpd;
          icpd.setCredit(ArrondiDouble.getArrondi(montantfacture +
              icpd.getCredit()));

          cpd.post();
          cpd.saveChanges();
        }
      }


    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new DataSetException(exp.getMessage());

    }
  }

  /**
   * Mise a jour optimisee
   * @param row pour la facture de vente.
   * @param saveChanges dit a newinsertVenteFac si elle doit sauvegarder les modifications.
   * @return les datasets modifies ou null en mode modification.
   * @throws DataSetException
   */
  public SimpleDataSet[] newinsertVenteFac(ReadWriteRow row, boolean saveChanges) throws
  DataSetException {
    // Returns null in modification mode, so callers must check for null before using the result.
    if (modif) {
      return null;
    }
    // These are declared outside the try so the finally block can restore auto-save, sorts and
    // update modes. A value of -1 means the update mode was never captured and must not be
    // restored.
    boolean[] autoSave = null;
    DataSet[] res = null;
    SimpleDataSet dsc = null;
    SimpleDataSet cpd = null;
    SortDescriptor sdclient = null;
    SortDescriptor sdcompte = null;
    int clium = -1;
    int compteum = -1;
    QueryResolver qr = null;

    try {
      // The current sort is kept before defaultSortDescriptor replaces it, so the finally block
      // can put it back.
      dsc = (SimpleDataSet)clientDataSet.getSearchClient();
      sdclient = dsc.getSort();
      boolean vente = true;

      String comptetiers = row.getString("COMPTE_CLIENT");
                  Logger.global.info("le compte de tiers " + comptetiers);

      if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(ACHAT)==0){
        vente = false;
      }
      else  if (row.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo(ENTREETRANSFERT)==0){
        vente = false;
      }

      double montantfacture = ArrondiDouble.getArrondi(row.getDouble("TVA") + row.getDouble("TOTAL_HT"));

       //  On met a jour le debit client
      clientDataSet.searchClient(new String[]{row.getString("CODECOMMANDEUR"),row.getString("CODELIVREUR")});
      // One search loads both the commandeur and the livreur, and each is then located by id
      // below. If both codes are the same, the debit and the credit are applied to the same row
      // one after the other.
      clientDataSet.last();

      if (sdclient != defaultSortDescriptor){
        dsc.setSort(defaultSortDescriptor);
      }


      cpd = (SimpleDataSet) (fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE));
      res = new DataSet[]{dsc,cpd};
      // on active la mise en cache.
      autoSave = dsc.setAutoSave(res,false);

      dsc.locateById(row.getString("CODECOMMANDEUR"),false);
      debitClient = dsc.getDouble("debit_compte_client");
      dsc.setDouble("debit_compte_client",
                    ArrondiDouble.getArrondi(montantfacture + debitClient));
      // Only posted here; saving waits until both data sets have been changed.
      dsc.post();

      dsc.locateById(row.getString("CODELIVREUR"),false);
      debitClient = dsc.getDouble("credit_compte_fournisseur");
      String compteFournisseur = dsc.getString("Compte_fournisseur");

      dsc.setDouble("credit_compte_fournisseur",
                    ArrondiDouble.getArrondi(montantfacture + debitClient));
      dsc.post();
      // TODO attention si vente compartiment pas mis a jour ?
      if (compteFournisseur == null){
          // A null account code is replaced with "-1" so the select receives non-null values. The
          // estVide checks below then decide whether each code is used.
          compteFournisseur = "-1";
      }
      if (comptetiers == null){
          comptetiers = "-1";
      }
      // Loads both account rows at once by code. Unlike insertVenteFac, both the client debit and
      // the supplier credit account updates are applied whatever the movement type.
      cpd.select("code",new String[]{compteFournisseur,comptetiers});
      cpd.last();
      sdcompte =  cpd.getSort();
      if (sdcompte != defaultSortDescriptor){
        cpd.setSort(defaultSortDescriptor);
      }
      if (!fm.estVide(comptetiers) && cpd.locateById(comptetiers, false)) {
        IComptepersonne icpd = (IComptepersonne) cpd;
        icpd.setDebit(ArrondiDouble.getArrondi(montantfacture + icpd.getDebit()));
        cpd.post();
      }
      if (!fm.estVide(compteFournisseur) && cpd.locateById(compteFournisseur, false)) {
        IComptepersonne icpd = (IComptepersonne) cpd;
        icpd.setCredit(ArrondiDouble.getArrondi(montantfacture +
                                                icpd.getCredit()));
        cpd.post();

      }


      // Both resolvers are switched to update mode 3, and their earlier modes are kept for
      // restoring. If a resolver is not a QueryResolver, the exception is swallowed and its saved
      // mode stays -1, so that mode is not restored later.
      try {
         qr =(QueryResolver) dsc.getResolver();
         clium= qr.getUpdateMode();
         qr.setUpdateMode(3);
         qr =(QueryResolver) cpd.getResolver();
         compteum =  qr.getUpdateMode();
         qr.setUpdateMode(3);
      }
      catch (Exception ex) {;}

      SimpleDataSet[] results =   {dsc,cpd};
      // getDataSetToSave picks, from the two sets, the ones to be saved. With saveChanges false
      // the caller must save the returned sets, because auto-save is switched back on only in the
      // finally block.
      SimpleDataSet[] toSave =(SimpleDataSet[])cpd.getDataSetToSave(results).toArray(results);
      if (saveChanges == true){
        cpd.saveChanges(toSave);
      }
      return results;
    }
    catch (Exception exp) {
      exp.printStackTrace();
       throw new DataSetException(exp.getMessage());
    }
    finally{
        // Runs on success and on failure alike. It restores auto-save flags, sorts and resolver
        // update modes on the shared data sets, so other users of these sets get back their
        // previous settings.
        if (res != null && autoSave != null){
          ((SimpleDataSet)res[0]).setAutoSave(res,autoSave);
        }
        // restitue les tris et les modes de mise a jour
        if (sdclient != defaultSortDescriptor  && dsc != null) {
          dsc.setSort(sdclient);
        }
        if (sdcompte != defaultSortDescriptor && cpd != null) {
          cpd.setSort(sdcompte);
        }
        if (clium != -1 && dsc != null){
           qr = (QueryResolver)dsc.getResolver();
           qr.setUpdateMode(clium);
        }
        if (compteum !=-1 && cpd!=null){
           qr = (QueryResolver)cpd.getResolver();
           qr.setUpdateMode(compteum);
        }
    }
  }

  void fillReglementFac(ReadWriteRow row, String mode) throws
      DataSetException {

  }

  void reglerParEncour(ReadWriteRow row){

  }

}
