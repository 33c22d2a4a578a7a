/*
 * Binds a data set to the "modeleecheancier" table and exposes one get/set pair per column. The
 * constructor picks a find module `fm` (the one passed in, or the provider's), then `jbInit`
 * builds a query on it and wires editors, a key-based edit listener, a resolver, external links
 * and required columns. If a master data set is given, `setMaster` runs last and replaces the
 * initial query with one driven by that master. Getters swallow any exception and return null or
 * 0; setters let exceptions reach the caller.
 */
package com.talvalix.erp.finance.impl;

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
import com.talvalix.erp.finance.IModeleecheancier;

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

public class ModeleecheancierDataSet extends SimpleDataSet implements IModeleecheancier {

  /**
   * Category code passed to the category lookup, editor setup, key provider and edit listener, so
   * all of them refer to the same category.
   */
  public static final int CODE_CATEGORIE = 3217807 ;
  public static final int CODE_RECHERCHE = 3227807 ;
  /**
   * Already quoted, because it is concatenated straight into the initial WHERE clause; that query
   * matches only rows whose code equals this literal.
   */
  public static final  String CODE_IND_EMPTY_REQ = "'-1'";
  public static final  String TABLENAME = "modeleecheancier";

  /**
   * Self-reference read by the no-argument accessors; the overloads that take a row declare a
   * parameter of the same name, which shadows this field.
   */
  DataSet myds = this;

  public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.
      COULEUR_CHAMP_OBLIGATOIRE;
  Table table;


  /**
   * Delegates with no master and no explicit find module, so the module comes from
   * `FindModuleProvider`.
   */
  public ModeleecheancierDataSet() {
    this(null, null);
  }
  public ModeleecheancierDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }
  public ModeleecheancierDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * `fm` must be set before `jbInit`, which reads the database and category data from it. Any
   * exception is printed and not rethrown, so the object still gets built, possibly only partly
   * configured.
   */
  public ModeleecheancierDataSet(DataSet ds, LocalFindModule lfm) {
    if (lfm != null) {
      fm = lfm;
    } else {
      fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }

    try {
      jbInit();
      megasoft.search.Categorie.get(CODE_CATEGORIE);
      String ccat = String.valueOf(CODE_CATEGORIE);
      // Registers empty process and report arrays only when the module has no data set yet under
      // this category string, so registrations that already exist are kept.
      if (!fm.hasDataSet(ccat)) {
        fm.setProcesses(new Traitement[0], ccat);
        fm.setReports(new Reportable[0], ccat);
      }
      // Runs after `jbInit` so that the master-driven query replaces the initial one rather than
      // being overwritten by it.
      if (ds != null) {
        setMaster(ds);
      }
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Order matters here. The query needs `fm.getDatabase()`, the edit listener needs the key
   * provider built just before it, and required columns can only be set once the category has been
   * fetched.
   */
  private void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from "+TABLENAME+" where code=" + CODE_IND_EMPTY_REQ,
                                 null, true, 0));
    // Static call, so the '/' separator becomes the default for every `DateTextFormatter` user,
    // not just this data set.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, CODE_CATEGORIE, true);
    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    
    // Stored in the inherited `iel` field and then registered, so edits on this data set go
    // through the updater listener for this category.
    iel = new  UpdaterEditListener(keys, fm, CODE_CATEGORIE);
    addEditListener(iel);
    // Writes go back through a resolver on the same database as the query.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
    Categorie c = megasoft.search.Categorie.get(String.valueOf(CODE_CATEGORIE),
        fm);
    c.createExternalLink(this, fm);
    // Required fields come from the category definition; when it returns null, no required-column
    // rule is applied.
    String[] requis = c.getRequiredFields();
    if (requis != null) {
      fm.setRequiredColumn(this, requis);
    }
  }

  class MyCalcListener implements CalcFieldsListener {
    public void calcFields(ReadRow readrow, DataRow datarow, boolean partial) throws
        DataSetException {}
  }

  class HeureFinChangeListener extends ColumnChangeAdapter {
    public void changed(DataSet dataset, Column column, Variant variant) throws
        DataSetException {}
  }


  /**
   * Closes the data set before swapping the master link and query, so the next open runs the new
   * statement. The master and detail column arrays are empty, and the same arrays go to both the
   * link and `fm.getQueryCondition`, so the WHERE clause depends only on what that condition
   * returns for them. The master is passed as the query's parameter source.
   */
  public void setMaster(DataSet master) throws Exception {
    String[] masterCols = {};
    String[] detailCols = {};
    close();
    setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true,
                                           true, true));
    Database database = fm.getDatabase();
    setQuery(new QueryDescriptor(database,
                                 "select * from "+TABLENAME+" where " +
                                 fm.getQueryCondition(masterCols, detailCols),
                                 master));

  }

  public int getCodeCategorie() {
    return CODE_CATEGORIE;
  }

  /**
   * Returns the same digits as `CODE_CATEGORIE`, written as a literal; if the constant changes,
   * this string must change with it.
   */
  public String getCategorie() {
    return "3217807";
  }

  public void setCategorie(String val) {
  }

  /**
   * Overrides the inherited setter with an empty body, so the `setCodeCategorie` call in `jbInit`
   * changes nothing and `getCodeCategorie` keeps returning the constant.
   */
  public void setCodeCategorie(int val) {
  }

    /**
     * Reads the current row of this data set. Any exception becomes null, so a caller cannot tell
     * a failed read from a null value.
     */
    public String getCode() {
      try {
        return myds.getString("code");
      } catch (Exception ig) {
        return null;
      }
    }

    /**
     * Writes to the current row; exceptions from the data set reach the caller.
     */
    public void setCode(String val) throws Exception {
      myds.setString("code", val);
    }

    /**
     * The parameter shadows the `myds` field, so this reads the given row instead of this data
     * set's current row. Any exception again gives null.
     */
    public String getCode(ReadRow myds) {
      try {
        return myds.getString("code");
      } catch (Exception ig) {
        return null;
      }
    }

    /**
     * Writes into the given row, which may belong to another data set that has a "code" column.
     */
    public void setCode(String val, ReadWriteRow myds) throws Exception {
      myds.setString("code", val);
    }

    /**
     * The designation accessors follow the same pattern as code: null on any read failure,
     * exceptions passed on when writing.
     */
    public String getDesignation() {
      try {
        return myds.getString("designation");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setDesignation(String val) throws Exception {
      myds.setString("designation", val);
    }

    public String getDesignation(ReadRow myds) {
      try {
        return myds.getString("designation");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setDesignation(String val, ReadWriteRow myds) throws Exception {
      myds.setString("designation", val);
    }

    /**
     * Returns 0 on any exception, so a rate of 0 and a failed read look the same to the caller.
     */
    public double getTauxPrincipal() {
      try {
        return myds.getDouble("taux_principal");
      } catch (Exception ig) {
        return 0;
      }
    }

    public void setTauxPrincipal(double val) throws Exception {
      myds.setDouble("taux_principal", val);
    }

    /**
     * Row-based variant; the same 0 fallback applies to the given row.
     */
    public double getTauxPrincipal(ReadRow myds) {
      try {
        return myds.getDouble("taux_principal");
      } catch (Exception ig) {
        return 0;
      }
    }

    public void setTauxPrincipal(double val, ReadWriteRow myds) throws Exception {
      myds.setDouble("taux_principal", val);
    }

    /**
     * Interest rate, read as a double with the same 0 fallback as the principal rate.
     */
    public double getTauxInterets() {
      try {
        return myds.getDouble("taux_interets");
      } catch (Exception ig) {
        return 0;
      }
    }

    public void setTauxInterets(double val) throws Exception {
      myds.setDouble("taux_interets", val);
    }

    public double getTauxInterets(ReadRow myds) {
      try {
        return myds.getDouble("taux_interets");
      } catch (Exception ig) {
        return 0;
      }
    }

    public void setTauxInterets(double val, ReadWriteRow myds) throws Exception {
      myds.setDouble("taux_interets", val);
    }

    /**
     * Read as an int; 0 is returned both for a stored zero and for any failed read.
     */
    public int getNombreEcheances() {
      try {
        return myds.getInt("nombre_echeances");
      } catch (Exception ig) {
        return 0;
      }
    }

    public void setNombreEcheances(int val) throws Exception {
      myds.setInt("nombre_echeances", val);
    }

    /**
     * Reads the count from the given row rather than the current one.
     */
    public int getNombreEcheances(ReadRow myds) {
      try {
        return myds.getInt("nombre_echeances");
      } catch (Exception ig) {
        return 0;
      }
    }

    public void setNombreEcheances(int val, ReadWriteRow myds) throws Exception {
      myds.setInt("nombre_echeances", val);
    }

    /**
     * The column name ends with an underscore; every reference here uses that exact spelling, so
     * keep it if the column is renamed.
     */
    public String getPeriodiciteEcheance() {
      try {
        return myds.getString("periodicite_echeance_");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setPeriodiciteEcheance(String val) throws Exception {
      myds.setString("periodicite_echeance_", val);
    }

    public String getPeriodiciteEcheance(ReadRow myds) {
      try {
        return myds.getString("periodicite_echeance_");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setPeriodiciteEcheance(String val, ReadWriteRow myds) throws Exception {
      myds.setString("periodicite_echeance_", val);
    }

    /**
     * The method name differs from the column: these accessors target "memo_parametres".
     */
    public String getParametres() {
      try {
        return myds.getString("memo_parametres");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setParametres(String val) throws Exception {
      myds.setString("memo_parametres", val);
    }

    /**
     * Row-based read of the same memo column.
     */
    public String getParametres(ReadRow myds) {
      try {
        return myds.getString("memo_parametres");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setParametres(String val, ReadWriteRow myds) throws Exception {
      myds.setString("memo_parametres", val);
    }

    /**
     * Holds another model's value as a string. No lookup or validation is made here; the value is
     * stored as given.
     */
    public String getModeleEcheancierRemplacement() {
      try {
        return myds.getString("modele_echeancier_remplacement");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierRemplacement(String val) throws Exception {
      myds.setString("modele_echeancier_remplacement", val);
    }

    public String getModeleEcheancierRemplacement(ReadRow myds) {
      try {
        return myds.getString("modele_echeancier_remplacement");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierRemplacement(String val, ReadWriteRow myds) throws Exception {
      myds.setString("modele_echeancier_remplacement", val);
    }

    /**
     * Same string-only handling as the replacement model column.
     */
    public String getModeleEcheancierReport() {
      try {
        return myds.getString("modele_echeancier_report");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierReport(String val) throws Exception {
      myds.setString("modele_echeancier_report", val);
    }

    public String getModeleEcheancierReport(ReadRow myds) {
      try {
        return myds.getString("modele_echeancier_report");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierReport(String val, ReadWriteRow myds) throws Exception {
      myds.setString("modele_echeancier_report", val);
    }

    /**
     * Stored as a plain string; nothing here checks that the referenced model exists.
     */
    public String getModeleEcheancierPenalite() {
      try {
        return myds.getString("modele_echeancier_penalite");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierPenalite(String val) throws Exception {
      myds.setString("modele_echeancier_penalite", val);
    }

    public String getModeleEcheancierPenalite(ReadRow myds) {
      try {
        return myds.getString("modele_echeancier_penalite");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierPenalite(String val, ReadWriteRow myds) throws Exception {
      myds.setString("modele_echeancier_penalite", val);
    }

    /**
     * Same pattern as the penalty model column, on "modele_echeancier_interet".
     */
    public String getModeleEcheancierInteret() {
      try {
        return myds.getString("modele_echeancier_interet");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierInteret(String val) throws Exception {
      myds.setString("modele_echeancier_interet", val);
    }

    public String getModeleEcheancierInteret(ReadRow myds) {
      try {
        return myds.getString("modele_echeancier_interet");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setModeleEcheancierInteret(String val, ReadWriteRow myds) throws Exception {
      myds.setString("modele_echeancier_interet", val);
    }

    /**
     * The column name starts with a capital C and is used exactly as spelled in all four
     * accessors.
     */
    public String getCodeProduitPenalite() {
      try {
        return myds.getString("Code_produit_penalite");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCodeProduitPenalite(String val) throws Exception {
      myds.setString("Code_produit_penalite", val);
    }

    public String getCodeProduitPenalite(ReadRow myds) {
      try {
        return myds.getString("Code_produit_penalite");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCodeProduitPenalite(String val, ReadWriteRow myds) throws Exception {
      myds.setString("Code_produit_penalite", val);
    }

    /**
     * Same capitalised spelling as the penalty product column; keep both consistent when editing.
     */
    public String getCodeProduitInteret() {
      try {
        return myds.getString("Code_produit_interet");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCodeProduitInteret(String val) throws Exception {
      myds.setString("Code_produit_interet", val);
    }

    public String getCodeProduitInteret(ReadRow myds) {
      try {
        return myds.getString("Code_produit_interet");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCodeProduitInteret(String val, ReadWriteRow myds) throws Exception {
      myds.setString("Code_produit_interet", val);
    }

    /**
     * The formula is kept as a plain string; nothing in this class parses or evaluates it.
     */
    public String getFormulePenaliteReport() {
      try {
        return myds.getString("formule_penalite_report");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setFormulePenaliteReport(String val) throws Exception {
      myds.setString("formule_penalite_report", val);
    }

    public String getFormulePenaliteReport(ReadRow myds) {
      try {
        return myds.getString("formule_penalite_report");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setFormulePenaliteReport(String val, ReadWriteRow myds) throws Exception {
      myds.setString("formule_penalite_report", val);
    }

    /**
     * String column read and written directly; no value set is enforced here.
     */
    public String getClasseEcheancier() {
      try {
        return myds.getString("classe_echeancier");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setClasseEcheancier(String val) throws Exception {
      myds.setString("classe_echeancier", val);
    }

    public String getClasseEcheancier(ReadRow myds) {
      try {
        return myds.getString("classe_echeancier");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setClasseEcheancier(String val, ReadWriteRow myds) throws Exception {
      myds.setString("classe_echeancier", val);
    }

    /**
     * Same direct string access, with null on read failure.
     */
    public String getTypeDateEcheance() {
      try {
        return myds.getString("type_date_echeance");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setTypeDateEcheance(String val) throws Exception {
      myds.setString("type_date_echeance", val);
    }

    public String getTypeDateEcheance(ReadRow myds) {
      try {
        return myds.getString("type_date_echeance");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setTypeDateEcheance(String val, ReadWriteRow myds) throws Exception {
      myds.setString("type_date_echeance", val);
    }

    /**
     * Key column accessors follow the same rules: null on read failure, exceptions passed on when
     * writing.
     */
    public String getCleDateRecapPen() {
      try {
        return myds.getString("cle_date_recap_pen");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCleDateRecapPen(String val) throws Exception {
      myds.setString("cle_date_recap_pen", val);
    }

    public String getCleDateRecapPen(ReadRow myds) {
      try {
        return myds.getString("cle_date_recap_pen");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCleDateRecapPen(String val, ReadWriteRow myds) throws Exception {
      myds.setString("cle_date_recap_pen", val);
    }

    /**
     * Last accessor group, matching the penalty key pair but on "cle_date_recap_interet".
     */
    public String getCleDateRecapInteret() {
      try {
        return myds.getString("cle_date_recap_interet");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCleDateRecapInteret(String val) throws Exception {
      myds.setString("cle_date_recap_interet", val);
    }

    public String getCleDateRecapInteret(ReadRow myds) {
      try {
        return myds.getString("cle_date_recap_interet");
      } catch (Exception ig) {
        return null;
      }
    }

    public void setCleDateRecapInteret(String val, ReadWriteRow myds) throws Exception {
      myds.setString("cle_date_recap_interet", val);
    }





}
