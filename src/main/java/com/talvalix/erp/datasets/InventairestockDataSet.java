/*
 * Wraps the inventairestock table as a dataset tied to the shared find module. Construction sets
 * the query, editors, required columns, an edit listener with distributed keys, a query resolver
 * and, when the find module has no dataset for the category yet, the category's processes. Typed
 * getters and setters read or write one column, either on this dataset's current row or on a row
 * passed in. Two batch operations walk the master rows from the current position to the last, each
 * with its detailinventaire lines. One writes a stock-deviation slip with movement lines; the
 * other fills theoretical stock and cost from a valued stock report.
 */
package com.talvalix.erp.datasets;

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
import com.talvalix.erp.ffiles.Finventairestock;
import com.talvalix.erp.valueobject.IInventairestock;
import com.talvalix.util.ValidProcess;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.EtatStockValoriseCommercialDataSet;
import evteno.MainClass;
import evteno.MouvementStockDataSet;

/**
 * Every accessor goes through a column name constant of Finventairestock, so a column rename there
 * changes all the matching getter and setter pairs at once.
 */
public class InventairestockDataSet 
extends SimpleDataSet implements IInventairestock {
    /**
     * CODE_CATEGORIE keys the category, editors, key provider, edit listener and process
     * registration; where a String key is needed it is built by appending "", giving "330002".
     */
    public static final int
    CODE_CATEGORIE = 330002,
    CODE_RECHERCHE = 340002;

    /**
     * CODE_IND_EMPTY_REQ already carries its SQL quotes, so it is spliced straight into the where
     * clause of the initial query as a literal.
     */
    public static final String
         CODE_IND_EMPTY_REQ = "'-1'", // inventairestock vide
        TABLENAME= "inventairestock";
    /**
     * myds is this same object; the accessors without a row argument read and write through it,
     * while the overloads taking a row declare a parameter of the same name that shadows it.
     */
    DataSet myds = this;
  
    /**
     * Re-exports the find module's required-field colour under this class's name.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.
        COULEUR_CHAMP_OBLIGATOIRE;

    /**
     * The shorter constructors pass null for a missing master or find module, and the
     * four-argument form resolves each null.
     */
    public InventairestockDataSet() { this(null, null);  }
    public InventairestockDataSet(LocalFindModule lfm) { this(null, lfm);  }
    public InventairestockDataSet(DataSet ds) { this(ds, null);  }
    /**
     * fm must be chosen before jbInit, which reads it for the database, editors and category. Any
     * exception from setup or setMaster is printed and swallowed, so the caller always gets an
     * object, possibly only partly configured, and never sees the error.
     */
    public InventairestockDataSet(DataSet ds, LocalFindModule lfm) {
        if( lfm!=null) {
            fm= lfm;
        }
        else
            fm= (LocalFindModule )FindModuleProvider.getFindModule();
        try {
            jbInit();
            if( ds!=null)
                setMaster( ds);
        }
        catch(Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Every step here uses fm, so it relies on the constructor having assigned it first.
     */
    private void jbInit() throws Exception {

            setCodeCategorie( CODE_CATEGORIE);
            setTableName( TABLENAME);

            // The fourth argument makes the query run when the dataset opens, and Load.ALL fetches
            // all matching rows in one go; the filter keeps only rows whose code equals that
            // literal.
            setQuery((new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true, com.borland.dx.dataset.Load.ALL)));

            // A static formatter setting, not one held by this dataset.
            DateTextFormatter.setDefaultSep('/');
            fm.setEditors( this, false, CODE_CATEGORIE, true);

            // New rows start with Valide set to "0" unless a caller sets it.
            getColumn( Finventairestock.Valide).setDefault("0");
            // These five columns are marked required, so the dataset refuses to post a row that
            // leaves any of them null.
            String []reqCols= {Finventairestock.Date_inventaire,
                Finventairestock.Heure_inventaire,Finventairestock.Entrepot,
                Finventairestock.Personne_auditeur,
                Finventairestock.Personne_responsable};

            for( String s : reqCols)
                getColumn(s).setRequired(true);

            // The key provider and listener are built for this category, and the listener is
            // attached to every edit made on this dataset.
            DistributedKeyProvider keys= new DistributedKeyProvider( CODE_CATEGORIE);
            iel= new UpdaterEditListener( keys, fm, CODE_CATEGORIE);

            addEditListener(iel);

            // Posted changes are written back through the find module's database.
            QueryResolver qr= new QueryResolver();
            qr.setDatabase( fm.getDatabase());
            qr.setUpdateMode(2);
            setResolver(qr);

            // Fields the category definition lists as required are added on top of the five above;
            // a null list adds nothing.
            Categorie c= Categorie.get(CODE_CATEGORIE+"", fm);
            c.createExternalLink( this, fm);

            String []requis= c.getRequiredFields();
            if(requis!= null)
                fm.setRequiredColumn( this, requis);

            // The three processes are attached only when the find module reports no dataset under
            // this category code.
            if(!fm.hasDataSet( CODE_CATEGORIE+"")) {
                Traitement[] tabt= {new SaisieAssisteeInventaire(fm),
                	 new GenererPropositionMouvementMateriel( fm),
                	 new ValidProcess( fm)};
                fm.setProcesses(tabt, CODE_CATEGORIE+"");
            }
    }

    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean
                               isDetail) throws DataSetException {
        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter {
        public void changed(DataSet dataSet, Column column, Variant newValue) throws
            DataSetException {
        }
    }

    /**
     * Closes first so the link and query are replaced on a closed dataset. Both column arrays are
     * empty, so the link pairs no columns; the where clause is built from those same arrays, and
     * the master is passed as the query's parameter row.
     */
    public void setMaster(DataSet master) throws Exception{
        String []masterCols= new String[0];
        String []detailCols= new String[0];
        close();

        setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols,
                                               true, true, true));
        Database database= fm.getDatabase();
        setQuery((new QueryDescriptor(database, "select * from " + TABLENAME +
                                      " where " + LocalFindModule.getQueryCondition(
                                          masterCols, detailCols), master)));
    }

    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    /**
     * String form of the category code, the same key used elsewhere by appending "".
     */
    public String getCategorie() { return CODE_CATEGORIE+""; }
    public void setCategorie(String code) {
    }

    public void setCodeCategorie(int code) {
    }


    /**
     * Getter pattern: any exception, such as a closed dataset or no current row, yields null
     * instead of propagating, so a caller cannot tell a failure from a stored null. The matching
     * setters let exceptions out.
     */
    public String getCode() {
	try {
	    return myds.getString( Finventairestock.Code);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCode(String value)throws Exception {
        myds.setString( Finventairestock.Code, value);
    }

    /**
     * The parameter shadows the field, so this reads the given row, for instance a row of another
     * dataset with the same column.
     */
    public String getCode(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Code);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCode(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Code, value);
    }
    public String getDateInventaire() {
	try {
	    return myds.getString( Finventairestock.Date_inventaire);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateInventaire(String value)throws Exception {
        myds.setString( Finventairestock.Date_inventaire, value);
    }

    public String getDateInventaire(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Date_inventaire);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateInventaire(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Date_inventaire, value);
    }
    public String getHeureInventaire() {
	try {
	    return myds.getString( Finventairestock.Heure_inventaire);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setHeureInventaire(String value)throws Exception {
        myds.setString( Finventairestock.Heure_inventaire, value);
    }

    public String getHeureInventaire(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Heure_inventaire);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setHeureInventaire(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Heure_inventaire, value);
    }
    public String getReference() {
	try {
	    return myds.getString( Finventairestock.Reference);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setReference(String value)throws Exception {
        myds.setString( Finventairestock.Reference, value);
    }

    public String getReference(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Reference);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setReference(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Reference, value);
    }
    /**
     * Reads the Entrepot column; both batch operations use it as the warehouse of the current
     * master row.
     */
    public String getCodeEntrepot() {
	try {
	    return myds.getString( Finventairestock.Entrepot);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCodeEntrepot(String value)throws Exception {
        myds.setString( Finventairestock.Entrepot, value);
    }

    public String getCodeEntrepot(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Entrepot);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCodeEntrepot(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Entrepot, value);
    }
    public String getPersonneAuditeur() {
	try {
	    return myds.getString( Finventairestock.Personne_auditeur);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setPersonneAuditeur(String value)throws Exception {
        myds.setString( Finventairestock.Personne_auditeur, value);
    }

    public String getPersonneAuditeur(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Personne_auditeur);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setPersonneAuditeur(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Personne_auditeur, value);
    }
    public String getPersonneResponsable() {
	try {
	    return myds.getString( Finventairestock.Personne_responsable);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setPersonneResponsable(String value)throws Exception {
        myds.setString( Finventairestock.Personne_responsable, value);
    }

    public String getPersonneResponsable(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Personne_responsable);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setPersonneResponsable(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Personne_responsable, value);
    }
    /**
     * New rows hold "0" here through the default set in jbInit.
     */
    public String getValide() {
	try {
	    return myds.getString( Finventairestock.Valide);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setValide(String value)throws Exception {
        myds.setString( Finventairestock.Valide, value);
    }

    public String getValide(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Valide);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setValide(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Valide, value);
    }
    /**
     * Int getters return 0 on any failure, the same value as a stored zero.
     */
    public int getCodeCreateur() {
	try {
	    return myds.getInt( Finventairestock.Code_createur);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setCodeCreateur(int value)throws Exception {
        myds.setInt( Finventairestock.Code_createur, value);
    }

    public int getCodeCreateur(ReadRow myds) {
	try {
	    return myds.getInt( Finventairestock.Code_createur);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setCodeCreateur(int value, ReadWriteRow myds)throws Exception {
        myds.setInt( Finventairestock.Code_createur, value);
    }
    public int getCodeModificateur() {
	try {
	    return myds.getInt( Finventairestock.Code_modificateur);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setCodeModificateur(int value)throws Exception {
        myds.setInt( Finventairestock.Code_modificateur, value);
    }

    public int getCodeModificateur(ReadRow myds) {
	try {
	    return myds.getInt( Finventairestock.Code_modificateur);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setCodeModificateur(int value, ReadWriteRow myds)throws Exception {
        myds.setInt( Finventairestock.Code_modificateur, value);
    }
    public String getDateCreation() {
	try {
	    return myds.getString( Finventairestock.Date_creation);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateCreation(String value)throws Exception {
        myds.setString( Finventairestock.Date_creation, value);
    }

    public String getDateCreation(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Date_creation);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateCreation(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Date_creation, value);
    }
    public String getDateDerniereMaj() {
	try {
	    return myds.getString( Finventairestock.Date_derniere_maj);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateDerniereMaj(String value)throws Exception {
        myds.setString( Finventairestock.Date_derniere_maj, value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Date_derniere_maj);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Date_derniere_maj, value);
    }
    public String getSignature() {
	try {
	    return myds.getString( Finventairestock.Signature);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setSignature(String value)throws Exception {
        myds.setString( Finventairestock.Signature, value);
    }

    public String getSignature(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Signature);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setSignature(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Signature, value);
    }
    public int getCodeobjet() {
	try {
	    return myds.getInt( Finventairestock.Codeobjet);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setCodeobjet(int value)throws Exception {
        myds.setInt( Finventairestock.Codeobjet, value);
    }

    public int getCodeobjet(ReadRow myds) {
	try {
	    return myds.getInt( Finventairestock.Codeobjet);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setCodeobjet(int value, ReadWriteRow myds)throws Exception {
        myds.setInt( Finventairestock.Codeobjet, value);
    }
    /**
     * Reads the Statutvie column.
     */
    public String getCodeStatutVie() {
	try {
	    return myds.getString( Finventairestock.Statutvie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCodeStatutVie(String value)throws Exception {
        myds.setString( Finventairestock.Statutvie, value);
    }

    public String getCodeStatutVie(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Statutvie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCodeStatutVie(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Statutvie, value);
    }
    public String getMotifStatutVie() {
	try {
	    return myds.getString( Finventairestock.Motif_statut_vie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setMotifStatutVie(String value)throws Exception {
        myds.setString( Finventairestock.Motif_statut_vie, value);
    }

    public String getMotifStatutVie(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Motif_statut_vie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setMotifStatutVie(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Motif_statut_vie, value);
    }
    public String getDateStatutVie() {
	try {
	    return myds.getString( Finventairestock.Date_statut_vie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateStatutVie(String value)throws Exception {
        myds.setString( Finventairestock.Date_statut_vie, value);
    }

    public String getDateStatutVie(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Date_statut_vie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setDateStatutVie(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Date_statut_vie, value);
    }
    public String getHeureStatutVie() {
	try {
	    return myds.getString( Finventairestock.Heure_statut_vie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setHeureStatutVie(String value)throws Exception {
        myds.setString( Finventairestock.Heure_statut_vie, value);
    }

    public String getHeureStatutVie(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Heure_statut_vie);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setHeureStatutVie(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Heure_statut_vie, value);
    }
    public String getCodeCentreGestion() {
	try {
	    return myds.getString( Finventairestock.Code_centre_gestion);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCodeCentreGestion(String value)throws Exception {
        myds.setString( Finventairestock.Code_centre_gestion, value);
    }

    public String getCodeCentreGestion(ReadRow myds) {
	try {
	    return myds.getString( Finventairestock.Code_centre_gestion);
	}
	catch(Exception ig) {
	    return null;
	}
    }

    public void setCodeCentreGestion(String value, ReadWriteRow myds)throws Exception {
        myds.setString( Finventairestock.Code_centre_gestion, value);
    }
    /**
     * Double getters likewise return 0 on failure, the same as a stored zero.
     */
    public double getTempsDerniereMaj() {
	try {
	    return myds.getDouble( Finventairestock.Temps_derniere_maj);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setTempsDerniereMaj(double value)throws Exception {
        myds.setDouble( Finventairestock.Temps_derniere_maj, value);
    }

    public double getTempsDerniereMaj(ReadRow myds) {
	try {
	    return myds.getDouble( Finventairestock.Temps_derniere_maj);
	}
	catch(Exception ig) {
	    return 0;
	}
    }

    public void setTempsDerniereMaj(double value, ReadWriteRow myds)throws Exception {
        myds.setDouble( Finventairestock.Temps_derniere_maj, value);
    }
    /**
     * Builds one slip for the deviations between adjusted theoretical stock and real stock on the
     * detail lines of the current and all later master rows. With entree true it takes lines where
     * real exceeds theoretical; with false, lines where theoretical exceeds real. It writes
     * nothing if the dataset is closed or empty, or if no master row from here on has lines.
     */
    public void genererBordereauEcart( String numero, String agent, 
            boolean entree) throws Exception
    {
        if( !this.isOpen() ) {
            return;
        }
        if( getRowCount() == 0 ) {
            return;
        }
        // The cast assumes the detail registered as detailinventaire is a DetailinventaireDataSet.
        DetailinventaireDataSet dinv= (DetailinventaireDataSet )getDetail(
            "detailinventaire");
        if( !dinv.isOpen() )
            dinv.open();
        else
            dinv.refresh();
        // The detail follows the master, so each next() shows another row's lines; the loop stops
        // at the first master row with lines, or returns if the master runs out.
        while( dinv.getRowCount() == 0 ) {
            if( !next() ) {
                // no rows
                return;
            }
        }
        // The slip dataset is looked up in the find module under its own category and opened if
        // needed.
        BordereaumaterielDataSet bdms= (BordereaumaterielDataSet )fm.getDataSet(
            BordereaumaterielDataSet.CODE_CATEGORIE);
        if( !bdms.isOpen() )
            bdms.open();
        // The header takes the warehouse and date of the first master row with lines.
        String entrepot= this.getCodeEntrepot();
        // The header takes this first row's warehouse and date, even when later master rows
        // differ.
        String dateInventaire= this.getDateInventaire();

        // The header is inserted and posted just before the first movement line, so no slip
        // header is stored when no line passes the filter below. Lines are inserted through this
        // header's own detail set.
        MouvementStockDataSet msd= null;

        // In a do-while, continue jumps to the while condition, so a master row with no lines just
        // moves on to the next one.
        do {
            dinv.refresh();
            if( dinv.getRowCount() == 0 )
                continue;
            dinv.first();
            do {
                // Example: adjusted theoretical 10 and real 12 give diff -2; 12 and 10 give 2.
                double diff= dinv.getStockTheoriqueAjuste() - dinv.getStockReel();
                if( diff != 0.0 ) {
                    // entree skips positive differences and the other mode skips negative ones, so
                    // diff -2 is kept only for entree and diff 2 only for the other mode.
                    if( ( !entree && (diff < 0) ) || ((entree && (diff > 0)))  )
                        continue;
                    // msd stays null until the first kept line, so one header is posted per call,
                    // and lines from every later master row go under it.
                    if( msd == null ) {
                        bdms.insertRow(false);
                        bdms.setCodeEntrepot( entrepot );
                        bdms.setPersonneFournisseur( "1000000000" ); 
                        bdms.setNumero( numero );
                        // The slip type code depends only on entree.
                        bdms.setType( entree ? "2": "5" );
                        // The header date goes through AwtUtils.getDbDate, while each line below
                        // takes the current master row's date string unchanged.
                        bdms.setDateBordereau( AwtUtils.getDbDate( dateInventaire ) );
                        bdms.post();
                        msd= (MouvementStockDataSet )bdms.getDetail(
                            "mouvementstock");
                        if( !msd.isOpen() )
                            msd.open();
                    }
                    // ajouter ce produit au bordereau
                    msd.insertRow(false);
                    msd.setString( "code_article", 
                                dinv.getCodeProduit() );
                    msd.setString( "date_mouvement", 
                                this.getDateInventaire() );

                    // The quantity is positive either way: diff -2 gives an entry of 2, and diff 2
                    // gives an exit of 2.
                    if( entree ) 
                        msd.setDouble( "quantite_entree_transfert",
                                    -diff );
                    else
                        msd.setDouble( "quantite_sortie_transfert",
                                diff );
                    // The line price is the adjusted cost price times |diff| over adjusted
                    // theoretical stock, e.g. 50 × 2 / 10 = 10; when theoretical stock is zero the
                    // division is skipped and prix_achat_ht is left unset.
                    if( dinv.getStockTheoriqueAjuste() != 0 ) {
                        msd.setDouble( "prix_achat_ht", 
                                  dinv.getPrixRevientAjuste() * (diff< 0 ? -diff : diff )/
                                  dinv.getStockTheoriqueAjuste() );
                    }
                    msd.post();
                }
            }
            while( dinv.next() );
        }
        while( this.next() );
    }
    /**
     * Copies quantity and value from a valued stock report into the detail lines of the current
     * and all later master rows, matched by product code. stockAjuste chooses whether the adjusted
     * pair, which genererBordereauEcart reads, or the inventory pair is written. It does nothing
     * on a closed or empty dataset.
     */
    public void miseAJourAssisteeInventaire( boolean stockAjuste )
        throws Exception
    {
        if( !this.isOpen() ) {
            return;
        }
        if( getRowCount() == 0 ) {
            return;
        }
        
        PetitStock ps;
        Map<String, PetitStock> produits;
        DetailinventaireDataSet dinv= (DetailinventaireDataSet )getDetail(
            "detailinventaire");
        // The detail is opened or refreshed for each master row so it shows that row's lines; rows
        // without lines jump to the while condition.
        do {
            if( dinv.isOpen() )
                dinv.refresh();
            else 
                dinv.open();
            if( dinv.getRowCount() == 0 )
                continue;
            // Built from the warehouse and date of the master row being processed.
            EtatStockValoriseCommercialDataSet edsv=
                new EtatStockValoriseCommercialDataSet(fm, getCodeEntrepot(), getDateInventaire() );
            // The map is rebuilt for each master row and keyed by product code; if the report
            // lists a product twice, its last entry wins.
            produits= new HashMap<String, PetitStock>();
            edsv.first();
            do {
                ps= new PetitStock( edsv.getQuantite(), edsv.getValeur(), edsv.getProduit() );
                produits.put( edsv.getProduit(), ps );
            } 
            while( edsv.next() );
            dinv.first();
            String produit;
            do {
                produit= dinv.getCodeProduit();
                ps= produits.get( produit );
                // Lines whose product is not in the report are left unchanged.
                if( ps != null ) {
                    // Auto-validation is off only while the two values are written and posted;
                    // finally restores the previous setting even if a setter or the post throws.
                    boolean iav= dinv.isAutoValid();
                    dinv.setAutoValid( false );
                    try {
                        if( stockAjuste ) {
                            dinv.setStockTheoriqueAjuste( ps.getQuantite() );
                            dinv.setPrixRevientAjuste( ps.getValeur() );
                        }
                        else {
                            dinv.setStockTheoriqueInventaire( ps.getQuantite() );
                            dinv.setPrixRevientInventaire( ps.getValeur() );
                        }
                        dinv.post();
                    }
                    finally {
                        dinv.setAutoValid( iav );
                    }
                }
            }
            while( dinv.next() );
        }
        while( this.next() );
    }
    /**
     * Loads the dataset from the application's find module, lists it and moves to the last row.
     * Any exception is printed, and the session is still closed before the JVM exits with status
     * 0.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm= MainClass.getFindModule();
        InventairestockDataSet isd= null;
        try {
            isd= (InventairestockDataSet )lfm.getDataSet(CODE_CATEGORIE);
            isd.list();
            isd.last();
        }
        catch(Exception exp) { exp.printStackTrace(); }
        lfm.closeSession();
        System.exit(0);
    }
}
