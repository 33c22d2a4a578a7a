/*
 * Turns a contract's tariff elements and variables into detail lines of an invoice.
 * prepareGeneration can preload the elements and variables of every listed contract into selts and
 * svaria, master-linked to the contract dataset so their current rows follow the current contract;
 * without that step the generators read the contract's own detail datasets. genereLigne first adds
 * the single line built from the price and quantity formulas in params, then one line per priced
 * variable and one combined line for interest and amortisation variables. The billing rate read
 * from the elements sets each line's TAUX_REMISE, and a zero VAT rate on the elements zeroes the
 * VAT fields.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.LocalFindModule;
import megasoft.util.AppliParameters;
import megasoft.util.ArrondiDouble;
import megasoft.util.LocateDataSet;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;

/**
 * Generation des lignes de facture d'un contrat a partir de ses elements de
 * tarif et de ses variables
 */
public class GenerateurFactureContrat implements
		GenerateurLigneFacture {
	
	ArithmeticParser ap;
	

	Fdetailfacture fdf=new Fdetailfacture();
	boolean paiementAvance=true;
	/**
	 * tauxFact is the billed share as a fraction, recomputed by each generator; tauxTva is used as
	 * a flag, set to 1, or to 0 when the elements carry a zero VAT rate.
	 */
	double tauxFact=1,tauxTva=1;
	/**
	 * Both stay null until prepareGeneration runs; while null, the generators fall back to the
	 * contract dataset's own detail datasets.
	 */
	SimpleDataSet svaria,selts;
	
	LocateDataSet  lds,lde;
	
	

	
	/**
	 * Returns null; its effect is to fill svaria and selts. The contract dataset's cursor is saved
	 * and restored so the caller keeps its current contract.
	 */
	public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params) throws Exception{
		
		DataSet cds= (DataSet) params.get("contratdataset");
		svaria=new  SimpleDataSet(lfm, "variablecontrat",false);

		int i=cds.getRow();
		// Rewinds so the collection of contract codes starts from the first contract.
		cds.first();

		List cco=new ArrayList();
		// The collected contract codes restrict both detail selections below.
		SimpleDataSet.addStringSet(cds, "code", cco, -1);
		
		// The link from code to code_contrat makes svaria show only the rows of the contract under
		// the cursor of cds.
		svaria.setMasterLink(new MasterLinkDescriptor(cds, new String []{"code"}, new String[]{"code_contrat"}, false));

		svaria.select("code_contrat", cco);
		svaria.last();
		
		selts= new SimpleDataSet(lfm, "elementscontrat",false);
		selts.setMasterLink(new MasterLinkDescriptor(cds, new String []{"code"}, new String[]{"code_contrat"}, false));
		selts.select("code_contrat", cco);
		selts.last();

		// Restores the saved row, since first() moved the caller's contract cursor.
		cds.goToRow(i);
		
	
		return null;
	 
	}
	
	
	
	 /**
	  * creation des ligne de factures pour les elements de tarif du contrat
	  */
	public QueryDataSet genereLigneElements(FactureDataSet fds, Hashtable params) throws Exception{
			// The parser is created on first use and shared with genereLigneVariable.
			if (ap==null)ap=new ArithmeticParser();	
		DetailFactureDataSet dfds=fds.getDetailFactureDataSet();
		//recuperer le dataset des elements de la formule de tarif
		ContratDataSet cds=(ContratDataSet) params.get("contratdataset");
		

		DataSet elements;
		// Prefers the preloaded selts, whose current row follows the contract, over the contract's
		// own elementscontrat detail.
		elements = (selts!=null)?selts:cds.getDetail("elementscontrat");
		if (!elements.isOpen()) elements.open();
		double trtva=1;
		if (elements.getRowCount()!=0) {
			// Rate and VAT come from the current element row. A rate above 1 is read as a
			// percentage: 80 becomes 0.8, giving TAUX_REMISE 0.2; with no element rows the rate is
			// 1 and the discount 0.
			tauxFact=elements.getDouble("taux_facturation");
			if (tauxFact>1) tauxFact/=100;
			 trtva=elements.getDouble("taux_TVA");
			
			 if (trtva==0) {
				 // A zero VAT rate on the elements zeroes the retained VAT rate on the invoice
				 // header, not on a line.
				 fds.setDouble("TAUX_RETENUE_TVA", 0);
			 }
		} else tauxFact=1;
		
		
		
		
		LocalFindModule lfm=fds.getFm();
		String formuleCout=(String) params.get("formule_prix");
		// Without a price formula no line is produced; like every exit of this method, this
		// returns null.
		if (lfm.estVide(formuleCout)) return null; 
		String formuleQuantite=(String) params.get("formule_qte");
		Operation opcout=null,opqte=null;
		if (!lfm.estVide(formuleQuantite)) {
			// The quantity formula is optional; when it is absent qte stays 0 and becomes 1 below.
			opqte=ap.parse(formuleQuantite);
		}
		String produit=(String) params.get("produit");
		String date_debut=(String) params.get("date_debut");
		String date_fin=(String) params.get("date_fin");
		String parametres=(String) params.get("parametres");
		Hashtable hparams=null;
		// parametres is split on semicolons and the line separator; only its numero entry is used,
		// and it is copied onto the line.
		if (!lfm.estVide(parametres))hparams=AppliParameters.parseParameters(parametres, ";" + System.getProperty("line.separator"));
		
		
		//evaluer formule de tarif(quantite)
		
		String numero=null;
		if (hparams!=null )numero=(String) hparams.get("numero");
		double qte=0;
		
		if (opqte!=null) {
			 // Both formulas are evaluated with the contract dataset as their data source.
			 qte=opqte.getDoubleValue(cds);
		}
		
	
		
		
		
		//evaluer formule de tarif (cout)
		if (!lfm.estVide(formuleCout)) opcout=ap.parse(formuleCout);		
		
		double montant=0;
		//assignation de la valeur a chaque variale
		if (opcout!=null) {
			// The cost formula sees the computed quantity as the variable qte.
			opcout.setVariable("qte", qte);
			montant=opcout.getDoubleValue(cds);
		}
		// A zero amount, like an empty product code further down, yields no line.
		if (montant==0) return null; 
		if (!dfds.isOpen()) dfds.open(); 
		
		

		if (lfm.estVide(produit)) return null;
		

		dfds.insertRow(false);
		
		dfds.setString("CODEPRODUIT", produit);

		// Quantity 0 becomes 1 so the unit price division is defined: an amount of 300 with
		// quantity 3 gives unit price 100, and with no quantity formula the line is 1 at 300.
		if (qte==0) {
			qte=1;
			
		}
		
		dfds.setDouble("QUANTITE", ArrondiDouble.getArrondi(qte));
		if (numero!=null) dfds.setString("numero", numero);
		
		dfds.setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(montant/qte));
		dfds.setDouble("TAUX_REMISE", 1-tauxFact);
		
		dfds.post();
		
		return null;
	}
	
	
	
	
	/**
	 * Adds the element line first, then the variable lines, and returns only the variable
	 * generator's result.
	 */
	public QueryDataSet genereLigne(FactureDataSet fds, Hashtable params) throws Exception{
		genereLigneElements(fds, params);
		return genereLigneVariable(fds, params);
	}
	
	/**
	 * Builds "per. mm/yyyy" from date_fin when paiementAvance is set, else from date_debut. The
	 * chosen date must be non-null, with the year in characters 0 to 3 and the month in 5 and 6,
	 * so "yyyy/mm/dd" gives "per. mm/yyyy".
	 */
	public static String getDescription(Map params,boolean paiementAvance) {
		String desc="per. ";
		String df=(String) params.get("date_debut");
		if (paiementAvance) df=(String) params.get("date_fin");
		desc+=df.substring(5, 7)+"/"+df.substring(0, 4);
		return desc;
	}
	/**
	 * creation des ligne de facture pour les variables du contrat
	 */
	public QueryDataSet genereLigneVariable(FactureDataSet fds, Hashtable params) throws Exception{
		if (ap==null)ap=new ArithmeticParser();	
		DetailFactureDataSet dfds=fds.getDetailFactureDataSet();
		ContratDataSet cds=(ContratDataSet) params.get("contratdataset");
		// Rate and VAT are read here from the contract's own elementscontrat detail, even when
		// selts was preloaded.
		DataSet elements= cds.getDetail("elementscontrat");
		if (!elements.isOpen()) elements.open();
		// Both fields are reset on each call, so values from an earlier contract do not carry
		// over.
		tauxFact=1; tauxTva=1;
		if (elements.getRowCount()!=0) {
			 tauxFact=elements.getDouble("taux_facturation");
			 double tauxTva2=elements.getDouble("taux_TVA");
			
			 if (tauxTva2==0) {
				 tauxTva=0;
			 }
			}
		// Same percentage rule as for the element line: 80 becomes 0.8.
		if (tauxFact>1) tauxFact/=100;
		
		DataSet variable;
		variable = (svaria!=null)?svaria:cds.getDetail("variablecontrat");
		if (!variable.isOpen()) variable.open();
		
		// The do/while below reads the first row before testing anything, so an empty variable set
		// must return here.
		if (variable.getRowCount()==0) return null;
		
		
		
		LocalFindModule lfm=fds.getFm();
		String  formuleCout=null;
		String formuleQuantite=null;
		
		Operation opcout=null,opqte=null;
		
		
		variable.first();
		double montant;
		String produit;
		
		
		//evaluer formule de tarif (cout)
		
		
		double intAmor=0;
		// A continue inside this do/while jumps to variable.next(), so skipped rows still advance
		// the cursor.
		do {
			
		 montant=0;
		  formuleCout=variable.getString("formule_valeur");
		  
		
		if (!lfm.estVide(formuleCout)) {
			produit=variable.getString("zoom_code_49_variable");
			// Variables with no product, or with product 11, 4 or 10, never produce lines.
			if (produit == null || produit.trim().equals("11")||produit.trim().equals("4")||produit.trim().equals("10"))continue;
			// Each variable line has quantity 1, and the cost formula is evaluated with qte set to
			// 1.
			double qte=1;
			
			//assignation de la valeur a chaque variable
			if (!lfm.estVide(formuleCout)) opcout=ap.parse(formuleCout);
			if (opcout!=null) {
				opcout.setVariable("qte", qte);
				montant=opcout.getDoubleValue(cds);
			}

			
			if (montant==0) continue;
			// The detail dataset is opened only once a non-zero amount is found; a non-zero
			// interest and amortisation total therefore implies it is open.
			if (!dfds.isOpen()) dfds.open();
			
			
			//variable de type interet ou amortissement : cumulee dans une seule ligne
			
			if (produit.trim().equals("7")||produit.trim().equals("8")) {
				// Products 7 and 8 are summed instead of posted: amounts 40 and 60 become a single
				// line of 100 after the loop.
				intAmor+=montant;
				continue;
			}
				

			
			dfds.insertRow(false);
			
			dfds.setString("CODEPRODUIT", produit.trim());
			
			

				dfds.setDouble("QUANTITE", qte);
				dfds.setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(montant/qte));
				dfds.setDouble("TAUX_REMISE", 1-tauxFact);
				
				
				// A zero VAT rate on the elements forces the line's TAUXTVA to 0.
				if (tauxTva==0) dfds.setDouble("TAUXTVA", 0);
			
		



			dfds.setString("MEMO_DESCRIPTION", getDescription(params, paiementAvance));
			
			
			dfds.post();
		}
		} while (variable.next());
		//reporter les montants d'amortissement et d interet dans une meme ligne de facture
		
		
			if (intAmor!=0) {
	        		
				
				
				// The combined line uses product 1, quantity 1 and the rounded total as unit
				// price, with the same discount, description and VAT rule as the other lines.
				dfds.insertRow(false);
	        		dfds.setString("CODEPRODUIT", "1");
	        		
					dfds.setDouble("QUANTITE", 1);
				
						
						dfds.setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(intAmor));
						dfds.setDouble("TAUX_REMISE", 1-tauxFact);
						
						
						String date_debut=(String) params.get("date_debut");
						String date_fin=(String) params.get("date_fin");
						
						dfds.setString("MEMO_DESCRIPTION", getDescription(params, paiementAvance));
						
						if (tauxTva==0) dfds.setDouble("TAUXTVA", 0);
					
						
						dfds.post();
					intAmor=0;
					
				
				
	        		
	        		
	        	}
		
		
		return null;
	}
}
