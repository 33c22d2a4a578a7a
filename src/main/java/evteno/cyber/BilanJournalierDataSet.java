/*
 * Turns a daily balance row from the bilanjournalier table into invoices and payments. jbInit
 * resolves the find module first, then builds the query, edit listener, resolver and two detail
 * datasets with this dataset as their master: per-product lines and daily expenses. It also
 * registers a CreateurFacture process. createInvoices is the entry point. It builds product
 * invoices for the first and then the second manager column set, then expense invoices for each
 * manager, and finally flags the row as invoiced in the database and refetches it. Each invoicing
 * method walks a detail dataset's cursor with its events disabled while it writes invoice rows.
 */
package evteno.cyber;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;

import megasoft.search.Categorie;
import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.MemoryManager;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.MainDataModule;

public class BilanJournalierDataSet extends SimpleDataSet{
	   /**
	    * Category code used for setCodeCategorie and setEditors. CODE_RECHERCHE takes the same
	    * value for the key provider, the edit listener and the process registration key.
	    */
	   public static final int CODE_CATEGORIE = 3217523;
	   public static final int CODE_RECHERCHE = CODE_CATEGORIE;    
	    /**
	     * Quoted literal placed in the initial WHERE clause, so the dataset loads only rows whose
	     * code is '-1' until another query is set.
	     */
	    public static final String CODE_IND_EMPTY_REQ = "'-1'";
	    public static final String TABLENAME = "bilanjournalier";
		 /**
		  * Find module that supplies the database and the other datasets. It comes from a
		  * constructor argument, or else from the provider default in jbInit.
		  */
		 LocalFindModule fm;
		UpdaterEditListener iel;
		 /**
		  * Per-product detail lines of the current balance, read by both createDetailInvoices
		  * methods.
		  */
		 DetailBilanJournalierDataSet dbjd;
		 /**
		  * Daily expense lines of the current balance, read by createDepensesInvoices.
		  */
		 DepenseJournaliereDataSet djd;
		
	    /**
	     * Exceptions from jbInit are printed and swallowed, so construction never throws.
	     */
	    public BilanJournalierDataSet() {
	        try {
	            jbInit();
	        } catch (Exception exp) {
	            exp.printStackTrace();
	        }
	    }

	    public BilanJournalierDataSet(DataSet dataset) {
	        try {
	            jbInit();
	        } catch (Exception exp) {
	            exp.printStackTrace();
	        }
	    }

	  
	    public BilanJournalierDataSet(LocalFindModule lfm) {
	        try {
	        	fm = lfm;
	            jbInit();
	        } catch (Exception exp) {
	            exp.printStackTrace();
	        }
	    }
	    
	    /**
	     * fm is assigned before jbInit because jbInit falls back to the provider only when fm is
	     * null. setMaster has an empty body, so the dataset argument has no effect.
	     */
	    public BilanJournalierDataSet(DataSet dataset,LocalFindModule lfm) {
	        try {
	          fm = lfm;
	            jbInit();
	            setMaster(dataset);
	        } catch (Exception exp) {
	            exp.printStackTrace();
	        }
	    }

	    /**
	     * fm is resolved first because the query, the editors, the resolver and both detail
	     * datasets all read its database.
	     */
	    private void jbInit() throws Exception {
	        // A CORRIGER EN VERSION FINALE
	        this.setCodeCategorie(CODE_CATEGORIE);
	       this.debug = true; 
	       if (fm == null)
	    	   fm = (LocalFindModule) FindModuleProvider.getFindModule();
	          this.setQuery(new QueryDescriptor(fm.getDatabase(),
	                  "select * from "+TABLENAME+" where code="
	                  + CODE_IND_EMPTY_REQ, null, true, Load.ALL));
	          DateTextFormatter.setDefaultSep('/');
	          fm.setEditors(this, false, CODE_CATEGORIE, true);
	          
	      	// Keys and edit listener are both built on CODE_RECHERCHE, and the listener is
	      	// attached to every edit of this dataset.
	      	DistributedKeyProvider keys = new DistributedKeyProvider(CODE_RECHERCHE);
	    	iel = new UpdaterEditListener(keys,fm,CODE_RECHERCHE);
	    	this.addEditListener(iel);
	    	
	    	// New rows default to "0" for facture and valide, so createInvoices skips them until
	    	// valide is set to "1".
	    	this.getColumn("facture").setDefault("0");
	    	this.getColumn("valide").setDefault("0");
	    	
	    	// The resolver writes changes back to the find module's database.
	    	QueryResolver qr = new QueryResolver();

	    	qr.setDatabase(fm.getDatabase());
	    	qr.setUpdateMode(2);
	    	this.setResolver(qr);
	    	// Both detail datasets are created with this dataset as master, after its query and
	    	// resolver are in place.
	    	dbjd = new DetailBilanJournalierDataSet(this,fm);	
	    	djd =  new DepenseJournaliereDataSet(this,fm);
	    	// The process is registered only when the find module has no entry under this key, so
	    	// a second instance does not register it again.
	    	if (!fm.hasDataSet(String.valueOf(CODE_RECHERCHE)))
	            fm.setProcesses(new Traitement[] {
	            	new CreateurFacture(this)
	            }, String.valueOf(CODE_RECHERCHE));
	    }
	   
	   /**
	    * Acts on the current row only. It returns silently unless valide is "1" and facture is not
	    * "1". The steps run in order: product invoices for manager 1, product invoices for manager
	    * 2, then one expense invoice per manager column.
	    */
	   public void createInvoices() throws Exception
	   {
		   if (getString("valide").compareTo("1")!=0)
		    	return;
		   
		   // A row already flagged as invoiced is never processed again.
		   if (getString("facture").compareTo("1")==0)
		    	return; 
		  createDetailInvoices1();
		  createDetailInvoices2();
		
		  createDepensesInvoices("code_nomEtPrenomouRS_commercial_gerant1");
		  createDepensesInvoices("code_nomEtPrenomouRS_commercial_gerant2");
		  
		  // The flag is written with a direct SQL update, not through the dataset. refetchRow then
		  // reloads the row, so a repeated call stops at the guard above.
		  PreparedStatement ps = fm.getDatabase().createPreparedStatement("update "+TABLENAME+" set facture='1' where code=?");
		   ps.setString(1, getString("code"));
		   ps.executeUpdate();
		   ps.close();
		   this.refetchRow(this);
		
	   }
	   
	   /**
	    * Same steps as createDetailInvoices1, but on the columns suffixed 2, the second manager,
	    * and the payment label "bilan2". It can produce a purchase invoice for new entries, an
	    * invoice of operation type "6" for quantities sold, and an invoice of type "32" for
	    * bonuses.
	    */
	   public void createDetailInvoices2() throws Exception {
	      FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
	      QueryDataSet qds = dbjd;
	      	      
	      dbjd.open();
	      // Returns before events are disabled, so nothing needs to be re-enabled on this path.
	      if (dbjd.getRowCount()==0)
	    	  return; // c'est bien un garde fou ca
	      dbjd.first();
	      qds.enableDataSetEvents(false);
	      boolean crefact = false;
	      
	      // Stops at the first row with a nonzero nouvelle_entree2 and leaves the cursor there.
	      // The later loop starts from this row, and the rows before it all have zero entries, so
	      // no line is lost.
	      do
	      {
	    	  if (qds.getDouble("nouvelle_entree2")!=0)
	    	  {
	    		  crefact=true;
	    		  break;
	    	  }	  
	      }
	      while (qds.next());
	      if (crefact)
	      {
	    	   fds.open();	      
		      fds.insertRow(false);
		      if (this.debug)
		    	  print(" // on crée une facture d'achat pour le premier reprsentant");
		      final String[] champs = new String[] {
					"DATE_FACTURE",
					"CODE_REPRESENTANT",
					"CODECOMMANDEUR",
					"CODELIVREUR",
					"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
					"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"};
			  
			// The depot comes from the detail row the scan stopped on. The representative comes
			// from the master row.
			final String[] valeurs = new String[] {
					getString("date_jour"),
					getString("code_nomEtPrenomouRS_commercial_gerant2"),
					qds.getString("zoom_code_41_depot"),
					"1020000002",
					"1",
					"1"};

	  		for (int i = 0; i < champs.length; i++) {
	  			fds.setString(champs[i], valeurs[i]);
	  			if (this.debug)
			    	  print(" champ valeur "+champs[i]+" "+valeurs[i]);
	  		}
	      
	  		if (debug)
	  			print(this.getString("code"));

	  		fds.post();
	  		DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
	  		if (!dfds.isOpen())
	  			dfds.open();
	  		
	  		double nentree;
	  		// Emits one line per row with a nonzero new entry, from the current cursor position to
	  		// the last row.
	  		do
	  		{
	  			nentree = qds.getDouble("nouvelle_entree2");
	  			if (nentree!=0)
	  			{
	  				 dfds.insertRow(false);
				      ReadRow.copyTo(new String[]
				                                		 {"zoom_code_14_produit","nouvelle_entree2"}, qds,
				                                		new String[] {"CODEPRODUIT","QUANTITE"}, dfds);
				      double bonus = qds.getDouble("bonus2");
				      // A bonus of 100 or more lowers the unit price instead of adding a line. For
				      // example, entry 500 and bonus 100 give (500-100)/500 = 0.8.
				      if (bonus>=100) //On resoud le problème du bonus
				       dfds.setDouble("MONTANTUNITAIRE",ArrondiDouble.getArrondi((nentree-bonus)/nentree));
				      // A unit price of zero, for example when the bonus equals the entry, is
				      // replaced by 1.0.
				      if (dfds.getDouble("MONTANTUNITAIRE")==0)
				    	  dfds.setDouble("MONTANTUNITAIRE", 1.0);
				     
				      dfds.post();	  				
	  			}
	  		}
	  		while (qds.next());
	  		
	  		// Totals are reported, the invoice is validated and saved, and then the saved total is
	  		// paid automatically on the balance day.
	  		fds.reporter();
		     
		     fds.setString("VALIDE","1");
		     fds.saveFacture();	
		     double montantFacture = dfds.getDouble("TOTAL FACTURE");
		      
		      fds.reglementAuto(montantFacture, getString("date_jour"), "bilan2",null);
	      }
	     
	      // This sales part runs whether or not the purchase invoice was created. These accumulate
	      // creance2 and recouvrement2 across all detail rows.
	      double recouvrement1=0;
	      double creance1 = 0;
	      // Rewinds the cursor, since the previous loop left it on the last row.
	      qds.first();
	      
	      String dateJour = qds.getString("date_jour");
	      String codeDetail = qds.getString("code");
	      String depot = qds.getString("zoom_code_41_depot");
	      if (this.debug)
	    	  print(" datejour et codedetail "+dateJour+" "+codeDetail+" "+depot);
	      final String[] champs = new String[] {
				"DATE_FACTURE",
				"CODE_REPRESENTANT",
				"CODECOMMANDEUR",
				"CODELIVREUR",
				"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
				"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"};
		  
		// The representative here comes from the first detail row's zoom_code_40_gerant2 column,
		// not from the master row.
		String[] valeurs = new String[] {
				dateJour,
				qds.getString("zoom_code_40_gerant2"),
				"1010000001",
				depot,
				"1",
				"6"};
		   fds.insertRow(false);
		   for (int i = 0; i < champs.length; i++) {
				fds.setString(champs[i], valeurs[i]);
				if (this.debug)
			    	  print(" champ valeur "+champs[i]+" "+valeurs[i]);
		   }
		   if (debug)
			   print(this.getString("code"));
		   fds.post();
		   DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
	  		if (!dfds.isOpen())
	  			dfds.open();
	  		
	  		double montantfact = 0;
	  		double qteVendue;
	  		double bonus;
	  		
	  		do
	  		{
	  				creance1 += qds.getDouble("creance2");
	  				recouvrement1 += qds.getDouble("recouvrement2");
	  				  				
	  				 // Quantity sold is stock_final + nouvelle_entree2 + quantite_vendue2 -
	  				 // stock_final2, minus the bonus when it is below 100. Example: 20 + 30 + 0 -
	  				 // 15 - 5 = 30.
	  				 qteVendue = -qds.getDouble("stock_final2") + qds.getDouble("quantite_vendue2")
	  				+ (qds.getDouble("stock_final") + qds.getDouble("nouvelle_entree2"));
	   			    bonus = qds.getDouble("bonus2");
	  				if (bonus<100)
	  					qteVendue -= bonus;
	  				// Zero quantities produce no line, which also keeps the division at 291 from
	  				// dividing by zero.
	  				if (qteVendue!=0)
	  				{
	  					dfds.insertRow(false);
	  					
	  					ReadRow.copyTo(new String[]
	  					                          		 {"zoom_code_14_produit","remise2"}, qds,
	  					                          		new String[] {"CODEPRODUIT","TAUX_REMISE"}, dfds);
	  					
		  				dfds.setDouble("QUANTITE", qteVendue);
		  			     // With no montant2, the line amount comes from the existing unit price.
		  			     // Otherwise the unit price is derived from it: 300 over 30 units gives
		  			     // 10.
		  			     montantfact= qds.getDouble("montant2");
		  				if (montantfact == 0)
		  				{
		  					montantfact = qteVendue * dfds.getDouble("MONTANTUNITAIRE");
		  				}
		  				else
		  				{
		  					dfds.setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(montantfact/qteVendue));
		  				}
		  				// The copied remise2 becomes a ratio of the line amount, so 30 over 300
		  				// gives 0.1. A non-positive amount sets the rate to 0 instead of dividing.
		  				if (montantfact > 0)
		  					dfds.setDouble("TAUX_REMISE",ArrondiDouble.getArrondi(dfds.getDouble("TAUX_REMISE")/montantfact));
		  				else
		  					dfds.setDouble("TAUX_REMISE",0);
		  				
		  				    dfds.post();
	  				}
	  			
	  		}
	  		while (qds.next());
	  		fds.reporter();
	  		
				fds.setString("VALIDE","1");
			if (debug)
				print(fds);
				fds.saveFacture();
				// Pays the saved total minus the summed creances. Example: total 1000 with
				// creances 200 gives an automatic payment of 800.
				montantfact = dfds.getDouble("TOTAL FACTURE") - creance1;
				
				fds.reglementAuto(montantfact, getString("date_jour"), "bilan2", null);
				
			// Recoveries are recorded as a separate payment, and only when their sum is nonzero.
			if (recouvrement1!=0)
				fds.createReglement(recouvrement1, null,"bilan2");
			
			// nouvelle facture en bonus
			 valeurs = new String[] {
						dateJour,
						qds.getString("zoom_code_40_gerant2"),
						"1010000001",
						depot,
						"1",
						"32"};

			  
			   // The bonus invoice is always inserted with the same header fields, changing only
			   // the operation type to "32".
			   fds.insertRow(false);
			   for (int i = 0; i < champs.length; i++) {
					fds.setString(champs[i], valeurs[i]);
					if (this.debug)
				    	  print(" champ valeur "+champs[i]+" "+valeurs[i]);
			   }
			   fds.post();
			   dfds = fds.getDetailFactureDataSet();
		  		if (!dfds.isOpen())
		  			dfds.open();
		  		qds.first();
		  		do
		  		{
		  			 bonus = qds.getDouble("bonus2");
		  			 // Keeps bonuses from 1 up to just below 100. A bonus of 5 gives a 5-unit
		  			 // line. A bonus of 150 was already applied as a price reduction, and values
		  			 // below 1 are ignored.
		  			 if (!(bonus<1 || bonus >=100))
		  			 {
		  				dfds.insertRow(false);				
		  				ReadRow.copyTo(new String[]
			                                                 		 {"zoom_code_14_produit"}, qds,
			                                                		new String[] {"CODEPRODUIT"}, dfds);
					
		  				dfds.setDouble("QUANTITE", bonus);
				      dfds.post();	  				
		  		
		  			 }
		  			  
		  			
		  		}
		  		while (qds.next());
		  		
		  		fds.reporter();
			     
			     fds.setString("VALIDE","1");
				if (debug)
					print(fds);
					fds.saveFacture();
			 
			 
			   qds.enableDataSetEvents(true);
	   }
	     
	   
	   
	   /**
	    * Same steps as createDetailInvoices2, but on the unsuffixed columns, the first manager,
	    * and the payment label "bilan".
	    */
	   public void createDetailInvoices1() throws Exception {
		      FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		      QueryDataSet qds = dbjd;
		      	      
		      dbjd.open();
		      if (dbjd.getRowCount()==0)
		    	  return; // c'est bien un garde fou ca
		      dbjd.first();
		      qds.enableDataSetEvents(false);
		      boolean crefact = false;
		      boolean creBonus = false;
		      do
		      {
		    	  // The scan leaves the cursor on the first row with nonzero Nouvelles_entrees,
		    	  // and the line loop starts from there.
		    	  if (qds.getDouble("Nouvelles_entrees")!=0)
		    	  {
		    		  crefact=true;
		    		  break;
		    	  }	  
		      }
		      while (qds.next());
		      if (crefact)
		      {
		    	   fds.open();	      
			      fds.insertRow(false);
			      if (this.debug)
			    	  print(" // on crée une facture d'achat pour le premier reprsentant");
			      final String[] champs = new String[] {
						"DATE_FACTURE",
						"CODE_REPRESENTANT",
						"CODECOMMANDEUR",
						"CODELIVREUR",
						"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"};
				  
				final String[] valeurs = new String[] {
						getString("date_jour"),
						getString("code_nomEtPrenomouRS_commercial_gerant1"),
						qds.getString("zoom_code_41_depot"),
						"1020000002",
						"1",
						"1"};

		  		for (int i = 0; i < champs.length; i++) {
		  			fds.setString(champs[i], valeurs[i]);
		  			if (this.debug)
				    	  print(" champ valeur "+champs[i]+" "+valeurs[i]);
		  		}
		      
		  		if (debug)
		  			print(this.getString("code"));

		  		fds.post();
		  		DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
		  		if (!dfds.isOpen())
		  			dfds.open();
		  		
		  		double nentree;
		  		do
		  		{
		  			nentree = qds.getDouble("Nouvelles_entrees");
		  			if (nentree!=0)
		  			{
		  				 dfds.insertRow(false);
					      ReadRow.copyTo(new String[]
					                                		 {"zoom_code_14_produit","Nouvelles_entrees"}, qds,
					                                		new String[] {"CODEPRODUIT","QUANTITE"}, dfds);
					      double bonus = qds.getDouble("bonus");
					      // A bonus of 100 or more reduces the unit price as (entry -
					      // bonus)/entry. A positive smaller bonus sets creBonus.
					      if (bonus>=100) //On resoud le problème du bonus
					       dfds.setDouble("MONTANTUNITAIRE",ArrondiDouble.getArrondi((nentree-bonus)/nentree));
					       else if (bonus>0)
					       {
					    	   creBonus = true;
					       }
					      if (dfds.getDouble("MONTANTUNITAIRE")==0)
					    	  dfds.setDouble("MONTANTUNITAIRE", 1.0);
					     
					      dfds.post();	  				
		  			}
		  		}
		  		while (qds.next());
		  		
		  		fds.reporter();
			     
			     fds.setString("VALIDE","1");
			     fds.saveFacture();	
			     double montantFacture = dfds.getDouble("TOTAL FACTURE");
			      
			      fds.reglementAuto(montantFacture, getString("date_jour"), "bilan",null);
		      }
		     
		      double recouvrement1=0;
		      double creance1 = 0;
		      // Rewinds for the sales pass, which always runs.
		      qds.first();
		      
		      String dateJour = qds.getString("date_jour");
		      String codeDetail = qds.getString("code");
		      String depot = qds.getString("zoom_code_41_depot");
		      if (this.debug)
		    	  print(" datejour et codedetail "+dateJour+" "+codeDetail+" "+depot);
		      final String[] champs = new String[] {
					"DATE_FACTURE",
					"CODE_REPRESENTANT",
					"CODECOMMANDEUR",
					"CODELIVREUR",
					"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
					"CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"};
			  
			String[] valeurs = new String[] {
					dateJour,
					qds.getString("zoom_code_40_gerant1"),
					"1010000001",
					depot,
					"1",
					"6"};
			   fds.insertRow(false);
			   for (int i = 0; i < champs.length; i++) {
					fds.setString(champs[i], valeurs[i]);
					if (this.debug)
				    	  print(" champ valeur "+champs[i]+" "+valeurs[i]);
			   }
			   if (debug)
				   print(this.getString("code"));
			   fds.post();
			   DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
		  		if (!dfds.isOpen())
		  			dfds.open();
		  		
		  		double montantfact = 0;
		  		double qteVendue;
		  		double bonus;
		  		
		  		do
		  		{  	
		  			creance1 += qds.getDouble("creance");
		  				recouvrement1 += qds.getDouble("recouvrement");
		  				  				
		  				// Quantity sold is stock_Initial + Nouvelles_entrees + quantite_vendue -
		  				// stock_final, minus the bonus when it is below 100. Example: 10 + 40 + 0
		  				// - 12 - 3 = 35.
		  				qteVendue = -qds.getDouble("stock_final") + qds.getDouble("quantite_vendue")
		  				+ (qds.getDouble("stock_Initial") + qds.getDouble("Nouvelles_entrees"));
		   			    bonus = qds.getDouble("bonus");
		  				if (bonus<100)
		  					qteVendue -= bonus;
		  				if (qteVendue!=0)
		  				{
		  					dfds.insertRow(false);
		  					
		  					ReadRow.copyTo(new String[]
		  					                          		 {"zoom_code_14_produit","remise"}, qds,
		  					                          		new String[] {"CODEPRODUIT","TAUX_REMISE"}, dfds);
		  					
			  				dfds.setDouble("QUANTITE", qteVendue);
			  			     // The montant and remise conversions match createDetailInvoices2: a
			  			     // zero amount keeps the unit price, and a non-positive amount zeroes
			  			     // the rate.
			  			     montantfact= qds.getDouble("montant");
			  				if (montantfact == 0)
			  				{
			  					montantfact = qteVendue * dfds.getDouble("MONTANTUNITAIRE");
			  				}
			  				else
			  				{
			  					dfds.setDouble("MONTANTUNITAIRE", ArrondiDouble.getArrondi(montantfact/qteVendue));
			  				}
			  				if (montantfact > 0)
			  					dfds.setDouble("TAUX_REMISE",ArrondiDouble.getArrondi(dfds.getDouble("TAUX_REMISE")/montantfact));
			  				else
			  					dfds.setDouble("TAUX_REMISE",0);
			  				
			  				    dfds.post();
		  				}
		  			
		  		}
		  		while (qds.next());
		  		fds.reporter();
		  		
					fds.setString("VALIDE","1");
				if (debug)
					print(fds);
					fds.saveFacture();
					// The payment is the invoice total minus the summed creances, and recoveries
					// follow as a separate payment.
					montantfact = dfds.getDouble("TOTAL FACTURE") - creance1;
					
					fds.reglementAuto(montantfact, getString("date_jour"), "bilan",null);
					
				if (recouvrement1!=0)
					fds.createReglement(recouvrement1, null,"bilan");

				// nouvelle facture en bonus
				 valeurs = new String[] {
							dateJour,
							qds.getString("zoom_code_40_gerant1"),
							"1010000001",
							depot,
							"1",
							"32"};

				fds.insertRow(false);
				for (int i = 0; i < champs.length; i++) {
					fds.setString(champs[i], valeurs[i]);
					if (this.debug)
				    	  print(" champ valeur "+champs[i]+" "+valeurs[i]);
			   }
			    fds.post();
			    dfds = fds.getDetailFactureDataSet();
		  		if (!dfds.isOpen())
		  			dfds.open();
		  		// Rewinds again so the bonus pass sees every detail row.
		  		qds.first();
		  		do
		  		{
		  			 bonus = qds.getDouble("bonus");
		  			 if (!(bonus<1 || bonus >=100))
		  			 {
		  				dfds.insertRow(false);
		  				ReadRow.copyTo(new String[]
			                                 		 {"zoom_code_14_produit"}, qds,
			                                		new String[] {"CODEPRODUIT"}, dfds);
					
		  				dfds.setDouble("QUANTITE", bonus);
				        dfds.post();	  				
		  			 }
		  			
		  		}
		  		while (qds.next());
		  		
		  		fds.reporter();
			     
			     fds.setString("VALIDE","1");
				if (debug)
					print(fds);
				   fds.saveFacture();	
		   qds.enableDataSetEvents(true);	
		   }
	   
	   
	   /**
	    * Builds one invoice for the manager whose code is in the column named by colGerant, with a
	    * line for each of that manager's nonzero expenses. No invoice is made when there are no
	    * expense rows or the manager is empty.
	    */
	   public void createDepensesInvoices(final String colGerant) throws Exception {
		      FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		      QueryDataSet qds = djd;
		      
		      qds.open();
		      
		      // Returns before events are disabled.
		      if (qds.getRowCount()==0)
		    	  return;
		      
		      qds.first();
		      qds.enableDataSetEvents(false);
		     
		      fds.open();	      
			      
			  String gerant1 = getString(colGerant);
				 if (fm.estVide(gerant1))
				 {
					  // Events were disabled at the line above, so they are re-enabled before this
					  // early return.
					  qds.enableDataSetEvents(true);
			    	  return;
				 }
				  fds.insertRow(false);
				  fds.setString("DATE_FACTURE", this.getString("date_jour"));
				  fds.setString("CODE_REPRESENTANT", gerant1);
			     // The depot is taken from the first expense row.
			     fds.setString("CODECOMMANDEUR", qds.getString("zoom_code_41_depot"));
			    	  
			    fds.setString("CODELIVREUR", "1020000002");
				
					fds.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","1");

			  		fds.post();
			  		DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
			  		if (!dfds.isOpen())
			  			dfds.open();
			  		// continue inside this do-while jumps to the while condition, so filtered rows
			  		// still advance the cursor.
			  		do
			  		{
			  			// seules les dépenses non nulles du gérant concerné sont facturées
			  			if (qds.getDouble("montant")==0 || 
			  					qds.getString("code_nomEtPrenomouRS_commercial_gerant").compareTo(gerant1)!=0)
			  				continue;
			  			dfds.insertRow(false);
					      // A zero quantity becomes 1, so the whole amount becomes the unit price.
					      // For example, amount 250 with quantity 0 gives price 250, and with
					      // quantity 4 gives 62.5.
					      double qte = qds.getDouble("quantite");
					      if (qte==0)
					    	  qte=1;
					      double pu = ArrondiDouble.getArrondi(qds.getDouble("montant")/qte);
					      
					      
					      dfds.setString("CODEPRODUIT", qds.getString("zoom_code_14_produit"));
					    	  dfds.setDouble("MONTANTUNITAIRE", pu);
					      dfds.setDouble("QUANTITE", qte);
					      dfds.setString("MEMO_DESCRIPTION", qds.getString("memo_commentaires"));
					     
					      dfds.post();	  									
			  		}
			  		while (qds.next());
			  		
			  		fds.reporter();
				     
				     fds.setString("VALIDE","1");
				     fds.saveFacture();	
				     double montantFacture = dfds.getDouble("TOTAL FACTURE");
				      
				      // The payment label follows the column suffix: "bilan2" for a name ending in
				      // "2", otherwise "bilan".
				      fds.reglementAuto(montantFacture, getString("date_jour"), colGerant.endsWith("2")?"bilan2":"bilan",null);
				      qds.enableDataSetEvents(true);
		   
		   }
	   
	   class MyCalcListener implements CalcFieldsListener {

			@Override
			public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag)
					throws DataSetException {
				
			}
	    	
	    }

	   
	   public void doReport() throws Exception
	   {
		
	   }
	   
		/**
		 * Empty body, so the four-argument constructor's call to setMaster changes nothing.
		 */
		public void setMaster(DataSet pere) throws Exception
		{
			
		}
		
	   class MyColumnChangeListener extends ColumnChangeAdapter {


	   	  public void changed(DataSet dataSet, Column column, Variant variant)
	           throws DataSetException {
		   }
	   }
	   
	   /**
	    * Process registered by jbInit. doAction runs createInvoices on the owner's current row and
	    * reports success or the exception to the user.
	    */
	   static class CreateurFacture extends TraitementAdapter
		{
		    private final BilanJournalierDataSet owner;
		    public CreateurFacture(BilanJournalierDataSet owner)
		    {
		        this.owner = owner;
		        setLibelle("Creation de factures");
		        setDescription("Crée les factures associées au bilan sélectionné");
		    }

		    public void doAction(ActionEvent e)
		    {
		        try
		        {
		        	owner.createInvoices();

		        	// Shown after any normal return, including when the guards in createInvoices
		        	// skipped the row.
		        	notifyUser("Felecitations!", "Creation de factures achevee");
		        }
		        catch (Exception exp)
		        {
		            exp.printStackTrace();
		            notifyError("Erreur!", exp);
		        }

		    }
		}
	
	
	// test
	public static void main(String[] args)
	{
		try
		{
			// Test setup: starts the memory manager, and reads the connection URL from a system
			// property that has a default.
			MemoryManager mm = new MemoryManager();
			mm.start();
			final String URL_PARAM = System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost/bdexample?user=root&password=PASSWORD");
			final String LOGIN = "";
			final String PASSWORD = "";
			final String DRIVER = "com.mysql.jdbc.Driver";
			DataDescriptor dd = new DataDescriptor(URL_PARAM, LOGIN, PASSWORD, DRIVER);
			// The descriptor is installed and the main data module built before the default
			// provider is set, so getFindModule below uses this connection.
			LocalFindModule.setDd(dd);
			MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
			FindModuleProvider.setDefaultProvider(MainDataModule
					.getProvider());
			
	    	
			// Logs in as "system" before any dataset is fetched.
			LocalFindModule.verify("system", System.getProperty("evteno.system.password", "PASSWORD"));
			FindModule fm = FindModuleProvider.getFindModule();
			BilanJournalierDataSet pds = (BilanJournalierDataSet) fm
					.getDataSet(Categorie.get(CODE_CATEGORIE));
			
			// The query is replaced so that rows load, and createInvoices then acts on each of them
			// (it passes over the balances not validated or already invoiced).
			pds.setQuery(new QueryDescriptor(fm.getDatabase(),
		                 "select * from "+TABLENAME, null, true, Load.ALL));
			
			// Each createInvoices call acts on the cursor's current row. Rows that are not
			// validated or already invoiced return at once.
			pds.executeQuery();
			do
				pds.createInvoices();
			while (pds.next());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
}
