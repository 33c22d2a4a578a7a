/*
 * Maps rows of the facturehorizontale table onto a DataExpress dataset and turns them into
 * invoices. Each row carries both invoice-header values and line values, and every column gets
 * typed get/set pairs. The constructor registers the category's processes with the find module,
 * then jbInit builds the query, resolver, edit listener and marking column, and setMaster can
 * optionally link the dataset to a master. loadExcelFactureHorizontale reads a spreadsheet or a
 * serialized sheet, resolves person and product codes through a shared cache, and inserts one row
 * per source line. createInvoiceFromFactureHorizontale then walks the rows from the current
 * position and opens a new FactureDataSet header each time the derived invoice key changes. It
 * adds a DetailFactureDataSet line per row and writes the detail code back to the source row.
 */
package evteno.utils.dataset;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetData;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.util.ExcelProvider;
import com.talvalix.util.MdalUtils;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.IsNullTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.ImporteurTable;
import megasoft.util.Reportable;
import megasoft.util.SerializableVector;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.MainClass;
import evteno.utils.ffiles.Ffacturehorizontale;
import evteno.utils.interfaces.IFacturehorizontale;

/**
 * Accessors read and write through myds, which is this dataset, so the no-argument forms act on
 * the current row. The fm and iel fields assigned here are inherited, not declared in this class.
 */
public class FacturehorizontaleDataSet extends SimpleDataSet implements IFacturehorizontale {
    /**
     * Category identifier used as the find-module key in string form, and for the key provider,
     * the edit listener and the Categorie lookups in jbInit.
     */
    public final static int CODE_CATEGORIE = 3220085;
    /**
     * Offset by 10000 from the category code, giving 3230085.
     */
    public final static int CODE_RECHERCHE = CODE_CATEGORIE+10000;
    /**
     * Quoted literal matching the code='-1' condition of the initial query built in jbInit.
     */
    public final static String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME="facturehorizontale";
    /**
     * Alias of this used by the no-argument accessors; the ReadRow and ReadWriteRow overloads take
     * a parameter with the same name, which hides this field so they act on the given row.
     */
    DataSet myds=this;
    /**
     * Re-exposes the find module's colour constant for mandatory fields through this class.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

    //Colonne Marque
    Column marque;


    /**
     * Uses the globally provided find module and no master link.
     */
    public FacturehorizontaleDataSet() {
        this(null, null);
    }

    /**
     * Uses the given find module and no master link.
     */
    public FacturehorizontaleDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    /**
     * Links to ds as master, using the globally provided find module.
     */
    public FacturehorizontaleDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * Every constructor ends here; fm has to be assigned before jbInit runs, because jbInit reads
     * the database, editors and category data from it.
     */
    public FacturehorizontaleDataSet(DataSet ds, LocalFindModule lfm) {
        if (lfm != null) {
            fm=lfm;
        } else {
            // Fallback to the global provider; this cast sits outside the try, so a module of
            // another type raises a ClassCastException that is not wrapped.
            fm=(LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            this.jbInit();
            Categorie ctg=Categorie.get(CODE_CATEGORIE);
            String ccat = CODE_CATEGORIE + "";
            // Processes and reports are registered only while the module reports no dataset under
            // the category's string key.
            if (!fm.hasDataSet(ccat)) {
                // Both processes, the Excel loader and the invoice creator, receive the same
                // module; the report list registered next is empty.
                fm.setProcesses(new Traitement[]{new HInvoiceExcelLoader(fm),new HIInvoiceCreator (fm)}, CODE_CATEGORIE+"");
                fm.setReports(new Reportable[]{
                }, CODE_CATEGORIE+"");
            }
            // The master link is applied after jbInit, because setMaster closes the dataset and
            // replaces the standalone query that jbInit set.
            if (ds != null) {
                this.setMaster(ds);
            }
        } catch (Exception e) {
            // Any setup failure is printed and then rethrown unchecked, so construction fails
            // instead of yielding a partly configured dataset.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs once from the constructor after fm is set, wiring query, marking column, editors, edit
     * listener, resolver and category rules onto this dataset.
     */
    private void jbInit() throws Exception {
        this.setCodeCategorie(CODE_CATEGORIE);
        // select * gives the dataset every column of the table while the condition restricts rows
        // to code '-1'; the true argument asks for the query to run when the dataset opens.
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code='-1'",  null, true, 0));

        //Separateur de dates par defaut
        DateTextFormatter.setDefaultSep('/');
        // A failure to create the marking column is only printed; marque then stays null, and
        // createInvoiceFromFactureHorizontale tests for null before reading it.
        try {
            marque = fm.createMarqueColumn();
            // The column is added to this dataset and asked to sit at ordinal 1 in the column
            // order.
            this.addColumn(marque);marque.setPreferredOrdinal(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        // Key provider and edit listener are both bound to this category; the listener is kept in
        // the inherited iel field and receives this dataset's edit events.
        DistributedKeyProvider keys1=new DistributedKeyProvider(CODE_CATEGORIE);
        iel=new UpdaterEditListener(keys1, fm, CODE_CATEGORIE);
        this.addEditListener(iel);
        // Changes are resolved through the same database the query reads from; the update mode is
        // passed as the raw value 2.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(this.fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        // Category metadata supplies the external link and the list of required fields; a null
        // list leaves no column marked required.
        Categorie c= Categorie.get(CODE_CATEGORIE+"", fm);
        c.createExternalLink(this, fm);
        String[] requis=c.getRequiredFields();
        if (requis!=null) {
            fm.setRequiredColumn(this, requis);
        }
    }
    //Calcul automatique des champs
    class MyCalcListener implements CalcFieldsListener {
        /**
         * Empty body, so no calculated field receives a value from this listener.
         */
        @Override
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) throws DataSetException {
        }
    }

    //React à la modification des colonnes
    class HeureFinChangeListener extends ColumnChangeAdapter {
        /**
         * Empty body, so column changes trigger nothing through this adapter.
         */
        public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {}
    }

    /**
     * Closes the dataset, links it to master and installs a query parameterised by master. The
     * link and the condition are both built from the two empty column arrays below, so the where
     * clause is whatever LocalFindModule.getQueryCondition returns for no columns.
     */
    public void setMaster(DataSet master) throws Exception {
        String[] masterCols=new String[0];
        String[] detailCols=new String []{};
        // The dataset is closed before its master link and query are replaced.
        this.close();
        this.setMasterLink(new MasterLinkDescriptor(master,
                masterCols, detailCols, true,
                true, true));
        this.setQuery(new QueryDescriptor(fm.getDatabase(),
                "select * from "+TABLENAME+" where " + LocalFindModule.getQueryCondition(masterCols, detailCols),master));
    }


    /**
     * The category is fixed by CODE_CATEGORIE; setCategorie and setCodeCategorie below have empty
     * bodies, so neither can change it at run time.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }


    /**
     * String form of the same code, for example "3220085".
     */
    public String getCategorie() {
        return CODE_CATEGORIE+"";
    }

    public void setCategorie(String code) {
    }

    public void setCodeCategorie(int code) {
    }

    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Code
    ////////////////////////////////////////////////////////////////


    public String getCode() {
        // Any exception from the read, such as an unknown column, is turned into null, so null
        // here may also mean the read failed.
        try {
            return myds.getString(Ffacturehorizontale.Code);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the getters, the setters let exceptions from the column write propagate to the
     * caller.
     */
    public void setCode(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Code, value);
    }

    /**
     * Reads the given row rather than the current row of this dataset; the parameter hides the
     * myds field.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Code);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes into the given row instead of this dataset's current row.
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Code, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ ReferenceOperation
    ////////////////////////////////////////////////////////////////


    public String getReferenceOperation() {
        try {
            return myds.getString(Ffacturehorizontale.Reference_operation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setReferenceOperation(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Reference_operation, value);
    }

    public String getReferenceOperation(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Reference_operation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setReferenceOperation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Reference_operation, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ NumeroFacture
    ////////////////////////////////////////////////////////////////


    public String getNumeroFacture() {
        try {
            return myds.getString(Ffacturehorizontale.Numero_facture);
        } catch (Exception e) {
            return null;
        }
    }

    public void setNumeroFacture(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Numero_facture, value);
    }

    public String getNumeroFacture(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Numero_facture);
        } catch (Exception e) {
            return null;
        }
    }

    public void setNumeroFacture(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Numero_facture, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ DateOperation
    ////////////////////////////////////////////////////////////////


    public String getDateOperation() {
        try {
            return myds.getString(Ffacturehorizontale.Date_operation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateOperation(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Date_operation, value);
    }

    public String getDateOperation(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Date_operation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateOperation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Date_operation, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ TypeOperation
    ////////////////////////////////////////////////////////////////


    public String getTypeOperation() {
        try {
            return myds.getString(Ffacturehorizontale.Type_operation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setTypeOperation(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Type_operation, value);
    }

    public String getTypeOperation(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Type_operation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setTypeOperation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Type_operation, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ CategorieFacture
    ////////////////////////////////////////////////////////////////


    public String getCategorieFacture() {
        try {
            return myds.getString(Ffacturehorizontale.Categorie_facture);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCategorieFacture(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Categorie_facture, value);
    }

    public String getCategorieFacture(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Categorie_facture);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCategorieFacture(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Categorie_facture, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ PersonneClient
    ////////////////////////////////////////////////////////////////


    public String getPersonneClient() {
        try {
            return myds.getString(Ffacturehorizontale.Personne_client);
        } catch (Exception e) {
            return null;
        }
    }

    public void setPersonneClient(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Personne_client, value);
    }

    public String getPersonneClient(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Personne_client);
        } catch (Exception e) {
            return null;
        }
    }

    public void setPersonneClient(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Personne_client, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ PersonneFournisseur
    ////////////////////////////////////////////////////////////////


    public String getPersonneFournisseur() {
        try {
            return myds.getString(Ffacturehorizontale.Personne_fournisseur);
        } catch (Exception e) {
            return null;
        }
    }

    public void setPersonneFournisseur(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Personne_fournisseur, value);
    }

    public String getPersonneFournisseur(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Personne_fournisseur);
        } catch (Exception e) {
            return null;
        }
    }

    public void setPersonneFournisseur(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Personne_fournisseur, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ ReferenceFacture
    ////////////////////////////////////////////////////////////////


    public String getReferenceFacture() {
        try {
            return myds.getString(Ffacturehorizontale.Reference_facture);
        } catch (Exception e) {
            return null;
        }
    }

    public void setReferenceFacture(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Reference_facture, value);
    }

    public String getReferenceFacture(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Reference_facture);
        } catch (Exception e) {
            return null;
        }
    }

    public void setReferenceFacture(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Reference_facture, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Designation
    ////////////////////////////////////////////////////////////////


    public String getDesignation() {
        try {
            return myds.getString(Ffacturehorizontale.Designation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDesignation(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Designation, value);
    }

    public String getDesignation(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Designation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDesignation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Designation, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ TauxTva
    ////////////////////////////////////////////////////////////////


    public double getTauxTva() {
        // Numeric getters return 0 on any read failure, so a 0 may be a real zero rate or an
        // unreadable column.
        try {
            return myds.getDouble(Ffacturehorizontale.Taux_tva);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTauxTva(double value) throws Exception {
        myds.setDouble(Ffacturehorizontale.Taux_tva,value);
    }

    public double getTauxTva(ReadRow myds) {
        try {
            return myds.getDouble(Ffacturehorizontale.Taux_tva);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTauxTva(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Ffacturehorizontale.Taux_tva,value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ CodeProduit
    ////////////////////////////////////////////////////////////////


    public String getCodeProduit() {
        // The product code lives in the column named by Ffacturehorizontale.Produit, not a column
        // called code produit.
        try {
            return myds.getString(Ffacturehorizontale.Produit);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCodeProduit(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Produit, value);
    }

    public String getCodeProduit(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Produit);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCodeProduit(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Produit, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Quantite
    ////////////////////////////////////////////////////////////////


    public double getQuantite() {
        try {
            return myds.getDouble(Ffacturehorizontale.Quantite);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setQuantite(double value) throws Exception {
        myds.setDouble(Ffacturehorizontale.Quantite,value);
    }

    public double getQuantite(ReadRow myds) {
        try {
            return myds.getDouble(Ffacturehorizontale.Quantite);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setQuantite(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Ffacturehorizontale.Quantite,value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ PrixUnitaire
    ////////////////////////////////////////////////////////////////


    public double getPrixUnitaire() {
        try {
            return myds.getDouble(Ffacturehorizontale.Prix_unitaire);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setPrixUnitaire(double value) throws Exception {
        myds.setDouble(Ffacturehorizontale.Prix_unitaire,value);
    }

    public double getPrixUnitaire(ReadRow myds) {
        try {
            return myds.getDouble(Ffacturehorizontale.Prix_unitaire);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setPrixUnitaire(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Ffacturehorizontale.Prix_unitaire,value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ FraisApproche
    ////////////////////////////////////////////////////////////////


    public double getFraisApproche() {
        try {
            return myds.getDouble(Ffacturehorizontale.Frais_approche);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setFraisApproche(double value) throws Exception {
        myds.setDouble(Ffacturehorizontale.Frais_approche,value);
    }

    public double getFraisApproche(ReadRow myds) {
        try {
            return myds.getDouble(Ffacturehorizontale.Frais_approche);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setFraisApproche(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble(Ffacturehorizontale.Frais_approche,value);
    }


///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Code_createur
    ////////////////////////////////////////////////////////////////

    public int getCodeCreateur() {
        // int columns follow the same pattern, with 0 as the value returned when the read fails.
        try {
            return myds.getInt(Ffacturehorizontale.Code_createur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeCreateur(int value) throws Exception {
        myds.setInt(Ffacturehorizontale.Code_createur, value);
    }

    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(Ffacturehorizontale.Code_createur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Ffacturehorizontale.Code_createur, value);
    }

    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Code_modificateur
    ////////////////////////////////////////////////////////////////

    public int getCodeModificateur() {
        try {
            return myds.getInt(Ffacturehorizontale.Code_modificateur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeModificateur(int value) throws Exception {
        myds.setInt(Ffacturehorizontale.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(Ffacturehorizontale.Code_modificateur);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Ffacturehorizontale.Code_modificateur, value);
    }

    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Date_creation
    ////////////////////////////////////////////////////////////////

    public String getDateCreation() {
        try {
            return myds.getString(Ffacturehorizontale.Date_creation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateCreation(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Date_creation, value);
    }

    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Date_creation);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Date_creation, value);
    }

    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Date_derniere_maj
    ////////////////////////////////////////////////////////////////

    public String getDateDerniereMaj() {
        try {
            return myds.getString(Ffacturehorizontale.Date_derniere_maj);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Date_derniere_maj);
        } catch (Exception e) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Date_derniere_maj, value);
    }

    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Valide
    ////////////////////////////////////////////////////////////////

    public String getValide() {
        try {
            return myds.getString(Ffacturehorizontale.Valide);
        } catch (Exception e) {
            return null;
        }
    }

    public void setValide(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Valide, value);
    }

    public String getValide(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Valide);
        } catch (Exception e) {
            return null;
        }
    }

    public void setValide(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Valide, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Statutvie
    ////////////////////////////////////////////////////////////////


    public String getCodeStatutVie() {
        // Accessor names say CodeStatutVie while the column constant is Statutvie; both refer to
        // the same column.
        try {
            return myds.getString(Ffacturehorizontale.Statutvie);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCodeStatutVie(String value) throws Exception {
        myds.setString(Ffacturehorizontale.Statutvie, value);
    }

    public String getCodeStatutVie(ReadRow myds) {
        try {
            return myds.getString(Ffacturehorizontale.Statutvie);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception {
        myds.setString(Ffacturehorizontale.Statutvie, value);
    }


    ///////////////////////////////////////////////////////////////
    /// Methode  d'acces au champ Codeobjet
    ////////////////////////////////////////////////////////////////


    public int getCodeobjet() {
        try {
            return myds.getInt(Ffacturehorizontale.Codeobjet);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeobjet(int value) throws Exception {
        myds.setInt(Ffacturehorizontale.Codeobjet, value);
    }

    public int getCodeobjet(ReadRow myds) {
        try {
            return myds.getInt(Ffacturehorizontale.Codeobjet);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCodeobjet(int value, ReadWriteRow myds) throws Exception {
        myds.setInt(Ffacturehorizontale.Codeobjet, value);
    }

    /**
     * Builds the grouping key for createInvoiceFromFactureHorizontale from client, supplier,
     * invoice reference, operation reference, operation type, invoice category and operation date,
     * each followed by a dash, then lowercased. Client C1, supplier F2, references R and OP, type
     * 1, category 2 and date D give c1-f2-r-op-1-2-d-. A null field appears as the text null, and
     * values differing only in case produce the same key.
     */
    public String getIdentifiantFacture() {
        StringBuilder sb=new StringBuilder();
        sb.append(getPersonneClient()).append("-").append(getPersonneFournisseur()).append("-");
        sb.append(getReferenceFacture()).append("-").append(getReferenceOperation()).append("-");
        sb.append(getTypeOperation()).append("-").append(getCategorieFacture()).append("-");
        sb.append(getDateOperation()).append("-");
        return sb.toString().toLowerCase();
    }

    /**
     * Imports one row per source line from excelsource and sheet feuille. When simulation is true,
     * auto-save is switched off for the run and restored in the finally block. Persons and
     * products are resolved by code or pseudo. The first unknown value, or a row missing its date,
     * operation type, category or product, aborts the import with a translated message, and rows
     * posted before that point stay in this dataset.
     */
    public void loadExcelFactureHorizontale(String excelsource, String feuille, boolean simulation) throws Exception {
        ImporteurTable it=new ImporteurTable(fm);
        DataSet fh;
        // Any path containing .xls, which also matches .xlsx, is read through an ExcelProvider on
        // a TableDataSet. Any other source is read by ImporteurTable, and the first returned
        // DataSetData is loaded into a TableDataSet.
        if(excelsource.contains(".xls")) {
            fh=new TableDataSet();
            ExcelProvider provider = new ExcelProvider(fm, excelsource, feuille, TABLENAME, null);
            ((StorageDataSet)fh).setProvider(provider);
        } else {
            SerializableVector sv=it.readExcelData(excelsource, new String[]{feuille});
            fh=new TableDataSet();
            ((DataSetData)sv.get(0)).loadDataSet(fh);
        }

        // An empty source returns before this dataset is opened or its auto-save and event
        // settings are touched.
        if (!fh.isOpen()) {
            fh.open();
        }
        if (fh.getRowCount() == 0) {
            return;
        }

        if (!this.isOpen()) {
            this.open();
        }
        // fh starts on its first row because the do-while handles the current row before calling
        // next().
        fh.first();
        // The original auto-save flag is saved here so the finally block can restore it even when
        // a row fails.
        boolean autoSave=this.isAutoSave();
        if(simulation) {
            this.setAutoSave(false);
        }
        // Dataset events stay off during the bulk insert and are turned back on in finally.
        this.enableDataSetEvents(false);
        try {
            do {
                // A row is inserted for every source line, but the fields are filled and the row
                // posted only when the client value below is non-empty.
                this.insertRow(false);
                String tmp=fh.getString(Ffacturehorizontale.Personne_client);
                if (!fm.estVide(tmp)) {
                    // corresp maps both the spreadsheet value and the resolved code to the code. A
                    // person written once by pseudo and once by code is therefore queried only
                    // once. The map is a field, so it keeps its entries across calls on this
                    // instance.
                    String val = corresp.get(tmp);
                    if (val == null) {
                        // Lookup dataset on table personne, created on first need and reused for
                        // the client, supplier and representative lookups.
                        if (spers == null) {
                            spers = new SimpleDataSet(fm, "personne", false);
                        }
                        // Matches persons whose code or pseudo equals the value; setOperator joins
                        // the two terms with OR.
                        LogicalTerm lt = LT.getLogicalTerm("", "personne");
                        lt.setOperator(" or ");
                        lt.add("code", "=", tmp, "personne");
                        lt.add("pseudo", "=", tmp, "personne");
                        spers.select(lt);
                        // An unknown person stops the whole import with the translated
                        // personne_inconnue text followed by the value.
                        if (spers.getRowCount() == 0) {
                            throw new Exception(this.trans("personne_inconnue") + " " + tmp);
                        }
                        // The code is read from the row spers is positioned on after select.
                        val = spers.getString("code");
                        corresp.put(tmp, val);
                        corresp.put(spers.getString("code"), val);
                    }
                    this.setPersonneClient(val);
                    //Personne Fournisseur
                    tmp = fh.getString(Ffacturehorizontale.Personne_fournisseur);
                    // The supplier goes through the same cached lookup as the client, but without
                    // an emptiness test on the source value.
                    val = corresp.get(tmp);
                    if (val == null) {
                        if (spers == null) {
                            spers = new SimpleDataSet(fm, "personne", false);
                        }
                        LogicalTerm lt = LT.getLogicalTerm("", "personne");
                        lt.setOperator(" or ");
                        lt.add("code", "=", tmp, "personne");
                        lt.add("pseudo", "=", tmp, "personne");
                        spers.select(lt);
                        if (spers.getRowCount() == 0) {
                            throw new Exception(this.trans("personne_inconnue") + " " + tmp);
                        }
                        val = spers.getString("code");
                        corresp.put(tmp, val);
                        corresp.put(spers.getString("code"), val);
                    }
                    this.setPersonneFournisseur(val);
                    //Personne Représentant
                    tmp = fh.getString(Ffacturehorizontale.Personne_representant);
                    // A missing representative becomes an empty string, which skips the lookup.
                    // The column is then set only when the resolved value is non-empty.
                    if (tmp == null) {
                        tmp = "";
                    }
                    val = corresp.get(tmp);
                    if (val == null && !fm.estVide(tmp)) {
                        if (spers == null) {
                            spers = new SimpleDataSet(fm, "personne", false);
                        }
                        LogicalTerm lt = LT.getLogicalTerm("", "personne");
                        lt.setOperator(" or ");
                        lt.add("code", "=", tmp, "personne");
                        lt.add("pseudo", "=", tmp, "personne");
                        spers.select(lt);
                        if (spers.getRowCount() == 0) {
                            throw new Exception(this.trans("personne_inconnue") + " " + tmp);
                        }
                        val = spers.getString("code");
                        corresp.put(tmp, val);
                        corresp.put(spers.getString("code"), val);
                    }
                    if (!fm.estVide(val)) {
                        this.setString(Ffacturehorizontale.Personne_representant, val);
                    }
                    // The operation reference is copied as a string with no type test or
                    // requirement.
                    this.setReferenceOperation(fh.getString(Ffacturehorizontale.Reference_operation));
                    //Num Facture
                    if (fh.getColumn(Ffacturehorizontale.Numero_facture).getDataType() == Variant.STRING) {
                        val = fh.getString(Ffacturehorizontale.Numero_facture);
                    } else {
                        // Numeric cells are cut to an integer and turned into text, so 1234.0
                        // becomes 1234 and 12.7 becomes 12. String cells are used as read.
                        val = (int) (fh.getDouble(Ffacturehorizontale.Numero_facture)) + "";
                    }
                    this.setNumeroFacture(val);
                    //Date Operation
                    if (fh.getColumn(Ffacturehorizontale.Date_operation).getDataType() == Variant.STRING) {
                        val = fh.getString(Ffacturehorizontale.Date_operation);
                    } else {
                        // A non-string date cell is read as a timestamp and formatted by
                        // MdalUtils.getDbDate. Either form then passes through AwtUtils.getDbDate
                        // before being stored.
                        val = MdalUtils.getDbDate(fh.getTimestamp(Ffacturehorizontale.Date_operation));
                    }
                    // An empty date aborts the import; operation type and invoice category are
                    // required in the same way below, while the invoice reference is not checked.
                    if (fm.estVide(val)) {
                        throw new Exception(this.trans("date_inconnue"));
                    }
                    this.setDateOperation(AwtUtils.getDbDate(val));
                    //Type Operation
                    if (fh.getColumn(Ffacturehorizontale.Type_operation).getDataType() == Variant.STRING) {
                        val = fh.getString(Ffacturehorizontale.Type_operation);
                    } else {
                        val = (int) (fh.getDouble(Ffacturehorizontale.Type_operation)) + "";
                    }
                    if (fm.estVide(val)) {
                        throw new Exception(this.trans("type_operation_inconnu"));
                    }
                    this.setTypeOperation(val);
                    //Categorie Facture
                    if (fh.getColumn(Ffacturehorizontale.Categorie_facture).getDataType() == Variant.STRING) {
                        val = fh.getString(Ffacturehorizontale.Categorie_facture);
                    } else {
                        val = (int) (fh.getDouble(Ffacturehorizontale.Categorie_facture)) + "";
                    }
                    if (fm.estVide(val)) {
                        throw new Exception(this.trans("categorie_facture_inconnue"));
                    }
                    this.setCategorieFacture(val);
                    //Reference Facture
                    if (fh.getColumn(Ffacturehorizontale.Reference_facture).getDataType() == Variant.STRING) {
                        val = fh.getString(Ffacturehorizontale.Reference_facture);
                    } else {
                        val = (int) (fh.getDouble(Ffacturehorizontale.Reference_facture)) + "";
                    }
                    // The invoice reference may be empty; it is stored whatever the converted
                    // value is.
                    this.setReferenceFacture(val);
                    this.setDesignation(fh.getString(Ffacturehorizontale.Designation));
                    //Produit
                    if (fh.getColumn(Ffacturehorizontale.Produit).getDataType() == Variant.STRING) {
                        tmp = fh.getString(Ffacturehorizontale.Produit);
                    } else {
                        tmp = (int) (fh.getDouble(Ffacturehorizontale.Produit)) + "";
                    }
                    // The product is required; a cell that converts to an empty value aborts the
                    // import with produit_inconnu.
                    if (fm.estVide(tmp)) {
                        throw new Exception(this.trans("produit_inconnu"));
                    }

                    // Product codes share the corresp map under a pp$- prefix, so they cannot be
                    // confused with person codes of the same text.
                    val = corresp.get("pp$-" + tmp);
                    if (val == null) {
                        // Lookup dataset on table produit, created on first need and reused for
                        // later rows.
                        if (sprod == null) {
                            sprod = new SimpleDataSet(fm, "produit", false);
                        }
                        LogicalTerm lt = LT.getLogicalTerm("", "produit");
                        lt.setOperator(" or ");
                        lt.add("code", "=", tmp, "produit");
                        lt.add("pseudo", "=", tmp, "produit");
                        sprod.select(lt);
                        // An unknown product aborts the import with the translated message
                        // followed by the value.
                        if (sprod.getRowCount() == 0) {
                            throw new Exception(this.trans("produit_inconnu") + " " + tmp);
                        }
                        val = sprod.getString("code");
                        corresp.put("pp$-" + tmp, val);
                        corresp.put("pp$-" + sprod.getString("code"), val);
                    }
                    this.setCodeProduit(val);
                    // Rate, quantity, unit price and approach costs are copied from the source as
                    // doubles without checks.
                    this.setTauxTva(fh.getDouble(Ffacturehorizontale.Taux_tva));
                    this.setQuantite(fh.getDouble(Ffacturehorizontale.Quantite));
                    this.setPrixUnitaire(fh.getDouble(Ffacturehorizontale.Prix_unitaire));
                    this.setFraisApproche(fh.getDouble(Ffacturehorizontale.Frais_approche));

                    // A failure while posting propagates out of the loop; the finally block still
                    // restores auto-save and events.
                    this.post();
                }
            } while (fh.next());
        } finally {
            // Restored whether the loop finished or threw.
            this.setAutoSave(autoSave);
            this.enableDataSetEvents(true);
        }
    }
    /**
     * Keys are raw source values or resolved codes for persons, and pp$- prefixed ones for
     * products; the values are always resolved codes.
     */
    private Map<String, String> corresp=new HashMap<>();
    /**
     * Lookup datasets for personne and produit, kept between calls together with corresp.
     */
    private SimpleDataSet spers,sprod;

    /**
     * Walks from the current row to the end, so the caller has to position the dataset first, as
     * main does with first(). Consecutive eligible rows with the same getIdentifiantFacture key
     * share one invoice header. A row gets a detail line only if its code_detail_facture is empty.
     * Grouping is by adjacency only: keys A, A, B, A give three invoices.
     */
    public void createInvoiceFromFactureHorizontale() throws Exception {
        DataSet  facturehorizontale=this;
        // A closed or empty dataset produces no invoice.
        if (!facturehorizontale.isOpen()||facturehorizontale.getRowCount()==0) {
            return ;
        }
        // The invoice dataset is taken from the find module by its category and cast to
        // FactureDataSet.
        FactureDataSet fds=(FactureDataSet)fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
        // Starts empty; getIdentifiantFacture always holds at least seven dashes, so the first
        // eligible row always opens a header.
        String lastRef="";
        DetailFactureDataSet dfds=fds.getDetailFactureDataSet();
        // The caption calculation option is saved, forced to 0 while invoices are built, and
        // restored in the finally block.
        int defct = DefaultCalcFieldManager.getInstance(fm).getCaptionCalcOption();
        DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
        try {
            // Events are switched off on all three datasets; if any of these steps throws, the
            // error is only printed and generation still runs.
            this.enableDataSetEvents(false);
            fds.enableDataSetEvents(false);
            dfds.open();
            dfds.enableDataSetEvents(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Application parameter erp.hinvgen.usechecked, defaulting to true, decides whether rows
        // left unchecked in the marking column are skipped.
        boolean usemarquage=fm.getBooleanAppliParameter("erp.hinvgen.usechecked", true);
        try {
            // Becomes true once a header has been inserted whose reporter and saveFacture calls
            // are still pending.
            boolean isf=false;
            do {
                // A row has to carry a non-empty operation type, invoice category, supplier,
                // operation date and client; a row failing any of these tests is passed over.
                String temp=this.getTypeOperation();
                //Type Opération
                if (!fm.estVide(temp)) {
                    //Catégorie de facture
                    temp = this.getCategorieFacture();
                    if (!fm.estVide(temp)) {
                        //Personne Fournisseur
                        temp = this.getPersonneFournisseur();
                        if (!fm.estVide(temp)) {
                            //Date Opération
                            temp = this.getDateOperation();
                            if (!fm.estVide(temp)) {
                                //Personne Client
                                temp = this.getPersonneClient();
                                if (!fm.estVide(temp)) {
                                    if(!isActiveData(facturehorizontale)) {
                                        // continue inside a do-while jumps to the next() test, so
                                        // skipped rows still move the cursor forward.
                                        continue;
                                    }
                                    try {
                                        if (usemarquage) {
                                            // With marking on, a row whose marque column is false
                                            // is skipped; if reading it throws, the error is
                                            // printed and the row is processed.
                                            if(marque!=null&&!getBoolean(marque.getColumnName())) {
                                                continue;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    //Facture a saisir
                                    String ref=getIdentifiantFacture();
                                    // A changed key first closes the previous invoice with
                                    // reporter() and then saveFacture(), and only then inserts the
                                    // new header.
                                    if(!ref.equals(lastRef)) {
                                        if(isf) {
                                            fds.reporter();
                                            fds.saveFacture();
                                        }
                                        // Header values come from the first eligible row of each
                                        // group; later rows with the same key only add detail
                                        // lines.
                                        fds.insertRow(false);
                                        fds.setString("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE", getCategorieFacture());
                                        fds.setString("memo_objet", getDesignation());
                                        temp=getString(Ffacturehorizontale.Personne_representant);
                                        // The representative is copied only when the row has one.
                                        if(!fm.estVide(temp)) {
                                            fds.setString("CODE_REPRESENTANT", temp);
                                        }
                                        fds.setString("CODELIVREUR", getPersonneFournisseur());
                                        fds.setString("CODECOMMANDEUR", getPersonneClient());
                                        fds.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", getTypeOperation());
                                        // The stored reference joins the operation and invoice
                                        // references, so OP and R give OP-R.
                                        fds.setString("REFERENCE_FACTURE", getReferenceOperation() + "-" + getReferenceFacture());
                                        fds.setString("DATE_FACTURE", getDateOperation());
                                        fds.post();
                                        // Remembering the key makes the following rows with the
                                        // same key reuse this header.
                                        lastRef=ref;
                                        isf=true;
                                    }
                                    // A row that already holds a detail code gets no new line, so
                                    // a second run over the same rows adds no duplicate lines.
                                    if(!fm.estVide(facturehorizontale.getString("code_detail_facture"))||!isActiveData(facturehorizontale)) {
                                        continue;
                                    }

                                    // The detail dataset is fetched again from fds for each line
                                    // and opened if it is closed.
                                    dfds=fds.getDetailFactureDataSet();
                                    if(!dfds.isOpen()) {
                                        dfds.open();
                                    }
                                    dfds.insertRow(false);
                                    // Line values are copied from the current source row: product,
                                    // quantity, unit price, approach costs and VAT rate.
                                    dfds.setString("CODEPRODUIT", getCodeProduit());
                                    dfds.setDouble("QUANTITE", getQuantite());
                                    dfds.setDouble("MONTANTUNITAIRE",getPrixUnitaire());
                                    dfds.setDouble("FRAIS_APPROCHE", getFraisApproche());
                                    dfds.setDouble("TAUXTVA",getTauxTva());
                                    dfds.post();
                                    // The new detail's code is written back and posted. This marks
                                    // the source row as invoiced, and main selects only rows where
                                    // this column is null.
                                    facturehorizontale.setString("code_detail_facture",dfds.getString("code"));
                                    facturehorizontale.post();
                                }
                            }
                        }
                    }
                }
            } while (facturehorizontale.next());
            // The last open invoice is not followed by a key change, so it is closed here.
            if(isf) {
                fds.reporter();
                fds.saveFacture();
            }
        } finally {
            // Restores the caption option and re-enables events even when an invoice save throws.
            DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);
            fds.enableDataSetEvents(true);
            this.enableDataSetEvents(true);
            dfds.enableDataSetEvents(true);
        }
    }

    /**
     * Entry point that invoices every row with no detail code and the statutvie value 321, using
     * the application's find module.
     */
    public static void main(String []args) throws Exception{
        LocalFindModule lfm = MainClass.getFindModule();
        FacturehorizontaleDataSet fhd=new FacturehorizontaleDataSet(lfm);
        LogicalTerm lt=LT.getLogicalTerm("", TABLENAME);
        // Rows that already received a detail line are left out.
        lt.add(new IsNullTerm("code_detail_facture"));
        lt.add(Ffacturehorizontale.Statutvie, "=","321", TABLENAME);
        fhd.select(lt);
        // first() is required because createInvoiceFromFactureHorizontale starts at the current
        // row.
        fhd.first();
        fhd.createInvoiceFromFactureHorizontale();
    }
}
