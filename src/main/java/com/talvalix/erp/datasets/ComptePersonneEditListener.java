/*
 * Edit listener for person account rows, built on UpdaterEditListener. On insert it stamps the
 * managing centre from an application parameter. On add, and on update when the person or account
 * nature changes, it builds numero_compte with an AccountNumberCreator chosen through the nature
 * and class data sets. Once the stored row has base_valide "1", updating rejects changes to the
 * base fields and to the account number. Each override does its own work before calling the
 * parent, so the parent sees the final row.
 */
package com.talvalix.erp.datasets;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.talvalix.erp.ffiles.Fcomptepersonne;
import com.talvalix.util.MdalUtils;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.compta.AccountNumberCreator;
import evteno.compta.DefaultAccountNumberCreator;

public class ComptePersonneEditListener extends UpdaterEditListener {
	String[] nonModifiables={"code","code_client"};
	String[] historisables;
	String[] declencheursHisto={"etat_contrat"};
	private boolean histocalc=false,modifCalc=false;
	Dao dao;
	@Override
	public void inserted(DataSet dataSet) throws DataSetException {
		// The parent runs first; the centre value set afterwards overrides anything it put in
		// centre_gestionnaire.
		super.inserted(dataSet);
LocalFindModule lfm=(LocalFindModule)fm;
		dataSet.setString("centre_gestionnaire", lfm.getAppliParameters().getParameter("mdalerp.gestionnairesite"));
	}
	/**
	 * Resolves the creator in steps. nature_compte is looked up in the naturecompte data set to
	 * get classe_createur_numero, and that id in the classejava data set to get
	 * nom_complet_classe. When no class name results, DefaultAccountNumberCreator is used.
	 * Otherwise the class is loaded by reflection, so it needs a public no-argument constructor
	 * and must implement AccountNumberCreator, or the cast fails.
	 */
	private String getNumeroCompte(ReadWriteRow newRow) throws Exception{
AccountNumberCreator anc=null;
String classe=null,parclass;
LocalFindModule lfm=(LocalFindModule)fm;
String natCompte=newRow.getString("nature_compte"),personne=newRow.getString("code_personne");
SimpleDataSet nds=(SimpleDataSet)lfm.getDataSet(Categorie.getCategorieByTable("naturecompte", lfm));
if(!lfm.estVide(natCompte)&&nds.locateById(natCompte, true)) classe=nds.getString("classe_createur_numero");
SimpleDataSet cds=(SimpleDataSet)lfm.getDataSet(Categorie.getCategorieByTable("classejava", lfm));
boolean classeTrouvee=!lfm.estVide(classe)&&cds.locateById(classe, true);
if(classeTrouvee) classe=cds.getString("nom_complet_classe");
if(lfm.estVide(classe)) anc=new DefaultAccountNumberCreator();
else
   anc=(AccountNumberCreator)Class.forName(classe.trim()).newInstance();
// jeu de données des personnes
SimpleDataSet pds=(SimpleDataSet)lfm.getDataSet(3219923);
String nom="";
// With no person, or a person not found, the name passed to the creator stays "".
if(!lfm.estVide(personne)&&pds.locateById(personne, true)) nom=pds.getString("nom");
parclass="";
// The parameters come from the current row of cds, and are read only when the class lookup
// above succeeded.
if(classeTrouvee&&cds.isOpen()&&cds.getRowCount()!=0) parclass=cds.getString("memo_parametres");
Map params=new HashMap();
// Parameter entries are merged first, so the fixed keys lfm, name and nature put next override any
// entries with the same names.
if(!lfm.estVide(parclass)) MdalUtils.mergeParams(parclass, params);
params.put("lfm", lfm);params.put("name", nom);params.put("nature", natCompte);
// The application-wide prefix is used only when the class parameters gave no "prefixe" entry.
if((params.get("prefixe")==null)&& ((lfm.getAppliParameters().getParameter("erp.account.prefixe")!=null))) params.put("prefixe", lfm.getAppliParameters().getParameter("erp.account.prefixe"));
return anc.getNumber(params, 17);
	}
	private void initHistorisable(DataSet dataSet,DataSet historiqueDataSet){
		if(histocalc) return;
LocalFindModule lfm=(LocalFindModule)fm;
String hist=lfm.getAppliParameters().getParameter("mdalerp.contrat.declencheursHisto");
String[] defHist=null;
Hashtable<String,String> defh=new Hashtable<String,String>();
for(int i=0;i<declencheursHisto.length;i++) defh.put(declencheursHisto[i].trim().toLowerCase(),"");
if(!lfm.estVide(hist)){
	  			defHist=hist.split(",");
	  			for(int i=0;i<defHist.length;i++) defh.put(defHist[i].trim().toLowerCase(),"");
	  			declencheursHisto=new String[defh.size()];
	  			Enumeration e=defh.keys();
			  	for(int i=0;e.hasMoreElements();i++) declencheursHisto[i]=(String)e.nextElement();
}
			  
for(int i=0;i<dataSet.getColumnCount();i++){
	try{
	   String tcol=dataSet.getColumn(i).getColumnName();
	   if((tcol.compareToIgnoreCase("code")!=0)      && (historiqueDataSet.getColumn(tcol)!=null))  defh.put(tcol.toLowerCase(),"");
	}
	catch(Exception ig){}
}
defh.remove("etat_contrat".toLowerCase());
historisables=new String[defh.size()];
Enumeration e=defh.keys();
for(int i=0;e.hasMoreElements();i++) historisables[i]=(String)e.nextElement();
histocalc=true;
	 }
	private void initNonModifiables(DataSet dataSet,DataSet historiqueDataSet){
			if(modifCalc) return;
LocalFindModule lfm=(LocalFindModule)fm;
String hist=lfm.getAppliParameters().getParameter("mdalerp.contrat.nonmodifiables");
String[] defHist=null;
Hashtable<String,String> defh=new Hashtable<String,String>();
for(int i=0;i<nonModifiables.length;i++) defh.put(nonModifiables[i].trim().toLowerCase(),"");
if(!lfm.estVide(hist)){
	  			defHist=hist.split(",");
	  			for(int i=0;i<defHist.length;i++) defh.put(defHist[i].trim().toLowerCase(),"");
	  			nonModifiables=new String[defh.size()];
	  			Enumeration e=defh.keys();
			  	for(int i=0;e.hasMoreElements();i++) nonModifiables[i]=(String)e.nextElement();
}
modifCalc=true;
}
Fcomptepersonne fcp=new Fcomptepersonne();	
Set<String> baseFields;
Set<String> setDeclencheursHisto;
String[] sbaseFields;
SimpleDataSet compteDataSet;
/**
 * Builds the locked field list and a set over it; both constructors call this, so the list is
 * ready before any edit event arrives.
 */
private void jbInit() throws Exception {
	sbaseFields=new String[]{"code","code_personne","libelle",
			"nature_compte","numero_compte","numero",
			"base_valide","centre_gestionnaire"};
	baseFields=new HashSet<String>(Arrays.asList(sbaseFields));
}
@Override
public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
	String abv=oldRow.getString("base_valide");
	LocalFindModule lfm=(LocalFindModule)fm;
	// The lock depends on the old row: once base_valide was "1", any base field whose new value
	// differs, compared as typed Variants, aborts the update with a localized message naming the
	// column caption. While setDeclencheursHisto is null, every base field is checked.
	if((baseFields!=null)&&abv.equals("1")){
		for(int i=0; i<sbaseFields.length; i++ ){
			if((setDeclencheursHisto==null)||(!setDeclencheursHisto.contains(sbaseFields[ i].toLowerCase()))){
			   Variant avar=new Variant(oldRow.getColumn(sbaseFields[ i]).getDataType());oldRow.getVariant(sbaseFields[ i],avar );
			   Variant nvar=new Variant(newRow.getColumn(sbaseFields[ i]).getDataType());newRow.getVariant(sbaseFields[ i],nvar );
			   if(!nvar.equals(avar)) throw new Exception(lfm.getDefaultResourceValue("Modification interdite")+" "+dataSet.getColumn(sbaseFields[i]).getCaption());
			}
		}
	}
	
	// Nulls are turned into "" so the equals comparisons below treat a missing value and an empty
	// one alike.
	String npers=newRow.getString("code_personne"); if(npers==null) npers="";
	String apers=oldRow.getString("code_personne"); if(apers==null) apers="";
	String nnat=newRow.getString("nature_compte"); if(nnat==null) nnat="";
	String anat=oldRow.getString("nature_compte");  if(anat==null) anat="";
	String numCompte=newRow.getString("numero_compte");
	String anumcompte=oldRow.getString("numero_compte");  if(anumcompte==null) anumcompte="";
	if(numCompte==null) numCompte="";
	// A new number is built only when the person or the nature changed. For example, a nature
	// change from A to B yields a new number; if the old row had base_valide "1" and that number
	// differs from the stored one, the next check rejects the update.
	if(!npers.equals(apers)||!nnat.equals(anat))  numCompte=getNumeroCompte(newRow);
	if("1".equals(abv)&&!numCompte.equals(anumcompte)) throw new Exception(lfm.getDefaultResourceValue("Modification de numero de compte interdite"));
	// An empty result leaves numero_compte as it came in the new row.
	if(!lfm.estVide(numCompte)) newRow.setString("numero_compte", numCompte);
	super.updating(dataSet, newRow, oldRow);
	}
@Override
public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
	// Unlike updating, adding always asks the creator for a number, whatever the row already
	// holds.
	String numCompte=getNumeroCompte(newRow);
	LocalFindModule lfm=(LocalFindModule)fm;
	if(!lfm.estVide(numCompte)) newRow.setString("numero_compte", numCompte);
	super.adding(dataSet, newRow);
}
public ComptePersonneEditListener(KeyProvider key) throws Exception {
	super(key);
	jbInit();
}
public ComptePersonneEditListener(KeyProvider key, FindModule fim, int codecat) throws Exception {
	// The parent is built before jbInit runs, so fm and the keys are in place before the field
	// lists exist.
	super(key,fim, codecat);
	jbInit();
}

}
