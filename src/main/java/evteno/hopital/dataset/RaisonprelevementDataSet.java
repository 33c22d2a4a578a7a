/*
 * Data set over the raisonprelevement table, tied to a LocalFindModule that supplies the database,
 * editors, keys and required-column rules for category CODE_CATEGORIE. Every constructor funnels
 * into the two-argument one, which picks the find module, runs jbInit to install the initial
 * query, update listener, resolver and links, and registers empty process and report lists for the
 * category the first time it is seen. Passing a master data set then swaps the query for a
 * master-linked one. The remaining methods are typed accessors that map each column named in
 * Fraisonprelevement onto either this data set's current row or a row the caller supplies.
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

import evteno.hopital.ffiles.Fraisonprelevement;
import evteno.hopital.interfaces.IRaisonprelevement;

public class RaisonprelevementDataSet extends SimpleDataSet
    implements IRaisonprelevement {
  /**
   * Category code used as the key for editors, distributed keys, the update listener, the
   * Categorie lookup and the process and report registration.
   */
  public static final int CODE_CATEGORIE = 10157;
  public static final int CODE_RECHERCHE = 20157;
  /**
   * Already quoted so it can be pasted straight into the initial where clause built in jbInit.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";

  /**
   * Alias of this, read by the no-row accessors; the overloads taking a row declare a parameter of
   * the same name that shadows it, so they act on the given row instead.
   */
  DataSet myds = this;
  public static final String TABLENAME = "raisonprelevement";
  public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
  Table table;

  public RaisonprelevementDataSet() {
    this(null,null);
  }

  public RaisonprelevementDataSet(LocalFindModule lfm) {
    this(null,lfm);
  }
  public RaisonprelevementDataSet(DataSet ds) {
    this(ds,null);
  }
  public RaisonprelevementDataSet(DataSet ds,LocalFindModule lfm) {
    // fm has to be set before jbInit, which reads the database and registers editors through it;
    // without an explicit module the shared one from FindModuleProvider is cast to
    // LocalFindModule.
    if( lfm != null ) fm = lfm; else fm = (LocalFindModule) FindModuleProvider.getFindModule();

    try {
      jbInit();
      Categorie.get(CODE_CATEGORIE);
      String ccat = String.valueOf(CODE_CATEGORIE);
      // Guarded so that building a second instance does not overwrite processes or reports already
      // registered for the category.
      if( !fm.hasDataSet(ccat) ){
        fm.setProcesses(new Traitement[0], ccat);
        fm.setReports(new Reportable[0], ccat);
      }
      // Runs after jbInit, so a master link replaces the initial '-1' query rather than being
      // overwritten by it.
      if(ds != null) setMaster(ds);
    }
    catch (Exception exp) {
      // Wraps every failure, checked or not, so callers of the constructors need not handle
      // Exception.
      throw new RuntimeException(exp);
    }
  }
    /**
     * Order matters: the query must exist before editors and listeners are attached, and the
     * resolver and external links are set before required columns are applied.
     */
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // Initial query asks only for rows whose code equals '-1', so the set starts from that
        // filter until a master link or another query replaces it.
        setQuery(new QueryDescriptor(fm.getDatabase(),
            "select * from " + TABLENAME +
            " where code=" + CODE_IND_EMPTY_REQ,
            null, true, 0));

        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        // The listener gets keys from a DistributedKeyProvider for the same category and is kept
        // in iel so it stays attached to this data set.
        iel = new UpdaterEditListener(keys, fm,CODE_CATEGORIE);
        addEditListener(iel);

        // Saves go through a QueryResolver on the find module's database rather than the resolver
        // the query would otherwise use.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);
        Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        // A null list from the category means no column is marked required.
        if( requis != null ) fm.setRequiredColumn(this, requis);
    }

    /**
     * Closes the set first, then installs the master link and a query whose where condition comes
     * from getQueryCondition over the same column arrays, with master passed as the parameter row.
     */
    public void setMaster( DataSet master ) throws Exception {
        String[] masterCols = new String[] {};
        String[] detailCols = new String[] {};
        close();
        setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
        Database database = fm.getDatabase();
        setQuery(new QueryDescriptor(database,
            "select * from raisonprelevement" +
            " where " + LocalFindModule.getQueryCondition(masterCols, detailCols), master));
    }

    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean isFromRefresh) throws DataSetException {
        }
    }
    class HeureFinChangeListener extends ColumnChangeAdapter {
        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
        }
    }
    /**
     * Category is fixed: the getters return the constant and the two setters below ignore their
     * argument, so the setCodeCategorie call in jbInit changes nothing here.
     */
    public int getCodeCategorie(){ return CODE_CATEGORIE; }
    public String getCategorie() { return String.valueOf(CODE_CATEGORIE); }
    public void setCategorie(String code) {}
    public void setCodeCategorie(int code) {}

    /**
     * Reads from the current row; any exception is swallowed and returned as null, so null can
     * mean either an empty value or a failed read.
     */
    public String getCode() {
        try {
            return myds.getString(Fraisonprelevement.Code);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the getters, setters let exceptions propagate to the caller.
     */
    public void setCode(String value) throws Exception{
         myds.setString(Fraisonprelevement.Code, value);
    }

    /**
     * Same column mapping applied to any row of matching structure, such as a row handed to a
     * listener, without moving this data set's cursor.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString(Fraisonprelevement.Code);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes into the supplied row only; this data set's current row is untouched.
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception {
         myds.setString(Fraisonprelevement.Code, value);
    }

    public String getLibelle() {
        try {
            return myds.getString(Fraisonprelevement.Libelle);
        } catch (Exception e) {
            return null;
        }
    }

    public void setLibelle(String value) throws Exception{
         myds.setString(Fraisonprelevement.Libelle, value);
    }

    public String getLibelle(ReadRow myds) {
        try {
            return myds.getString(Fraisonprelevement.Libelle);
        } catch (Exception e) {
            return null;
        }
    }

    public void setLibelle(String value, ReadWriteRow myds) throws Exception {
         myds.setString(Fraisonprelevement.Libelle, value);
    }

    public String getAbreviation() {
        try {
            return myds.getString(Fraisonprelevement.Abreviation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setAbreviation(String value) throws Exception{
         myds.setString(Fraisonprelevement.Abreviation, value);
    }

    public String getAbreviation(ReadRow myds) {
        try {
            return myds.getString(Fraisonprelevement.Abreviation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setAbreviation(String value, ReadWriteRow myds) throws Exception {
         myds.setString(Fraisonprelevement.Abreviation, value);
    }

    /**
     * Despite the method name, these accessors use the Produit column.
     */
    public String getCodeProduit() {
        try {
            return myds.getString(Fraisonprelevement.Produit);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCodeProduit(String value) throws Exception{
         myds.setString(Fraisonprelevement.Produit, value);
    }

    public String getCodeProduit(ReadRow myds) {
        try {
            return myds.getString(Fraisonprelevement.Produit);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCodeProduit(String value, ReadWriteRow myds) throws Exception {
         myds.setString(Fraisonprelevement.Produit, value);
    }

    public String getDescription() {
        try {
            return myds.getString(Fraisonprelevement.Description);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDescription(String value) throws Exception{
         myds.setString(Fraisonprelevement.Description, value);
    }

    public String getDescription(ReadRow myds) {
        try {
            return myds.getString(Fraisonprelevement.Description);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDescription(String value, ReadWriteRow myds) throws Exception {
         myds.setString(Fraisonprelevement.Description, value);
    }

    /**
     * Dates are read and written as strings; no parsing or formatting happens in these accessors.
     */
    public String getDateCreation() {
        try {
            return myds.getString(Fraisonprelevement.Date_creation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateCreation(String value) throws Exception{
         myds.setString(Fraisonprelevement.Date_creation, value);
    }

    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(Fraisonprelevement.Date_creation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
         myds.setString(Fraisonprelevement.Date_creation, value);
    }

    public String getDateDerniereMaj() {
        try {
            return myds.getString(Fraisonprelevement.Date_derniere_maj);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value) throws Exception{
         myds.setString(Fraisonprelevement.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(Fraisonprelevement.Date_derniere_maj);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
         myds.setString(Fraisonprelevement.Date_derniere_maj, value);
    }

    /**
     * Integer getters return 0 on any exception, which cannot be told apart from a stored 0.
     */
    public int getCodeCreateur() {
        try {
            return myds.getInt(Fraisonprelevement.Code_createur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeCreateur(int value) throws Exception{
         myds.setInt(Fraisonprelevement.Code_createur, value);
    }

    /**
     * Row-based variant with the same 0 fallback.
     */
    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(Fraisonprelevement.Code_createur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
         myds.setInt(Fraisonprelevement.Code_createur, value);
    }

    /**
     * Same pattern as the creator code, on the Code_modificateur column.
     */
    public int getCodeModificateur() {
        try {
            return myds.getInt(Fraisonprelevement.Code_modificateur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeModificateur(int value) throws Exception{
         myds.setInt(Fraisonprelevement.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(Fraisonprelevement.Code_modificateur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
         myds.setInt(Fraisonprelevement.Code_modificateur, value);
    }

  /**
   * The status group (code, motif, date, time) follows the same get/set pattern, with null
   * fallback on read.
   */
  public String getCodeStatutVie(){
      try {
          return myds.getString(Fraisonprelevement.Code_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setCodeStatutVie(String statutvie) throws Exception {
      myds.setString(Fraisonprelevement.Code_statut_vie, statutvie);
  }

  public String getCodeStatutVie(ReadRow myds){
      try {
          return myds.getString(Fraisonprelevement.Code_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setCodeStatutVie(String statutvie, ReadWriteRow myds) throws Exception {
      myds.setString(Fraisonprelevement.Code_statut_vie, statutvie);
  }
  public String getMotifStatutVie(){
      try {
          return myds.getString(Fraisonprelevement.Motif_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setMotifStatutVie(String motifstatutvie) throws Exception {
      myds.setString(Fraisonprelevement.Motif_statut_vie, motifstatutvie);
  }

  public String getMotifStatutVie(ReadRow myds){
      try {
          return myds.getString(Fraisonprelevement.Motif_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setMotifStatutVie(String motifstatutvie, ReadWriteRow myds) throws Exception {
      myds.setString(Fraisonprelevement.Motif_statut_vie, motifstatutvie);
  }
  /**
   * Date and time of the status are kept as separate string columns.
   */
  public String getDateStatutVie(){
      try {
          return myds.getString(Fraisonprelevement.Date_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setDateStatutVie(String datestatutvie) throws Exception {
      myds.setString(Fraisonprelevement.Date_statut_vie, datestatutvie);
  }

  public String getDateStatutVie(ReadRow myds){
      try {
          return myds.getString(Fraisonprelevement.Date_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setDateStatutVie(String datestatutvie, ReadWriteRow myds) throws Exception {
      myds.setString(Fraisonprelevement.Date_statut_vie, datestatutvie);
  }
  public String getHeureStatutVie(){
      try {
          return myds.getString(Fraisonprelevement.Heure_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setHeureStatutVie(String heurestatutvie) throws Exception {
      myds.setString(Fraisonprelevement.Heure_statut_vie, heurestatutvie);
  }

  public String getHeureStatutVie(ReadRow myds){
      try {
          return myds.getString(Fraisonprelevement.Heure_statut_vie);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setHeureStatutVie(String heurestatutvie, ReadWriteRow myds) throws Exception {
      myds.setString(Fraisonprelevement.Heure_statut_vie, heurestatutvie);
  }
  /**
   * Management-centre code, read as a string with the null fallback.
   */
  public String getCodeCentreGestion(){
      try {
          return myds.getString(Fraisonprelevement.Code_centre_gestion);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setCodeCentreGestion(String codecentregestion) throws Exception {
      myds.setString(Fraisonprelevement.Code_centre_gestion, codecentregestion);
  }

  public String getCodeCentreGestion(ReadRow myds){
      try {
          return myds.getString(Fraisonprelevement.Code_centre_gestion);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setCodeCentreGestion(String codecentregestion, ReadWriteRow myds) throws Exception {
      myds.setString(Fraisonprelevement.Code_centre_gestion, codecentregestion);
  }
  /**
   * Signature value stored as a plain string column.
   */
  public String getSignature(){
      try {
          return myds.getString(Fraisonprelevement.Signature);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setSignature(String signature) throws Exception {
      myds.setString(Fraisonprelevement.Signature, signature);
  }

  public String getSignature(ReadRow myds){
      try {
          return myds.getString(Fraisonprelevement.Signature);
      } catch(Exception ex)
      {
         return null;
      }
  }

  public void setSignature(String signature, ReadWriteRow myds) throws Exception {
      myds.setString(Fraisonprelevement.Signature, signature);
  }
  /**
   * Codeobjet is the second integer column besides the user codes and also falls back to 0 on
   * error.
   */
  public int getCodeobjet(){
      try {
          return myds.getInt(Fraisonprelevement.Codeobjet);
      } catch(Exception ex)
      {
         return 0;
      }
  }

  public void setCodeobjet(int codeobjet) throws Exception {
      myds.setInt(Fraisonprelevement.Codeobjet, codeobjet);
  }

  public int getCodeobjet(ReadRow myds){
      try {
          return myds.getInt(Fraisonprelevement.Codeobjet);
      } catch(Exception ex)
      {
         return 0;
      }
  }

  public void setCodeobjet(int codeobjet, ReadWriteRow myds) throws Exception {
      myds.setInt(Fraisonprelevement.Codeobjet, codeobjet);
  }

}
