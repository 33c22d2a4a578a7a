/*
 * Builds supplier invoices for the care coverage (prise en charge) of prestations dated within a
 * period. getElementPrestation reads the coverage view once and returns lookup maps keyed by
 * contract, prestation and supplier. genereLigne then walks the matching coverage rows: it opens
 * one invoice per supplier by duplicating the contract's model invoice and adds one detail line
 * per row. Each invoiced row records its invoice code and a billing status of "1" for a simulation
 * or "2" for a validation, and in validation mode the new invoices are validated and the
 * contracts' generation dates moved forward. prepareGeneration must run first because it sets the
 * find module fm that every other step dereferences.
 */
package evteno.hopital.traitement;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import megasoft.math.ArithmeticParser;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.contrat.ContratDataSet;
import evteno.contrat.GenerateurLigneFacture;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fpriseenchargeprestation;

/** GenerateurLigneFacture pour la facturation des preneurs en charges sur une periode
 */
public class GenerateurFacturePreneurPeriodInvoice implements GenerateurLigneFacture {

    /**
     * Created on the first prepareGeneration call and reused by later calls on the same instance.
     */
    Dao dao;
    ArithmeticParser ap;
    /**
     * Set by prepareGeneration; genereLigne and getElementPrestation use it for datasets,
     * parameters and translations.
     */
    LocalFindModule fm;
    Fdetailfacture fdf = new Fdetailfacture();
    String param_fournisseur;

    /**
     * Reads three string params: "validation", parsed with Boolean.parseBoolean so anything but a
     * case-insensitive "true" means simulation, and the period bounds "date_debut_period" and
     * "date_fin_period" in database date format. Always returns null; the created invoices are
     * saved through facturedataset itself.
     */
    @Override
    public QueryDataSet genereLigne(FactureDataSet facturedataset, Hashtable params) throws Exception {
        // Today's date in database format; it becomes the invoice date, each detail line's
        // DATE_PEREMPTION and the base for the due date.
        String date = AwtUtils.dbToday();
        param_fournisseur = fm.getAppliParameters().getParameter("mserp.fournisseur");

        boolean validation = Boolean.parseBoolean((String) params.get("validation"));
        String dateDebutPeriod = (String) params.get("date_debut_period");
        String dateFinPeriod = (String) params.get("date_fin_period");


        // Coverage rows come from dataset category 10120 and are updated in place with the invoice
        // code and billing status.
        PriseenchargeprestationDataSet prisePrestationDS = (PriseenchargeprestationDataSet) fm.getDataSet(10120);
        if (!prisePrestationDS.isOpen()) {
            prisePrestationDS.open();
        }

        // All five maps come from one pass over the view: contrat_fournisseur and
        // contrat_modelFacture keep the first supplier and model seen per contract, and
        // fournisseur_compte maps a supplier to the code_compte of its first contract as client.
        Map inf_prestation_fournisseur = getElementPrestation(dateDebutPeriod, dateFinPeriod);
        Map<String, Object> prestation_info = (Map) inf_prestation_fournisseur.get("infoprestation");
        List<String> listCodePrestation = (List<String>) inf_prestation_fournisseur.get("prestation");
        Map<String, String> fournisseur_compte = (Map) inf_prestation_fournisseur.get("fournisseur");
        Map<String, String> contrat_fournisseur = (Map) inf_prestation_fournisseur.get("contrat_fournisseur");
        Map<String, String> contrat_modelFacture = (Map) inf_prestation_fournisseur.get("contrat_modelFacture");
        // Maps a supplier to the invoice created for it in this run, so every coverage row of that
        // supplier lands on one invoice, even when the rows belong to different contracts.
        Map<String, String> fournisseur_facture = new HashMap<>();



        FonctionGenerationFacture fgf = new FonctionGenerationFacture(fm);


       
        fgf.deleteFactureSimulationPriseEnCharge(null, listCodePrestation, null);


        // Re-reads the coverage rows by prestation code only; this selection applies no date or
        // status filter, so the loop checks status again.
        prisePrestationDS.select(Fpriseenchargeprestation.Prestation, listCodePrestation);
        prisePrestationDS.first();

        // Auto-save is turned off on the invoice and its detail lines while the run builds them;
        // the earlier flags are restored afterwards, and the outer finally restores them when an
        // exception escapes.
        Boolean factureAutoSave = facturedataset.isAutoSave();
        facturedataset.setAutoSave(false);

        
        DetailFactureDataSet detailFacture = facturedataset.getDetailFactureDataSet();
        detailFacture.open();
        boolean detail_facture_auto_save = detailFacture.isAutoSave();
        detailFacture.setAutoSave(false);

        List<Exception> mapExceptions = new ArrayList<Exception>();
        List<String> listCodeContrat = new ArrayList<>();
        List<String> listFacture = new ArrayList<>();
        try {
        // With no coverage row nothing is created and the method returns null.
        if (prisePrestationDS.getRowCount() != 0) {
            boolean prest_auto_save = prisePrestationDS.isAutoSave();
            prisePrestationDS.setAutoSave(false);
            prisePrestationDS.setAutoValid(false);

            try {

                do {
                    // Same filter as the view query: rows already validated (status "2") or whose
                    // life status is not "321" are left untouched.
                    if ("2".equals(prisePrestationDS.getString(Fprestation.Statut_facturation))
                            || !"321".equals(prisePrestationDS.getString(Fpriseenchargeprestation.Code_statut_vie))) {
                        continue;
                    }
                    String codeContrat = prisePrestationDS.getCodeContrat();
                    // Only records the error; the row is not skipped here and goes on to the
                    // supplier lookup below.
                    if (!contrat_fournisseur.containsKey(codeContrat)) {
                        mapExceptions.add(new Exception(fm.trans("Un contrat n'a pas de fournisseur dans la generation des facture")));
                    }
                    String codeFournisseur = contrat_fournisseur.get(codeContrat);
                    String  codeFacture;

                    // An invoice already opened for this supplier is made current again so the new
                    // detail line is attached to it.
                    if (fournisseur_facture.containsKey(codeFournisseur)) {
                        codeFacture = fournisseur_facture.get(codeFournisseur);
                        facturedataset.locateById(codeFacture, false);
                    } else {
                        // A supplier without an account cannot be invoiced: the error is recorded
                        // and the row is skipped, so its billing status and invoice code stay
                        // unchanged.
                        if (!fournisseur_compte.containsKey(codeFournisseur)) {

                            mapExceptions.add(new Exception(fm.trans("Le fournisseur " + codeFournisseur + " n'a pas de "
                                    + "compte par consequent ne peut avoir une facture")));
                            continue;

                        } else {

                            String compteFournisseur = fournisseur_compte.get(codeFournisseur);

                            String modelFacture = contrat_modelFacture.get(codeContrat);

                            

                            // The contract's model invoice is located and duplicated; the copy's
                            // generated CODE is read right after and kept in listFacture for
                            // validation.
                            facturedataset.locateById(modelFacture, true);

                            facturedataset.dupliquerFacture("", "0", null,
                                    fm.trans("facture du preneur en charge du "+ date), null);
                            codeFacture = facturedataset.getString("CODE");
                            listFacture.add(codeFacture);
                            // The due date is ten days after today, e.g. an invoice dated the 25th
                            // of a 30-day month falls due on the 5th of the next; Calendar.add
                            // rolls over month and year ends.
                            Calendar cal = AwtUtils.getCalendar(date);

                            cal.add(Calendar.DATE, 10);
                            String date_echeance = AwtUtils.getDbDate(cal);

                            // Joins contract and invoice code, e.g. contract C1 and invoice F9
                            // give "C1_PCPrest_F9".
                            facturedataset.setString("REFERENCE_FACTURE", codeContrat + "_PCPrest_" + facturedataset.getString("CODE"));
                            facturedataset.setString("memo_objet", fm.trans("Prise en charge de soins medicaux")+" "+fm.trans("du " + AwtUtils.getJJMMDate(date)));

                            facturedataset.setString("DATE_FACTURE", date);
                            facturedataset.setString("VALIDE", "0");
                            facturedataset.setString("DATE_ECHEANCE", date_echeance);


                            // The supplier is the party billed: its account goes into
                            // COMPTE_CLIENT and its code into CODECOMMANDEUR.
                            facturedataset.setString("COMPTE_CLIENT", compteFournisseur);
                            facturedataset.setString("CODECOMMANDEUR", codeFournisseur);

                            // Stored before the post so later rows of this supplier reuse this
                            // invoice instead of duplicating the model again.
                            fournisseur_facture.put(codeFournisseur, codeFacture);

                            facturedataset.post();

                        }
                    }                    

                    String codePrestation = prisePrestationDS.getCodePrestation();

                    // Price, product and quantity come from the first view row seen for this
                    // prestation, not from the coverage row.
                    Map<String, Object> mapInfoPrestation = (Map<String, Object>) prestation_info.get(codePrestation);

                    // Fetched again from facturedataset because the current invoice may have just
                    // changed by locate or duplication.
                    detailFacture = facturedataset.getDetailFactureDataSet();
                    detailFacture.open();
                    detailFacture.insertRow(false);
                    String codeProduit = (String) mapInfoPrestation.get(Fprestation.Produit);
                    double prixUnitaire = (double) mapInfoPrestation.get(Fprestation.Prix_unitaire);
                    double quantite = (double) mapInfoPrestation.get(Fprestation.Quantite);


                    // The coverage rate is accepted as a fraction or a percentage: 80 becomes 0.8,
                    // while 0.8 and 1 stay as they are, so 1 means full coverage.
                    double taux = prisePrestationDS.getPourcentagePrise();
                    if (taux > 1) {
                        taux /= 100;
                    }

                    detailFacture.setString("CODEPRODUIT", codeProduit);
                    detailFacture.setDouble("QUANTITE", quantite);
                    detailFacture.setDouble("MONTANTUNITAIRE", prixUnitaire);
                    // The discount is the uncovered part: a rate of 0.8 gives TAUX_REMISE 0.2, and
                    // full coverage gives 0.
                    detailFacture.setDouble("TAUX_REMISE", 1-taux);
                    detailFacture.setString("DATE_PEREMPTION", date);

                    detailFacture.setString("code_prestation", codePrestation);
                    
                    detailFacture.post();
                    

                    // Each invoiced contract is collected once for the generation date update done
                    // after validation.
                    if (!listCodeContrat.contains(codeContrat)) {
                        listCodeContrat.add(codeContrat);
                    }
                    // The row keeps its invoice code; status "2" excludes it from later runs,
                    // while "1" leaves it eligible to be invoiced again.
                    prisePrestationDS.setString(Fprestation.Facture, codeFacture);
                    if (validation) {
                        prisePrestationDS.setString(Fprestation.Statut_facturation, "2");
                    } else {
                        prisePrestationDS.setString(Fprestation.Statut_facturation, "1");
                    }

                    prisePrestationDS.post();
                } while (prisePrestationDS.next());

                // All coverage row changes are written by one saveChanges after the loop, so an
                // exception inside it leaves them unsaved.
                prisePrestationDS.saveChanges();
            } catch (Exception exp) {
                throw exp;
            } finally {
                prisePrestationDS.setAutoSave(prest_auto_save);
                prisePrestationDS.setAutoValid(true);
            }
            
            // Invoices and their lines are saved only once every coverage row is processed.
            facturedataset.endCreation();

            facturedataset.saveFacture();
            detailFacture.setAutoSave(detail_facture_auto_save);
            facturedataset.setAutoSave(factureAutoSave);

            // In simulation mode the invoices stay unvalidated and contracts are not touched; the
            // first recorded error, if any, is thrown after saving.
            if (!validation) {
                if (!mapExceptions.isEmpty()) throw mapExceptions.get(0);
                return null;
            }
            // Each invoice created in this run is validated while holding the monitor of the
            // database object, serialising this with any other code synchronized on it.
            synchronized (fm.getDatabase()) {
                for (String codefact : listFacture) {
                    facturedataset.locateById(codefact, false);
                    facturedataset.valider();
                }
            }
            // Modification des contrats
            ContratDataSet contratDS = (ContratDataSet) fm.getDataSet(3215501);
            contratDS.open();
            contratDS.select("code", listCodeContrat);
            contratDS.first();
            if (contratDS.getRowCount() != 0) {
                do {
                    // Both dates come from the period start only, the same for every contract: a
                    // start on the 15th of month M gives the 1st of M as last generation and the
                    // 1st of M+1 as next, and December rolls into January.
                    Calendar cal = AwtUtils.getCalendar(dateDebutPeriod);
                    cal.set(Calendar.DATE, 1);
                    String dateDerniereGeneration = AwtUtils.getDbDate(cal);
                    date = AwtUtils.getDbDate(cal);

                    cal.add(Calendar.MONTH, 1);
                    String dateProchaineGeneration = AwtUtils.getDbDate(cal);

                    contratDS.setString("date_derniere_generation", dateDerniereGeneration);
                    contratDS.setString("date_prochaine_generation", dateProchaineGeneration);

                    contratDS.post();

                } while (contratDS.next());

                contratDS.saveChanges();
            }
        }
        } finally {
            detailFacture.setAutoSave(detail_facture_auto_save);
            facturedataset.setAutoSave(factureAutoSave);
        }


        // The rows skipped for a contract without supplier or a supplier without account are
        // reported once the others are invoiced.
        if (!mapExceptions.isEmpty()) throw mapExceptions.get(0);
        return null;

    }

    /**
     * Only stores the find module and creates the Dao on the first call; params are ignored and
     * null is returned.
     */
    @Override
    public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params) throws Exception {
        fm = lfm;
        if (dao == null) {
            dao = fm.createDao();
        }

        return null;
    }
   String vuepriseenchargeprestation = "vuepriseenchargeprestation";

    /**
     * Reads the coverage view with the same status filters as genereLigne and a date_debut range
     * inclusive at both ends, the bounds converted by getJJMMDate. Returns a raw map with keys
     * "fournisseur" (supplier to account), "prestation" (distinct prestation codes in view order),
     * "infoprestation" (prestation to price, product and quantity), "contrat_fournisseur" and
     * "contrat_modelFacture".
     */
    private Map getElementPrestation(String dateDebutPeriod, String dateFinPeriod) throws Exception {
        Map fournisseur_compte = new HashMap();

        SimpleDataSet vuePriseEncharge = new SimpleDataSet(fm,vuepriseenchargeprestation);

        if (!vuePriseEncharge.isOpen()) {
            vuePriseEncharge.open();
        }
        LogicalTerm lt = LT.getLogicalTerm("",vuepriseenchargeprestation);

        lt.add(Fprestation.Statut_facturation, "!=", "2",vuepriseenchargeprestation);

        lt.add(Fpriseenchargeprestation.Code_statut_vie, "=", "321",vuepriseenchargeprestation);
        lt.add(Fprestation.Date_debut, ">=", AwtUtils.getJJMMDate(dateDebutPeriod),vuepriseenchargeprestation);
        lt.add(Fprestation.Date_debut, "<=", AwtUtils.getJJMMDate(dateFinPeriod),vuepriseenchargeprestation);

        vuePriseEncharge.select(lt);

        List<String> listFournisseur = new ArrayList<>();
        Map<String, Map> prestation_info = new HashMap<>();
        List<String> listePrestation = new ArrayList<>();
        Map<String, String> contrat_fournisseur = new HashMap<>();
        Map<String, String> contrat_modelFacture = new HashMap<>();


        if (vuePriseEncharge.getRowCount() != 0) {
            
            do {
                String codeFourniseur = vuePriseEncharge.getString("code_fournisseur");
                String codePrestation = vuePriseEncharge.getString(Fpriseenchargeprestation.Prestation);
                String codeContrat = vuePriseEncharge.getString(Fpriseenchargeprestation.Contrat);
                String modelFacture = vuePriseEncharge.getString("code_facture_modele");
                
                // The first row per contract wins; later rows naming another supplier or model for
                // the same contract are ignored.
                if(!contrat_fournisseur.containsKey(codeContrat)){
                contrat_fournisseur.put(codeContrat, codeFourniseur);
                contrat_modelFacture.put(codeContrat, modelFacture);
                }
                
                if (!prestation_info.containsKey(codePrestation)) {
                    Map<String, Object> tempMapPrestationEement = new HashMap<>();

                    double prixUnitaire = vuePriseEncharge.getDouble(Fprestation.Prix_unitaire);
                    String produit = vuePriseEncharge.getString(Fprestation.Produit);
                    double quantite = vuePriseEncharge.getDouble(Fprestation.Quantite);
                    tempMapPrestationEement.put(Fprestation.Prix_unitaire, prixUnitaire);
                    tempMapPrestationEement.put(Fprestation.Produit, produit);
                    tempMapPrestationEement.put(Fprestation.Quantite, quantite);

                    prestation_info.put(codePrestation, tempMapPrestationEement);
                    listePrestation.add(codePrestation);
                }

                if (!listFournisseur.contains(codeFourniseur)) {
                    listFournisseur.add(codeFourniseur);
                }

            } while (vuePriseEncharge.next());
        }

        vuePriseEncharge.close();

        // Supplier accounts come from contracts in category 3215501 whose code_client is one of
        // the suppliers found; the first contract per client gives the account.
        ContratDataSet contrat = (ContratDataSet) fm.getDataSet(3215501);

        if (!contrat.isOpen()) {
            contrat.open();
        }
        contrat.select("code_client", listFournisseur);
        contrat.first();

        if (contrat.getRowCount() != 0) {
            
            do {
                String tempFournisseur = contrat.getClient();
                if (!fournisseur_compte.containsKey(tempFournisseur)) {
                    String tempCompte = contrat.getString("code_compte");
                    fournisseur_compte.put(tempFournisseur, tempCompte);
                }

            } while (contrat.next());
        }

        contrat.close();

        Map answer = new HashMap();
        
        answer.put("fournisseur", fournisseur_compte);
        answer.put("prestation", listePrestation);
        answer.put("infoprestation", prestation_info);
        answer.put("contrat_fournisseur", contrat_fournisseur);
        answer.put("contrat_modelFacture", contrat_modelFacture);

        return answer;
    }
}
