/*
 * Validates the link between an op and an ordre de paiement and cascades the paid amount to the
 * records it touches. An update that sets Valide to "1" calls beforeValidationSetup, which loads
 * the op and the ordre by code. While the current op row is valid, it adds the link amount to the
 * op, its reception, its acte and its ligne, throwing as soon as any would exceed its ceiling. On
 * success it sets the ordre total and gathers six datasets in datasetToUpdate with a shared
 * resolver. persistUpdated then either clears that prepared state through afterValidationSetup or,
 * when none was prepared, saves the edited dataset.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Facte;
import budget.ffiles.Fligne;
import budget.ffiles.Fop;
import budget.ffiles.Fopordredepaiement;
import budget.ffiles.Fordredepaiement;
import budget.ffiles.Freception;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;

   public  class OpOrdreDePaiementEditListener extends UpdateEditListener  {
	ActeDataSet acteDataset;
		OpDataSet opDataset;
		ReceptionDataSet receptionDataset;
		/**
		 * Filled by beforeValidationSetup with the rows to persist together; persistUpdated treats
		 * a non-null value as the signal to skip the plain save.
		 */
		QueryDataSet[] datasetToUpdate;
		LigneDataSet.MyCalcListener mcalligne;
		ActeDataSet.MyCalcListener mcalacte;
		ReceptionDataSet.MyCalcListener mcaldrecep;
		OpDataSet.MyCalcListener mcalop;
		OrdredepaiementDataSet.MyCalcListener mcalordrepaiement;
		boolean isacteas;
		boolean isreceptionas;
		/**
		 * The link row's amount, added once for each valid op row visited.
		 */
		double montantop;
		double montantdispoligne;
		QueryDataSet qdsop;
		QueryDataSet qdsrecept;
		QueryDataSet qdsacte;
		QueryDataSet qdsligne;
		QueryDataSet qdsordre;
		LocalFindModule lfm;
		Set setPoss = null;
	public OpOrdreDePaiementEditListener(KeyProvider key, LocalFindModule fim,int codecat) {
		 	  super(key,fim,codecat);
	 		lfm = fim;
	}
 	@Override
 	public void updating(DataSet dataSet, ReadWriteRow newRow,
 			ReadRow oldRow) throws Exception {
 		super.updating(dataSet, newRow, oldRow);
 		// A row whose stored Valide is already "1" cannot be changed at all, whatever the new
 		// values are.
 		if(oldRow.getString(Fopordredepaiement.Valide).equals("1")) {
 			throw new DataSetException("modifications d'un enregistrement valide interdites : "+dataSet
 					.getDetails());
 		}
 		// Only a new Valide of "1" triggers the cascade of payment updates.
 		if(newRow.getString(Fopordredepaiement.Valide).equals("1"))
 	     {
 			beforeValidationSetup(dataSet,newRow);
 	     }
 		}
 	@Override
 	public void updated(DataSet dataSet) {
 		super.updated(dataSet);
 		
 	}
 public void persistUpdated(DataSet dataSet) throws Exception
     {
 		// When a validation was prepared, this branch only clears the prepared array through
 		// afterValidationSetup and does not call saveChanges on dataSet.
 		if(datasetToUpdate!=null) {
 	        	Thread thrd = Thread.currentThread();
 			afterValidationSetup();
 		}
 		else//save changes normaly
 			{
 			dataSet.saveChanges();  	}
         		
     }
 	
 	@Override
 	public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
 		super.adding(dataSet, newRow);
 	}
 	@Override
 	public void added(DataSet dataSet) {
 		super.added(dataSet);
 	}	
 	public void initvalues(ReadWriteRow newRow) {
 	}	
 	public void beforeValidationSetup(DataSet dsopordrepaie,ReadWriteRow newRow) throws Exception {
 			// on recupere les valeurs à mettre a jour
 		String codeop =dsopordrepaie.getString(Fopordredepaiement.Op);
 		String codeordre = dsopordrepaie.getString(Fopordredepaiement.Ordredepaiement);
 		
 		QueryResolver qr = new QueryResolver();
 		qr.setDatabase(fm.getDatabase());
 		qr.setUpdateMode(3);
 		qdsop = new QueryDataSet();
 		qdsrecept = new QueryDataSet();
 		qdsacte= new QueryDataSet();
 		qdsligne= new QueryDataSet();
 		qdsordre= new QueryDataSet();
 		double montant_ordre=0;
 		qdsop.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from op where code = :code",codeParameter(codeop),true));
 		qdsop.executeQuery();
 		qdsordre.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from ordredepaiement where code = :code",codeParameter(codeordre),true));
 		 qdsordre.executeQuery();
 		if ( qdsop.getRowCount() > 0)
 		{
 			// Walks op rows while the current one's Valide column holds "1"; the loop also stops
 			// when next() reports no further row.
 			while(qdsop.getString(Fopordredepaiement.Valide).equals("1")){//parcours des op valides
 				// The amount always comes from the link row, so montant_ordre grows by the same
 				// value for each op visited. With one op and an amount of 100, it ends at 100.
 				montantop = dsopordrepaie.getDouble(Fopordredepaiement.Montant);
 				montant_ordre=montant_ordre+montantop;
 				// Each target is checked against its ceiling before it is raised: op paid against
 				// op amount, reception paid against invoiced amount, acte paid against commitment,
 				// ligne payments against provision. Example: op paid 300, op amount 1000 and link
 				// amount 800 give 1100 > 1000, which aborts.
 				if(qdsop.getDouble(Fop.Montant_paye)+montantop<= qdsop.getDouble(Fop.Montant_op))
 				 		{//on additionne le montant
 						qdsop.setDouble(Fop.Montant_paye,qdsop.getDouble(Fop.Montant_paye)+montantop);
 				}
 				else  
 					{ 
 					throw new Exception("impossible de valider: montant superieur au montant de l'ordonance de paiement");
 				}
 			
 				//accedons  a la reception
 				String code_recept = qdsop.getString(Fop.Reception);
 				// Each pass replaces the reception, acte and ligne queries, so after the loop
 				// these datasets hold the rows of the last op processed.
 				qdsrecept.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from reception where code = :code",codeParameter(code_recept),true));
 				qdsrecept.executeQuery();
 				if (qdsrecept.getRowCount() > 0)
 				{
 					if(qdsrecept.getDouble(Freception.Montant_paye)+montantop <= qdsrecept.getDouble(Freception.Montant_facture))
 					{
 						qdsrecept.setDouble(Freception.Montant_paye,qdsrecept.getDouble(Freception.Montant_paye)+montantop);
 					}
 					else
 					{
 						throw new Exception("impossible de valider: montant superieur au montant facture de la reception");
 					}		
 				}	
 				else
 				{
 					throw new Exception("la reception n'est pas trouv"+'\u00E9'+"e");
 				}
 				//acceder a l'acte
 				String code_acte = qdsop.getString(Fop.Acte);
 				qdsacte.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from acte where code = :code",codeParameter(code_acte),true));
 				 qdsacte.executeQuery();

 				if(qdsacte.getDouble(Facte.Montant_paye)+montantop <= qdsacte.getDouble(Facte.Montant_engagement))
 				{
 					qdsacte.setDouble(Facte.Montant_paye,qdsacte.getDouble(Facte.Montant_paye)+montantop);
 				}
 				else
 				{
 					throw new Exception("impossible de valider: montant superieur au montant de l'engagement");

 				}
 				//acceder a la ligne
 				String code_ligne = qdsop.getString(Fop.Ligne);
 				qdsligne.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from ligne where code = :code",codeParameter(code_ligne),true));
 				qdsligne.executeQuery();

 				if(qdsligne.getDouble(Fligne.Paiements)+montantop <= qdsligne.getDouble(Fligne.Provision))
 				{
 					qdsligne.setDouble(Fligne.Paiements,qdsligne.getDouble(Fligne.Paiements)+montantop);
 				}
 				else
 				{
 					throw new Exception("impossible de valider: montant superieur a la provision");
 				}
 				if(qdsop.next()==false)
 				break;
 			}
 			// Checks the row on which the loop stopped; if that op is not valid, the whole
 			// validation is refused.
 			if(!qdsop.getString(Fopordredepaiement.Valide).equals("1"))
 			{
 				throw new Exception("impossible de valider: verifiez que tous les op associes sont valide");
 			}
 			else//on met a jour le montant de l'ordre et les resolveurs
 				{
 				// The ordre total is replaced by the summed amount, not added to its previous
 				// value.
 				qdsordre.setDouble(Fordredepaiement.Montant_ordre,montant_ordre);
 				// Slot order: 0 line, 1 acte, 2 reception, 3 op, 4 link row, 5 ordre. All six share the
 				// resolver qr.
 				datasetToUpdate = new QueryDataSet[6];
 					datasetToUpdate[0]=qdsligne;
 					datasetToUpdate[1]=qdsacte;
 					datasetToUpdate[2]=qdsrecept;
 					datasetToUpdate[3]=qdsop;
 					datasetToUpdate[4]=(QueryDataSet)dsopordrepaie;
 					datasetToUpdate[5]=qdsordre;
 					qdsordre.setResolver(qr);
 					qdsligne.setResolver(qr);
 					qdsop.setResolver(qr);
 					qdsacte.setResolver(qr);
 					qdsrecept.setResolver(qr);
 					((QueryDataSet) dsopordrepaie).setResolver(qr);
 					return;
 				}	
 		}
 		else
 		{
 			// An op code with no matching row ends validation here, before any amount is changed.
 			throw new Exception(" pas de ligne pour l'association de l'op et ordredepaiement");
 		}
 	}
 		
 	public void afterValidationSetup()
 	{			
 		if(this.datasetToUpdate!=null){
 		}
 	// Clearing the array makes the next persistUpdated fall back to saving the dataset directly.
 	this.datasetToUpdate = null;
 	}
 	private ParameterRow codeParameter(String code) {
 		ParameterRow row = new ParameterRow();
 		row.addColumn("code", Variant.STRING);
 		row.setString("code", code);
 		return row;
 	}
 		
 }
