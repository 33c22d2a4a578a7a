/*
 * Sets up a settlement form for an invoice or quote. init declares one required parameter, the
 * invoice or quote code, limited to 16 characters. regler opens a second parameter frame
 * pre-filled from the fa dataset with the remaining amount, today's date and the payment mode.
 * process reads the amount and date back from that frame.
 */
package evteno.hopital.traitement;

import InterGest.util.Messager;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;
import megasoft.util.ui.ParametersFrame;

import evteno.FactureDataSet;
import evteno.ReglementDataSet;

public class ReglementAutoDevis extends TraitementAdapter {

    /**
     * State shared between regler, process and cancelPerformed; pfReglement is created only inside
     * regler.
     */
    Dictionnary res = Dictionnary.getDictionnary();
    ParametersFrame pfReglement;
    FactureDataSet fa;
    ReglementDataSet rds;
    SimpleDataSet sp;

    public ReglementAutoDevis() {
    }

    public ReglementAutoDevis(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(trans("Regler la facture ou le devis"));
        setDescription(trans("Permet de regler la facture ou le devis specifier"));
        Parametre parametre = new Parametre("code_facture", trans("Facture ou devis a regler"), 16, null);
        setParametres(new Parametre[]{parametre}, true);
        setRequiredParameters(new String[]{"code_facture"});
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    @Override
    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    public void okPerformed(ActionEvent e) {
        try {
            verifyParemeters();
            getParametersDataSet().open();
            String code_facture = getParametersDataSet().getString("code_facture");
            Map params = new HashMap();
            process(code_facture, params);
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    /**
     * The frame is built once and reused; its fields are indexed in the order given, so 0 is the
     * amount, 1 the date, 2 the reference and 3 the payment mode. The reference field is not
     * pre-filled. Errors are shown in a message dialog instead of being thrown.
     */
    void regler() {
        try {
            if (pfReglement == null) {
                pfReglement = new ParametersFrame(Dictionnary.getString("Rglement_automatique"), Dictionnary.getString("Si_le_montant_regler"),
                        new String[]{"Montant_regl_", "date_reglement", "reference", "zoom_code_35_ModeReglement"}, this, true);
            }
            // Prefixing the empty string turns the double into text; for example 1250.5 gives
            // "1250.5".
            pfReglement.set(0, "" + fa.getDouble("RESTE_A_REGLER"));
            pfReglement.set(1, AwtUtils.today());
            pfReglement.set(3, fa.getString("zoom_code_35_ModeReglement"));

            pfReglement.setVisible(true);

        } catch (Exception exp) {
            exp.printStackTrace();
            Messager.messageDlg(Dictionnary.getString("Erreur_1"), exp.getMessage(), 1);
        }
    }

    /**
     * Relies on pfReglement already existing, which only regler ensures. Double.valueOf throws
     * NumberFormatException if the amount field is not numeric.
     */
    public void process(String code_facture, Map params) {
        double montant = Double.valueOf(pfReglement.get(0));
        String date = pfReglement.get(1);
        // Only a non-blank date is converted to database format; a null or blank date is left as
        // it is.
        if (date != null && date.trim().length() != 0) {
            date = AwtUtils.getDbDate(date);
        }
    }

    /**
     * Hides the settlement frame, so it also needs regler to have run first.
     */
    @Override
    public void cancelPerformed(ActionEvent e) {
        pfReglement.setVisible(false);
    }
}
