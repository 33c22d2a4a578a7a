/*
 * Data set over the "interet" table that holds interest rows for the "interet" category. The full
 * constructor picks a find module, either the given one or the provider's default. It then runs
 * jbInit, registers the category's processes, and optionally links a master data set. jbInit sets
 * an initial query on code '-1', adds a montant_total column that sums montant_interet, and
 * installs editors, a key-generating edit listener, a QueryResolver and the required columns. Each
 * column has a getter/setter pair working on this data set's current row, plus an overload working
 * on a given row. Getters swallow any exception and return null or 0, while setters let exceptions
 * propagate.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.ffiles.Fcomptepersonne;
import com.talvalix.erp.ffiles.Finteret;
import com.talvalix.erp.finance.IInteret;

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

public class InteretDataSet extends SimpleDataSet implements IInteret{
    
    /**
     * The same number serves as the category code, as the seed of the key provider, and, as a
     * string, as the key under which processes and reports are registered on the find module.
     */
    public static final int CODE_CATEGORIE = 3217811;
    public static final int CODE_RECHERCHE = 3227811;
    /**
     * A quoted SQL literal equal to the code that the initial query in jbInit filters on.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "interet";

    /**
     * Set to this in the constructor, so the accessors without a row argument read and write the
     * current row of this data set.
     */
    DataSet myds;    
    public static final Color COULEUR_CHAMP_OBLIGATOIRE =
    LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;

    /**
     * Constructeur sans parametre. Cree un dataset avec le module de recherche par defaut
     */
    public InteretDataSet() {
        // Null master means no master link is set, and null lfm means the default find module is
        // used.
        this(null, null);
    }

    /**
     * Constructeur prenant le module de recherche. Cree un dataset avec le module de recherche lfm
     */
    public InteretDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }
    
     /**
     * Constructeur prenant le dataset maitre
     * @param ds dataset maitre
     */
    public InteretDataSet(DataSet ds) {
        this(ds, null); 
    }
    
    /**
     * Constructeur prenant le dataset maitre et le module de recherche
     * @param ds dataset maitre
     * @param lfm le module de recherche en cours
     */
    public InteretDataSet(DataSet ds, LocalFindModule lfm) {
        myds = this;    
        if(lfm != null) {
            fm = lfm;
        } else {
            // Used when no find module is passed; the provider's module must be a LocalFindModule
            // or this cast fails.
            fm = (LocalFindModule)FindModuleProvider.getFindModule();
        }
        // Any setup exception is printed and rethrown unchecked, so no partly configured dataset
        // is returned.
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = CODE_CATEGORIE+"";
            // Processes and reports are set only when fm.hasDataSet(ccat) is false; otherwise
            // earlier registrations are left as they are.
            if(!fm.hasDataSet(ccat)) {
                // The single process registered for this category is a ReporteurEcheanceLoyer
                // bound to the same find module.
                fm.setProcesses(new Traitement[] {
                    new ReporteurEcheanceLoyer(fm)
                }, ccat);

                fm.setReports(new Reportable[0], ccat);
            }
            // Runs after jbInit, so the master-linked query from setMaster replaces the initial
            // code '-1' query.
            if(ds != null)
                setMaster(ds);
        } catch(Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }
    
    Fcomptepersonne fcp = new Fcomptepersonne();
    Finteret fi = new Finteret();

    /**
     * Configures query, columns, listeners and resolver; it must run before the data set is
     * opened, and setMaster relies on it having run first.
     */
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // Until another query is set, opening loads only rows whose code is '-1'.
        setQuery(new QueryDescriptor(fm.getDatabase(),"select * from interet where code='-1'",null,true,0));
        // A static setting, so every DateTextFormatter in the process uses '/' from here on, not
        // just this data set.
        DateTextFormatter.setDefaultSep('/');
        
        Column totalMontant = fm.createAggDoubleColumn("montant_total");
        addColumn(totalMontant);
        // The null grouping sums montant_interet over all rows: rows with 10.5 and 4.5 give
        // montant_total 15.0.
        totalMontant.setAgg(new AggDescriptor(null, "montant_interet", new SumAggOperator()));
        
        fm.setEditors(this,false,CODE_CATEGORIE,true);        
        DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
        // iel is not declared in this class, so it is the inherited SimpleDataSet field; the
        // listener gets keys from the category-based key provider when rows are edited.
        iel = new UpdaterEditListener(keys1,fm,CODE_CATEGORIE);
        addEditListener(iel);
        // Saves are written back to the database of the find module this data set uses.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);
        Categorie c = Categorie.get(""+CODE_CATEGORIE, fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        // Required columns are marked only when the category returns a non-null list.
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
    }
    
    class MyCalcListener implements CalcFieldsListener
    {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean forceRecalc)
        throws DataSetException {
         
        }
    
    }
    
    class HeureFinChangeListener extends ColumnChangeAdapter {
        
        public void changed(DataSet ds, Column changedColumn, Variant newValue) throws DataSetException {
       
        }
         
    }
    
    /**
     * Closes the data set, then replaces both the master link and the query; the master is passed
     * to the QueryDescriptor as its parameter row.
     */
    public void setMaster(DataSet master) throws Exception {
       
        // Both column lists are empty, so the link names no columns, and the WHERE condition comes
        // from LocalFindModule.getQueryCondition on empty lists.
        String[] masterCols = new String[0];
        String[] detailCols = new String[0];
        close();
        setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true,
            true, true));
        Database database = fm.getDatabase();
        setQuery(new QueryDescriptor(database,
            "select * from "+TABLENAME+" where "+LocalFindModule.getQueryCondition(masterCols, detailCols),
            master));
    }
    /**
     * getCodeCategorie always returns the constant, whatever is passed to setCategorie or
     * setCodeCategorie.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }
    
    public String getCategorie() {
        return CODE_CATEGORIE+"";
    }
    
     /**
     * Modifie la categorie. Sans effet.
     * @param code String
     */
    public void setCategorie(String code) {}
    
    /**
     * Does nothing, so the setCodeCategorie call in jbInit has no effect on the category.
     */
    public void setCodeCategorie(int code) {}
    /**
     * La clé primaire
     * @return String
     */
    public String getCode() {
        // Reads the current row; any exception, such as a closed data set or a missing column,
        // gives null, so null also means "not readable".
        try { return myds.getString("code"); } catch(Exception ig) { return null; }
    }

    /**
     * Unlike the getters, setters propagate exceptions from the data set.
     */
    public void setCode(String value) throws Exception {
        myds.setString("code",value);
    }
    /**
     * The parameter shadows the field myds, so this reads the given row, not the current row of
     * this data set.
     */
    public String getCode(ReadRow myds) {
        try{ return myds.getString("code"); } catch(Exception ig) { return null; }
    }
    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code",value);
    }
    /**
     * Clé primaire échéance
     * @return String
     */
    public String getCodeEcheance() {
        try { return myds.getString("code_echeance"); } catch(Exception ig) { return null; }
    }

    public void setCodeEcheance(String value) throws Exception {
        myds.setString("code_echeance",value);
    }
    public String getCodeEcheance(ReadRow myds) {
        try{ return myds.getString("code_echeance"); } catch(Exception ig) { return null; }
    }
    public void setCodeEcheance(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_echeance",value);
    }
    /**
     * Le code client
     * @return String
     */
    public String getCodePersonne() {
        try { return myds.getString("code_personne"); } catch(Exception ig) { return null; }
    }

    public void setCodePersonne(String value) throws Exception {
        myds.setString("code_personne",value);
    }
    public String getCodePersonne(ReadRow myds) {
        try{ return myds.getString("code_personne"); } catch(Exception ig) { return null; }
    }
    public void setCodePersonne(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_personne",value);
    }
    /**
     * Le code produit
     * @return String
     */
    public String getCodeProduit() {
        try { return myds.getString("code_produit"); } catch(Exception ig) { return null; }
    }

    public void setCodeProduit(String value) throws Exception {
        myds.setString("code_produit",value);
    }
    public String getCodeProduit(ReadRow myds) {
        try{ return myds.getString("code_produit"); } catch(Exception ig) { return null; }
    }
    public void setCodeProduit(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_produit",value);
    }
    /**
     * Montant sur le principal d'un engagement
     * @return double
     */
    public double getMontantPrincipal() {
        // Double getters return 0.0 on failure, which cannot be told apart from a stored zero.
        try { return myds.getDouble("montant_principal"); } catch(Exception ig) { return 0.0; }
    }

    public void setMontantPrincipal(double value) throws Exception {
        myds.setDouble("montant_principal",value);
    }
    public double getMontantPrincipal(ReadRow myds) {
        try{ return myds.getDouble("montant_principal"); } catch(Exception ig) { return 0.0; }
    }
    public void setMontantPrincipal(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("montant_principal",value);
    }
	
    /**
     * Taux de calcul intéress
     * @return double
     */
    public double getTaux() {
        try { return myds.getDouble("taux"); } catch(Exception ig) { return 0.0; }
    }

    public void setTaux(double value) throws Exception {
        myds.setDouble("taux",value);
    }
    public double getTaux(ReadRow myds) {
        try{ return myds.getDouble("taux"); } catch(Exception ig) { return 0.0; }
    }
    public void setTaux(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("taux",value);
    }
    /**
     * Résultat de l'application du pourcentage sur le solde restant de
     * l'échéance
     * @return double
     */
    public double getMontantInteret() {
        // This is the column summed into montant_total by the aggregate set in jbInit.
        try { return myds.getDouble("montant_interet"); } catch(Exception ig) { return 0.0; }
    }

    public void setMontantInteret(double value) throws Exception {
        myds.setDouble("montant_interet",value);
    }
    public double getMontantInteret(ReadRow myds) {
        try{ return myds.getDouble("montant_interet"); } catch(Exception ig) { return 0.0; }
    }
    public void setMontantInteret(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("montant_interet",value);
    }
    /**
     * La date ou l'intéres a été calculé et enregistré
     * @return String
     */
    public String getDateGeneration() {
        // Dates are read and written as strings; no format is checked here.
        try{ return myds.getString("date_generation"); } catch(Exception ig) { return null; }
    }

    public void setDateGeneration(String dateString) throws Exception {
        myds.setString("date_generation",dateString);
    }
    public String getDateGeneration(ReadRow myds) {
        try{ return myds.getString("date_generation"); } catch(Exception ig) { return null; }
    }
    public void setDateGeneration(String dateString, ReadWriteRow myds) throws Exception {
        myds.setString("date_generation",dateString);
    }
    /**
     * La date de recapitalisation
     * @return String
     */
    public String getDateRecapitalisation() {
        try{ return myds.getString("date_recapitalisation"); } catch(Exception ig) { return null; }
    }

    public void setDateRecapitalisation(String dateString) throws Exception {
        myds.setString("date_recapitalisation",dateString);
    }
    public String getDateRecapitalisation(ReadRow myds) {
        try{ return myds.getString("date_recapitalisation"); } catch(Exception ig) { return null; }
    }
    public void setDateRecapitalisation(String dateString, ReadWriteRow myds) throws Exception {
        myds.setString("date_recapitalisation",dateString);
    }
    /**
     * La date de valeur
     * @return String
     */
    public String getDateValeur() {
        try{ return myds.getString("date_valeur"); } catch(Exception ig) { return null; }
    }

    public void setDateValeur(String dateString) throws Exception {
        myds.setString("date_valeur",dateString);
    }
    public String getDateValeur(ReadRow myds) {
        try{ return myds.getString("date_valeur"); } catch(Exception ig) { return null; }
    }
    public void setDateValeur(String dateString, ReadWriteRow myds) throws Exception {
        myds.setString("date_valeur",dateString);
    }
 

    /**
     * The flag is handled as a free string; no allowed values are enforced here.
     */
    public String getComptabilise() {
        try{ return myds.getString("comptabilise"); } catch(Exception ig) { return null; }
    }
    public void setComptabilise(String value) throws Exception  {
        myds.setString("comptabilise", value);
    }
    public String getComptabilise(ReadRow myds) {
        try{ return myds.getString("comptabilise"); } catch(Exception ig) { return null; }
    }
    public void setComptabilise(String value, ReadWriteRow myds) throws Exception  {
        myds.setString("comptabilise", value);
    }

    
    /**
     * Same string handling as comptabilise: stored and returned unchanged.
     */
    public String getVentile() {
        try{ return myds.getString("ventile"); } catch(Exception ig) { return null; }
    }
    public void setVentile(String value) throws Exception  {
        myds.setString("ventile", value);
    }
    public String getVentile(ReadRow myds) {
        try{ return myds.getString("ventile"); } catch(Exception ig) { return null; }
    }
    public void setVentile(String value, ReadWriteRow myds) throws Exception  {
        myds.setString("ventile", value);
    }
    /**
     * Clé étrangère
     * @return String
     */
    public String getCodeFacture() {
        // Returns null both when the column is null and when it cannot be read.
        try{ return myds.getString("code_facture"); } catch(Exception ig) { return null; }
    }
    public void setCodeFacture(String value) throws Exception  {
        myds.setString("code_facture", value);
    }
    public String getCodeFacture(ReadRow myds) {
        try{ return myds.getString("code_facture"); } catch(Exception ig) { return null; }
    }
    public void setCodeFacture(String value, ReadWriteRow myds) throws Exception  {
        myds.setString("code_facture", value);
    }
    /**
     * Clé de gestion de la hierarchie
     * @return String
     */
    public String getCodeParent() {
        // Read and written like the other string columns; nothing here checks that the parent code
        // exists.
        try{ return myds.getString("code_parent"); } catch(Exception ig) { return null; }
    }
    public void setCodeParent(String value) throws Exception  {
        myds.setString("code_parent", value);
    }
    public String getCodeParent(ReadRow myds) {
        try{ return myds.getString("code_parent"); } catch(Exception ig) { return null; }
    }
    public void setCodeParent(String value, ReadWriteRow myds) throws Exception  {
        myds.setString("code_parent", value);
    }
    
    public int getMaxchild() {
        // Int getters return 0 on failure, the same as a stored zero.
        try{ return myds.getInt("maxchild"); } catch(Exception ig) { return 0; }
    }
    public void setMaxchild(int value) throws Exception  {
        myds.setInt("maxchild", value);
    }
    public int getMaxchild(ReadRow myds) {
        try{ return myds.getInt("maxchild"); } catch(Exception ig) { return 0; }
    }
    public void setMaxchild(int value, ReadWriteRow myds) throws Exception  {
        myds.setInt("maxchild", value);
    }
    /**
     * Niveau dans l'arbre
     * @return int
     */
    public int getLevel() {
        // Same failure rule: an unreadable level reads as 0.
        try{ return myds.getInt("level"); } catch(Exception ig) { return 0; }
    }
    public void setLevel(int value) throws Exception  {
        myds.setInt("level", value);
    }
    public int getLevel(ReadRow myds) {
        try{ return myds.getInt("level"); } catch(Exception ig) { return 0; }
    }
    public void setLevel(int value, ReadWriteRow myds) throws Exception  {
        myds.setInt("level", value);
    }
    /**
     * Chemin dans l'arbre
     * @return String
     */
    public String getPath() {
        // Same failure rule as the other string getters: an unreadable path reads as null.
        try{ return myds.getString("path"); } catch(Exception ig) { return null; }
    }
    public void setPath(String value) throws Exception  {
        myds.setString("path", value);
    }
    public String getPath(ReadRow myds) {
        try{ return myds.getString("path"); } catch(Exception ig) { return null; }
    }
    public void setPath(String value, ReadWriteRow myds) throws Exception  {
        myds.setString("path", value);
    }
}
