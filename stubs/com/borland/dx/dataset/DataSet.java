// Stand-in for Borland DataExpress com.borland.dx.dataset.DataSet (a cursor over the rows of a storage: navigation, editing, filters, sort, master link): own code.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class DataSet extends ReadWriteRow {
  private static final int AUCUNE = 0, MODIFICATION = 1, INSERTION = 2;

  private ArrayList<StorageDataSet.Ligne> vue = new ArrayList<StorageDataSet.Ligne>();
  private int courant = -1;
  private boolean horsLimites;
  private long versionVue = -1;
  private boolean enReconstruction;

  private int edition = AUCUNE;
  private Object[] tampon;
  private StorageDataSet.Ligne ligneEditee;
  private StorageDataSet.Ligne ancre;
  private boolean avantAncre;
  private boolean calcAJour;

  private RowFilterListener filtre;
  private SortDescriptor tri;
  private MasterLinkDescriptor lienMaitre;
  private Object[] cleMaitre;
  private boolean maitreConnu;
  private final ArrayList<DataSet> details = new ArrayList<DataSet>();
  private final ArrayList<EditListener> editListeners = new ArrayList<EditListener>();
  private final ArrayList<NavigationListener> navigationListeners = new ArrayList<NavigationListener>();
  private final ArrayList<DataChangeListener> dataChangeListeners = new ArrayList<DataChangeListener>();
  private boolean readOnly;
  private boolean editable = true;
  private boolean enableInsert = true;
  private boolean evenements = true;

  abstract StorageDataSet stockage();

  public abstract boolean isOpen();

  /** Ouvre le dataset ; vrai si cet appel l'a ouvert. */
  public abstract boolean open();

  /** Ferme le dataset ; vrai si cet appel l'a ferme. */
  public abstract boolean close();

  public StorageDataSet getStorageDataSet() {
    return stockage();
  }

  Column[] colonnes() {
    return stockage().cols;
  }

  /** Une colonne inconnue d'un dataset ferme peut venir de sa requete : il est ouvert d'abord. */
  int ordinalExistant(String nom) {
    if (ordinal(nom) < 0 && !isOpen() && !enReconstruction) open();
    return super.ordinalExistant(nom);
  }

  public Column[] getColumns() {
    if (!isOpen()) open();
    return super.getColumns();
  }

  public int getColumnCount() {
    if (!isOpen()) open();
    return super.getColumnCount();
  }

  public Column getColumn(int ordinal) {
    if (!isOpen()) open();
    return super.getColumn(ordinal);
  }

  public String getTableName() {
    return stockage().getTableName();
  }

  public void saveChanges() {
    post();
    stockage().saveChanges();
  }

  public void refresh() {
    stockage().refresh();
  }

  // ---- vue : lignes du stockage retenues par le lien maitre et le filtre, dans l'ordre du tri

  /** Ouvre au besoin et remet la vue d'accord avec le stockage et le maitre. */
  void preparer() {
    if (enReconstruction) return;
    if (!isOpen()) open();
    StorageDataSet s = stockage();
    if (lienMaitre != null) {
      Object[] cle = valeursMaitre();
      if (!maitreConnu || !memesValeurs(cle, cleMaitre)) {
        maitreConnu = true;
        cleMaitre = cle;
        if (lienMaitre.isFetchAsNeeded()) s.chargerPourMaitre();
        versionVue = -1;
        courant = 0;
      }
    }
    if (versionVue != s.version) reconstruire();
  }

  /** Les valeurs de lien de la ligne du maitre ; null s'il n'a pas de ligne. */
  private Object[] valeursMaitre() {
    DataSet m = lienMaitre.getMasterDataSet();
    m.preparer();
    if (m.edition == AUCUNE && m.ligneCourante() == null) return null;
    String[] noms = lienMaitre.getMasterLinkColumns();
    Object[] v = new Object[noms.length];
    // une ligne du maitre en modification garde ses details jusqu'a son post, qui leur cascade ses cles
    int[] o = m.edition == MODIFICATION ? ordinaux(m, noms) : null;
    for (int i = 0; i < noms.length; i++) v[i] = o != null ? m.stockage().valeur(m.ligneEditee.valeurs, o[i]) : m.lire(noms[i]);
    return v;
  }

  private static boolean memesValeurs(Object[] a, Object[] b) {
    if (a == null || b == null) return a == b;
    for (int i = 0; i < a.length; i++) {
      if (!Variant.egales(a[i], b[i])) return false;
    }
    return true;
  }

  private void reconstruire() {
    StorageDataSet s = stockage();
    StorageDataSet.Ligne actuelle = courant >= 0 && courant < vue.size() ? vue.get(courant) : null;
    enReconstruction = true;
    try {
      int[] lien = ordinauxLien();
      ArrayList<StorageDataSet.Ligne> v = new ArrayList<StorageDataSet.Ligne>();
      for (StorageDataSet.Ligne l : s.lignes) {
        if (retenue(l, lien)) v.add(l);
      }
      Comparator<StorageDataSet.Ligne> ordre = ordre();
      if (ordre != null) Collections.sort(v, ordre);
      int ancien = courant;
      vue = v;
      versionVue = s.version;
      courant = actuelle != null ? v.indexOf(actuelle) : -1;
      if (courant < 0) courant = v.isEmpty() ? -1 : Math.min(Math.max(ancien, 0), v.size() - 1);
    }
    finally {
      enReconstruction = false;
    }
  }

  private int[] ordinauxLien() {
    return lienMaitre == null ? null : ordinaux(this, lienMaitre.getDetailLinkColumns());
  }

  /** La ligne est dans la vue : elle suit la ligne du maitre et passe le filtre. */
  private boolean retenue(StorageDataSet.Ligne l, int[] lien) {
    if (l.cachee) return false;
    if (lien != null) {
      if (cleMaitre == null) return false;
      for (int i = 0; i < lien.length; i++) {
        if (!Variant.egales(l.valeurs[lien[i]], cleMaitre[i])) return false;
      }
    }
    if (filtre == null) return true;
    RowFilterResponse r = new RowFilterResponse();
    filtre.filterRow(stockage().rangee(l.valeurs), r);
    return r.ajoutee;
  }

  /** L'ordre du tri, ou null sans tri. */
  private Comparator<StorageDataSet.Ligne> ordre() {
    if (tri == null || tri.getKeys().length == 0) return null;
    final int[] ords = ordinaux(this, tri.getKeys());
    return new Comparator<StorageDataSet.Ligne>() {
      public int compare(StorageDataSet.Ligne a, StorageDataSet.Ligne b) {
        for (int o : ords) {
          int c = Variant.comparer(a.valeurs[o], b.valeurs[o]);
          if (c != 0) return c;
        }
        return 0;
      }
    };
  }

  /**
   * La vue etait a jour avant que la ligne l soit inseree ou changee : l seule y reprend sa place
   * (a sa position d'avant, a cote de l'ancre, ou a son rang dans le tri), sans refaire la vue.
   */
  private void replacer(StorageDataSet.Ligne l, int position) {
    enReconstruction = true;
    try {
      vue.remove(l);
      if (!retenue(l, ordinauxLien())) return;
      Comparator<StorageDataSet.Ligne> ordre = ordre();
      // une ligne que son tri laisse entre ses voisines garde sa place (parmi ses egales aussi)
      boolean enPlace = ordre != null && position >= 0 && position <= vue.size()
          && (position == 0 || ordre.compare(vue.get(position - 1), l) <= 0)
          && (position == vue.size() || ordre.compare(l, vue.get(position)) <= 0);
      if (ordre != null && !enPlace) {
        int bas = 0, haut = vue.size();
        while (bas < haut) {
          int m = (bas + haut) >>> 1;
          if (ordre.compare(vue.get(m), l) <= 0) bas = m + 1;
          else haut = m;
        }
        position = bas;
      }
      vue.add(Math.max(0, Math.min(position, vue.size())), l);
    }
    finally {
      enReconstruction = false;
      versionVue = stockage().version;
    }
  }

  ArrayList<StorageDataSet.Ligne> lignesVisibles() {
    preparer();
    return new ArrayList<StorageDataSet.Ligne>(vue);
  }

  StorageDataSet.Ligne ligneCourante() {
    return courant >= 0 && courant < vue.size() ? vue.get(courant) : null;
  }

  Object lire(int ordinal) {
    preparer();
    StorageDataSet s = stockage();
    if (edition != AUCUNE) {
      if (!calcAJour && cols()[ordinal].getCalcType() == CalcType.CALC) {
        calcAJour = true;
        s.calculer(tampon, false);
      }
      return s.valeur(tampon, ordinal);
    }
    StorageDataSet.Ligne l = ligneCourante();
    return l == null ? null : s.valeur(l.valeurs, ordinal);
  }

  private Column[] cols() {
    return stockage().cols;
  }

  void ecrire(int ordinal, Object valeur) {
    preparer();
    if (readOnly) throw new DataSetException("dataset en lecture seule");
    Column c = cols()[ordinal];
    Object v = Variant.convertir(valeur, c.getDataType());
    if (edition == AUCUNE) {
      if (ligneCourante() == null) insertRow(false);
      else commencerModification();
    }
    ColumnChangeListener[] ls = c.columnChangeListeners();
    for (ColumnChangeListener l : ls) {
      try {
        l.validate(this, c, Variant.de(c.getDataType(), v));
      }
      catch (Exception e) {
        throw enDataSetException(e);
      }
    }
    tampon[ordinal] = v;
    calcAJour = false;
    for (ColumnChangeListener l : ls) l.changed(this, c, Variant.de(c.getDataType(), v));
    signalerChangement();
  }

  static DataSetException enDataSetException(Exception e) {
    if (e instanceof DataSetException) return (DataSetException) e;
    return new DataSetException(0, e.getMessage() != null ? e.getMessage() : e.toString(), e);
  }

  private void commencerModification() {
    for (EditListener l : listeners()) {
      try {
        l.modifying(this);
      }
      catch (Exception e) {
        throw enDataSetException(e);
      }
    }
    ligneEditee = ligneCourante();
    tampon = ligneEditee.valeurs.clone();
    edition = MODIFICATION;
    calcAJour = true;
  }

  private EditListener[] listeners() {
    return editListeners.toArray(new EditListener[editListeners.size()]);
  }

  // ---- navigation

  /** Avant de quitter la ligne courante : elle est enregistree, et les lignes editees de ses details aussi. */
  private void posterAvantDeplacement() {
    post();
    for (DataSet d : details) {
      if (d.edition != AUCUNE) d.posterAvantDeplacement();
    }
  }

  /** La ligne en insertion compte deja : les controles lies s'y ecrivent avant son post. */
  public int getRowCount() {
    preparer();
    return vue.size() + (edition == INSERTION ? 1 : 0);
  }

  public int rowCount() {
    return getRowCount();
  }

  public int getRow() {
    preparer();
    if (edition == INSERTION) {
      int i = vue.indexOf(ancre);
      return i < 0 ? 0 : (avantAncre ? i : i + 1);
    }
    return Math.max(courant, 0);
  }

  public boolean goToRow(int row) {
    preparer();
    posterAvantDeplacement();
    if (row < 0 || row >= vue.size()) return false;
    courant = row;
    horsLimites = false;
    signalerNavigation();
    return true;
  }

  public void first() {
    preparer();
    posterAvantDeplacement();
    courant = vue.isEmpty() ? -1 : 0;
    horsLimites = false;
    signalerNavigation();
  }

  public void last() {
    preparer();
    posterAvantDeplacement();
    courant = vue.size() - 1;
    horsLimites = false;
    signalerNavigation();
  }

  public boolean next() {
    preparer();
    posterAvantDeplacement();
    if (courant + 1 < vue.size()) {
      courant++;
      horsLimites = false;
      signalerNavigation();
      return true;
    }
    horsLimites = true;
    return false;
  }

  public boolean prior() {
    preparer();
    posterAvantDeplacement();
    if (courant > 0) {
      courant--;
      horsLimites = false;
      signalerNavigation();
      return true;
    }
    horsLimites = true;
    return false;
  }

  public boolean inBounds() {
    preparer();
    return !horsLimites && !vue.isEmpty();
  }

  // ---- edition

  public boolean isEditing() {
    return edition != AUCUNE;
  }

  public boolean isEditingNewRow() {
    return edition == INSERTION;
  }

  /** Dans un detail, la ligne du maitre en cours d'edition est d'abord enregistree, pour que le lien porte sa cle. */
  public void insertRow(boolean avant) {
    // un maitre dont les ecouteurs valident la ligne (et y ajoutent ce detail) n'est pas reposte
    if (lienMaitre != null && !lienMaitre.getMasterDataSet().enValidation) lienMaitre.getMasterDataSet().post();
    preparer();
    if (readOnly) throw new DataSetException("dataset en lecture seule");
    if (!enableInsert) throw new DataSetException("insertion interdite dans ce dataset");
    posterAvantDeplacement();
    for (EditListener l : listeners()) {
      try {
        l.inserting(this);
      }
      catch (Exception e) {
        throw enDataSetException(e);
      }
    }
    Column[] cs = cols();
    tampon = new Object[cs.length];
    for (int i = 0; i < cs.length; i++) {
      if (cs[i].getDefault() != null) tampon[i] = Variant.convertir(cs[i].getDefault(), cs[i].getDataType());
    }
    if (lienMaitre != null && cleMaitre != null) {
      String[] noms = lienMaitre.getDetailLinkColumns();
      for (int i = 0; i < noms.length; i++) {
        int o = ordinalExistant(noms[i]);
        tampon[o] = Variant.convertir(cleMaitre[i], cs[o].getDataType());
      }
    }
    ancre = ligneCourante();
    avantAncre = avant;
    ligneEditee = null;
    edition = INSERTION;
    calcAJour = false;
    for (EditListener l : listeners()) l.inserted(this);
    signalerChangement();
    signalerNavigation();
  }

  /** Vrai pendant que les ecouteurs d'edition valident la ligne postee. */
  boolean enValidation;

  /** Enregistre la ligne editee dans le stockage ; vrai s'il y en avait une. */
  public boolean post() {
    if (edition == AUCUNE) return false;
    StorageDataSet s = stockage();
    Column[] cs = cols();
    // les ecouteurs lisent les champs calcules de la ligne a jour de ses valeurs, comme pendant la saisie
    if (!calcAJour) {
      calcAJour = true;
      try {
        s.calculer(tampon, false);
      }
      catch (DataSetException e) {
        // le calcul de l'enregistrement, apres les ecouteurs, en decide
      }
    }
    DataRow nouvelle = new DataRow(cs, tampon, s);
    enValidation = true;
    try {
      for (EditListener l : listeners()) {
        if (edition == INSERTION) l.adding(this, nouvelle);
        else l.updating(this, nouvelle, new DataRow(cs, ligneEditee.valeurs, s));
      }
    }
    catch (Exception e) {
      throw enDataSetException(e);
    }
    finally {
      enValidation = false;
    }
    if (edition == AUCUNE) return false;
    for (int i = 0; i < cs.length; i++) {
      if (cs[i].isRequired() && (tampon[i] == null || Variant.enTexte(tampon[i]).trim().length() == 0)) {
        throw new DataSetException("valeur obligatoire : " + cs[i].getCaption());
      }
    }
    s.calculer(tampon, true);
    Object[] valeurs = tampon;
    boolean insertion = edition == INSERTION;
    boolean aJour = versionVue == s.version;
    int position;
    StorageDataSet.Ligne l;
    if (insertion) {
      l = s.inserer(valeurs, ancre, avantAncre);
      int p = ancre == null ? -1 : vue.indexOf(ancre);
      position = p < 0 ? vue.size() : (avantAncre ? p : p + 1);
    }
    else {
      l = ligneEditee;
      position = vue.indexOf(l);
      Object[] anciennes = l.valeurs;
      s.modifier(l, valeurs);
      for (DataSet d : details) d.cascaderModification(anciennes, valeurs);
    }
    edition = AUCUNE;
    tampon = null;
    ligneEditee = null;
    ancre = null;
    if (aJour && s.version == versionVue + 1) replacer(l, position);
    else reconstruire();
    int i = courant >= 0 && courant < vue.size() && vue.get(courant) == l ? courant : vue.indexOf(l);
    courant = i >= 0 ? i : Math.min(courant, vue.size() - 1);
    for (EditListener el : listeners()) {
      if (insertion) el.added(this);
      else el.updated(this);
    }
    signalerChangement();
    signalerNavigation();
    return true;
  }

  public void cancel() {
    if (edition == AUCUNE) return;
    for (EditListener l : listeners()) {
      try {
        l.canceling(this);
      }
      catch (Exception e) {
        throw enDataSetException(e);
      }
    }
    edition = AUCUNE;
    tampon = null;
    ligneEditee = null;
    ancre = null;
    signalerChangement();
    signalerNavigation();
  }

  public void deleteRow() {
    preparer();
    if (edition == INSERTION) {
      cancel();
      return;
    }
    if (readOnly) throw new DataSetException("dataset en lecture seule");
    StorageDataSet.Ligne l = ligneEditee != null ? ligneEditee : ligneCourante();
    if (l == null) return;
    for (EditListener el : listeners()) {
      try {
        el.deleting(this);
      }
      catch (Exception e) {
        throw enDataSetException(e);
      }
    }
    edition = AUCUNE;
    tampon = null;
    ligneEditee = null;
    for (DataSet d : details) d.cascaderSuppression(l.valeurs);
    StorageDataSet s = stockage();
    boolean simple = versionVue == s.version;
    s.supprimer(l);
    if (simple) {
      vue.remove(l);
      versionVue = s.version;
      if (courant >= vue.size()) courant = vue.size() - 1;
    }
    else reconstruire();
    for (EditListener el : listeners()) el.deleted(this);
    signalerChangement();
    signalerNavigation();
  }

  /** Retire la ligne courante sans en faire une suppression a ecrire ; une ligne nouvelle est abandonnee. */
  public void emptyRow() {
    preparer();
    if (edition == INSERTION) {
      cancel();
      return;
    }
    StorageDataSet.Ligne l = ligneEditee != null ? ligneEditee : ligneCourante();
    edition = AUCUNE;
    tampon = null;
    ligneEditee = null;
    if (l == null) return;
    stockage().retirer(l);
    signalerChangement();
    signalerNavigation();
  }

  /**
   * Recopie dans la ligne en insertion (commencee au besoin apres la ligne courante) les valeurs
   * de la ligne d'ou elle part, sauf sa cle (rowId) ; les listeners de colonnes sont appeles. Les
   * details ne sont pas recopies.
   */
  public void dittoRow(boolean details) {
    preparer();
    if (edition != INSERTION) insertRow(false);
    if (ancre == null) return;
    Column[] cs = cols();
    Object[] source = ancre.valeurs;
    for (int i = 0; i < cs.length; i++) {
      if (cs[i].getCalcType() == CalcType.NO_CALC && !cs[i].isRowId()) ecrire(i, source[i]);
    }
  }

  /** Supprime toutes les lignes de la vue ; les suppressions seront ecrites par saveChanges. */
  public void deleteAllRows() {
    first();
    while (getRowCount() > 0) deleteRow();
  }

  public void emptyAllRows() {
    cancel();
    stockage().vider();
  }

  public void empty() {
    emptyAllRows();
  }

  // ---- maitre et details

  public void setMasterLink(MasterLinkDescriptor lien) {
    if (lienMaitre != null) lienMaitre.getMasterDataSet().details.remove(this);
    lienMaitre = lien;
    cleMaitre = null;
    maitreConnu = false;
    versionVue = -1;
    if (lien != null) lien.getMasterDataSet().details.add(this);
  }

  public MasterLinkDescriptor getMasterLink() {
    return lienMaitre;
  }

  public DataSet[] getDetails() {
    return details.toArray(new DataSet[details.size()]);
  }

  /** Le detail dont la table porte ce nom. */
  public DataSet getDetail(String table) {
    for (DataSet d : details) {
      if (table.equalsIgnoreCase(d.getTableName())) return d;
    }
    return null;
  }

  /** Le maitre a relu ses lignes : un detail fetchAsNeeded relira les siennes. */
  void maitreRecharge() {
    if (!lienMaitre.isFetchAsNeeded()) return;
    stockage().oublierChargements();
    maitreConnu = false;
  }

  /** Un detail ferme n'a pas de lignes a suivre. */
  private void cascaderModification(Object[] anciennes, Object[] nouvelles) {
    if (!lienMaitre.isCascadeUpdates() || !isOpen()) return;
    int[] maitre = ordinaux(lienMaitre.getMasterDataSet(), lienMaitre.getMasterLinkColumns());
    boolean change = false;
    for (int i = 0; i < maitre.length; i++) change |= !Variant.egales(anciennes[maitre[i]], nouvelles[maitre[i]]);
    if (!change) return;
    int[] detail = ordinaux(this, lienMaitre.getDetailLinkColumns());
    StorageDataSet s = stockage();
    for (StorageDataSet.Ligne l : new ArrayList<StorageDataSet.Ligne>(s.lignes)) {
      boolean lie = true;
      for (int i = 0; i < detail.length && lie; i++) lie = Variant.egales(l.valeurs[detail[i]], anciennes[maitre[i]]);
      if (!lie) continue;
      Object[] v = l.valeurs.clone();
      for (int i = 0; i < detail.length; i++) v[detail[i]] = Variant.convertir(nouvelles[maitre[i]], cols()[detail[i]].getDataType());
      s.modifier(l, v);
    }
  }

  private void cascaderSuppression(Object[] valeursMaitre) {
    if (!lienMaitre.isCascadeDeletes() || !isOpen()) return;
    int[] maitre = ordinaux(lienMaitre.getMasterDataSet(), lienMaitre.getMasterLinkColumns());
    int[] detail = ordinaux(this, lienMaitre.getDetailLinkColumns());
    StorageDataSet s = stockage();
    for (StorageDataSet.Ligne l : new ArrayList<StorageDataSet.Ligne>(s.lignes)) {
      boolean lie = true;
      for (int i = 0; i < detail.length && lie; i++) lie = Variant.egales(l.valeurs[detail[i]], valeursMaitre[maitre[i]]);
      if (lie) {
        for (DataSet d : details) d.cascaderSuppression(l.valeurs);
        s.supprimer(l);
      }
    }
  }

  private static int[] ordinaux(ReadRow r, String[] noms) {
    int[] o = new int[noms.length];
    for (int i = 0; i < noms.length; i++) o[i] = r.ordinalExistant(noms[i]);
    return o;
  }

  // ---- filtre, tri, listeners

  public void addRowFilterListener(RowFilterListener l) {
    if (filtre != null && filtre != l) throw new DataSetException("un seul RowFilterListener par dataset");
    filtre = l;
    versionVue = -1;
  }

  public void removeRowFilterListener(RowFilterListener l) {
    if (filtre == l) filtre = null;
    versionVue = -1;
  }

  public RowFilterListener getRowFilterListener() {
    return filtre;
  }

  /** Le filtre est repasse tout de suite sur les lignes (il peut changer ou se couper ensuite). */
  public void refilter() {
    versionVue = -1;
    if (isOpen()) preparer();
  }

  public void setSort(SortDescriptor tri) {
    this.tri = tri;
    versionVue = -1;
  }

  public SortDescriptor getSort() {
    return tri;
  }

  /** Les controles lies sont prevenus des changements de ligne courante et de valeurs, sauf evenements coupes. */
  public void addNavigationListener(NavigationListener l) {
    navigationListeners.add(l);
  }

  public void removeNavigationListener(NavigationListener l) {
    navigationListeners.remove(l);
  }

  public void addDataChangeListener(DataChangeListener l) {
    dataChangeListeners.add(l);
  }

  public void removeDataChangeListener(DataChangeListener l) {
    dataChangeListeners.remove(l);
  }

  void signalerNavigation() {
    if (evenements && !navigationListeners.isEmpty()) {
      NavigationEvent e = new NavigationEvent(this);
      for (NavigationListener l : navigationListeners.toArray(new NavigationListener[0])) l.navigated(e);
    }
    for (DataSet d : getDetails()) d.signalerNavigation();
  }

  void signalerChangement() {
    if (!evenements || dataChangeListeners.isEmpty()) return;
    DataChangeEvent e = new DataChangeEvent(this);
    for (DataChangeListener l : dataChangeListeners.toArray(new DataChangeListener[0])) l.dataChanged(e);
  }

  /** Le premier EditListener ajoute. */
  public EditListener getEditListener() {
    return editListeners.isEmpty() ? null : editListeners.get(0);
  }

  public void addEditListener(EditListener l) {
    editListeners.add(l);
  }

  public void removeEditListener(EditListener l) {
    editListeners.remove(l);
  }

  /** Ce que les controles lies peuvent modifier ; le programme, lui, modifie tant que le dataset n'est pas readOnly. */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEnableInsert(boolean enableInsert) {
    this.enableInsert = enableInsert;
  }

  public boolean isEnableInsert() {
    return enableInsert;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  /** Coupe ou remet les notifications aux controles lies ; a la remise ils sont prevenus. L'edition et ses listeners n'en dependent pas. */
  public void enableDataSetEvents(boolean enable) {
    boolean avant = evenements;
    evenements = enable;
    if (enable && !avant) {
      signalerChangement();
      signalerNavigation();
    }
  }

  /** La valeur d'une colonne a une ligne de la vue, sans deplacer la ligne courante. */
  public void getVariant(int ordinal, int row, Variant value) {
    preparer();
    StorageDataSet.Ligne l = vue.get(row);
    Object[] valeurs = edition == MODIFICATION && l == ligneEditee ? tampon : l.valeurs;
    value.type = cols()[ordinal].getDataType();
    value.valeur = stockage().valeur(valeurs, ordinal);
    value.nullAffecte = value.valeur == null;
  }
}
