/*
 * Links prestations to prelevements in bulk. For each row of the prelevement dataset, it selects
 * the prestations with the same report section and bordereau of prestations. It then sets that
 * prelevement's code on each selected prestation that has none yet. doAction runs process and
 * reports either success or the error to the user. init must have set fm before either runs.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;

public class AssociationPrelevementPrestationAdapter extends TraitementAdapter {

    private static Dictionnary dico = Dictionnary.getDictionnary();

    public AssociationPrelevementPrestationAdapter() {
    }

    public AssociationPrelevementPrestationAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    /**
     * A null module keeps the fm that is already set, which is the case when init(Map) passes
     * super.fm.
     */
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            super.fm = lfm;
        }
        setLibelle(dico.getString("Association de la prestation à des prelevements"));
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public void init(Map params) throws Exception {
        super.init(params);
        init(super.fm);
    }

    public void doAction(ActionEvent e) {
        try {
            process();
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    //cette méthode associe automatiquement les prélèvements aux prestations
    //si le bordereau de prestation et la section d'un prélèvement correspondent bien
    //à la section et au bordereau de prestations d'une prestation, le prélèvement 
    //sera ainsi associé automatiquement aux prestations non associées à un prélèvement
    public void process() throws Exception {
        PrelevementDataSet prelDs = (PrelevementDataSet) getDataSet();
        // With no dataset bound, the module's prelevement dataset is fetched by its number. An
        // empty dataset returns at once without changing anything.
        if (prelDs == null) {
            prelDs = (PrelevementDataSet) fm.getDataSet(10137);
        }
        if (prelDs.getRowCount() == 0) {
            return;
        }
        PrestationDataSet presDs = (PrestationDataSet) fm.getDataSet(10119);
        String[] params;
        // The loop starts from the first row of prelDs, so every prelevement is processed.
        prelDs.first();
        do {
            // A row missing either key stops the whole run with an exception. Prestations posted
            // for earlier rows are not undone here.
            if (fm.estVide(prelDs.getString(Fprelevement.Section_rapport))) {
                throw new Exception(trans("section rapport  prelevement non precisee"));
            }
            if (fm.estVide(prelDs.getString(Fprelevement.Bordereau_de_prestations))) {
                throw new Exception(trans("bordereau prestations prelevement non precise"));
            }
            params = new String[]{
                prelDs.getString(Fprelevement.Section_rapport),
                prelDs.getString(Fprelevement.Bordereau_de_prestations)};
            // The select uses both keys with "=", so it matches only prestations whose section and
            // bordereau equal this prelevement's values. The continue inside the do-while jumps to
            // the while condition, so a prelevement with no match moves on to the next one.
            presDs.select(new String[]{Fprestation.Code_section_rapport, Fprestation.Bordereau_de_prestations}, new String[]{"=", "="}, params, true);
            if (presDs.getRowCount() == 0) {
                continue;
            }
            do {
                // Prestations already linked keep their prelevement; only empty codes are filled
                // and posted. This method never calls saveChanges.
                if (fm.estVide(presDs.getString(Fprestation.Code_prelevement))) {
                    presDs.setString(Fprestation.Code_prelevement, prelDs.getCode());
                    presDs.post();
                }
            } while (presDs.next());
        } while (prelDs.next());

    }

    public static void main(String[] arg) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        AssociationPrelevementPrestationAdapter valpres = new AssociationPrelevementPrestationAdapter(lfm);
        PrelevementDataSet prelds = (PrelevementDataSet) lfm.getDataSet(10137);
        valpres.setDataSet(prelds);
        valpres.process();
        lfm.closeSession();
        System.exit(0);
    }
}
