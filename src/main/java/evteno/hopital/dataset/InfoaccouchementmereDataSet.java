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

import evteno.hopital.ffiles.Finfoaccouchementmere;
import evteno.hopital.interfaces.IInfoaccouchementmere;

/**
 * Data set over the infoaccouchementmere table, with a getter and a setter for each column. Each
 * pair exists twice: one form works on the current row of this data set, the other on a row passed
 * in. Getters never throw. A failed read gives null for text columns and 0 for int columns.
 * Setters pass any exception on to the caller.
 */
public class InfoaccouchementmereDataSet extends SimpleDataSet implements IInfoaccouchementmere {
    // Constantes liees a la classe IInfoaccouchementmere

    public final static int CODE_CATEGORIE = 10138;
    public final static int CODE_RECHERCHE = 20138;
    /**
     * Quoted SQL form of the code value that the startup query in jbInit filters on. The query
     * spells '-1' out itself, so keep the two in step.
     */
    public final static String CODE_IND_EMPTY_REQ = "'-1'";
    public final static String TABLENAME = "infoaccouchementmere";
    /**
     * The no-argument accessors read and write through this field, which always points at this
     * data set's own current row.
     */
    DataSet myds = this;
    public final static java.awt.Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;


    /** Constructor for the InfoaccouchementmereDataSet object */
    public InfoaccouchementmereDataSet() {
        this(null, null);
    }


    /** Constructor for the InfoaccouchementmereDataSet object */
    public InfoaccouchementmereDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }


    /** Constructor for the InfoaccouchementmereDataSet object */
    public InfoaccouchementmereDataSet(DataSet ds) {
        this(ds, null);
    }


    /**
     *Constructor for the InfoaccouchementmereDataSet object. Uses the global
     *find module when none is given, and links to the master DataSet if any.
     */
    public InfoaccouchementmereDataSet(DataSet ds, LocalFindModule lfm) {
        // fm must be set before jbInit runs, because jbInit takes the database, the editors, the
        // key provider and the category from it.
        if (lfm != null) {
            this.fm = lfm;
        } else {
            this.fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }

        // Any failure here, including one in setMaster, is passed to the caller as an unchecked
        // exception, so the constructor only returns once setup has finished.
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = String.valueOf(CODE_CATEGORIE);
            // Empty process and report lists are registered only when the find module has nothing
            // yet for this category code. A second instance therefore leaves existing entries in
            // place.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[0], String.valueOf(CODE_CATEGORIE));
                fm.setReports(new Reportable[0], String.valueOf(CODE_CATEGORIE));
            }

            // Without a master the data set keeps the startup query from jbInit and only sees rows
            // whose code is '-1'.
            if (ds != null) {
                setMaster(ds);
            }
        } catch (Exception exp) {
            throw new RuntimeException(exp);
        }
    }


    /**
     *Sets up the empty query, editors, edit listener, resolver and required fields.
     */
    private void jbInit() throws Exception {
        // setCodeCategorie is overridden below to ignore its argument, so the category always
        // comes from CODE_CATEGORIE through getCodeCategorie.
        this.setCodeCategorie(CODE_CATEGORIE);
        // Load.ALL fetches every matching row when the set opens. setMaster later replaces this
        // query with one filtered by the master.
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + InfoaccouchementmereDataSet.TABLENAME + " where code='-1'", null, true, com.borland.dx.dataset.Load.ALL));

        // This is a static setter, so the '/' separator applies to every DateTextFormatter user,
        // not only to this data set.
        DateTextFormatter.setDefaultSep( '/');
        // The literal 10138 is the same value as CODE_CATEGORIE and must change with it.
        fm.setEditors(this, false, 10138, true);

        // The key provider and the edit listener share CODE_CATEGORIE. The listener is kept in iel
        // and receives every edit made on this data set.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        this.iel = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
        this.addEditListener(this.iel);

        // Resolver de cette DataSet
        QueryResolver qr = new QueryResolver();
        // The resolver writes through the same database that the queries read from, so saved rows
        // go back where they were loaded.
        qr.setDatabase(this.fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);

        // The literal 10138 must match CODE_CATEGORIE, or the external link and required fields
        // come from another category.
        Categorie c = Categorie.get(String.valueOf(10138), fm);
        c.createExternalLink(this, fm);

        //Creation des champs requis ====
        String[] requis = c.getRequiredFields();
        // When the category defines no required fields, no column is marked required.
        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
    }


    class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener {
        public void calcFields(ReadRow readrow, DataRow datarow, boolean flag) throws DataSetException {
        }
    }


    class HeureFinChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter {
        public void changed(DataSet dataset, Column column, Variant variant)
                throws DataSetException {
        }
    }


    /**
     * Lie cette DataSet a une DataSet maitre. Apres l'appel a cette methode, la
     * DataSet est automatiquement filtree par le champ ou les champs communs a
     * la DataSet maitre sur lequel elle est liee
     */
    public void setMaster(DataSet master) throws Exception {

        // Master and detail columns pair up by index, so the nth master column links to the nth
        // detail column. Both arrays must keep the same length.
        String[] masterCols = new String[0];
        String[] detailCols = new String[0];

        // The set is closed first so that the new master link and the new query both apply on the
        // next open, not to rows already loaded.
        close();

        setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true
                , true, true));

        Database database = fm.getDatabase();

        // The master is passed as the parameter row, so the values in the condition come from the
        // master's current row.
        setQuery(new QueryDescriptor(database, "select * from " + this.TABLENAME
                + " where " + fm.getQueryCondition(masterCols, detailCols), master));

    }


    /** Similary to {@link megasoft.util.SimpleDataSet#getCodeCategorie()}. See the javadoc there for further
     * description. Returns the constant {@link #CODE_CATEGORIE}*/
    @Override
    public int getCodeCategorie() {
        // Always the constant, whatever was passed to setCodeCategorie.
        return CODE_CATEGORIE;
    }


    /** Returns the constant {@link #CODE_CATEGORIE} as a string. */
    public String getCategorie() {
        // Gives "10138", the text form of CODE_CATEGORIE.
        return String.valueOf(this.CODE_CATEGORIE);
    }


    /**
     * The argument is ignored; the category of this data set is fixed by CODE_CATEGORIE.
     */
    public void setCategorie(String code) {
    }


    /** Doesn't do anything. See {@link megasoft.util.SimpleDataSet#setCodeCategorie(int)} for more info */
    @Override
    public void setCodeCategorie(int code) {
    }


    /** ACCESSEUR: Getter pour le champ code */
    public String getCode() {
        try {
            // Reads the current row of this data set. A missing column or any other read error
            // gives null instead of an exception.
            return myds.getString(Finfoaccouchementmere.Code);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ code */
    public void setCode(String value)
            throws Exception {
        // Unlike the getter, any exception here reaches the caller, so a failed write is never
        // silent.
        myds.setString(Finfoaccouchementmere.Code, value);
    }


    /** ACCESSEUR: Getter pour le champ code */
    public String getCode(ReadRow myds) {
        // The parameter named myds hides the field, so this overload reads the row it is given,
        // not this data set's current row.
        try {
            return myds.getString(Finfoaccouchementmere.Code);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ code */
    public void setCode(String value, ReadWriteRow myds)
            throws Exception {
        // The parameter hides the myds field, so the value is written to the given row only.
        myds.setString(Finfoaccouchementmere.Code, value);
    }


    /** ACCESSEUR: Getter pour le champ Personne_mere */
    public String getPersonneMere() {
        try {
            return myds.getString(Finfoaccouchementmere.Personne_mere);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Personne_mere */
    public void setPersonneMere(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Personne_mere, value);
    }


    /** ACCESSEUR: Getter pour le champ Personne_mere */
    public String getPersonneMere(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Personne_mere);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Personne_mere */
    public void setPersonneMere(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Personne_mere, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_prochain_rdv */
    public String getDateProchainRdv() {
        try {
            // Dates are read and written as strings here, so this class does no date parsing or
            // checking.
            return myds.getString(Finfoaccouchementmere.Date_prochain_rdv);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_prochain_rdv */
    public void setDateProchainRdv(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_prochain_rdv, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_prochain_rdv */
    public String getDateProchainRdv(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Date_prochain_rdv);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_prochain_rdv */
    public void setDateProchainRdv(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_prochain_rdv, value);
    }


    /** ACCESSEUR: Getter pour le champ Mode_accouchement */
    public String getModeAccouchement() {
        try {
            return myds.getString(Finfoaccouchementmere.Mode_accouchement);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Mode_accouchement */
    public void setModeAccouchement(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Mode_accouchement, value);
    }


    /** ACCESSEUR: Getter pour le champ Mode_accouchement */
    public String getModeAccouchement(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Mode_accouchement);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Mode_accouchement */
    public void setModeAccouchement(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Mode_accouchement, value);
    }


    /** ACCESSEUR: Getter pour le champ Numero_grossesse */
    public int getNumeroGrossesse() {
        // A failed read gives 0, so a stored 0 and an unreadable value look the same to the
        // caller.
        try {
            return myds.getInt(Finfoaccouchementmere.Numero_grossesse);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Numero_grossesse */
    public void setNumeroGrossesse(int value)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Numero_grossesse, value);
    }


    /** ACCESSEUR: Getter pour le champ Numero_grossesse */
    public int getNumeroGrossesse(ReadRow myds) {
        try {
            return myds.getInt(Finfoaccouchementmere.Numero_grossesse);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Numero_grossesse */
    public void setNumeroGrossesse(int value, ReadWriteRow myds)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Numero_grossesse, value);
    }


    /** ACCESSEUR: Getter pour le champ Protocole_ptme_suivi */
    public String getCodeProtocolePtmeSuivi() {
        try {
            return myds.getString(Finfoaccouchementmere.Protocole_ptme_suivi);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Protocole_ptme_suivi */
    public void setCodeProtocolePtmeSuivi(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Protocole_ptme_suivi, value);
    }


    /** ACCESSEUR: Getter pour le champ Protocole_ptme_suivi */
    public String getCodeProtocolePtmeSuivi(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Protocole_ptme_suivi);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Protocole_ptme_suivi */
    public void setCodeProtocolePtmeSuivi(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Protocole_ptme_suivi, value);
    }


    /** ACCESSEUR: Getter pour le champ Protocole_arv_suivi */
    public String getCodeProtocoleArvSuivi() {
        try {
            return myds.getString(Finfoaccouchementmere.Protocole_arv_suivi);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Protocole_arv_suivi */
    public void setCodeProtocoleArvSuivi(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Protocole_arv_suivi, value);
    }


    /** ACCESSEUR: Getter pour le champ Protocole_arv_suivi */
    public String getCodeProtocoleArvSuivi(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Protocole_arv_suivi);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Protocole_arv_suivi */
    public void setCodeProtocoleArvSuivi(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Protocole_arv_suivi, value);
    }


    /** ACCESSEUR: Getter pour le champ Autre_protocole_suivi */
    public String getAutreProtocoleSuivi() {
        try {
            return myds.getString(Finfoaccouchementmere.Autre_protocole_suivi);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Autre_protocole_suivi */
    public void setAutreProtocoleSuivi(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Autre_protocole_suivi, value);
    }


    /** ACCESSEUR: Getter pour le champ Autre_protocole_suivi */
    public String getAutreProtocoleSuivi(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Autre_protocole_suivi);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Autre_protocole_suivi */
    public void setAutreProtocoleSuivi(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Autre_protocole_suivi, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_debut */
    public String getDateDebut() {
        try {
            return myds.getString(Finfoaccouchementmere.Date_debut);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_debut */
    public void setDateDebut(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_debut, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_debut */
    public String getDateDebut(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Date_debut);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_debut */
    public void setDateDebut(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_debut, value);
    }


    /** ACCESSEUR: Getter pour le champ Duree */
    public int getDuree() {
        try {
            // As with the other int columns, 0 stands both for a stored 0 and for a failed read.
            return myds.getInt(Finfoaccouchementmere.Duree);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Duree */
    public void setDuree(int value)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Duree, value);
    }


    /** ACCESSEUR: Getter pour le champ Duree */
    public int getDuree(ReadRow myds) {
        try {
            return myds.getInt(Finfoaccouchementmere.Duree);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Duree */
    public void setDuree(int value, ReadWriteRow myds)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Duree, value);
    }


    /** ACCESSEUR: Getter pour le champ Commentaires */
    public String getCommentaires() {
        try {
            return myds.getString(Finfoaccouchementmere.Commentaires);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Commentaires */
    public void setCommentaires(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Commentaires, value);
    }


    /** ACCESSEUR: Getter pour le champ Commentaires */
    public String getCommentaires(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Commentaires);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Commentaires */
    public void setCommentaires(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Commentaires, value);
    }


    /** ACCESSEUR: Getter pour le champ Valide */
    public String getValide() {
        try {
            return myds.getString(Finfoaccouchementmere.Valide);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Valide */
    public void setValide(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Valide, value);
    }


    /** ACCESSEUR: Getter pour le champ Valide */
    public String getValide(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Valide);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Valide */
    public void setValide(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Valide, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_creation */
    public String getDateCreation() {
        try {
            return myds.getString(Finfoaccouchementmere.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_creation */
    public void setDateCreation(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_creation, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_creation */
    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_creation */
    public void setDateCreation(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_creation, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_derniere_maj */
    public String getDateDerniereMaj() {
        try {
            return myds.getString(Finfoaccouchementmere.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_derniere_maj */
    public void setDateDerniereMaj(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_derniere_maj, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_derniere_maj */
    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_derniere_maj */
    public void setDateDerniereMaj(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_derniere_maj, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_createur */
    public int getCodeCreateur() {
        try {
            // A failed read gives 0 here too, which cannot be told apart from a creator code of 0.
            return myds.getInt(Finfoaccouchementmere.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_createur */
    public void setCodeCreateur(int value)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Code_createur, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_createur */
    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt(Finfoaccouchementmere.Code_createur);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_createur */
    public void setCodeCreateur(int value, ReadWriteRow myds)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Code_createur, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_modificateur */
    public int getCodeModificateur() {
        try {
            return myds.getInt(Finfoaccouchementmere.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_modificateur */
    public void setCodeModificateur(int value)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Code_modificateur, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_modificateur */
    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt(Finfoaccouchementmere.Code_modificateur);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_modificateur */
    public void setCodeModificateur(int value, ReadWriteRow myds)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Code_modificateur, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_statut_vie */
    public String getCodeStatutVie() {
        try {
            return myds.getString(Finfoaccouchementmere.Code_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_statut_vie */
    public void setCodeStatutVie(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Code_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_statut_vie */
    public String getCodeStatutVie(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Code_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_statut_vie */
    public void setCodeStatutVie(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Code_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Motif_statut_vie */
    public String getMotifStatutVie() {
        try {
            return myds.getString(Finfoaccouchementmere.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Motif_statut_vie */
    public void setMotifStatutVie(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Motif_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Motif_statut_vie */
    public String getMotifStatutVie(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Motif_statut_vie */
    public void setMotifStatutVie(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Motif_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_statut_vie */
    public String getDateStatutVie() {
        try {
            return myds.getString(Finfoaccouchementmere.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_statut_vie */
    public void setDateStatutVie(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Date_statut_vie */
    public String getDateStatutVie(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Date_statut_vie */
    public void setDateStatutVie(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Date_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Heure_statut_vie */
    public String getHeureStatutVie() {
        try {
            // The time is kept as a string, like the date columns, with no format check in this
            // class.
            return myds.getString(Finfoaccouchementmere.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Heure_statut_vie */
    public void setHeureStatutVie(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Heure_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Heure_statut_vie */
    public String getHeureStatutVie(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Heure_statut_vie */
    public void setHeureStatutVie(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Heure_statut_vie, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_centre_gestion */
    public String getCodeCentreGestion() {
        try {
            return myds.getString(Finfoaccouchementmere.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_centre_gestion */
    public void setCodeCentreGestion(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Code_centre_gestion, value);
    }


    /** ACCESSEUR: Getter pour le champ Code_centre_gestion */
    public String getCodeCentreGestion(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Code_centre_gestion */
    public void setCodeCentreGestion(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Code_centre_gestion, value);
    }


    /** ACCESSEUR: Getter pour le champ Signature */
    public String getSignature() {
        try {
            return myds.getString(Finfoaccouchementmere.Signature);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Signature */
    public void setSignature(String value)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Signature, value);
    }


    /** ACCESSEUR: Getter pour le champ Signature */
    public String getSignature(ReadRow myds) {
        try {
            return myds.getString(Finfoaccouchementmere.Signature);
        } catch (Exception ig) {
            return null;
        }
    }


    /** MUTATEUR: Setter pour le champ Signature */
    public void setSignature(String value, ReadWriteRow myds)
            throws Exception {
        myds.setString(Finfoaccouchementmere.Signature, value);
    }


    /** ACCESSEUR: Getter pour le champ codeobjet */
    public int getCodeobjet() {
        try {
            // Int column: a failed read gives 0, the same as a stored 0.
            return myds.getInt(Finfoaccouchementmere.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ codeobjet */
    public void setCodeobjet(int value)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Codeobjet, value);
    }


    /** ACCESSEUR: Getter pour le champ codeobjet */
    public int getCodeobjet(ReadRow myds) {
        try {
            return myds.getInt(Finfoaccouchementmere.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }


    /** MUTATEUR: Setter pour le champ codeobjet */
    public void setCodeobjet(int value, ReadWriteRow myds)
            throws Exception {
        myds.setInt(Finfoaccouchementmere.Codeobjet, value);
    }


}
