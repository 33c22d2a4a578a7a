// Stand-in for megasoft.util.SimpleDataSet (the dataset of a category over its table): own code.
package megasoft.util;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.EditListener;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.ai.DataLifeStatusAdapter;
import com.talvalix.services.ServiceLocator;
import com.talvalix.util.ITableDao;
import com.talvalix.util.ValueObject;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.security.UpdaterEditListener;

/**
 * Le dataset d'une categorie : les lignes de sa table (cle "code"), filtrees par la condition
 * statique de la categorie. Les nouvelles lignes prennent leur code du fournisseur de cles de la
 * categorie (DistributedKeyProvider) par l'ecouteur d'edition ; les colonnes "libelle <col>"
 * montrent le libelle des codes ; saveChanges ecrit dans la base.
 */
public class SimpleDataSet extends QueryDataSet
    implements IDataSetFacade, AutoSave, com.talvalix.util.AutoSave, ITableDao, Reportable {
  protected boolean debug;
  /** Valeur de code qui ne designe aucune ligne : la requete initiale ouvre un dataset vide. */
  public String CODE_IND_EMPTY_REQ = "'-1'";
  public LocalFindModule fm;
  /** Le meme module sous le nom que lui donnent les datasets de cumul. */
  public LocalFindModule lfm;
  protected String tableName;
  protected UpdaterEditListener iel;
  protected Dao dao;
  protected ServiceLocator locator = ServiceLocator.getInstance();
  int codeCategorie;
  boolean autoSave = true;
  boolean autoValid = true;
  boolean batchMode;
  boolean checkCloture = true;
  int captionCalcOption = -1;
  List<DataLifeStatusAdapter> dataLifeStatusListeners = new ArrayList<DataLifeStatusAdapter>();

  {
    // une nouvelle selection ne perd pas les changements qui attendent l'enregistrement (cf LigneEditListener.updateParents)
    garderChangements = true;
  }

  public SimpleDataSet() {
  }

  public SimpleDataSet(LocalFindModule lfm) {
    fm = lfm;
    this.lfm = lfm;
  }

  public SimpleDataSet(LocalFindModule lfm, String table) {
    this(lfm, table, true, false);
  }

  public SimpleDataSet(LocalFindModule lfm, String table, boolean libelles) {
    this(lfm, table, libelles, false);
  }

  /**
   * Dataset de la categorie de la table, ouvert vide ; libelles ajoute les colonnes de libelle des
   * codes, toutes charge tout de suite toutes les lignes de la categorie.
   */
  public SimpleDataSet(LocalFindModule lfm, String table, boolean libelles, boolean toutes) {
    fm = lfm;
    Categorie c = Categorie.getCategorieByTable(table, lfm);
    init(table, c == null ? 0 : c.getCode(), "code", CODE_IND_EMPTY_REQ, libelles);
    if (toutes) list();
  }

  public SimpleDataSet(String table, int categorie) {
    this(FindModuleProvider.getFindModule(), table, categorie, "'-1'", "code");
  }

  public SimpleDataSet(String table, int categorie, String valeurVide) {
    this(FindModuleProvider.getFindModule(), table, categorie, valeurVide, "code");
  }

  public SimpleDataSet(String table, int categorie, String valeurVide, String colonneLien) {
    this(FindModuleProvider.getFindModule(), table, categorie, valeurVide,
         colonneLien);
  }

  public SimpleDataSet(LocalFindModule lfm, String table, int categorie, String valeurVide) {
    this(lfm, table, categorie, valeurVide, "code");
  }

  /** Dataset vide de la table : sa requete cherche colonneLien = valeurVide. */
  public SimpleDataSet(LocalFindModule lfm, String table, int categorie, String valeurVide,
                       String colonneLien) {
    fm = lfm;
    init(table, categorie, colonneLien, valeurVide, true);
  }

  void init(String table, int categorie, String colonneLien, String valeurVide, boolean libelles) {
    synchroModule();
    tableName = table;
    setTableName(table);
    codeCategorie = categorie;
    CODE_IND_EMPTY_REQ = valeurVide;
    if (!libelles) captionCalcOption = 0;
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + table + " where "
        + colonneLien + "=" + valeurVide, null, true, 0));
    open();
    if (categorie != 0) {
      fm.setEditors(this, false, categorie, libelles);
      Categorie c = Categorie.get(categorie);
      String[] requis = c == null ? null : c.getRequiredFields();
      if (requis != null) fm.setRequiredColumn(this, requis);
    }
    if (libelles) ChangeurLibelleCalcFieldListener.install(this, fm);
    iel = new UpdaterEditListener(new DistributedKeyProvider(categorie, table), fm, categorie);
    addEditListener(iel);
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
  }

  /** Dataset sur une requete donnee, pour la categorie donnee. */
  public void init(String requete, int categorie, LocalFindModule lfm) {
    fm = lfm;
    this.lfm = lfm;
    codeCategorie = categorie;
    setQuery(new QueryDescriptor(fm.getDatabase(), requete, null, true, 0));
    if (categorie != 0) fm.setEditors(this, false, categorie, true);
  }

  public LocalFindModule getFm() {
    return fm;
  }

  public int getCodeCategorie() {
    return codeCategorie;
  }

  public void setCodeCategorie(int code) {
    codeCategorie = code;
    synchroModule();
  }

  /** fm et lfm designent le module du dataset : celui qui est donne vaut pour l'autre. */
  void synchroModule() {
    if (fm == null) fm = lfm != null ? lfm : FindModuleProvider.getFindModule();
    if (lfm == null) lfm = fm;
  }

  public LocalFindModule getFindModule() {
    synchroModule();
    return fm;
  }

  /** Le code de la categorie, en texte. */
  public String getCategorie() {
    return String.valueOf(getCodeCategorie());
  }

  Categorie categorie() {
    return Categorie.get(getCodeCategorie());
  }

  public String getLibelle() {
    Categorie c = categorie();
    return c == null ? getTableName() : c.getAppelation();
  }

  public String getDescription() {
    return getLibelle();
  }

  /** Le libelle de la ligne courante (colonne libelle). */
  public void setLibelle(String valeur) throws Exception {
    setString("libelle", valeur);
  }

  public String trans(String s) {
    return Dictionnary.getString(s);
  }

  public void print(Object o) {
    if (debug) dbu.print(o);
  }

  boolean libellesInstalles;

  /**
   * A la premiere ouverture : les colonnes de libelle des codes et leur ecouteur (option non 0), et
   * le format jj/mm/aaaa (DateTextFormatter) des colonnes texte de date (date...) rangees aaaa/mm/jj.
   */
  protected void ouvrir() {
    synchroModule();
    super.ouvrir();
    if (libellesInstalles) return;
    libellesInstalles = true;
    for (Column c : getColumns())
      if (c.getDataType() == Variant.STRING && c.getColumnName().toLowerCase().startsWith("date")
          && !(c.getFormatter() instanceof DateTextFormatter)) c.setFormatter(new DateTextFormatter());
    if (fm != null && getCaptionCalcOption() != 0) ChangeurLibelleCalcFieldListener.install(this, fm);
  }

  // ---- requetes -----------------------------------------------------------------------------

  /** La table du dataset : son nom de table, sinon celle de sa categorie. */
  String table() {
    String t = getTableName();
    if (t == null || t.length() == 0) t = tableName;
    if ((t == null || t.length() == 0) && categorie() != null) t = categorie().getTableName();
    return t;
  }

  /** Condition statique de la categorie (texte SQL donne par sa definition), ou null. */
  String conditionStatique() {
    Categorie c = categorie();
    String s = c == null ? null : c.getStaticCondition();
    return s == null || s.trim().length() == 0 ? null : s;
  }

  /** Relance la requete de la table avec la condition (en ?) et ses valeurs. */
  void executer(String condition, List<Object> valeurs) {
    executer(this, table(), condition, valeurs, true);
  }

  void executer(QueryDataSet qds, String table, String condition, List<Object> valeurs) {
    executer(qds, table, condition, valeurs, qds == this);
  }

  void executer(QueryDataSet qds, String table, String condition, List<Object> valeurs,
                boolean statique) {
    if (table == null) throw new DataSetException("table inconnue du dataset (categorie " + getCodeCategorie() + ")");
    StringBuffer sql = new StringBuffer("select * from ").append(table);
    String cs = statique ? conditionStatique() : null;
    if (cs != null || condition != null) sql.append(" where ");
    if (cs != null) sql.append('(').append(cs).append(')');
    if (cs != null && condition != null) sql.append(" and ");
    if (condition != null) sql.append('(').append(condition).append(')');
    ParameterRow pr = null;
    StringBuffer q = new StringBuffer();
    if (valeurs != null && valeurs.size() > 0) {
      pr = new ParameterRow();
      int n = 0;
      for (int i = 0; i < sql.length(); i++) {
        char ch = sql.charAt(i);
        if (ch == '?') {
          String nom = "p" + n;
          pr.addColumn(nom, Variant.STRING);
          Object v = valeurs.get(n++);
          pr.setString(nom, v == null ? null : v.toString());
          q.append(':').append(nom);
        } else q.append(ch);
      }
    } else q.append(sql);
    if (qds.isOpen()) qds.close();
    qds.setQuery(new QueryDescriptor(fm.getDatabase(), q.toString(), pr, true, 0));
    qds.executeQuery();
    // a query executed leaves the cursor on its first row
    qds.first();
    if (debug) print(q);
  }

  /** Toutes les lignes de la categorie. */
  public void list() {
    executer(null, null);
  }

  /**
   * Les lignes actives de la categorie : statut de vie 321 (actif), ou sans statut (table ou ligne
   * qui ne suit pas le statut) ; pas les lignes creees (221), rejetees, cloturees ni annulees.
   */
  public void listActive() {
    if (!hasColumn("code_statut_vie")) list();
    else executer("code_statut_vie is null or code_statut_vie = '' or code_statut_vie = ?", lister("321"));
  }

  public boolean isActiveData() {
    return isActiveData(this);
  }

  /** Vrai si la ligne courante est active (voir listActive). */
  public boolean isActiveData(DataSet ds) {
    if (!ds.hasColumn("code_statut_vie")) return true;
    String s = ds.getString("code_statut_vie");
    return s == null || s.trim().length() == 0 || s.trim().equals("321");
  }

  /** Passe la ligne courante au statut actif (321) a la date et l'heure donnees ; enregistrer l'ecrit. */
  public void activateData(String date, String heure, String motif, String description,
                           boolean enregistrer) {
    updateAuditableField("code_statut_vie", "321", date, heure, motif, description, enregistrer);
  }

  /** Passe la ligne courante au statut annule (332) ; rend l'historique du changement (voir updateAuditableField). */
  public DataSet cancelData(String date, String heure, String motif, String description,
                            boolean enregistrer) {
    return updateAuditableField("code_statut_vie", "332", date, heure, motif, description, enregistrer);
  }

  public DataSet updateAuditableField(String colonne, String valeur, String date, String heure,
                                      String motif, String description) {
    return updateAuditableField(colonne, valeur, date, heure, motif, description, false);
  }

  /**
   * Change une colonne suivie de la ligne courante et date le changement dans les colonnes de
   * statut de la ligne (date_statut_vie, heure_statut_vie, motif_statut_vie, description si elles
   * existent). La base ne tient pas de table d'historique : rend null (rien d'autre a enregistrer).
   */
  public DataSet updateAuditableField(String colonne, String valeur, String date, String heure,
                                      String motif, String description, boolean enregistrer) {
    setString(colonne, valeur);
    String[][] statut = {{"date_statut_vie", date}, {"heure_statut_vie", heure},
        {"motif_statut_vie", motif}, {"description", description}};
    for (int i = 0; i < statut.length; i++)
      if (statut[i][1] != null && hasColumn(statut[i][0])) setString(statut[i][0], statut[i][1]);
    post();
    if (enregistrer) saveChanges();
    return null;
  }

  /** Une nouvelle ligne qui prend les colonnes donnees des proprietes de l'objet ; post la poste. */
  public void insert(ValueObject valeurs, String[] colonnes, boolean post) throws Exception {
    insertRow(false);
    updateDataSet(valeurs, colonnes, post);
  }

  public Object getDetailDataSet(String nom) {
    return getDetail(nom);
  }

  /** Une nouvelle ligne (apres la courante). */
  public void insert() throws Exception {
    insertRow(false);
  }

  public String getCodeStatutVie() {
    return getString("code_statut_vie");
  }

  public int getCodeObjet() {
    String s = getString("codeobjet");
    return s == null || s.trim().length() == 0 ? 0 : Integer.parseInt(s.trim());
  }

  public String getId() {
    return getString("code");
  }

  static List<Object> lister(Object... o) {
    List<Object> l = new ArrayList<Object>();
    for (int i = 0; i < o.length; i++) l.add(o[i]);
    return l;
  }

  static String in(String colonne, Collection valeurs, List<Object> params) {
    if (valeurs.isEmpty()) return "1=0";
    StringBuffer sb = new StringBuffer(colonne(colonne)).append(" in (");
    int i = 0;
    for (Object v : valeurs) {
      sb.append(i++ == 0 ? "?" : ",?");
      params.add(valeurBase(colonne, v));
    }
    return sb.append(')').toString();
  }

  /** Une date donnee jj/mm/aaaa pour une colonne de date (date...) passe au format de la base aaaa/mm/jj. */
  static Object valeurBase(String colonne, Object valeur) {
    if (valeur instanceof String && colonne.toLowerCase().startsWith("date")
        && ((String) valeur).trim().matches("\\d{1,2}/\\d{1,2}/\\d{4}")) return AwtUtils.getDbDate((String) valeur);
    return valeur;
  }

  public void select(String colonne, String[] valeurs) {
    select(colonne, java.util.Arrays.asList(valeurs));
  }

  public void select(String colonne, List valeurs) {
    List<Object> p = new ArrayList<Object>();
    executer(in(colonne, valeurs, p), p);
  }

  public void select(String colonne, Set valeurs) {
    select(colonne, new ArrayList(valeurs));
  }

  public void select(LogicalTerm lt) {
    select(lt, true);
  }

  /** Lignes repondant au terme ; avecCondition ajoute la condition statique de la categorie. */
  public void select(LogicalTerm lt, boolean avecCondition) {
    List<Object> p = new ArrayList<Object>();
    String c = lt.getCondition(p);
    if (c != null && c.trim().length() == 0) c = null;
    executer(this, table(), c, p, avecCondition);
  }

  /** Lignes ou chaque colonne[i] operateur[i] valeur[i] ; et : toutes (sinon l'une d'elles). */
  public void select(String[] colonnes, String[] operateurs, String[] valeurs, boolean et) {
    select(this, colonnes, operateurs, valeurs, et);
  }

  public void select(QueryDataSet qds, String[] colonnes, String[] operateurs, String[] valeurs,
                     boolean et) {
    List<Object> p = new ArrayList<Object>();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < colonnes.length; i++) {
      if (i > 0) sb.append(et ? " and " : " or ");
      sb.append(colonne(colonnes[i])).append(' ').append(operateur(operateurs[i])).append(" ?");
      p.add(valeurBase(colonnes[i], valeurs[i]));
    }
    executer(qds, qds == this ? table() : qds.getTableName() == null ? table() : qds.getTableName(),
             sb.length() == 0 ? null : sb.toString(), p);
  }

  /** Charge dans qds les lignes de table ou colonne = valeur. */
  public void select(QueryDataSet qds, String table, String colonne, String valeur) {
    select(qds, table, colonne, "=", valeur);
  }

  public void select(QueryDataSet qds, String colonne, String valeur) {
    select(qds, table(), colonne, "=", valeur);
  }

  public void select(QueryDataSet qds, String table, String colonne, String operateur,
                     String valeur) {
    executer(qds, table, colonne(colonne) + " " + operateur(operateur) + " ?", lister(valeurBase(colonne, valeur)));
  }

  static String colonne(String c) {
    if (!c.matches("[A-Za-z_][A-Za-z0-9_.]*")) throw new IllegalArgumentException("colonne " + c);
    return c;
  }

  static String operateur(String o) {
    String s = o.trim().toLowerCase();
    if (!s.matches("=|<>|!=|<|>|<=|>=|like|not like")) throw new IllegalArgumentException(o);
    return s;
  }

  /**
   * Place la ligne de code id ; trouveEnBase la lit dans la base : elle est relue si le dataset
   * l'a deja (sans changement en attente), ajoutee a ses lignes sinon.
   */
  public boolean locateById(String id, boolean trouveEnBase) {
    if (id == null) return false;
    if (!isOpen()) open();
    if (getRowCount() > 0) {
      int r = getRow();
      first();
      do {
        if (id.equals(getString("code"))) {
          if (trouveEnBase && !isEditing() && !changesPending()) refetchRow(this);
          return true;
        }
      } while (next());
      goToRow(r);
    }
    if (!trouveEnBase) return false;
    try {
      PreparedStatement ps = fm.getDatabase().getJdbcConnection().prepareStatement(
          "select * from " + table() + " where code = ?");
      try {
        ps.setString(1, id);
        ResultSet rs = ps.executeQuery();
        chargerResultat(rs, false, 0);
        rs.close();
      } finally {
        ps.close();
      }
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage());
    }
    return locateById(id, false);
  }

  public int size() {
    return getRowCount();
  }

  /** L'objet de la ligne courante : le dataset lui-meme, positionne dessus. */
  public Object current() {
    return this;
  }

  // ---- sauvegarde ---------------------------------------------------------------------------

  public void setAutoSave(boolean b) {
    autoSave = b;
    if (iel != null) iel.setAutoSave(b);
  }

  public boolean isAutoSave() {
    return iel != null ? iel.isAutoSave() : autoSave;
  }

  /** Met l'enregistrement automatique des datasets a b ; rend les valeurs d'avant. */
  public boolean[] setAutoSave(DataSet[] datasets, boolean b) {
    boolean[] avant = new boolean[datasets.length];
    for (int i = 0; i < datasets.length; i++) {
      if (datasets[i] instanceof AutoSave) {
        avant[i] = ((AutoSave) datasets[i]).isAutoSave();
        ((AutoSave) datasets[i]).setAutoSave(b);
      }
    }
    return avant;
  }

  public void setAutoSave(DataSet[] datasets, boolean[] b) {
    for (int i = 0; i < datasets.length; i++)
      if (datasets[i] instanceof AutoSave) ((AutoSave) datasets[i]).setAutoSave(b[i]);
  }

  public void setAutoValid(boolean b) {
    autoValid = b;
    if (iel != null) iel.setAutoValid(b);
  }

  public boolean isAutoValid() {
    return iel != null ? iel.getAutoValid() : autoValid;
  }

  /** Vrai : un detail dont les lignes se valident avec la ligne de leur maitre (ValidProcess). */
  public boolean isMasterEmbedded() {
    return false;
  }

  /** Passe en mode lot (sans recherche des libelles) ; rend le mode d'avant. En sortant, les libelles sont recalcules. */
  public boolean setBatchMode(boolean b) {
    boolean avant = batchMode;
    batchMode = b;
    if (avant && !b) recalculer();
    return avant;
  }

  void recalculer() {
    if (getCalcFieldsListener() instanceof ChangeurLibelleCalcFieldListener)
      addCalcFieldsListener(getCalcFieldsListener());
  }

  public boolean isBatchMode() {
    return batchMode;
  }

  public boolean isBatchMode(boolean b) {
    return batchMode == b;
  }

  /** Rend la valeur d'avant. */
  public boolean setCheckCloture(boolean b) {
    boolean avant = checkCloture;
    checkCloture = b;
    if (iel != null) iel.setCheckCloture(b);
    return avant;
  }

  /** L'ecouteur d'edition du dataset (iel, sinon le premier ajoute). */
  public EditListener getEditListener() {
    return iel != null ? iel : super.getEditListener();
  }

  public void setEditListener(UpdaterEditListener l) {
    iel = l;
  }

  public void setUpdateMode(int mode) {
    if (getResolver() instanceof QueryResolver) getResolver().setUpdateMode(mode);
  }

  public boolean setAutomaticAggregateTreeUpdate(boolean b) {
    return false;
  }

  /**
   * Ce dataset, ses details et les datasets que son ecouteur doit enregistrer avec lui, qui ont des
   * changements : ce qu'un enregistrement doit ecrire ensemble.
   */
  public Set<DataSet> getDataSetToSave() {
    return getDataSetToSave(new DataSet[] {this});
  }

  /** Parmi les datasets et leurs details, ceux qui ont des changements a enregistrer. */
  public Set<DataSet> getDataSetToSave(DataSet[] datasets) {
    Set<DataSet> s = new LinkedHashSet<DataSet>();
    Set<DataSet> vus = new HashSet<DataSet>();
    for (int i = 0; i < datasets.length; i++) ajoute(datasets[i], s, vus);
    return s;
  }

  static void ajoute(DataSet ds, Set<DataSet> s, Set<DataSet> vus) {
    if (ds == null || !vus.add(ds)) return;
    if (ds.isEditing() || ds.getStorageDataSet() != null && ds.getStorageDataSet().changesPending()) s.add(ds);
    DataSet[] d = ds.getDetails();
    for (int i = 0; i < d.length; i++) ajoute(d[i], s, vus);
    // et ceux que son ecouteur doit enregistrer avec lui (addDataSetToSave)
    if (ds.getEditListener() instanceof UpdaterEditListener)
      for (DataSet a : new ArrayList<DataSet>(((UpdaterEditListener) ds.getEditListener()).getDataSetsToSave())) ajoute(a, s, vus);
  }

  public void saveChanges(Set<DataSet> datasets) {
    saveChanges(datasets.toArray(new DataSet[datasets.size()]));
  }

  /** Ecrit les modifications des datasets dans une meme transaction. */
  public void saveChanges(DataSet[] datasets) {
    for (int i = 0; i < datasets.length; i++)
      if (datasets[i].isEditing()) datasets[i].post();
    fm.getDatabase().saveChanges(datasets);
  }

  public void saveChanges(DataSet[] datasets, boolean[] aEcrire, List<DataSet> ecrits) {
    List<DataSet> l = new ArrayList<DataSet>();
    for (int i = 0; i < datasets.length; i++) if (aEcrire[i]) l.add(datasets[i]);
    saveChanges(l.toArray(new DataSet[l.size()]));
    if (ecrits != null) ecrits.addAll(l);
  }

  /** Recharge les datasets apres un enregistrement, en gardant la ligne courante de courant. */
  public void refresh(DataSet[] datasets, DataSet courant) {
    String code = courant != null && courant.getRowCount() > 0 ? courant.getString("code") : null;
    for (int i = 0; i < datasets.length; i++)
      if (datasets[i] instanceof QueryDataSet) ((QueryDataSet) datasets[i]).refresh();
    if (code != null && courant instanceof SimpleDataSet) ((SimpleDataSet) courant).locateById(code, false);
  }

  public void refresh(DataSet[] datasets) {
    refresh(datasets, null);
  }

  // ---- details -----------------------------------------------------------------------------

  /**
   * Fait de ce dataset le detail de master : ses lignes sont celles de sa table ou colonneDetail
   * vaut colonneMaster de la ligne courante du maitre, lues a chaque ligne du maitre.
   */
  public void createRelation(DataSet master, String colonneMaster, String colonneDetail) {
    boolean ouvert = isOpen();
    if (ouvert) close();
    synchroModule();
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + table() + " where "
        + colonne(colonneDetail) + " = :" + colonne(colonneMaster), master, true, 0));
    setMasterLink(new MasterLinkDescriptor(master, new String[] {colonneMaster},
                                           new String[] {colonneDetail}, true));
    if (ouvert) open();
  }

  // ---- colonnes -----------------------------------------------------------------------------

  /** Cache dans le detail les colonnes de son lien au maitre (elles repetent le maitre). */
  public void hideMasterColumns(DataSet maitre, DataSet detail, LocalFindModule lfm) {
    MasterLinkDescriptor ml = detail.getMasterLink();
    if (ml == null) return;
    String[] cols = ml.getDetailLinkColumns();
    for (int i = 0; i < cols.length; i++) if (detail.hasColumn(cols[i])) detail.getColumn(cols[i]).setHidden(true);
  }

  /**
   * Copie dans la ligne courante les proprietes d'un objet (ses methodes getXxx sans parametre,
   * xxx etant le nom d'une colonne, sans egard a la casse ni aux _) ; colonnes null : toutes ;
   * poster : poste la ligne.
   */
  public void updateDataSet(Object objet, String[] colonnes, boolean poster) throws Exception {
    java.lang.reflect.Method[] ms = objet.getClass().getMethods();
    Column[] cols = getColumns();
    for (int i = 0; i < cols.length; i++) {
      String n = cols[i].getColumnName();
      if (cols[i].getCalcType() != 0 || (colonnes != null && !java.util.Arrays.asList(colonnes).contains(n))) continue;
      for (int j = 0; j < ms.length; j++) {
        String m = ms[j].getName();
        if (ms[j].getParameterTypes().length != 0 || !m.startsWith("get")
            || !m.substring(3).equalsIgnoreCase(n.replace("_", ""))) continue;
        Object v = ms[j].invoke(objet);
        if (v == null) setAssignedNull(n);
        else if (v instanceof Number && cols[i].getDataType() != Variant.STRING) setDouble(n, ((Number) v).doubleValue());
        else setString(n, v.toString());
        break;
      }
    }
    if (poster) post();
  }

  public void setRowId(String colonne, boolean b) {
    getColumn(colonne).setRowId(b);
  }

  public void setColumnChangeListener(String colonne, ColumnChangeListener l) {
    try {
      getColumn(colonne).addColumnChangeListener(l);
    } catch (Exception e) {
      throw new DataSetException(e.getMessage());
    }
  }

  /** 0 : pas de libelles calcules ; 1 : libelles calcules ; -1 : l'option du module. */
  public void setCaptionCalcOption(int option) {
    captionCalcOption = option;
  }

  public int getCaptionCalcOption() {
    if (captionCalcOption >= 0) return captionCalcOption;
    return fm == null ? 1 : DefaultCalcFieldManager.getInstance(fm).getCaptionCalcOption();
  }

  /** Remet l'option des libelles et les recalcule. */
  public void enableCaptionCalc(int option) {
    setCaptionCalcOption(option);
    if (getCalcFieldsListener() instanceof ChangeurLibelleCalcFieldListener)
      ((ChangeurLibelleCalcFieldListener) getCalcFieldsListener()).prepareLookup(this);
    recalculer();
  }

  /** Ajoute les ecouteurs du module (libelles, cles) a ce dataset. */
  public void addImplicitListeners() {
    if (codeCategorie != 0) fm.setEditors(this, false, codeCategorie, true);
  }

  public void marquer(boolean marque) {
    marquer("marque", marque);
  }

  public void marquer(String colonne, boolean marque) {
    if (!isOpen() || getRowCount() == 0) return;
    setString(colonne, marque ? "1" : "0");
  }

  /** Un dataset en memoire de colonnes donnees (types de Variant) ; ouvrir l'ouvre. */
  public static DataSet createDataSet(String[] noms, int[] types, String[] titres, boolean ouvrir,
                                      LocalFindModule lfm) {
    Column[] cols = new Column[noms.length];
    for (int i = 0; i < noms.length; i++)
      cols[i] = new Column(noms[i], titres != null && i < titres.length ? titres[i] : noms[i], types[i]);
    StorageDataSet ds = new StorageDataSet();
    ds.setColumns(cols);
    if (ouvrir) ds.open();
    return ds;
  }

  /** Met le numero de ligne (1, 2...) dans la colonne. */
  public void setNumeros(String colonne) {
    setNumeros(this, colonne);
  }

  public static void setNumeros(DataSet ds, String colonne) {
    if (ds.getRowCount() == 0) return;
    int r = ds.getRow();
    ds.first();
    int n = 1;
    do {
      Column c = ds.getColumn(colonne);
      if (c.getDataType() == Variant.STRING) ds.setString(colonne, String.valueOf(n));
      else ds.setInt(colonne, n);
      n++;
    } while (ds.next());
    if (ds.isEditing()) ds.post();
    ds.goToRow(r);
  }

  /** Ajoute a la liste les valeurs de la colonne de toutes les lignes. */
  public static List addStringList(DataSet ds, String colonne, List l) {
    return addStringList(ds, colonne, l, -1);
  }

  /** Comme addStringList, en s'arretant a max valeurs (max < 0 : toutes). */
  public static List addStringList(DataSet ds, String colonne, List l, int max) {
    if (l == null) l = new ArrayList();
    if (!ds.isOpen() || ds.getRowCount() == 0) return l;
    int r = ds.getRow();
    ds.first();
    do {
      if (max >= 0 && l.size() >= max) break;
      l.add(ds.getString(colonne));
    } while (ds.next());
    ds.goToRow(r);
    return l;
  }

  /** Ajoute les valeurs distinctes de la colonne ; rend la collection. */
  public static Collection addStringSet(DataSet ds, String colonne, Collection c, int max) {
    if (c == null) c = new HashSet();
    if (!ds.isOpen() || ds.getRowCount() == 0) return c;
    int r = ds.getRow();
    ds.first();
    do {
      if (max >= 0 && c.size() >= max) break;
      String v = ds.getString(colonne);
      if (!c.contains(v)) c.add(v);
    } while (ds.next());
    ds.goToRow(r);
    return c;
  }

  /** Copie les colonnes de meme nom de la ligne courante dans celle de dest. */
  public void copyTo(DataSet dest) {
    for (int i = 0; i < getColumnCount(); i++) {
      Column c = getColumn(i);
      if (c.getCalcType() != 0 || !dest.hasColumn(c.getColumnName())) continue;
      Variant v = new Variant();
      getVariant(c.getColumnName(), v);
      dest.setVariant(c.getColumnName(), v);
    }
  }

  public static void printDataSet(DataSet ds) {
    if (!ds.isOpen() || ds.getRowCount() == 0) return;
    int r = ds.getRow();
    ds.first();
    do {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < ds.getColumnCount(); i++) {
        Variant v = new Variant();
        ds.getVariant(i, v);
        sb.append(ds.getColumn(i).getColumnName()).append('=').append(v).append(' ');
      }
      System.out.println(sb);
    } while (ds.next());
    ds.goToRow(r);
  }

  // ---- etat -------------------------------------------------------------------------------

  String defaultReportFileName;
  String defaultBaseDir;

  /** Le dossier ou doReport ecrit (a defaut celui des etats). */
  public void setDefaultBaseDir(String dossier) {
    defaultBaseDir = dossier;
  }

  /** Les lignes du dataset (colonnes visibles) dans une page HTML du dossier des etats, ouverte. */
  public void doReport() throws Exception {
    String nom = defaultReportFileName != null ? defaultReportFileName : getLibelle();
    File f = new File(defaultBaseDir != null ? defaultBaseDir : Reporter.reportsDir,
                      Reporter.convertToFileName(nom) + ".html");
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
    try {
      w.write("<html><head><meta charset=\"UTF-8\"><title>" + html(nom) + "</title></head><body><h3>"
          + html(nom) + "</h3><table border=\"1\"><tr>");
      for (int i = 0; i < getColumnCount(); i++)
        if (!getColumn(i).isHidden()) w.write("<th>" + html(getColumn(i).getCaption()) + "</th>");
      w.write("</tr>\n");
      if (!isOpen()) open();
      if (getRowCount() > 0) {
        first();
        do {
          w.write("<tr>");
          for (int i = 0; i < getColumnCount(); i++) {
            Column c = getColumn(i);
            if (c.isHidden()) continue;
            Variant v = new Variant();
            getVariant(i, v);
            w.write("<td" + (c.getDataType() == Variant.STRING ? "" : " align=\"right\"") + ">"
                + html(v.isNull() ? "" : c.getFormatter().format(v)) + "</td>");
          }
          w.write("</tr>\n");
        } while (next());
      }
      w.write("</table></body></html>\n");
    } finally {
      w.close();
    }
    System.out.println(nom + " : " + f.getPath());
    try {
      if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()) Desktop.getDesktop().open(f);
    } catch (java.io.IOException e) {
      // pas de navigateur sur ce poste : l'etat reste dans son fichier
    }
  }

  static String html(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  // ---- ecouteurs du cycle de vie des donnees ------------------------------------------------

  /** Le module n'en enregistre aucun : la liste est a remplir par le dataset. */
  public List<DataLifeStatusAdapter> getLifeStatusListenersFromFindModule() {
    return new ArrayList<DataLifeStatusAdapter>();
  }

  public void setDataLifeStatusListeners(List<DataLifeStatusAdapter> l) {
    dataLifeStatusListeners = l == null ? new ArrayList<DataLifeStatusAdapter>() : l;
  }

  public List<DataLifeStatusAdapter> getDataLifeStatusListeners() {
    return dataLifeStatusListeners;
  }

  public void dataSetInitStarted(Object o) {
    enableDataSetEvents(false);
  }

  public void dataSetInitEnded(Object o) {
    enableDataSetEvents(true);
  }

  /** Chaque ecouteur peut refuser l'annulation de la ligne courante en levant une exception. */
  public void notifyCancelToListeners() throws Exception {
    for (DataLifeStatusAdapter l : dataLifeStatusListeners) l.isCancelling(this, this);
  }

  public void notifyActivateToListeners() throws Exception {
    for (DataLifeStatusAdapter l : dataLifeStatusListeners) l.isActivating(this, this);
  }
}
