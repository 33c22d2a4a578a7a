/*
 * Wraps the priseenchargebordereau table in a DataExpress dataset and gives typed getters and
 * setters for its columns, either on this dataset's current row through myds or on a ReadRow or
 * ReadWriteRow passed in. Construction chooses a find module and runs jbInit, which sets the
 * query, editors, default life status, key-based edit listener, resolver and required columns. It
 * then registers a validation process for category 10118 once per module and, when a master is
 * given, calls setMaster to replace the initial query with one linked to that master. Getters
 * catch every exception and return null or 0, while setters pass exceptions to the caller.
 */
package evteno.hopital.dataset;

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

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fpriseenchargebordereau;
import evteno.hopital.interfaces.IPriseenchargebordereau;
import evteno.hopital.traitement.ValiderPriseEnChargeBordAdapter;

/**
 * fm and iel are assigned here but not declared here, so they come from SimpleDataSet. The
 * interface supplies the accessor contract that the methods below implement.
 */
public class PriseenchargebordereauDataSet extends SimpleDataSet
		implements IPriseenchargebordereau {
  // constantes
  public static final int CODE_CATEGORIE = 10118
                            ;
  public static final int CODE_RECHERCHE = 20118
                            ;
  /**
   * The quotes are part of the value, so it drops straight into SQL as a string literal:
   * code='-1'.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'"
                            ;
  public static final String TABLENAME = "priseenchargebordereau";

  /**
   * Alias of this. Every no-argument accessor reads or writes through it, so each one acts on
   * whatever row is current in this dataset.
   */
  DataSet myds = PriseenchargebordereauDataSet.this;
  public static final Color COULEUR_CHAMP_OBLIGATOIRE =
      LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
  Table table;
  /**
   * The one-argument and no-argument constructors all delegate to the two-argument one, so a null
   * ds just skips the master link and nothing else changes.
   */
  public PriseenchargebordereauDataSet() {
    this(null, null);
  }

  public PriseenchargebordereauDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }

  public PriseenchargebordereauDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * When lfm is null, the shared find module from FindModuleProvider is used. Exceptions raised
   * after fm is chosen are printed and rethrown unchecked, so the constructor never returns an
   * object that is only partly set up.
   */
  public PriseenchargebordereauDataSet(DataSet ds, LocalFindModule lfm) {
    if (lfm != null) {
      fm = lfm;
    } else {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    try {
      this.jbInit();
      Categorie.get(CODE_CATEGORIE);
      String ccat = String.valueOf(CODE_CATEGORIE);
      // The check is keyed by the category string "10118". A second dataset built on the same find
      // module therefore does not register the validation process and the empty report list again.
      if (!fm.hasDataSet(ccat)) {
        fm.setProcesses(
            new Traitement[] {new ValiderPriseEnChargeBordAdapter(fm)},
            String.valueOf(CODE_CATEGORIE));
        // An empty array, so no reports are offered for this category.
        fm.setReports(new Reportable[] {}, String.valueOf(CODE_CATEGORIE));
      }
      // This runs after jbInit because setMaster closes the dataset and replaces the query that
      // jbInit installed.
      if (ds != null) {
        this.setMaster(ds);
      }
    } catch (Exception exp) {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  private void jbInit() throws Exception {
    // The call reaches this class's own setCodeCategorie, whose body is empty. The category is
    // still reported correctly because getCodeCategorie returns the constant directly.
    setCodeCategorie(CODE_CATEGORIE);
    // initialisation de l'objet definissant la requete et la connexion
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from " + TABLENAME + " where code=" +
                                 CODE_IND_EMPTY_REQ, null, true,
                                 0));
    // The call is made on the class, not on this dataset, so the '/' separator becomes the
    // DateTextFormatter default for all of its users.
    DateTextFormatter.setDefaultSep('/');
    // initialisation del editeurs de la table
    fm.setEditors(PriseenchargebordereauDataSet.this,false,CODE_CATEGORIE,
                  true);
    // Bound editors cannot change the validation choice. The no-argument and row-based
    // setChoixValidationPrise methods still write it from code.
    getColumn(Fpriseenchargebordereau.Choix__validation_prise).setEditable(false);
    // une prise en charge saisie est active (statut de vie 321), comme le veut sa validation
    getColumn(Fpriseenchargebordereau.Code_statut_vie).setDefault("321");
    DistributedKeyProvider keys1;

    // The key provider and the listener use the same category, so keys handed out on edit belong
    // to this table's category.
    keys1 = new DistributedKeyProvider(CODE_CATEGORIE);

    // instanciation du listenner de mise a jour

    iel = new UpdaterEditListener(keys1, fm, CODE_CATEGORIE);
    addEditListener(iel);
    // The resolver uses the same database as the query, so saved inserts, edits and deletes go
    // back to the connection the rows were read from.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

    Categorie c;

    // This second lookup passes fm, unlike the one in the constructor. The Categorie it returns
    // both links this dataset externally and supplies the required fields.
    c = Categorie.get( ""+CODE_CATEGORIE,fm);
    c.createExternalLink(this,fm);

  // initialisation des champs obligatoires
    String[] requis = c.getRequiredFields();
    // When the category defines no required fields, two are used instead: the contract code and
    // the bordereau column. The trailing comma adds no third element.
    if(requis==null)
      requis = new String[]{
          Fpriseenchargebordereau.Code_contrat,
          Fpriseenchargebordereau.Bordereau_de_prestations,
          
      };
    // requis cannot be null at this point, because the fallback above assigned it whenever the
    // category returned null.
    if(requis!=null)
    	fm.setRequiredColumn(
        PriseenchargebordereauDataSet.this,
        requis);

  }

  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean preFilter) throws
        DataSetException {
    }
  }


  class HeureFinChangeListener extends ColumnChangeAdapter {
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
    }
  }

  /**
   * A null master is ignored. The dataset is closed before the link and query are swapped. The
   * link pairs the master's code with the bordereau column and the condition is built from the same
   * arrays, with the master passed as the parameter row.
   */
  public void setMaster(DataSet master) throws Exception {
    DataSet ds = master;
    if (ds == null) {
      return;
    }
    String[] keys1 = new String[] {"code"};
    String[] keys2 = new String[] {Fpriseenchargebordereau.Bordereau_de_prestations};
    this.close();
    // The link makes this dataset show only the rows of the master's current row. For example, a
    // master whose code is "B12" brings up the rows whose bordereau column holds "B12".
    setMasterLink(new MasterLinkDescriptor(ds, keys1,
                                           keys2, true, true, true));
    Database database = fm.getDatabase();
    // The table name matches the initial query, so the column set stays the same. Passing ds as
    // the parameter row lets the condition take its value from the master's code column.
    setQuery(new QueryDescriptor(database, "select * from " + TABLENAME + " where " +
                                 LocalFindModule.getQueryCondition(keys1, keys2), ds));
  }

  public int getCodeCategorie() {
    return CODE_CATEGORIE;
  }

  public String getCategorie() {
    return String.valueOf(CODE_CATEGORIE);
  }

  /**
   * The argument is ignored here and in setCodeCategorie, because the category is fixed at 10118.
   */
  public void setCategorie(String code) {
  }

  public void setCodeCategorie(int code) {
  }

  /**
   * Every no-argument getter follows this pattern: it reads the current row and turns any
   * exception into 0 for ints or null for strings, so a failed read looks the same as an empty
   * value.
   */
  public int getCodeCreateur() {
    try {
      return myds.getInt(Fpriseenchargebordereau.Code_createur);
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeCreateur(int codeCreateur) throws Exception {
    myds.setInt(Fpriseenchargebordereau.Code_createur, codeCreateur);
  }

  /**
   * The row overloads read or write the given row instead of the current row, so a listener or a
   * caller holding a DataRow can use them without moving this dataset's cursor.
   */
  public int getCodeCreateur(ReadRow readRow) {
    try {
      return readRow.getInt(Fpriseenchargebordereau.Code_createur);
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeCreateur(int codeCreateur, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setInt(Fpriseenchargebordereau.Code_createur, codeCreateur);
  }

  /**
   * Dates and times are kept as plain strings, and no format is checked on read or write.
   */
  public String getDateCreation() {
    try {
      return myds.getString(Fpriseenchargebordereau.Date_creation);
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateCreation(String dateCreation) throws Exception {
    myds.setString(Fpriseenchargebordereau.Date_creation, dateCreation);
  }

  public String getDateCreation(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Date_creation);
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateCreation(String dateCreation, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Date_creation, dateCreation);
  }

  /**
   * The code column is also what a detail dataset would match when this dataset is its master.
   */
  public String getCode(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Code);
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCode(String code, ReadWriteRow readWriteRow) throws Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Code, code);
  }

  public String getDateDerniereMaj() {
    try {
      return myds.getString(Fpriseenchargebordereau.Date_derniere_maj);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setDateDerniereMaj(String dateDerniereMaj) throws Exception {
    myds.setString(Fpriseenchargebordereau.Date_derniere_maj, dateDerniereMaj);
  }

  public String getDateDerniereMaj(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Date_derniere_maj);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setDateDerniereMaj(String dateDerniereMaj, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Date_derniere_maj,
                           dateDerniereMaj);
  }
  
  public String getCode() {
	    try {
	      return myds.getString(Fpriseenchargebordereau.Code);
	    } catch (Exception ex) {
	      return null;
	    }
	  }

  public void setCode(String code) throws Exception {
    myds.setString(Fpriseenchargebordereau.Code, code);
  }

  /**
   * This column is the detail side of the link made in setMaster, and it is required by default in
   * jbInit.
   */
  public String getCodeBordereauPrestations() {
    try {
      return myds.getString(Fpriseenchargebordereau.Bordereau_de_prestations);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setCodeBordereauPrestations(String codeBordereauPrestations) throws
      Exception {
    myds.setString(Fpriseenchargebordereau.Bordereau_de_prestations,
                   codeBordereauPrestations);
  }

  public String getCodeBordereauPrestations(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Bordereau_de_prestations);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setCodeBordereauPrestations(String codeBordereauPrestations,
                                          ReadWriteRow readWriteRow) throws Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Bordereau_de_prestations,
                           codeBordereauPrestations);
  }

  /**
   * The contract code is one of the two columns required when the category lists none.
   */
  public String getCodeContrat() {
    try {
      return myds.getString(Fpriseenchargebordereau.Code_contrat);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setCodeContrat(String codeContrat) throws Exception {
    myds.setString(Fpriseenchargebordereau.Code_contrat, codeContrat);
  }

  public String getCodeContrat(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Code_contrat);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setCodeContrat(String codeContrat, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Code_contrat, codeContrat);
  }

  /**
   * This column is non-editable in bound editors (set in jbInit), so these setters are the way it
   * gets written.
   */
  public String getChoixValidationPrise() {
    try {
      return myds.getString(Fpriseenchargebordereau.Choix__validation_prise);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setChoixValidationPrise(String choixValidationPrise) throws Exception {
    myds.setString(Fpriseenchargebordereau.Choix__validation_prise,
                   choixValidationPrise);
  }

  public String getChoixValidationPrise(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Choix__validation_prise);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setChoixValidationPrise(String choixValidationPrise,
                                      ReadWriteRow readWriteRow) throws Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Choix__validation_prise,
                           choixValidationPrise);
  }

  /**
   * Like the creator code, this returns 0 on any read failure, so 0 cannot be told apart from a
   * real code of 0.
   */
  public int getCodeModificateur() {
    try {
      return myds.getInt(Fpriseenchargebordereau.Code_modificateur);
    }
    catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeModificateur(int codeModificateur) throws Exception {
    myds.setInt(Fpriseenchargebordereau.Code_modificateur, codeModificateur);
  }

  public int getCodeModificateur(ReadRow readRow) {
    try {
      return readRow.getInt(Fpriseenchargebordereau.Code_modificateur);
    }
    catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeModificateur(int codeModificateur, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setInt(Fpriseenchargebordereau.Code_modificateur, codeModificateur);
  }

  /**
   * A new row starts with the value "321" in this column, from the default set in jbInit.
   */
  public String getCodeStatutVie(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Code_statut_vie);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setCodeStatutVie(String codeStatutVie, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Code_statut_vie, codeStatutVie);
  }

  public String getMotifStatutVie(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Motif_statut_vie);
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void setMotifStatutVie(String motifStatutVie, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Motif_statut_vie, motifStatutVie);
  }

  public String getDateStatutVie(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Date_statut_vie);
    }
    catch (Exception ex) {
    	return null;
    }
  }

  public void setDateStatutVie(String dateStatutVie, ReadWriteRow readWriteRow) throws
      Exception {
    readWriteRow.setString(Fpriseenchargebordereau.Date_statut_vie, dateStatutVie);
  }
  
  /**
   * Current-row counterpart of the row-based life-status accessors above. The status, its reason,
   * its date and its time are four separate string columns.
   */
  public String getCodeStatutVie() {
	    try {
	      return myds.getString(Fpriseenchargebordereau.Code_statut_vie);
	    }
	    catch (Exception ex) {
	      return null;
	    }
	  }

	  public void setCodeStatutVie(String codeStatutVie) throws
	      Exception {
	    myds.setString(Fpriseenchargebordereau.Code_statut_vie, codeStatutVie);
	  }

  public String getMotifStatutVie() {
	    try {
	      return myds.getString(Fpriseenchargebordereau.Motif_statut_vie);
	    }
	    catch (Exception ex) {
	      return null;
	    }
	  }

	  public void setMotifStatutVie(String motifStatutVie) throws
	      Exception {
	    myds.setString(Fpriseenchargebordereau.Motif_statut_vie, motifStatutVie);
	  }

	  public String getDateStatutVie() {
	    try {
	      return myds.getString(Fpriseenchargebordereau.Date_statut_vie);
	    }
	    catch (Exception ex) {
	      return null;
	    }
	  }

	  public void setDateStatutVie(String dateStatutVie) throws
	      Exception {
	    myds.setString(Fpriseenchargebordereau.Date_statut_vie, dateStatutVie);
	  }
    public String getHeureStatutVie() 
    {
      try 
      {
         return myds.getString(Fpriseenchargebordereau.Heure_statut_vie);
      }
      catch (Exception ex) 
      {
        return null;
      }
    }
      
    /**
     * The parameter name does not matter. The value goes into the life-status time column.
     */
    public void setHeureStatutVie(String heuremodification) throws Exception
    {
          myds.setString(Fpriseenchargebordereau.Heure_statut_vie,heuremodification);
    }
    public String getHeureStatutVie(ReadRow readRow)
    {
        try 
        {
           return readRow.getString(Fpriseenchargebordereau.Heure_statut_vie);
        }
        catch (Exception ex) 
        {
              return null;
        }

     }
    public void setHeureStatutVie(String heuremodification,ReadWriteRow readWriteRow) throws Exception
    {
      readWriteRow.setString(Fpriseenchargebordereau.Heure_statut_vie,heuremodification);
    }
   
    /**
     * Like the other string getters, this hides any failure behind a null return.
     */
    public String getCodeCentreGestion(
                                     ) {
    try {
    return myds.getString(Fpriseenchargebordereau.Code_centre_gestion);
  }
  catch (Exception ex) {
    return null;
  }
}

public void setCodeCentreGestion(
                                  String codecentregestion) throws
    Exception {
  myds.setString(Fpriseenchargebordereau.Code_centre_gestion
			     ,codecentregestion);
}

public String getCodeCentreGestion(ReadRow readRow) {
    try {
      return readRow.getString(Fpriseenchargebordereau.Code_centre_gestion);
    }
  catch (Exception ex) {
     return null;
  }
}

public void setCodeCentreGestion(String codecentregestion,
                                 ReadWriteRow readWriteRow) throws
    Exception {
  readWriteRow.setString(Fpriseenchargebordereau.Code_centre_gestion,
                         codecentregestion);
}
/**
 * The signature is read and written as a string, with no check done here.
 */
public String getSignature() 
{
  try 
  {
     return myds.getString(Fpriseenchargebordereau.Signature);
  }
  catch (Exception ex) 
  {
    return null;
  }
}
  
public void setSignature(String signature) throws Exception
{
      myds.setString(Fpriseenchargebordereau.Signature,signature);
}
public String getSignature(ReadRow readRow)
{
    try 
    {
       return readRow.getString(Fpriseenchargebordereau.Signature);
    }
    catch (Exception ex) 
    {
          return null;
    }
} 
public void setSignature(String signature,ReadWriteRow readWriteRow) throws Exception
{
  readWriteRow.setString(Fpriseenchargebordereau.Signature,signature);
}
/**
 * Codeobjet is an int column, so a failed read comes back as 0.
 */
public int getCodeobjet() {
  try {
     return myds.getInt(Fpriseenchargebordereau.Codeobjet);
  }
  catch (Exception ex) {
      return 0;
  }
}

  public void setCodeobjet(int codeObjet) throws Exception{
            myds.setInt(Fpriseenchargebordereau.Codeobjet,codeObjet);
  }
  public int getCodeobjet(ReadRow readRow) {
      try {
              return readRow.getInt(Fpriseenchargebordereau.Codeobjet);
      } catch (Exception ex) {
             return 0;
       }
    }

  /**
   * The parameter is named readRow, but it is a ReadWriteRow and is written to.
   */
  public void setCodeobjet(int codeObjet,ReadWriteRow readRow) throws Exception{
            readRow.setInt(Fpriseenchargebordereau.Codeobjet,codeObjet);
  }


}
