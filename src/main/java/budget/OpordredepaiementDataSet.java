/*
 * Exposes the opordredepaiement table, whose rows tie an OP to a payment order, as a query-backed
 * dataset with typed accessors. Each constructor picks the given find module or the shared one and
 * runs jbInit. jbInit sets a starting query, editors, an edit listener, a query resolver and the
 * required columns. The constructor then registers empty process and report lists for the category
 * if the find module lacks them, and calls setMaster when a master dataset is given, which swaps
 * the query for one linked to that master's code. Each field here has a getter and setter on this
 * dataset's current row plus a pair taking an explicit row, and the getters swallow any exception.
 */
package budget;

import budget.ffiles.Fopordredepaiement;
import budget.interfaces.IOpordredepaiement;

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
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

public class OpordredepaiementDataSet extends SimpleDataSet implements IOpordredepaiement {
    public static final int CODE_CATEGORIE = 888097;
    public static final int CODE_RECHERCHE = 898097;
    /**
     * Quoted SQL literal spliced into the starting where clause, so before setMaster runs the
     * dataset is filtered on code '-1' rather than the whole table.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "opordredepaiement";
    /**
     * Alias of this dataset; the accessors without a row argument go through it, so they act on
     * whatever row this dataset's cursor is on.
     */
    DataSet myds = this;
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

    Table table;

    /**
     * No master and the shared find module, so the '-1' query from jbInit stays in place.
     */
    public OpordredepaiementDataSet() {
        this(null, null);
    }

    public OpordredepaiementDataSet(LocalFindModule lfm) {
        this(null, lfm);
    }

    /**
     * Links to ds through setMaster; the find module comes from FindModuleProvider.
     */
    public OpordredepaiementDataSet(DataSet ds) {
        this(ds, null);
    }

    public OpordredepaiementDataSet(DataSet ds, LocalFindModule lfm) {
        // fm, the inherited find module field, must be set before jbInit, which reads its database
        // and sets editors through it.
        if (lfm != null)
            fm = lfm;
        else
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        // Any failure from here on is rethrown unchecked, so the constructor never returns an
        // instance whose setup stopped partway.
        try {
            jbInit();
            Categorie cat = Categorie.get(CODE_CATEGORIE);
            String ccat = String.valueOf(CODE_CATEGORIE);
            // Empty process and report lists are only registered when fm does not yet report a
            // dataset for this category key, so later instances leave existing lists untouched.
            if (!fm.hasDataSet(ccat)) {
                Traitement[] t = new Traitement[0];
                fm.setProcesses(t, ccat);

                Reportable[] r = new Reportable[0];
                fm.setReports(r, ccat);
            }
            // Done after jbInit so the master-linked query replaces the starting one.
            if (ds != null)
                setMaster(ds);

        } catch (Exception exp) {
            throw new RuntimeException(exp);
        }
    }

    // Composant initialization
    private void jbInit() throws Exception {
        // setCodeCategorie has an empty body in this class, so the category still comes only from
        // CODE_CATEGORIE through getCodeCategorie.
        setCodeCategorie(CODE_CATEGORIE);
        // Starting query has no parameter source; it stays until setMaster replaces it.
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true,
                0));

        // A static call, so the '/' separator applies to DateTextFormatter as a whole, not just to
        // this dataset.
        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        // Valide and Montant are set non-editable after the editor setup for the category has run.
        Column c = this.getColumn(Fopordredepaiement.Valide);
        c.setEditable(false);
        c = getColumn(Fopordredepaiement.Montant);
        c.setEditable(false);

        // Keys are drawn per category by DistributedKeyProvider and handed to the edit listener,
        // which is kept in the inherited iel field and registered so it is called on adds and
        // updates of this dataset.
        DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
        this.iel = new OpOrdreDePaiementEditListener(keys, fm, CODE_CATEGORIE);
        this.addEditListener(iel);

        // Changes are resolved to the same database the query reads from, taken from fm.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        // This lookup passes fm, unlike the one in the constructor; it adds the external link, and
        // required columns are marked only when the category lists any.
        Categorie cat = Categorie.get("" + CODE_CATEGORIE, fm);
        cat.createExternalLink(this, fm);
        String[] requis = cat.getRequiredFields();
        if (requis != null)
            fm.setRequiredColumn(this, requis);
    }

    class MyCalcListener implements CalcFieldsListener {
        public void calcFields(ReadRow myqds, DataRow calcbuff, boolean isLoad) throws DataSetException {
        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter {
        public void changed(DataSet ds, Column cln, Variant variant) throws DataSetException {
        }
    }

    /**
     * The OPs of the payment order the master is on: code_ordredepaiement is linked to the
     * master's code. The master dataset is passed as the query's parameter source.
     */
    public void setMaster(DataSet ds) throws Exception {
        // Master column code pairs with detail column code_ordredepaiement by position, so both
        // arrays must keep the same length and order.
        String[] msk = new String[] {"code"};
        String[] fds = new String[] {"code_ordredepaiement"};
        // Closed before the link and query change, and not reopened here, so the caller opens or
        // refreshes it afterwards.
        close();

        MasterLinkDescriptor mld = new MasterLinkDescriptor(ds, msk, fds, true, true, true);
        setMasterLink(mld);

        Database db = fm.getDatabase();
        // The where clause is built by LocalFindModule from the same column pair used for the
        // link, replacing the '-1' filter.
        setQuery(new QueryDescriptor(db, "select * from " + TABLENAME + " where " + LocalFindModule.getQueryCondition(msk, fds), ds));
    }

    /**
     * Returns the constant, not a stored value, since setCodeCategorie and setCategorie have empty
     * bodies.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }

    /**
     * Same code as a decimal string, e.g. 888097 gives "888097".
     */
    public String getCategorie() {
        return "" + CODE_CATEGORIE;
    }

    public void setCategorie(String categ) {
    }

    @Override
    public void setCodeCategorie(int categ) {
    }

    /**
     * Any exception during the read gives null, so a null column value and a failed read look the
     * same to the caller.
     */
    public String getCode() {
        try {
            return myds.getString(Fopordredepaiement.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    /**
     * Setters let exceptions through to the caller, unlike the getters.
     */
    public void setCode(String param) throws Exception {
        myds.setString(Fopordredepaiement.Code, param);
    }

    /**
     * Works on any row holding a Code column, e.g. a newValues row passed to an edit listener,
     * without moving this dataset's cursor.
     */
    public String getCode(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Code);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCode(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Code, param);
    }

    public String getOrdredepaiement() {
        try {
            return myds.getString(Fopordredepaiement.Ordredepaiement);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setOrdredepaiement(String param) throws Exception {
        myds.setString(Fopordredepaiement.Ordredepaiement, param);
    }

    public String getOrdredepaiement(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Ordredepaiement);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setOrdredepaiement(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Ordredepaiement, param);
    }

    public String getOp() {
        try {
            return myds.getString(Fopordredepaiement.Op);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setOp(String param) throws Exception {
        myds.setString(Fopordredepaiement.Op, param);
    }

    public String getOp(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Op);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setOp(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Op, param);
    }

    /**
     * Numeric getters fall back to 0.0 on error, so a zero amount and a failed read can't be told
     * apart.
     */
    public double getMontant() {
        try {
            return myds.getDouble(Fopordredepaiement.Montant);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontant(double param) throws Exception {
        myds.setDouble(Fopordredepaiement.Montant, param);
    }

    public double getMontant(ReadRow rrow) {
        try {
            return rrow.getDouble(Fopordredepaiement.Montant);
        } catch (Exception ig) {
            return 0.0;
        }
    }

    public void setMontant(double param, ReadWriteRow rrow) throws Exception {
        rrow.setDouble(Fopordredepaiement.Montant, param);
    }

    /**
     * Stored as text; OrdreDePaiementEditListener counts an OP link row as validated only when
     * this equals "1".
     */
    public String getValide() {
        try {
            return myds.getString(Fopordredepaiement.Valide);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setValide(String param) throws Exception {
        myds.setString(Fopordredepaiement.Valide, param);
    }

    public String getValide(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Valide);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setValide(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Valide, param);
    }

    /**
     * Dates and times are read and written as plain strings here, with no parsing in this class.
     */
    public String getDateCreation() {
        try {
            return myds.getString(Fopordredepaiement.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String param) throws Exception {
        myds.setString(Fopordredepaiement.Date_creation, param);
    }

    public String getDateCreation(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Date_creation);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateCreation(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Date_creation, param);
    }

    public String getDateDerniereMaj() {
        try {
            return myds.getString(Fopordredepaiement.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String param) throws Exception {
        myds.setString(Fopordredepaiement.Date_derniere_maj, param);
    }

    public String getDateDerniereMaj(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Date_derniere_maj);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateDerniereMaj(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Date_derniere_maj, param);
    }

    /**
     * The accessor name differs from the column: these read and write Statutvie.
     */
    public String getCodeStatutVie() {
        try {
            return myds.getString(Fopordredepaiement.Statutvie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeStatutVie(String param) throws Exception {
        myds.setString(Fopordredepaiement.Statutvie, param);
    }

    public String getCodeStatutVie(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Statutvie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeStatutVie(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Statutvie, param);
    }

    public String getMotifStatutVie() {
        try {
            return myds.getString(Fopordredepaiement.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setMotifStatutVie(String param) throws Exception {
        myds.setString(Fopordredepaiement.Motif_statut_vie, param);
    }

    public String getMotifStatutVie(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Motif_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setMotifStatutVie(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Motif_statut_vie, param);
    }

    public String getDateStatutVie() {
        try {
            return myds.getString(Fopordredepaiement.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateStatutVie(String param) throws Exception {
        myds.setString(Fopordredepaiement.Date_statut_vie, param);
    }

    public String getDateStatutVie(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Date_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setDateStatutVie(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Date_statut_vie, param);
    }

    public String getHeureStatutVie() {
        try {
            return myds.getString(Fopordredepaiement.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setHeureStatutVie(String param) throws Exception {
        myds.setString(Fopordredepaiement.Heure_statut_vie, param);
    }

    public String getHeureStatutVie(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Heure_statut_vie);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setHeureStatutVie(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Heure_statut_vie, param);
    }

    public String getCodeCentreGestion() {
        try {
            return myds.getString(Fopordredepaiement.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeCentreGestion(String param) throws Exception {
        myds.setString(Fopordredepaiement.Code_centre_gestion, param);
    }

    public String getCodeCentreGestion(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Code_centre_gestion);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setCodeCentreGestion(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Code_centre_gestion, param);
    }

    public String getSignature() {
        try {
            return myds.getString(Fopordredepaiement.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setSignature(String param) throws Exception {
        myds.setString(Fopordredepaiement.Signature, param);
    }

    public String getSignature(ReadRow rrow) {
        try {
            return rrow.getString(Fopordredepaiement.Signature);
        } catch (Exception ig) {
            return null;
        }
    }

    public void setSignature(String param, ReadWriteRow rrow) throws Exception {
        rrow.setString(Fopordredepaiement.Signature, param);
    }

    /**
     * Integer getters return 0 on error.
     */
    public int getCodeobjet() {
        try {
            return myds.getInt(Fopordredepaiement.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeobjet(int param) throws Exception {
        myds.setInt(Fopordredepaiement.Codeobjet, param);
    }

    public int getCodeobjet(ReadRow rrow) {
        try {
            return rrow.getInt(Fopordredepaiement.Codeobjet);
        } catch (Exception ig) {
            return 0;
        }
    }

    public void setCodeobjet(int param, ReadWriteRow rrow) throws Exception {
        rrow.setInt(Fopordredepaiement.Codeobjet, param);
    }

}
