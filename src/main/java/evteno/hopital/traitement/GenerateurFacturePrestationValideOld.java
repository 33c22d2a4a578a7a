/*
 * Generates invoices for a service voucher (bordereau). The voucher code comes from the form, from
 * a Map, or from the voucher row currently shown, and is resolved to a positioned
 * BordereaudeprestationsDataSet. An invoice-line generator class, named in the "invoicegenerator"
 * table, is then created by reflection and given the voucher's data. okPerformed and process(Map)
 * both lead into process(String, boolean, Map), which relies on init having set fm first. The
 * validation flag reaches the generator as the string "true" or "false" in its parameter table.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.contrat.GenerateurLigneFacture;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;

public class GenerateurFacturePrestationValideOld extends TraitementAdapter {


    public static final int CODE_CAT_INDICATEUR = 896002;
    /**
     * Key under which the voucher code is handed to the invoice-line generator.
     */
    public static final String NUMERO_BORDEREAU = "numero_bordereau";
    /**
     * Key under which the voucher's invoice model name is handed to the generator.
     */
    public static final String FACTURE_MODEL = "model_facture";

    int simulType = 0;

    public static final int USER_DEFINED = 0;

    /**
     * Name of the voucher-code form parameter. It is also the key that process(Map) reads the code
     * from.
     */
    private static String bordereau = "zoom_code_10117_bordereau";

    public GenerateurFacturePrestationValideOld() throws Exception {
    }

    public GenerateurFacturePrestationValideOld(LocalFindModule lfm) throws Exception {
        this(lfm, USER_DEFINED);
    }

    public GenerateurFacturePrestationValideOld(LocalFindModule lfm, int simulType) throws Exception {
        init(lfm, USER_DEFINED);
    }

    public void init(LocalFindModule fm) {
        init(fm, USER_DEFINED);
    }

    /**
     * Declares the two form parameters that okPerformed reads back: the "validation" flag, which
     * defaults to "false", and the voucher code.
     */
    public void init(LocalFindModule lfm, int simulType) {
        fm = lfm;

        setLibelle(trans("Generer les factures de prestation valide"));
        setDescription(trans("Permet de creer les factures d'un client sur les prestations valides"));
        Parametre param1 = new Parametre("validation", trans("coche si c est une validation"), 11, "false");
        Parametre param2 = new Parametre(bordereau);
        setParametres(new Parametre[]{param1, param2}, true);

        setProcessListener(new HtmlAddProcessListener(fm));
    }

    /**
     * super.init runs first, then init(fm) uses whatever fm holds after it.
     */
    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    /**
     * Failures are not rethrown here. They are printed and reported to the user through
     * notifyError.
     */
    public void okPerformed(java.awt.event.ActionEvent e) {
        try {
            verifyParemeters();
            getParametersDataSet().open();
            getParametersDataSet();
            boolean validation = getParametersDataSet().getBoolean("validation");
            String code_bordereau = getParameterValue(bordereau);

            Map params = new HashMap();
            process(code_bordereau, validation, params);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    public void process(Map params) throws Exception {
        // "validation" must be stored as a String. Boolean.parseBoolean gives false when it is
        // absent or is anything other than "true" in any letter case.
        process((String) params.get(bordereau), Boolean.parseBoolean((String) params.get("validation")), params);
    }

    public void process(String codeBordereau, Map processParams) throws Exception {
        process(codeBordereau, false, processParams);
    }

    /**
     * Resolves the voucher in three steps, then runs the configured generator. A blank code falls
     * back to the current voucher row. An attached voucher dataset is saved and used as is.
     * Otherwise the category dataset is positioned on the code.
     */
    public void process(String codeBordereau, boolean validation, Map processParams) throws Exception {
        //Verifier si le bordereau existe!!!!!
        if (fm.estVide(codeBordereau)) {
            // With no code given, the code is read from the attached dataset or, failing that,
            // from the voucher category dataset. That dataset must already be open.
            SimpleDataSet sp = (SimpleDataSet) this.getDataSet();
            if (sp == null) {
                sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            }
            if (sp.isOpen()) {
                fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));
            } else {
                throw new Exception(trans("preciser_le_bordereau"));
            }
            codeBordereau = sp.getString(Fbordereaudeprestations.Code);
        }
        BordereaudeprestationsDataSet bordds;
        // When the attached dataset is the voucher table itself, its pending edits are saved
        // first, so the generator reads the stored values.
        if (this.getDataSet() != null && this.getDataSet().getTableName().equals("bordereaudeprestations")) {
            bordds = (BordereaudeprestationsDataSet) this.getDataSet();
            bordds.saveChanges();
        } else if (fm.estVide(codeBordereau)) {
            throw new Exception(trans("Aucun bordereau selectionne : Veullez selectionner un bordereau!"));
        } else {
            bordds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);

            bordds.locateById(codeBordereau, true);
        }

        //mis a jour du bordereau dataset
        if (!bordds.getCode().equalsIgnoreCase(codeBordereau)) {
            // The code comparison ignores letter case. The dataset is only repositioned when its
            // current row is a different voucher, and a code that cannot be located aborts the
            // run.
            if (!bordds.locateById(codeBordereau, true)) {
                throw new Exception(trans("Aucun bordereau du code que vous avez fourni n'existe!"));
            }
        }

        FonctionGenerationFacture fgf = new FonctionGenerationFacture(fm);
        fgf.deleteFactureSimulationPrestation(codeBordereau, null, map);
        String factureModelName = bordds.getString(Fbordereaudeprestations.Facture_modele);
        FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
        SimpleDataSet generateurs = new SimpleDataSet(fm, "invoicegenerator", false);
        generateurs.open();

        String compteClient = bordds.getString(Fbordereaudeprestations.Compte_client);
        String codePatient = bordds.getPersonnePatient();
        // The application parameter "mserp.invoicegenerator.prestation" holds the row code in
        // "invoicegenerator" whose "classe" column names the generator.
        String invoiceCode = fm.getAppliParameters().getParameter("mserp.invoicegenerator.prestation");
        //on verifie juste si le code est un code connu.
        if (generateurs.locateById(invoiceCode, true)) {
            // An unknown generator code or a blank class name ends the call quietly, without
            // generating anything.
            String classe = generateurs.getString("classe").trim();
            if (!fm.estVide(classe)) {
                // The caller's entries are copied first, so the voucher-specific keys put below
                // replace any caller entries with the same names.
                Hashtable params = new Hashtable();
                if (processParams != null) {
                    params.putAll(processParams);
                }
                params.put("validation", validation + "");
                params.put(NUMERO_BORDEREAU, codeBordereau);
                params.put(FACTURE_MODEL, factureModelName);
                params.put(Fbordereaudeprestations.Compte_client, compteClient);
                params.put(Fbordereaudeprestations.Personne_patient, codePatient);
                params.put("bordereaudeprestations", bordds);
                // The class needs a public no-argument constructor and must implement
                // GenerateurLigneFacture. prepareGeneration is called before genereLigne, and both
                // receive the same table.
                GenerateurLigneFacture glf = (GenerateurLigneFacture) Class.forName(classe).newInstance();
                glf.prepareGeneration(fm, params);
                glf.genereLigne(fds, params);
            }
        }
    }

    private void prepareGenerationFacture(FactureDataSet fds) throws Exception {
        fds.prepareTraitementDeMasse();
    }

    public FactureDataSet getFactureDataSet() {
        return new FactureDataSet();
    }

    /**
     * Manual entry point: it positions the voucher dataset on a fixed code, attaches it, runs with
     * validation on and closes the session.
     */
    public static void main(String argv[]) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        GenerateurFacturePrestationValideOld valpres = new GenerateurFacturePrestationValideOld(lfm);

        Map params = new HashMap();
        BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        bordds.open();
        bordds.locateById("1000000009", true);
        valpres.setDataSet(bordds);
        valpres.process(null, true, params);
        lfm.closeSession();
        System.exit(0);
    }
}
