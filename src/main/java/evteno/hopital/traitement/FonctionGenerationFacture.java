/*
 * Deletes unvalidated invoices generated either for prestations or for prises en charge. Both
 * delete methods select the source rows and collect the distinct invoice codes of rows whose
 * billing status is "1". They then delete detailfacture rows with VALIDE = 0 and facture rows with
 * valide = 0 for those codes. fm must be set through the constructor or init before either method
 * is called. The Dao is created on the first delete and reused.
 */
package evteno.hopital.traitement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fpriseenchargeprestation;

public class FonctionGenerationFacture {
	LocalFindModule fm;
	/**
	 * Created on the first delete that finds invoices, then reused.
	 */
	Dao dao;
//------------------------------------------------------------------------
public FonctionGenerationFacture(){
	
}
//------------------------------------------------------------------------
public FonctionGenerationFacture(LocalFindModule lfm){
	init(lfm);
}
//------------------------------------------------------------------------
public void init(LocalFindModule	lfm){
	init(lfm,null);
}
//------------------------------------------------------------------------
@SuppressWarnings({ "rawtypes", "unused" })
public void init(LocalFindModule	lfm,Map params){
	// A null module leaves any previously set fm in place; params is ignored.
	if (lfm!=null) {
		fm=lfm;
	}
}
//------------------------------------------------------------------------
@SuppressWarnings({ "unchecked", "rawtypes" })
public void deleteFactureSimulationPrestation(String code_borddereau,List listPrestation,Map params) throws Exception{
	SimpleDataSet prestds =new SimpleDataSet(fm, "prestation", false);
	prestds.open();
	
	// With neither a list nor a bordereau, the message is printed and the method returns without
	// deleting; the exception does not reach the caller.
	if (listPrestation==null && fm.estVide(code_borddereau)){
		try{
			throw new Exception(fm.trans("Aucune prestation ou bordereau pour la suppression de facture"));	
		}catch (Exception ex){
			ex.printStackTrace();
			return;
		}
	}
	// A non-empty bordereau code takes precedence; listPrestation is then ignored.
	if (fm.estVide(code_borddereau)){
		prestds.select(Fprestation.Code, listPrestation);
	}else{
		prestds.select(Fprestation.Bordereau_de_prestations, new String[]{code_borddereau});
	}
	if (prestds.getRowCount()==0){
		return;
	}
	String code_facture;
	List<String> listFacture=new ArrayList<String>();
	// The row under the cursor is read first, then next() advances until it returns false.
	do {
		code_facture=prestds.getString(Fprestation.Facture);
		// Status is trimmed and compared ignoring case; repeated codes are skipped. For example,
		// billed rows on invoices F1, F1 and F2 give [F1, F2].
		if (prestds.getString(Fprestation.Statut_facturation).trim().equalsIgnoreCase("1") && !listFacture.contains(code_facture)){
			listFacture.add(code_facture);
		}
	}while(prestds.next());
	if(listFacture.isEmpty()){
		return;
	} 
	//---- maintenant que nous disposons du code facture----
	if (dao==null){
		dao=fm.createDao();
	}
	// Detail rows are removed before the invoice rows their CODEFACTURE refers to. Rows already
	// validated (VALIDE other than 0) are kept in both tables.
	LogicalTerm lt_detfact=LT.getLogicalTerm("", "detailfacture");
	lt_detfact.add(new SetTerm("CODEFACTURE",listFacture,  " in "));
	lt_detfact.add("VALIDE", "=", "0", "detailfacture");
	dao.executeDelete(lt_detfact, "detailfacture", fm.getDatabase());
	LogicalTerm lt_fact=LT.getLogicalTerm("", "facture");
	lt_fact.add(new SetTerm("code",listFacture,  " in "));
	lt_fact.add("valide", "=", "0", "facture");
	dao.executeDelete(lt_fact, "facture", fm.getDatabase());
	
}
//------------------------------------------------------------------------
@SuppressWarnings({ "rawtypes", "unchecked" })
public void deleteFactureSimulationPriseEnCharge(List listPriseEnCharge,List listPrestation,Map params) throws Exception{
	SimpleDataSet priseds=new SimpleDataSet(fm, "priseenchargeprestation", false);
	priseds.open();
	// With both lists null, a message is printed and nothing is deleted.
	if (listPriseEnCharge==null && listPrestation==null){
		try{
			throw new Exception(fm.trans("Aucune prise en charge ou prestation pour la suppression de facture"));	
		}catch (Exception ex){
			ex.printStackTrace();
			return;
		}
	}
	// A prise en charge list takes precedence; listPrestation is used only when that list is null.
	if (listPriseEnCharge==null ){		
		priseds.select(Fpriseenchargeprestation.Prestation, listPrestation); 
	}else{
		priseds.select(Fpriseenchargeprestation.Code,listPriseEnCharge);
	}
	
	if (priseds.getRowCount()==0){
		return;
	}
	String code_facture;
	List<String> listFacture=new ArrayList<String>();
	do {
		// The invoice code is read from Code_facture and kept only when Statut_facturation trims
		// to "1".
		code_facture=priseds.getString(Fpriseenchargeprestation.Code_facture);
		if (priseds.getString(Fpriseenchargeprestation.Statut_facturation).trim().equalsIgnoreCase("1") && !listFacture.contains(code_facture)){
			listFacture.add(code_facture);
		}
	}while(priseds.next());
	if(listFacture.isEmpty()){
		return;
	} 
	//---- maintenant que nous disposons du code facture----
	if (dao==null){
		dao=fm.createDao();
	}
	// The same two deletes as for prestations: unvalidated details first, then unvalidated invoice
	// rows.
	LogicalTerm lt_detfact=LT.getLogicalTerm("", "detailfacture");
	lt_detfact.add(new SetTerm("CODEFACTURE",listFacture,  " in "));
	lt_detfact.add("VALIDE", "=", "0", "detailfacture");
	dao.executeDelete(lt_detfact, "detailfacture", fm.getDatabase());
	LogicalTerm lt_fact=LT.getLogicalTerm("", "facture");
	lt_fact.add(new SetTerm("code",listFacture,  " in "));
	lt_fact.add("valide", "=", "0", "facture");
	dao.executeDelete(lt_fact, "facture", fm.getDatabase());
	
}
//------------------------------------------------------------------------
}
