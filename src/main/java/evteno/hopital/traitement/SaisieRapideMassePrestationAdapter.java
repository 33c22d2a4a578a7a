/*
 * Shows one clinical-info form for every row of a prestation dataset at once, instead of one row
 * at a time. init declares one required parameter and an HTML process listener, and doAction runs
 * process() and reports exceptions through notifyError. process first checks that the dataset the
 * find module returns for key 10119 is backed by the "prestation" table, and throws otherwise. It
 * then uses the bound dataset or that one, exits silently if it is closed or empty, and moves to
 * the first row. Finally it opens the whole-dataset form sized to the screen.
 */
package evteno.hopital.traitement;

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
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.utils.PrestationFinderThread;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

public class SaisieRapideMassePrestationAdapter extends TraitementAdapter {

    final public static int CODE_CAT_INDICATEUR = 896002;

    final public static String NUMERO_BORDEREAU = "numero_bordereau";
    final public static String FACTURE_MODEL = "model_facture";
    private static String prestations="zoom_code_10119_prestations";
    final String PRESTATION = "prestation";
    PrestationDataSet presds;
    PrestationFinderThread pfinder;

    public SaisieRapideMassePrestationAdapter() throws Exception {
    }

    public SaisieRapideMassePrestationAdapter(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        //sequence d initialisation
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(trans("Saisie masse resultats examens"));
        setDescription(trans("Saisi rapide en masse des resultats d'examens"));

        Parametre param2 = new Parametre(prestations);
        setParametres(new Parametre[]{param2}, true);
        setRequiredParameters(new String[]{prestations});
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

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

    /**
     * The table check is made on the find module's dataset for key 10119, not on the bound
     * dataset.
     */
    public void process() throws Exception {
    if(fm.getDataSet(10119).getTableName().equals("prestation")){

            // A bound dataset of another type makes this cast throw ClassCastException. A null
            // binding falls back to the module's dataset.
            presds = (PrestationDataSet)getDataSet();
            if(presds==null)presds=(PrestationDataSet)fm.getDataSet(10119);
            
            // A closed or empty dataset ends the call with no message and no form.
            if(!presds.isOpen())return;
        if(presds.getRowCount()==0)return;
            // The form receives the whole dataset, so the cursor is reset to the first row before
            // it is built.
            presds.first();
            SaisieInfoClinique.setFm(fm);
            Frame frame = SaisieInfoClinique.getFormInfoClinique(presds);
            // Worked sizing: on 1920x1080 the minimum is 960x540 and the maximum is 1920x756,
            // since 1080*70/100 = 756.
            java.awt.Dimension tt = Toolkit.getDefaultToolkit().getScreenSize();
            frame.setMinimumSize(new Dimension(tt.width / 2, tt.height / 2));
            frame.setMaximumSize(new Dimension(tt.width, tt.height * 70 / 100));
            Afficheur.showCenteredFrame(frame,true);


        }
        else{
             throw new Exception(trans("Bien vouloir specifier la prestation qui doit etre la categorie courante"));
         }
    }

    /**
     * Binds the prestation detail of a fixed bordereau and runs process(). Errors are only
     * printed, and the session is not closed.
     */
    public static void main(String[] argv)  {
        LocalFindModule lfm=null;
        try{
            lfm = MainClass.getFindModule();
      final SaisieRapideMassePrestationAdapter valpres = new SaisieRapideMassePrestationAdapter(lfm);
      Map params = new HashMap();
      
      final BordereaudeprestationsDataSet bpds=(BordereaudeprestationsDataSet)lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
          bpds.open();
          bpds.locateById("1000047201",true);
          PrestationDataSet presds=(PrestationDataSet)bpds.getDetail("prestation");
          presds.open();
          int n=presds.getRowCount();
          presds.first();
      valpres.setDataSet(presds);
          valpres.process();
        }catch(Exception ex){
            ex.printStackTrace();
    }
    }
}
