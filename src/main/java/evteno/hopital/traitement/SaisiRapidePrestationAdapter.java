/*
 * Opens a modal entry form for the clinical results of the row currently selected in the bound
 * dataset, which is read as a prestation row when its table is named "prestation" and as a
 * prelevement row otherwise. init registers one required parameter and an HTML process listener.
 * doAction calls process() and turns any exception into an error notice. process refuses rows
 * whose result status is not "0", builds the form through SaisieInfoClinique and sizes it to the
 * screen. For a prestation it then waits for the running finder thread of another dataset before
 * building a new PrestationFinderThread for the row's code.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.Parametre;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.utils.PrestationFinderThread;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

public class SaisiRapidePrestationAdapter extends TraitementAdapter {

    final public static int CODE_CAT_INDICATEUR = 896002;

    final public static String NUMERO_BORDEREAU = "numero_bordereau";
    final public static String FACTURE_MODEL = "model_facture";
    private static String prestations="zoom_code_10119_prestations";
    final String PRESTATION = "prestation";
    /**
     * Reassigned from getDataSet() at every process() call, so it always reflects the dataset
     * bound at that moment.
     */
    DataSet presds;
    PrelevementDataSet prelds;
    PrestationFinderThread pfinder;

    public SaisiRapidePrestationAdapter() throws Exception {
    }

    public SaisiRapidePrestationAdapter(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        //sequence d initialisation
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(trans("Saisi resultats examens"));
        setDescription(trans("Saisi rapide des resultats d'examens"));

        Parametre param2 = new Parametre(prestations);
        setParametres(new Parametre[]{param2}, true);
        setRequiredParameters(new String[]{prestations});
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    /**
     * Exceptions never propagate from here: a refused or failed entry is printed and shown through
     * notifyError.
     */
    public void doAction(ActionEvent e) {
        try {
            process();
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyError(trans("error"),ex);
        }
    }

    public void process(boolean validation, Map processParams) throws Exception {
    }

    public void process() throws Exception {
        presds = getDataSet();

        // An empty dataset is refused before any column is read, and the message names its table.
        if(presds.getRowCount()==0)throw new Exception(trans("Vous devez choisir une " + presds.getTableName()));

        // Only status "0" allows entry; any other value, including a row already entered, goes to
        // the else branch and throws.
        if(presds.getString("statut_saisie_resultat").equalsIgnoreCase("0")){
             String prodOrRaison=null;
             // This uses a case-insensitive table test, while the finder-thread test below is
             // exact. The chosen product or reason code is passed to both SaisieInfoClinique
             // calls.
             if(presds.getTableName().equalsIgnoreCase("prestation"))prodOrRaison=presds.getString(Fprestation.Produit);
             else prodOrRaison=presds.getString(Fprelevement.Raison_prelevement);

            SaisieInfoClinique.setFm(fm);
            DataSet ds2 = SaisieInfoClinique.getDataSetInfoClinique(prodOrRaison, presds.getTableName());
            Frame frame = SaisieInfoClinique.getFormInfoClinique(ds2, presds, prodOrRaison);
            // Worked sizing: on a 1920x1080 screen the minimum is 960x540 and the maximum is
            // 1920x864, since 1080*80/100 = 864.
            java.awt.Dimension tt = Toolkit.getDefaultToolkit().getScreenSize();
            frame.setMinimumSize(new Dimension(tt.width / 2, tt.height / 2));
            frame.setMaximumSize(new Dimension(tt.width, tt.height * 80 / 100));
            Afficheur.showCenteredFrame(frame,true);

            if(presds.getTableName().equals("prestation")){
                // join() blocks until the finder thread of that dataset ends, so two finders never
                // run at once. The replacement is built with this row's prestation code.
                PrestationDataSet ds=(PrestationDataSet)fm.getDataSet("-123421000");
                pfinder=ds.getFinderThread();
                if(pfinder!=null && pfinder.isAlive())pfinder.join();
                pfinder=new PrestationFinderThread(fm,presds.getString(Fprestation.Code),1);
            }
             
        }
        else{
             throw new Exception("vous avez déjà saisi les résultats de cette prestation !!!");
         }
    }

    /**
     * Binds the dataset fetched with key 10119, positioned on a fixed id, and calls process(true,
     * params), whose body is empty. It then closes the session and exits.
     */
    public static void main(String[] argv) throws Exception {
        final LocalFindModule lfm = MainClass.getFindModule();
    final SaisiRapidePrestationAdapter valpres = new SaisiRapidePrestationAdapter(lfm);
        Map params = new HashMap();
    final PrestationDataSet presds = (PrestationDataSet) lfm.getDataSet(10119);
        presds.open();
        presds.locateById("1000000006",true);
        valpres.setDataSet(presds);
        valpres.process(true, params);
        lfm.closeSession();
        System.exit(0);
    }
}
