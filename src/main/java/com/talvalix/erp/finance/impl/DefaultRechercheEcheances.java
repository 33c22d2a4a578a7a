/*
 * Finds instalments (echeance rows) filtered by a status pattern, either by account or by client
 * through the echeancier and contrat join, and displays them. okPerformed reads two parameters:
 * whether to search by person, and the status. It takes the search key from the current row of the
 * dataset given at construction, runs one of the two searches, then shows the result. Both
 * searches load the EcheanceDataSet that the find module holds for its category, replace it first
 * when it has a master link, and leave it resolvable on table echeance. prepareReglementEcheance
 * then works on that same dataset.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.erp.finance.RechercheEcheances;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.IDataSetFacade;
import megasoft.util.TraitementAdapter;

public class DefaultRechercheEcheances extends TraitementAdapter implements RechercheEcheances {
    
    EcheanceDataSet echeances;
    /**
     * Status is matched with LIKE, so a pattern such as "3%" selects every status starting with 3.
     * Rows come back in date order.
     */
    String queryCompte="select * from echeance where ((code_compte=:compte) and (statut_echeance like :statut)) order by date_echeance";

    /**
     * Reaches the client through the instalment's schedule and the schedule's contract. Unlike the
     * account query, it has no ORDER BY.
     */
    String queryPersonne="select echeance.* from echeance,echeancier,contrat "+
			 "where ((echeance.code_echeancier=echeancier.code) and (echeancier.code_contrat=contrat.code) "+
                         "and  (contrat.code_client=:personne) and (echeance.statut_echeance like :statut))";
    
    QueryDataSet  qdsPers;
    QueryDataSet  qdsCompte;
    ParameterRow prcompte=new ParameterRow();
    ParameterRow prpersonne=new ParameterRow();
    boolean isPersonneDataSet;
        DataSet reglement;

   
        
	public DefaultRechercheEcheances(LocalFindModule lfm,DataSet rds){
            fm=lfm;
            // When the dataset is a PersonneDataSet, its own "code" is the client, and the
            // by-person parameter is ignored.
            isPersonneDataSet=rds instanceof PersonneDataSet;
            this.reglement=rds;
                
                
		Column colCompte = new Column("compte","compte",Variant.STRING);
                Column coStatut = new Column("statut","statut",Variant.STRING);
                // Column order fixes the positions: 0 holds the account and 1 the status, as used
                // by setString in rechercherEcheancesCompte.
                prcompte.setColumns(new Column[]{colCompte,coStatut});
		
                
                Column colPers = new Column("personne","personne",Variant.STRING);     
                Column coStatut2 = new Column("statut","statut",Variant.STRING);
                // Position 0 holds the person and position 1 the status, matching setString in
                // rechercherEcheancesPersonne.
                prpersonne.setColumns(new Column[]{colPers,coStatut2});

                
                QueryDataSet qdsPers=new QueryDataSet();
		qdsPers.setQuery(new QueryDescriptor(lfm.getDatabase(),queryPersonne,prpersonne));
          
                
                QueryDataSet qdsCompte=new QueryDataSet();
		qdsCompte.setQuery(new QueryDescriptor(lfm.getDatabase(),queryCompte,prcompte));
           
                setLibelle(fm.getDefaultResourceValue("recherche_echeances"));
                setDescription("Recheche les echeances selon le compte specifie, ou selon la personne si aucun compte specifie");
              	setParametres(new String[]{"bool_personne","code_libelle_statutecheance_statut"},true);
        }

      public void okPerformed(ActionEvent e) { 
                   boolean findPersonne=getParametersDataSet().getBoolean(0);
                   String statut=getParameterValue(1);
                   // An empty status becomes "3%", which matches any status starting with 3.
                   if(fm.estVide(statut)) statut="3%"; 
                   
			  // The dataset must be open and hold at least one row, because the key is read from
			  // its current row.
			  if( (reglement==null)||!reglement.isOpen() ||  (reglement.getRowCount()==0)){
                                      notifyUser("Info", "Pas de reglement Specifie");
                                      return; 
                          }
                        String cpersonne=null;
                        String ccompte=null;
                  
                        // Key priority: a PersonneDataSet's code, then CODE_CLIENT if by-person
                        // was asked for, else the settlement's client account. If CODE_CLIENT is
                        // null, cpersonne stays null and the account search runs with a null
                        // account. That search throws "compte non specifie".
                        if(isPersonneDataSet) cpersonne=reglement.getString("code");                    
                                           
                         else if(findPersonne)
                              cpersonne=reglement.getString("CODE_CLIENT");
                         else  ccompte=reglement.getString("compte_reglement_client");
                                          
                        try{
                               if(cpersonne!=null)  rechercherEcheancesPersonne(cpersonne,statut);
                               else rechercherEcheancesCompte(ccompte,statut);
                                // Shown only after a successful search; a failure is logged and
                                // reported instead.
                                afficher();
                        }
                          catch(Exception ex){
                              Logger.getLogger(DefaultRechercheEcheances.class.getName()).log(Level.SEVERE, null, ex);
                                notifyError("erreur", ex);
                          }
             
        }

	
     @Override
	public IDataSetFacade rechercherEcheancesCompte(String codeCompte,String statut)  throws Exception{
            
          
		// A null account is refused before any query.
		if(codeCompte==null) throw new Exception("compte non specifie");
		echeances =(EcheanceDataSet) fm.getDataSet(EcheanceDataSet.CODE_CATEGORIE);
		// the instalments searched are those of the account: the detail of the schedules stays theirs,
		// and the search takes a dataset of the category's own
		if (echeances.getMasterLink()!=null) fm.addDataSet(EcheanceDataSet.CODE_CATEGORIE, echeances=new EcheanceDataSet(fm));

                // Filled by position: the account at 0 and the status pattern at 1.
                prcompte.setString(0,codeCompte);
                prcompte.setString(1,statut);

		// Closed before its query is replaced and executed again with the new parameters.
		echeances.close();	
		echeances.setQuery(new QueryDescriptor(fm.getDatabase(),queryCompte,prcompte));
		echeances.executeQuery();
		// The table name and the code row id let edits to the loaded rows be resolved back to the
		// echeance table.
		echeances.setTableName("echeance");
		echeances.setRowId("code",true);
		echeances.setResolvable(true);
		return echeances;
      
	}
	
         @Override
        public IDataSetFacade rechercherEcheancesPersonne(String codePersonne,String statut)  throws Exception{
		// A null person is refused before any query.
		if(codePersonne==null) throw new Exception("personne non specifiee");
		echeances =(EcheanceDataSet) fm.getDataSet(EcheanceDataSet.CODE_CATEGORIE);
		// As in the account search, a dataset with a master link is replaced in the find module by
		// a fresh one before being queried.
		if (echeances.getMasterLink()!=null) fm.addDataSet(EcheanceDataSet.CODE_CATEGORIE, echeances=new EcheanceDataSet(fm));
                // Filled by position: the person at 0 and the status pattern at 1.
                prpersonne.setString(0,codePersonne);
                prpersonne.setString(1,statut);

		echeances.close();	
		echeances.setQuery(new QueryDescriptor(fm.getDatabase(),queryPersonne,prpersonne));
		echeances.executeQuery();
		echeances.setTableName("echeance");
		echeances.setRowId("code",true);
		echeances.setResolvable(true);
		return echeances;
      
	}
	
	/**
	 * Shows whatever dataset the last search left in echeances.
	 */
	void afficher() throws Exception{
		Afficheur aff=Afficheur.getAfficheur(EcheanceDataSet.CODE_CATEGORIE, echeances);
		aff.setVisible(true);
	}
        
        public void prepareReglementEcheance(boolean start) throws Exception{
          // If no search has run yet, falls back to the dataset that the find module holds for the
          // category.
          if(echeances==null) echeances =(EcheanceDataSet) fm.getDataSet(EcheanceDataSet.CODE_CATEGORIE);
          echeances.prepareReglement(start);
        }


    
}
