/*
 * Binds the reception table to a DataExpress dataset, with typed accessors for its columns and a
 * routine that fills beneficiary and bank details from other tables. The constructor picks a find
 * module, then jbInit sets up the following against that module's database: an initial query,
 * editors, a key-generating edit listener, a resolver, external links and required columns. The
 * category's ValiderReception process is registered with the module only when the module has no
 * dataset under the category key yet. A master dataset, if given, then replaces the query with a
 * master-linked one. Each column has four accessors: get and set on this dataset's current row,
 * and get and set on an explicit row; getters swallow errors and return null or zero, while
 * setters let them propagate.
 */
package budget;

import budget.ffiles.Freception;
import budget.interfaces.IReception;
import budget.traitement.ValiderReception;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.datasets.PersonneDataSet;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * Implements IReception over the table named by TABLENAME; every column these accessors touch is
 * named by a Freception constant, so the constant and the database column must stay in step.
 */
public class ReceptionDataSet
    extends SimpleDataSet
    implements IReception {
  budget.ffiles.Freception freception = new budget.ffiles.Freception();
  /**
   * Category id used in several places: as the find module key in its string form, as the key
   * provider's category, and as the edit listener's category.
   */
  public static final int CODE_CATEGORIE = 1010107;
  public static final int CODE_RECHERCHE = 1020107;

  /**
   * Quoted literal compared against code in the initial query, giving "select * from reception
   * where code='-1'", so the dataset opens with the table's columns and only rows whose code is
   * '-1'.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  public final static String TABLENAME = "reception";
  /**
   * Alias of this dataset used by the current-row accessors; the beneficiary listener's method has
   * a parameter with the same name that hides it.
   */
  DataSet myds = this;

  public static final Color COULEUR_CHAMP_OBLIGATOIRE =
      LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  Table table;

  public ReceptionDataSet() {
    this(null, null);
  }

  public ReceptionDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }

  public ReceptionDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * With no find module given, the shared one from FindModuleProvider is used. Any exception
   * during setup is rethrown as an unchecked exception.
   */
  public ReceptionDataSet(DataSet ds, LocalFindModule lfm) {
    // fm must be set before jbInit, which reads its database and passes it to editors, listeners
    // and the category lookup.
    if (lfm != null) {
      fm = lfm;
    }
    else {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    try {
      jbInit();

      Categorie.get(CODE_CATEGORIE);
      String ccat = String.valueOf(CODE_CATEGORIE);
      // Processes and an empty report list are registered under the string key "1010107", and the
      // step is skipped whenever the module already reports a dataset under that key.
      if (!fm.hasDataSet(ccat)) {
        Traitement[] trts =
            new Traitement[] {
            new ValiderReception(fm)};
        fm.setProcesses(trts, ccat);
        fm.setReports(new Reportable[] {}, ccat);
      }
      // Runs after jbInit, so the master-linked query built by setMaster replaces the initial one.
      if (ds != null) {
        setMaster(ds);
      }
    }
    catch (Exception exp) {
      throw new RuntimeException(exp);
    }
  }

  private void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);

    // Must come before the getColumn calls below, which need the columns this query defines; the
    // true flag asks for the query to run when the dataset opens.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from " + TABLENAME +
                                 " where code=" +
                                 CODE_IND_EMPTY_REQ, null, true,
                                 0));

    // The date accessors here pass dates as strings; this static call sets '/' as the default
    // separator used by DateTextFormatter.
    DateTextFormatter.setDefaultSep('/');

    fm.setEditors(this, false, CODE_CATEGORIE, true);

    // Attaches the beneficiary listener to the beneficiary code column; its
    // getInfoBenefToreception method fills the name, tax number, address and bank columns from
    // that code.
    Column col = getColumn(Freception.Code_beneficiaire);
    col.addColumnChangeListener(new BeneficiaireChangeListener());

    // The key provider is built for this category and handed to the edit listener together with
    // fm.
    DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);

    addEditListener(new ReceptionEditListener(keys1, fm, CODE_CATEGORIE));

    // Edits are written back through a QueryResolver on the same database the query reads from.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

    // Looks the category up by its string key and fm, then lets it create its external links on
    // this dataset.
    Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), fm);

    c.createExternalLink(this, fm);

    // Champs obligatoires definis pour la categorie
    String[] requis = c.getRequiredFields();
    // Only categories that define required fields mark columns; a null list skips the call.
    if (requis != null) {
      fm.setRequiredColumn(this, requis);
    }
    // New rows start with Valide set to "0", and the column is locked against editing, so bound
    // editors cannot change it.
    getColumn(Freception.Valide).setDefault("0");
    getColumn(Freception.Valide).setEditable(false);

  }

  class MyCalcListener
      implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow,
                           boolean postCalc) throws DataSetException {
    }
  }

  class HeureFinChangeListener
      extends ColumnChangeAdapter {
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
    }
  }

  /**
   * Closes the dataset first, then sets the master link and a query whose where clause
   * LocalFindModule.getQueryCondition builds from the same two arrays; tab1 is passed to the
   * descriptor as the master's link columns and tab as this dataset's. The master is also the
   * query's parameter row, so its current values fill the condition.
   */
  public void setMaster(DataSet master) throws Exception {
    String tab[] = {
    };
    String tab1[] = {};
    close();
    // Cree le lien entre le dataset courant et son master dataset
    setMasterLink(new MasterLinkDescriptor(
        master, tab1, tab, true, true, true));

    Database db = fm.getDatabase();

    setQuery(new QueryDescriptor(db,
                                 "select * from " + TABLENAME + " where " +
                                 LocalFindModule.getQueryCondition(
                                     tab1, tab), master));
  }

  /**
   * Returns the constant itself, independent of any value given to setCodeCategorie.
   */
  public int getCodeCategorie() {
    return CODE_CATEGORIE;
  }

  /**
   * String form of the category id, for example "1010107", the same key the constructor checks
   * with hasDataSet.
   */
  public String getCategorie() {
    return CODE_CATEGORIE + "";
  }

  public void setCategorie(String s) {
  }

  public void setCodeCategorie(int cat) {
  }

  /**
   * Reads the current row of this dataset; any exception yields null, so null can mean either an
   * empty value or a failed read.
   */
  public String getCode() {
    try {
      return myds.getString(Freception.Code);
    } catch (Exception exp) {
      return null;
    }
  }

  /**
   * Setters write the current row and, unlike getters, let exceptions reach the caller.
   */
  public void setCode(String val) throws Exception {
    myds.setString(Freception.Code, (val));
  }

  /**
   * Same read on a row supplied by the caller, which leaves this dataset's current position
   * untouched.
   */
  public String getCode(ReadRow rr) {
    try {
      return rr.getString(Freception.Code);
    } catch (Exception exp) {
      return null;
    }
  }

  /**
   * Writes into the supplied row instead of this dataset's current row.
   */
  public void setCode(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Code, (val));
  }

  public String getCodeFacture() {
    try {
      return myds.getString(Freception.Code_facture);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodeFacture(String val) throws Exception {
    myds.setString(Freception.Code_facture, (val));
  }

  public String getCodeFacture(ReadRow rr) {
    try {
      return rr.getString(Freception.Code_facture);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodeFacture(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Code_facture, (val));
  }

  public String getCodePv() {
    try {
      return myds.getString(Freception.Code_pv);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodePv(String val) throws Exception {
    myds.setString(Freception.Code_pv, (val));
  }

  public String getCodePv(ReadRow rr) {
    try {
      return rr.getString(Freception.Code_pv);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodePv(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Code_pv, (val));
  }

  public String getDateFacture() {
    try {
      return myds.getString(Freception.Date_facture);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateFacture(String val) throws Exception {
    myds.setString(Freception.Date_facture, (val));
  }

  public String getDateFacture(ReadRow rr) {
    try {
      return rr.getString(Freception.Date_facture);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateFacture(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Date_facture, (val));
  }

  public String getDateLivraison() {
    try {
      return myds.getString(Freception.Date_livraison);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateLivraison(String val) throws Exception {
    myds.setString(Freception.Date_livraison, (val));
  }

  public String getDateLivraison(ReadRow rr) {
    try {
      return rr.getString(Freception.Date_livraison);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateLivraison(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Date_livraison, (val));
  }

  /**
   * Numeric getters return 0 on any exception, so a failed read looks the same as a stored zero.
   */
  public double getMontantFacture() {
    try {
      return myds.getDouble(Freception.Montant_facture);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setMontantFacture(double val) throws Exception {
    myds.setDouble(Freception.Montant_facture, (val));
  }

  public double getMontantFacture(ReadRow rr) {
    try {
      return rr.getDouble(Freception.Montant_facture);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setMontantFacture(double val, ReadWriteRow rr) throws Exception {
    rr.setDouble(Freception.Montant_facture, (val));
  }

  /**
   * Partielle is read and written as a byte; failures return 0, as with the other numeric getters.
   */
  public byte getPartielle() {
    try {
      return myds.getByte(Freception.Partielle);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setPartielle(byte val) throws Exception {
    myds.setByte(Freception.Partielle, (val));
  }

  public byte getPartielle(ReadRow rr) {
    try {
      return rr.getByte(Freception.Partielle);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setPartielle(byte val, ReadWriteRow rr) throws Exception {
    rr.setByte(Freception.Partielle, (val));
  }

  public double getRetenue() {
    try {
      return myds.getDouble(Freception.Retenue);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setRetenue(double val) throws Exception {
    myds.setDouble(Freception.Retenue, (val));
  }

  public double getRetenue(ReadRow rr) {
    try {
      return rr.getDouble(Freception.Retenue);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setRetenue(double val, ReadWriteRow rr) throws Exception {
    rr.setDouble(Freception.Retenue, (val));
  }

  public String getActe() {
    try {
      return myds.getString(Freception.Acte);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setActe(String val) throws Exception {
    myds.setString(Freception.Acte, (val));
  }

  public String getActe(ReadRow rr) {
    try {
      return rr.getString(Freception.Acte);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setActe(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Acte, (val));
  }

  public String getObservations() {
    try {
      return myds.getString(Freception.Observations);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setObservations(String val) throws Exception {
    myds.setString(Freception.Observations, (val));
  }

  public String getObservations(ReadRow rr) {
    try {
      return rr.getString(Freception.Observations);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setObservations(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Observations, (val));
  }

  /**
   * Valide is a string column whose default is "0" and which jbInit makes non-editable.
   */
  public String getValide() {
    try {
      return myds.getString(Freception.Valide);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setValide(String val) throws Exception {
    myds.setString(Freception.Valide, (val));
  }

  public String getValide(ReadRow rr) {
    try {
      return rr.getString(Freception.Valide);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setValide(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Valide, (val));
  }

  public double getMontantPenalite() {
    try {
      return myds.getDouble(Freception.Montant_penalite);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setMontantPenalite(double val) throws Exception {
    myds.setDouble(Freception.Montant_penalite, (val));
  }

  public double getMontantPenalite(ReadRow rr) {
    try {
      return rr.getDouble(Freception.Montant_penalite);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setMontantPenalite(double val, ReadWriteRow rr) throws Exception {
    rr.setDouble(Freception.Montant_penalite, (val));
  }

  /**
   * Int getters follow the same rule and return 0 on any exception.
   */
  public int getCodeCreateur() {
    try {
      return myds.getInt(Freception.Code_createur);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setCodeCreateur(int val) throws Exception {
    myds.setInt(Freception.Code_createur, (val));
  }

  public int getCodeCreateur(ReadRow rr) {
    try {
      return rr.getInt(Freception.Code_createur);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setCodeCreateur(int val, ReadWriteRow rr) throws Exception {
    rr.setInt(Freception.Code_createur, (val));
  }

  public int getCodeModificateur() {
    try {
      return myds.getInt(Freception.Code_modificateur);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setCodeModificateur(int val) throws Exception {
    myds.setInt(Freception.Code_modificateur, (val));
  }

  public int getCodeModificateur(ReadRow rr) {
    try {
      return rr.getInt(Freception.Code_modificateur);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setCodeModificateur(int val, ReadWriteRow rr) throws Exception {
    rr.setInt(Freception.Code_modificateur, (val));
  }

  public String getDateCreation() {
    try {
      return myds.getString(Freception.Date_creation);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateCreation(String val) throws Exception {
    myds.setString(Freception.Date_creation, (val));
  }

  public String getDateCreation(ReadRow rr) {
    try {
      return rr.getString(Freception.Date_creation);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateCreation(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Date_creation, (val));
  }

  public String getDateDerniereMaj() {
    try {
      return myds.getString(Freception.Date_derniere_maj);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateDerniereMaj(String val) throws Exception {
    myds.setString(Freception.Date_derniere_maj, (val));
  }

  public String getDateDerniereMaj(ReadRow rr) {
    try {
      return rr.getString(Freception.Date_derniere_maj);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateDerniereMaj(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Date_derniere_maj, (val));
  }

  /**
   * The accessor name differs from the column name: it reads Freception.Statutvie.
   */
  public String getCodeStatutVie() {
    try {
      return myds.getString(Freception.Statutvie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodeStatutVie(String val) throws Exception {
    myds.setString(Freception.Statutvie, (val));
  }

  public String getCodeStatutVie(ReadRow rr) {
    try {
      return rr.getString(Freception.Statutvie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodeStatutVie(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Statutvie, (val));
  }

  public String getMotifStatutVie() {
    try {
      return myds.getString(Freception.Motif_statut_vie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setMotifStatutVie(String val) throws Exception {
    myds.setString(Freception.Motif_statut_vie, (val));
  }

  public String getMotifStatutVie(ReadRow rr) {
    try {
      return rr.getString(Freception.Motif_statut_vie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setMotifStatutVie(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Motif_statut_vie, (val));
  }

  public String getDateStatutVie() {
    try {
      return myds.getString(Freception.Date_statut_vie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateStatutVie(String val) throws Exception {
    myds.setString(Freception.Date_statut_vie, (val));
  }

  public String getDateStatutVie(ReadRow rr) {
    try {
      return rr.getString(Freception.Date_statut_vie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setDateStatutVie(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Date_statut_vie, (val));
  }

  public String getHeureStatutVie() {
    try {
      return myds.getString(Freception.Heure_statut_vie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setHeureStatutVie(String val) throws Exception {
    myds.setString(Freception.Heure_statut_vie, (val));
  }

  public String getHeureStatutVie(ReadRow rr) {
    try {
      return rr.getString(Freception.Heure_statut_vie);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setHeureStatutVie(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Heure_statut_vie, (val));
  }

  public String getCodeCentreGestion() {
    try {
      return myds.getString(Freception.Code_centre_gestion);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodeCentreGestion(String val) throws Exception {
    myds.setString(Freception.Code_centre_gestion, (val));
  }

  public String getCodeCentreGestion(ReadRow rr) {
    try {
      return rr.getString(Freception.Code_centre_gestion);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setCodeCentreGestion(String val, ReadWriteRow rr) throws
      Exception {
    rr.setString(Freception.Code_centre_gestion, (val));
  }

  public String getSignature() {
    try {
      return myds.getString(Freception.Signature);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setSignature(String val) throws Exception {
    myds.setString(Freception.Signature, (val));
  }

  public String getSignature(ReadRow rr) {
    try {
      return rr.getString(Freception.Signature);
    } catch (Exception exp) {
      return null;
    }
  }

  public void setSignature(String val, ReadWriteRow rr) throws Exception {
    rr.setString(Freception.Signature, (val));
  }

  /**
   * Codeobjet is an int column, so its getters also fall back to 0.
   */
  public int getCodeobjet() {
    try {
      return myds.getInt(Freception.Codeobjet);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setCodeobjet(int val) throws Exception {
    myds.setInt(Freception.Codeobjet, (val));
  }

  public int getCodeobjet(ReadRow rr) {
    try {
      return rr.getInt(Freception.Codeobjet);
    } catch (Exception exp) {
      return 0;
    }
  }

  public void setCodeobjet(int val, ReadWriteRow rr) throws Exception {
    rr.setInt(Freception.Codeobjet, (val));
  }

  /**
   * Column listener for the beneficiary code; getInfoBenefToreception copies the beneficiary's
   * person record and bank name into the reception's beneficiary columns.
   */
  class BeneficiaireChangeListener
      extends ColumnChangeAdapter {
    // Recopie dans la reception les informations du beneficiaire et de sa banque
    public void getInfoBenefToreception(DataSet myds, Column col,
                                        Variant newVal) throws
        DataSetException, Exception {
      // Reads the code from the dataset passed in, which hides the outer myds field.
      String id_beneficiaire = myds.getString(Freception.Code_beneficiaire);

      // Each call creates a new PersonneDataSet on the same find module for the lookup.
      PersonneDataSet pds = new PersonneDataSet(fm);
      // locateById moves pds onto the person with that id, and the person's columns are then read
      // by name.
      if (pds.locateById(id_beneficiaire, true)) {

        String nomP = pds.getString("nom");
        String no_contribuable = pds.getString("numero_contribuable");
        String BP = pds.getString("boite_postale");
        String localisation = pds.getString("localisation");
        String code_banque = pds.getString("code_banque");
        String no_compte = pds.getString("numero_compte_bancaire_");
        String nom_bank = "";

        // The bank name comes from the banque table, located by the person's code_banque and read
        // from libelle.
        SimpleDataSet sds = new SimpleDataSet(fm, "banque");
        if (sds.locateById(code_banque, true)) {

          nom_bank = sds.getString("libelle");

          // All seven columns are written only after both lookups succeed; if the bank is not
          // found, none of them change, not even the person fields that were already read.
          myds.setString(Freception.Nom_beneficiaire, nomP);
          myds.setString(Freception.Numero_contribuable_beneficiaire,
                         no_contribuable);
          myds.setString(Freception.Boite_postale_beneficiaire, BP);
          myds.setString(Freception.Localisation_beneficiaire, localisation);
          myds.setString(Freception.Code_banque_beneficiaire, code_banque);
          myds.setString(Freception.Numero_compte_bancaire_beneficiaire,
                         no_compte);
          myds.setString(Freception.Nom_banque_beneficiaire, nom_bank);
        }
        else {
          // A missing bank or a missing beneficiary both throw a plain Exception with a French
          // message, not a DataSetException.
          throw new Exception("Impossible de trouver la banque du beneficiaire");
        }

      }
      else {
        throw new Exception(
            "Impossible de trouver le beneficiaire pour cette reception");

      }
    }
  }

}
