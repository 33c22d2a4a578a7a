// Stand-in for megasoft.util.TraitementAdapter (the base of the processes: parameters, dataset, messages): own code.
package megasoft.util;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.ProcessListener;

import megasoft.search.LocalFindModule;
import megasoft.util.ui.ParametersFrame;

/**
 * Un traitement lance sur la ligne courante du dataset de la categorie. S'il a des parametres,
 * actionPerformed les demande (readParams les prepare), refuse un requis laisse vide, puis appelle
 * okPerformed ; sinon doAction.
 */
public class TraitementAdapter implements Traitement, Validable {
  protected LocalFindModule fm;
  protected Map map;
  protected Dao dao;
  protected ParametersFrame pf;
  DataSet dataSet;
  String libelle = "";
  String description = "";
  String groupId;
  Parametre[] parametres = new Parametre[0];
  boolean demanderParametres;
  String[] parametresRequis = new String[0];
  StorageDataSet parametersDataSet;
  boolean critical;
  boolean choixReversibiliteCritique;
  boolean usePreviousParameters;
  String fieldsNumbers;
  ProcessListener processListener;
  /** processEnded a ete signale depuis le dernier lancement. */
  boolean finSignalee;
  boolean useDataSet;

  public TraitementAdapter() {
  }

  public TraitementAdapter(LocalFindModule lfm) {
    fm = lfm;
  }

  public void init(LocalFindModule lfm) throws Exception {
    fm = lfm;
  }

  /** Initialise depuis une table de parametres : le module est sous la cle "fm". */
  public void init(Map params) throws Exception {
    map = params;
    init((LocalFindModule) params.get("fm"));
  }

  public LocalFindModule getFm() {
    return fm;
  }

  public LocalFindModule getFindModule() {
    return fm;
  }

  public void setFm(LocalFindModule lfm) {
    fm = lfm;
  }

  public static String trans(String s) {
    return Dictionnary.getString(s);
  }

  public String getLibelle() {
    return libelle;
  }

  public void setLibelle(String s) {
    libelle = s;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String s) {
    description = s;
  }

  public void setGroupId(String s) {
    groupId = s;
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setDataSet(DataSet ds) {
    dataSet = ds;
  }

  public void setCritical(boolean b) {
    critical = b;
  }

  public boolean isCritical() {
    return critical;
  }

  public void setChoixReversibiliteCritique(boolean b) {
    choixReversibiliteCritique = b;
  }

  public void setUsePreviousParameters(boolean b) {
    usePreviousParameters = b;
  }

  /** Le traitement porte sur la ligne courante de son dataset, qui doit donc etre donne. */
  public void setUseDataSet(boolean b) {
    useDataSet = b;
  }

  public void setFieldsNumbers(String s) {
    fieldsNumbers = s;
  }

  // ---- parametres ---------------------------------------------------------------------------

  public void setParametres(String[] noms) {
    setParametres(noms, true);
  }

  public void setParametres(String[] noms, boolean demander) {
    Parametre[] p = new Parametre[noms.length];
    for (int i = 0; i < noms.length; i++) p[i] = new Parametre(noms[i]);
    setParametres(p, demander);
  }

  /** demander : les parametres sont saisis avant le lancement. */
  public void setParametres(Parametre[] p, boolean demander) {
    parametres = p;
    demanderParametres = demander;
    parametersDataSet = null;
  }

  public Parametre[] getParametres() {
    return parametres;
  }

  public void setRequiredParameters(String[] noms) {
    parametresRequis = noms;
  }

  /** Le dataset d'une ligne qui porte la valeur de chaque parametre (cree au premier appel). */
  public DataSet getParametersDataSet() {
    if (parametersDataSet == null) createParametersDataSet();
    return parametersDataSet;
  }

  /** Cree le dataset des parametres : une ligne, chaque colonne a sa valeur par defaut. */
  public void createParametersDataSet() {
    parametersDataSet = new StorageDataSet();
    Column[] cols = new Column[parametres.length];
    for (int i = 0; i < parametres.length; i++) {
      cols[i] = (Column) parametres[i].getColumn().clone();
      if (cols[i].getColumnName().startsWith("zoom_code_"))
        try {
          cols[i].addColumnChangeListener(new DefautDuZoom());
        } catch (java.util.TooManyListenersException e) {
          throw new IllegalStateException(e);
        }
    }
    parametersDataSet.setColumns(cols);
    parametersDataSet.open();
    parametersDataSet.insertRow(false);
  }

  /**
   * Le choix fait dans le zoom d'une categorie (parametre zoom_code_CATEGORIE_role) devient la
   * valeur par defaut de ce parametre, le reglage mdal.default.<parametre> que lisent les etats qui
   * ne le demandent pas (ReleveCompteReport : mdal.default.zoom_code_3217800_cite, la cite).
   */
  class DefautDuZoom extends com.borland.dx.dataset.ColumnChangeAdapter {
    public void changed(DataSet ds, Column col, Variant v) {
      if (fm != null && !v.isNull() && v.toString().trim().length() > 0)
        fm.getAppliParameters().putParameter("mdal.default." + col.getColumnName(), v.toString().trim());
    }
  }

  /**
   * Remet chaque parametre a sa valeur par defaut : la ligne est retiree d'un coup, sans passer par
   * les ecouteurs des colonnes ; readParams trouve le dataset sans ligne, la suivante prend les
   * valeurs par defaut.
   */
  void valeursParDefaut() {
    getParametersDataSet().emptyAllRows();
  }

  public String getParameterValue(int i) {
    return getParametersDataSet().getString(parametres[i].getName());
  }

  /** Un parametre laisse vide donne "", comme par son rang. */
  public String getParameterValue(String nom) {
    DataSet ds = getParametersDataSet();
    Variant v = new Variant();
    ds.getVariant(nom, v);
    return v.isNull() ? "" : v.toString();
  }

  /** Refuse un parametre requis laisse vide. */
  public void verifyParemeters() throws Exception {
    validateParameters();
  }

  /** Comme verifyParemeters, par une exception non controlee. */
  public void validateParameters() {
    List<String> manquants = new ArrayList<String>();
    for (int i = 0; i < parametresRequis.length; i++) {
      String v = getParameterValue(parametresRequis[i]);
      if (v == null || v.trim().length() == 0)
        manquants.add(getParametersDataSet().getColumn(parametresRequis[i]).getCaption());
    }
    if (!manquants.isEmpty()) throw new IllegalStateException(trans("Parametres_requis") + " : " + manquants);
  }

  /** Prepare les valeurs proposees des parametres avant leur saisie. */
  public void readParams() throws Exception {
    getParametersDataSet();
  }

  /** Demande les parametres (repartis de leurs valeurs par defaut, sauf setUsePreviousParameters) ; vrai s'ils sont saisis. */
  boolean demande() throws Exception {
    if (!usePreviousParameters) valeursParDefaut();
    readParams();
    DataSet ds = getParametersDataSet();
    if (ds.getRowCount() == 0) ds.insertRow(false);
    if (GraphicsEnvironment.isHeadless()) return true;
    JPanel p = new JPanel(new GridLayout(0, 2, 4, 4));
    JTextField[] champs = new JTextField[parametres.length];
    for (int i = 0; i < parametres.length; i++) {
      Column c = ds.getColumn(i);
      p.add(new JLabel(c.getCaption()));
      Variant v = new Variant();
      ds.getVariant(i, v);
      champs[i] = new JTextField(v.isNull() ? "" : c.getFormatter().format(v), 20);
      p.add(champs[i]);
    }
    if (JOptionPane.showConfirmDialog(null, p, getLibelle(), JOptionPane.OK_CANCEL_OPTION)
        != JOptionPane.OK_OPTION) return false;
    for (int i = 0; i < parametres.length; i++) {
      Column c = ds.getColumn(i);
      Variant v = new Variant(c.getDataType());
      String t = champs[i].getText().trim();
      if (t.length() == 0) ds.setAssignedNull(c.getColumnName());
      else {
        c.getFormatter().parse(t, v);
        ds.setVariant(c.getColumnName(), v);
      }
    }
    return true;
  }

  // ---- lancement ----------------------------------------------------------------------------

  public void actionPerformed(ActionEvent e) {
    if (useDataSet && (dataSet == null || !dataSet.isOpen() || dataSet.getRowCount() == 0)) {
      notifyError(getLibelle(), new Exception(trans("Aucune_ligne_courante")));
      return;
    }
    if (parametres.length == 0 || !demanderParametres) {
      doAction(e);
      return;
    }
    try {
      if (demande()) {
        verifyParemeters();
        okPerformed(e);
      } else cancelPerformed(e);
    } catch (Exception exp) {
      notifyError(trans("Erreur"), exp);
    }
  }

  /** Le traitement, une fois les parametres saisis. */
  public void okPerformed(ActionEvent e) {
    doAction(e);
  }

  public void cancelPerformed(ActionEvent e) {
  }

  /** Le traitement sans parametres : process(map), ou le module est sous la cle "fm". */
  public void doAction(ActionEvent e) {
    try {
      processStarted(e);
      if (map == null) map = new java.util.HashMap();
      if (map.get("fm") == null && fm != null) map.put("fm", fm);
      process(map);
      processEnded(e);
    } catch (Exception exp) {
      notifyError(trans("Erreur"), exp);
    }
  }

  /** process lance okPerformed, qui par defaut revient ici par doAction. */
  boolean enProcess;

  /**
   * Lance le traitement sans dialogue ; par defaut comme la validation des parametres (okPerformed),
   * avec ou sans parametres. Un traitement qui ne definit ni l'un ni l'autre n'est pas defini.
   */
  public void process(Map params) throws Exception {
    if (params != null) map = params;
    if (enProcess) throw new Exception(trans("traitement_non_defini") + " " + getLibelle());
    if (parametres.length > 0) verifyParemeters();
    enProcess = true;
    try {
      okPerformed(null);
    } finally {
      enProcess = false;
    }
  }

  /** Lance le traitement avec les valeurs de params pour ses parametres ; vrai s'il a tourne. */
  public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
    init(lfm);
    DataSet ds = getParametersDataSet();
    for (int i = 0; i < parametres.length; i++) {
      Object v = params == null ? null : params.get(parametres[i].getName());
      if (v != null) ds.setString(parametres[i].getName(), v.toString());
    }
    process(params);
    return true;
  }

  public void putDataSet(String nom, DataSet ds) {
    if (map == null) map = new java.util.HashMap();
    map.put(nom, ds);
  }

  /** L'ecouteur qui recoit le debut, la fin et les messages du traitement (a defaut : l'ecran). */
  public void setProcessListener(ProcessListener l) {
    processListener = l;
  }

  public ProcessListener getProcessListener() {
    return processListener;
  }

  public void processStarted(Object o) {
    if (processListener != null) processListener.processStarted(this);
    else dbu.print(getLibelle() + " : debut");
  }

  public void processEnded(Object o) {
    finSignalee = true;
    if (processListener != null) processListener.processEnded(this);
    else dbu.print(getLibelle() + " : fin");
  }

  // ---- messages -----------------------------------------------------------------------------

  public void notifyUser(String titre, String message) {
    if (processListener != null) processListener.info(titre, message, 1, 0);
    else if (GraphicsEnvironment.isHeadless()) System.out.println(titre + " : " + message);
    else JOptionPane.showMessageDialog(null, message, titre, JOptionPane.INFORMATION_MESSAGE);
  }

  static final int[] BOUTONS = {1, 2, 4, 8};
  static final String[] LIBELLES_BOUTONS = {"OK", "Oui", "Non", "Annuler"};

  /**
   * Pose une question ; boutons est une somme de 1 (OK), 2 (Oui), 4 (Non), 8 (Annuler) ; rend le
   * code du bouton choisi (sans ecran : le premier bouton propose).
   */
  public int notifyUser(String titre, String message, int boutons) {
    if (processListener != null) return processListener.warning(titre, message, boutons);
    List<Integer> codes = new ArrayList<Integer>();
    List<String> libelles = new ArrayList<String>();
    for (int i = 0; i < BOUTONS.length; i++)
      if ((boutons & BOUTONS[i]) != 0) {
        codes.add(BOUTONS[i]);
        libelles.add(trans(LIBELLES_BOUTONS[i]));
      }
    if (codes.isEmpty()) {
      codes.add(1);
      libelles.add(trans("OK"));
    }
    if (GraphicsEnvironment.isHeadless()) {
      System.out.println(titre + " : " + message);
      return codes.get(0);
    }
    int r = JOptionPane.showOptionDialog(null, message, titre, JOptionPane.DEFAULT_OPTION,
                                         JOptionPane.QUESTION_MESSAGE, null, libelles.toArray(), libelles.get(0));
    return r < 0 ? 8 : codes.get(r);
  }

  public void notifyError(String titre, Exception e) {
    e.printStackTrace();
    String t = titre == null ? trans("Erreur") : titre;
    if (processListener != null) processListener.error(t, e, 0);
    else if (GraphicsEnvironment.isHeadless()) System.err.println(t + " : " + e.getMessage());
    else JOptionPane.showMessageDialog(null, String.valueOf(e.getMessage()), t, JOptionPane.ERROR_MESSAGE);
  }

  public void notifyUserCorrectProcessEnd() {
    notifyUser(getLibelle(), trans("Traitement_termine"));
  }

  /** Confirmation d'un traitement critique : 2 (Oui) pour continuer. */
  public int criticalWarning(boolean simulation) {
    String m = simulation ? trans("Simulation_confirmer") : trans("Traitement_critique_confirmer");
    return notifyUser(getLibelle(), m, 2 + 4);
  }
}
