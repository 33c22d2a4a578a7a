// Stand-in for Borland DataExpress com.borland.dx.dataset.StorageDataSet (a dataset holding its columns and rows in memory, with calculated and aggregate columns and pending changes): own code.
package com.borland.dx.dataset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

public class StorageDataSet extends DataSet {
  static final int CHARGEE = 0, INSEREE = 1, MODIFIEE = 2;

  static final class Ligne {
    Object[] valeurs;
    Object[] origine;
    int etat;
    /** Changee, gardee pour l'enregistrement, hors de la vue : la derniere requete ne l'a pas rendue. */
    boolean cachee;

    Ligne(Object[] valeurs, int etat) {
      this.valeurs = valeurs;
      this.etat = etat;
    }
  }

  Column[] cols = new Column[0];
  final ArrayList<Ligne> lignes = new ArrayList<Ligne>();
  private final ArrayList<Object[]> supprimees = new ArrayList<Object[]>();
  long version;
  /** Vrai : une requete relancee garde les lignes changees qui attendent saveChanges. */
  protected boolean garderChangements;
  private boolean ouvert;
  private String tableName;
  private boolean resolvable = true;
  private Provider provider;
  private final ArrayList<CalcFieldsListener> calcFieldsListeners = new ArrayList<CalcFieldsListener>();
  private CalcAggFieldsListener calcAggFieldsListener;
  private long versionAgregats = -1;
  private boolean enAgregation;
  private HashMap<String, Object>[] agregats;

  StorageDataSet stockage() {
    return this;
  }

  public boolean isOpen() {
    return ouvert;
  }

  public boolean open() {
    if (ouvert) return false;
    ouvert = true;
    try {
      ouvrir();
    }
    catch (RuntimeException e) {
      ouvert = false;
      throw e;
    }
    signalerChangement();
    signalerNavigation();
    return true;
  }

  /** Charge les lignes a l'ouverture : celles du fournisseur s'il y en a un. */
  protected void ouvrir() {
    if (provider != null) provider.provideData(this, true);
  }

  public boolean close() {
    if (!ouvert) return false;
    post();
    ouvert = false;
    return true;
  }

  public void setProvider(Provider provider) {
    this.provider = provider;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  /** Faux : saveChanges n'ecrit rien dans la base, les changements restent en memoire. */
  public void setResolvable(boolean resolvable) {
    this.resolvable = resolvable;
  }

  public boolean isResolvable() {
    return resolvable;
  }

  /** Sans source, rien a relire. */
  public void refresh() {
  }

  /** Sans base, les changements sont acceptes en memoire. */
  public void saveChanges() {
    post();
    changementsResolus();
  }

  // ---- colonnes

  public void addColumn(Column col) {
    setColumns(new Column[] {col});
  }

  /** Ajoute les colonnes, ou remplace celles de meme nom a leur place. */
  public void setColumns(Column[] nouvelles) {
    post();
    ArrayList<Column> liste = new ArrayList<Column>();
    for (Column c : cols) liste.add(c);
    for (Column c : nouvelles) {
      c.deRequete = false;
      int i = ordinal(c.getColumnName());
      if (i >= 0) liste.set(i, c);
      else liste.add(c);
    }
    restructurer(liste);
  }

  public void setRowId(String nom, boolean rowId) {
    getColumn(nom).setRowId(rowId);
  }

  /** Pose les nouvelles colonnes et range les valeurs des lignes a leurs nouvelles places. */
  private void restructurer(ArrayList<Column> liste) {
    ArrayList<Column> ordonnees = new ArrayList<Column>(liste);
    for (Column c : liste) {
      int p = c.getPreferredOrdinal();
      if (p >= 0 && p < ordonnees.size()) {
        ordonnees.remove(c);
        ordonnees.add(p, c);
      }
    }
    Column[] nouvelles = ordonnees.toArray(new Column[ordonnees.size()]);
    int[] depuis = new int[nouvelles.length];
    for (int i = 0; i < nouvelles.length; i++) {
      depuis[i] = -1;
      for (int j = 0; j < cols.length; j++) {
        if (cols[j] == nouvelles[i] || (cols[j].getColumnName() != null && cols[j].getColumnName().equalsIgnoreCase(nouvelles[i].getColumnName()))) depuis[i] = j;
      }
      nouvelles[i].ordinal = i;
    }
    for (Ligne l : lignes) {
      l.valeurs = ranger(l.valeurs, depuis);
      if (l.origine != null) l.origine = ranger(l.origine, depuis);
    }
    for (int k = 0; k < supprimees.size(); k++) supprimees.set(k, ranger(supprimees.get(k), depuis));
    cols = nouvelles;
    version++;
  }

  private static Object[] ranger(Object[] v, int[] depuis) {
    Object[] r = new Object[depuis.length];
    for (int i = 0; i < depuis.length; i++) {
      if (depuis[i] >= 0) r[i] = v[depuis[i]];
    }
    return r;
  }

  // ---- lignes

  DataRow rangee(Object[] valeurs) {
    return new DataRow(cols, valeurs, this);
  }

  Ligne inserer(Object[] valeurs, Ligne ancre, boolean avant) {
    Ligne l = new Ligne(valeurs, INSEREE);
    int i = ancre == null ? -1 : lignes.indexOf(ancre);
    lignes.add(i < 0 ? lignes.size() : (avant ? i : i + 1), l);
    version++;
    return l;
  }

  void modifier(Ligne l, Object[] valeurs) {
    if (l.etat == CHARGEE) {
      l.origine = l.valeurs;
      l.etat = MODIFIEE;
    }
    l.valeurs = valeurs;
    version++;
  }

  void supprimer(Ligne l) {
    if (!lignes.remove(l)) return;
    if (l.etat != INSEREE) supprimees.add(l.origine != null ? l.origine : l.valeurs);
    version++;
  }

  void retirer(Ligne l) {
    if (lignes.remove(l)) version++;
  }

  void vider() {
    lignes.clear();
    supprimees.clear();
    version++;
  }

  /** Lit les lignes du resultat ; remplacer : les colonnes viennent de ses metadonnees et les anciennes lignes partent. */
  protected void chargerResultat(ResultSet rs, boolean remplacer, int maxLignes) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    int n = md.getColumnCount();
    if (remplacer) {
      cancel();
      if (garderChangements) oublierChargements(); else vider();
      for (Ligne l : lignes) l.cachee = true;
      fusionnerColonnes(md);
    }
    int[] vers = correspondance(md);
    // en ajout (ou en gardant les changements), une ligne deja presente (meme rowId) n'est pas relue par-dessus ses changements
    ArrayList<Integer> cle = new ArrayList<Integer>();
    for (int i = 0; i < cols.length; i++) {
      if (cols[i].isRowId()) cle.add(i);
    }
    java.util.HashMap<String, Ligne> presentes = new java.util.HashMap<String, Ligne>();
    if (!cle.isEmpty()) {
      for (Ligne l : lignes) presentes.put(cleLigne(l.origine != null ? l.origine : l.valeurs, cle), l);
      for (Object[] v : supprimees) presentes.put(cleLigne(v, cle), null);
    }
    int lues = 0;
    while ((maxLignes <= 0 || lues < maxLignes) && rs.next()) {
      Object[] v = lireLigne(rs, vers, null);
      String k = presentes.isEmpty() ? null : cleLigne(v, cle);
      if (k != null && presentes.containsKey(k)) {
        if (presentes.get(k) != null) presentes.get(k).cachee = false;
        continue;
      }
      calculer(v, true);
      lignes.add(new Ligne(v, CHARGEE));
      lues++;
    }
    version++;
    if (remplacer) {
      for (DataSet d : getDetails()) d.maitreRecharge();
      if (isOpen()) {
        signalerChangement();
        signalerNavigation();
      }
    }
  }

  /** Pour chaque colonne du resultat (1..n), l'ordinal de la colonne du dataset, ou -1. */
  private int[] correspondance(ResultSetMetaData md) throws SQLException {
    int n = md.getColumnCount();
    int[] vers = new int[n + 1];
    boolean[] pris = new boolean[cols.length];
    for (int j = 1; j <= n; j++) {
      int o = ordinal(md.getColumnLabel(j));
      vers[j] = o >= 0 && !pris[o] ? o : -1;
      if (vers[j] >= 0) pris[o] = true;
    }
    return vers;
  }

  /** Les valeurs de la ligne courante de rs, posees sur une copie de base (ou sur une ligne vide). */
  private Object[] lireLigne(ResultSet rs, int[] vers, Object[] base) {
    Object[] v = base == null ? new Object[cols.length] : base.clone();
    for (int j = 1; j < vers.length; j++) {
      if (vers[j] < 0) continue;
      Object o;
      try {
        o = rs.getObject(j);
      }
      catch (SQLException e) {
        o = null;
      }
      v[vers[j]] = Variant.convertir(o, cols[vers[j]].getDataType());
    }
    return v;
  }

  /** Remplace, par la ligne lue dans rs, la ligne du stockage qui a ces valeurs de cle ; ses changements sont oublies. */
  protected void relireLigne(int[] cle, Object[] valeursCle, ResultSet rs) throws SQLException {
    if (!rs.next()) return;
    for (Ligne l : lignes) {
      boolean meme = true;
      for (int i = 0; i < cle.length && meme; i++) meme = Variant.egales(l.valeurs[cle[i]], valeursCle[i]);
      if (!meme) continue;
      Object[] v = lireLigne(rs, correspondance(rs.getMetaData()), l.origine != null ? l.origine : l.valeurs);
      calculer(v, true);
      l.valeurs = v;
      l.origine = null;
      l.etat = CHARGEE;
      version++;
      signalerChangement();
      return;
    }
  }

  private static String cleLigne(Object[] v, ArrayList<Integer> cle) {
    StringBuilder b = new StringBuilder();
    for (int i : cle) b.append(Variant.enTexte(v[i])).append('\u0001');
    return b.toString();
  }

  private void fusionnerColonnes(ResultSetMetaData md) throws SQLException {
    ArrayList<Column> liste = new ArrayList<Column>();
    for (int j = 1; j <= md.getColumnCount(); j++) {
      String nom = md.getColumnLabel(j);
      int i = ordinal(nom);
      Column c = i >= 0 ? cols[i] : null;
      if (c != null && liste.contains(c)) continue;
      if (c == null) {
        c = new Column();
        c.setColumnName(nom);
        c.deRequete = true;
        c.setReadOnly(md.isReadOnly(j));
      }
      if (c.getDataType() == 0) c.setDataType(typeVariant(md.getColumnType(j), md.getPrecision(j)));
      if (c.getSqlType() == 0) c.setSqlType(md.getColumnType(j));
      if (c.getPrecision() < 0) c.setPrecision(md.getPrecision(j));
      liste.add(c);
    }
    for (Column c : cols) {
      if (!liste.contains(c) && !c.deRequete) liste.add(c);
    }
    restructurer(liste);
  }

  private static int typeVariant(int sqlType, int precision) {
    switch (sqlType) {
      case Types.TINYINT:
      case Types.SMALLINT:
        return Variant.SHORT;
      case Types.INTEGER:
        return Variant.INT;
      case Types.BIGINT:
        return Variant.LONG;
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE:
      case Types.DECIMAL:
      case Types.NUMERIC:
        return Variant.DOUBLE;
      case Types.BIT:
      case Types.BOOLEAN:
        return precision > 1 ? Variant.OBJECT : Variant.BOOLEAN;
      case Types.DATE:
        return Variant.DATE;
      case Types.TIME:
        return Variant.TIME;
      case Types.TIMESTAMP:
        return Variant.TIMESTAMP;
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
      case Types.BLOB:
        return Variant.OBJECT;
      default:
        return Variant.STRING;
    }
  }

  /** Les changements en attente, pour le resolver : lignes inserees. */
  protected DataRow[] lignesInserees() {
    ArrayList<DataRow> r = new ArrayList<DataRow>();
    for (Ligne l : lignes) {
      if (l.etat == INSEREE) r.add(rangee(l.valeurs));
    }
    return r.toArray(new DataRow[r.size()]);
  }

  /** Lignes modifiees : pour chacune, {nouvelles valeurs, valeurs lues}. */
  protected DataRow[][] lignesModifiees() {
    ArrayList<DataRow[]> r = new ArrayList<DataRow[]>();
    for (Ligne l : lignes) {
      if (l.etat == MODIFIEE) r.add(new DataRow[] {rangee(l.valeurs), rangee(l.origine)});
    }
    return r.toArray(new DataRow[r.size()][]);
  }

  /** Lignes supprimees, avec leurs valeurs lues. */
  protected DataRow[] lignesSupprimees() {
    ArrayList<DataRow> r = new ArrayList<DataRow>();
    for (Object[] v : supprimees) r.add(rangee(v));
    return r.toArray(new DataRow[r.size()]);
  }

  /** Apres l'ecriture : plus rien en attente. */
  protected void changementsResolus() {
    for (Ligne l : lignes) {
      l.etat = CHARGEE;
      l.origine = null;
    }
    supprimees.clear();
  }

  /** Vrai si des lignes inserees, modifiees ou supprimees attendent saveChanges. */
  public boolean changesPending() {
    if (!supprimees.isEmpty()) return true;
    for (Ligne l : lignes) {
      if (l.etat != CHARGEE) return true;
    }
    return false;
  }

  /** Le maitre d'un lien fetchAsNeeded a change de ligne : rien a relire sans source. */
  protected void chargerPourMaitre() {
  }

  /** Le maitre d'un lien fetchAsNeeded a relu ses lignes : celles lues ici pour lui partent, les changements restent. */
  protected void oublierChargements() {
    boolean retirees = false;
    for (java.util.Iterator<Ligne> it = lignes.iterator(); it.hasNext();) {
      if (it.next().etat == CHARGEE) {
        it.remove();
        retirees = true;
      }
    }
    if (retirees) version++;
  }

  // ---- colonnes calculees et agregats

  /** Les listeners sont appeles dans l'ordre ou ils ont ete ajoutes. */
  public void addCalcFieldsListener(CalcFieldsListener l) {
    calcFieldsListeners.add(l);
    for (Ligne ligne : lignes) calculer(ligne.valeurs, false);
    version++;
  }

  /** Le premier CalcFieldsListener ajoute. */
  public CalcFieldsListener getCalcFieldsListener() {
    return calcFieldsListeners.isEmpty() ? null : calcFieldsListeners.get(0);
  }

  public void addCalcAggFieldsListener(CalcAggFieldsListener l) {
    calcAggFieldsListener = l;
    versionAgregats = -1;
  }

  void calculer(Object[] valeurs, boolean poste) {
    if (calcFieldsListeners.isEmpty()) return;
    boolean aCalculer = false;
    for (Column c : cols) aCalculer |= c.getCalcType() == CalcType.CALC;
    if (aCalculer) {
      DataRow r = rangee(valeurs);
      for (CalcFieldsListener l : calcFieldsListeners.toArray(new CalcFieldsListener[0])) l.calcFields(r, r, poste);
    }
  }

  /** La valeur de la colonne pour ces valeurs de ligne ; un agregat se lit dans le groupe de la ligne. */
  Object valeur(Object[] valeurs, int ordinal) {
    Column c = cols[ordinal];
    if (c.getCalcType() != CalcType.AGGREGATE || c.getAgg() == null) return valeurs[ordinal];
    agreger();
    HashMap<String, Object> groupes = agregats[ordinal];
    return groupes == null ? null : groupes.get(cleGroupe(valeurs, ordinauxGroupe(c)));
  }

  private int[] ordinauxGroupe(Column c) {
    String[] g = c.getAgg().getGroupColumns();
    int[] o = new int[g.length];
    for (int i = 0; i < g.length; i++) o[i] = ordinalExistant(g[i]);
    return o;
  }

  private static String cleGroupe(Object[] valeurs, int[] groupe) {
    StringBuilder b = new StringBuilder();
    for (int o : groupe) b.append(Variant.enTexte(valeurs[o])).append('\u0001');
    return b.toString();
  }

  @SuppressWarnings("unchecked")
  private void agreger() {
    if (enAgregation || versionAgregats == version) return;
    enAgregation = true;
    try {
      agregats = new HashMap[cols.length];
      for (int i = 0; i < cols.length; i++) {
        AggDescriptor a = cols[i].getCalcType() == CalcType.AGGREGATE ? cols[i].getAgg() : null;
        if (a == null || a.operateur() == null) continue;
        int[] groupe = ordinauxGroupe(cols[i]);
        int source = ordinalExistant(a.getAggColumn());
        HashMap<String, Double> sommes = new HashMap<String, Double>();
        for (Ligne l : lignes) {
          String k = cleGroupe(l.valeurs, groupe);
          Double s = sommes.get(k);
          sommes.put(k, a.operateur().ajouter(s == null ? 0 : s, l.valeurs[source]));
        }
        HashMap<String, Object> m = new HashMap<String, Object>();
        for (String k : sommes.keySet()) m.put(k, Variant.convertir(sommes.get(k), cols[i].getDataType()));
        agregats[i] = m;
      }
      if (calcAggFieldsListener != null) agregerParListener();
      versionAgregats = version;
    }
    finally {
      enAgregation = false;
    }
  }

  /** Les colonnes d'agregat sans operateur, groupe par groupe, par le CalcAggFieldsListener. */
  private void agregerParListener() {
    HashMap<String, ArrayList<Integer>> parGroupe = new HashMap<String, ArrayList<Integer>>();
    for (int i = 0; i < cols.length; i++) {
      AggDescriptor a = cols[i].getCalcType() == CalcType.AGGREGATE ? cols[i].getAgg() : null;
      if (a == null || a.operateur() != null) continue;
      String id = java.util.Arrays.toString(ordinauxGroupe(cols[i]));
      if (!parGroupe.containsKey(id)) parGroupe.put(id, new ArrayList<Integer>());
      parGroupe.get(id).add(i);
      agregats[i] = new HashMap<String, Object>();
    }
    for (ArrayList<Integer> colonnes : parGroupe.values()) {
      int[] groupe = ordinauxGroupe(cols[colonnes.get(0)]);
      HashMap<String, Object[]> resultats = new HashMap<String, Object[]>();
      for (Ligne l : lignes) {
        String k = cleGroupe(l.valeurs, groupe);
        Object[] r = resultats.get(k);
        if (r == null) {
          r = new Object[cols.length];
          for (int i = 0; i < cols.length; i++) {
            if (agregats[i] != null && !colonnes.contains(i)) r[i] = agregats[i].get(cleGroupe(l.valeurs, ordinauxGroupe(cols[i])));
          }
          resultats.put(k, r);
        }
        calcAggFieldsListener.calcAggAdd(rangee(l.valeurs), new DataRow(cols, r, null));
      }
      for (String k : resultats.keySet()) {
        for (int i : colonnes) agregats[i].put(k, resultats.get(k)[i]);
      }
    }
  }
}
