/*
 * Builds and shows an HTML proposal letter for the contract on the current row of the dataset
 * passed in. doReport fetches the housing tied to that contract, the client, the acceptance
 * invoice and the contract elements through LocalFindModule categories. It then loads the template
 * under modelesetats and fills its variables. The cité and town names come from a parameterised
 * query on vuelocalisationcite, keyed by the housing's code_cite. The contract dataset must
 * already be positioned on the wanted contract, because code, code_client and
 * code_facture_acceptation are read from its current row.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.ArrondiDouble;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

import evteno.FactureDataSet;
import evteno.MainDataModule;
import evteno.contrat.ContratDataSet;

public class ImpressionLettreProposition extends ReportableAdapter {

    Dictionnary res = Dictionnary.getDictionnary();
    LocalFindModule fm;

    /**
     * Category code handed to Reporter.getHtmlElement together with the template path.
     */
    public static final int CODE_CATEGORIE = 3215501;
    public static final int CODE_CATEG_LGMT = 3217803;
    public static final int CODE_CATEG_ELT_CONTRAT = 3217788;
    public static final int CODE_CATEG_FACTURE = 10;
    public static final int CODE_CATEG_DETAILS_FACT = 7;
    public static final int CODE_CATEG_PERSONNE = 3219923;
    public static final int CODE_CATEG_PERSONNE2 = -15;
    /**
     * Same contract dataset given to setDataSet; doReport reads the contract's keys from its
     * current row.
     */
    DataSet ds;

    public ImpressionLettreProposition(LocalFindModule fm, ContratDataSet ds) {
        this.fm = fm;
        setDataSet(ds);
        this.ds = ds;
        setLibelle("lettre de proposition");
    }

    /**
     * Returns the open, fully loaded (Load.ALL) result of the select on vuelocalisationcite for
     * one code_cite. The parameter row declares a single STRING column, codeCite, whose name must
     * match the :codeCite placeholder in the SQL.
     */
    private DataSet getLocalisationCite(String codeCite) {
        QueryDataSet qds = new QueryDataSet();
        ParameterRow pr = new ParameterRow();
        com.borland.dx.dataset.Column col = new com.borland.dx.dataset.Column();
        col.setColumnName("codeCite");
        col.setDataType(Variant.STRING);
        pr.setColumns(new com.borland.dx.dataset.Column[]{col});

        QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(),
                "select * from vuelocalisationcite WHERE code_cite=:codeCite", pr, true, Load.ALL);

        qds.setQuery(qd);

        // The value is bound after the descriptor is built; executeQuery then runs the select with
        // it.
        pr.setString("codeCite", codeCite);
        qds.setQuery(qd);

        qds.executeQuery();

        System.out.println("Ds Commune : " + qds);
        return qds;
    }

    @Override
    public void doReport() throws Exception {
        //on recupere le logement concerne 

        String sep = System.getProperty("file.separator");
        String nomfichier = "." + sep + "modelesetats" + sep + "proposition_de_logement_en_location.htm";
        System.out.println("Nom fichier : " + nomfichier);

        Categorie categLogement = Categorie.get("" + CODE_CATEG_LGMT);
        Table tableLogement = categLogement.getTable();

        // Selects housing rows whose code_contrat equals the contract's code; only the first row
        // is read below, so a contract with several housings shows the first one returned.
        LogicalTerm lt = LogicalTerm.getLogicalTerm("code_contrat", "=", ds.getString("code"),
                tableLogement.getLibelle());

        DataSet dsLogement = tableLogement.getResult(fm, lt, false);

        dsLogement.first();

        //recupere les infos du logement
        String numLogement = "",
                typeLogement = "";
        Double superficieParcelle = 0.0;
        String cite = "",
                bloc = "",
                finition = "";

        // With no housing row the defaults stay, so the letter gets empty strings and a surface of
        // 0.0, and the cité lookup gets an empty code.
        if (dsLogement.getRowCount() != 0) {
            numLogement = dsLogement.getString("code");
            typeLogement = dsLogement.getString("type_logement");
            superficieParcelle = dsLogement.getDouble("superficie_parcelle");
            cite = dsLogement.getString("code_cite");
            bloc = dsLogement.getString("code_bloc");
            finition = dsLogement.getString("finition");
        }

        //recupere la facture accompte
        FactureDataSet fDS = (FactureDataSet) fm.getDataSet(CODE_CATEG_FACTURE);
        // Positions fDS on the acceptance invoice; net_a_mandater is read later only if it was
        // found.
        boolean factureTrouvee = fDS.locateById(ds.getString("code_facture_acceptation"), true);

        fDS.getDetailFactureDataSet().open();

        Categorie categPersonne = Categorie.get("" + CODE_CATEG_PERSONNE);
        Table tablePersonne = categPersonne.getTable();

        // Looks up the client person whose code equals the contract's code_client; nomClient stays
        // empty if none is found.
        LogicalTerm lt_3 = LogicalTerm.getLogicalTerm("code", "=", ds.getString("code_client"),
                tablePersonne.getLibelle());

        DataSet dsPersonne = tablePersonne.getResult(fm, lt_3, false);
        System.out.println("Personne : " + dsPersonne);

        dsPersonne.first();

        String nomClient = "";

        if (dsPersonne.getRowCount() > 0) {
            nomClient = dsPersonne.getString("nom");
        }

        Categorie categElemContrat = Categorie.get("" + CODE_CATEG_ELT_CONTRAT);
        Table tableElemContrat = categElemContrat.getTable();

        LogicalTerm lt3 = LogicalTerm.getLogicalTerm("code_contrat", "=", ds.getString("code"),
                tableElemContrat.getLibelle());

        DataSet dsElemContrat = tableElemContrat.getResult(fm, lt3, false);
        System.out.println("El\u00e9ments contrat : " + dsElemContrat);
        dsElemContrat.first();

        // Registers the contract elements under their category code on fm before the template
        // element is built from fm.
        fm.addDataSet(CODE_CATEG_ELT_CONTRAT, dsElemContrat);

        HtmlElement hp =
                Reporter.getHtmlElement(fm, nomfichier, CODE_CATEGORIE, true);

        hp.setVariable("num_logement", numLogement);
        hp.setVariable("type_logement", typeLogement);
        // Concatenation uses the Double's toString form, so 120.5 becomes "120.5" and the default
        // gives "0.0".
        hp.setVariable("superficie_parcelle", "" + superficieParcelle);
        hp.setVariable("finition", finition);

        hp.setVariable("nom_client", nomClient);

        // net_a_mandater is read only when locateById succeeded, so the invoice row's value is
        // never taken from an unlocated position; otherwise montant_avance is empty.
        String ma = factureTrouvee ? ArrondiDouble.format(fDS.getDouble("net_a_mandater")) : "";

        hp.setVariable("montant_avance", ma);

        DataSet localisationDS = getLocalisationCite(cite);

        // Each HtmlColumn reads one column of the localisation result, and its getBeginTag output
        // fills the template variable; setEmptyValue("") covers a missing value.
        HtmlColumn hco = new HtmlColumn(localisationDS, "nom_cite");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("cite", hco.getBeginTag());

        hco = new HtmlColumn(localisationDS, "nom_ville");
        hco.setEmptyValue("");
        hco.setAlign(null);
        hp.setVariable("ville", hco.getBeginTag());

        Reporter.showPage("lettre proposition", hp);

    }

    /**
     * Test helper that positions the contract dataset on one fixed contract id and prints its
     * letter.
     */
    public static void testImpressionLettreProposition(LocalFindModule lfm) throws Exception {

        ContratDataSet cd = (ContratDataSet) lfm.getDataSet(ContratDataSet.CODE_CATEGORIE);
        cd.locateById("100000198", true);

        ImpressionLettreProposition impr = new ImpressionLettreProposition(lfm, cd);

        impr.doReport();
    }

    /**
     * Stand-alone run: registers the JDBC descriptor with LocalFindModule and calls
     * MainDataModule.verify. It then opens the main data module with the same URL, login, password
     * and driver and sets its provider as the default. Finally it prints the test letter, closes
     * the session and exits.
     */
    public static void main(String[] args) throws Exception {

        Double d = new Double(1020010017);
        Logger.global.log(Level.INFO, "" + d.longValue());

        DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD_PLACEHOLDER", "", "",
                "com.mysql.jdbc.Driver");

        LocalFindModule.setDd(dd);

        MainDataModule.verify("system", "PASSWORD_PLACEHOLDER");
        MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login,
                dd.passWord, dd.driver);

        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());

        ImpressionLettreProposition.testImpressionLettreProposition(lfm);

        lfm.closeSession();
        System.exit(0);
    }
}
