/*
 * Holds the inventory-detail rows of the detailinventaire table as a DataExpress dataset. The
 * constructor picks a find module, then jbInit adds a calculated Ecart column, data editors,
 * listeners, an edit listener with a key provider, a query resolver and required columns.
 * setMaster can then tie the rows to a master whose code matches code_inventaire. The accessors
 * read and write single columns on the current row or on a row passed in, and a read error becomes
 * null or zero. A column listener copies the theoretical inventory stock into the adjusted stock,
 * and the calc listener sets Ecart to adjusted minus real stock. Two methods check whether the
 * parent inventory has Valide equal to "1".
 */
package com.talvalix.erp.datasets;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.ffiles.Fdetailinventaire;
import com.talvalix.erp.ffiles.Finventairestock;
import com.talvalix.erp.valueobject.IDetailinventaire;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 *Classe représentant le dataset de l'entité detailinventaire
**/
public class DetailinventaireDataSet extends  megasoft.util.SimpleDataSet implements IDetailinventaire {

/**
 * Category number used by the constructor, jbInit, setEditors and the key provider;
 * getCodeCategorie, getCategorie and the Categorie.get call in jbInit repeat it as the literals
 * 330004 and "330004", so a change has to be made in every one of these places.
 */
public static final int CODE_CATEGORIE = 330004 ;
public static final int CODE_RECHERCHE = 340004 ;
 /**
  * Quoted form of the same '-1' code that the placeholder query in jbInit filters on.
  */
 public static final String CODE_IND_EMPTY_REQ =  "'-1'"; 
	/**
	 * The SQL strings in jbInit and setMaster spell the table name out literally instead of using
	 * this constant.
	 */
	public static final String TABLENAME ="detailinventaire";



/**
 * Alias of this dataset; each no-argument getter and setter goes through it, so they act on
 * whichever row is current.
 */
DataSet myds=this; 

	/**
	 * Re-exports the find module's colour for required fields, so code that uses this dataset can
	 * reach it without LocalFindModule.
	 */
	public final static Color COULEUR_CHAMP_OBLIGATOIRE =
		LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  /**
   * The three short constructors pass null for the missing master and/or find module to the
   * two-argument constructor.
   */
  public DetailinventaireDataSet() {
		this(null, null);
	}
	public DetailinventaireDataSet(LocalFindModule lfm) {
		this(null, lfm);
	}
	public DetailinventaireDataSet(DataSet ds) {
		this(ds, null);
	}

	/**
	 * fm must be set before jbInit runs, because jbInit opens with fm.getDatabase(); any exception
	 * from jbInit or setMaster is printed and swallowed, so the constructor still returns an
	 * object whose setup may have stopped partway.
	 */
	public DetailinventaireDataSet(DataSet ds, LocalFindModule lfm) {
		super();
                // A find module passed in wins; otherwise the shared one from FindModuleProvider
                // is cast to LocalFindModule.
                if (lfm != null)
			this.fm = lfm;
		else
			this.fm = (LocalFindModule)(FindModuleProvider.getFindModule());
	
	 try {
        jbInit();
// Category lookup by number; its return value is not kept, and the string lookup in jbInit is the
// one whose result gets used.
Categorie.get(CODE_CATEGORIE);
String ccat ="" + CODE_CATEGORIE;
if (!fm.hasDataSet (ccat)) {
fm.setProcesses(new Traitement[0], ccat);
fm.setReports(new Reportable[0], ccat);
}
// The master link is set last, after jbInit has created the columns and listeners; with a null ds
// the placeholder query from jbInit stays in effect.
if (ds!= null)
setMaster(ds);
	  } catch(Exception exp) {
  		exp.printStackTrace();
	  }
	  
  }


  /**
   * Setup order matters: the query must exist before getColumn can find the table columns, the
   * calc column is added before setEditors, and the edit listener and resolver are attached before
   * the required columns are set.
   */
  private void jbInit() throws Exception{
  	setCodeCategorie(CODE_CATEGORIE);
	  // Placeholder query that only returns rows whose code is '-1'; setMaster replaces it when a
	  // master is given.
	  setQuery(new QueryDescriptor(fm.getDatabase(),"select * from detailinventaire where code='-1'", null, true, 0));

 // Called on the formatter class rather than on an instance, so the '/' separator is set for the
 // class as a whole, not only for this dataset.
 DateTextFormatter.setDefaultSep('/');
 
   //Create calculated fields      

      Column colecart = fm.createCalcDoubleColumn(Fdetailinventaire.Ecart);

		 	// Ecart is a calculated double column filled by MyCalcListener; it is added here so
		 	// setEditors, which runs next, sees it too.
		 	addColumn(colecart);
	
          //set up data editors
          fm.setEditors(this,false, CODE_CATEGORIE, true);

    // Only changes to Stock_theorique_inventaire trigger the copy into Stock_theorique_ajuste.
    Column col = getColumn(Fdetailinventaire.Stock_theorique_inventaire);
    // Users cannot edit Valide, and new rows get "0"; the two master-state checks below test the
    // inventory's own Valide column against "1".
    getColumn(Fdetailinventaire.Valide).setEditable(false);
    getColumn(Fdetailinventaire.Valide).setDefault("0");
    col.addColumnChangeListener(new StockInventaireChangeListener());
    		   

	// The calc listener is registered through fm rather than directly on the dataset.
	fm.setCalcFieldsListener (this, new MyCalcListener());

       
          // create default keys. provider
          DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
          // set the event listener for the QueryDataSets
          iel= new UpdaterEditListener(keys1,fm, CODE_CATEGORIE)  ;
          // iel is a field this class inherits; the listener gets keys from a provider created for
          // category 330004.
          this.addEditListener(iel);

          // create query resolver
          QueryResolver qr = new QueryResolver();
          qr.setDatabase(fm.getDatabase());
          qr.setUpdateMode(2);

          // Posted changes go back to the same database the query reads from.
          this.setResolver(qr);

			// Category lookup by string together with fm; the result supplies both the external
			// link and the list of required fields.
			megasoft.search.Categorie c= megasoft.search.Categorie.get ("330004", fm);
			c.createExternalLink (this, fm);

		String[] requis = c.getRequiredFields();
		// A category with no required-field list (null) leaves every column optional.
		if(requis != null)
			fm.setRequiredColumn (this, requis);

}



  /**
   * Computes Ecart = Stock_theorique_ajuste − Stock_reel; for example, adjusted 120 and real 115
   * give 5, and real 130 gives −10.
   */
  class MyCalcListener implements CalcFieldsListener{
  	public void calcFields(ReadRow readRow,
            DataRow dataRow,
            boolean forceCalc) throws DataSetException {

    	// Reads the stored values from readRow and writes only the calculated column in dataRow.
    	dataRow.setDouble (Fdetailinventaire.Ecart, readRow.getDouble  (Fdetailinventaire.Stock_theorique_ajuste) - readRow.getDouble  (Fdetailinventaire.Stock_reel));
  	}
 }





  /**
   * changed has an empty body, so any column this listener is attached to gets no reaction.
   */
  class HeureFinChangeListener extends ColumnChangeAdapter
  {
  	public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException
  	{
  	}
  }


/**
 * Links this dataset to master, matching master column code with detail column code_inventaire by
 * their position in the two arrays.
 */
public  void setMaster (DataSet master) throws java.lang.Exception
{
   String[] masterCols  = {
   "code"
};
   String[] detailCols  = {
   "code_inventaire"
};

// The dataset is closed before its link and query are replaced, and nothing in this method opens
// it again.
this.close();
setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true,true,true));
		// The WHERE clause comes from fm.getQueryCondition for the same column pairs, and master
		// is passed as the parameter row of the query.
		setQuery(new QueryDescriptor(fm.getDatabase(),"select * from detailinventaire where " +  fm.getQueryCondition (masterCols,detailCols), master ));

}
/**
 * Returns a fixed number that matches CODE_CATEGORIE; it does not read any stored value.
 */
public int getCodeCategorie(){
    return 330004;
  }

  public String  getCategorie(){
    return "330004";
  }

  /**
   * Both setters ignore their argument, so the setCodeCategorie call at the start of jbInit
   * changes nothing in this class.
   */
  public void setCategorie(String code){
  		// catégorie fixe : valeur ignorée
  }

  public void setCodeCategorie(int code){
  		// catégorie fixe : valeur ignorée
  }



				/**
				 * Pattern shared by the no-argument getters: read the current row through myds,
				 * and return null on any exception, so a null column and a failed read look the
				 * same to the caller.
				 */
				public String  getCode(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Code );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                /**
                 * Setters, unlike getters, let exceptions reach the caller.
                 */
                public void setCode( String newCode) throws Exception{
          	  myds.setString ( Fdetailinventaire.Code ,newCode);
          }

          /**
           * Overloads that take a ReadRow read any row handed to them, such as the row
           * hasMasterInFinalState receives, and return null when the read throws.
           */
          public String getCode(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Code );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          /**
           * Writes to the given row rather than to the current row of this dataset.
           */
          public void setCode( String newCode, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Code ,newCode);
          }


				/**
				 * Reads the link column that setMaster matches against the master's code.
				 */
				public String  getCodeInventaire(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Code_inventaire );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setCodeInventaire( String newCodeInventaire) throws Exception{
          	  myds.setString ( Fdetailinventaire.Code_inventaire ,newCodeInventaire);
          }

          public String getCodeInventaire(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Code_inventaire );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setCodeInventaire( String newCodeInventaire, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Code_inventaire ,newCodeInventaire);
          }


				/**
				 * The CodeProduit accessors map to the Produit column.
				 */
				public String  getCodeProduit(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Produit );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setCodeProduit( String newProduit) throws Exception{
          	  myds.setString ( Fdetailinventaire.Produit ,newProduit);
          }

          public String getCodeProduit(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Produit );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setCodeProduit( String newProduit, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Produit ,newProduit);
          }


				public String  getCodeLot(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Code_lot );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setCodeLot( String newCodeLot) throws Exception{
          	  myds.setString ( Fdetailinventaire.Code_lot ,newCodeLot);
          }

          public String getCodeLot(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Code_lot );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setCodeLot( String newCodeLot, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Code_lot ,newCodeLot);
          }


				public String  getDatePeremption(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Date_peremption );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setDatePeremption( String newDatePeremption) throws Exception{
          	  myds.setString ( Fdetailinventaire.Date_peremption ,newDatePeremption);
          }

          public String getDatePeremption(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Date_peremption );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setDatePeremption( String newDatePeremption, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Date_peremption ,newDatePeremption);
          }


				/**
				 * Numeric getters return 0.0 on any exception, so a stored real stock of 0 and a
				 * failed read look the same.
				 */
				public double  getStockReel(){
					double tmpV;
					try {
						tmpV=myds.getDouble( Fdetailinventaire.Stock_reel );
					} catch(Exception ig){
						tmpV=0.0;
				}
				return tmpV;
			}

                /**
                 * A new real stock feeds the Ecart calculation as the subtracted term.
                 */
                public void setStockReel( double newStockReel) throws Exception{
          	  myds.setDouble ( Fdetailinventaire.Stock_reel ,newStockReel);
          }

          public double getStockReel(ReadRow ds )
          {
            double tmpV;
                        try {
                            tmpV=ds.getDouble( Fdetailinventaire.Stock_reel );
                        } catch(Exception ig){
                        	tmpV=0.0;
                }
                return tmpV;
                  }

          public void setStockReel( double newStockReel, ReadWriteRow ds) throws Exception
          {
          	  ds.setDouble ( Fdetailinventaire.Stock_reel ,newStockReel);
          }


				/**
				 * Writing this column fires StockInventaireChangeListener, which overwrites
				 * Stock_theorique_ajuste with the same value.
				 */
				public double  getStockTheoriqueInventaire(){
					double tmpV;
					try {
						tmpV=myds.getDouble( Fdetailinventaire.Stock_theorique_inventaire );
					} catch(Exception ig){
						tmpV=0.0;
				}
				return tmpV;
			}

                public void setStockTheoriqueInventaire( double newStockTheoriqueInventaire) throws Exception{
          	  myds.setDouble ( Fdetailinventaire.Stock_theorique_inventaire ,newStockTheoriqueInventaire);
          }

          public double getStockTheoriqueInventaire(ReadRow ds )
          {
            double tmpV;
                        try {
                            tmpV=ds.getDouble( Fdetailinventaire.Stock_theorique_inventaire );
                        } catch(Exception ig){
                        	tmpV=0.0;
                }
                return tmpV;
                  }

          public void setStockTheoriqueInventaire( double newStockTheoriqueInventaire, ReadWriteRow ds) throws Exception
          {
          	  ds.setDouble ( Fdetailinventaire.Stock_theorique_inventaire ,newStockTheoriqueInventaire);
          }


				/**
				 * Adjusted stock: set by the change listener from the inventory stock, or written
				 * directly through these setters.
				 */
				public double  getStockTheoriqueAjuste(){
					double tmpV;
					try {
						tmpV=myds.getDouble( Fdetailinventaire.Stock_theorique_ajuste );
					} catch(Exception ig){
						tmpV=0.0;
				}
				return tmpV;
			}

                /**
                 * A value written here stays only until Stock_theorique_inventaire changes again
                 * and the listener copies over it.
                 */
                public void setStockTheoriqueAjuste( double newStockTheoriqueAjuste) throws Exception{
          	  myds.setDouble ( Fdetailinventaire.Stock_theorique_ajuste ,newStockTheoriqueAjuste);
          }

          public double getStockTheoriqueAjuste(ReadRow ds )
          {
            double tmpV;
                        try {
                            tmpV=ds.getDouble( Fdetailinventaire.Stock_theorique_ajuste );
                        } catch(Exception ig){
                        	tmpV=0.0;
                }
                return tmpV;
                  }

          public void setStockTheoriqueAjuste( double newStockTheoriqueAjuste, ReadWriteRow ds) throws Exception
          {
          	  ds.setDouble ( Fdetailinventaire.Stock_theorique_ajuste ,newStockTheoriqueAjuste);
          }


				public double  getPrixRevientTheorique(){
					double tmpV;
					try {
						tmpV=myds.getDouble( Fdetailinventaire.Prix_revient_theorique );
					} catch(Exception ig){
						tmpV=0.0;
				}
				return tmpV;
			}

                public void setPrixRevientTheorique( double newPrixRevientTheorique) throws Exception{
          	  myds.setDouble ( Fdetailinventaire.Prix_revient_theorique ,newPrixRevientTheorique);
          }

          public double getPrixRevientTheorique(ReadRow ds )
          {
            double tmpV;
                        try {
                            tmpV=ds.getDouble( Fdetailinventaire.Prix_revient_theorique );
                        } catch(Exception ig){
                        	tmpV=0.0;
                }
                return tmpV;
                  }

          public void setPrixRevientTheorique( double newPrixRevientTheorique, ReadWriteRow ds) throws Exception
          {
          	  ds.setDouble ( Fdetailinventaire.Prix_revient_theorique ,newPrixRevientTheorique);
          }


				public double  getPrixRevientInventaire(){
					double tmpV;
					try {
						tmpV=myds.getDouble( Fdetailinventaire.Prix_revient_inventaire );
					} catch(Exception ig){
						tmpV=0.0;
				}
				return tmpV;
			}

                public void setPrixRevientInventaire( double newPrixRevientInventaire) throws Exception{
          	  myds.setDouble ( Fdetailinventaire.Prix_revient_inventaire ,newPrixRevientInventaire);
          }

          public double getPrixRevientInventaire(ReadRow ds )
          {
            double tmpV;
                        try {
                            tmpV=ds.getDouble( Fdetailinventaire.Prix_revient_inventaire );
                        } catch(Exception ig){
                        	tmpV=0.0;
                }
                return tmpV;
                  }

          public void setPrixRevientInventaire( double newPrixRevientInventaire, ReadWriteRow ds) throws Exception
          {
          	  ds.setDouble ( Fdetailinventaire.Prix_revient_inventaire ,newPrixRevientInventaire);
          }


				public double  getPrixRevientAjuste(){
					double tmpV;
					try {
						tmpV=myds.getDouble( Fdetailinventaire.Prix_revient_ajuste );
					} catch(Exception ig){
						tmpV=0.0;
				}
				return tmpV;
			}

                public void setPrixRevientAjuste( double newPrixRevientAjuste) throws Exception{
          	  myds.setDouble ( Fdetailinventaire.Prix_revient_ajuste ,newPrixRevientAjuste);
          }

          public double getPrixRevientAjuste(ReadRow ds )
          {
            double tmpV;
                        try {
                            tmpV=ds.getDouble( Fdetailinventaire.Prix_revient_ajuste );
                        } catch(Exception ig){
                        	tmpV=0.0;
                }
                return tmpV;
                  }

          public void setPrixRevientAjuste( double newPrixRevientAjuste, ReadWriteRow ds) throws Exception
          {
          	  ds.setDouble ( Fdetailinventaire.Prix_revient_ajuste ,newPrixRevientAjuste);
          }


				/**
				 * Valide on a detail row defaults to "0" and cannot be edited through the editors;
				 * the setters still write it directly.
				 */
				public String  getValide(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Valide );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setValide( String newValide) throws Exception{
          	  myds.setString ( Fdetailinventaire.Valide ,newValide);
          }

          public String getValide(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Valide );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setValide( String newValide, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Valide ,newValide);
          }


				/**
				 * Integer getters return 0 on any exception.
				 */
				public int  getCodeCreateur(){
					int tmpV;
					try {
						tmpV=myds.getInt( Fdetailinventaire.Code_createur );
					} catch(Exception ig){
						tmpV=0;
				}
				return tmpV;
			}

                public void setCodeCreateur( int newCodeCreateur) throws Exception{
          	  myds.setInt ( Fdetailinventaire.Code_createur ,newCodeCreateur);
          }

          public int getCodeCreateur(ReadRow ds )
          {
            int tmpV;
                        try {
                            tmpV=ds.getInt( Fdetailinventaire.Code_createur );
                        } catch(Exception ig){
                        	tmpV=0;
                }
                return tmpV;
                  }

          public void setCodeCreateur( int newCodeCreateur, ReadWriteRow ds) throws Exception
          {
          	  ds.setInt ( Fdetailinventaire.Code_createur ,newCodeCreateur);
          }


				public int  getCodeModificateur(){
					int tmpV;
					try {
						tmpV=myds.getInt( Fdetailinventaire.Code_modificateur );
					} catch(Exception ig){
						tmpV=0;
				}
				return tmpV;
			}

                public void setCodeModificateur( int newCodeModificateur) throws Exception{
          	  myds.setInt ( Fdetailinventaire.Code_modificateur ,newCodeModificateur);
          }

          public int getCodeModificateur(ReadRow ds )
          {
            int tmpV;
                        try {
                            tmpV=ds.getInt( Fdetailinventaire.Code_modificateur );
                        } catch(Exception ig){
                        	tmpV=0;
                }
                return tmpV;
                  }

          public void setCodeModificateur( int newCodeModificateur, ReadWriteRow ds) throws Exception
          {
          	  ds.setInt ( Fdetailinventaire.Code_modificateur ,newCodeModificateur);
          }


				public String  getDateCreation(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Date_creation );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setDateCreation( String newDateCreation) throws Exception{
          	  myds.setString ( Fdetailinventaire.Date_creation ,newDateCreation);
          }

          public String getDateCreation(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Date_creation );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setDateCreation( String newDateCreation, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Date_creation ,newDateCreation);
          }


				public String  getDateDerniereMaj(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Date_derniere_maj );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setDateDerniereMaj( String newDateDerniereMaj) throws Exception{
          	  myds.setString ( Fdetailinventaire.Date_derniere_maj ,newDateDerniereMaj);
          }

          public String getDateDerniereMaj(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Date_derniere_maj );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setDateDerniereMaj( String newDateDerniereMaj, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Date_derniere_maj ,newDateDerniereMaj);
          }


				public String  getSignature(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Signature );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setSignature( String newSignature) throws Exception{
          	  myds.setString ( Fdetailinventaire.Signature ,newSignature);
          }

          public String getSignature(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Signature );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setSignature( String newSignature, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Signature ,newSignature);
          }


				/**
				 * Codeobjet is an int column; 0 comes back when the read fails.
				 */
				public int  getCodeobjet(){
					int tmpV;
					try {
						tmpV=myds.getInt( Fdetailinventaire.Codeobjet );
					} catch(Exception ig){
						tmpV=0;
				}
				return tmpV;
			}

                public void setCodeobjet( int newCodeobjet) throws Exception{
          	  myds.setInt ( Fdetailinventaire.Codeobjet ,newCodeobjet);
          }

          public int getCodeobjet(ReadRow ds )
          {
            int tmpV;
                        try {
                            tmpV=ds.getInt( Fdetailinventaire.Codeobjet );
                        } catch(Exception ig){
                        	tmpV=0;
                }
                return tmpV;
                  }

          public void setCodeobjet( int newCodeobjet, ReadWriteRow ds) throws Exception
          {
          	  ds.setInt ( Fdetailinventaire.Codeobjet ,newCodeobjet);
          }


				/**
				 * The CodeStatutVie accessors map to the Statutvie column.
				 */
				public String  getCodeStatutVie(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Statutvie );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setCodeStatutVie( String newCodeStatutVie) throws Exception{
          	  myds.setString ( Fdetailinventaire.Statutvie ,newCodeStatutVie);
          }

          public String getCodeStatutVie(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Statutvie );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setCodeStatutVie( String newCodeStatutVie, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Statutvie ,newCodeStatutVie);
          }


				public String  getMotifStatutVie(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Motif_statut_vie );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setMotifStatutVie( String newMotifStatutVie) throws Exception{
          	  myds.setString ( Fdetailinventaire.Motif_statut_vie ,newMotifStatutVie);
          }

          public String getMotifStatutVie(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Motif_statut_vie );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setMotifStatutVie( String newMotifStatutVie, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Motif_statut_vie ,newMotifStatutVie);
          }


				public String  getDateStatutVie(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Date_statut_vie );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setDateStatutVie( String newDateStatutVie) throws Exception{
          	  myds.setString ( Fdetailinventaire.Date_statut_vie ,newDateStatutVie);
          }

          public String getDateStatutVie(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Date_statut_vie );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setDateStatutVie( String newDateStatutVie, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Date_statut_vie ,newDateStatutVie);
          }


				public String  getHeureStatutVie(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Heure_statut_vie );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setHeureStatutVie( String newHeureStatutVie) throws Exception{
          	  myds.setString ( Fdetailinventaire.Heure_statut_vie ,newHeureStatutVie);
          }

          public String getHeureStatutVie(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Heure_statut_vie );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setHeureStatutVie( String newHeureStatutVie, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Heure_statut_vie ,newHeureStatutVie);
          }


				public String  getCodeCentreGestion(){
					String tmpV;
					try {
						tmpV=myds.getString( Fdetailinventaire.Code_centre_gestion );
					} catch(Exception ig){
						tmpV=null;
				}
				return tmpV;
			}

                public void setCodeCentreGestion( String newCodeCentreGestion) throws Exception{
          	  myds.setString ( Fdetailinventaire.Code_centre_gestion ,newCodeCentreGestion);
          }

          public String getCodeCentreGestion(ReadRow ds )
          {
            String tmpV;
                        try {
                            tmpV=ds.getString( Fdetailinventaire.Code_centre_gestion );
                        } catch(Exception ig){
                        	tmpV=null;
                }
                return tmpV;
                  }

          public void setCodeCentreGestion( String newCodeCentreGestion, ReadWriteRow ds) throws Exception
          {
          	  ds.setString ( Fdetailinventaire.Code_centre_gestion ,newCodeCentreGestion);
          }


				/**
				 * Stored as a double, unlike the date columns, which are handled as strings.
				 */
				public double  getTempsDerniereMaj(){
					double tmpV;
					try {
						tmpV=myds.getDouble( Fdetailinventaire.Temps_derniere_maj );
					} catch(Exception ig){
						tmpV=0.0;
				}
				return tmpV;
			}

                public void setTempsDerniereMaj( double newTempsDerniereMaj) throws Exception{
          	  myds.setDouble ( Fdetailinventaire.Temps_derniere_maj ,newTempsDerniereMaj);
          }

          public double getTempsDerniereMaj(ReadRow ds )
          {
            double tmpV;
                        try {
                            tmpV=ds.getDouble( Fdetailinventaire.Temps_derniere_maj );
                        } catch(Exception ig){
                        	tmpV=0.0;
                }
                return tmpV;
                  }

          public void setTempsDerniereMaj( double newTempsDerniereMaj, ReadWriteRow ds) throws Exception
          {
          	  ds.setDouble ( Fdetailinventaire.Temps_derniere_maj ,newTempsDerniereMaj);
          }


	/**
	 * Keeps the adjusted stock equal to the inventory stock: setting Stock_theorique_inventaire to
	 * 50 sets Stock_theorique_ajuste to 50, and with a real stock of 47 the Ecart calculation then
	 * gives 3.
	 */
	private static class StockInventaireChangeListener extends ColumnChangeAdapter {
		public StockInventaireChangeListener()
		{
            super();
		}

		public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException
		{

				// Uses the dataSet passed to changed, which is the dataset that fired the event.
				dataSet.setDouble(Fdetailinventaire.Stock_theorique_ajuste,dataSet.getDouble(Fdetailinventaire.Stock_theorique_inventaire));
		}
	}


	/**
	 * Always true for this dataset.
	 */
	public boolean isMasterEmbedded() {
		return true;
	}
	
	/**
	 *  Indique si le maître est l'inventaire de la ligne et qu'il est déjà validé.
	 */
	
	public boolean isMasterAndFinalState(DataSet masterDataSet, ReadWriteRow newRow) {
		// True only when all four checks pass, evaluated in order: the master is an
		// InventairestockDataSet, it is open, its Valide is "1", and its code equals the row's
		// code_inventaire. For example, master code "A", Valide "1" and row code_inventaire "A"
		// give true; Valide "0" gives false.
		return  masterDataSet instanceof InventairestockDataSet &&  masterDataSet.isOpen() &&
			masterDataSet.getString(Finventairestock.Valide).equals("1") && 
			masterDataSet.getString(Finventairestock.Code).equals(newRow.getString(Fdetailinventaire.Code_inventaire))	;
	}

	
	/**
	 * Created on first use and then reused, so it stays positioned on the last inventory found.
	 */
	private SimpleDataSet inventaire;

	/**
	 * Unlike isMasterAndFinalState, this looks the inventory up by the row's code in a separate
	 * inventairestock dataset, so it does not depend on which master is attached.
	 */
	public boolean hasMasterInFinalState(ReadWriteRow newRow) throws Exception{
		if(inventaire == null)
			inventaire = new SimpleDataSet( fm, "inventairestock", false,false);

		// The key comes from newRow through getCodeInventaire(newRow).
		// A null or unmatched code leads to the false branch through locateById.
		if(inventaire.locateById (	this.getCodeInventaire ( newRow ), true) == false)
			return false;

    	// Reads the row that locateById just positioned on; Valide "1" means the inventory is in
    	// its final state.
    	return inventaire.getString(Finventairestock.Valide).equals("1");
	}
	
	/**
	 * Names the detail-side column of the link, the same code_inventaire that setMaster uses.
	 */
	public String getMasterColumn () throws Exception{
		return  Fdetailinventaire.Code_inventaire	;
	}

	
}
