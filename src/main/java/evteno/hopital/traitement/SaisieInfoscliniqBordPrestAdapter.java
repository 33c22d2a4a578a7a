/*
 * Opens the clinical-info entry form for a prelevement (sample) tied to a bordereau, creating that
 * sample when none is named. readParams pre-fills three parameters from the current bordereau: its
 * code, plus a sample and reason when a single sample carries a reason. With no samples, the
 * reason comes from the bordereau's project. Otherwise it falls back to an application-wide
 * default. okPerformed reads those parameters and calls the four-argument process, which inserts
 * or locates the sample and shows the form only while its result status is "0". prelds is shared:
 * the bordereau's sample detail loaded by readParams is the dataset process works on.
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
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrelevementDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

public class SaisieInfoscliniqBordPrestAdapter extends TraitementAdapter {

    private static String libbordereau = "zoom_code_10117_bulletin";
    private static String libprelevement = "zoom_code_10137_prelevement";
    private static String libraison_prel = "code_libelle_raisonprelevement__raison_prelevement_";
    PrelevementDataSet prelds;
    megasoft.util.SimpleDataSet projetds;
    /**
     * Fallback sampling reason, read from the application parameter
     * "mserp.default_raison_prelevement". It is used both when pre-filling and when inserting a
     * sample with no reason.
     */
    String defaultraisonprelev;

    public SaisieInfoscliniqBordPrestAdapter() throws Exception {
    }

    public SaisieInfoscliniqBordPrestAdapter(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        //sequence d initialisation
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(trans("Saisie infos clinique patient"));
        setDescription(trans("Saisie rapide des infos cliniques d'un patient"));

        Parametre param0 = new Parametre(libbordereau);

        Parametre param1 = new Parametre(libprelevement);

        Parametre param2 = new Parametre(libraison_prel);

        setParametres(new Parametre[]{param0, param1, param2}, true);
        // Read only while null, so later init calls keep the first value. fm must already be set
        // at this point, either passed in or left by super.init.
        if(defaultraisonprelev==null)defaultraisonprelev=fm.getAppliParameters().getParameter("mserp.default_raison_prelevement");
        setRequiredParameters(new String[]{});
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    /**
     * Fills the parameter dataset from the bound bordereau before the user confirms. The three
     * parameters are left untouched when there is no usable bordereau.
     */
    public void readParams() throws Exception {
        Thread.dumpStack();
        super.readParams();
        int nb=0;
        boolean enter=false;
        String code_prel=null;
        String raison_prel=null;
        getParametersDataSet().open();
        BordereaudeprestationsDataSet bpDs = (BordereaudeprestationsDataSet) getDataSet();

        // A missing or closed bordereau dataset, or an empty bordereau code, ends pre-filling
        // without error.
        if(bpDs==null || !bpDs.isOpen())return;
            String code_bord = bpDs.getCode();
        if(fm.estVide(code_bord)) return;
        getParametersDataSet().setString(libbordereau, code_bord);
            prelds = (PrelevementDataSet) bpDs.getDetail("prelevement");
        if(prelds!=null){
            prelds.open();
        }
        // With no samples, the reason is taken from the project named in the bordereau's Projet
        // column. That project is looked up by id in the "projet" table, whose dataset is created
        // once and reused.
        if(prelds==null || prelds.getRowCount() == 0) {
                String code_projet = bpDs.getString(Fbordereaudeprestations.Projet);
                if(!fm.estVide(code_projet)){
                    if(projetds==null)projetds=new SimpleDataSet(fm,"projet",false,false);
                    if(projetds.locateById(code_projet,true)){//on a trouve le protocole auquel ce bordereau est affecte
                        raison_prel = projetds.getString("code_raison_prelevement");
                    }
                }
        }else {
         prelds.first();
         // Keeps a sample and reason only if exactly one sample has a non-empty reason. For
         // example, reasons "", "A", "B" first pick A, then clear both at B and break, so the
         // default reason is used.
         do{
                 String raison=prelds.getCodeRaisonPrelevement();
     // In a do-while, continue jumps to the prelds.next() test, so samples without a reason never
     // affect the choice.
     if(fm.estVide(raison))continue;
     if(!fm.estVide(raison_prel)){//plusieurs prelevements avec une raison: aucun choix par defaut
         raison_prel=null;
         code_prel=null;
         break;
     }
     else{
         raison_prel=raison;
         code_prel=prelds.getCode();
     }
             }while(prelds.next());

        }
        // The sample parameter is written only when a single candidate was found. The reason
        // always gets a value, falling back to defaultraisonprelev.
        if(!fm.estVide(code_prel))getParametersDataSet().setString(libprelevement, code_prel);
        //conserve la raison du prelevement
        if(!fm.estVide(raison_prel)) getParametersDataSet().setString(libraison_prel, raison_prel);
        else                         getParametersDataSet().setString(libraison_prel,defaultraisonprelev);
    }


    /**
     * verifyParemeters runs first, so values pre-filled by readParams or typed by the user are
     * checked before process uses them.
     */
    public void okPerformed(ActionEvent e) {
        try {
            verifyParemeters();//les parametres doivent avoir ete initialises auparavant
            getParametersDataSet().open();
            String code_bord = getParametersDataSet().getString(libbordereau);
            String prest_choix = getParametersDataSet().getString(libprelevement);
            String raison = getParametersDataSet().getString(libraison_prel);
            process(code_bord, prest_choix, raison, map);
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"),exp);
        }
    }

    public void process(Map params) throws Exception {
        process((String) params.get(libbordereau),
                (String) params.get(libprelevement),(String)params.get(libraison_prel),params);
    }

    /**
     * Passes no bordereau, so prelev must be non-empty or the check at the top of the
     * four-argument process throws.
     */
    public void process(String prelev,String raison) throws Exception {
        process(null,prelev,raison, null);
    }

    /**
     * At least one of bordereau and sample is required. An empty sample code inserts a new sample
     * linked to the bordereau; a given code must exist.
     */
    public void process(String code_bord, String prelev,String raison, Map params) throws Exception {
    if(fm.estVide(code_bord) && fm.estVide(prelev)){
        throw new Exception(trans("preciser le bulletin ou le prelevement"));

    }
    // Reuses the bordereau's detail dataset when readParams loaded it. Otherwise it fetches the
    // dataset by key 10137.
    if(prelds==null) prelds=(PrelevementDataSet)fm.getDataSet(10137);
    if(!prelds.isOpen())prelds.open();
    if(fm.estVide(prelev)){
        // The new row gets the reason (the default when empty) and the bordereau code and is
        // posted. It stays the current row, so the status test below reads it.
        prelds.insertRow(false);
        if(fm.estVide(raison))raison=defaultraisonprelev;
        prelds.setCodeRaisonPrelevement(raison);
        prelds.setCodeBordereauPrestation(code_bord);
        prelds.post();
    }
    else {
        // locateById makes the found sample current. An unknown code throws with the code appended
        // to the message.
        if(!prelds.locateById(prelev,true))throw new Exception(trans("prelevement introuvable") + ": " + prelev);
    }

        // Only status "0" opens the form; other values throw. The reason, not a product, is what
        // is passed to SaisieInfoClinique.
        if(prelds.getString("statut_saisie_resultat").equalsIgnoreCase("0")){
             String prodOrRaison=raison;
         
            SaisieInfoClinique.setFm(fm);
            DataSet ds2 = SaisieInfoClinique.getDataSetInfoClinique(prodOrRaison, "prelevement");
            Frame frame = SaisieInfoClinique.getFormInfoClinique(ds2, prelds, prodOrRaison);
            java.awt.Dimension tt = Toolkit.getDefaultToolkit().getScreenSize();
            frame.setMinimumSize(new Dimension(tt.width / 2, tt.height / 2));
            frame.setMaximumSize(new Dimension(tt.width, tt.height * 80 / 100));
            Afficheur.showCenteredFrame(frame,true);
        
        }
        else{
             throw new Exception(trans("vous avez deja saisi les infos clinique de ce prelevement !"));
         }
    }


    /**
     * Calls process with a bordereau code and no sample. A new sample is therefore inserted with
     * the default reason before the form opens.
     */
    public static void main(String[] argv) throws Exception {
        final LocalFindModule lfm = MainClass.getFindModule();
        final SaisieInfoscliniqBordPrestAdapter valpres = new SaisieInfoscliniqBordPrestAdapter(lfm);
        Map params = new HashMap();
        final BordereaudeprestationsDataSet bpds = (BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        bpds.open();
        bpds.locateById("1000000006",true);
        valpres.setDataSet(bpds);
        valpres.process("1000000006",null,null, params);
        lfm.closeSession();
        System.exit(0);
    }
}
