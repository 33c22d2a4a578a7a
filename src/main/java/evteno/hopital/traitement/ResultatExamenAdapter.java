/*
 * Enters the analysis results for the current prestation. okPerformed takes the prestation dataset
 * and reads its code and product, then calls process. process loads the product's analysis
 * criteria and its label, and builds a ResultatExamenFrame with four fields per criterion:
 * criterion, value, unit and norm. It reads the entered values back from the frame and inserts one
 * detailprestation row per criterion, holding the criterion code, the parsed value and the
 * prestation code. All rows are saved together under a database lock.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JTextField;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.CritereanalyseDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fcritereanalyse;
import evteno.hopital.ffiles.Fdetailprestation;
import evteno.hopital.ffiles.Fproduit;
import evteno.hopital.ui.ResultatExamenFrame;

import evteno.ProduitDataSet;

public class ResultatExamenAdapter extends TraitementAdapter {

	ResultatExamenFrame refr;
	String [] tab_valeur;
	/**
	 * Criterion codes in row order; index k matches the k-th value read from tab_valeur.
	 */
	String [] code_critere;
	PrestationDataSet pds;
	String code_prestation;
	String produit;
	String prestation;
	
	public ResultatExamenAdapter() throws Exception {
		this(null);
	}
	public ResultatExamenAdapter(LocalFindModule fm) throws Exception {
		init(fm);
	}
	public void init(LocalFindModule lfm) {
		if (lfm != null)
			this.fm = lfm;
		setLibelle(trans("Saisir les Resultats"));
		setDescription(trans("Permet de saisir les resultats de l'examen courant"));
		Parametre param1 = new Parametre(prestation);
		Parametre param2 = new Parametre(produit);
		setParametres(new Parametre[] {param1,param2}, true);
	}

	
	public void init(Map params) throws Exception {
		super.init(params);
		init(fm);
	}
	
	public void okPerformed(ActionEvent e) {
		try {
			// Uses the attached dataset, or else the module's dataset for that category.
			pds = (PrestationDataSet) getDataSet();
			if (pds == null)
				pds = (PrestationDataSet) fm.getDataSet(10119);
			
			// If the dataset cannot be opened, the method returns without any message.
			if (!pds.open())		return;
			
			code_prestation = pds.getCode();
			String code_produit = pds.getCodeProduit();
			// A prestation with no product ends silently.
			if(code_produit == null)	return;
			
			process(code_produit,code_prestation);
			notifyUserCorrectProcessEnd();
		} 
		catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);
		}	
	}
	
	public void process(String code_produit,String code_prestation) throws Exception {
		
		String [] title = {"Critere d'Analyse","Valeur","Unite"};
		CritereanalyseDataSet cads = new CritereanalyseDataSet(fm);
		cads.list();
		cads.first();
		// Keeps only the criteria whose product equals code_produit.
		cads.select(new String[] {Fcritereanalyse.Produit},new String[] {"="}, new String[] {code_produit},true);
		
		ProduitDataSet pds = new ProduitDataSet(fm);
		ParameterRow produitParams = new ParameterRow();
		produitParams.addColumn("code", Variant.STRING);
		produitParams.setString("code", code_produit);
		// The product code is bound through the :code parameter rather than written into the SQL.
		pds.setQuery(new QueryDescriptor(fm.getDatabase(),"select libelle from produit where code = :code", produitParams));
		pds.executeQuery();
		if (!pds.isOpen())  pds.open();
		pds.last();
		pds.first();
		String libelle_produit = pds.getString(Fproduit.Libelle);
		// n is the number of criteria left after filtering, and sizes every array below.
		int n = cads.getRowCount();
		code_critere = new String[n];
		// Four fields per criterion, filled in the order criterion, value, unit, norm; with n = 2,
		// the value fields sit at indices 1 and 5.
		JTextField [] tableau = new JTextField [n*4];
		int comp = 0;
		int i=0;
		
		refr = new ResultatExamenFrame(n);
		refr.setTitle(libelle_produit);
		
		// The guard is needed because the do-while would otherwise read a row even when no
		// criterion matched.
		if (n > 0) {
		do {
			code_critere[i] = cads.getCode();
			i++;
			
			String critere = cads.getLibelle();
			tableau[comp] = refr.getCritere1(critere);
			comp++;
			
			tableau [comp] = refr.getValeur1();
			comp++;
			
			
			String unite = cads.getUnites();
			tableau[comp] = refr.getUnite1(unite);
			comp++;
			
			String norme = cads.getNormes();
			tableau [comp] = refr.getNorme1(norme);
			comp++;
			
		} while (cads.next());
		}
		
		refr.addRow(tableau);
		refr.setFooter();
		
		tab_valeur = new String [4*n];
		// The array allocated above is replaced by the frame's own array.
		tab_valeur = refr.gettab_valeur();
		
		SimpleDataSet dpds =  new SimpleDataSet(fm,"detailprestation",false);
		dpds.open();
		boolean auto_save = dpds.isAutoSave();
		// Autosave is switched off so that all rows are written together by saveChanges, then
		// restored after a successful save.
		dpds.setAutoSave(false);
		
		// An empty value array inserts nothing.
		if(tab_valeur.length != 0)
			try {
				
				// m advances four per criterion, so values are read at 1, 5, 9 and so on. This
				// must match the layout returned by gettab_valeur.
				int m =0;
				for (int k=0;k<n;k++) {
					
					dpds.insertRow(false);
					dpds.setString(Fdetailprestation.Critere_analyse, code_critere[k]);
					m++;
					// A blank or non-numeric value throws; the exception is printed and rethrown
					// to okPerformed, which reports it.
					dpds.setDouble(Fdetailprestation.Valeur, Double.valueOf(tab_valeur[m]).doubleValue());
					m++;
					m++;
					m++;
					dpds.setString(Fdetailprestation.Prestation, code_prestation);
					dpds.post();
				}
				
				synchronized (fm.getDatabase()) {
					dpds.saveChanges();
				}
				
				dpds.setAutoSave(auto_save);
				
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
			
		}
		
		/**
		 * Test entry point: it runs process for a fixed product with an empty prestation code, and
		 * closes the session only if an exception occurs.
		 */
		public static void main(String[] args) {
		LocalFindModule lfm = null;
		try {
			lfm = MainClass.getFindModule();
			ResultatExamenAdapter ibe = new ResultatExamenAdapter(lfm);
			ibe.process("1200008480","");
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				lfm.closeSession();
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
	}
	
	
	
}
