// Stand-in for megasoft.security.UpdaterEditListener (the edit listener of the datasets: new keys, creation and change columns, rights, duplicates, closed periods, saving): own code.
package megasoft.security;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.util.ProcessListenerAdapter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import megasoft.search.Categorie;
import megasoft.search.Field;
import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.Homonyme;

/**
 * A chaque insertion : les droits de l'utilisateur sur la categorie, le code de la nouvelle ligne
 * (par le KeyProvider), les valeurs par defaut de la table, les colonnes de creation et de
 * modification, les champs requis, les homonymes et doublons, et la periode close. Apres l'edition, quand
 * l'enregistrement automatique est actif, la ligne est enregistree avec les datasets ajoutes par
 * addDataSetToSave, dans une meme transaction.
 */
public class UpdaterEditListener implements EditListener {

    /** Les operations sur la validation d'une ligne (colonne valide). */
    public static final int VALIDER = 5, DEVALIDER = 6;

    protected KeyProvider keys;
    protected FindModule fm;
    protected int ccat;
    /** L'utilisateur dont les droits sont verifies. */
    protected User r;
    protected QueryDataSet[] data;
    protected ProcessListenerAdapter processListenerAdapter = new ProcessListenerAdapter();

    private boolean autoSave = true, autoValid = true, autoKey = true, checkCloture = true;
    private boolean verifDoublons, promptConfirm, updatable = true, booleanValidType = true;
    private String[] requiredFields;
    private FiltreClotureBuilder filtreClotureBuilder;
    private Homonyme homonyme;
    private final Vector<DataSet> dataSetsToSave = new Vector<DataSet>();

    public UpdaterEditListener() {
        this(null, LocalFindModule.getDataModule(), 0);
    }

    public UpdaterEditListener(KeyProvider keys) {
        this(keys, LocalFindModule.getDataModule(), 0);
    }

    public UpdaterEditListener(KeyProvider keys, FindModule fm, int ccat) {
        this.keys = keys;
        this.fm = fm;
        this.ccat = ccat;
        User u = fm instanceof LocalFindModule ? ((LocalFindModule) fm).getUser() : null;
        r = u != null ? u : new User(0, "?");
    }

    public void setAutoSave(boolean b) {
        autoSave = b;
    }

    public boolean getAutoSave() {
        return autoSave;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    /** Vrai : les changements de la colonne valide sont controles (droit de valider) et tracés. */
    public void setAutoValid(boolean b) {
        autoValid = b;
    }

    public boolean getAutoValid() {
        return autoValid;
    }

    /** Vrai : la colonne valide se lit comme un booleen ("1", "true", "oui") ; faux : seul "1" vaut valide. */
    public void setBooleanValidType(boolean b) {
        booleanValidType = b;
    }

    boolean valide(ReadRow row) {
        String v = row.getString("valide");
        if (v == null)
            return false;
        v = v.trim();
        return "1".equals(v) || booleanValidType && ("true".equalsIgnoreCase(v) || "oui".equalsIgnoreCase(v));
    }

    public void setAutoKey(boolean b) {
        autoKey = b;
    }

    public void setCheckCloture(boolean b) {
        checkCloture = b;
    }

    public boolean isCheckCloture() {
        return checkCloture;
    }

    public void setVerifDoublons(boolean b) {
        verifDoublons = b;
    }

    /** Vrai : la suppression d'une ligne est confirmee par l'utilisateur. */
    public void setPromptConfirm(boolean b) {
        promptConfirm = b;
    }

    public void setUpdatable(boolean b) {
        updatable = b;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public void setRequiredFields(String[] champs) {
        requiredFields = champs;
    }

    public void setFiltreClotureBuilder(FiltreClotureBuilder f) {
        filtreClotureBuilder = f;
    }

    public void setHomonyme(Homonyme h) {
        homonyme = h;
    }

    /** Un dataset a enregistrer en meme temps que celui de l'ecouteur. */
    public void addDataSetToSave(DataSet ds) {
        if (!dataSetsToSave.contains(ds))
            dataSetsToSave.add(ds);
    }

    /** Les datasets ajoutes par addDataSetToSave, pas encore enregistres. */
    public List<DataSet> getDataSetsToSave() {
        return dataSetsToSave;
    }

    LocalFindModule module() {
        return fm instanceof LocalFindModule ? (LocalFindModule) fm : LocalFindModule.getDataModule();
    }

    void droit(int operation) throws Exception {
        if (ccat > 0)
            r.check(operation, ccat);
    }

    /** Les champs requis (ceux donnes, sinon ceux de la categorie) ne peuvent etre vides. */
    public void validateRow(ReadWriteRow row) throws DataSetException {
        String[] requis = requiredFields != null ? requiredFields : ccat > 0 ? Categorie.get(ccat).getRequiredFields() : null;
        if (requis == null)
            return;
        for (String nom : requis)
            if (row.hasColumn(nom) && LocalFindModule.estVide(row.getString(nom)))
                throw new DataSetException("Champ obligatoire : " + Field.getCaption(nom));
    }

    /** Garde la trace d'une validation (ou devalidation) de la ligne dans la table evenement. */
    public void registerValidateEvent(DataSet ds, ReadWriteRow newRow, ReadRow oldRow, int operation) {
        LocalFindModule lfm = module();
        if (lfm == null)
            return;
        try {
            PreparedStatement ps = lfm.getConnexion().prepareStatement(
                "insert into evenement (code_session, code_operation, code_tuple, date_evenement, memo_description,"
                + " code_createur, date_creation) values (?,?,?,?,?,?,?)");
            try {
                Timestamp t = new Timestamp(LocalFindModule.getTimer().currentTimeMillis());
                ps.setString(1, lfm.getSessionId());
                ps.setInt(2, operation);
                ps.setString(3, newRow.hasColumn("code") ? newRow.getString("code") : null);
                ps.setTimestamp(4, t);
                ps.setString(5, ds.getTableName() + " categorie " + ccat);
                ps.setInt(6, r.getUserCode());
                ps.setTimestamp(7, t);
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void inserting(DataSet ds) throws Exception {
        droit(User.INSERER);
    }

    /** La nouvelle ligne porte deja son code (les traitements le lisent avant de la poster). */
    public void inserted(DataSet ds) {
        try {
            if (autoKey && keys != null && ds.hasColumn("code") && LocalFindModule.estVide(ds.getString("code")))
                ds.setString("code", keys.getNextKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void modifying(DataSet ds) throws Exception {
        if (!updatable)
            throw new Exception("Modification interdite : " + ds.getTableName());
    }

    public void adding(DataSet ds, ReadWriteRow newRow) throws Exception {
        Table t = ds.getTableName() == null ? null : Table.getTable(ds.getTableName());
        if (t != null)
            for (Field f : t.getFields())
                if (f.getDefaultValue() != null && newRow.hasColumn(f.getNom())
                    && LocalFindModule.estVide(newRow.getString(f.getNom())))
                    newRow.setString(f.getNom(), f.getDefaultValue());
        if (autoKey && keys != null && newRow.hasColumn("code") && LocalFindModule.estVide(newRow.getString("code")))
            newRow.setString("code", keys.getNextKey());
        Timestamp maintenant = new Timestamp(LocalFindModule.getTimer().currentTimeMillis());
        poser(newRow, "date_creation", maintenant);
        poser(newRow, "code_createur", r.getUserCode());
        poser(newRow, "date_derniere_maj", maintenant);
        poser(newRow, "code_modificateur", r.getUserCode());
        validateRow(newRow);
        if (homonyme != null && module() != null)
            homonyme.verifier(ds, newRow, module());
        if (verifDoublons)
            verifierDoublons(ds, newRow);
        if (autoValid && newRow.hasColumn("valide") && valide(newRow)) {
            droit(VALIDER);
            registerValidateEvent(ds, newRow, null, VALIDER);
        }
        verifierCloture(ds, newRow);
    }

    static void poser(ReadWriteRow row, String nom, Object valeur) {
        if (!row.hasColumn(nom))
            return;
        if (valeur instanceof Timestamp) {
            Column c = row.getColumn(nom);
            if (c.getDataType() == Variant.STRING)
                row.setString(nom, new java.text.SimpleDateFormat(nom.equals("date_creation") ? "yyyy/MM/dd" : "yyyy/MM/dd HH:mm:ss").format((Timestamp) valeur));
            else
                row.setTimestamp(nom, (Timestamp) valeur);
        } else
            row.setInt(nom, (Integer) valeur);
    }

    public void added(DataSet ds) {
        enregistrer(ds);
    }

    public void updating(DataSet ds, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        if (!updatable)
            throw new Exception("Modification interdite : " + ds.getTableName());
        droit(User.MODIFIER);
        poser(newRow, "date_derniere_maj", new Timestamp(LocalFindModule.getTimer().currentTimeMillis()));
        poser(newRow, "code_modificateur", r.getUserCode());
        validateRow(newRow);
        if (autoValid && newRow.hasColumn("valide")) {
            boolean avant = valide(oldRow), apres = valide(newRow);
            if (!avant && apres) {
                droit(VALIDER);
                registerValidateEvent(ds, newRow, oldRow, VALIDER);
            } else if (avant && !apres) {
                droit(DEVALIDER);
                registerValidateEvent(ds, newRow, oldRow, DEVALIDER);
            }
        }
        verifierCloture(ds, oldRow);
    }

    public void updated(DataSet ds) {
        enregistrer(ds);
    }

    public void deleting(DataSet ds) throws Exception {
        droit(User.SUPPRIMER);
        if (promptConfirm && !java.awt.GraphicsEnvironment.isHeadless()
            && javax.swing.JOptionPane.showConfirmDialog(null, "Supprimer la ligne ?", ds.getTableName(),
                                                         javax.swing.JOptionPane.YES_NO_OPTION) != 0)
            throw new Exception("Suppression annulee");
        verifierCloture(ds, ds);
    }

    public void deleted(DataSet ds) {
        enregistrer(ds);
    }

    public void canceling(DataSet ds) throws Exception {
    }

    /** Enregistre le dataset et ceux ajoutes par addDataSetToSave. */
    void enregistrer(DataSet ds) {
        if (!autoSave || fm == null)
            return;
        List<DataSet> l = new ArrayList<DataSet>();
        l.add(ds);
        for (DataSet d : dataSetsToSave)
            if (!l.contains(d))
                l.add(d);
        fm.getDatabase().saveChanges(l.toArray(new DataSet[0]));
        dataSetsToSave.clear();
    }

    /** Refuse une ligne qui en repete une autre de la table sur les colonnes de recherche de la categorie. */
    void verifierDoublons(DataSet ds, ReadWriteRow row) throws Exception {
        String[] cols = ccat > 0 ? Categorie.get(ccat).getFindZoomColumns() : null;
        LocalFindModule lfm = module();
        if (cols == null || lfm == null || ds.getTableName() == null)
            return;
        StringBuffer sql = new StringBuffer("select count(*) from ").append(ds.getTableName()).append(" where 1=1");
        List<String> valeurs = new ArrayList<String>();
        for (String c : cols) {
            if (!row.hasColumn(c))
                continue;
            String v = row.getString(c);
            if (LocalFindModule.estVide(v))
                return;
            sql.append(" and ").append(c).append(" = ?");
            valeurs.add(v);
        }
        if (valeurs.isEmpty())
            return;
        PreparedStatement ps = lfm.getConnexion().prepareStatement(sql.toString());
        try {
            for (int i = 0; i < valeurs.size(); i++)
                ps.setString(i + 1, valeurs.get(i));
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getInt(1) > 0)
                throw new Exception("Cette ligne existe deja dans " + ds.getTableName() + " : " + valeurs);
        } finally {
            ps.close();
        }
    }

    /** Refuse d'ecrire dans une periode close de la table (table periodecloturee). */
    void verifierCloture(DataSet ds, ReadRow row) throws Exception {
        LocalFindModule lfm = module();
        String table = ds.getTableName();
        if (!checkCloture || lfm == null || table == null)
            return;
        String colonneDate = "date_" + table;
        if (!row.hasColumn(colonneDate) || LocalFindModule.estVide(row.getString(colonneDate)))
            return;
        String filtre = filtreClotureBuilder == null ? null : filtreClotureBuilder.getFiltre(row);
        String statut = new OuverturePeriode(lfm).getStatutPeriode(table, row.getString(colonneDate),
                                                                    filtre == null ? "*" : filtre);
        if (OuverturePeriode.CLOTUREE.equals(statut))
            throw new Exception("Periode close pour " + table + " au " + row.getString(colonneDate));
    }
}
