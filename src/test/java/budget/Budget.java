package budget;

import java.util.ArrayList;
import java.util.List;

import com.talvalix.util.ProcessListener;

import com.borland.dx.dataset.DataSet;

import InterGest.util.DataDescriptor;
import megasoft.search.Categorie;
import megasoft.util.TraitementAdapter;
import evteno.DerriereLicence;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/** The budget's data module behind the licence check, logged in as the administrator. */
public class Budget {

    static LocalFindModule module;

    public static synchronized LocalFindModule module() throws Exception {
        if (module == null) {
            DataDescriptor dd = new DataDescriptor(DerriereLicence.URL, "root", "", "com.mysql.jdbc.Driver");
            LocalFindModule.setDd(dd);
            MainDataModule.verify("system", "system");
            module = MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
            FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        }
        return module;
    }

    /**
     * Runs on ds, as the main window does, the process or report of class classe that category code
     * holds; its errors and messages are kept in the journal returned.
     */
    public static Journal lancer(int code, Class<?> classe, DataSet ds) {
        return lancer(code, classe, ds, null);
    }

    /** The same, with the values of its parameters entered as in its dialog (then OK). */
    public static Journal lancer(int code, Class<?> classe, DataSet ds, java.util.Map<String, String> parametres) {
        Journal j = new Journal();
        Categorie c = Categorie.get(code);
        List<Object> actions = new ArrayList<Object>(java.util.Arrays.asList(c.getProcesses()));
        actions.addAll(java.util.Arrays.asList(c.getReports()));
        for (Object a : actions)
            if (a.getClass() == classe) {
                TraitementAdapter t = (TraitementAdapter) a;
                t.setProcessListener(j);
                if (parametres == null) {
                    c.lancer(a, ds, null);
                } else {
                    t.setDataSet(ds);
                    DataSet p = t.getParametersDataSet();
                    for (java.util.Map.Entry<String, String> e : parametres.entrySet())
                        p.setString(e.getKey(), e.getValue());
                    t.okPerformed(null);
                }
                return j;
            }
        throw new AssertionError(classe + " is not attached to " + code);
    }

    /** A map of parameter values: name, value, name, value... */
    public static java.util.Map<String, String> valeurs(String... nomsValeurs) {
        java.util.Map<String, String> m = new java.util.LinkedHashMap<String, String>();
        for (int i = 0; i < nomsValeurs.length; i += 2) m.put(nomsValeurs[i], nomsValeurs[i + 1]);
        return m;
    }

    /** A new expense line, active, of that dotation and credit; its code (lignes stays on it). */
    public static String ligneActive(String libelle, String dotation) throws Exception {
        LigneDataSet lignes = (LigneDataSet) module().getDataSet(LigneDataSet.CODE_CATEGORIE);
        module.testInsert(lignes, new String[]{"libelle_francais", "dotation", "credit_paiement", "code_code_libelle_sensligne_SensLigne", "ligne_recap"},
                new String[]{libelle, dotation, dotation, "D", "0"});
        lignes.activateData("2026/12/10", "10:00", "ouverture", "ligne de test", true);
        return lignes.getString("code");
    }

    /** A new act of that amount on the line, entered and saved (not validated); the acts stay on it. */
    public static ActeDataSet acte(String ligne, String montant) throws Exception {
        ActeDataSet actes = (ActeDataSet) module().getDataSet(ActeDataSet.CODE_CATEGORIE);
        module.testInsert(actes, new String[]{"zoom_code_1010102_ligne", "date_signature", "montant_engagement", "credit_paiement"},
                new String[]{ligne, "2026/12/10", montant, montant});
        actes.saveChanges();
        return actes;
    }

    /** The same act, validated by the acts' process; its code. */
    public static String acteValide(String ligne, String montant) throws Exception {
        ActeDataSet actes = acte(ligne, montant);
        String code = actes.getCode();
        Journal j = lancer(ActeDataSet.CODE_CATEGORIE, ValiderActe.class, actes);
        if (!j.erreurs.isEmpty()) throw j.erreurs.get(0);
        return code;
    }

    /** The text of a PDF file, laid out (pdftotext). */
    public static String texte(String pdf) throws Exception {
        Process pr = new ProcessBuilder("pdftotext", "-layout", pdf, "-").start();
        return new java.util.Scanner(pr.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The rows of sql (values as parameters), each as its columns joined by a space. */
    public static List<String> lignes(String sql, String... valeurs) throws Exception {
        return evteno.FactureTest.lignes(sql, valeurs);
    }

    /** Keeps a process's errors and messages instead of showing them; questions are answered Oui. */
    public static class Journal implements ProcessListener {
        public final List<Exception> erreurs = new ArrayList<Exception>();
        public final List<String> messages = new ArrayList<String>();
        public void processStarted(Object source) {}
        public void processEnded(Object source) {}
        public int info(String titre, String message, int boutons, long delai) { messages.add(message); return 1; }
        public int warning(String titre, String message, int boutons) { messages.add(message); return 2; }
        public int warning(String titre, String message, int boutons, long delai) { return warning(titre, message, boutons); }
        public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
    }
}
