/*
 * Exposes rows of the produitparuniteprestatrice table as a DataExpress dataset with a typed
 * accessor for each column. The constructor takes a find module, either the one passed in or the
 * one from FindModuleProvider. jbInit then uses that module's database and registries to set an
 * initial query, editors, a keyed edit listener, a QueryResolver and the required columns.
 * setMaster can later point the query at a master dataset. Each column has four accessors: a
 * getter and a setter on this dataset's current row, and a pair that work on any row passed in.
 * String getters return null and int getters return 0 when the read throws.
 */
package evteno.hopital.dataset;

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
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fproduitparuniteprestatrice;
import evteno.hopital.interfaces.IProduitparuniteprestatrice;


public class ProduitparuniteprestatriceDataSet extends SimpleDataSet implements IProduitparuniteprestatrice {

	/**
	 * Keys the category, the editors, the distributed keys and the find-module registration. Its
	 * string form "10219" is the id used for the module's process and report lists.
	 */
	public static final int CODE_CATEGORIE=10219;
	public static final int CODE_RECHERCHE= 20219;
    /**
     * A quoted SQL literal placed after "code=" in the initial query, which gives "select * from
     * produitparuniteprestatrice where code='-1'".
     */
    public static final String CODE_IND_EMPTY_REQ="'-1'";
	public static final String TABLENAME="produitparuniteprestatrice";
	/**
	 * An alias of this dataset. The accessors without a row parameter read and write through it,
	 * so they act on this dataset's current row.
	 */
	DataSet myds = this;


		 public static final Color COULEUR_CHAMP_OBLIGATOIRE=LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
	         Table table;
		

  /**
   * Passing null for both arguments makes the constructor fetch the shared find module and skip
   * the master link.
   */
  public ProduitparuniteprestatriceDataSet(){
            this(null,null);
	    }
        public ProduitparuniteprestatriceDataSet(LocalFindModule lfm){
	    this(null,lfm);

	    }
        public ProduitparuniteprestatriceDataSet(DataSet ds){
	    this(ds,null);

	    }

/**
 * The master link is attached only after jbInit, so setMaster replaces the initial query that
 * jbInit sets. A null ds leaves the dataset on that initial query.
 */
public ProduitparuniteprestatriceDataSet(DataSet ds,LocalFindModule lfm) {

		// A module passed in takes priority. Otherwise the provider's module is cast, and a module
		// of another type would throw ClassCastException here, before the try block.
		if(lfm!=null)fm=lfm;
		else
	      fm=(LocalFindModule)FindModuleProvider.getFindModule();

    // Any failure here is passed on to the caller as an unchecked exception, so no dataset is
    // returned without its query, resolver or master link.
    try {
      jbInit();
		Categorie.get(CODE_CATEGORIE);
		String ccat=""+CODE_CATEGORIE;
             // Empty process and report lists are registered only when the module has no dataset
             // yet for "10219". Lists that already exist for the category are left untouched.
             if(!fm.hasDataSet(ccat))
             {
              fm.setProcesses(new Traitement[0],""+CODE_CATEGORIE);
              fm.setReports(new Reportable[0],""+CODE_CATEGORIE);
		     }
             if (ds!=null) {
		       setMaster(ds);
            }

    } catch(Exception exp) {
      throw new RuntimeException(exp);
    }
  }

  /**
   * Runs once from the constructor after fm is assigned. Every step here reads fm, so calling this
   * before fm is set would hit a null module.
   */
  private void jbInit() throws Exception {

		setCodeCategorie(CODE_CATEGORIE);
		setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ , null, true, 0));
		// This is called on the class, so the separator is a shared default rather than a setting
		// held by this dataset.
		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this,false,CODE_CATEGORIE,true);
	      // Keys come from a provider built for this category. They go to the UpdaterEditListener,
	      // which is kept in the inherited iel field and registered for edits on this dataset.
	      DistributedKeyProvider keys= new DistributedKeyProvider(CODE_CATEGORIE);
		iel=new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
		addEditListener(iel);

		// Rows changed in this dataset are saved through this resolver, against the same database
		// that the query reads from.
		QueryResolver qr= new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);
		// The category is looked up again, this time with the module, to create its external link
		// on this dataset and to supply the required fields.
		Categorie c=Categorie.get(CODE_CATEGORIE+"",fm);
		c.createExternalLink(this,fm);

			{
			String[] requis= c.getRequiredFields();
		// A null list leaves the required columns as they were.
		if(requis!=null)
			fm.setRequiredColumn(this,requis);
		}




    }

	class MyCalcListener implements CalcFieldsListener {
		public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) throws DataSetException {
		}
	}

	class HeureFinChangeListener extends ColumnChangeAdapter {
		public void changed(DataSet dataSet, Column column, Variant oldValue) throws DataSetException {
		}
	}

/**
 * Closes the dataset first, so the new master link and query take effect the next time it opens.
 * The same two column arrays feed both the MasterLinkDescriptor and
 * LocalFindModule.getQueryCondition, which keeps the link and the where clause in step. Passing
 * master as the QueryDescriptor's parameter row lets the query draw its values from the master's
 * current row.
 */
public void setMaster(DataSet master) throws Exception {
	    String[] masterCols= new String[] {};
	    String[] detailKeys= new String[] {};

	    close();
	    setMasterLink(new MasterLinkDescriptor(master,masterCols,detailKeys,true, true, true));
	    Database database=fm.getDatabase();
        String query="select * from "+TABLENAME+" where "+LocalFindModule.getQueryCondition(masterCols,detailKeys);
	    setQuery(new QueryDescriptor(database, query,master));
	  }








    public int getCodeCategorie() {
      return CODE_CATEGORIE;
    }

	 /**
	  * Returns the category constant as text, "10219", while getCodeCategorie returns it as the
	  * int 10219.
	  */
	 public String getCategorie() {
		return ""+CODE_CATEGORIE;
	  }

	  public void setCategorie(String categorie) {

	  }


  public void setCodeCategorie(int code) {


  }




  /**
   * Any exception from the read is swallowed and null is returned. A null result can therefore
   * come from an empty column or from a failed read.
   */
  public String getCode() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Code);
	    }catch(Exception e) {
		return null;
		}
   }

   /**
    * Setters catch nothing, so a failed write propagates to the caller.
    */
   public void setCode (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Code, temp);
	}

  /**
   * The parameter named myds shadows the field, so this reads the row passed in. That row can
   * belong to any dataset that has a column with this name.
   */
  public String getCode (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Code);
	    }catch(Exception e) {
		return null;
		}
   }

   /**
    * Writes into the given row instead of this dataset's current row, again because the parameter
    * shadows the field.
    */
   public void setCode (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Code , temp);
  }



  /**
   * Reads the column named by Fproduitparuniteprestatrice.Produit, even though the accessor name
   * says CodeProduit.
   */
  public String getCodeProduit() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Produit);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeProduit (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Produit, temp);
	}

  public String getCodeProduit (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Produit);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeProduit (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Produit , temp);
  }



  /**
   * Maps to the Unite column constant, in the same way that CodeProduit maps to Produit.
   */
  public String getCodeUnite() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Unite);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeUnite (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Unite, temp);
	}

  public String getCodeUnite (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Unite);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeUnite (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Unite , temp);
  }



  /**
   * Dates are read and written as strings, not as date values, so the text is passed through
   * exactly as the column holds it.
   */
  public String getDateCreation() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Date_creation);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setDateCreation (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Date_creation, temp);
	}

  public String getDateCreation (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Date_creation);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setDateCreation (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Date_creation , temp);
  }



  public String getDateDerniereMaj() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Date_derniere_maj);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setDateDerniereMaj (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Date_derniere_maj, temp);
	}

  public String getDateDerniereMaj (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Date_derniere_maj);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setDateDerniereMaj (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Date_derniere_maj , temp);
  }



  /**
   * Int getters fall back to 0 instead of null, so a stored 0 cannot be told apart from a failed
   * read.
   */
  public int getCodeCreateur() {
	  try {
	    return myds.getInt(Fproduitparuniteprestatrice.Code_createur);
	    }catch(Exception e) {
		return 0;
		}
   }

   public void setCodeCreateur (int temp) throws Exception{

 myds.setInt(Fproduitparuniteprestatrice.Code_createur, temp);
	}

  public int getCodeCreateur (ReadRow myds) {
	  try {
	    return myds.getInt(Fproduitparuniteprestatrice.Code_createur);
	    }catch(Exception e) {
		return 0;
		}
   }

   public void setCodeCreateur (int temp, ReadWriteRow myds) throws Exception{

 myds.setInt(Fproduitparuniteprestatrice.Code_createur , temp);
  }



  public int getCodeModificateur() {
	  try {
	    return myds.getInt(Fproduitparuniteprestatrice.Code_modificateur);
	    }catch(Exception e) {
		return 0;
		}
   }

   public void setCodeModificateur (int temp) throws Exception{

 myds.setInt(Fproduitparuniteprestatrice.Code_modificateur, temp);
	}

  public int getCodeModificateur (ReadRow myds) {
	  try {
	    return myds.getInt(Fproduitparuniteprestatrice.Code_modificateur);
	    }catch(Exception e) {
		return 0;
		}
   }

   public void setCodeModificateur (int temp, ReadWriteRow myds) throws Exception{

 myds.setInt(Fproduitparuniteprestatrice.Code_modificateur , temp);
  }



  /**
   * Same 0-on-failure rule as the other int columns.
   */
  public int getCodeobjet() {
	  try {
	    return myds.getInt(Fproduitparuniteprestatrice.Codeobjet);
	    }catch(Exception e) {
		return 0;
		}
   }

   public void setCodeobjet (int temp) throws Exception{

 myds.setInt(Fproduitparuniteprestatrice.Codeobjet, temp);
	}

  public int getCodeobjet (ReadRow myds) {
	  try {
	    return myds.getInt(Fproduitparuniteprestatrice.Codeobjet);
	    }catch(Exception e) {
		return 0;
		}
   }

   public void setCodeobjet (int temp, ReadWriteRow myds) throws Exception{

 myds.setInt(Fproduitparuniteprestatrice.Codeobjet , temp);
  }



  /**
   * Code, motif, date and heure statut vie are four independent string columns, and nothing in
   * this class keeps them consistent with each other.
   */
  public String getCodeStatutVie() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Code_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeStatutVie (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Code_statut_vie, temp);
	}

  public String getCodeStatutVie (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Code_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeStatutVie (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Code_statut_vie , temp);
  }



  public String getMotifStatutVie() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Motif_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setMotifStatutVie (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Motif_statut_vie, temp);
	}

  public String getMotifStatutVie (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Motif_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setMotifStatutVie (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Motif_statut_vie , temp);
  }



  public String getDateStatutVie() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Date_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setDateStatutVie (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Date_statut_vie, temp);
	}

  public String getDateStatutVie (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Date_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setDateStatutVie (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Date_statut_vie , temp);
  }



  public String getHeureStatutVie() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Heure_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setHeureStatutVie (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Heure_statut_vie, temp);
	}

  public String getHeureStatutVie (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Heure_statut_vie);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setHeureStatutVie (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Heure_statut_vie , temp);
  }



  public String getCodeCentreGestion() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Code_centre_gestion);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeCentreGestion (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Code_centre_gestion, temp);
	}

  public String getCodeCentreGestion (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Code_centre_gestion);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setCodeCentreGestion (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Code_centre_gestion , temp);
  }



  /**
   * Stored and returned as a plain string, with nothing here checking or building its content.
   */
  public String getSignature() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Signature);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setSignature (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Signature, temp);
	}

  public String getSignature (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Signature);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setSignature (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Signature , temp);
  }



  /**
   * The product label is a column of its own here, so setting Produit does not update it and
   * setting it does not update Produit.
   */
  public String getLibelleProduit() {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Libelle_produit);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setLibelleProduit (String temp) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Libelle_produit, temp);
	}

  public String getLibelleProduit (ReadRow myds) {
	  try {
	    return myds.getString(Fproduitparuniteprestatrice.Libelle_produit);
	    }catch(Exception e) {
		return null;
		}
   }

   public void setLibelleProduit (String temp, ReadWriteRow myds) throws Exception{

 myds.setString(Fproduitparuniteprestatrice.Libelle_produit , temp);
  }


	
  }
