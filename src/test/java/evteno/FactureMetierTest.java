package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/**
 * The invoices' processes (category 10) for the trade sic of the setting mserp.metier: the
 * invoices shown validated, all of them settled, a validation taken again.
 */
public class FactureMetierTest {

    /** The invoices' dataset built anew, as at the start of a program of that trade. */
    static FactureDataSet factures(LocalFindModule lfm, String metier) throws Exception {
        lfm.getAppliParameters().putParameter("mserp.metier", metier);
        lfm.addDataSet("10", null);
        lfm.addDataSet(10, FactureDataSet.class.getName());
        return (FactureDataSet) lfm.getDataSet(10);
    }

    static String noms(Object[] actions) {
        List<String> l = new ArrayList<String>();
        for (Object a : actions) l.add(a.getClass().getSimpleName());
        return l.toString();
    }

    public static Object action(Object[] actions, String classe) {
        for (Object a : actions)
            if (a.getClass().getSimpleName().equals(classe)) return a;
        throw new AssertionError(classe + " absent de " + noms(actions));
    }

    @Test
    public void lesFacturesAfficheesSontValideesPuisReglees() throws Exception {
        System.setProperty("java.awt.headless", "true");
        FactureDataSet fd = factures(ReglementTest.module(), "sic");
        FactureTest ft = new FactureTest();
        ft.nouvelleFacture();
        fd.valider();
        fd.post();
        String f1 = fd.getString("CODE");
        ft.nouvelleFacture();
        // f2 withholds 5 %, under a type of operation that pays the withheld VAT and tax by the account of the withholding mode
        DataSet to = ft.lfm.getDataSet(391);
        ft.lfm.testInsert(to, new String[]{"code", "libelle", "compte_tva_facturee_retenue_", "compte_ir_retenue_par_client_"},
                new String[]{"RS" + System.nanoTime(), "Retenue", "4471", "4471"});
        fd.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", to.getString("code"));
        fd.setDouble("TAUX_RETENUE_SOURCE", 0.05);
        fd.valider();
        fd.post();
        String f2 = fd.getString("CODE");
        ft.nouvelleFacture();
        String f3 = fd.getString("CODE");
        Categorie c = Categorie.get(10);

        // the one not validated is validated with its totals, its client owing it; the validated ones are settled, their clients credited
        c.lancer(action(c.getProcesses(), "ValiderBloc"), fd, null);
        assertEquals("[1 4000 720 4720 4720]", FactureTest.lignes("select f.valide, f.total_ht, f.tva, f.reste_a_regler, p.debit_compte_client"
                + " from facture f, personne p where p.code = f.codecommandeur and f.code = ?", f3).toString());
        c.lancer(action(c.getProcesses(), "ReglerBloc"), fd, null);
        assertEquals("[0 4720, 0 4720, 0 4720]", FactureTest.lignes("select f.reste_a_regler, p.credit_compte_client"
                + " from facture f, personne p where p.code = f.codecommandeur and f.code in (?, ?, ?)", f1, f2, f3).toString());

        // an invoice whose stock movements are lost is found incorrect, its validation taken again
        Connection cx = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        PreparedStatement ps = cx.prepareStatement("delete from mouvementstock where code_facture = ?");
        ps.setString(1, f1);
        ps.executeUpdate();
        cx.close();
        TraitementAdapter incorrectes = (TraitementAdapter) action(c.getProcesses(), "FactureIncorrecte");
        incorrectes.setUsePreviousParameters(true);
        incorrectes.getParametersDataSet().setString(0, "01/12/2026");
        incorrectes.getParametersDataSet().setString(1, "01/12/2026");
        c.lancer(incorrectes, fd, null);
        List<String> trouvees = new ArrayList<String>();
        fd.first();
        do trouvees.add(fd.getString("CODE")); while (fd.next());
        assertTrue(trouvees.toString(), trouvees.contains(f1) && !trouvees.contains(f2));
        fd.first();
        while (!fd.getString("CODE").equals(f1)) fd.next();
        c.lancer(action(c.getProcesses(), "RepriseValidation"), fd, null);
        assertEquals("[2]", FactureTest.lignes("select count(*) from mouvementstock where code_facture = ?", f1).toString());
    }
}
