/*
 * Binds the supervisionsites table to a Borland DataExpress dataset and exposes each of its
 * columns through typed get and set methods. The constructor picks a find module, and jbInit then
 * uses it to install a placeholder query, editors, an edit listener built on a key provider, a
 * QueryResolver, the category link and the required columns. An optional master dataset is
 * attached last through setMaster, which replaces the query. The plain accessors act on this
 * dataset's current row, while the ReadRow and ReadWriteRow overloads act on the row passed in.
 * MyCalcListener sums detail-row notes into Total_points, and reporterTotalActivites writes one
 * number into Total_points of a located row.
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
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fdetailsupervisionsites;
import evteno.hopital.ffiles.Fsupervisionsites;
import evteno.hopital.interfaces.ISupervisionsites;

public class SupervisionsitesDataSet extends SimpleDataSet implements ISupervisionsites{
  /**
   * Category code used both as an int and, through string concatenation, as the text key "10171"
   * for find-module and Categorie lookups.
   */
  public static final int CODE_CATEGORIE = 10171;
  public static final int CODE_RECHERCHE = 20171;
  /**
   * Already wrapped in single quotes, so it can be appended straight into the where clause of the
   * initial query as a string literal.
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  /**
   * Table name shared by the initial query in jbInit and the master-driven query built in
   * setMaster.
   */
  public static final String TABLENAME = "supervisionsites";

/**
 * Alias for this dataset; every no-argument accessor below reads or writes through it, so those
 * accessors act on the dataset's current row.
 */
DataSet myds = this;




/**
 * Re-exports the find module's colour for required fields under this class's name.
 */
public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
 Table table;
 /**
  * Detail dataset over detailsupervisionsites, created on the first calcFields call and reused
  * afterwards, so each later calculation re-selects into the same instance.
  */
 SimpleDataSet detailds;
  /**
   * The three shorter constructors delegate to the two-argument one, passing null for whichever of
   * master dataset and find module is not given.
   */
  public SupervisionsitesDataSet() {
    this(null, null);
  }
   public SupervisionsitesDataSet(LocalFindModule lfm) {
    this(null, lfm);
  }

  public SupervisionsitesDataSet(DataSet ds) {
    this(ds, null);
  }

  /**
   * A null lfm falls back to the provider's find module, and a null ds leaves the dataset without
   * a master. Any failure inside the try block is printed and rethrown as an unchecked
   * RuntimeException.
   */
  public SupervisionsitesDataSet(DataSet ds, LocalFindModule lfm) {
   
    // fm must be assigned before jbInit runs, because jbInit reads the database and registers
    // editors through it.
    if(lfm!=null) 
      fm=lfm;
    else
    {
      // The cast requires the provider to return a LocalFindModule; anything else throws
      // ClassCastException here, before the try block, so it is not wrapped.
      fm = (LocalFindModule)FindModuleProvider.getFindModule();
    }
    try {
      jbInit();
      
      Categorie.get(CODE_CATEGORIE);
      
      
      String ccat=""+CODE_CATEGORIE;
      // Empty Traitement and Reportable arrays are registered under key "10171" only when
      // hasDataSet reports nothing for that key. Otherwise the existing registrations are left as
      // they are.
      if(!fm.hasDataSet(ccat) )
      {
		fm.setProcesses(new Traitement[0],""+CODE_CATEGORIE);
		fm.setReports(new Reportable[0],""+CODE_CATEGORIE);
		
	  }     
      // setMaster runs after jbInit, so its master-driven query replaces the placeholder query
      // installed there.
      if(ds!=null)
        setMaster(ds);
    

    }
    catch (Exception exp) {
      // The trace is printed before wrapping, so it reaches the console even if a caller discards
      // the RuntimeException.
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }
  
 
  
  /**
   * When locateById returns false for code_sup, nothing is edited or posted. Otherwise
   * Total_points of the located row is set and the row is posted.
   */
  public void reporterTotalActivites(String code_sup, int notes)throws DataSetException{
	try{
		
	 double  total_actives =0d;

	  if(!locateById(code_sup, true)) return;   

      // total_actives starts at 0 and is added to once, so the stored value equals notes. For
      // example, notes 7 writes 7.0 whatever the column held before.
      total_actives+=notes;
      setDouble(Fsupervisionsites.Total_points, total_actives);
      // post commits the edit to the dataset row; this method never calls the resolver to save it.
      post();
	
    }
    catch(Exception ex){
		 ex.printStackTrace();
		 // A DataSetException is rethrown unchanged to fit the declared signature. Any other
		 // exception is wrapped in a RuntimeException after being printed.
		 if(ex instanceof DataSetException) throw (DataSetException)ex;
		 throw new RuntimeException(ex);
		}
  	}

  /**
   * Runs from the constructor after fm is set; almost every step here reads fm, so it cannot run
   * earlier.
   */
  private void jbInit() throws Exception {
    setCodeCategorie(CODE_CATEGORIE);
    // The placeholder query selects rows whose code equals '-1' and is built with null parameters.
    // setMaster replaces it when a master is given.
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 "select * from "+ TABLENAME+ " where " +
                                 "code" + "=" +
                                 CODE_IND_EMPTY_REQ, null, true,
                                 0));

    // The separator is set through a static method, so the setting is not tied to this dataset
    // instance.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this,false, CODE_CATEGORIE, true);
    DistributedKeyProvider keys = new
        DistributedKeyProvider(CODE_CATEGORIE);
    // The edit listener gets the key provider for this category plus fm. It is stored in iel and
    // then registered on this dataset.
    this.iel = new SupervisionSitesEditListener(keys,fm,CODE_CATEGORIE);
    
    this.addEditListener(iel);
	   

    // Resolves this dataset's changes against the same database fm supplied for the query.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

    // Looked up by the text key together with fm, unlike the int-only lookup in the constructor,
    // whose result is discarded.
    Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE), fm);
    //link the categorie with the dataset
    c.createExternalLink(this, fm);
    
    // When the category defines no required fields (null), Formation_sanitaire and
    // Date_supervision are required instead.
    String[] requis = c.getRequiredFields();
   
    if(requis==null)
    	requis = new String[]{ Fsupervisionsites.Formation_sanitaire , Fsupervisionsites.Date_supervision};

    
    // setRequiredColumn receives either the category's list or the two-column default.
    if(requis!=null)
      fm.setRequiredColumn(this, requis);
    
    
  }
  
  /**
   * Calc fields listener computing the total points from the detail rows
   */
  class MyCalcListener implements CalcFieldsListener{

    /**
     * Computes Total_points for the row being calculated by summing Note_activite over detail rows
     * whose Supervision equals that row's Code. For notes "3", "5" and "2" it writes 10.0. Any
     * exception, such as a NumberFormatException from an empty or non-integer note, is printed and
     * swallowed, so Total_points is left unset and the caller sees no error.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isRefresh) throws
        DataSetException {
        try{
		  double total_actives =0d;
		  // The key comes from readRow, the row being calculated, not from this dataset's current
		  // row.
		  String code_sup = readRow.getString(Fsupervisionsites.Code);
		 
		 // Created only on first use and kept in the outer field, so later calls reuse it.
		 if(detailds==null)
		detailds = new SimpleDataSet(fm,"detailsupervisionsites",false,false);
		
   
    // The select runs on every call and replaces the previous call's selection of detail rows.
    detailds.select(Fdetailsupervisionsites.Supervision,new String[]{code_sup} );
      // With no matching detail rows, Total_points is not set at all for this row.
      if(detailds.getRowCount()==0) return;

		
		// The do-while counts the row the cursor is on after select before calling next, and it
		// stops once next returns false.
		do{
			String notes = detailds.getString(Fdetailsupervisionsites.Note_activite);
			// Notes are stored as text and parsed as int before being added to the double sum.
			total_actives+=Integer.parseInt(notes);
			}
			while(detailds.next());
			
			// Written to dataRow, the buffer of calculated values, rather than to this dataset
			// directly.
			dataRow.setDouble(Fsupervisionsites.Total_points, total_actives);
			
        
        }
        catch(Exception ex){
		 // The exception is printed but not rethrown, so one bad note hides the total instead of
		 // failing the calculation.
		 ex.printStackTrace();
		}
	 }
  };
  /**
   * Change listener sur l'heure de fin (sans effet)
   */
  class HeureFinChangeListener extends ColumnChangeAdapter {
    public void changed (DataSet dataSet, Column column, Variant variant) throws
        DataSetException {
        	
     }

  }

  /**
   * Makes this dataset a detail of master by closing it, setting a master link and installing a
   * query that takes its parameters from master. Both column arrays are empty, so the SQL is the
   * select prefix followed by whatever getQueryCondition returns for no column pairs.
   */
  public void setMaster(DataSet master) throws Exception {
    String[] masterCols = new String[] {};
    String[] detailCols = new String[] {};

    // The dataset is closed first, so the link and query are swapped while it is not open.
    close();
   
	String sql ="select * from "+TABLENAME+" where ";
	
    
    // The same two arrays feed the link and the query condition, so columns added to one must also
    // be added to the other.
    setMasterLink(
        new MasterLinkDescriptor(master, masterCols, detailCols, true, true,true));
    Database database = fm.getDatabase();
    
    
           

   
    // master is passed as the parameter source of the query descriptor.
    setQuery(new QueryDescriptor(database,sql+
                                 LocalFindModule.getQueryCondition(
        masterCols, detailCols),
                                 master  ));
   
  }



/**
 * Always returns the constant, whatever was passed to setCodeCategorie.
 */
@Override
public int getCodeCategorie() {
	return CODE_CATEGORIE;
}

/**
 * Returns the category code as text, "10171".
 */
public String getCategorie() {
	return CODE_CATEGORIE+"";
}

/**
 * Ignores code; the category of this dataset stays fixed.
 */
public void setCategorie(String code) {
	
}


/**
 * Ignores code, including the call made at the start of jbInit; the category stays CODE_CATEGORIE.
 */
@Override
public void setCodeCategorie(int code) {
	
}


/**
 * String getters of this kind turn any exception into null, so a null result can mean an empty
 * field or a failed read.
 */
@Override
public String getCode() {
    try {
    	return myds.getString(Fsupervisionsites.Code);
    } catch (Exception e) {
        return null;
    }
}
/**
 * Setters, unlike getters, let every exception reach the caller.
 */
@Override
public void setCode(String value) throws Exception {
    myds.setString(Fsupervisionsites.Code, value);
}
/**
 * The ReadRow overloads read from the row passed in. Their parameter named myds hides the field,
 * so they never touch this dataset's current row.
 */
public String getCode(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Code);
} catch (Exception e) {
    return null;
}
}
/**
 * Writes to the given row, not this dataset's current row, and posts nothing.
 */
public void setCode(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Code, value);
}
@Override
public String getLibelle() {
    try {
    	return myds.getString(Fsupervisionsites.Libelle);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setLibelle(String value) throws Exception {
    myds.setString(Fsupervisionsites.Libelle, value);
}
public String getLibelle(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Libelle);
} catch (Exception e) {
    return null;
}
}
public void setLibelle(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Libelle, value);
}
@Override
public String getPersonneSuperviseur() {
    try {
    	return myds.getString(Fsupervisionsites.Superviseur);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setPersonneSuperviseur(String value) throws Exception {
    myds.setString(Fsupervisionsites.Superviseur, value);
}
public String getPersonneSuperviseur(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Superviseur);
} catch (Exception e) {
    return null;
}
}
public void setPersonneSuperviseur(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Superviseur, value);
}
@Override
public String getAffiliationSuperviseur() {
    try {
    	return myds.getString(Fsupervisionsites.Affiliation_superviseur);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setAffiliationSuperviseur(String value) throws Exception {
    myds.setString(Fsupervisionsites.Affiliation_superviseur, value);
}
public String getAffiliationSuperviseur(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Affiliation_superviseur);
} catch (Exception e) {
    return null;
}
}
public void setAffiliationSuperviseur(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Affiliation_superviseur, value);
}
@Override
public String getDateSupervision() {
    try {
    	return myds.getString(Fsupervisionsites.Date_supervision);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setDateSupervision(String value) throws Exception {
    myds.setString(Fsupervisionsites.Date_supervision, value);
}
public String getDateSupervision(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Date_supervision);
} catch (Exception e) {
    return null;
}
}
public void setDateSupervision(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Date_supervision, value);
}
@Override
public String getFormationSanitaire() {
    try {
    	return myds.getString(Fsupervisionsites.Formation_sanitaire);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setFormationSanitaire(String value) throws Exception {
    myds.setString(Fsupervisionsites.Formation_sanitaire, value);
}
public String getFormationSanitaire(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Formation_sanitaire);
} catch (Exception e) {
    return null;
}
}
public void setFormationSanitaire(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Formation_sanitaire, value);
}
@Override
public String getTypeFosa() {
    try {
    	return myds.getString(Fsupervisionsites.Type_fosa);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setTypeFosa(String value) throws Exception {
    myds.setString(Fsupervisionsites.Type_fosa, value);
}
public String getTypeFosa(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Type_fosa);
} catch (Exception e) {
    return null;
}
}
public void setTypeFosa(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Type_fosa, value);
}
@Override
public String getPersonneSupervisee() {
    try {
    	return myds.getString(Fsupervisionsites.Personne_supervisee);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setPersonneSupervisee(String value) throws Exception {
    myds.setString(Fsupervisionsites.Personne_supervisee, value);
}
public String getPersonneSupervisee(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Personne_supervisee);
} catch (Exception e) {
    return null;
}
}
public void setPersonneSupervisee(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Personne_supervisee, value);
}
@Override
public String getObservations() {
    try {
    	return myds.getString(Fsupervisionsites.Observations);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setObservations(String value) throws Exception {
    myds.setString(Fsupervisionsites.Observations, value);
}
public String getObservations(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Observations);
} catch (Exception e) {
    return null;
}
}
public void setObservations(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Observations, value);
}
/**
 * The double getters fall back to 0d, so a failed read of Total_points looks the same as a total
 * of zero.
 */
@Override
public double getTotalPoints() {
    try {
    	return myds.getDouble(Fsupervisionsites.Total_points);
    } catch (Exception e) {
        return 0d;
    }
}
@Override
public void setTotalPoints(double value) throws Exception {
    myds.setDouble(Fsupervisionsites.Total_points, value);
}
public double getTotalPoints(ReadRow myds) {
    try {
    return myds.getDouble(Fsupervisionsites.Total_points);
} catch (Exception e) {
    return 0d;
}
}
public void setTotalPoints(double value, ReadWriteRow myds) throws Exception {
    myds.setDouble(Fsupervisionsites.Total_points, value);
}
@Override
public String getPointsForts() {
    try {
    	return myds.getString(Fsupervisionsites.Points_forts);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setPointsForts(String value) throws Exception {
    myds.setString(Fsupervisionsites.Points_forts, value);
}
public String getPointsForts(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Points_forts);
} catch (Exception e) {
    return null;
}
}
public void setPointsForts(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Points_forts, value);
}
@Override
public String getNotesProblemes() {
    try {
    	return myds.getString(Fsupervisionsites.Notes_problemes);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setNotesProblemes(String value) throws Exception {
    myds.setString(Fsupervisionsites.Notes_problemes, value);
}
public String getNotesProblemes(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Notes_problemes);
} catch (Exception e) {
    return null;
}
}
public void setNotesProblemes(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Notes_problemes, value);
}
@Override
public String getRecommandations() {
    try {
    	return myds.getString(Fsupervisionsites.Recommandations);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setRecommandations(String value) throws Exception {
    myds.setString(Fsupervisionsites.Recommandations, value);
}
public String getRecommandations(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Recommandations);
} catch (Exception e) {
    return null;
}
}
public void setRecommandations(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Recommandations, value);
}
public String getDateCreation() {
    try {
    	return myds.getString(Fsupervisionsites.Date_creation);
    } catch (Exception e) {
        return null;
    }
}
public void setDateCreation(String value) throws Exception {
    myds.setString(Fsupervisionsites.Date_creation, value);
}
public String getDateCreation(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Date_creation);
} catch (Exception e) {
    return null;
}
}
public void setDateCreation(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Date_creation, value);
}
public String getDateDerniereMaj() {
    try {
    	return myds.getString(Fsupervisionsites.Date_derniere_maj);
    } catch (Exception e) {
        return null;
    }
}
public void setDateDerniereMaj(String value) throws Exception {
    myds.setString(Fsupervisionsites.Date_derniere_maj, value);
}
public String getDateDerniereMaj(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Date_derniere_maj);
} catch (Exception e) {
    return null;
}
}
public void setDateDerniereMaj(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Date_derniere_maj, value);
}
/**
 * Int getters such as this one return 0 on any exception, which can't be told apart from a stored
 * 0.
 */
public int getCodeCreateur() {
    try {
    	return myds.getInt(Fsupervisionsites.Code_createur);
    } catch (Exception e) {
        return 0;
    }
}
public void setCodeCreateur(int value) throws Exception {
    myds.setInt(Fsupervisionsites.Code_createur, value);
}
public int getCodeCreateur(ReadRow myds) {
    try {
    return myds.getInt(Fsupervisionsites.Code_createur);
} catch (Exception e) {
    return 0;
}
}
public void setCodeCreateur(int value, ReadWriteRow myds) throws Exception {
    myds.setInt(Fsupervisionsites.Code_createur, value);
}
public int getCodeModificateur() {
    try {
    	return myds.getInt(Fsupervisionsites.Code_modificateur);
    } catch (Exception e) {
        return 0;
    }
}
public void setCodeModificateur(int value) throws Exception {
    myds.setInt(Fsupervisionsites.Code_modificateur, value);
}
public int getCodeModificateur(ReadRow myds) {
    try {
    return myds.getInt(Fsupervisionsites.Code_modificateur);
} catch (Exception e) {
    return 0;
}
}
public void setCodeModificateur(int value, ReadWriteRow myds) throws Exception {
    myds.setInt(Fsupervisionsites.Code_modificateur, value);
}
@Override
public String getCodeStatutVie() {
    try {
    	return myds.getString(Fsupervisionsites.Code_statut_vie);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setCodeStatutVie(String value) throws Exception {
    myds.setString(Fsupervisionsites.Code_statut_vie, value);
}
public String getCodeStatutVie(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Code_statut_vie);
} catch (Exception e) {
    return null;
}
}
public void setCodeStatutVie(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Code_statut_vie, value);
}
@Override
public String getMotifStatutVie() {
    try {
    	return myds.getString(Fsupervisionsites.Motif_statut_vie);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setMotifStatutVie(String value) throws Exception {
    myds.setString(Fsupervisionsites.Motif_statut_vie, value);
}
public String getMotifStatutVie(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Motif_statut_vie);
} catch (Exception e) {
    return null;
}
}
public void setMotifStatutVie(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Motif_statut_vie, value);
}
@Override
public String getDateStatutVie() {
    try {
    	return myds.getString(Fsupervisionsites.Date_statut_vie);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setDateStatutVie(String value) throws Exception {
    myds.setString(Fsupervisionsites.Date_statut_vie, value);
}
public String getDateStatutVie(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Date_statut_vie);
} catch (Exception e) {
    return null;
}
}
public void setDateStatutVie(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Date_statut_vie, value);
}
@Override
public String getHeureStatutVie() {
    try {
    	return myds.getString(Fsupervisionsites.Heure_statut_vie);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setHeureStatutVie(String value) throws Exception {
    myds.setString(Fsupervisionsites.Heure_statut_vie, value);
}
public String getHeureStatutVie(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Heure_statut_vie);
} catch (Exception e) {
    return null;
}
}
public void setHeureStatutVie(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Heure_statut_vie, value);
}
@Override
public String getCodeCentreGestion() {
    try {
    	return myds.getString(Fsupervisionsites.Code_centre_gestion);
    } catch (Exception e) {
        return null;
    }
}
@Override
public void setCodeCentreGestion(String value) throws Exception {
    myds.setString(Fsupervisionsites.Code_centre_gestion, value);
}
public String getCodeCentreGestion(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Code_centre_gestion);
} catch (Exception e) {
    return null;
}
}
public void setCodeCentreGestion(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Code_centre_gestion, value);
}
public String getSignature() {
    try {
    	return myds.getString(Fsupervisionsites.Signature);
    } catch (Exception e) {
        return null;
    }
}
public void setSignature(String value) throws Exception {
    myds.setString(Fsupervisionsites.Signature, value);
}
public String getSignature(ReadRow myds) {
    try {
    return myds.getString(Fsupervisionsites.Signature);
} catch (Exception e) {
    return null;
}
}
public void setSignature(String value, ReadWriteRow myds) throws Exception {
    myds.setString(Fsupervisionsites.Signature, value);
}
/**
 * Codeobjet is read and written as an int; a failed read yields 0.
 */
@Override
public int getCodeobjet() {
    try {
    	return myds.getInt(Fsupervisionsites.Codeobjet);
    } catch (Exception e) {
        return 0;
    }
}
@Override
public void setCodeobjet(int value) throws Exception {
    myds.setInt(Fsupervisionsites.Codeobjet, value);
}
public int getCodeobjet(ReadRow myds) {
    try {
    return myds.getInt(Fsupervisionsites.Codeobjet);
} catch (Exception e) {
    return 0;
}
}
/**
 * As with the other ReadWriteRow setters, the caller chooses the target row and any exception
 * propagates.
 */
public void setCodeobjet(int value, ReadWriteRow myds) throws Exception {
    myds.setInt(Fsupervisionsites.Codeobjet, value);
}


}
