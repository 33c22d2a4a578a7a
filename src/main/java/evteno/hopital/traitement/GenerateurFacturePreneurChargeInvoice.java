/*
 * Builds supplier invoices for the coverage records of one bordereau of services.
 * getElementPrestation reads a view to collect each contract's supplier and model invoice, each
 * service's product, price and quantity, and each supplier's account. genereLigne then walks the
 * matching coverage rows, creates one invoice per supplier by duplicating the contract's model
 * invoice, and adds a detail line per row. prepareGeneration must run first because it sets the
 * find module both other methods use. Auto-save is off during the run and restored afterwards, and
 * rows that could not be invoiced surface as the first recorded exception once the rest is saved.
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
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fpriseenchargeprestation;

public class GenerateurFacturePreneurChargeInvoice implements GenerateurLigneFacture {
	Dao dao;
	ArithmeticParser ap;
	/**
	 * Set by prepareGeneration; genereLigne and getElementPrestation dereference it, so calling
	 * them first throws NullPointerException.
	 */
	LocalFindModule fm;
	Fdetailfacture fdf = new Fdetailfacture();
	String param_fournisseur;

	public GenerateurFacturePreneurChargeInvoice() {
	}

	/**
	 * Always returns null; the result is the invoices and coverage rows it saves. Reads params for
	 * the bordereau code, "validation" ("true" validates invoices and sets status 2, anything else
	 * sets 1) and an optional bordereau dataset used for the invoice subject.
	 */
	@Override
	public QueryDataSet genereLigne(FactureDataSet facturedataset, Hashtable params) throws Exception {
		String date = AwtUtils.dbToday();
		param_fournisseur = fm.getAppliParameters().getParameter("mserp.fournisseur");

		boolean validation = Boolean.parseBoolean((String) params.get("validation"));
		String codeBordereau = (String) params.get(Fprestation.Bordereau_de_prestations);
		PriseenchargeprestationDataSet prisePrestationDS = (PriseenchargeprestationDataSet) fm.getDataSet(10120);
		if (!prisePrestationDS.isOpen()) {
			prisePrestationDS.open();
		}
		Map eleToList=getElementPrestation(codeBordereau);
		Map<String, Map> prestation_info = (Map<String, Map>) eleToList.get("infoprestation");
		List<String> listCodePrestation =(List<String>)eleToList.get("prestation");
		Map<String,String> fournisseur_compte=(Map<String, String>) eleToList.get("fournisseur");
		Map<String, String> contrat_fournisseur = (Map<String, String>) eleToList.get("contrat_fournisseur");
		Map<String, String> contrat_modelFacture = (Map<String, String>) eleToList.get("contrat_modelFacture");
		Map<String, String> fournisseur_facture = new HashMap<>();
		FonctionGenerationFacture fgf = new FonctionGenerationFacture(fm);
		fgf.deleteFactureSimulationPriseEnCharge(null, listCodePrestation,null);//suppression des factures de simulation existantes
		prisePrestationDS.select(Fpriseenchargeprestation.Prestation, listCodePrestation);
		prisePrestationDS.first();
		// Auto-save is switched off so invoices, lines and coverage rows are written by the
		// explicit saves below; the original flags are put back in the outer finally even when
		// generation fails.
		boolean factureAutoSave = facturedataset.isAutoSave();
		facturedataset.setAutoSave(false);
		DetailFactureDataSet detailFacture = facturedataset.getDetailFactureDataSet();
		detailFacture.open();
		boolean detail_facture_auto_save=detailFacture.isAutoSave();
		detailFacture.setAutoSave(false);

		List<Exception> mapExceptions= new ArrayList<Exception>();// liste des exceptions
		List<String>listFacture=new ArrayList<>();

		try {
		if (prisePrestationDS.getRowCount() != 0) {
			boolean prest_auto_save = prisePrestationDS.isAutoSave();
			prisePrestationDS.setAutoSave(false);
			prisePrestationDS.setAutoValid(false);
			BordereaudeprestationsDataSet bordds= (BordereaudeprestationsDataSet) params.get("bordereaudeprestations");
			try {
				do {
					// Rows are selected by service code only, so coverage already invoiced (status
					// 2) or not in life status 321 can still appear and is skipped; continue in a
					// do-while jumps to next(), so the cursor still advances.
					if ("2".equals(prisePrestationDS.getString(Fprestation.Statut_facturation))
							|| !"321".equals(prisePrestationDS.getString(Fpriseenchargeprestation.Code_statut_vie)))
						continue;
					String codeContrat = prisePrestationDS.getCodeContrat();
					// A contract missing from the map records an exception and the loop goes on;
					// only the first recorded exception is thrown at the end.
					if (!contrat_fournisseur.containsKey(codeContrat)) {
						mapExceptions.add(new Exception(fm.trans("Un contrat n'a pas de fournisseur dans la generation des facture")));
					}else{
						String codeFournisseur=contrat_fournisseur.get(codeContrat);
						String codeFacture;
						// fournisseur_facture holds one invoice per supplier for this run, so rows
						// from two contracts with the same supplier land on the same invoice.
						if (fournisseur_facture.containsKey(codeFournisseur)){
							codeFacture=fournisseur_facture.get(codeFournisseur);
							facturedataset.locateById(codeFacture,false);
						}else {
							if (!fournisseur_compte.containsKey(codeFournisseur)) {
								mapExceptions.add(new Exception(fm.trans("Le fournisseur " + codeFournisseur + " n'a pas de " +
										"compte par consequent ne peut avoir une facture")));
								continue;
							}
							String compteFournisseur = fournisseur_compte.get(codeFournisseur);
							String modelFacture=contrat_modelFacture.get(codeContrat);
							// The contract's model invoice is located and duplicated; the copy
							// becomes the current row, and its CODE identifies the new invoice.
							facturedataset.locateById(modelFacture, true);
							facturedataset.dupliquerFacture("", "0", null, fm.trans("facture du preneur en charge du " + date), null);
							codeFacture=facturedataset.getString("CODE");
							listFacture.add(codeFacture);
							// date and date_echeance are both rebuilt from the same Calendar, so
							// the due date equals the invoice date.
							Calendar cal = AwtUtils.getCalendar(date);
							date = AwtUtils.getDbDate(cal);
							String date_echeance = AwtUtils.getDbDate(cal);
							facturedataset.setString("REFERENCE_FACTURE", codeContrat+"_PCPrest_"+facturedataset.getString("CODE"));
							if (bordds == null)
								facturedataset.setString("memo_objet", fm.trans("Prise en charge de soins medicaux") +" "+ fm.trans("du " + AwtUtils.getJJMMDate(date)));
							else
								facturedataset.setString("memo_objet", fm.trans("Prise en charge") +" "+bordds.getLibelle() + fm.trans(" du " + AwtUtils.getJJMMDate(bordds.getDateBordereau())));
							facturedataset.setString("DATE_FACTURE", date);
							facturedataset.setString("VALIDE", "0");
							facturedataset.setString("DATE_ECHEANCE", date_echeance);
							facturedataset.setString("COMPTE_CLIENT", compteFournisseur);
							facturedataset.setString("CODECOMMANDEUR", codeFournisseur);
							fournisseur_facture.put(codeFournisseur,codeFacture);
							facturedataset.post();
						}
						String codePrestation=prisePrestationDS.getCodePrestation();
						Map<String, Object> mapInfoPrestation = prestation_info.get(codePrestation);

						// Fetched again after locating or creating the invoice so the inserted
						// line belongs to the current invoice.
						detailFacture = facturedataset.getDetailFactureDataSet();
						detailFacture.open();
						detailFacture.insertRow(false);
						// Every selected row's service comes from listCodePrestation, built
						// alongside prestation_info, so the lookup has an entry; the casts unbox
						// the Double values stored there.
						String codeProduit = (String) mapInfoPrestation.get(Fprestation.Produit);
						double prixUnitaire = (double) mapInfoPrestation.get(Fprestation.Prix_unitaire);
						double quantite = (double) mapInfoPrestation.get(Fprestation.Quantite);
						// The rate is accepted as a fraction or a percentage: 80 becomes 0.8 and
						// TAUX_REMISE 0.2, while 0.8 gives the same result directly.
						double taux = prisePrestationDS.getPourcentagePrise();
						if (taux > 1) taux = taux / 100;
						detailFacture.setString("CODEPRODUIT", codeProduit);
						detailFacture.setDouble("QUANTITE", quantite);
						detailFacture.setDouble("MONTANTUNITAIRE", prixUnitaire);
						detailFacture.setDouble("TAUX_REMISE", 1 - taux);
						detailFacture.setString("DATE_PEREMPTION", date);
						detailFacture.setString("code_prestation", codePrestation);
						detailFacture.post();
						prisePrestationDS.setString(Fprestation.Facture, codeFacture);//mettre a jour le code facture sur les priseenchargeprestation mais pas sur les prestation eux memes
						if (validation) {
							prisePrestationDS.setString(Fprestation.Statut_facturation, "2");
						} else
							prisePrestationDS.setString(Fprestation.Statut_facturation, "1");
						prisePrestationDS.post();
					}

				} while (prisePrestationDS.next());
				// All coverage rows are saved in one call after the loop; an exception skips this
				// save and is rethrown after the flags are restored.
				prisePrestationDS.saveChanges();
			}catch(Exception exp){
				throw exp;
			}
			finally{
				prisePrestationDS.setAutoSave(prest_auto_save);
				prisePrestationDS.setAutoValid(true);
			}
			facturedataset.endCreation();
			detailFacture.setAutoSave(detail_facture_auto_save);
			facturedataset.setAutoSave(factureAutoSave);
			facturedataset.saveFacture();
			if(validation){
				// Validation runs while holding the lock on the database object, over each invoice
				// created in this run.
				synchronized (fm.getDatabase()){
				for(String codefact:listFacture){
					facturedataset.locateById(codefact,false);
					facturedataset.valider();
				}}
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
	 * Stores the find module and creates the Dao only once; params are ignored and null is
	 * returned.
	 */
	@Override
	public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params) throws Exception {
		fm = lfm;
		if (dao == null)
			dao = fm.createDao();

		return null;
	}
	String vuepriseenchargeprestation="vuepriseenchargeprestation";
	/**
	 * Selects view rows of the bordereau with status not 2 and life status 321. The first row of a
	 * contract fixes its supplier and model invoice; the first row of a service fixes product,
	 * price and quantity, and service codes keep first-seen order. Suppliers are then matched to
	 * contracts whose code_client is that supplier, the first one's code_compte becoming the
	 * account. Returns a map under keys fournisseur, prestation, infoprestation,
	 * contrat_fournisseur and contrat_modelFacture.
	 */
	public Map getElementPrestation(String codeBordereau) throws  Exception{
		Map<String,String>fournisseur_compte=new HashMap<>();
		SimpleDataSet vuePriseEncharge =new  SimpleDataSet(fm,vuepriseenchargeprestation,false);
		if(!vuePriseEncharge.isOpen()){
			vuePriseEncharge.open();
		}
		LogicalTerm lt = LT.getLogicalTerm("",vuepriseenchargeprestation);
		lt.add(Fprestation.Statut_facturation,"!=","2",vuepriseenchargeprestation);
		lt.add(Fpriseenchargeprestation.Code_statut_vie,"=","321",vuepriseenchargeprestation);
		lt.add(Fprestation.Bordereau_de_prestations,"=",codeBordereau,vuepriseenchargeprestation);
		vuePriseEncharge.select(lt);
		List<String>listFournisseur=new ArrayList<>();
		Map<String,Map>prestation_info=new HashMap<>();
		List<String> listePrestation=new ArrayList<>();
		Map<String,String> contrat_fournisseur=new HashMap<>();//fournisseur du contrat
		Map<String,String> contrat_modelFacture=new HashMap<>();//facture model du contrat
		// The row-count check keeps the do-while from reading a row of an empty result.
		if(vuePriseEncharge.getRowCount()!=0){
			do{
				String codeFourniseur=vuePriseEncharge.getString("code_fournisseur");
				String codePrestation=vuePriseEncharge.getString(Fpriseenchargeprestation.Prestation);
				String codeContrat =vuePriseEncharge.getString(Fpriseenchargeprestation.Contrat);
				String modelFacture=vuePriseEncharge.getString("code_facture_modele");
				if(!contrat_fournisseur.containsKey(codeContrat)){
					contrat_fournisseur.put(codeContrat,codeFourniseur);
					contrat_modelFacture.put(codeContrat,modelFacture);
				}
				if (!prestation_info.containsKey(codePrestation)){
					Map<String, Object> tempMapPrestationEement = new HashMap<>();
					double prixUnitaire =vuePriseEncharge.getDouble(Fprestation.Prix_unitaire);
					String produit =vuePriseEncharge.getString(Fprestation.Produit);
					double quantite =vuePriseEncharge.getDouble(Fprestation.Quantite);
					tempMapPrestationEement.put(Fprestation.Prix_unitaire, prixUnitaire);
					tempMapPrestationEement.put(Fprestation.Produit, produit);
					tempMapPrestationEement.put(Fprestation.Quantite, quantite);
					prestation_info.put(codePrestation,tempMapPrestationEement);
					listePrestation.add(codePrestation);
				}
				if(!listFournisseur.contains(codeFourniseur))
					listFournisseur.add(codeFourniseur);

			}while (vuePriseEncharge.next());
		}
		vuePriseEncharge.close();
		ContratDataSet contrat  = (ContratDataSet)fm.getDataSet(3215501);
		if(!contrat.isOpen()){
			contrat.open();
		}
		// A supplier that is client of no contract gets no account, which genereLigne reports as
		// an exception and skips.
		contrat.select("code_client",listFournisseur);
		contrat.first();
		if(contrat.getRowCount()!=0){
			String tempFournisseur="";
			String tempCompte="";
			do{
				tempFournisseur=contrat.getClient();
				if(!fournisseur_compte.containsKey(tempFournisseur)){
					tempCompte=contrat.getString("code_compte");
					fournisseur_compte.put(tempFournisseur,tempCompte);
				}
			}while (contrat.next());
		}
		contrat.close();
		Map answer=new HashMap<>();
		answer.put("fournisseur",fournisseur_compte);
		answer.put("prestation",listePrestation);
		answer.put("infoprestation",prestation_info);
		answer.put("contrat_fournisseur",contrat_fournisseur);
		answer.put("contrat_modelFacture",contrat_modelFacture);
		return answer;
	}
}
