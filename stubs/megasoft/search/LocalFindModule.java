// Stand-in for megasoft.search.LocalFindModule (the data module: database, categories, datasets, users, settings): own code.
package megasoft.search;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.etl.LoadManager;
import com.talvalix.util.IntlResource;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import megasoft.security.User;
import megasoft.util.AppliParameters;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DataSetProvider;
import megasoft.util.DefaultDao;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.SearchFieldControl;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.WebDataSetProvider;

/**
 * Le module de donnees d'un programme (ou d'une session web). Ses categories, relations, cumuls et
 * champs requis sont decrits dans les tables categorie, relation, cumul et champrequis ; les
 * utilisateurs et leurs droits dans utilisateur, usergroup et droit (db/framework-search.sql).
 * Le dataset d'une categorie est cree a la premiere demande : la classe enregistree pour son code,
 * son fournisseur, ou a defaut un SimpleDataSet sur la table de la categorie.
 */
public class LocalFindModule implements FindModule, IntlResource {

    public static final Color COULEUR_CHAMP_OBLIGATOIRE = new Color(143, 253, 227);
    static final String SESSION_LOCALE = "";

    private static DataDescriptor dd;
    private static LocalFindModule dataModule;
    /** Les utilisateurs verifies, par session ("" hors du web). */
    private static final Hashtable<String, User> utilisateurs = new Hashtable<String, User>();

    private final String url;
    private String sessionId;
    /** La session du module a sa construction (null pour un programme) : son utilisateur vaut a defaut de celui de la session. */
    private final String sessionInitiale;
    private final Database database;
    private boolean debugMode;
    private String libelleCalcColumnNameSeparator = " ";
    private Categorie currentCategorie;
    private AppliParameters appliParameters;
    private final Hashtable<String, Object> dataSets = new Hashtable<String, Object>();
    private final Hashtable<String, LoadManager> loadManagers = new Hashtable<String, LoadManager>();
    // read by the datasets a background thread builds while the module loads them
    private final List<String[]> relations = new java.util.concurrent.CopyOnWriteArrayList<String[]>();
    /** Les categories dont le dataset est en train d'etre cree (son constructeur ne le recoit pas). */
    private final java.util.Set<String> enCreation = new java.util.HashSet<String>();

    public LocalFindModule() {
        this(dd == null ? null : dd.url, dd == null ? null : dd.login, dd == null ? null : dd.passWord,
             dd == null ? null : dd.driver);
    }

    public LocalFindModule(String url, String login, String password, String driver) {
        this(url, login, password, driver, null);
    }

    public LocalFindModule(String url, String login, String password, String driver, String sessionId) {
        this.url = url;
        this.sessionId = sessionId;
        this.sessionInitiale = sessionId;
        database = new Database();
        database.setConnection(new ConnectionDescriptor(url, login, password, false, driver));
        if (dataModule == null) {
            dataModule = this;
            Categorie.setFindModule(this);
        }
    }

    static String cleSession(String sessionId) {
        return sessionId == null ? SESSION_LOCALE : sessionId;
    }

    public static void setDd(DataDescriptor descriptor) {
        dd = descriptor;
    }

    /** Le premier module construit : celui du programme (les modules construits ensuite par des traitements ne le remplacent pas). */
    public static LocalFindModule getDataModule() {
        return dataModule;
    }

    /** Une connexion JDBC ; sans login, l'utilisateur et le mot de passe sont ceux de l'url. */
    static Connection ouvrir(String url, String login, String password, String driver) throws Exception {
        if (url == null)
            throw new Exception("Aucune base de donnees : le descripteur de connexion n'est pas donne");
        if (!estVide(driver))
            Class.forName(driver);
        if (estVide(login))
            return DriverManager.getConnection(url);
        return DriverManager.getConnection(url, login, password == null ? "" : password);
    }

    public static void verify(String login, String password) throws Exception {
        verify(login, password, null);
    }

    /** Verifie le login et le mot de passe dans la table utilisateur de la base du descripteur. */
    public static void verify(String login, String password, String sessionId) throws Exception {
        if (dd == null)
            throw new Exception("Aucune base de donnees : le descripteur de connexion n'est pas donne");
        Connection c = ouvrir(dd.url, dd.login, dd.passWord, dd.driver);
        try {
            utilisateurs.put(cleSession(sessionId), User.verifier(c, login, password));
        } finally {
            c.close();
        }
    }

    public static boolean estVide(String s) {
        return s == null || s.trim().length() == 0;
    }

    public Database getDatabase() {
        return database;
    }

    /** La connexion JDBC de la base du module. */
    public Connection getConnexion() {
        return database.getJdbcConnection();
    }

    public void saveChanges(DataSet ds) {
        database.saveChanges(ds);
    }

    /**
     * Relit les autres datasets du module qui portent sur la table modifiee : ni celui de la
     * categorie courante, ni ceux qui ont des modifications en cours.
     */
    public void notifyEdit(String tableName) {
        if (tableName == null)
            return;
        Object courant = currentCategorie == null ? null : dataSets.get(String.valueOf(currentCategorie.getCode()));
        for (Object o : dataSets.values()) {
            if (!(o instanceof StorageDataSet) || o == courant)
                continue;
            StorageDataSet ds = (StorageDataSet) o;
            if (tableName.equalsIgnoreCase(ds.getTableName()) && ds.isOpen() && !ds.isEditing() && !ds.changesPending()) {
                try {
                    ds.refresh();
                } catch (Exception e) {
                    trace(e);
                }
            }
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Le dernier utilisateur verifie pour la session du module, a defaut pour celle qu'il avait a sa
     * construction (le module de l'hopital prend la session "id" apres la connexion locale).
     */
    public User getUser() {
        User u = utilisateurs.get(cleSession(sessionId));
        return u != null ? u : utilisateurs.get(cleSession(sessionInitiale));
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    void trace(Exception e) {
        if (debugMode)
            e.printStackTrace();
        else
            System.err.println(e);
    }

    /** Ecrit l'etat du module : ses datasets et leur nombre de lignes. */
    public void debug() {
        System.out.println("module " + url + " session " + sessionId + " utilisateur "
                           + (getUser() == null ? null : getUser().getUserName()));
        for (Map.Entry<String, Object> e : dataSets.entrySet()) {
            Object o = e.getValue();
            String etat = o instanceof DataSet && ((DataSet) o).isOpen() ? ((DataSet) o).getRowCount() + " lignes"
                                                                         : o.toString();
            System.out.println("  " + e.getKey() + " : " + etat);
        }
    }

    /** Les messages du module vont aussi dans un fichier du repertoire de travail. */
    public void setLogFile() {
        try {
            java.util.logging.FileHandler fh = new java.util.logging.FileHandler(getWorkDir() + java.io.File.separator
                                                                                 + "mdal%u.log", true);
            fh.setFormatter(new java.util.logging.SimpleFormatter());
            java.util.logging.Logger.getLogger("").addHandler(fh);
        } catch (Exception e) {
            trace(e);
        }
    }

    /** Le separateur du nom des colonnes de libelle calculees ("libelle titre" avec " "). */
    public void setLibelleCalcColumnNameSeparator(String separator) {
        libelleCalcColumnNameSeparator = separator;
    }

    public String getLibelleCalcColumnNameSeparator() {
        return libelleCalcColumnNameSeparator;
    }

    /** Relit les droits de l'utilisateur verifie pour ce module. */
    public void initSecurityModule() throws Exception {
        User user = getUser();
        if (user != null)
            user.chargerDroits(getConnexion());
    }

    // ---------------------------------------------------------------- what the database describes

    interface Lecteur {
        void ligne(ResultSet rs) throws Exception;
    }

    void lire(String sql, Lecteur l) throws Exception {
        Statement st = getConnexion().createStatement();
        try {
            ResultSet rs = st.executeQuery(sql);
            while (rs.next())
                l.ligne(rs);
        } finally {
            st.close();
        }
    }

    /** Les champs requis des categories (table champrequis). */
    public void loadRequiredFields() throws Exception {
        final Hashtable<Integer, List<String>> requis = new Hashtable<Integer, List<String>>();
        lire("select code_categorie, nom_colonne from champrequis order by code_categorie, rang", rs -> {
            List<String> l = requis.get(rs.getInt(1));
            if (l == null)
                requis.put(rs.getInt(1), l = new ArrayList<String>());
            l.add(rs.getString(2));
        });
        for (Map.Entry<Integer, List<String>> e : requis.entrySet())
            Categorie.get(e.getKey()).setRequiredFields(e.getValue().toArray(new String[0]));
    }

    /**
     * Les categories (table categorie) : libelle, pere, table, condition, colonnes de recherche, et
     * la classe de leur dataset.
     */
    public void loadDataSets() throws Exception {
        lire("select code, libelle, code_pere, type, nom_table, classe, condition_statique, colonnes_zoom from categorie",
             rs -> {
            Categorie c = Categorie.get(rs.getInt("code"));
            c.setLibelle(rs.getString("libelle"));
            c.setCodePere(rs.getInt("code_pere"));
            c.setType(rs.getByte("type"));
            String table = rs.getString("nom_table");
            if (!estVide(table))
                c.setNomTable(table);
            c.setStaticCondition(rs.getString("condition_statique"));
            String zoom = rs.getString("colonnes_zoom");
            if (!estVide(zoom))
                c.setFindZoomColumns(zoom.trim().split(" *, *"));
            String classe = rs.getString("classe");
            if (!estVide(classe) && !dataSets.containsKey(String.valueOf(c.getCode())))
                addDataSet(c.getCode(), classe.trim());
        });
    }

    /** Les cumuls (table cumul) : les champs groupes et sommes et la jointure de la table de la categorie. */
    public void loadCumuls() throws Exception {
        lire("select code_categorie, champs_selectionnes, champs_par_defaut, jointure, condition_jointure,"
             + " condition_vide, clause_finale from cumul", rs -> {
            Categorie c = Categorie.get(rs.getInt(1));
            if (c.getTableName() == null)
                return;
            Table t = c.getTable();
            t.setSelectedFieldsString(rs.getString(2));
            t.setDefaultSelectedField(rs.getString(3));
            t.setJoinString(rs.getString(4));
            t.setJoinCondition(rs.getString(5));
            t.setEmptyCriteria(rs.getString(6));
            t.setFinalClause(rs.getString(7));
            c.setGroupable(true);
        });
    }

    /**
     * Les relations entre categories (table relation) : les details d'un maitre, ou, quand la
     * relation nomme une colonne de libelle, le libelle que la ligne du detail prend de son maitre.
     */
    public void loadRelations() throws Exception {
        relations.clear();
        lire("select code_categorie_maitre, code_categorie_detail, colonnes_maitre, colonnes_detail, colonne_libelle,"
             + " champ_libelle from relation", rs -> relations.add(new String[]{rs.getString(1), rs.getString(2),
                 rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6)}));
    }

    /**
     * Les relations de la categorie : {maitre, detail, colonnes maitre, colonnes detail, colonne de
     * libelle, champ du libelle} ; celles dont elle est le maitre (details) ou le detail (libelles).
     */
    List<String[]> getRelations(int code, boolean maitre) {
        List<String[]> l = new ArrayList<String[]>();
        for (String[] r : relations) {
            boolean libelle = !estVide(r[4]);
            if (maitre && !libelle && String.valueOf(code).equals(r[0].trim())
                || !maitre && libelle && String.valueOf(code).equals(r[1].trim()))
                l.add(r);
        }
        return l;
    }

    /** Ferme la connexion de la session et oublie son utilisateur. */
    public void closeSession() {
        if (sessionId != null) {
            utilisateurs.remove(sessionId);
            FindModuleProvider.setProvider(sessionId, null);
        }
        database.closeConnection();
    }

    // ---------------------------------------------------------------- datasets by category

    public void addDataSet(int code, String className) {
        dataSets.put(String.valueOf(code), className);
    }

    public void addDataSet(int code, DataSet dataSet) {
        addDataSet(String.valueOf(code), dataSet);
    }

    /**
     * Le dataset de la categorie ; null l'oublie. Une simple lecture (un QueryDataSet, que pose un
     * etat) ne remplace pas le dataset de la classe d'une categorie : la classe enregistree, ou celle
     * du dataset sur sa table.
     */
    public void addDataSet(String code, DataSet dataSet) {
        if (dataSet == null)
            dataSets.remove(code);
        else if (dataSet.getClass() != QueryDataSet.class || !aSaClasse(code))
            dataSets.put(code, dataSet);
    }

    private boolean aSaClasse(String code) {
        Object o = dataSets.get(code);
        if (o != null)
            return o instanceof String || o instanceof DataSet && o.getClass() != QueryDataSet.class;
        Categorie c = Categorie.get(code);
        return c.getDataSetProvider() == null && !c.isGroupable() && c.getTableName() != null;
    }

    public void addDataSet(int code, DataSetProvider provider) {
        dataSets.put(String.valueOf(code), provider);
    }

    /** Vrai quand le dataset de la categorie existe deja (pas seulement sa classe ou son fournisseur). */
    public boolean hasDataSet(String code) {
        return dataSets.get(code) instanceof DataSet;
    }

    public QueryDataSet getDataSet(int code) {
        return getDataSet(String.valueOf(code));
    }

    public QueryDataSet getDataSet(Categorie c) {
        if (c == null)
            throw new IllegalArgumentException("categorie inconnue (aucune categorie de la table categorie n'a cette table)");
        return getDataSet(c.getCode());
    }

    /**
     * Le dataset de la categorie, cree a la premiere demande : par la classe enregistree, par le
     * fournisseur enregistre ou celui de la categorie, ou sur la table de la categorie (ses lignes
     * groupees pour une categorie de cumul).
     */
    public synchronized QueryDataSet getDataSet(String code) {
        Object o = dataSets.get(code);
        if (o instanceof DataSet)
            return (QueryDataSet) o;
        if (!enCreation.add(code))
            return null;
        try {
            QueryDataSet ds;
            if (o instanceof String)
                ds = creer((String) o, Integer.parseInt(code.trim()));
            else if (o instanceof DataSetProvider)
                ds = fournir((DataSetProvider) o);
            else {
                Categorie c = Categorie.get(code);
                if (c.getDataSetProvider() != null)
                    ds = fournir(c.getDataSetProvider());
                else if (c.isGroupable() && c.getTableName() != null) {
                    ds = new QueryDataSet();
                    ds.setQuery(new QueryDescriptor(database, c.getTable().getQuery(null), null, true, 0));
                } else if (c.getTableName() != null) {
                    ds = new SimpleDataSet(this, c.getTableName(), c.getCode(), "'-1'");
                    // ses details de la table relation (les generateurs d'une liste de generateurs)
                    for (String[] r : getRelations(c.getCode(), true)) {
                        Categorie detail = Categorie.get(r[1].trim());
                        if (detail.getTableName() != null)
                            createRelation(ds, detail.getTableName(), r[2], r[3], "'-1'", detail.getCode());
                    }
                } else
                    return null;
            }
            if (ds != null)
                dataSets.put(code, ds);
            return ds;
        } catch (Exception e) {
            trace(e);
            throw new RuntimeException("dataset de la categorie " + code + " : " + e, e);
        } finally {
            enCreation.remove(code);
        }
    }

    QueryDataSet fournir(DataSetProvider p) {
        if (p instanceof WebDataSetProvider)
            return ((WebDataSetProvider) p).getDataSet(null, this);
        return p.getDataSet(null);
    }

    /** Cree le dataset d'une classe : par (module, categorie), (module), (categorie) ou sans argument. */
    QueryDataSet creer(String classe, int code) throws Exception {
        Class<?> k = Class.forName(classe);
        Object[][] essais = {{this, code}, {this}, {code}, {}};
        Class<?>[][] types = {{LocalFindModule.class, int.class}, {LocalFindModule.class}, {int.class}, {}};
        for (int i = 0; i < essais.length; i++) {
            Constructor<?> ct;
            try {
                ct = k.getConstructor(types[i]);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                return (QueryDataSet) ct.newInstance(essais[i]);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable t = e.getTargetException();
                throw t instanceof Exception ? (Exception) t : new Exception(t);
            }
        }
        throw new Exception("pas de constructeur pour " + classe);
    }

    /** Le dataset de la categorie courante. */
    public DataSet getCurrentDataset() {
        return currentCategorie == null ? null : getDataSet(currentCategorie);
    }

    public void setCurrentCategorie(Categorie c) {
        currentCategorie = c;
    }

    /**
     * Le dataset de la categorie du terme (la categorie courante s'il n'en a pas), relu sur la
     * condition du terme et la condition fixe de la categorie. Une categorie de cumul prend la
     * requete de sa table (groupement, jointure).
     */
    public QueryDataSet getResultDataSet(LogicalTerm lt, boolean charger) throws Exception {
        Categorie c = lt.getCodeCategorie() > 0 ? Categorie.get(lt.getCodeCategorie()) : currentCategorie;
        if (c == null)
            throw new Exception("aucune categorie pour la recherche");
        QueryDataSet ds = getDataSet(c);
        if (!charger)
            return ds;
        List<Object> valeurs = new ArrayList<Object>();
        String condition = lt.getCondition(valeurs);
        // un etat qui calcule ses lignes (ses cumuls groupes) les montre toutes telles quelles
        if (estVide(condition) && !c.isGroupable() && ds.isOpen() && ds.getQuery() != null
            && ds.getQuery().getQueryString().toLowerCase().matches("(?s)\\s*select\\s+[^*].*(\\sgroup\\s+by\\s|sum\\s*\\().*"))
            return ds;
        if (!c.isGroupable() && ds instanceof SimpleDataSet) {
            ((SimpleDataSet) ds).select(lt, true);
            return ds;
        }
        String statique = c.getStaticCondition();
        if (!estVide(statique))
            condition = "(" + statique + ")" + (estVide(condition) ? "" : " and (" + condition + ")");
        Table t = c.getTable();
        // sans groupement choisi, une categorie de cumul groupe comme la requete propre de son
        // dataset (CumulStatPrestationDataSet : group by Libelle)
        java.util.regex.Matcher groupe = java.util.regex.Pattern.compile("(?is)\\sgroup\\s+by\\s+(.+?)\\s*$")
            .matcher(ds.getQuery() == null ? "" : ds.getQuery().getQueryString());
        if (c.isGroupable() && estVide(t.getSelectedFieldsString()) && estVide(t.getFinalClause()) && groupe.find()) {
            t.setSelectedFieldsString(groupe.group(1));
            t.setFinalClause("group by " + groupe.group(1));
        }
        String sql;
        if (c.isGroupable() || c.getTableName() != null) {
            sql = c.getTable().getQuery(estVide(condition) ? "1=1" : condition);
        } else {
            String table = ds.getTableName();
            sql = "select * from " + table + (estVide(condition) ? "" : " where " + condition);
        }
        if (ds.isOpen())
            ds.close();
        ds.setQuery(new QueryDescriptor(database, sql, parametres(valeurs), true, 0));
        ds.executeQuery();
        return ds;
    }

    /** La ligne de parametres des ? d'une requete, dans l'ordre. */
    public static ParameterRow parametres(List<Object> valeurs) {
        if (valeurs == null || valeurs.isEmpty())
            return null;
        ParameterRow pr = new ParameterRow();
        for (int i = 0; i < valeurs.size(); i++)
            pr.addColumn("p" + i, Variant.OBJECT);
        for (int i = 0; i < valeurs.size(); i++)
            pr.setObject(i, valeurs.get(i));
        return pr;
    }

    public void setProcesses(Traitement[] processes, String code) {
        Categorie.get(code).setProcesses(processes);
    }

    public void setReports(Reportable[] reports, String code) {
        Categorie.get(code).setReports(reports);
    }

    /** ajouter : les etats s'ajoutent a ceux de la categorie au lieu de les remplacer. */
    public void setReports(Reportable[] reports, String code, boolean ajouter) {
        Categorie c = Categorie.get(code);
        if (!ajouter) {
            c.setReports(reports);
            return;
        }
        List<Reportable> l = new ArrayList<Reportable>(java.util.Arrays.asList(c.getReports()));
        l.addAll(java.util.Arrays.asList(reports));
        c.setReports(l.toArray(new Reportable[0]));
    }

    public Categorie getCategorie(int code) {
        return Categorie.get(code);
    }

    public QueryDataSet getCategorieDataSet(int code) {
        return getDataSet(code);
    }

    /** Relit les datasets de liste (les choix) et les autres datasets de la table. */
    public void refreshListDataSet(String table) {
        notifyEdit(table);
    }

    public void insertCategorie(int code, String libelle, int codePere, byte type, String table) throws Exception {
        insertCategorie(code, libelle, codePere, type, table, 0, 0);
    }

    /** Ajoute (ou remplace) une categorie dans la table categorie, et dans le registre. */
    public void insertCategorie(int code, String libelle, int codePere, byte type, String table, int rang,
                                int codeReference) throws Exception {
        PreparedStatement ps = getConnexion().prepareStatement(
            "replace into categorie (code, libelle, code_pere, type, nom_table, rang, code_reference)"
            + " values (?,?,?,?,?,?,?)");
        try {
            ps.setInt(1, code);
            ps.setString(2, libelle);
            ps.setInt(3, codePere);
            ps.setByte(4, type);
            ps.setString(5, table);
            ps.setInt(6, rang);
            ps.setInt(7, codeReference);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
        Categorie c = Categorie.get(code);
        c.setLibelle(libelle);
        c.setCodePere(codePere);
        c.setType(type);
        c.setNomTable(table);
    }

    // ---------------------------------------------------------------- editors and columns

    /**
     * Prepare les colonnes d'un dataset pour l'edition : libelles du dictionnaire, colonnes de
     * libelle calculees en lecture seule, et couleur des champs requis de la categorie.
     */
    public void setEditors(DataSet ds, boolean lectureSeule, int codeCategorie, boolean libelles) {
        if (!ds.isOpen())
            ds.open();
        Categorie categorie = codeCategorie > 0 ? Categorie.get(codeCategorie) : null;
        if (libelles) {
            ChangeurLibelleCalcFieldListener.install(ds.getStorageDataSet(), this);
            ajouterLiensExternes(ds, categorie);
        }
        ajouterRecherches(ds, categorie);
        for (Column col : ds.getColumns()) {
            String nom = col.getColumnName();
            if (col.getCaption() == null || col.getCaption().equals(nom))
                col.setCaption(Field.getCaption(nom));
            if (lectureSeule || isCaptionColumn(nom))
                col.setEditable(false);
        }
        if (codeCategorie > 0) {
            String[] requis = Categorie.get(codeCategorie).getRequiredFields();
            if (requis != null)
                setRequiredColumn(ds, requis);
        }
    }

    /**
     * Ajoute au dataset de la categorie les libelles des codes qui designent une ligne d'une autre
     * table hors de la convention des colonnes de code : TABLE__role (personne__patient),
     * code_TABLE_role (code_facture_modele), et les liens de la table relation qui nomment leur
     * colonne de libelle. La colonne calculee porte les colonnes qui nomment une ligne de la table
     * liee (les colonnes de recherche de sa categorie) puis le role, avec le separateur du module,
     * repete a la fin quand la colonne a un role : avec "_", NOM_PRENOMS_PATIENT_,
     * MEMO_OBJET_FACTURE MODELE_, et LIBELLE_PRODUIT pour code_produit.
     */
    void ajouterLiensExternes(DataSet ds, Categorie c) {
        List<String[]> liens = new ArrayList<String[]>();
        for (String[] r : c == null ? new ArrayList<String[]>() : getRelations(c.getCode(), false)) {
            String table = Categorie.get(r[0].trim()).getTableName();
            if (table != null && !ds.hasColumn(r[4]) && ds.hasColumn(r[3].trim()))
                liens.add(new String[]{r[4], r[3].trim(), table, r[2].trim(), r[5]});
        }
        String sep = libelleCalcColumnNameSeparator;
        for (Column col : ds.getColumns()) {
            String n = col.getColumnName(), table, mots;
            if (col.getCalcType() != 0 || ChangeurLibelleCalcFieldListener.lien(n) != null || n.endsWith("_"))
                continue;
            int i = n.indexOf("__");
            boolean role = true;
            if (i > 0) {
                table = n.substring(0, i);
                mots = n.substring(i + 2);
            } else if (n.toLowerCase().startsWith("code_") && n.length() > 5) {
                String reste = n.substring(5);
                int j = reste.indexOf('_');
                table = j < 0 ? reste : reste.substring(0, j);
                mots = reste;
                role = j > 0;
            } else
                continue;
            List<String> champs = champsLibelle(table);
            if (champs.isEmpty())
                continue;
            String nom = String.join(sep, champs).toUpperCase() + sep + mots.replace('_', ' ').toUpperCase()
                         + (role && !sep.equals(" ") ? sep : "");
            if (!ds.hasColumn(nom))
                liens.add(new String[]{nom, n, nomsDesTables.get(table.toLowerCase()), "code", String.join(",", champs)});
        }
        for (String[] l : liens)
            if (c != null)
                libellesGeneres.put(c.getCode() + ":" + l[1].toLowerCase(), l[0]);
        if (liens.isEmpty())
            return;
        Column[] nouvelles = new Column[liens.size()];
        for (int i = 0; i < nouvelles.length; i++) {
            nouvelles[i] = new Column(liens.get(i)[0], liens.get(i)[0], Variant.STRING);
            nouvelles[i].setCalcType(Column.CALC);
            nouvelles[i].setResolvable(false);
            nouvelles[i].setEditable(false);
        }
        ds.getStorageDataSet().setColumns(nouvelles);
        ds.getStorageDataSet().addCalcFieldsListener(new LibellesLies(liens));
    }

    private final Hashtable<String, List<String>> colonnesDesTables = new Hashtable<String, List<String>>();
    /** Le nom de chaque table tel que la base le tient, qui distingue les casses (CODE_CLIENT nomme la table client). */
    private final Hashtable<String, String> nomsDesTables = new Hashtable<String, String>();

    /** Les colonnes qui nomment une ligne de la table (celles de recherche de sa categorie, sinon libelle, nom ou designation) ; aucune sans cle code. */
    List<String> champsLibelle(String table) {
        List<String> colonnes = colonnesDesTables.get(table.toLowerCase());
        if (colonnes == null) {
            colonnes = new ArrayList<String>();
            for (String nom : new String[]{table, table.toLowerCase()}) {
                if (!colonnes.isEmpty())
                    break;
                try {
                    ResultSet rs = getConnexion().getMetaData().getColumns(getConnexion().getCatalog(), null, nom, null);
                    while (rs.next()) {
                        colonnes.add(rs.getString("COLUMN_NAME").toLowerCase());
                        nomsDesTables.put(table.toLowerCase(), rs.getString("TABLE_NAME"));
                    }
                    rs.close();
                } catch (Exception e) {
                    trace(e);
                }
            }
            colonnesDesTables.put(table.toLowerCase(), colonnes);
        }
        List<String> champs = new ArrayList<String>();
        if (!colonnes.contains("code"))
            return champs;
        Categorie liee = Categorie.getCategorieByTable(table, this);
        if (liee != null && liee.getFindZoomColumns() != null)
            for (String z : liee.getFindZoomColumns())
                if (colonnes.contains(z.toLowerCase()))
                    champs.add(z.toLowerCase());
        for (String x : new String[]{"libelle", "nom", "designation"})
            if (champs.isEmpty() && colonnes.contains(x))
                champs.add(x);
        return champs;
    }

    /** Le calcul des libelles lies : {colonne de libelle, colonne de code, table, cle, champs du libelle}. */
    class LibellesLies implements CalcFieldsListener {
        final List<String[]> liens;
        final Hashtable<String, CaptionFinder> chercheurs = new Hashtable<String, CaptionFinder>();

        LibellesLies(List<String[]> liens) {
            this.liens = liens;
        }

        public void calcFields(com.borland.dx.dataset.ReadRow ligne, com.borland.dx.dataset.DataRow calcul, boolean poste) {
            for (String[] l : new ArrayList<String[]>(liens)) {
                if (!ligne.hasColumn(l[1]) || !calcul.hasColumn(l[0]))
                    continue;
                CaptionFinder cf = chercheurs.get(l[0]);
                if (cf == null)
                    chercheurs.put(l[0], cf = new CaptionFinder(l[2], l[3], l[4].split(" *, *"), LocalFindModule.this));
                try {
                    calcul.setString(l[0], cf.getCaption(ligne.getString(l[1])));
                } catch (Exception e) {
                    liens.remove(l);
                    trace(e);
                }
            }
        }
    }

    /**
     * Les colonnes de code se saisissent par une recherche dans la categorie qu'elles designent
     * (SearchFieldControl) : zoom_code_CATEGORIE_role, les zooms que la categorie decrit, et les
     * colonnes dont la table liee est celle d'une categorie.
     */
    void ajouterRecherches(DataSet ds, Categorie c) {
        for (Column col : ds.getColumns()) {
            if (col.getCalcType() != 0 || col.getItemEditor() != null)
                continue;
            String n = col.getColumnName();
            megasoft.util.ZoomDescriptor zd = c == null ? null : c.zoom(n);
            String cle = "code";
            Categorie liee = null;
            if (zd != null) {
                liee = Categorie.get(zd.getCodeCategorie());
                cle = zd.getKeyColumnName();
            } else if (n.toLowerCase().startsWith("zoom_code_")) {
                String reste = n.substring(10);
                int i = reste.indexOf('_');
                try {
                    liee = Categorie.get(Integer.parseInt(i < 0 ? reste : reste.substring(0, i)));
                } catch (NumberFormatException e) {
                    continue;
                }
            } else {
                String table = Field.getLinkedTableName(c, n);
                liee = table == null ? null : Categorie.getCategorieByTable(table, this);
            }
            if (liee != null && liee.getTableName() != null)
                col.setItemEditor(new SearchFieldControl(String.valueOf(liee.getCode()), cle, this));
        }
    }

    /** Les editeurs preferes (colonne, nom d'editeur) sont gardes sur les colonnes nommees. */
    public void setEditors(DataSet ds, int codeCategorie, String[] colonnes, Map<String, String> editeurs) {
        setEditors(ds, false, codeCategorie, true);
        if (editeurs == null || !ds.isOpen())
            return;
        for (Map.Entry<String, String> e : editeurs.entrySet())
            if (ds.hasColumn(e.getKey()) && (colonnes == null || java.util.Arrays.asList(colonnes).contains(e.getKey())))
                ds.getColumn(e.getKey()).setItemEditor(e.getValue());
    }

    /** La colonne se remplit par un choix dans la categorie de zoom. */
    public void setZoomEditor(DataSet ds, Column col, int codeCategorie, String colonneCle, String codeZoom) {
        Categorie.get(codeCategorie).addZoomDescriptor(new megasoft.util.ZoomDescriptor(
            col.getColumnName(), colonneCle, Integer.parseInt(codeZoom.trim()), col.getCaption()));
    }

    /** Les colonnes requises ont la couleur des champs obligatoires et ne peuvent rester vides. */
    public void setRequiredColumn(DataSet ds, String[] colonnes) {
        for (String nom : colonnes) {
            if (!ds.hasColumn(nom))
                continue;
            Column col = ds.getColumn(nom);
            col.setRequired(true);
            col.setBackground(COULEUR_CHAMP_OBLIGATOIRE);
        }
    }

    /** La colonne calculee est aussi enregistree dans la table. */
    public void setCalcResolvable(DataSet ds, String colonne) {
        if (ds.hasColumn(colonne))
            ds.getColumn(colonne).setResolvable(true);
    }

    public void setCalcResolvable(DataSet ds, String[] colonnes) {
        for (String c : colonnes)
            setCalcResolvable(ds, c);
    }

    /** Le calcul propre au dataset, apres celui des colonnes de libelle quand il y en a un. */
    public void setCalcFieldsListener(DataSet ds, CalcFieldsListener l) {
        CalcFieldsListener existant = ds.getStorageDataSet().getCalcFieldsListener();
        if (existant instanceof ChangeurLibelleCalcFieldListener)
            ((ChangeurLibelleCalcFieldListener) existant).setCustumCalcFieldListener(l);
        else
            ds.getStorageDataSet().addCalcFieldsListener(l);
    }

    public void addRowFilterListener(DataSet ds, RowFilterListener l) {
        ds.addRowFilterListener(l);
    }

    /** Les colonnes numeriques d'une nouvelle ligne valent 0. */
    public void setDefaultNumericColumnValuesToZero(DataSet ds) {
        for (Column col : ds.getColumns())
            if (isNumber(col) && col.getDefault() == null)
                col.setDefault("0");
    }

    /**
     * Un dataset de detail de la table, lie au maitre par ses colonnes (separees par des virgules) :
     * il relit ses lignes pour chaque ligne du maitre. Il devient celui de la categorie de detail
     * quand elle n'en a pas, ou quand le maitre est celui de sa categorie : le detail d'un autre
     * dataset de cette categorie (qu'un traitement ou un etat fait pour lui) suit ses lignes a lui.
     */
    public void createRelation(DataSet master, String tableDetail, String colonnesMaitre, String colonnesDetail,
                               String valeurVide, int codeCategorieDetail) {
        String[] maitre = colonnesMaitre.trim().split(" *, *"), detail = colonnesDetail.trim().split(" *, *");
        // la categorie de detail qui a sa classe (EcheanceDataSet des echeances) donne un detail de sa classe
        Object o = dataSets.get(String.valueOf(codeCategorieDetail));
        String classe = o instanceof String ? (String) o
                        : o != null && o.getClass() != SimpleDataSet.class ? o.getClass().getName() : null;
        SimpleDataSet ds = null;
        if (classe != null)
            try {
                ds = (SimpleDataSet) creer(classe, codeCategorieDetail);
            } catch (Exception e) {
                trace(e);
            }
        if (ds == null)
            ds = new SimpleDataSet(this, tableDetail, codeCategorieDetail, valeurVide, detail[0]);
        ds.close();
        ds.setMasterLink(new MasterLinkDescriptor(master, maitre, detail, true, true, true));
        ds.setQuery(new QueryDescriptor(database, "select * from " + tableDetail + " where "
                                        + getQueryCondition(maitre, detail), master, true, 0));
        if (!hasDataSet(String.valueOf(codeCategorieDetail)) || estCeluiDeSaCategorie(master))
            addDataSet(codeCategorieDetail, ds);
    }

    /** Le dataset est celui de sa categorie : celui que le module garde, ou qu'il est en train de creer. */
    private boolean estCeluiDeSaCategorie(DataSet ds) {
        if (!(ds instanceof SimpleDataSet))
            return true;
        String code = String.valueOf(((SimpleDataSet) ds).getCodeCategorie());
        Object o = dataSets.get(code);
        return o == ds || !(o instanceof DataSet) && enCreation.contains(code);
    }

    public int[] getFieldNumber(DataSet ds, String[] colonnes) {
        int[] n = new int[colonnes.length];
        for (int i = 0; i < colonnes.length; i++)
            n[i] = ds.hasColumn(colonnes[i]) ? ds.getColumn(colonnes[i]).getOrdinal() : -1;
        return n;
    }

    public Column createStringColumn(String nom) {
        return new Column(nom, Field.getCaption(nom), Variant.STRING);
    }

    public Column createDoubleColumn(String nom) {
        return new Column(nom, Field.getCaption(nom), Variant.DOUBLE);
    }

    public Column createCalcDoubleColumn(String nom) {
        Column col = createDoubleColumn(nom);
        col.setCalcType(Column.CALC);
        return col;
    }

    public Column createIntColumn(String nom) {
        return new Column(nom, Field.getCaption(nom), Variant.INT);
    }

    public Column createCalcStringColumn(String nom) {
        Column col = new Column(nom, Field.getCaption(nom), Variant.STRING);
        col.setCalcType(Column.CALC);
        return col;
    }

    /** Une colonne de total : son AggDescriptor dit ce qu'elle somme et sur quel groupement. */
    public Column createAggDoubleColumn(String nom) {
        Column col = createDoubleColumn(nom);
        col.setCalcType(com.borland.dx.dataset.CalcType.AGGREGATE);
        col.setEditable(false);
        return col;
    }

    /** Les colonnes a recopier d'une ligne a l'autre : modifiables, enregistrees, hors la cle et les exclues. */
    public String[] getCopiableColumns(DataSet ds, String[] exclues) {
        List<String> ex = new ArrayList<String>();
        for (String e : exclues)
            ex.add(e.toLowerCase());
        ex.add("code");
        List<String> l = new ArrayList<String>();
        for (Column c : ds.getColumns())
            if (!ex.contains(c.getColumnName().toLowerCase()) && !c.isReadOnly() && c.isEditable() && c.getCalcType() == 0
                && !isCaptionColumn(c.getColumnName()))
                l.add(c.getColumnName());
        return l.toArray(new String[0]);
    }

    /** L'ordre de saisie des colonnes : les champs requis de la categorie d'abord. */
    public void definirOrdreChamps(DataSet ds, int codeCategorie) {
        String[] requis = Categorie.get(codeCategorie).getRequiredFields();
        if (requis == null)
            return;
        int n = 0;
        for (String nom : requis)
            if (ds.hasColumn(nom))
                ds.getColumn(nom).setPreferredOrdinal(n++);
    }

    /** Le filtre des choix d'un editeur de colonne de la categorie. */
    public void addItemEditorFilter(String codeCategorie, megasoft.util.FieldItemEditorFilter filtre) {
        Categorie.get(codeCategorie).addItemEditorFilter(filtre);
    }

    public Column createMarqueColumn() {
        return createMarqueColumn("MARQUE");
    }

    /** La colonne de marquage des lignes (une case a cocher), qui n'est pas dans la table. */
    public Column createMarqueColumn(String nom) {
        Column col = new Column(nom, Field.getCaption(nom), Variant.BOOLEAN);
        col.setResolvable(false);
        return col;
    }

    /** La colonne de libelle d'une colonne de code (voir getLibelleNameZoomColumn). */
    public String getGeneratedCaptionColumnName(String nomColonne, int codeCategorie) {
        String libelle = libellesGeneres.get(codeCategorie + ":" + nomColonne.toLowerCase());
        return libelle != null ? libelle : getLibelleNameZoomColumn(nomColonne);
    }

    /** Les colonnes de libelle qu'ajouterLiensExternes a donnees aux colonnes de code d'une categorie ("categorie:colonne"). */
    private final Hashtable<String, String> libellesGeneres = new Hashtable<String, String>();

    /**
     * La colonne de libelle calculee d'une colonne de code, nommee comme ChangeurLibelleCalcFieldListener
     * l'ajoute : code_libelle_TABLE_titre donne "libelle titre" ("libelle_titre_" avec le separateur
     * "_"), zoom_code_35_ModeReglement "libelle ModeReglement" ; null quand ce n'est pas une colonne de code.
     */
    public String getLibelleNameZoomColumn(String nomColonne) {
        String[] l = ChangeurLibelleCalcFieldListener.lien(nomColonne, libelleCalcColumnNameSeparator);
        return l == null ? null : l[3];
    }

    public String getLibelleCalcColumn(String nomColonne) {
        return getLibelleNameZoomColumn(nomColonne);
    }

    /**
     * Une colonne de libelle, calculee et non enregistree : un nom avec une espace ("libelle titre"),
     * en majuscules LIBELLE_x, NOM_x, MEMO_OBJET_x, ou en minuscules libelle_x_ et nom_prenoms_x_.
     */
    static boolean isCaptionColumn(String nom) {
        if (nom.indexOf(' ') >= 0)
            return true;
        if (nom.startsWith("LIBELLE_") || nom.startsWith("NOM_") || nom.startsWith("MEMO_OBJET_"))
            return true;
        return nom.endsWith("_") && (nom.startsWith("libelle_") || nom.startsWith("nom_prenoms_"));
    }

    /** Une colonne liste : son nom finit par _liste ou commence par liste_. */
    public static boolean isListColumn(String nomColonne) {
        String n = nomColonne == null ? "" : nomColonne.toLowerCase();
        return n.endsWith("_liste") || n.startsWith("liste_");
    }

    public static boolean isNumber(Column col) {
        switch (col.getDataType()) {
            case Variant.BYTE:
            case Variant.SHORT:
            case Variant.INT:
            case Variant.LONG:
            case Variant.DOUBLE:
            case Variant.BIGDECIMAL:
                return true;
            default:
                return false;
        }
    }

    /** Les colonnes de la cle de la ligne : celles marquees rowId, sinon "code". */
    public static Column[] getIdColumns(DataSet ds) {
        List<Column> l = new ArrayList<Column>();
        for (Column c : ds.getColumns())
            if (c.isRowId())
                l.add(c);
        if (l.isEmpty() && ds.hasColumn("code"))
            l.add(ds.getColumn("code"));
        return l.toArray(new Column[0]);
    }

    /** Le dataset et ses details, dans l'ordre ou ils s'enregistrent. */
    public static QueryDataSet[] getToSaveDataSetAndDetails(DataSet ds) {
        List<QueryDataSet> l = new ArrayList<QueryDataSet>();
        if (ds instanceof QueryDataSet)
            l.add((QueryDataSet) ds);
        for (DataSet d : ds.getDetails())
            for (QueryDataSet q : getToSaveDataSetAndDetails(d))
                if (!l.contains(q))
                    l.add(q);
        return l.toArray(new QueryDataSet[0]);
    }

    /** Insere une ligne de test : les colonnes nommees prennent les valeurs donnees, puis la ligne est postee. */
    public void testInsert(DataSet ds, String[] colonnes, String[] valeurs) {
        if (!ds.isOpen())
            ds.open();
        ds.insertRow(false);
        for (int i = 0; i < colonnes.length; i++)
            ds.setString(colonnes[i], valeurs[i]);
        ds.post();
    }

    /**
     * Ajoute au dataset une copie de la ligne modele (sa ligne de code codeModele dans la table du
     * dataset), hors la cle et les colonnes exclues.
     */
    public void generateOnModel(String codeModele, DataSet ds, String[] exclues) throws Exception {
        QueryDataSet modele = new QueryDataSet();
        List<Object> v = new ArrayList<Object>();
        v.add(codeModele);
        modele.setQuery(new QueryDescriptor(database, "select * from " + ds.getTableName() + " where code = ?",
                                            parametres(v), true, 0));
        modele.open();
        if (modele.getRowCount() == 0)
            throw new Exception("modele introuvable " + codeModele);
        List<String> ex = exclues == null ? new ArrayList<String>() : java.util.Arrays.asList(exclues);
        if (!ds.isOpen())
            ds.open();
        // a dataset Preparable takes the model's values as they are, without working them out anew
        if (ds instanceof megasoft.util.Preparable)
            ((megasoft.util.Preparable) ds).prepareCreation();
        try {
            ds.insertRow(false);
            Variant val = new Variant();
            for (Column col : modele.getColumns()) {
                String nom = col.getColumnName();
                if (nom.equalsIgnoreCase("code") || ex.contains(nom) || !ds.hasColumn(nom))
                    continue;
                modele.getVariant(nom, val);
                ds.setVariant(nom, val);
            }
        } finally {
            if (ds instanceof megasoft.util.Preparable)
                ((megasoft.util.Preparable) ds).creationEnded();
        }
        modele.close();
    }

    // ---------------------------------------------------------------- SQL helpers (given values are SQL text)

    /**
     * La condition d'un detail sur son maitre : colonnesDetail[i]=:colonnesMaitre[i] and ..., les
     * valeurs venant de la ligne de parametres (la ligne courante du maitre) ; 1=1 sans colonne.
     */
    public static String getQueryCondition(String[] colonnesMaitre, String[] colonnesDetail) {
        if (colonnesMaitre.length == 0)
            return "1=1";
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < colonnesMaitre.length; i++) {
            if (i > 0)
                bf.append(" and ");
            bf.append(colonnesDetail[i]).append("=:").append(colonnesMaitre[i]);
        }
        return bf.toString();
    }

    public static String getStaticQueryCondition(String[] colonnes, String[] valeurs, String[] operateurs) {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; i < colonnes.length; i++) {
            if (i > 0)
                bf.append(" and ");
            bf.append(colonnes[i]).append(operateurs[i]).append(valeurs[i]);
        }
        return bf.toString();
    }

    public static String getQuerySelectedFields(String[] colonnes, String avant, String apres) {
        return getQuerySelectedFields(colonnes, avant, apres, null);
    }

    /**
     * Les colonnes separees par des virgules, prefixees de l'alias de table, la liste entre avant et
     * apres : ({"a", "b"}, "(", ")") donne "(a,b)", ({"a", "b"}, null, null, "m") donne "m.a,m.b".
     */
    public static String getQuerySelectedFields(String[] colonnes, String avant, String apres, String alias) {
        StringBuffer bf = new StringBuffer();
        if (avant != null)
            bf.append(avant);
        for (int i = 0; i < colonnes.length; i++) {
            if (i > 0)
                bf.append(",");
            if (!estVide(alias))
                bf.append(alias).append(".");
            bf.append(colonnes[i]);
        }
        if (apres != null)
            bf.append(apres);
        return bf.toString();
    }

    // ---------------------------------------------------------------- settings, texts, tools

    public AppliParameters getAppliParameters() {
        if (appliParameters == null) {
            AppliParameters ap = new AppliParameters();
            ap.initParameters(this);
            appliParameters = ap;
        }
        return appliParameters;
    }

    public boolean getBooleanAppliParameter(String cle, boolean defaut) {
        String v = getAppliParameters().getParameter(cle);
        if (estVide(v))
            return defaut;
        v = v.trim();
        return "1".equals(v) || "true".equalsIgnoreCase(v) || "oui".equalsIgnoreCase(v);
    }

    public String getStringAppliParameter(String cle, String defaut) {
        String v = getAppliParameters().getParameter(cle);
        return estVide(v) ? defaut : v;
    }

    /** Le parametre propre a l'utilisateur (cle.CODE_UTILISATEUR), sinon celui de tous. */
    public String getUserAppliParameter(String cle) {
        String v = getUser() == null ? null : getAppliParameters().getParameter(cle + "." + getUser().getUserCode());
        return v != null ? v : getAppliParameters().getParameter(cle);
    }

    public String trans(String texte) {
        return getDefaultResourceValue(texte);
    }

    public String getDefaultResourceValue(String cle) {
        return getResourceValue(cle);
    }

    /** phrase : le texte commence par une majuscule. */
    public String getDefaultResourceValue(String cle, boolean phrase) {
        String s = getDefaultResourceValue(cle);
        return phrase && s.length() > 0 ? Character.toUpperCase(s.charAt(0)) + s.substring(1) : s;
    }

    public static String getResourceValue(String cle) {
        return Dictionnary.getDefaultResourceValue(cle);
    }

    public static Horloge getTimer() {
        return horloge;
    }

    private static final Horloge horloge = new Horloge();

    public String getWorkDir() {
        return System.getProperty("user.dir");
    }

    public megasoft.util.Dao createDao() {
        return new DefaultDao(this);
    }

    public void setLoadManager(String processus, String table, LoadManager lm) {
        loadManagers.put(processus + "." + table, lm);
    }

    public void setLoadManager(String processus, LoadManager lm) {
        loadManagers.put(processus, lm);
    }

    /**
     * Le chargeur de la table pour le processus, sinon celui du processus, sinon un chargeur par
     * defaut, garde pour la table et le processus.
     */
    public LoadManager getLoadManager(String processus, String table) {
        LoadManager lm = loadManagers.get(processus + "." + table);
        if (lm == null)
            lm = loadManagers.get(processus);
        if (lm == null)
            loadManagers.put(processus + "." + table, lm = new com.talvalix.etl.DefaultLoadManager());
        return lm;
    }

    /**
     * L'heure du serveur de base de donnees, pour que tous les postes datent leurs lignes de la meme
     * horloge : l'ecart avec la machine est lu une fois par minute ; sans base, l'heure de la machine.
     */
    public static class Horloge {
        private long ecart, luLe;

        public synchronized long currentTimeMillis() {
            long maintenant = System.currentTimeMillis();
            LocalFindModule lfm = dataModule;
            if (lfm != null && maintenant - luLe > 60000) {
                try {
                    Statement st = lfm.getConnexion().createStatement();
                    try {
                        ResultSet rs = st.executeQuery("select now(3)");
                        if (rs.next())
                            ecart = rs.getTimestamp(1).getTime() - System.currentTimeMillis();
                        luLe = maintenant;
                    } finally {
                        st.close();
                    }
                } catch (Exception e) {
                    luLe = maintenant;
                }
            }
            return maintenant + ecart;
        }
    }

    // ---------------------------------------------------------------- categories tree

    /** Les categories filles d'une categorie. */
    public Vector<Categorie> getDbChildren(int code) {
        Vector<Categorie> v = new Vector<Categorie>();
        for (Categorie c : Categorie.getCategories())
            if (c.getCodePere() == code && c.getCode() != code)
                v.add(c);
        return v;
    }

    /**
     * Compare les colonnes du dataset de la categorie (et de ses filles) aux constantes de la classe
     * de noms de colonnes du paquet (F suivi du nom de la table) ; ecrit les ecarts.
     */
    public void verifyCategory(Categorie c, boolean filles, String paquetFfiles) {
        String table = c.getTableName();
        if (table != null) {
            try {
                Class<?> k = Class.forName(paquetFfiles + ".F" + table.toLowerCase());
                List<String> noms = new ArrayList<String>();
                for (java.lang.reflect.Field f : k.getFields())
                    if (f.getType() == String.class)
                        noms.add(String.valueOf(f.get(null)).toLowerCase());
                DataSet ds = getDataSet(c);
                if (ds != null)
                    for (Column col : ds.getColumns())
                        if (!noms.contains(col.getColumnName().toLowerCase()))
                            System.out.println("categorie " + c.getCode() + " : colonne " + col.getColumnName()
                                               + " absente de " + k.getName());
            } catch (Exception e) {
                System.out.println("categorie " + c.getCode() + " : " + e);
            }
        }
        if (filles)
            for (Categorie f : getDbChildren(c.getCode()))
                verifyCategory(f, true, paquetFfiles);
    }
}
