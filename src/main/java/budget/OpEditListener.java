/*
 * Guards edits to op rows and prepares the totals that an op adds to its acte, ligne and
 * reception. Adding a row that is already marked valid is refused; other hooks defer to the
 * inherited listener. verifyCredit loads the related acte, ligne and reception rows through
 * parameterised queries and raises each one's Total_ordonnance by the op amount. It gathers them,
 * with the op dataset, in updatedDataSet under one QueryResolver. persistUpdated saves the op
 * dataset by itself only while that array is null.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Facte;
import budget.ffiles.Fligne;
import budget.ffiles.Fop;
import budget.ffiles.Freception;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;

   public  class OpEditListener extends UpdaterEditListener  {
   	
	
	LocalFindModule lfm;
	Set setPoss = null;
	QueryDataSet qdsacte;
	QueryDataSet qdsligne;
	QueryDataSet qdsrecept;
	/**
	 * Non-null once verifyCredit has prepared the related rows; persistUpdated then skips its
	 * normal save.
	 */
	private QueryDataSet[] updatedDataSet;
	public OpEditListener(KeyProvider key, LocalFindModule fim,int codecat) {
		 	  super(key,fim,codecat);
	 		lfm = fim;
	}
    @Override
    
 	public void canceling(DataSet dataSet) throws Exception {
 		super.canceling(dataSet);
 	}
    
    @Override
 	public void updating(DataSet dataSet, ReadWriteRow newRow,
 			ReadRow oldRow) throws Exception {
 		super.updating(dataSet, newRow, oldRow);

 		if(newRow.getString(Fop.Valide).equals("1"))
 		{
 		}
 	}
 	@Override
 	public void inserted(DataSet dataSet) {
 		super.inserted(dataSet);
 		
 	}
 	public void persistUpdated(DataSet dataSet) throws Exception
     {
 		if(updatedDataSet!=null) {
 	        	Thread thrd = Thread.currentThread();
 		}
 		else//save changes normaly
 			{
 			dataSet.saveChanges();
 			} 		
     }
 	
 	@Override
 	public void updated(DataSet dataSet) {
 		super.updated(dataSet);
 		if(this.isAutoSave()==false)
 			return;
 	}
 	
 	@Override
 	public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
 		super.adding(dataSet, newRow);

 		// Creation with Valide set to "1" is rejected, so an op can only become valid through a
 		// later update.
 		if(newRow.getString(Fop.Valide).compareTo("1")==0) {
 			throw  new Exception("Il n'est pas permis de valider l'ordonnance lors de la création");
 		}
 	}
 	@Override
 	public void added(DataSet dataSet) {
 		super.added(dataSet);
 	}
 	

 	@Override
 	public void deleting(DataSet dataSet) throws Exception {
 		super.deleting(dataSet);
 	}
 	private void initupdatedDataSet() {
 		updatedDataSet = null;
 	}
 	/**
 	 * Wraps a code in a one-column ParameterRow whose column name matches the :code placeholder
 	 * used by every query here.
 	 */
 	private ParameterRow codeParameter(String code) {
 		ParameterRow row = new ParameterRow();
 		row.addColumn("code", Variant.STRING);
 		row.setString("code", code);
 		return row;
 	}
 	/**
 	 * Reads the acte code, reception code and op amount from the current row of dsop.
 	 */
 	private void verifyCredit(ReadWriteRow newRow,DataSet dsop)  throws Exception {
 		
 		QueryResolver qr = new QueryResolver();
 		qr.setDatabase(fm.getDatabase());
 		qr.setUpdateMode(3);
 	
 		String codeActe=dsop.getString(Fop.Acte);
 		String coderecpt=dsop.getString(Fop.Reception);
 		double montant_op=dsop.getDouble(Fop.Montant_op);
 		qdsacte = new QueryDataSet();
 		qdsacte.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from acte where code = :code",codeParameter(codeActe),true));
 		 qdsacte.executeQuery();
 		
 		qdsligne= new QueryDataSet();
 		qdsrecept=new QueryDataSet();
 		// The ligne code comes from the acte row, so the acte query has to run before the ligne
 		// query.
 		String codeligne= qdsacte.getString("zoom_code_1010102_ligne");
 		qdsligne.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from ligne where code = :code",codeParameter(codeligne),true));
 		  qdsligne.executeQuery();
 		 qdsrecept.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from reception where code = :code",codeParameter(coderecpt),true));
 		 qdsrecept.executeQuery();
 		double total_ordo1=qdsligne.getDouble(Fligne.Total_ordonnance);
 		double total_ordo2=qdsacte.getDouble(Facte.Total_ordonnance);
 		double total_ordo3=qdsrecept.getDouble(Freception.Total_ordonnance);
 		// These available amounts are taken before the totals are raised, so they exclude the
 		// current op.
 		double disponible_ordo = qdsligne.getDouble(Fligne.Credit_paiement) - total_ordo1;
 		double disponible_acte2 = qdsacte.getDouble("montant_engagement") - total_ordo2 ;
 		double reste_recept = qdsrecept.getDouble(Freception.Montant_facture)- total_ordo3;
 	
 		// Worked example: a ligne Total_ordonnance of 500 and an op amount of 200 become 700. The
 		// acte and reception totals grow by the same 200.
 		qdsligne.setDouble(Fligne.Total_ordonnance,total_ordo1+montant_op);
 		qdsacte.setDouble(Facte.Total_ordonnance,total_ordo2+montant_op);
 		qdsrecept.setDouble(Freception.Total_ordonnance,total_ordo3+montant_op);
 		qdsrecept.setResolver(qr);
 		((QueryDataSet) dsop).setResolver(qr);
 		// Slot order: 0 acte, 1 ligne, 2 op dataset, 3 reception. The reception and op datasets
 		// use resolver qr.
 		updatedDataSet = new QueryDataSet[4];
 		updatedDataSet[0]=qdsacte;
 		updatedDataSet[1]=qdsligne;
 		updatedDataSet[3]=qdsrecept;
 		updatedDataSet[2]=(QueryDataSet)dsop;
 		qdsrecept.setResolver(qr);
 		((QueryDataSet) dsop).setResolver(qr);
 		updatedDataSet = new QueryDataSet[4];
 		updatedDataSet[0]=qdsacte;
 		updatedDataSet[1]=qdsligne;
 		updatedDataSet[3]=qdsrecept;
 		updatedDataSet[2]=(QueryDataSet)dsop;
 	}
 	
 		
 }
