package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.ffiles.Fdetailfacture;
import com.talvalix.erp.finance.impl.EcheancierDataSet;
import com.talvalix.util.MdalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.Ffacture;

/**generateur d'echeancier.
cette classe est specialisee dans la tarification du loyer qui distingue capital et interets.
on constitue une grille des prix avec la liste des produits principaux, la liste des produits
interets et la liste des autres produits que l'on appelle avec les prefixes "principal", "interets"
et "autres" en parametres. les autres produits ne comptent pas dans le total de reference
 */
public class FactureLoyerEcheancierGenerator implements EcheancierGenerator {

    Ffacture ffa = new Ffacture();
    Fdetailfacture fdf = new Fdetailfacture();
    ///map associant code facture + code produit a la valeur
    Map<String, Double> valeurs = new HashMap();

    /**
     *initialise une structure de donnees liant les factures aux produits caracteristiques
     */
    public void initMap(String modeleEcheancier, String params, DataSet factures, EcheancierDataSet eds, LocalFindModule lfm) throws Exception {
        // Filled only once per instance: later calls return at once, even for other invoices. The
        // invoices' cursor is restored after the codes are read.
        if (valeurs.size() != 0) {
            return;
        }

        int i = factures.getRow();
        List l = new ArrayList();
        SimpleDataSet.addStringList(factures, "code", l);
        Dao dao = lfm.createDao();
        SetTerm term = new SetTerm("codeFacture", l, " in ");
        LogicalTerm lt = LT.getLogicalTerm("", "detailfacture");
        lt.add(term);
        QueryDataSet qds = new QueryDataSet();
        dao.executeQuery(qds, lt, null, true);
        do {
            // The key is the invoice code directly followed by the product code, e.g. F1 and P2
            // give F1P2. A repeated key adds up the lines' TTC amounts.
            String cle = qds.getString("codeFacture") + qds.getString("codeProduit");
            Double prec = valeurs.get(cle);
            valeurs.put(cle, new Double((prec == null ? 0 : prec.doubleValue()) + DetailFactureDataSet.getMontantTtcLigne(qds)));
        } while (qds.next());
        qds.close();

        factures.goToRow(i);

    }
    String[] prodPrin = null;
    String[] prodInt = null;
    String[] prodautres = null;
    String lastParams = "";

    @Override
    public void generateEcheancier(String modeleEcheancier, String params,//parametre du modele/
            DataSet factures, //facture a mettre en echeancier
            EcheancierDataSet eds, //l'echeancier a generer
            LocalFindModule lfm) throws Exception {
        if (valeurs.size() == 0) {
            initMap(modeleEcheancier, params, factures, eds, lfm);
        }
        if (params == null) {
            params = "";
        }
        Map paras = MdalUtils.mergeParams(params, null);

        // The product lists are parsed again only when params changes. A prefix that is missing or
        // empty in the new params has no list.
        if (!params.equals(lastParams)) {
            String pf = (String) paras.get("principal");
            if (!lfm.estVide(pf)) {
                prodPrin = AwtUtils.getValues(pf);
            } else {
                prodPrin = null;
            }

            pf = (String) paras.get("interets");
            if (!lfm.estVide(pf)) {
                prodInt = AwtUtils.getValues(pf);

            } else {
                prodInt = null;
            }
            pf = (String) paras.get("autres");
            if (!lfm.estVide(pf)) {
                prodautres = AwtUtils.getValues(pf);
            } else {
                prodautres = null;
            }
            lastParams = params;
        }


        //on analyse la grille et on verse
        double principal = 0;
        double interet = 0;
        double autres = 0;
        // Index 0 is principal, 1 interest, 2 others. mt adds only principal and interest, so a
        // grid holding only other products creates no schedule.
        double vals[] = new double[3];
        String[][] rub = {prodPrin, prodInt, prodautres};
        double mt = 0;
        for (int i = 0; i < rub.length; i++) {
            if (rub[i] == null) {
                continue;
            }
            for (int j = 0; j < rub[i].length; j++) {
                Double dt = valeurs.get(factures.getString("code") + rub[i][j]);
                if (dt == null) {
                    continue;
                }
                vals[i] += dt.doubleValue();
                if (i != 2) {
                    mt += dt.doubleValue();
                }
            }

        }
        if (mt == 0) {
            return;
        }

        double nam = factures.getDouble("NET_A_MANDATER");
        double rag = factures.getDouble("RESTE_A_REGLER");
        //correction si la difference est inferieure a une unite

        if (Math.abs(rag - nam) < 1) {
            // A gap under one unit counts as nothing left paid.
            rag = nam;
        }

        //proportion a appliquer aux montants et part deja reglee
        double prop = nam / mt;
        double propregle = 1 - rag / nam;
        if (!eds.isOpen()) {
            eds.open();

        }
        eds.insertRow(false);
        eds.setCodeTransaction((factures.getString("CODE")));//transactions
        eds.setTypeTransaction("F");//les transactions provenant de factures
        eds.setDateTransaction(factures.getString("DATE_FACTURE"));//date facture
        eds.setDateValeurTransaction(factures.getString("DATE_FACTURE"));//date facture
        eds.setPrincipal(ArrondiDouble.getArrondi(vals[0] * prop, 2));
        eds.setInteretsDus(ArrondiDouble.getArrondi(vals[1] * prop, 2));
        eds.setDouble("autres",ArrondiDouble.getArrondi(vals[2] * prop, 2));


        // Paid parts come from the rounded amounts, so 880 and 220 give 440 and 110. Others get no
        // paid part.
        eds.setPrincipalPaye(ArrondiDouble.getArrondi(propregle * eds.getPrincipal(), 2));//on fixe quand-meme les deux composantes
        eds.setInteretsPayes(ArrondiDouble.getArrondi(propregle * eds.getInteretsDus(), 2));//on fixe quand-meme les deux composantes
        eds.setNombreEcheances(1);//paiement unique
        eds.setPeriodiciteEcheance("1");
        eds.setCodeModeleEcheancier(modeleEcheancier);//on assigne le modele a l'echeancier
        eds.setStatut("30");
        eds.setString("date_premiere_echeance", factures.getString("DATE_ECHEANCE"));
        eds.setCodeContrat(factures.getString("code_contrat"));//nous mettons le contrat associe a la facture.
        eds.post();
        eds.genereEcheances();//generation de l'echeancier
    }
}
