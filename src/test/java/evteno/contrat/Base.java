package evteno.contrat;

import java.util.ArrayList;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.ProcessListener;

import evteno.DerriereLicence;

/** What the contract and finance tests share: the rows of a query, and a listener that keeps a process's errors. */
public class Base {

    public static final List<Exception> erreurs = new ArrayList<Exception>();

    public static List<String> lignes(String sql, String... valeurs) throws Exception {
        return evteno.FactureTest.lignes(sql, valeurs);
    }

    /** Answers yes to the process's questions and keeps its errors in erreurs (emptied for it). */
    public static ProcessListener ecouteur() {
        erreurs.clear();
        return new ProcessListener() {
            public void processStarted(Object source) {}
            public void processEnded(Object source) {}
            public int info(String titre, String message, int boutons, long delai) { return 1; }
            public int warning(String titre, String message, int boutons) { return 2; }
            public int warning(String titre, String message, int boutons, long delai) { return 2; }
            public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
        };
    }

    /** The data module, with the installation's site that accounts and payments are booked for. */
    public static LocalFindModule module() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        if (lfm.estVide(lfm.getAppliParameters().getParameter("mdalerp.gestionnairesite")))
            lfm.getAppliParameters().putParameter("mdalerp.gestionnairesite", "1000000001");
        return lfm;
    }

    /** A person entered in the clients (33); its code. */
    public static String personne(LocalFindModule lfm, String nom) throws Exception {
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom", "prenoms"}, new String[]{nom, "Prenom"});
        return c.getString("CODE");
    }

    /** A contract of the client with the lessor, entered in 3215501 opened in the main window (its account is created with it); it is current. */
    public static ContratDataSet contrat(LocalFindModule lfm, String client, String bailleur) throws Exception {
        lfm.setCurrentCategorie(Categorie.get(3215501));
        ContratDataSet c = (ContratDataSet) lfm.getDataSet(3215501);
        lfm.testInsert(c, new String[]{"code_client", "code_fournisseur", "code_nature", "periodicite", "memo_objet", "montant"},
                new String[]{client, bailleur, "1", "1", "Location", "12000"});
        return c;
    }
}
