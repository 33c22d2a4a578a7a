/*
 * Wraps the procedurejudiciaire table as a Borland DataExpress dataset with a typed getter and
 * setter for each column. The constructor picks a find module, then jbInit opens a query that
 * matches only rows whose code is '-1'. jbInit also registers editors, an edit listener that links
 * contract and fee columns to comptepersonne, a QueryResolver for saving, and the category's
 * required columns. If a master dataset is passed, setMaster then replaces that query with one
 * bound to the master. Each column has two accessor forms: one reads or writes this dataset's
 * current row, the other works on a row the caller passes in.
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
import com.talvalix.erp.ffiles.Fcomptepersonne;
import com.talvalix.erp.ffiles.Fprocedurejudiciaire;
import com.talvalix.erp.finance.IProcedurejudiciaire;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.GenericMouvementEditListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

public class ProcedurejudiciaireDataSet extends SimpleDataSet implements
        IProcedurejudiciaire {

    /**
     * Category key used for the category lookup, key provider, editor registration and edit
     * listener; its decimal string form is the key passed to the find module.
     */
    public static final int CODE_CATEGORIE = 3217787;
    public static final int CODE_RECHERCHE = 3227787;
    /**
     * Inserted into the SQL as a quoted literal, so the initial query opens with this table's
     * columns but only rows whose code is '-1'.
     */
    public final static String CODE_IND_EMPTY_REQ = "'-1'";
    public final static String TABLENAME = "procedurejudiciaire";
    /**
     * Alias of this dataset used by the no-row accessors; the row-form accessors declare a
     * parameter with the same name, which hides this field inside them.
     */
    DataSet myds = this;
    public final static Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

    /**
     * Same as the full constructor with no master and the find module taken from
     * FindModuleProvider.
     */
    public ProcedurejudiciaireDataSet() {
        this(null, null);
    }

    public ProcedurejudiciaireDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    public ProcedurejudiciaireDataSet(DataSet ds) {
        this(ds, null);
    }

    /**
     * fm must be assigned before jbInit, because jbInit reads the database and registers editors
     * through it. Any exception from setup is printed and swallowed, so a failed setup still
     * returns a partly configured dataset instead of throwing.
     */
    public ProcedurejudiciaireDataSet(DataSet ds, LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        } else {
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);

            String ccat = String.valueOf(CODE_CATEGORIE);
            // Empty process and report lists are registered only when the find module holds no
            // dataset under this category key, so existing registrations are left alone.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[0], ccat);
                fm.setReports(new Reportable[0], ccat);
            }
            // Runs after jbInit, so the master-bound query replaces the initial '-1' query.
            if (ds != null) {
                setMaster(ds);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Field descriptors whose string members name the columns passed to the edit listener;
     * instance initializers run before the constructor body, so both are ready when jbInit reads
     * them.
     */
    Fcomptepersonne fcp = new Fcomptepersonne();
    Fprocedurejudiciaire fpj = new Fprocedurejudiciaire();

    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // Arguments are the database, the SQL, no parameter row, execute-on-open set to true, and
        // load option 0.
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
        DateTextFormatter.setDefaultSep('/');

        // Editors are registered on the find module before the edit listener and resolver are
        // attached.
        fm.setEditors(this, false, CODE_CATEGORIE, true);

        DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
        // The listener is kept in the inherited iel field and attached to this dataset once its
        // parameters are set.
        GenericMouvementEditListener gel = new GenericMouvementEditListener(keys1, fm, CODE_CATEGORIE);
        iel = gel;
        // The four arrays are read in matching positions: this table's contract-code column pairs
        // with the comptepersonne code column, and its fee column pairs with the comptepersonne
        // current-debit column. To add a link, extend each pair of arrays in step.
        gel.setParams(new String[]{this.fpj.code_contrat
                },
                new String[]{this.fcp.code
                },
                new String[]{this.fpj.montant_frais
                },
                new String[]{this.fcp.Debit_courant
                }, this, "comptepersonne");
        this.addEditListener(iel);


        // connecter le resolver
        QueryResolver qr = new QueryResolver();
        // The resolver writes edits back through the same database the query reads from.
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        setResolver(qr);
        // categorie
        megasoft.search.Categorie c = megasoft.search.Categorie.get("" + CODE_CATEGORIE, fm);
        c.createExternalLink(this, fm);
        // Required columns are applied only when the category returns a non-null list; with null,
        // no column is marked required here.
        String[] requis = c.getRequiredFields();

        if (requis != null) {
            fm.setRequiredColumn(this, requis);
        }
    }

    class MyCalcListener implements CalcFieldsListener {

        public void calcFields(ReadRow readRow, DataRow dataRow, boolean inQuery)
                throws DataSetException {
        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter {

        public HeureFinChangeListener() {
            super();
        }

        public void changed(DataSet dataSet, Column column, Variant variant)
                throws DataSetException {
        }
    }

    /**
     * Closes the dataset first, then installs the master link and a query whose WHERE clause fm
     * builds from the same two column arrays. The link descriptor and the condition must therefore
     * be given matching master and detail columns, in the same order. The master is also passed as
     * the query's parameter source, so the query's parameter values come from the master.
     */
    public void setMaster(DataSet master) throws Exception {
        String[] masterCols = new String[]{};
        String[] detailCols = new String[]{};

        close();
        setMasterLink(new MasterLinkDescriptor(master, masterCols,
                detailCols, true, true, true));
        Database database = fm.getDatabase();
        String qs = "select * from " + TABLENAME
                + " where " + fm.getQueryCondition(masterCols, detailCols);
        setQuery(new QueryDescriptor(database, qs, master));
    }

    /**
     * Returns the fixed constant; no setter changes it.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    public String getCategorie() {
        return String.valueOf(CODE_CATEGORIE);
    }

    /**
     * Ignores its argument, so the category stays CODE_CATEGORIE.
     */
    public void setCategorie(String code) {
    }

    /**
     * Also a no-op, which is why the setCodeCategorie call in jbInit leaves the category
     * unchanged.
     */
    public void setCodeCategorie(int code) {
    }

    /**
     * Reads the current row. Any failure, such as a closed dataset or a missing column, returns
     * null instead of throwing.
     */
    public String getCode() {
        try {
            return myds.getString("code");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Unlike the getters, the setters let DataSetException and other errors reach the caller.
     */
    public void setCode(String value) throws Exception {
        myds.setString("code", value);
    }

    /**
     * Reads the row passed in, not this dataset's current row; returns null when the read fails.
     */
    public String getCode(ReadRow myds) {
        try {
            return myds.getString("code");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Writes into the given row, which can be a detached DataRow as well as a dataset.
     */
    public void setCode(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code", value);
    }

    /**
     * Getter champ Libelle
     */
    public String getLibelle() {
        // getLibelle, setDesignation, getDesignation and setLibelle all read or write the same
        // libelle column, despite the two names.
        try {
            return myds.getString("libelle");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Libelle
     */
    public void setDesignation(String value) throws Exception {
        myds.setString("libelle", value);
    }

    public String getDesignation(ReadRow myds) {
        try {
            return myds.getString("libelle");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setLibelle(String value, ReadWriteRow myds) throws Exception {
        myds.setString("libelle", value);
    }

    /**
     * Getter champ Decision_
     */
    public String getDecision() {
        try {
            // The column name ends in an underscore, so any rename must keep it as written.
            return myds.getString("decision_");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Decision_
     */
    public void setDecision(String value) throws Exception {
        myds.setString("decision_", value);
    }

    public String getDecision(ReadRow myds) {
        try {
            return myds.getString("decision_");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDecision(String value, ReadWriteRow myds) throws Exception {
        myds.setString("decision_", value);
    }

    /**
     * Getter champ Montant_frais
     */
    public double getMontantFrais() {
        // Returns 0 on failure, so a read error cannot be told apart from a stored fee of 0.
        try {
            return myds.getDouble("montant_frais");
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Setter champ Montant_frais
     */
    public void setMontantFrais(double value) throws Exception {
        myds.setDouble("montant_frais", value);
    }

    /**
     * Same 0-on-failure rule, applied to the row passed in.
     */
    public double getMontantFrais(ReadRow myds) {
        try {
            return myds.getDouble("montant_frais");
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setMontantFrais(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("montant_frais", value);
    }

    /**
     * Getter champ Codecontrat
     */
    public String getCodeContrat() {
        try {
            // This is the column paired with the comptepersonne code in the edit listener's
            // parameters.
            return myds.getString("code_contrat");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Codecontrat
     */
    public void setCodeContrat(String value) throws Exception {
        myds.setString("code_contrat", value);
    }

    public String getCodeContrat(ReadRow myds) {
        try {
            return myds.getString("code_contrat");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeContrat(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_contrat", value);
    }

    /**
     * Getter champ Code_auxiliaire
     */
    public String getCodeAuxiliaire() {
        try {
            // Returns null when the column cannot be read.
            return myds.getString("code_auxiliaire");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Code_auxiliaire
     */
    public void setCodeAuxiliaire(String value) throws Exception {
        myds.setString("code_auxiliaire", value);
    }

    public String getCodeAuxiliaire(ReadRow myds) {
        try {
            return myds.getString("code_auxiliaire");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeAuxiliaire(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_auxiliaire", value);
    }

    /**
     * Getter champ LibelleReduit
     */
    public String getLibelleReduit() {
        try {
            return myds.getString("libelle_reduit");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ LibelleReduit
     */
    public void setLibelleReduit(String value) throws Exception {
        myds.setString("libelle_reduit", value);
    }

    public String getLibelleReduit(ReadRow myds) {
        try {
            return myds.getString("libelle_reduit");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setLibelleReduit(String value, ReadWriteRow myds) throws Exception {
        myds.setString("libelle_reduit", value);
    }

    /**
     * Getter champ TypeProcedure
     */
    public String getTypeProcedure() {
        try {
            // Read as plain text; no check against a list of procedure types is made here.
            return myds.getString("type_procedure");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ TypeProcedure
     */
    public void setTypeProcedure(String value) throws Exception {
        myds.setString("type_procedure", value);
    }

    public String getTypeProcedure(ReadRow myds) {
        try {
            return myds.getString("type_procedure");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setTypeProcedure(String value, ReadWriteRow myds) throws Exception {
        myds.setString("type_procedure", value);
    }

    /**
     * Getter champ Codefacture
     */
    public String getCodeFacture() {
        try {
            // Returns null when the read fails.
            return myds.getString("code_facture");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Codefacture
     */
    public void setCodeFacture(String value) throws Exception {
        myds.setString("code_facture", value);
    }

    public String getCodeFacture(ReadRow myds) {
        try {
            return myds.getString("code_facture");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeFacture(String value, ReadWriteRow myds) throws Exception {
        myds.setString("code_facture", value);
    }

    /**
     * Getter champ DateDebutProcedure
     */
    public String getDateDebutProcedure() {
        try {
            // Dates are passed as strings through getString and setString, with no parsing or
            // format check in these methods.
            return myds.getString("date_debut_procedure");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ DateDebutProcedure
     */
    public void setDateDebutProcedure(String value) throws Exception {
        myds.setString("date_debut_procedure", value);
    }

    public String getDateDebutProcedure(ReadRow myds) {
        try {
            return myds.getString("date_debut_procedure");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDebutProcedure(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_debut_procedure", value);
    }

    /**
     * Getter champ DateFinProcedure
     */
    public String getDateFinProcedure() {
        try {
            // Same string handling as the start date; no check that the end date comes after the
            // start date.
            return myds.getString("date_fin_procedure");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ DateFinProcedure
     */
    public void setDateFinProcedure(String value) throws Exception {
        myds.setString("date_fin_procedure", value);
    }

    public String getDateFinProcedure(ReadRow myds) {
        try {
            return myds.getString("date_fin_procedure");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateFinProcedure(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_fin_procedure", value);
    }

    /**
     * Getter champ MontantReclame
     */
    public double getMontantReclame() {
        try {
            // Returns 0 on failure, like the other double getters.
            return myds.getDouble("montant_reclame");
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Setter champ MontantReclame
     */
    public void setMontantReclame(double value) throws Exception {
        myds.setDouble("montant_reclame", value);
    }

    public double getMontantReclame(ReadRow myds) {
        try {
            return myds.getDouble("montant_reclame");
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setMontantReclame(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("montant_reclame", value);
    }

    /**
     * Getter champ NombreMensualites
     */
    public double getNombreMensualites() {
        try {
            // Stored and returned as a double, although it counts monthly instalments; a failed
            // read gives 0.
            return myds.getDouble("nombre_mensualites");
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Setter champ NombreMensualites
     */
    public void setNombreMensualites(double value) throws Exception {
        myds.setDouble("nombre_mensualites", value);
    }

    public double getNombreMensualites(ReadRow myds) {
        try {
            return myds.getDouble("nombre_mensualites");
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setNombreMensualites(double value, ReadWriteRow myds) throws Exception {
        myds.setDouble("nombre_mensualites", value);
    }

    /**
     * Getter champ DateNotification
     */
    public String getDateNotification() {
        try {
            // Returned as a string; null on failure.
            return myds.getString("date_notification");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ DateNotification
     */
    public void setDateNotification(String value) throws Exception {
        myds.setString("date_notification", value);
    }

    public String getDateNotification(ReadRow myds) {
        try {
            return myds.getString("date_notification");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateNotification(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_notification", value);
    }

    /**
     * Getter champ DateEcheance
     */
    public String getDateEcheance() {
        try {
            // Returned as a string; null on failure.
            return myds.getString("date_echeance");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ DateEcheance
     */
    public void setDateEcheance(String value) throws Exception {
        myds.setString("date_echeance", value);
    }

    public String getDateEcheance(ReadRow myds) {
        try {
            return myds.getString("date_echeance");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateEcheance(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_echeance", value);
    }

    /**
     * Getter champ CheminUploadDocument
     */
    public String getCheminUploadDocument() {
        try {
            // Holds a stored path as text; nothing here checks that the path exists.
            return myds.getString("chemin_upload_document");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ CheminUploadDocument
     */
    public void setCheminUploadDocument(String value) throws Exception {
        myds.setString("chemin_upload_document", value);
    }

    public String getCheminUploadDocument(ReadRow myds) {
        try {
            return myds.getString("chemin_upload_document");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCheminUploadDocument(String value, ReadWriteRow myds) throws Exception {
        myds.setString("chemin_upload_document", value);
    }

    /**
     * Getter champ CheminUploadDocument2
     */
    public String getCheminUploadDocument2() {
        try {
            // Second, separate path column with the same string handling as
            // chemin_upload_document.
            return myds.getString("chemin_upload_document2");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ CheminUploadDocument2
     */
    public void setCheminUploadDocument2(String value) throws Exception {
        myds.setString("chemin_upload_document2", value);
    }

    public String getCheminUploadDocument2(ReadRow myds) {
        try {
            return myds.getString("chemin_upload_document2");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCheminUploadDocument2(String value, ReadWriteRow myds) throws Exception {
        myds.setString("chemin_upload_document2", value);
    }

    /**
     * Getter champ Valide
     */
    public String getValide() {
        try {
            // Text column; these accessors place no limit on the values stored in it.
            return myds.getString("valide");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Valide
     */
    public void setValide(String value) throws Exception {
        myds.setString("valide", value);
    }

    public String getValide(ReadRow myds) {
        try {
            return myds.getString("valide");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setValide(String value, ReadWriteRow myds) throws Exception {
        myds.setString("valide", value);
    }

    /**
     * Getter champ CodeCreateur
     */
    public int getCodeCreateur() {
        // Integer columns use getInt and return 0 on failure, so a missing value reads the same as
        // user 0.
        try {
            return myds.getInt("code_createur");
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Setter champ CodeCreateur
     */
    public void setCodeCreateur(int value) throws Exception {
        myds.setInt("code_createur", value);
    }

    public int getCodeCreateur(ReadRow myds) {
        try {
            return myds.getInt("code_createur");
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt("code_createur", value);
    }

    /**
     * Getter champ CodeModificateur
     */
    public int getCodeModificateur() {
        // Same 0-on-failure behaviour as code_createur.
        try {
            return myds.getInt("code_modificateur");
        } catch (Exception ig) {
            return 0;
        }
    }

    /**
     * Setter champ CodeModificateur
     */
    public void setCodeModificateur(int value) throws Exception {
        myds.setInt("code_modificateur", value);
    }

    public int getCodeModificateur(ReadRow myds) {
        try {
            return myds.getInt("code_modificateur");
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
        myds.setInt("code_modificateur", value);
    }

    /**
     * Getter champ DateCreation
     */
    public String getDateCreation() {
        try {
            // Returned as a string; these accessors do not fill it in automatically.
            return myds.getString("date_creation");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ DateCreation
     */
    public void setDateCreation(String value) throws Exception {
        myds.setString("date_creation", value);
    }

    public String getDateCreation(ReadRow myds) {
        try {
            return myds.getString("date_creation");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_creation", value);
    }

    /**
     * Getter champ DateDerniereMaj
     */
    public String getDateDerniereMaj() {
        try {
            // Not updated automatically by the setters or the resolver setup shown here.
            return myds.getString("date_derniere_maj");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ DateDerniereMaj
     */
    public void setDateDerniereMaj(String value) throws Exception {
        myds.setString("date_derniere_maj", value);
    }

    public String getDateDerniereMaj(ReadRow myds) {
        try {
            return myds.getString("date_derniere_maj");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
        myds.setString("date_derniere_maj", value);
    }

    /**
     * Getter champ Signature
     */
    public String getSignature() {
        try {
            // Plain text accessor; null on failure.
            return myds.getString("signature");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Signature
     */
    public void setSignature(String value) throws Exception {
        myds.setString("signature", value);
    }

    public String getSignature(ReadRow myds) {
        try {
            return myds.getString("signature");
        } catch (Exception ig) {
            return null;
        }
    }

    public void setSignature(String value, ReadWriteRow myds) throws Exception {
        myds.setString("signature", value);
    }

    /**
     * Getter champ Reference
     */
    public String getReference() {
        try {
            // Plain text accessor; null on failure.
            return myds.getString("reference");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setter champ Reference
     */
    public void setReference(String value) throws Exception {
        myds.setString("reference", value);
    }

    public String getReference(ReadRow myds) {
        try {
            return myds.getString("reference");
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Like every row-form setter, writes to the given row and lets exceptions through.
     */
    public void setReference(String value, ReadWriteRow myds) throws Exception {
        myds.setString("reference", value);
    }
}
