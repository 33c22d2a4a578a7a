/*
 * Searches prestation rows for a project using optional filters built from eight named parameters.
 * The parameters come either from the parameters dataset when the user confirms (okPerformed) or
 * from a map (process(Map)); both paths end in the eight-string process method. That method builds
 * one logical term on the prestation table and runs it on the adapter's dataset, or on dataset
 * 10119 when none is set. Codes given by the user are normalised to a four-character prefix plus
 * eight zero-padded digits before they are compared with the formatted old code column. The main
 * method runs one sample search against a live session.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;

public class RecherchePrestationEIDAdapter extends TraitementAdapter {

    /**
     * Keys of the form's parameters and of the map read by process(Map); init registers them in
     * this order.
     */
    private static final String date_debut = "date_debut";
    private static final String date_fin = "date_fin";
    private static final String debut_ancien_code = "debut_ancien_code";
    private static final String fin_ancien_code = "fin_ancien_code";
    private static final String liste_a_inclure = "liste_a_inclure";//separee par les virgules
    private static final String liste_a_exclure = "liste_a_exclure";//separee par les virgules
    private static final String personne_patient = "personne__patient";
    private static final String personne_provenance = "personne__provenance";

    public RecherchePrestationEIDAdapter() {
    }

    public RecherchePrestationEIDAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * Project code read from the application parameters in init; no method shown here reads it
     * afterwards.
     */
    String code_projet = null;

    /**
     * When no module is passed, the default data module is used. init must run before any search,
     * because process reads fm and init installs the HTML view listener.
     */
    @Override
    public void init(LocalFindModule lfm) {
        fm = lfm;
            if (fm == null) {
                fm = LocalFindModule.getDataModule();
            }
            setLibelle(trans("Recherche examen") + " EID");
            setDescription(trans("Recherche examen") + " EID");
            setParametres(new String[]{date_debut, date_fin, debut_ancien_code, fin_ancien_code, liste_a_inclure, liste_a_exclure, personne_patient, personne_provenance}, true);
            setProcessListener(new HtmlViewProcessListener(fm));
            code_projet = fm.getAppliParameters().getParameter("mserp.labo.eidproject");
    }

    /**
     * Reads every parameter as a string, so blank fields arrive as empty or null values that
     * process then skips. Any failure is printed and reported through notifyError rather than
     * thrown.
     */
    public void okPerformed(ActionEvent e) {
        try {
            verifyParemeters();
            getParametersDataSet().open();
            String date_deb, date_f, debut_anc_cod, fin_anc_cod, st_list_inclu, st_list_exclu, patient, provenance;
            getParametersDataSet();
            date_deb = getParameterValue(date_debut);
            date_f = getParameterValue(date_fin);
            debut_anc_cod = getParameterValue(debut_ancien_code);
            fin_anc_cod = getParameterValue(fin_ancien_code);
            st_list_inclu = getParameterValue(liste_a_inclure);
            st_list_exclu = getParameterValue(liste_a_exclure);
            patient = getParameterValue(personne_patient);
            provenance = getParameterValue(personne_provenance);
            if (map == null) {
                map = new HashMap();
            }
            process(date_deb, date_f, debut_anc_cod, fin_anc_cod, st_list_inclu, st_list_exclu, patient, provenance);
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    /**
     * Lets the superclass apply the map first, then re-runs the module-based setup with whatever
     * fm now holds.
     */
    @Override
    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    /**
     * Each map entry is cast to String, so a value of another type makes this throw
     * ClassCastException; absent keys become null and their filters are skipped.
     */
    public void process(Map params) throws Exception {
        process((String) params.get(date_debut), (String) params.get(date_fin), (String) params.get(debut_ancien_code), (String) params.get(fin_ancien_code), (String) params.get(liste_a_inclure), (String) params.get(liste_a_exclure), (String) params.get(personne_patient), (String) params.get(personne_provenance));
    }
    String tableName = "prestation";

    /**
     * Filters are added to lt one by one, and every one is optional: with all inputs blank the
     * search runs on an empty term. The include list and the old-code range are combined rather
     * than each being added on its own (see below).
     */
    public void process(String debut, String fin, String debut_anc_cod, String fin_anc_cod, String st_liste_inclu, String st_liste_exclu, String patient, String provenance) throws Exception {
        PrestationDataSet pds;
        LogicalTerm ltor;
        LogicalTerm ltor1;
        List<String> list_inclu;
        List<String> list_exclu;
        String[] tab;
        LogicalTerm lt = LT.getLogicalTerm("", tableName);

        // Both date bounds apply to the same date_debut column, giving an inclusive window on the
        // start date.
        if (!fm.estVide(debut)) {
            lt.add("date_debut", ">=", AwtUtils.getJJMMDate(debut), tableName);
        }
        if (!fm.estVide(fin)) {
            lt.add("date_debut", "<=", AwtUtils.getJJMMDate(fin), tableName);
        }
        if (!fm.estVide(patient)) {
            lt.add("personne__patient", "=", patient, tableName);
        }
        if (!fm.estVide(provenance)) {
            lt.add("provenance", "=", provenance, tableName);
        }
        // ltor holds the include set and is switched to OR only when a list is given. ltor1
        // gathers the old-code range bounds, which are used only in that case.
        ltor = LT.getLogicalTerm("", tableName);
        ltor1 = LT.getLogicalTerm("", tableName);
        list_inclu = new ArrayList<>();
        if (!fm.estVide(st_liste_inclu)) {
            ltor.setOperator(" or ");
            // Splitting on a comma with optional spaces on either side means "a, b ,c" yields "a",
            // "b", "c".
            tab = st_liste_inclu.trim().split("\\s*,\\s*");
            // Each entry's own length picks its format. Short: "19033" -> "08DP00019033". Long:
            // "08DP19033" -> "08DP" + "00019033".
            for (int i = 0; i < tab.length; i++) {
                tab[i] = tab[i].length() < 8 ? "08DP" + AwtUtils.lpad(tab[i], 8, '0') : tab[i].substring(0, 4) + AwtUtils.lpad(tab[i].substring(4), 8, '0');
                list_inclu.add(tab[i]);
            }
            ltor.add(new SetTerm(Fprestation.Ancien_code_formate, list_inclu, " in "));
        }
        if (!fm.estVide(debut_anc_cod)) {
            // Unlike the list entries, a range bound of 12 or more characters is kept as typed.
            // For example, "08DP19040" (9 characters) becomes "08DP" + "00019040", while "19040"
            // becomes "08DP00019040".
            if (debut_anc_cod.length() < 8) {
                debut_anc_cod = "08DP" + AwtUtils.lpad(debut_anc_cod, 8, '0');
            } else if (debut_anc_cod.length() < 12) {
                debut_anc_cod = debut_anc_cod.substring(0, 4) + AwtUtils.lpad(debut_anc_cod.substring(4), 8, '0');
            }
            // Without an include list the range narrows the main term directly. With one, the
            // range goes into ltor1, so a row matches when its code is in the list or falls in the
            // range.
            if (list_inclu.isEmpty()) {
                lt.add(Fprestation.Ancien_code_formate, ">=", debut_anc_cod, tableName);
            } else {
                ltor1.add(Fprestation.Ancien_code_formate, ">=", debut_anc_cod, tableName);
            }
        }
        if (!fm.estVide(fin_anc_cod)) {
            if (fin_anc_cod.length() < 8) {
                fin_anc_cod = "08DP" + AwtUtils.lpad(fin_anc_cod, 8, '0');
            } else if (fin_anc_cod.length() < 12) {
                fin_anc_cod = fin_anc_cod.substring(0, 4) + AwtUtils.lpad(fin_anc_cod.substring(4), 8, '0');
            }
            if (list_inclu.isEmpty()) {
                lt.add(Fprestation.Ancien_code_formate, "<=", fin_anc_cod, tableName);
            } else {
                ltor1.add(Fprestation.Ancien_code_formate, "<=", fin_anc_cod, tableName);
            }
        }
        // ltor is attached only when it holds the include set, so an empty include list adds no OR
        // group at all.
        if (!list_inclu.isEmpty()) {
            ltor.add(ltor1);
            lt.add(ltor);
        }
        list_exclu = new ArrayList<>();
        if (!fm.estVide(st_liste_exclu)) {
            tab = st_liste_exclu.trim().split("\\s*,\\s*");
            for (int i = 0; i < tab.length; i++) {
                // Uses the same normalisation as the include list. The resulting NOT IN set is
                // added to the main term, so excluded codes are removed even if they are listed or
                // fall in the range.
                tab[i] = tab[i].length() < 8 ? "08DP" + AwtUtils.lpad(tab[i], 8, '0') : tab[i].substring(0, 4) + AwtUtils.lpad(tab[i].substring(4), 8, '0');
                list_exclu.add(tab[i]);
            }
            lt.add(new SetTerm(Fprestation.Ancien_code_formate, list_exclu, " not in "));
        }
        // A dataset assigned to the adapter takes priority; otherwise the module's dataset 10119
        // is used.
        pds = (PrestationDataSet) getDataSet();
        if (pds == null) {
            pds = (PrestationDataSet) fm.getDataSet(10119);
        }

        pds.select(lt);
        // The cursor moves to the last row before the row count is read, then back to the first
        // row, which leaves the dataset positioned for display.
        pds.last();
        int nbrow = pds.getRowCount();
        pds.first();
        System.out.println("Nombre "+nbrow+" content : "+pds);
    }

    /**
     * Sets sample dates, a range, an include list and an exclude list, then runs the same path as
     * the OK button. For example, "08DP19033" in the include list is searched as "08DP00019033".
     */
    public static void main(String[] argv) {
        try {
            LocalFindModule lfm = MainClass.getFindModule();
            RecherchePrestationEIDAdapter valpres = new RecherchePrestationEIDAdapter(lfm);
            Map params = new HashMap();
            valpres.getParametersDataSet().open();
            valpres.getParametersDataSet().setString(date_debut, "2013/03/05");
            valpres.getParametersDataSet().setString(date_fin, "2015/05/05");
            valpres.getParametersDataSet().setString(debut_ancien_code, "08DP19040");
            valpres.getParametersDataSet().setString(fin_ancien_code, "08DP19050");
            valpres.getParametersDataSet().setString(liste_a_inclure, "08DP19033,08DP19027,08DP19021");
            valpres.getParametersDataSet().setString(liste_a_exclure, "08DP19043,08DP19046");

            valpres.okPerformed(null);
            lfm.closeSession();
            System.exit(0);
        } catch (Exception ex) {
            Logger.getLogger(RecherchePrestationEIDAdapter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
