/*
 * A DataSet bound to the formatresultatmachine table that also implements IFormatresultatmachine,
 * so its accessors act on the column of the current row. Construction chooses the find module and
 * then runs jbInit. jbInit installs an empty starting query, editors, an edit listener, a query
 * resolver and the required columns. After that, empty process and report lists are registered if
 * the module has none for this category, and the dataset is linked to a master when one is given.
 * Most columns have four accessors: a getter and a setter on this dataset, and overloads taking a
 * ReadRow or ReadWriteRow to act on another row. Getters turn any exception into null or 0, while
 * setters let exceptions propagate.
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

import evteno.hopital.ffiles.Fformatresultatmachine;
import evteno.hopital.interfaces.IFormatresultatmachine;

public class FormatresultatmachineDataSet extends SimpleDataSet implements IFormatresultatmachine
{
   
    /**
     * This category number is used for the category code, editors, key provider and edit listener,
     * and in string form as the dataset key inside the find module.
     */
    public static final int CODE_CATEGORIE = 10166;
     public static final int CODE_RECHERCHE = 20166;
     /**
      * Quoted so it can be pasted straight into SQL. jbInit turns it into "select * from
      * formatresultatmachine where code='-1'".
      */
     public static final String CODE_IND_EMPTY_REQ="'-1'";
    public static final String TABLENAME="formatresultatmachine";
	
	/**
	 * Alias of this, used by the no-argument accessors. In the overloads a parameter named myds
	 * hides this field, so those overloads act on the row that was passed in.
	 */
	DataSet myds=this;
	
	
	
	/**
	 * Copied from LocalFindModule so screens built on this dataset use the same required-field
	 * colour.
	 */
	public static final Color COULEUR_CHAMP_OBLIGATOIRE =LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

   
    Table table;

 
	/**
	 * Without arguments, there is no master link and the find module comes from
	 * FindModuleProvider.
	 */
	public FormatresultatmachineDataSet(  )
	{
		this(null,null);
	}
	/**
	 * Uses the given find module and links to no master.
	 */
	public FormatresultatmachineDataSet( LocalFindModule lfm )
	{
		this(null,lfm);
	}
        /**
         * Links to the given master and takes the find module from FindModuleProvider.
         */
        public FormatresultatmachineDataSet( DataSet master )
	{
		this(master, null);
	}
	/**
	 * fm must be set before jbInit, which uses it for the database, editors and resolver. When lfm
	 * is null, the provider's find module is cast to LocalFindModule; a failed cast is thrown
	 * before the try. Any exception inside the try is printed and rethrown unchecked, so no
	 * partly configured object is returned.
	 */
	public FormatresultatmachineDataSet( DataSet master ,LocalFindModule lfm)
	{
            if(lfm!=null)fm = lfm;
            else fm=(LocalFindModule)FindModuleProvider.getFindModule();
            try
            {
		jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat=Integer.toString(CODE_CATEGORIE);
	    // The find module is keyed by the category as a string. Empty Traitement and Reportable
	    // arrays are registered only when no dataset exists under that key yet, so earlier
	    // registrations are kept.
	    if (!fm.hasDataSet(ccat))
		{
			fm.setProcesses( new Traitement[ 0], ccat );
			fm.setReports( new Reportable[ 0], ccat );
		}
            // setMaster runs after jbInit and replaces the empty starting query with one tied to
            // the master.
            if( master != null ) setMaster( master );
            }
            catch( Exception exp ) { exp.printStackTrace(); throw new RuntimeException( exp ); }
	}
	
    private void jbInit() throws Exception
	{
                // Storing the category first matters because the editors, key provider, listener
                // and category lookup below all refer to it.
                setCodeCategorie(CODE_CATEGORIE);
                // empty query until a real selection is made
                setQuery( new QueryDescriptor(fm.getDatabase( ), "select * from "+TABLENAME+" where code=" +CODE_IND_EMPTY_REQ, null, true, 0 ) );

   		
		// Called on the class rather than on this dataset, so the '/' date separator becomes the
		// default for every DateTextFormatter user, not only this one.
		DateTextFormatter.setDefaultSep( '/' );

	    
		fm.setEditors( this, false,  CODE_CATEGORIE , true  );

        
		// Keys are provided per category. The listener receives them together with fm and is
		// attached so that edits on this dataset pass through it.
		DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
                iel = new UpdaterEditListener(keys1,fm,CODE_CATEGORIE);
                addEditListener( iel );

		
		// Changes are resolved to the same database as the query, which is taken from fm.
		QueryResolver qr = new QueryResolver();
		qr.setDatabase( fm.getDatabase( ) );
		qr.setUpdateMode( 2 );
		this.setResolver(qr);
              
		// The category is looked up by its string code within fm. Its external links are attached
		// to this dataset, and required columns are set only when the category returns a non-null
		// list.
		Categorie c = Categorie.get(Integer.toString(CODE_CATEGORIE), fm);
                c.createExternalLink( this,fm);
         	 String[] requis = c.getRequiredFields();
         	if( requis != null ) fm.setRequiredColumn(this, requis);
	}
	   
  
 
	
	class MyCalcListener implements CalcFieldsListener
	{
		public void calcFields( ReadRow readRow, DataRow dataRow, boolean readOnly ) throws DataSetException
		{

		}
	}
	
	
	class HeureFinChangeListener extends ColumnChangeAdapter
	{
		public void changed( DataSet dataSet, Column column, Variant currentValue) throws DataSetException
		{
                       
		}
	}
	
  
    
    /**
     * The dataset is closed before its master link and query are replaced. Both column arrays are
     * empty, so the link pairs no columns and the WHERE text is whatever getQueryCondition builds
     * from empty arrays.
     */
    public void setMaster( DataSet master ) throws Exception
	{
		String[] masterCols = new String[ ] {  };
		String[] detailCols = new String[ ] {  };

		close( );
		this.setMasterLink( new MasterLinkDescriptor( master, masterCols , detailCols, true,true,true ) );
		this.setQuery( new QueryDescriptor( fm.getDatabase(), "select * from "+TABLENAME+" where "+LocalFindModule.getQueryCondition( masterCols, detailCols ), master ) );
	}
    
	

   
    /**
     * Always returns the constant, whatever was passed to setCodeCategorie.
     */
    @Override
    public int getCodeCategorie(  )
    {
    	return CODE_CATEGORIE;
    }
    /**
     * The string form of the same constant, matching the key used with the find module.
     */
    public String getCategorie(  )
    {
    	return Integer.toString(CODE_CATEGORIE);
    }
    /**
     * Ignores its argument, so the category cannot be changed.
     */
    public void setCategorie(String code)
    {
    }
    
    /**
     * Ignores its argument, so getCodeCategorie keeps returning CODE_CATEGORIE.
     */
    @Override
    public void setCodeCategorie(int code)
    {
    }
    
    /**
     * Reads the current row. Any exception yields null, so null can mean either a stored null or a
     * failed read.
     */
    @Override
    public String getCode()
    {
    	try
    	{
    		return myds.getString(Fformatresultatmachine.Code);
    	}catch(Exception ig){return null;}
    }

    /**
     * Writes to the row passed in, not to this dataset, because the parameter hides the field.
     */
    public void setCode(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Code, param);
    }
	 /**
	  * Reads the row passed in, and returns null on any exception.
	  */
	 public String getCode(ReadRow myds)
    {
    	try
    	{
    		return myds.getString(Fformatresultatmachine.Code);
    	}catch(Exception ig){return null;}
    }
    /**
     * Unlike the getter, a failed write is thrown to the caller.
     */
    @Override
    public void setCode(String param) throws Exception
    {
        myds.setString(Fformatresultatmachine.Code, param);
    }
    @Override
    public String getCodeTypeEquipement()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Code_type_equipement);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setCodeTypeEquipement(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Code_type_equipement,v);
	}
  	public void setCodeTypeEquipement(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Code_type_equipement, param);
    }
	
	public String getCodeTypeEquipement(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Code_type_equipement);
		}catch(Exception ig){return null;}
	} 

	@Override
	public String getCodeTypeInfo()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Type_info_clinique);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setCodeTypeInfo(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Type_info_clinique,v);
	}
  	public void setCodeTypeInfo(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Type_info_clinique, param);
    }
	
	public String getCodeTypeInfo(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Type_info_clinique);
		}catch(Exception ig){return null;}
	} 

	/**
	 * Returns 0 on any exception, which cannot be told apart from a stored 0.
	 */
	@Override
	public int getNumeroTableau()
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Numero_tableau);
		}catch(Exception ig){return 0;}
	}
	@Override
	public void setNumeroTableau(int v)throws Exception
	{
		myds.setInt(Fformatresultatmachine.Numero_tableau,v);
	}
  	public void setNumeroTableau(int param,ReadWriteRow myds) throws Exception
    {
        myds.setInt(Fformatresultatmachine.Numero_tableau, param);
    }
	
	public int getNumeroTableau(ReadRow myds)
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Numero_tableau);
		}catch(Exception ig){return 0;}
	} 

	@Override
	public int getNumeroColonne()
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Numero_colonne);
		}catch(Exception ig){return 0;}
	}
	@Override
	public void setNumeroColonne(int v)throws Exception
	{
		myds.setInt(Fformatresultatmachine.Numero_colonne,v);
	}
  	public void setNumeroColonne(int param,ReadWriteRow myds) throws Exception
    {
        myds.setInt(Fformatresultatmachine.Numero_colonne, param);
    }
	
	public int getNumeroColonne(ReadRow myds)
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Numero_colonne);
		}catch(Exception ig){return 0;}
	} 

	@Override
	public String getTexteUnites()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Texte_unites);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setTexteUnites(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Texte_unites,v);
	}
  	public void setTexteUnites(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Texte_unites, param);
    }
	
	public String getTexteUnites(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Texte_unites);
		}catch(Exception ig){return null;}
	} 

	@Override
	public String getValeurZero()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Valeur_zero);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setValeurZero(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Valeur_zero,v);
	}
  	public void setValeurZero(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Valeur_zero, param);
    }
	
	public String getValeurZero(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Valeur_zero);
		}catch(Exception ig){return null;}
	} 

	public String getDateCreation()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Date_creation);
		}catch(Exception ig){return null;}
	}
	public void setDateCreation(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Date_creation,v);
	}
  	public void setDateCreation(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Date_creation, param);
    }
	
	public String getDateCreation(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Date_creation);
		}catch(Exception ig){return null;}
	} 

	/**
	 * Same pattern as the creation date: a null result means a stored null or a failed read.
	 */
	public String getDateDerniereMaj()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Date_derniere_maj);
		}catch(Exception ig){return null;}
	}
	public void setDateDerniereMaj(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Date_derniere_maj,v);
	}
  	public void setDateDerniereMaj(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Date_derniere_maj, param);
    }
	
	public String getDateDerniereMaj(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Date_derniere_maj);
		}catch(Exception ig){return null;}
	} 

	/**
	 * Returns 0 on any exception, as the other numeric getters do.
	 */
	public int getCodeCreateur()
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Code_createur);
		}catch(Exception ig){return 0;}
	}
	public void setCodeCreateur(int v)throws Exception
	{
		myds.setInt(Fformatresultatmachine.Code_createur,v);
	}
  	public void setCodeCreateur(int param,ReadWriteRow myds) throws Exception
    {
        myds.setInt(Fformatresultatmachine.Code_createur, param);
    }
	
	public int getCodeCreateur(ReadRow myds)
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Code_createur);
		}catch(Exception ig){return 0;}
	} 

	/**
	 * Returns 0 on any exception, like getCodeCreateur.
	 */
	public int getCodeModificateur()
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Code_modificateur);
		}catch(Exception ig){return 0;}
	}
	public void setCodeModificateur(int v)throws Exception
	{
		myds.setInt(Fformatresultatmachine.Code_modificateur,v);
	}
  	public void setCodeModificateur(int param,ReadWriteRow myds) throws Exception
    {
        myds.setInt(Fformatresultatmachine.Code_modificateur, param);
    }
	
	public int getCodeModificateur(ReadRow myds)
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Code_modificateur);
		}catch(Exception ig){return 0;}
	}
        /**
         * The life-status, management-centre and codeobjet accessors are part of the interface,
         * and Formatresultatmachine copies these columns as well.
         */
        @Override
        public String getCodeStatutVie()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Code_statut_vie);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setCodeStatutVie(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Code_statut_vie,v);
	}
  	public void setCodeStatutVie(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Code_statut_vie, param);
    }
	
	public String getCodeStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Code_statut_vie);
		}catch(Exception ig){return null;}
	} 

	@Override
	public String getMotifStatutVie()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Motif_statut_vie);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setMotifStatutVie(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Motif_statut_vie,v);
	}
  	public void setMotifStatutVie(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Motif_statut_vie, param);
    }
	
	public String getMotifStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Motif_statut_vie);
		}catch(Exception ig){return null;}
	} 

	@Override
	public String getDateStatutVie()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Date_statut_vie);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setDateStatutVie(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Date_statut_vie,v);
	}
  	public void setDateStatutVie(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Date_statut_vie, param);
    }
	
	public String getDateStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Date_statut_vie);
		}catch(Exception ig){return null;}
	} 

	@Override
	public String getHeureStatutVie()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Heure_statut_vie);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setHeureStatutVie(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Heure_statut_vie,v);
	}
  	public void setHeureStatutVie(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Heure_statut_vie, param);
    }
	
	public String getHeureStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Heure_statut_vie);
		}catch(Exception ig){return null;}
	} 
        @Override
        public String getCodeCentreGestion()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Code_centre_gestion);
		}catch(Exception ig){return null;}
	}
	@Override
	public void setCodeCentreGestion(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Code_centre_gestion,v);
	}
  	public void setCodeCentreGestion(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Code_centre_gestion, param);
    }
	
	public String getCodeCentreGestion(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Code_centre_gestion);
		}catch(Exception ig){return null;}
	} 

	/**
	 * Signature is read and written only through this dataset. Formatresultatmachine neither loads
	 * nor saves it.
	 */
	public String getSignature()
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Signature);
		}catch(Exception ig){return null;}
	}
	public void setSignature(String v)throws Exception
	{
		myds.setString(Fformatresultatmachine.Signature,v);
	}
  	public void setSignature(String param,ReadWriteRow myds) throws Exception
    {
        myds.setString(Fformatresultatmachine.Signature, param);
    }
	
	public String getSignature(ReadRow myds)
	{
		try
		{
			return myds.getString( Fformatresultatmachine.Signature);
		}catch(Exception ig){return null;}
	} 

	/**
	 * Returns 0 on any exception, so a zero result does not prove that the column holds 0.
	 */
	@Override
	public int getCodeobjet()
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Codeobjet);
		}catch(Exception ig){return 0;}
	}
	@Override
	public void setCodeobjet(int v)throws Exception
	{
		myds.setInt(Fformatresultatmachine.Codeobjet,v);
	}
  	public void setCodeobjet(int param,ReadWriteRow myds) throws Exception
    {
        myds.setInt(Fformatresultatmachine.Codeobjet, param);
    }
	
	/**
	 * Acts on the row passed in rather than the current row, and returns 0 on any exception.
	 */
	public int getCodeobjet(ReadRow myds)
	{
		try
		{
			return myds.getInt( Fformatresultatmachine.Codeobjet);
		}catch(Exception ig){return 0;}
	} 
}
