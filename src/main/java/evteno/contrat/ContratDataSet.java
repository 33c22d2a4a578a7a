/*
 * Presents the contrat table as an editable dataset registered in a find module under a fixed
 * category code, with typed getters and setters for its columns. Construction chooses the find
 * module and sets up the editors. It also installs an edit listener that keys new contracts from
 * the accounts' counter and keeps history, a query resolver, and the contract processes and
 * reports. validerContrat activates a drafted contract. It checks the acceptance invoice and the
 * elements, dates the linked dwellings, sets the generation dates through a per-nature date
 * calculator and flags the contract's account, then saves the five datasets in one transaction.
 * The nested CreateurFacture action walks contracts by state, duplicates each one's model invoice
 * and moves its generation dates forward.
 */
package evteno.contrat;

import InterGest.util.Messager;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.finance.impl.EcheancierDataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.valueobject.IComptepersonne;
import com.talvalix.erp.valueobject.IContrat;
import com.talvalix.erp.valueobject.IElementscontrat;
import com.talvalix.util.AutoSave;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.Dao;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.LocateDataSet;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.dbu;

import evteno.FactureDataSet;
import evteno.MainClass;
import evteno.reports.AvisDeVacanceReport;
import evteno.reports.ImpressionContrat;
import evteno.reports.ImpressionContratLV;
import evteno.reports.ImpressionFactureEntree;
import evteno.reports.ImpressionLettreProposition;
import evteno.reports.JournalEntreeSortieReport;
import evteno.reports.SituationClientReport;
import evteno.reports.SyntheseFacturationReport;

public class ContratDataSet
    extends SimpleDataSet implements IContrat {
  /**
   * Category key under which this dataset, its processes and its reports are registered in the
   * find module; several calls pass it as a string built with "" + CODE_CATEGORIE.
   */
  public final static int CODE_CATEGORIE = 3215501;
  public final static int CODE_RECHERCHE = 3225501;


  /**
   * Already wrapped in single quotes, so it can be spliced straight into SQL text as a literal,
   * the same '-1' that the initial query in jbInit selects on.
   */
  public  final static String CODE_IND_EMPTY_REQ = "'-1'";
  public static final String TABLENAME = "contrat";

  /**
   * Locates one contract by a fixed code in the module's registered contract dataset and validates
   * that row; any exception from validerContrat reaches the caller.
   */
  private static void testValiderContrat(LocalFindModule lfm) throws
      Exception {
    ContratDataSet cds = (ContratDataSet) lfm.getDataSet(CODE_CATEGORIE);
    cds.locateById("1230013015", true);
    cds.validerContrat();
  }

  /**
   * Inserts and posts one logementcontrat row that links a fixed dwelling code to a fixed contract
   * code, through a standalone dataset with no master link.
   */
  private static void testLogementContrat(LocalFindModule lfm) throws
      Exception {
    SimpleDataSet sp = new SimpleDataSet(lfm, "logementcontrat", false);
    sp.open();
    sp.insertRow(false);
    sp.setString("code_logement", "1520235089");
    sp.setString("code_contrat", "1230013015");
    sp.post();
  }

  /**
   * Always this same dataset: every accessor without a row argument reads or writes the current
   * row through it.
   */
  DataSet myds = this;
  com.talvalix.erp.ffiles.Fcontrat fc = new com.talvalix.erp.ffiles.Fcontrat();
  public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
  /**
   * The find module of the contract, read by the invoice generator it holds.
   */
  LocalFindModule lfm;

  /**
   * Uses the module from FindModuleProvider and no master.
   */
  public ContratDataSet() {
    this(null, null);
  }

  public ContratDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }

  public ContratDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * When lfm is null, the module comes from FindModuleProvider.getFindModule() and is cast to
   * LocalFindModule before the try block, so a module of another type fails here with a
   * ClassCastException. Exceptions from jbInit and setMaster are printed and not rethrown, so
   * construction does not throw even if setup stops partway through.
   */
  public ContratDataSet(DataSet ds, LocalFindModule lfm) {
    if (lfm != null) {
      this.fm = lfm;
    }
    else {
      this.fm = (LocalFindModule) FindModuleProvider.getFindModule();
    }
    this.lfm = fm;

    try {
      jbInit();
      Categorie.get(CODE_CATEGORIE);

      String ccat = "" + CODE_CATEGORIE;
      if (!fm.hasDataSet(ccat)) {
      }

      // The master link is set after jbInit, so setMaster replaces the initial single-code query
      // with one bound to the master.
      if (ds != null) {
        setMaster(ds);
      }
    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Action bound to an owner contract dataset that only supplies the module's database. It queries
   * its own fresh ContratDataSet and FactureDataSet and does not touch the owner's rows.
   */
  static class CreateurFacture
      extends SecureActionListener {
    Object fi;
    final ContratDataSet owner;

    CreateurFacture(ContratDataSet set) {
      owner = set;
      this.setLibelle("Créer les factures...");
      this.setDescription(
          "Permet de créer les factures. Pour tous les contrats valides");
    }

    /**
     * Delegates to okPerformed, which already catches its own exceptions and shows them in a
     * dialog.
     */
    public void doAction(ActionEvent e) {
      try {
        okPerformed(e);
      } catch (Exception exp) {
        exp.printStackTrace();
      }
    }

    public void cancelPerformed(ActionEvent e) {
    }

    /**
     * Runs two passes that share the facture query, the calendar cal and lastIncrement. Pass one
     * bills contracts in a state starting with 1 whose next generation date has come. Pass two
     * bills contracts in a state starting with 2 up to their state date. Each billed contract gets
     * a copy of its model invoice, and its generation dates are then moved.
     */
    public void okPerformed(ActionEvent e) {
      try {
        ContratDataSet qds = new ContratDataSet();
        FactureDataSet fds = new FactureDataSet();
        // One parameter row feeds the facture query: setting code and re-executing fds loads the
        // model invoice for each contract in turn.
        ParameterRow pr = new ParameterRow();
        Column code = new Column("code", "code", Variant.STRING);
        pr.setColumns(new Column[] {code});

        // date is today in database form; cal starts from it and is shifted by months to give each
        // next generation date.
        String date = AwtUtils.dbToday();
        Calendar cal = AwtUtils.getCalendar(date);

        fds.close();
        fds.setQuery(new QueryDescriptor(owner.lfm.getDatabase(),
                                         "select * from facture where code=:code",
                                         pr));
        qds.close();

        String dates = "'" + date + "'";
        // Pass one selects contracts whose state code starts with 1 and whose next generation date
        // is today or earlier, with today spliced into the SQL as a quoted literal.
        String queryContrat =
            "select * from contrat where code_libelle_etatcontrat_etat like '1%' and date_prochaine_generation<="
            + dates + "";
        dbu.print(queryContrat);
        qds.setQuery(new QueryDescriptor(owner.lfm.getDatabase(), queryContrat));
        qds.executeQuery();
        dbu.print(new StringBuffer("nombre de contrats ").append(qds.getRowCount()).
            toString());

        StringBuffer bf = new StringBuffer();

        String codeModele = null;

        int lastIncrement = 0;
        // The do-while reads the current row before calling next, so it needs at least one row;
        // the row-count test skips the loop on an empty result.
        if (qds.getRowCount() != 0) {
          do {
            codeModele = qds.getString("zoom_code_10_facturemodele");
            // continue in a do-while jumps to the qds.next() test, so a contract without a model
            // code is skipped and the cursor still advances.
            if (owner.lfm.estVide(codeModele)) {
              continue;
            }
            pr.setString("code", codeModele);
            fds.executeQuery();
            // A model code with no facture row is appended to bf followed by a comma, and that
            // contract is skipped.
            if (fds.getRowCount() == 0) {
              bf.append(codeModele).append(",");
              continue;
            }
            // The copy's description gives the covered span: the last generation date, " à ", then
            // the next generation date, both read before they are overwritten below.
            fds.dupliquerFacture(AwtUtils.today(), "1", "0",
                                 new StringBuffer(String.valueOf(qds.getString(
                "date_derniere_generation"))).append(" à ").
                                 append(qds.getString("date_prochaine_generation")).
                                 toString(), "1");
            qds.setString("date_derniere_generation", date);
            // cal is only shifted by the difference from the previous periodicite, so it always
            // holds today plus the current contract's periodicite in months. Example: periodicites
            // 3, 3, 1 give shifts of +3, none and -2, so the next dates are today+3, today+3 and
            // today+1 months.
            int increment = qds.getInt("periodicite");
            if (increment != lastIncrement) {
              cal.add(Calendar.MONTH, -lastIncrement + increment);
              lastIncrement = increment;
            }
            qds.setString("date_prochaine_generation", AwtUtils.getDbDate(cal));
          } while (qds.next());

        }

        // Pass two selects contracts whose state code starts with 2 and whose state date is on or
        // after their last generation. cal and lastIncrement carry over from pass one, and the
        // same difference rule keeps cal at today plus periodicite.
        qds.close();
        qds.setQuery(new QueryDescriptor(owner.lfm.getDatabase(),
                                         "select * from contrat where code_libelle_etatcontrat_etat like '2%' and date_etat>=date_derniere_generation"));
        qds.executeQuery();
        dbu.print(new StringBuffer("nombre de contrats ").append(qds.getRowCount()).
                  toString());
        if (qds.getRowCount() != 0) {
          do {
            codeModele = qds.getString("zoom_code_10_facturemodele");
            if (owner.lfm.estVide(codeModele)) {
              continue;
            }
            pr.setString("code", codeModele);
            fds.executeQuery();
            if (fds.getRowCount() == 0) {
              bf.append(codeModele).append(",");
              continue;
            }
            // Same duplication as pass one, except that the span ends at date_etat and the second
            // argument is "0" instead of "1".
            fds.dupliquerFacture(AwtUtils.today(), "0", "0",
                                 new StringBuffer(String.valueOf(qds.getString(
                "date_derniere_generation"))).append(" à ").
                                 append(qds.getString("date_etat")).toString(),
                                 "1");
            // Billed up to date_etat: the last generation goes past it, so that
            // date_etat>=date_derniere_generation no longer selects the contract.
            String dateEtat = qds.getString("date_etat");
            Calendar calEtat = AwtUtils.getCalendar(dateEtat);
            calEtat.add(Calendar.DATE, 1);
            // Example: a date_etat that sorts before today stores today, while a date_etat equal
            // to or after today stores the day after it. Either way the stored value ends strictly
            // after date_etat.
            qds.setString("date_derniere_generation", dateEtat.compareTo(date) < 0 ? date : AwtUtils.getDbDate(calEtat));
            int increment = qds.getInt("periodicite");
            if (increment != lastIncrement) {
              cal.add(Calendar.MONTH, -lastIncrement + increment);
              lastIncrement = increment;
            }
            qds.setString("date_prochaine_generation", AwtUtils.getDbDate(cal));

          } while (qds.next());
        }
      } catch (Exception exp) {
        exp.printStackTrace();
        // A failure anywhere stops both passes at that contract and shows the exception message in
        // a dialog.
        Messager.messageDlg("Erreur!", exp.getMessage(), 1);
      }
    }
  }

  private void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);

    // The initial query selects only the row whose code is '-1', the same literal as
    // CODE_IND_EMPTY_REQ. Contracts come in later through locateById, select or setMaster, and
    // Load.ALL fetches every matching row at once.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from contrat where code='-1'",
                                 null, true, Load.ALL));
    // Called on the class, so the '/' date separator is a shared setting and not limited to this
    // dataset.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, CODE_CATEGORIE, true);

    // Users cannot edit the generation dates. Code sets them: validerContrat through the date
    // calculator, and CreateurFacture after each invoice.
    this.getColumn("date_derniere_generation").setEditable(false);
    this.getColumn("date_prochaine_generation").setEditable(false);

    // The history dataset is created with this contract as its parent and handed to the edit
    // listener below together with this dataset.
    HistoriqueContratDataSet histoDataSet = new HistoriqueContratDataSet(this);

    // The contract's code is its account's code (creerCompte): contracts are numbered by the
    // accounts' counter, so that no other account takes it.
    DistributedKeyProvider keys = new DistributedKeyProvider(ComptepersonneDataSet.CODE_CATEGORIE);
    new Fcontrat();
    // Registered as an edit listener, it is called on this dataset's edits with the accounts' key
    // provider, the module and the category.
    ContratEditListener sel = new ContratEditListener(keys, fm, CODE_CATEGORIE);
    sel.setDataSet(histoDataSet, this);
    this.addEditListener(sel);

    // Posted rows are resolved through the module's database; the saveChanges call in
    // validerContrat writes this dataset through this resolver.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);

    setResolver(qr);

        // The category definition supplies the external links and the list of required columns; a
        // null list marks none required.
        Categorie c=Categorie.get(""+CODE_CATEGORIE,fm);
        c.createExternalLink(this,fm);
        String[] requis=c.getRequiredFields();
        if(requis!=null){
            fm.setRequiredColumn(this,requis);
        }
        // Process and report registration is skipped when the module already holds a dataset under
        // this category code.
        if(!fm.hasDataSet("" + CODE_CATEGORIE)) {
          fm.setProcesses(new Traitement[] {
                          new CreateurFactureAcceptation(fm),
                          new ValidateurContrat(),
                          new CreateurGeneriqueFacture(fm),
                          new CreateurFactureSurListePersonne(fm),
                          new ClotureContrat(fm),
                          new ArretSolde(fm)
          }
              , ""
              + CODE_CATEGORIE);
          // this is itself listed among the reports, so the dataset must be Reportable, through
          // its parent class or IContrat.
          fm.setReports(new Reportable[] {
                        this, new ImpressionLettreProposition(fm, this),
                        new ImpressionContrat(fm, this),
                        new ImpressionContratLV(fm, this),
                        new ImpressionSoldeToutCompte(fm, this),
                        new JournalEntreeSortieReport(fm), new AvisDeVacanceReport(fm),
                        new ImpressionFactureEntree(fm, this),
                        new SituationClientReport(fm), new SyntheseFacturationReport(fm)
          }, "" + CODE_CATEGORIE);
        }
    // The dao is created here; the other methods recreate it when it is null.
    dao = fm.createDao();

    EcheancierDataSet eds = new EcheancierDataSet(fm);
    eds.setContrat(this);
  }

  /**
   * Returns the date calculator for the typeoperation row, cached by its code, so later calls with
   * the same code skip every other column. With no rows or an empty classe_date_valeur, a
   * DefaultCalculateurDateContrat is built. Otherwise the named class is loaded by reflection; it
   * needs an accessible no-argument constructor and must implement CalculateurDateContrat. Its
   * init map holds the module under "lfm" and, when set, memo_parametres_valeur under "params".
   * Each new calculator is bound to this contract before it is cached.
   */
  public CalculateurDateContrat getCalculateurDate(DataSet typeoperation) throws
      Exception {
    String nature = typeoperation.getString("code");
    CalculateurDateContrat cdc = calculateurs.get(
        nature);

    if (cdc != null) {
      return cdc;
    }

    if (dao == null) {
      dao = fm.createDao();
    }

    DataSet ds = typeoperation;
    if (ds.getRowCount() != 0) {
      String classecalc = ds.getString("classe_date_valeur");
      String paramsVals = ds.getString("memo_parametres_valeur");
      Map params = new HashMap();
      params.put("lfm", fm);
      if (!fm.estVide(paramsVals)) {
        params.put("params", paramsVals);
      }

      if (!fm.estVide(classecalc)) {
        cdc = (CalculateurDateContrat) Class.forName(classecalc).newInstance();
        cdc.init(params);
      }
      else {
        cdc = new DefaultCalculateurDateContrat(fm);
      }

    }
    else {
      cdc = new DefaultCalculateurDateContrat(fm);
    }
    cdc.setContrat(this);
    calculateurs.put(nature, cdc);
    return cdc;
  }

  /**
   * Cache keyed by typeoperation code and kept for this dataset's lifetime, so a calculator class
   * changed in the table is not reloaded after the first lookup.
   */
  Map<String, CalculateurDateContrat> calculateurs = new HashMap<>();

  /**
   * True until a validation reaches the account step; while true, validerContrat registers the
   * account dataset class with the module before fetching it.
   */
  boolean bac = true;

  /**
   * Validates the current row only.
   */
  public void valider() throws Exception {
    this.validerContrat();
  }

  /**
   * Validates up to nb rows from the current one, stopping early when next() finds no row.
   * Example: nb = 3 validates the current row, moves, validates, moves and validates again, with
   * no move after the last, so the cursor stays on the last validated row. nb = 0 validates
   * nothing.
   */
  public void valider(int nb) throws Exception {
    int i = 0;
    while (i != nb) {
      validerContrat();
      if (++i == nb) {
        break;
      }
      if (!next()) {
        break;
      }
    }

  }

  /**
   * Returns the account whose code is this contract's code, and creates it when locateById finds
   * none. The new row takes the client as owner, nature "C", the contract's nature as operation
   * type, and the compte_type_operation of the matching typeoperation row as both of its numbers.
   * The account is posted only when the site manager parameter is set.
   */
  DataSet creerCompte() throws Exception {
    SimpleDataSet compte = (SimpleDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
    if (compte.locateById(getCode(), true)) {
      return compte;
    }
    String nature = getCodeNature();
    if (!compte.isOpen()) {
      compte.open();
    }
    IComptepersonne icp = (IComptepersonne) compte;

    compte.insertRow(false);
    icp.setCode(getCode());
    String client = getClient();
    icp.setCodePersonne(client);

    icp.setNatureCompte("C");
    client = getString("code_client");
    icp.setCodeTypeOperation(nature);
    String libelle = "contrat " + nature + " " + getCode();

    // The contract's code_compte is set to its own code when possible; any exception here is
    // ignored, so the account is still created.
    try {
      setString("code_compte", getCode());
    } catch (Exception ex) {
    }
    if (dao == null) {
      dao = fm.createDao();
    }
    // Looks up the typeoperation row whose code equals the contract's nature; its
    // compte_type_operation fills both account number columns below.
    DataSet ds = dao.list(null, "typeoperation", "code", "=", nature, true);
    icp.setNumero(ds.getString("compte_type_operation"));
    icp.setNumeroCompte(ds.getString("compte_type_operation"));

    AutoSave cco = (AutoSave) compte;
    cco.isAutoSave();
    String gestionnaire = fm.getAppliParameters().getParameter(
        "mdalerp.gestionnairesite");
    // The site manager comes from the application parameter mdalerp.gestionnairesite. This
    // exception is thrown after insertRow, so the new account row is cancelled first.
    if (!fm.estVide(gestionnaire)) {
      compte.setString("centre_gestionnaire", gestionnaire);
    }
    else {
      compte.cancel();
      throw new Exception(
          "aucun gestionnaire de site defini. Preciser le parametre mdalerp.gestionnairesite");
    }

    System.out.println("compte dataset " + compte);
    compte.post();
    return compte;
  }

  /**
   * Validates the current contract row. A row whose etat_contrat is empty is left alone. A missing
   * model invoice, a zero periodicite, a missing or unvalidated acceptance invoice, no elements,
   * or a state already starting with 1 or 2 raises an exception before anything is written. The
   * contract's account must already exist, for example from creerCompte, or the call fails with
   * "Compte non trouve". Every exception is printed and rethrown.
   */
  public void validerContrat() throws Exception {
    AutoSave cce = null;

    SimpleDataSet logementDataSet = null;
    DataSet elementsContrat = null;
    SimpleDataSet logementsContrat = null;
    SimpleDataSet comptepers = null;
    // These holders stay null until the matching auto-save flag is changed, so the finally block
    // restores only the flags this call changed.
    Boolean lcas = null;
    Boolean las = null;
    Boolean mas = null;
    Boolean cpas = null;
    Boolean eas = null;

    try {
      String tmp = getEtatContrat();
      if (fm.estVide(tmp)) {
        return;
      }

      if (fm.estVide(getCodeFactureModele())) {
        throw new Exception("impossible de valider un contrat sans facture modele");
      }
      if (fm.estVide(getCodeFactureModele())) {
        throw new Exception("impossible de valider un contrat sans facture modele");
      }
      if (getPeriodicite() == 0) {
        throw new Exception(
            "impossible de valider un contrat avec une periodicite nulle");
      }

      if (this.dao == null) {
        this.dao = fm.createDao();
      }

      Dao dao = this.dao;

      // The acceptance invoice is the facture row whose code is the contract's
      // code_facture_acceptation; it must exist and have valide equal to "1".
      DataSet dsfa = dao.list(null,
                              "facture",
                              "code",
                              "=",
                              getString("code_facture_acceptation"),
                              true);
      if (dsfa.getRowCount() == 0) {
        throw new Exception("facture acceptation non établie");
      }
      if (dsfa.getString("valide").compareTo("1") != 0) {
        throw new Exception("facture acceptation non validée");
      }
      String mfa = dsfa.getString("date_Facture"); //le premier mois faisant l'objet d'un paiement
      // Keeps year and month from a date written as year, one separator character, then month:
      // characters 0-3 and 5-6. A value shaped YYYY/MM/DD becomes YYYYMM, the same form as
      // premier_mois_paiement.
      mfa = mfa.substring(0, 4) + mfa.substring(5, 7);

      elementsContrat = this.getDetail("elementscontrat");
      if (!elementsContrat.isOpen()) {
        elementsContrat.open();
      }

      if (elementsContrat.getRowCount() == 0) {
        throw new Exception(
            "impossible de valider un contrat dont les éléments sont non précisés");
      }
      // Read from the current element row only; when it is empty, the acceptance invoice's month
      // stands in.
      String pmr = elementsContrat.getString("premier_mois_paiement"); //le premier mois faisant l'objet d'un paiement
      if (fm.estVide(pmr)) {
        pmr = mfa;
      }
      // This check comes before date_effet may be written into the row. Codes
      // starting with "1" or "2" are the states the invoice creator selects, and "100" set below
      // starts with "1".
      if (tmp.startsWith("1") || tmp.startsWith("2")) {
        throw new Exception("contrat deja validé");
      }
      String dateEffet = getString("date_effet");
      if (fm.estVide(dateEffet)) {
        if (fm.estVide(pmr)) {
          throw new Exception("impossible de valider un contrat sans date effet");
        }
        // A month YYYYMM becomes YYYY/MM/01, the first of that month. That value is stored as
        // date_effet and becomes each dwelling's start date below.
        dateEffet = pmr.substring(0, 4) + "/" + pmr.substring(4, 6) + "/01";
        setString("date_effet", dateEffet);
      }
      logementsContrat = (SimpleDataSet) this.getDetail("logementcontrat");
      if (!logementsContrat.isOpen()) {
        logementsContrat.open();
      }
      // A contract without dwelling links gets one, built from the current element row's dwelling
      // code.
      if (logementsContrat.getRowCount() == 0) {
        logementsContrat.insertRow(false);
        logementsContrat.setString("code_logement",
                                   elementsContrat.getString("code_logement"));
        logementsContrat.post();
      }
      List logements = new ArrayList();
      lcas = logementsContrat.isAutoSave();
      logementsContrat.setAutoSave(false);
      // Walks from the current link row to the end, stamping date_debut_logement and collecting
      // each dwelling code; the cursor is left on the last row.
      do {
        logementsContrat.setString("date_debut_logement", dateEffet);
        logements.add(logementsContrat.getString("code_logement"));
        logementsContrat.post();
      }
      while (logementsContrat.next());

      // With a single link, the cursor is on that link. It is realigned to the element's dwelling,
      // and the collected code is replaced too, so the status update below targets the same
      // dwelling.
      if (logementsContrat.getRowCount() == 1 &&
          !logementsContrat.getString("code_logement").equals(
              elementsContrat.getString("code_logement"))) {
        logementsContrat.setString("code_logement",
                                   elementsContrat.getString("code_logement"));
        logements.set(0, elementsContrat.getString("code_logement"));
      }

      logementDataSet = (SimpleDataSet) fm.getDataSet(3217803);
      // Loads the collected dwelling codes and sets each one to status "6". The flag las stays
      // unset when no row matches.
      logementDataSet.select("code", logements);
      if (logementDataSet.getRowCount() != 0) {
        las = logementDataSet.isAutoSave();
        logementDataSet.setAutoSave(false);
        do {
          logementDataSet.setString("code_statut_logement", "6");
          logementDataSet.post();
        } while (logementDataSet.next());
      }

      // The operation type row for the contract's nature picks the calculator, which derives both
      // generation dates from date_effet.
      String nature = getCodeNature();

      DataSet ds = dao.list(null, "typeoperation", "code", "=", nature, true);
      CalculateurDateContrat cdc = getCalculateurDate(ds);

      setDateDerniereGeneration(cdc.getDateDerniereGeneration(dateEffet));
      setDateProchaineGeneration(cdc.getDateProchaineGeneration(dateEffet));

      // Auto-save on this dataset is switched off here, as on the others, before the state change
      // and post, and is restored in the outer finally block.
      mas = this.isAutoSave();
      this.setAutoSave(false);

      // The account dataset class is registered with the module only while bac is true, before the
      // account is fetched from the module.
      if (bac) {
        fm.addDataSet(ComptepersonneDataSet.CODE_CATEGORIE,
                      "com.talvalix.erp.datasets.ComptepersonneDataSet");
      }
      comptepers = (SimpleDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
      cpas = comptepers.isAutoSave();
      comptepers.setAutoSave(false);
      // The account is found by the contract's own code; this method never creates it, so
      // creerCompte or other code must have done so.
      if (!comptepers.locateById(getCode(), true)) {
        throw new Exception("Compte non trouve");
      }
      comptepers.setString("base_valide", "1");
      comptepers.post();

      // Cleared only once the account has been found, so a validation that fails earlier registers
      // the dataset class again next time.
      bac = false;
      ( (IElementscontrat) elementsContrat).setCodeCompte(getCode());

      cce = (AutoSave) elementsContrat;
      eas = cce.isAutoSave();
      cce.setAutoSave(false);
      // State "100" starts with "1", so CreateurFacture's first pass picks this contract once its
      // next generation date arrives, and a second validation stops at the already-validated
      // check.
      setEtatContrat("100");

      // Both posts come after every field change, including code_compte on the element row.
      this.post();
      elementsContrat.post();

      // The five datasets are saved and committed together, so a failure in any of them rolls back
      // the whole validation. The inner finally block restores the connection's auto-commit, and
      // the outer one each auto-save flag changed here, whether or not the commit succeeded.
      boolean ac = fm.getDatabase().getAutoCommit();
      fm.getDatabase().setAutoCommit(false);
      try {
        fm.getDatabase().saveChanges(new DataSet[] {this, elementsContrat,
                                         logementDataSet, logementsContrat,
                                         comptepers});
        fm.getDatabase().commit();
      } catch (Exception err) {
        fm.getDatabase().rollback();
        throw err;
      } finally {
        fm.getDatabase().setAutoCommit(ac);
      }

    } catch (Exception exp) {
      exp.printStackTrace();
      throw exp;
    } finally {
      if (eas != null) {
        cce.setAutoSave(eas);
      }
      if (las != null) {
        logementDataSet.setAutoSave(las);
      }
      if (mas != null) {
        this.setAutoSave(mas);
      }
      if (lcas != null) {
        logementsContrat.setAutoSave(lcas);
      }
      if (cpas != null) {
        comptepers.setAutoSave(cpas);
      }
    }
  }

  private LocateDataSet vclds;
  /**
   * Built on first call over the variablecontrat detail, keyed on "code", and reused afterwards,
   * so it stays tied to the detail dataset that existed at that first call.
   */
  LocateDataSet getVariableContratLocateDataSet() {
    if (vclds == null) {
      vclds = new LocateDataSet(getDetail("variablecontrat"),
                                "code",
                                this.fm);
    }
    return vclds;
  }

  class MyCalcListener
      implements CalcFieldsListener {
    public void calcFields(ReadRow readRow,
                           DataRow dataRow,
                           boolean flag) throws DataSetException {
    }

  }


  class HeureFinChangeListener
      extends ColumnChangeAdapter {
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
    }
  }

  /**
   * Relinks this dataset to master. It is closed first, then linked with empty master and detail
   * column lists. Its query is rebuilt from the condition getQueryCondition gives for those lists,
   * with master as the parameter source.
   */
  public void setMaster(DataSet master) throws Exception {
    String[] masterCols = new String[0];
    String[] detailCols = new String[0];
    this.close();
    this.setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols,
        true, true, true));
    this.setQuery(new
                  QueryDescriptor(fm.getDatabase(),
        "select * from contrat where " +
        LocalFindModule.getQueryCondition(masterCols,
        detailCols), master));
  }

  /**
   * Category accessors always report the fixed CODE_CATEGORIE, as an int here and as a string
   * below.
   */
  public int getCodeCategorie() {
    return CODE_CATEGORIE;
  }

  public String getCategorie() {
    return "" + CODE_CATEGORIE;
  }

  /**
   * Both category setters ignore their argument, so the category stays CODE_CATEGORIE whatever is
   * passed, including the call from jbInit.
   */
  public void setCategorie(String code) {
  }

  public void setCodeCategorie(int code) {
  }

  /**
   * Getters without a row argument read the current row through myds and return null, or 0 for
   * numeric columns, on any exception, such as a closed dataset or a missing column. Setters let
   * the exception reach the caller.
   */
  public String getCode() {
    try {
      return myds.getString("code");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCode(String value) throws
      Exception {
    myds.setString("code", value);
  }

  /**
   * Overloads taking a row read or write that row instead of this dataset's current row, with the
   * same null or 0 fallback; the parameter hides the myds field.
   */
  public String getCode(ReadRow myds) {
    try {
      return myds.getString("code");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCode(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("code", value);
  }

  public String getClient() {
    try {
      return myds.getString("code_client");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setClient(String value) throws
      Exception {
    myds.setString("code_client", value);
  }

  public String getClient(ReadRow myds) {
    try {
      return myds.getString("code_client");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setClient(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("code_client", value);
  }

  public String getFournisseur() {
    try {
      return myds.getString("code_fournisseur");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setFournisseur(String value) throws
      Exception {
    myds.setString("code_fournisseur", value);
  }

  public String getFournisseur(ReadRow myds) {
    try {
      return myds.getString("code_fournisseur");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setFournisseur(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("code_fournisseur", value);
  }

  public String getObjet() {
    try {
      return myds.getString("memo_objet");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setObjet(String value) throws
      Exception {
    myds.setString("memo_objet", value);
  }

  public String getObjet(ReadRow myds) {
    try {
      return myds.getString("memo_objet");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setObjet(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("memo_objet", value);
  }

  public String getCodeNature() {
    try {
      return myds.getString("code_nature");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCodeNature(String value) throws
      Exception {
    myds.setString("code_nature", value);
  }

  public String getCodeNature(ReadRow myds) {
    try {
      return myds.getString("code_nature");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCodeNature(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("code_nature", value);
  }

  public String getDateSignature() {
    try {
      return myds.getString("date_signature");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateSignature(String value) throws
      Exception {
    myds.setString("date_signature", value);
  }

  public String getDateSignature(ReadRow myds) {
    try {
      return myds.getString("date_signature");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateSignature(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_signature", value);
  }

  public String getDateNotification() {
    try {
      return myds.getString("date_notification");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateNotification(String value) throws
      Exception {
    myds.setString("date_notification", value);
  }

  public String getDateNotification(ReadRow myds) {
    try {
      return myds.getString("date_notification");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateNotification(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_notification", value);
  }

  public String getDateEnregistrement() {
    try {
      return myds.getString("date_enregistrement");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateEnregistrement(String value) throws
      Exception {
    myds.setString("date_enregistrement", value);
  }

  public String getDateEnregistrement(ReadRow myds) {
    try {
      return myds.getString("date_enregistrement");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateEnregistrement(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_enregistrement", value);
  }

  public String getCheminDocument() {
    try {
      return myds.getString("chemin_upload_document");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCheminDocument(String value) throws
      Exception {
    myds.setString("chemin_upload_document", value);
  }

  public String getCheminDocument(ReadRow myds) {
    try {
      return myds.getString("chemin_upload_document");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCheminDocument(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("chemin_upload_document", value);
  }

  /**
   * validerContrat refuses to run when this value is empty, checked through fm.estVide.
   */
  public String getCodeFactureModele() {
    try {
      return myds.getString("code_facture_modele");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCodeFactureModele(String value) throws
      Exception {
    myds.setString("code_facture_modele", value);
  }

  public String getCodeFactureModele(ReadRow myds) {
    try {
      return myds.getString("code_facture_modele");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCodeFactureModele(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("code_facture_modele", value);
  }

  /**
   * Returns 0 on any read failure; validerContrat treats that like a stored zero and refuses to
   * validate.
   */
  public int getPeriodicite() {
    try {
      return myds.getInt("periodicite");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setPeriodicite(int value) throws
      Exception {
    myds.setInt("periodicite", value);
  }

  public int getPeriodicite(ReadRow myds) {
    try {
      return myds.getInt("periodicite");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setPeriodicite(int value, ReadWriteRow myds) throws
      Exception {
    myds.setInt("periodicite", value);
  }

  /**
   * Written by validerContrat from the date calculator and by CreateurFacture after each invoice;
   * CreateurFacture also builds the invoice's span text from it.
   */
  public String getDateDerniereGeneration() {
    try {
      return myds.getString("date_derniere_generation");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateDerniereGeneration(String value) throws
      Exception {
    myds.setString("date_derniere_generation", value);
  }

  public String getDateDerniereGeneration(ReadRow myds) {
    try {
      return myds.getString("date_derniere_generation");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateDerniereGeneration(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_derniere_generation", value);
  }

  /**
   * CreateurFacture's first pass selects contracts whose value here is today or earlier, then
   * moves it to today plus periodicite months.
   */
  public String getDateProchaineGeneration() {
    try {
      return myds.getString("date_prochaine_generation");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateProchaineGeneration(String value) throws
      Exception {
    myds.setString("date_prochaine_generation", value);
  }

  public String getDateProchaineGeneration(ReadRow myds) {
    try {
      return myds.getString("date_prochaine_generation");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateProchaineGeneration(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_prochaine_generation", value);
  }

  /**
   * Returns 0 on any read failure, which cannot be told apart from a stored zero amount.
   */
  public double getMontant() {
    try {
      return myds.getDouble("montant");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setMontant(double value) throws
      Exception {
    myds.setDouble("montant", value);
  }

  public double getMontant(ReadRow myds) {
    try {
      return myds.getDouble("montant");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setMontant(double value, ReadWriteRow myds) throws
      Exception {
    myds.setDouble("montant", value);
  }

  public String getObservations() {
    try {
      return myds.getString("memo_observations");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setObservations(String value) throws
      Exception {
    myds.setString("memo_observations", value);
  }

  public String getObservations(ReadRow myds) {
    try {
      return myds.getString("memo_observations");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setObservations(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("memo_observations", value);
  }

  /**
   * validerContrat passes this value to fm.estVide and returns without doing anything when it is
   * empty; values starting with 1 or 2 mark a contract as already validated.
   */
  public String getEtatContrat() {
    try {
      return myds.getString("etat_contrat");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setEtatContrat(String value) throws
      Exception {
    myds.setString("etat_contrat", value);
  }

  public String getEtatContrat(ReadRow myds) {
    try {
      return myds.getString("etat_contrat");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setEtatContrat(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("etat_contrat", value);
  }

  /**
   * CreateurFacture's second pass bills contracts up to this date and then moves
   * date_derniere_generation past it.
   */
  public String getDateEtat() {
    try {
      return myds.getString("date_etat");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateEtat(String value) throws
      Exception {
    myds.setString("date_etat", value);
  }

  public String getDateEtat(ReadRow myds) {
    try {
      return myds.getString("date_etat");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateEtat(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_etat", value);
  }

  public String getMotifEtatContrat() {
    try {
      return myds.getString("motif_etat_contrat");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setMotifEtatContrat(String value) throws
      Exception {
    myds.setString("motif_etat_contrat", value);
  }

  public String getMotifEtatContrat(ReadRow myds) {
    try {
      return myds.getString("motif_etat_contrat");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setMotifEtatContrat(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("motif_etat_contrat", value);
  }

  public int getCodeCreateur() {
    try {
      return myds.getInt("code_createur");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeCreateur(int value) throws
      Exception {
    myds.setInt("code_createur", value);
  }

  public int getCodeCreateur(ReadRow myds) {
    try {
      return myds.getInt("code_createur");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeCreateur(int value, ReadWriteRow myds) throws
      Exception {
    myds.setInt("code_createur", value);
  }

  public int getCodeModificateur() {
    try {
      return myds.getInt("code_modificateur");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeModificateur(int value) throws
      Exception {
    myds.setInt("code_modificateur", value);
  }

  public int getCodeModificateur(ReadRow myds) {
    try {
      return myds.getInt("code_modificateur");
    } catch (Exception ex) {
      return 0;
    }
  }

  public void setCodeModificateur(int value, ReadWriteRow myds) throws
      Exception {
    myds.setInt("code_modificateur", value);
  }

  public String getDateCreation() {
    try {
      return myds.getString("date_creation");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateCreation(String value) throws
      Exception {
    myds.setString("date_creation", value);
  }

  public String getDateCreation(ReadRow myds) {
    try {
      return myds.getString("date_creation");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateCreation(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_creation", value);
  }

  public String getDateDerniereMaj() {
    try {
      return myds.getString("date_derniere_maj");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateDerniereMaj(String value) throws
      Exception {
    myds.setString("date_derniere_maj", value);
  }

  public String getDateDerniereMaj(ReadRow myds) {
    try {
      return myds.getString("date_derniere_maj");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateDerniereMaj(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("date_derniere_maj", value);
  }

  public String getFiltres() {
    try {
      return myds.getString("memo_filtres");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setFiltres(String value) throws
      Exception {
    myds.setString("memo_filtres", value);
  }

  public String getFiltres(ReadRow myds) {
    try {
      return myds.getString("memo_filtres");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setFiltres(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("memo_filtres", value);
  }

  public String getCodeFournisseurDate() {
    try {
      return myds.getString("code_fournisseur_date");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCodeFournisseurDate(String value) throws
      Exception {
    myds.setString("code_fournisseur_date", value);
  }

  public String getCodeFournisseurDate(ReadRow myds) {
    try {
      return myds.getString("code_fournisseur_date");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setCodeFournisseurDate(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("code_fournisseur_date", value);
  }

  public String getParametres() {
    try {
      return myds.getString("memo_parametres");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setParametres(String value) throws
      Exception {
    myds.setString("memo_parametres", value);
  }

  public String getParametres(ReadRow myds) {
    try {
      return myds.getString("memo_parametres");
    } catch (Exception ex) {
      return null;
    }
  }

  public void setParametres(String value, ReadWriteRow myds) throws
      Exception {
    myds.setString("memo_parametres", value);
  }

  /**
   * Opens a fixed contract's element detail, opening it if needed, and posts a new dwelling code
   * on its current element row.
   */
  public static void testCalculLibelleCompte(LocalFindModule lfm) throws
      Exception {
    ContratDataSet cd = new ContratDataSet(lfm);
    cd.locateById("1841215061", true);
    DataSet elements = cd.getDetail("elementscontrat");
    if (!elements.isOpen()) {
      elements.open();
    }
    String code = elements.getString("code_logement");
    elements.setString("code_logement", "1520219152");
    elements.post();
  }

  /**
   * Gets the application's find module, runs testLogementContrat, and then ends the JVM with
   * System.exit(0).
   */
  public static void main(String args[]) throws Exception {
    LocalFindModule lfm = MainClass.getFindModule();

    testLogementContrat(lfm);
    System.exit(0);

    testValiderContrat(lfm);
    System.exit(0);

    testCalculLibelleCompte(lfm);
    System.exit(0);

    ContratDataSet cd = new ContratDataSet(lfm);
    cd.enableCaptionCalc(0);

    cd.list();

    cd.last();
    System.exit(0);

    ChangeurLibelleCalcFieldListener clfl = null;
    clfl = ( (ChangeurLibelleCalcFieldListener) cd.getCalcFieldsListener());
    if (clfl != null) {
      clfl.prepareLookup(cd);
    }

    cd.first();
    cd.enableCaptionCalc(2);
    cd.refresh();

    System.exit(0);

    lfm.closeSession();
    System.exit(0);
  }

}
