package evteno.hopital.dataset;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;

/**
 * Process that marks one prestation as valid. It works on the dataset of category 10119.
 */
public class ValidationPrestationAdapter extends TraitementAdapter {

    private static Dictionnary dico = Dictionnary.getDictionnary();
    /**
     * The same key declares the parameter in init and reads its value in okPerformed, so both must
     * stay identical.
     */
    private static String Prestation = "zoom_code_10119_prestation";

    public ValidationPrestationAdapter() {
    }

    public ValidationPrestationAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(dico.getString("Valide la prestation courante"));
        setParametres(new String[]{Prestation}, true);
        // No parameter is required, so codePrestation may be null when process runs.
        setRequiredParameters(new String[]{});
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    @Override
    public void init(Map params) throws Exception {
        // super.init runs first, then init(fm) declares the label, parameters and listener again
        // on top of it.
        super.init(params);
        init(fm);
    }

    // Il s'agit d'une méthode générique obligatoire qui permet d'appeler les fonctions métiers
    public void okPerformed(ActionEvent e) {
        try {
            //Vérification des paramètres obligatoires
            verifyParemeters();

            //Obtention du dataset contenant les paramètres
            getParametersDataSet();

            //Obtention de la valeur des paramètres
            String codePrestation = getParameterValue(Prestation);
            //Appel de la fonction métier
            process(codePrestation);

            //Notification de fin de traitement
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            //Notification d'erreur
            notifyError(trans("error"), exp);
        }
    }

    // Il s'agit de la fonction métier du traitement
    public void process(String codePrestation) throws Exception {

        // The cast requires that fm has a PrestationDataSet registered for 10119.
        PrestationDataSet prestationDS = (PrestationDataSet) fm.getDataSet(10119);
        // When the code is null, nothing is located, and whichever row is current in that dataset
        // gets updated.
        if (codePrestation != null) {
            prestationDS.locateById(codePrestation, true);
        }
        prestationDS.setValide("1");
        prestationDS.setCodeStatutVie("321");
        // Both values are written to the row only when post is called.
        prestationDS.post();
    }

    // Fonction main permettant de Tester le traitement à partir du code
    public static void main(String[] arg) throws Exception {
        // Obtention d'un module de recherche
        LocalFindModule lfm = MainClass.getFindModule();
        //Instantiation du module
        ValidationPrestationAdapter valpres = new ValidationPrestationAdapter(lfm);
        //Appel de la fonction métier du traitement
        valpres.process("1000000002");

        //Fermeture de l'utilisateur
        lfm.closeSession();
        //Fermeture de l'application
        System.exit(0);
    }
}
