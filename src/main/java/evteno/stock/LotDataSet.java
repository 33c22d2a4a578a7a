/*
 * Holds lot records from the "lot" table and adds two calculated text columns, filled for each row
 * from the depot name and the product label. It also adds a marker column for selecting rows and
 * registers two batch processes on the lot category. jbInit connects the query, resolver, edit
 * listener and calc listener to the find module's database. MyCalcListener copies the current
 * row's CODEDEPOT and CODEPRODUIT into shared parameter rows and reruns the two lookup queries.
 * SupprimePerime turns marked, expired, nonzero lots into detail lines of invoices, one invoice
 * per run of consecutive rows from the same depot, and deletes each lot row; MajLot passes its
 * work to LotOperations.
 */
package evteno.stock;

import InterGest.util.Messager;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;

import megasoft.search.CaptionFinder;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

import evteno.FactureDataSet;
import evteno.LotOperations;

public class LotDataSet extends QueryDataSet
{
  
  /**
   * The find-module editors, the key provider, the edit listener and the process registration all
   * use this category code, so they all refer to the same category.
   */
  public static final int CODE_CATEGORIE = 44;
  public static final String TABLE_NAME = "lot";
  Column column1 = new Column();
  Column column2 = new Column();
   LocalFindModule fm;
   CaptionFinder cf1;
   CaptionFinder cf2;


   ParameterRow parameterRow = new ParameterRow();
   ParameterRow parameterRow1 = new ParameterRow();
   ParameterRow parameterRow2 = new ParameterRow();
   QueryDataSet nomCommercialDataSet = new QueryDataSet();
   QueryDataSet nomProduitDataSet = new QueryDataSet();


   /**
    * Exceptions from setup or from process registration are printed and not rethrown, so
    * construction completes even if jbInit stops partway.
    */
   public LotDataSet() throws Exception
   {
      try
      {
      jbInit();
	  Categorie c = Categorie.get(CODE_CATEGORIE);
	  // The processes are inner-class instances bound to this dataset, so their isOpen, first and
	  // deleteRow calls act on this LotDataSet.
	  c.setProcesses(new Traitement[]{new SupprimePerime(), new MajLot()});

      }
      catch (Exception exp)
      {
        exp.printStackTrace();
      }
   }
   

  private void jbInit() throws Exception
  {
	   fm = (LocalFindModule) FindModuleProvider.getFindModule();
	   // Each lookup query gets its own one-column parameter row. MyCalcListener later writes the
	   // current lot's codes into these same rows before it reruns the lookups.
	   final Column col3 = new Column();
	   col3.setColumnName("CODEDEPOT");
	   col3.setDataType(com.borland.dx.dataset.Variant.STRING);
	   Column col4 = new Column();
	   parameterRow1.setColumns(new Column[]{col3});
	   col4.setColumnName("CODEPRODUIT");
	   col4.setDataType(com.borland.dx.dataset.Variant.STRING);
	   parameterRow2.setColumns(new Column[]{col4});
	   nomCommercialDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), "select nom from depot where CODE=:CODEDEPOT", parameterRow1, true, 0));
	   nomProduitDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from produit where code=:CODEPRODUIT", parameterRow2, true, 0));
	   column1 = createCalcStringColumn("NOM_COMMERCIAL");
	   column2 = createCalcStringColumn("LIBELLE_PRODUIT");
	   final Column marque = fm.createMarqueColumn("MARQUE");
	   // The initial query filters on CODEPRODUIT='-1', and setColumns adds the three extra
	   // columns to whatever columns the query returns.
	   setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLE_NAME + " where CODEPRODUIT='-1'"));
	   setColumns(new Column[]
	   { column1, column2, marque });
	   fm.setEditors(this, false,CODE_CATEGORIE, true);
	   // Updates are resolved through a QueryResolver on the same database the queries use.
	   QueryResolver qr = new QueryResolver();
	   qr.setDatabase(fm.getDatabase());
	   qr.setUpdateMode(2);
	   setResolver(qr);
	   DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
	   // The edit listener receives the distributed key provider built for this category.
	   UpdaterEditListener dbe = new UpdaterEditListener(keys, fm, CODE_CATEGORIE);
	   this.addEditListener(dbe);
	   
	   ChangeurLibelleCalcFieldListener clfl =(ChangeurLibelleCalcFieldListener)getCalcFieldsListener();

	   	
	   MyCalcListener cfl = new MyCalcListener();
	    // If a calc listener is already registered, it is cast to ChangeurLibelleCalcFieldListener
	    // and MyCalcListener is chained inside it; otherwise MyCalcListener is registered
	    // directly.
	    if(clfl==null)
	  	   addCalcFieldsListener(cfl);
	    else
	    	clfl.setCustumCalcFieldListener(cfl);
	    
	    fm.addRowFilterListener(this,  new MarqueurFilterRowListener());
  }

  

  /**
   * Builds a string column marked as calculated but does not attach it to the dataset. The caller
   * must include it in setColumns, as jbInit does for NOM_COMMERCIAL and LIBELLE_PRODUIT.
   */
  public Column createCalcStringColumn(String columnName) throws Exception
  {
    Column empNom = new Column();

    empNom.setDataType(Variant.STRING);

    // calculated column
    empNom.setCalcType(1);

    empNom.setColumnName(columnName);

    return empNom;

  }

  /**
   * Fills NOM_COMMERCIAL and LIBELLE_PRODUIT by running one lookup query per column with the row's
   * codes, so each calculated row costs two queries.
   */
  class MyCalcListener implements CalcFieldsListener
  {

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) throws
        DataSetException
    {
      try
      {

    	  // The parameters must be set before refresh or executeQuery, because both lookups read
    	  // them. The first call opens each lookup and later calls refresh it. For example, a lot
    	  // with CODEDEPOT D1 gets the nom of depot D1 in NOM_COMMERCIAL.
    	  parameterRow1.setString("CODEDEPOT", readRow.getString("CODEDEPOT"));
    	  parameterRow2.setString("CODEPRODUIT", readRow.getString("CODEPRODUIT"));

		if (nomCommercialDataSet.isOpen())
		{
			nomCommercialDataSet.refresh();
		}
		else
		{
			nomCommercialDataSet.executeQuery();
		}
		if (nomProduitDataSet.isOpen())
		{
			nomProduitDataSet.refresh();
		}
		else
		{
			nomProduitDataSet.executeQuery();
		}
        String nomcom = nomCommercialDataSet.getString("nom");
        String nomprod = nomProduitDataSet.getString("LIBELLE");
        dataRow.setString("NOM_COMMERCIAL", nomcom);
        dataRow.setString("LIBELLE_PRODUIT", nomprod);
      }
      catch (Exception exp)
      {
    	  exp.printStackTrace();
    	  // Any failure, including one from the lookups, is printed and rethrown as a
    	  // DataSetException that carries only the message text.
    	  throw new DataSetException(exp.getMessage());
      }
    }

  } 
  
  
  /**
   * Batch process that moves expired lots into stock-out invoices. Its Validable ok and cancel
   * handlers do nothing.
   */
  class SupprimePerime  extends TraitementAdapter implements Validable
  {
	  SupprimePerime()
	  {
		  setLibelle("Suppression des produits périmés...");
		  String info = "Vous devez d'abord spécifier les lots à supprimer. Pour cela,"
			+ " selectionnez les grace à la barre de marquage dans la catégorie lot apres avoir fait la requete correspondante."
			+ " Tous les lots ainsi selectionnes sont supprimes par un passage d'enregistrements "
			+ " En sortie transfert vers le stock de code " 
			+ "9000000001"
			+ " qui est le code des stocks perimes. "
			+ " Vous devez donc verifier qu'il existe dans votre table client un commandeur ayant ce code, pour que" 
			+ " l'operation de suppression des lots perimes puisse se réaliser.";
		
		  setDescription(info);

		  
	  }
	  public void doAction(ActionEvent e)
	  {
		try
		{
			// A closed or empty dataset means no lots were queried and marked. In that case the
			// user sees the instructions and nothing is written.
			if (!isOpen()||getRowCount()==0)
			{
				final String info = "Vous devez d'abord spécifier les lots à supprimer. Pour cela,"
						+ " selectionnez les grace à la barre de marquage dans la catégorie lot apres avoir fait la requete correspondante."
						+ " Tous les lots ainsi selectionnes sont supprimes par un passage d'enregistrements "
						+ " En sortie transfert vers le stock de code " 
						+ "9000000001"
						+ " qui est le code des stocks perimes. "
						+ " Vous devez donc verifier qu'il existe dans votre table client un commandeur ayant ce code, pour que" 
						+ " l'operation de suppression des lots perimes puisse se réaliser.";		
				
				Messager.messageDlg("Info!", info, 1);
				return;
			}
			DataSet detail =null;
			String today  = AwtUtils.dbToday();
			// temp holds the depot of the invoice being filled. Starting it at "-1" means the
			// first qualifying row, unless its depot is "-1", starts an invoice.
			String temp="-1";
			FactureDataSet fd=  null ;
			
			first();
			// tosave is true while the current invoice has detail lines that are not yet saved.
			boolean tosave = false;
			do
			{
				double qte = getDouble("QUANTITE");		
				// A row qualifies when it is marked, its DATE_PEREMPTION string is not after
				// today's by String.compareTo, and QUANTITE is nonzero. The comparison is
				// lexicographic, so it follows date order only when both strings use the same
				// year-first layout.
				if (getBoolean("marque") && (getString("DATE_PEREMPTION").compareTo(today)<=0)&&qte!=0)
				// marque donc on traite
				{
					// le reservoir du produit correspondant est depot.
					String depot  = getString("CODEDEPOT");
					
					// on commence une nouvelle facture
					if (depot.compareTo(temp)!=0)
					{
						// le depot change ; 
						if (fd!=null)
						{
							// When the depot changes, the previous invoice is validated and saved
							// along with the lot deletions so far. Example: qualifying rows from
							// depots D1, D1, D2 give one two-line invoice for D1, saved on
							// reaching D2, plus one for D2 saved at the end. Rows ordered D1, D2,
							// D1 give three invoices.
							fd.setString("VALIDE","1");
							fd.saveFacture();
							LotDataSet.this.saveChanges();
							tosave = false;							
						}
						// on oublie pas de repasser a vrai et en plus il faut garder la facture persistante
						if (fd==null)
						{
							// One FactureDataSet is created and opened for the first depot and
							// then reused; each new depot inserts another header row into it.
							fd= new FactureDataSet();
							fd.open();

						}
						detail = fd.getDetailFactureDataSet();
						fd.insertRow(false);
						fd.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","32");
						fd.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE","5");
						fd.setString("code_entrepot",depot);// reservoir initial des produits
						fd.setString("CODELIVREUR",depot);// reservoir initial des produits  simultanement livreur et commandeur 
						fd.setString("CODECOMMANDEUR","9000000001");
						fd.setString("DATE_FACTURE", today);
						fd.setDouble("TAUX_RETENUE_TVA", 0);						
						
						
						// The header is posted before its detail dataset is opened, and each
						// detail line then goes into that header's detail dataset.
						fd.post();
						detail.open();
						
						
						temp = depot;

					}
				
					detail.insertRow(false);
					detail.setString("CODEPRODUIT", getString("CODEPRODUIT"));
					detail.setDouble("QUANTITE", qte);
					detail.post();
					// The lot row is deleted and the deletion posted, but it is not saved until
					// its invoice is saved. The loop does not call next() here, so the next pass
					// reads whichever row the cursor sits on after the deletion.
					LotDataSet.this.deleteRow();
					tosave = true;
					LotDataSet.this.post();										
				}
				else if (!next())
				{
					// Rows that do not qualify only move the cursor forward. On the last row, any
					// pending lines are saved and the loop ends.
					if (tosave)
					{
						fd.setString("VALIDE","1");
						fd.saveFacture();
						LotDataSet.this.saveChanges();
						tosave = false;						
					}

					break;
				}
			} while (getRowCount()>0);
			// This covers the loop ending because the row count reached zero, which happens when
			// every remaining row was deleted and the break path was never taken.
			if (tosave)
			{
				fd.setString("VALIDE","1");
				fd.saveFacture();
				LotDataSet.this.saveChanges();
				tosave = false;											
				
			}

			
		}
		catch (Exception exp)
		{
		 // Errors are printed and shown, and invoices saved for earlier depots stay saved.
		 exp.printStackTrace();	
		 Messager.messageDlg("Erreur Lors de la suppression des lots périmés!", exp.getMessage(), 1);
		}
		
	  }	
	  
	

	  public void okPerformed(ActionEvent e) { }
      public void cancelPerformed(ActionEvent e) { }
      String reverse(String date)
      {
    	  String dbDate = date.substring(6,10)+"/"+date.substring(3,5)+"/"+date.substring(0,2);
    	  return dbDate;
      }
  }
  
  /**
   * Process that delegates to LotOperations.updateLots. Errors are printed and shown in a dialog,
   * not rethrown.
   */
  class MajLot extends TraitementAdapter implements Validable
  {
	  MajLot()
	  {
		  setLibelle("Mise à jour des lots...");
		  setDescription("Met les lots à jour en prenant en compte les diverses opérations qui ont ete effectuées");
	  }
	  public void doAction(ActionEvent e)
	  {
		try
		{
			LotOperations lots = new LotOperations();
			lots.updateLots();
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
			Messager.messageDlg("Erreur Lors de la mise à jour des lots!", exp.getMessage(), 1);
		}
	  }
	  public void okPerformed(ActionEvent e) { }
      public void cancelPerformed(ActionEvent e) { }
  }
}
