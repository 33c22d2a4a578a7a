/*
 * Creates coverage (prise en charge) rows for the services of a voucher.
 * tauxPriseEnChargePrestation reads the view vuelisteprisechargebordereeau and evaluates each
 * coverage formula. It returns a {rate, amount, VAT} triple per contract#service pair, scaling
 * rates down when the contracts on one service add up to more than 100%. process inserts one
 * PriseenchargeprestationDataSet row per pair. When validating, it also flags every service of the
 * voucher as covered or not. The two methods share results through the params Map: the
 * service-code list goes under "list_prestations" and the per-service total rates under
 * "libelleListTauxPrestation", and process reads both back.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fpriseenchargeprestation;

public class GenerationPriseChargePrestation extends TraitementAdapter {


    public static final int CODE_CAT_INDICATEUR = 896002;

    int simulType = 0;

    public static final int USER_DEFINED = 0;

    /**
     * Name of the voucher-code form parameter, also used as the key that process(Map) reads the
     * code from.
     */
    private static String bordereau = "zoom_code_10117_Bordereau";

    /**
     * Lazily created on the first process call and kept for later calls.
     */
    Dao dao = null;
    /**
     * Coverage and service datasets are fetched once on first use and reused by later runs of this
     * instance.
     */
    PriseenchargeprestationDataSet prisds;
    BordereaudeprestationsDataSet bordds;

    PrestationDataSet prestation;

    public GenerationPriseChargePrestation() {
    }

    public GenerationPriseChargePrestation(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    /**
     * super.init runs first. fm is replaced only when a non-null module is passed, so a null
     * argument keeps the module already set.
     */
    public void init(LocalFindModule lfm) throws Exception {
        super.init(lfm);
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle("Generation de prise en charge de prestation");
        setDescription("Permet de generer les prises en charge des prestations d'un bordereau");

        Parametre param2 = new Parametre(bordereau);
        setParametres(new Parametre[]{param2}, true);
        setProcessListener(new HtmlAddProcessListener(fm));

    }

    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    /**
     * The form path always runs in validation mode.
     */
    public void okPerformed(java.awt.event.ActionEvent e) {
        try {
            getParametersDataSet().open();
            String code_bordereau = getParameterValue(bordereau);

            Map params = new HashMap();
            process(code_bordereau, true, params);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    public void process(Map params) throws Exception {
        process((String) params.get(bordereau), true, params);
    }

    private void process(String code_bordereau, Map processParams) throws Exception {
        process(code_bordereau, true, processParams);
    }

    /**
     * Resolves the voucher the same way the invoice generator does, then writes the coverage rows
     * and, when validating, updates the voucher's services.
     */
    private void process(String code_bordereau, boolean validation, Map processParams) throws Exception {
        if (dao == null) {
            dao = fm.createDao();
        }
        if (fm.estVide(code_bordereau)) {
            SimpleDataSet sp = (SimpleDataSet) this.getDataSet();
            if (sp == null) {
                sp = (SimpleDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            }
            if (sp.isOpen()) {
                fm.setCurrentCategorie(Categorie.get(BordereaudeprestationsDataSet.CODE_CATEGORIE));
            } else {
                throw new Exception(trans("preciser_le_bordereau"));
            }
            code_bordereau = sp.getString(Fbordereaudeprestations.Code);
        }

        if (this.getDataSet() != null && this.getDataSet().getTableName().equals("bordereaudeprestations")) {
            bordds = (BordereaudeprestationsDataSet) this.getDataSet();
            bordds.saveChanges();
        } else if (fm.estVide(code_bordereau)) {
            throw new Exception(trans("Aucun bordereau selectionné: Veullez selectionner un bordereau!"));
        } else {
            bordds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
            bordds.locateById(code_bordereau, true);
        }

        //mis a jour du bordereau dataset
        if (!bordds.getCode().equalsIgnoreCase(code_bordereau)) {
            if (!bordds.locateById(code_bordereau, true)) {
                throw new Exception(trans("Aucun bordereau du code que vous avez fourni n'existe!"));
            }
        }
        // A null result means the view has no rows for this voucher. The user is told and nothing
        // is written.
        Map<String, List<Double>> mapPriseCharge = tauxPriseEnChargePrestation(code_bordereau, processParams);

        if (mapPriseCharge == null) {
            notifyUser("Info", trans("Aucune donnee trouvee pour la generation"));
            return;
        }
        // Filled by tauxPriseEnChargePrestation with one entry per view row, so a service with
        // several contracts or formulas appears more than once.
        List<String> list_prestation = (List<String>) processParams.get(libelleListPrestation);

        if (prisds == null) {
            prisds = (PriseenchargeprestationDataSet) fm.getDataSet(10120);
        }

        prisds.open();
        // The auto-save setting is kept so the finally block below can restore it after the batch
        // insert.
        boolean auto_save = prisds.isAutoSave();
        //desactive l'auto save
        prisds.setAutoSave(false);
        //selectionne les prises en charge liees a ces prestations
        prisds.select(Fpriseenchargeprestation.Prestation, list_prestation);

        // Keys have the form "contract#service", so tab[0] is the contract code and tab[1] is the
        // service code.
        Set<String> keys = mapPriseCharge.keySet();
        Iterator iter = keys.iterator();
        String st = "";
        List<Double> list = null;
        prisds.setAutoSave(false);
        while (iter.hasNext()) {
            st = (String) iter.next();
            list = mapPriseCharge.get(st);
            //cle : contrat#codePrestation
            String[] tab = st.split("#");
            prisds.insertRow(false);
            prisds.setString(Fpriseenchargeprestation.Contrat, tab[0]);
            prisds.setString(Fpriseenchargeprestation.Prestation, tab[1]);
            //0 taux, 1 montant_prestation, 2 montant_tva_prestation

            double taux_prise = list.get(0);
            double montant_prestation = list.get(1);
            prisds.setDouble(Fpriseenchargeprestation.Pourcentage_prise, taux_prise);
            prisds.setDouble(Fpriseenchargeprestation.Montant_prestation, montant_prestation);
            // Both amounts scale by the rate. For example, an amount of 10000 at rate 0.8 gives
            // 8000, and VAT of 1800 gives 1440.
            double montant_prise_encharge = montant_prestation * taux_prise;
            double montant_tva_encharge = list.get(2) * taux_prise;

            prisds.setDouble(Fpriseenchargeprestation.Montant_prise_encharge, montant_prise_encharge);
            prisds.setDouble(Fpriseenchargeprestation.Montant_tva_encharge, montant_tva_encharge);

            // Validation decides the life-status code and, in that mode, also marks the row valid.
            if (validation) {
                prisds.setCodeStatutVie("321");
                prisds.setValide("1");
            } else {
                prisds.setCodeStatutVie("221");
            }
            prisds.post();
        }
        try {
            // Saving happens while holding the database object's monitor, so other code
            // synchronizing on the same object cannot interleave with it.
            synchronized (fm.getDatabase()) {
                prisds.saveChanges();
            }
        } finally {
            prisds.setAutoSave(auto_save);
        }

        // Only validation mode touches the services themselves. Their totals come from the map
        // stored by tauxPriseEnChargePrestation, capped at 1.
        if (validation) {
            if (prestation == null) {
                prestation = (PrestationDataSet) fm.getDataSet(10119);
            }
            Map<String, Double> mapTauxPrisePrestation = (Map<String, Double>) processParams.get(libelleListTauxPrestation);
            boolean prest_auto_save = prestation.isAutoSave();
            boolean prest_auto_valid = prestation.isAutoValid();
            try {
                prestation.setAutoValid(false);
                prestation.setAutoSave(false);
                prestation.open();
                prestation.select(Fprestation.Bordereau_de_prestations, new String[]{code_bordereau});
                prestation.last();
                prestation.first();

                //marque chaque prestation du bordereau selon qu'une prise en charge a ete generee ou non
                do {
                    // A service that got coverage is marked "1" and given its total rate, and any
                    // other service on the voucher is marked "2". Every listed code has a rate
                    // entry, because both are filled from the same view rows.
                    String code = prestation.getCode();
                    if (list_prestation.contains(code)) {
                        double taux = mapTauxPrisePrestation.get(code);
                        prestation.setString(Fprestation.Prise_encharge_generee, "1");
                        prestation.setTauxPriseEnCharge(taux);
                    } else {
                        prestation.setString(Fprestation.Prise_encharge_generee, "2");
                    }
                    prestation.post();
                } while (prestation.next());
                synchronized (fm.getDatabase()) {
                    prestation.saveChanges();
                }
            } catch (Exception exp) {
                throw exp;
            } finally {
                if (validation) {
                    prestation.setAutoSave(prest_auto_save);
                    prestation.setAutoValid(prest_auto_valid);
                }
            }
        }
    }
    /**
     * Keys under which tauxPriseEnChargePrestation stores its side results in the caller's params
     * Map for process to read.
     */
    String libelleListPrestation = "list_prestations";
    String libelleListTauxPrestation = "libelleListTauxPrestation";
    /**
     * View dataset cached across calls and reselected for each voucher.
     */
    SimpleDataSet vueListePriseEnCharge;

    /**
     * @param codeBordereau
     * @param params        paramètres de retour la liste des prestations et la liste de leurs taux
     * @return la map de <code>"code_contrat#code_prestation"</code> et l'arraylist <code>{taux,montant_prestation,montant_tva_prestation}</code>
     */
    public Map<String, List<Double>> tauxPriseEnChargePrestation(String codeBordereau, Map params) throws Exception {

        // One pass over the view rows accumulates rates per contract#service and per service. A
        // second pass rescales the contract rates of any service whose total exceeds 1.
        String tableName = "vuelisteprisechargebordereeau";
        if (vueListePriseEnCharge == null) {
            vueListePriseEnCharge = new SimpleDataSet(fm, tableName, false);
        }
        vueListePriseEnCharge.open();
        vueListePriseEnCharge.select(Fprestation.Bordereau_de_prestations, new String[]{codeBordereau});
        // Returns null before touching params, so on an empty view the two side-result keys are
        // never set.
        if (vueListePriseEnCharge.getRowCount() == 0) {
            return null;
        }

        megasoft.math.ArithmeticParser ap = new megasoft.math.ArithmeticParser();

        List<Double> list = new ArrayList<Double>();
        List<String> list_prestation = new ArrayList<String>();
        // The list is stored before it is filled. The caller sees the filled list because the Map
        // holds this same object.
        params.put(libelleListPrestation, list_prestation);
        //Map contenant un arrayList <code>{taux,montant_prestation,montant_tva_prestation}</code>
        Map<String, List<Double>> answerMap = new HashMap<String, List<Double>>();

        //map stockant les contrats rattaches a chaque prestation
        Map<String, List<String>> mapPrestContrat = new HashMap<String, List<String>>();
        //stocke le taux de prise en charge d'un code liste formule.
        Map<String, Double> mapCodeListFormule = new HashMap<String, Double>();

        //stocke le taux de prise en charge d'une prestation
        Map<String, Double> mapTauxPrisePrestation = new HashMap<String, Double>();
        params.put(libelleListTauxPrestation, mapTauxPrisePrestation);
        //contient les cles qui ont des taux qui ont ete calcule
        Set<String> setVerifList = new HashSet<String>();

        int numColumn = vueListePriseEnCharge.getColumnCount();

        vueListePriseEnCharge.getColumnNames(numColumn);
        vueListePriseEnCharge.last();
        System.out.println(vueListePriseEnCharge);
        vueListePriseEnCharge.first();
        do {
            String codeProduit = vueListePriseEnCharge.getString("code_produit");
            String contrat = vueListePriseEnCharge.getString("code_contrat");
            //le code de la formule de prise en charge
            String codeListPriseEnCharge = vueListePriseEnCharge.getInt("code") + "";
            String formulePourcentage = vueListePriseEnCharge.getString("memo_formule_pourcentage");
            String codePrestation = vueListePriseEnCharge.getString("code_prestation");
            list_prestation.add(codePrestation);
            // The formula code is part of the key, so a repeated row with the same formula,
            // service and contract is counted once. Distinct formulas on the same contract and
            // service add their rates.
            String key = codeListPriseEnCharge + "#" + codePrestation + "#" + contrat;
            String contrat_prestation = contrat + "#" + codePrestation;
            double montant_prestation = vueListePriseEnCharge.getDouble("montant_prestation");
            double montant_tva_prestation = vueListePriseEnCharge.getDouble("montant_tva_prestation");
            if (!setVerifList.contains(key)) {
                double tempTaux = 0d;
                //verifier si le cle existe deja dans la map de taux
                if (mapCodeListFormule.containsKey(codeListPriseEnCharge)) {
                    tempTaux = mapCodeListFormule.get(codeListPriseEnCharge).doubleValue();
                } else {
                    megasoft.math.Operation op = ap.parse(formulePourcentage);
                    tempTaux = op.getDoubleValue(null);
                    mapCodeListFormule.put(codeListPriseEnCharge, tempTaux);
                }

                list = new ArrayList<Double>();
                list.add(tempTaux);
                list.add(montant_prestation);
                list.add(montant_tva_prestation);

                // For a pair that already exists, only the rate grows. The amount and VAT from the
                // first row seen are kept. For example, rates 0.5 and 0.3 from two formulas give
                // 0.8.
                List<Double> existing = answerMap.get(contrat_prestation);
                if (existing != null) {
                    existing.set(0, existing.get(0) + tempTaux);
                } else {
                    answerMap.put(contrat_prestation, list);
                }
                setVerifList.add(key);
                double taux_prise = 0d;
                // Running total of rates over all contracts of the service, used below to detect
                // coverage above 100%.
                if (mapTauxPrisePrestation.containsKey(codePrestation)) {
                    taux_prise = mapTauxPrisePrestation.get(codePrestation).doubleValue();
                }
                taux_prise = taux_prise + tempTaux;

                mapTauxPrisePrestation.put(codePrestation, taux_prise);

                //on renseigne sur la prestation les contrats qui lui sont rattaches, si une prestation
                //depasse 100%, on repartit ses prises en charge entre le(s) contrat(s) affecte(s)
                List<String> listContrat;
                // Each contract is recorded once per service, so the rescaling below divides each
                // pair's rate only once.
                if (mapPrestContrat.containsKey(codePrestation)) {
                    listContrat = mapPrestContrat.get(codePrestation);
                } else {
                    listContrat = new ArrayList<String>();
                    mapPrestContrat.put(codePrestation, listContrat);

                }
                if (!listContrat.contains(contrat)) {
                    listContrat.add(contrat);
                }
            }
        } while (vueListePriseEnCharge.next());

        // Rescaling pass. If service S has contract A at 0.8 and B at 0.5, the total is 1.3, so A
        // becomes 0.8/1.3 ≈ 0.615 and B becomes 0.5/1.3 ≈ 0.385, and S's total is set to 1.
        Set<String> keys = new HashSet<String>();
        keys = mapTauxPrisePrestation.keySet();
        Iterator iter = keys.iterator();
        String code_prest = "";
        double taux_prise_pres = 0d;

        while (iter.hasNext()) {
            code_prest = (String) iter.next();
            taux_prise_pres = mapTauxPrisePrestation.get(code_prest);
            // Replacing the value of an existing key does not change the map's structure, so
            // continuing to iterate keySet stays valid.
            if (taux_prise_pres > 1d) {
                //si la prestation depasse 100% de prise totale on effectue la repartition
                List<String> listContrat = mapPrestContrat.get(code_prest);
                int size = listContrat.size();
                for (int i = 0; i < size; i++) {
                    String contrat = listContrat.get(i);
                    List<Double> listT = answerMap.get(contrat + "#" + code_prest);
                    double taux = listT.get(0);
                    taux = taux / taux_prise_pres;
                    listT.set(0, taux);
                }
                //assigner le taux prise de la prestation a 100%
                mapTauxPrisePrestation.put(code_prest, 1d);
            }
        }
        return answerMap;
    }

    /**
     * Manual entry point: it positions the voucher dataset on a fixed code, attaches it, runs in
     * validation mode and closes the session.
     */
    public static void main(String argv[]) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        GenerationPriseChargePrestation valpres = new GenerationPriseChargePrestation(lfm);

        Map params = new HashMap();
        BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet) lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        bordds.open();
        bordds.locateById("1000000017", true);
        valpres.setDataSet(bordds);
        valpres.process(null, true, params);
        lfm.closeSession();
        System.exit(0);
    }
}
