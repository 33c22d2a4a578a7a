// Stand-in for patrimoine.immos.GeneEcriture (the process that posts the assets' depreciation and disposals to the accounts, table ecriture): own code.
package patrimoine.immos;

import java.awt.event.ActionEvent;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ArrondiDouble;
import megasoft.util.SimpleDataSet;

/**
 * Les ecritures du journal des immobilisations (IMMO) pour ce qui n'est pas encore comptabilise :
 * chaque dotation (debit du compte de dotation de la famille, credit de son compte
 * d'amortissement), chaque cession (sortie du bien : debit des amortissements et de la valeur
 * nette au compte de resultat de cession, credit du compte du bien).
 */
public class GeneEcriture extends EtatImmo {
    static final String JOURNAL = "IMMO";
    SimpleDataSet ecritures;

    public GeneEcriture() {
        super(FindModuleProvider.getFindModule(), "Generer les ecritures des immobilisations");
    }

    public void doAction(ActionEvent e) {
        try {
            processStarted(e);
            int n = genere();
            processEnded(e);
            notifyUser(getLibelle(), n + " ecriture(s) generee(s)");
        } catch (Exception exp) {
            notifyError(getLibelle(), exp);
        }
    }

    public void doReport() throws Exception {
        genere();
    }

    int genere() throws Exception {
        ecritures = new SimpleDataSet(fm, "ecriture", 0, "'-1'");
        int n = 0;
        QueryDataSet dotations = requete("select a.code, a.DATE_AMMORTISSEMENT, a.DOTATION, m.CODE as materiel, m.LIBELLE,"
            + " f.compte_amortissement, f.compte_dotation_amortissement from ammortissement a"
            + " join materiel m on m.CODE = a.code_materiel"
            + " left join familleimmo f on f.code = m.code_code_libelle_familleimmo_Famille"
            + " where a.comptabilise is null or a.comptabilise <> :p0 order by a.DATE_AMMORTISSEMENT", "1");
        if (dotations.getRowCount() > 0) {
            dotations.first();
            do {
                String libelle = "Dotation " + dotations.getString("materiel") + " " + dotations.getString("LIBELLE");
                double montant = dotations.getDouble("DOTATION");
                String date = dotations.getString("DATE_AMMORTISSEMENT");
                String reference = dotations.getString("materiel");
                ecrire(date, compte(dotations, "compte_dotation_amortissement"), libelle, montant, 0, reference);
                ecrire(date, compte(dotations, "compte_amortissement"), libelle, 0, montant, reference);
                marquer("update ammortissement set comptabilise = ? where code = ?", dotations.getString("code"));
                n += 2;
            } while (dotations.next());
        }
        QueryDataSet cessions = requete("select m.CODE, m.LIBELLE, m.date_cession, m.valeur_brute, m.VALEUR_AMORTIE,"
            + " m.CODE_CODE_LIBELLE_COMPTES_COMPTE as compte, m.compte_resultat_cession, f.compte_amortissement"
            + " from materiel m left join familleimmo f on f.code = m.code_code_libelle_familleimmo_Famille"
            + " where m.CODE_LIBELLE_ETAT_ETAT = :p0 and (m.cession_comptabilise is null or m.cession_comptabilise <> :p1)",
            ValeurEtatMateriel.CESSION, "1");
        if (cessions.getRowCount() > 0) {
            cessions.first();
            do {
                String libelle = "Cession " + cessions.getString("CODE") + " " + cessions.getString("LIBELLE");
                String date = cessions.getString("date_cession");
                String reference = cessions.getString("CODE");
                double amorti = cessions.getDouble("VALEUR_AMORTIE");
                double brute = cessions.getDouble("valeur_brute");
                ecrire(date, compte(cessions, "compte_amortissement"), libelle, amorti, 0, reference);
                ecrire(date, compte(cessions, "compte_resultat_cession"), libelle,
                       ArrondiDouble.getArrondi(brute - amorti), 0, reference);
                ecrire(date, compte(cessions, "compte"), libelle, 0, brute, reference);
                marquer("update materiel set cession_comptabilise = ? where CODE = ?", reference);
                n += 3;
            } while (cessions.next());
        }
        return n;
    }

    static String compte(DataSet ds, String colonne) throws Exception {
        String c = ds.getString(colonne);
        if (LocalFindModule.estVide(c))
            throw new Exception("Compte non renseigne (" + colonne + ") pour " + ds.getString(ds.hasColumn("materiel") ? "materiel" : "CODE"));
        return c;
    }

    void ecrire(String date, String compte, String libelle, double debit, double credit, String reference) {
        ecritures.insertRow(false);
        ecritures.setString("date_ecriture", date);
        ecritures.setString("journal", JOURNAL);
        ecritures.setString("imputation", compte);
        ecritures.setString("libelle", libelle);
        ecritures.setDouble("debit", debit);
        ecritures.setDouble("credit", credit);
        ecritures.setDouble("solde", ArrondiDouble.getArrondi(debit - credit));
        ecritures.setString("reference", reference);
        ecritures.setString("valide", "0");
        ecritures.post();
    }

    void marquer(String sql, String code) throws Exception {
        java.sql.PreparedStatement ps = fm.getDatabase().getJdbcConnection().prepareStatement(sql);
        try {
            ps.setString(1, "1");
            ps.setString(2, code);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }
}
