/*
 * Builds an HTML account statement for one account or for all accounts of a person over an
 * optional date range. okPerformed and process(Map) gather the same four parameters and hand them
 * to process(String, String, String, String). That method selects the matching account rows and,
 * for each one, runs construireDataset, which loads the entries from an SQL script. It then runs
 * buildDatasetStructure, which copies those entries into an in-memory table with running balances,
 * and appends a titled grid to the page shown at the end. The natureOperation and dbCord fields
 * name columns used both when the table is built and when the grid is laid out.
 */
package evteno.account;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.util.ScriptRunner;
import com.talvalix.util.StringEscapeSingleQuote;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.MainClass;
import evteno.reports.Entete;

public class ReleveCompte extends ReportableAdapter {
    private LocalFindModule lfm;
    public static final String TABLE_NAME = "vuecomptepersonne";
    /**
     * Passed to setCodeCategorie on the selection criteria in construireDatasetComptePersonne.
     */
    public static final int CODE_CATEGORIE = 8880413;
    static int img_width = 800;
    static int img_heigth = 800;
    static String EMPTY_COL = "v-ide--";

    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Liste releve compte pour un cda ")));
        setDescription(lfm.getDefaultResourceValue("br.description"));
        // Only the two dates are declared required here; process additionally refuses to run
        // unless an account or a person code is given.
        setParametres(new String[] {"date_debut_periode", "date_fin_periode", "code_personne", "compte_personne"}, true);
        setRequiredParameters(new String[] {"date_debut_periode", "date_fin_periode"});
    }

    public ReleveCompte(LocalFindModule lfm) {
        this.init(lfm);
    }

    public ReleveCompte() {
    }

    public void okPerformed(ActionEvent e) {
        // The parameter dataset is opened before its fields are read; failures in process are
        // printed and reported through notifyError instead of being thrown to the caller.
        getParametersDataSet().open();
        String param1 = getParametersDataSet().getString("date_debut_periode");
        String param2 = getParametersDataSet().getString("date_fin_periode");
        String param3 = getParametersDataSet().getString("code_personne");
        String param4 = getParametersDataSet().getString("compte_personne");
        try {
            this.process(param1, param2, param3, param4);
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), err);
        }
    }

    String dbCord = "dbcord";

    /**
     * Keys missing from the map yield null and are passed on unchanged; values are reordered so
     * each one lands in its matching position of the four-argument process.
     */
    public void process(Map params) throws Exception {
        String param1 = (String) params.get("date_debut_periode");
        String param3 = (String) params.get("code_personne");
        String param2 = (String) params.get("date_fin_periode");
        String param4 = (String) params.get("compte_personne");
        this.process(param1, param2, param3, param4);
    }

    public SimpleDataSet construireDataset(String date_debut, String date_fin, String compte) throws Exception {
        String complement = "";
        String date_ecriture = "date_ecriture";
        ComptepersonneDataSet cpds = new ComptepersonneDataSet(fm);
        // The account is looked up first, and a lookup with no row aborts with an exception before
        // any query is built.
        cpds.locateById(compte, true);
        if (cpds.getRowCount() == 0) {
            throw new Exception(trans("Compte inexistant dans le système"));
        }

        SimpleDataSet sds = new SimpleDataSet(fm);
        String fich = "relevecompte22.sql";
        ScriptRunner runner = new ScriptRunner(fm, true);
        if (fm.estVide(compte)) {
            throw new Exception(trans("preciser_le_numero_de_compte"));
        }

        // Each non-empty date appends a condition on date_ecriture, so with both dates complement
        // reads " and date_ecriture >= '<start>' and date_ecriture <= '<end>'"; with neither it
        // stays empty.
        if (!fm.estVide(date_debut)) {
            complement += " and " + date_ecriture + " >= " + StringEscapeSingleQuote.escapeSingleQuote("'" + AwtUtils.getDbDate(date_debut) + "'");
        }

        if (!fm.estVide(date_fin)) {
            complement += " and " + date_ecriture + " <= " + StringEscapeSingleQuote.escapeSingleQuote("'" + AwtUtils.getDbDate(date_fin) + "'");
        }

        // The "code" variable carries the quoted account literal followed by the date conditions,
        // so the script receives the whole filter in one substitution, unescaped, which is why
        // quoting is done here.
        runner.setVariableWithoutEscape("code", StringEscapeSingleQuote.escapeSingleQuote("'" + compte + "'") + complement);
        runner.loadScript(fich);
        // The statement named relevecompte is taken from relevecompte22.sql after the variable is
        // set and the script loaded; it is printed, then run through a QueryDescriptor on the
        // current database.
        String req = runner.getQuery("relevecompte");
        System.out.println(req);
        QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(), req);
        sds.setTableName("rien");
        sds.setQuery(qd);
        sds.executeQuery();
        putDataSet("Releve", sds);
        return sds;
    }

    public SimpleDataSet construireDatasetComptePersonne(String code_personne, String compte)
        throws Exception {
        // Every non-empty filter adds an equality term on TABLE_NAME, so giving both person and
        // account restricts to that account of that person.
        LogicalTerm criteres = LT.getLogicalTerm("", TABLE_NAME);
        if (!fm.estVide(code_personne)) {
            criteres.add("code_personne", "=", code_personne, TABLE_NAME);
        }

        if (!fm.estVide(compte)) {
            criteres.add("code", "=", compte, TABLE_NAME);
        }

        criteres.setCodeCategorie(CODE_CATEGORIE);
        SimpleDataSet sds = new SimpleDataSet(fm, TABLE_NAME);
        sds.select(criteres);
        putDataSet("qds", sds);
        return sds;
    }

    String natureOperation = "nature_operation";

    public DataSet buildDatasetStructure(SimpleDataSet qds)
        throws Exception {
        // The last two columns start empty; they are filled only by the second pass below.
        StorageDataSet tds = new TableDataSet();
        Column date_ecriture = fm.createStringColumn("date_ecriture");
        tds.addColumn(date_ecriture);
        Column numero_compte = fm.createStringColumn("numero_compte");
        tds.addColumn(numero_compte);
        Column journal = fm.createStringColumn("journal");
        tds.addColumn(journal);
        Column libelle = fm.createStringColumn("libelle");
        tds.addColumn(libelle);
        Column debit = fm.createDoubleColumn("debit");
        tds.addColumn(debit);
        Column credit = fm.createDoubleColumn("credit");
        tds.addColumn(credit);
        Column sens = fm.createStringColumn("sens");
        tds.addColumn(sens);
        Column reference = fm.createStringColumn("reference");
        tds.addColumn(reference);
        Column periode_ecriture = fm.createStringColumn("periode_ecriture");
        tds.addColumn(periode_ecriture);
        Column nature_operation = fm.createStringColumn(natureOperation);
        tds.addColumn(nature_operation);
        Column solde_cumule = fm.createDoubleColumn("solde_cumule");
        tds.addColumn(solde_cumule);
        Column dbcord = fm.createStringColumn(dbCord);
        tds.addColumn(dbcord);
        Column solde_cumul_cumul = fm.createDoubleColumn("solde_cumul_cumul");
        Column solde_cumul_periode = fm.createDoubleColumn("solde_cumule_periode");
        tds.addColumn(solde_cumul_cumul);
        tds.addColumn(solde_cumul_periode);
        tds.open();
        // With no source rows the opened, empty table is returned, since both passes below need a
        // current row.
        if (qds.getRowCount() == 0) {
            return tds;
        }
        qds.first();
        // First pass copies each source row field by field and posts it.
        do {
            tds.insertRow(false);
            tds.setString("date_ecriture", qds.getString("date_ecriture"));
            tds.setString("numero_compte", qds.getString("numero_compte"));
            tds.setString("journal", qds.getString("journal"));
            tds.setString("libelle", qds.getString("libelle"));
            tds.setDouble("debit", qds.getDouble("debit"));
            tds.setDouble("credit", qds.getDouble("credit"));
            tds.setString("sens", qds.getString("sens"));
            tds.setString("reference", qds.getString("reference"));
            tds.setString("periode_ecriture", qds.getString("periode_ecriture"));
            tds.setString(this.natureOperation, qds.getString(this.natureOperation));
            tds.setDouble("solde_cumule", qds.getDouble("solde_cumule"));
            tds.setString(this.dbCord, qds.getString(this.dbCord));
            tds.post();
        } while (qds.next());

        // Second pass walks the copied rows in order to compute running balances.
        tds.first();
        String no_compt = tds.getString("numero_compte");
        double solde_cumul = 0.0D;
        double solde_cumule_per = 0.0D;

        do {
            String no_compt1 = tds.getString("numero_compte");
            // solde_cumule_periode accumulates credit minus debit across all rows, whatever the
            // account: credits 100 then 0 with debits 0 then 30 give 100, then 70.
            solde_cumule_per += tds.getDouble("credit") - tds.getDouble("debit");
            tds.setDouble("solde_cumule_periode", solde_cumule_per);
            // Within a run of rows with the same numero_compte, solde_cumul_cumul adds up
            // solde_cumule: values 10 and 20 give 10, then 30, and a following account whose row
            // holds 5 restarts at 5.
            if (no_compt.equals(no_compt1)) {
                solde_cumul += tds.getDouble("solde_cumule");
                tds.setDouble("solde_cumul_cumul", solde_cumul);
            } else {
                // le cumul repart a zero pour chaque nouveau numero de compte
                solde_cumul = tds.getDouble("solde_cumule");
                tds.setDouble("solde_cumul_cumul", solde_cumul);
            }

            // Updated after the comparison so each row is compared with the one before it.
            no_compt = no_compt1;
        } while (tds.next());

        return tds;
    }

    public void process(String date_debut, String date_fin, String codepersonne, String compte) throws Exception {
        // At least one of account or person must be non-empty, otherwise no report is built.
        if (fm.estVide(compte) && fm.estVide(codepersonne)) {
            throw new Exception(trans("preciser_le_numero_de_compte_ou_personne"));
        } else {
            SimpleDataSet qds = this.construireDatasetComptePersonne(codepersonne, compte);
            qds.getRowCount();
            // Opening here makes the first account row current for the title read below.
            if (!qds.isOpen()) {
                qds.open();
            }

            // names and entete are parallel arrays giving column and header for each grid
            // position; solde_cumul_cumul is computed but not shown.
            String[] names = new String[] { "date_ecriture", "numero_compte", "journal", "libelle", "debit", "credit", "sens", "reference", "periode_ecriture", this.natureOperation, "solde_cumule", "solde_cumule_periode", this.dbCord };
            String[] entete = new String[] { "Date_ecriture", "Numero_compte", "Journal", "Libelle", "Debit", "Credit", "Sens", "Reference", "Periode_ecriture", "Nature_operation", "Solde_cumule", "solde_cumule_periode", "Dbcord" };
            int i = 0;

            // Header labels are translated in place before the grid is built.
            for (int lg = entete.length; i < lg; ++i) {
                entete[i] = trans(entete[i]);
            }

            HtmlPage hp = HtmlPage.getHtmlPage("Liste releve");

            // A failing page header is printed and skipped so the statement is still produced.
            try {
                hp.addBodyPart(new Entete(fm).getTeteHtml());
            } catch (Exception exx) {
                exx.printStackTrace();
            }

            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(HtmlElement.NEWLINE);
            // The title uses personne_cda of the first selected account row.
            hp.addBodyPart(Text.getText(HtmlElement.BOLD, "Liste des releve compte du cda " + qds.getString("personne_cda")), "center");
            hp.addBodyPart(HtmlElement.NEWLINE);
            // The period line depends only on date_debut being non-empty; date_fin is printed as
            // given.
            if (!this.fm.estVide(date_debut)) {
                hp.addBodyPart(Text.getText(HtmlElement.BOLD, "Du " + date_debut + " Au " + date_fin), "center");
            }

            hp.addBodyPart(HtmlElement.NEWLINE);

            // One section per selected account row, in selection order; each pass rebuilds the
            // entries and balances from that row's code.
            do {
                SimpleDataSet rcds = this.construireDataset(date_debut, date_fin, qds.getString("code"));
                StorageDataSet tds = (StorageDataSet) this.buildDatasetStructure(rcds);
                hp.addBodyPart(Text.getText(HtmlElement.BOLD, trans("Releve Du Compte:") + " " + qds.getString("libelle")), "left");
                hp.addBodyPart(HtmlElement.NEWLINE);
                hp.addBodyPart(HtmlElement.NEWLINE);
                HtmlGrid hg = HtmlGrid.getDetailGridModel(tds, names, entete);
                hp.addBodyPart(hg, "CENTER");
            } while (qds.next());

            try {
                // Errors while showing the page are printed rather than thrown.
                this.showPage("Liste releve", hp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        // Runs the report for fixed person and account codes with blank dates, then closes the
        // session and exits the JVM.
        LocalFindModule lfm = MainClass.getFindModule();
        ReleveCompte tmp = new ReleveCompte(lfm);
        tmp.process(" ", " ", "1200010606", "1200008038");
        lfm.closeSession();
        System.exit(0);
    }
}
