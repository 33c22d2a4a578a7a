/*
 * Binds a data set to the bordereautransfert table and gives typed read and write access to each
 * of its columns. The constructor chooses a find module and runs jbInit, which sets a placeholder
 * query, editors, a key-aware edit listener, a resolver and the required columns. It then
 * registers the category's processes and reports with that module, and optionally ties the data
 * set to a master through setMaster. Each column has four accessors: two act on this data set's
 * current row through myds, and two act on a row passed in. Getters swallow any exception and
 * return null or 0; setters let exceptions propagate.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fbordereautransfert;
import evteno.hopital.interfaces.IBordereautransfert;
import evteno.hopital.reports.EtatSyntheseReport;
import evteno.hopital.reports.NewFeuilleDeTravailReport;
import evteno.hopital.traitement.CreationAutomatiqueBordereauTransfertAdapter;

public  class BordereautransfertDataSet extends SimpleDataSet implements IBordereautransfert
{
	/**
	 * The category number is used both as an int and, concatenated with an empty string, as the
	 * decimal key "10136" under which the find module stores processes, reports and data sets for
	 * this table.
	 */
	public static final int CODE_CATEGORIE = 10136;
	public static final int CODE_RECHERCHE = 20136;
	/**
	 * The single quotes are part of the value, so it can be placed directly into a SQL where
	 * clause as a string literal.
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'" ;	
	public final static String TABLENAME = "bordereautransfert";
 
  /**
   * The no-argument accessors read and write through this field, so they act on this data set's
   * current row. The row-taking overloads declare a parameter with the same name, which shadows
   * this field inside those methods.
   */
  DataSet myds = this;
  /**
   * Re-exposes the find module's colour for mandatory fields, so screens using this data set can
   * share it.
   */
  public final static Color COULEUR_CHAMP_OBLIGATOIRE = megasoft.search.LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
  Table table;

  /**
   * Passing null for both arguments means the global find module is used and no master link is
   * set.
   */
  public BordereautransfertDataSet() {this(null,null);}
  public BordereautransfertDataSet(LocalFindModule lfm){this(null,lfm);}
  public BordereautransfertDataSet(DataSet ds) {this(ds,null);}
  /**
   * Any exception raised during setup is printed and then rethrown as a RuntimeException, so
   * callers never receive an instance whose query, listeners or master link were never set.
   */
  public BordereautransfertDataSet(DataSet ds, LocalFindModule lfm)
  {
    
  	 // fm must be assigned before jbInit, because jbInit builds the query, resolver and editors
  	 // from fm.getDatabase(). With no module passed, the provider's shared find module is cast to
  	 // LocalFindModule.
  	 if (lfm!=null) fm = lfm;
  	 else
  	 	fm=(LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
  	 
    try
    { 
      // jbInit must run before setMaster. setMaster closes the data set and replaces the
      // placeholder query and link that jbInit installed.
      jbInit();
      // injection des dependances
			Categorie.get(CODE_CATEGORIE);
			// Decimal string form of the category, used as the key when asking the find module
			// whether it already holds a data set for this category.
			String ccat = CODE_CATEGORIE+"";
			// Processes and reports are registered only when the module reports no data set under
			// this key. A later instance built on the same module skips this step and keeps
			// whatever is already registered.
			if (!fm.hasDataSet(ccat))
			{
				// One automatic-creation process is registered for the category, keyed by its
				// string form.
				fm.setProcesses(new Traitement[]{new CreationAutomatiqueBordereauTransfertAdapter(fm)}, CODE_CATEGORIE+"");
				// Two reports are registered for the category. Both receive the same find module,
				// so they work against the same database.
				fm.setReports(new Reportable[]{new NewFeuilleDeTravailReport(fm), new EtatSyntheseReport(fm)},CODE_CATEGORIE+"");  
			}
			// The master link is set only when a master data set was given; otherwise the
			// placeholder query from jbInit stays in effect.
			if (ds!=null) setMaster(ds);
    }
    catch (Exception exp) {exp.printStackTrace(); throw new RuntimeException(exp); }
  }

  /**
   * Configures the data set in a fixed order: category, query, date separator, editors, edit
   * listener, resolver, external link and required columns. The query and resolver both take their
   * database from fm, so fm must be set first. Any exception propagates to the constructor, which
   * wraps it in a RuntimeException.
   */
  private void jbInit() throws Exception

  {
    //querydataset properties
	  
	setCodeCategorie(CODE_CATEGORIE);
	// Placeholder query that only matches rows whose code is '-1', with no parameter row,
	// execute-on-open enabled and load option 0. Opening the data set before a real query or
	// master link is set therefore loads just those rows. The separator call that follows changes
	// DateTextFormatter's static default to '/', which affects every user of that formatter.
	setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(),
										 "select * from bordereautransfert where code='-1'", null, true, 0));

    //datasetdata properties

    DateTextFormatter.setDefaultSep('/');

    // Editors are attached through the find module once the query, and so the database, is known.
    fm.setEditors(this,false,CODE_CATEGORIE,true);
 
 		// modification de la gestion des cles
		DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
		// The key provider is scoped to this category and handed to the edit listener. The
		// listener is stored in the inherited iel field and registered for edit events on this
		// data set.
		iel = new BordereauTransfertEditListener(keys1,fm,CODE_CATEGORIE);
		addEditListener(iel);
		// The resolver writes changes back to the same database the query reads from, because both
		// take their database from fm.
		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		
		this.setResolver(qr);
		// The category's external link is created against this data set after the resolver is set.
		Categorie c = Categorie.get(CODE_CATEGORIE+"",fm);
		c.createExternalLink(this,fm);
		String[] requis = c.getRequiredFields();
		// If the category supplies no required fields, the expedition date becomes the only
		// required column. For example, a category with no configured list leaves only
		// Date_expedition mandatory.
		if (requis==null)
		 requis= new String[]{Fbordereautransfert.Date_expedition};
		if (requis!=null)
			fm.setRequiredColumn(this, requis);
  
  }
	class MyCalcListener implements CalcFieldsListener 
	{
     public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) throws DataSetException {
    } 
	}

  class HeureFinChangeListener extends ColumnChangeAdapter { public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException {
    } 
	}

  /**
   * Links this data set to a master, with both link-column arrays empty, and rebuilds the query so
   * the master serves as its parameter row. The where clause is whatever
   * LocalFindModule.getQueryCondition returns for two empty column arrays, so the rows selected
   * depend entirely on that method. Calling this again replaces both the link and the query.
   */
  public void setMaster(DataSet master ) throws Exception
  	{
  		String[] masterCols=new String[0];
  		String[] detailCols=new String[0];
  		
  		// The data set is closed before its master link and query are replaced, and it is not
  		// reopened here. The new query runs only when the data set is next opened.
  		close();
  	
		// The three true flags are passed after the column arrays in the descriptor's constructor.
		// Because both arrays are empty, no column pairs are matched between master and detail.
		setMasterLink(new com.borland.dx.dataset.MasterLinkDescriptor(
                             master,  masterCols, detailCols,true,true,true));
			 // The three-argument descriptor takes the master as its parameter row and builds the
			 // SQL by concatenation, so the condition string must be valid SQL as returned.
			 setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(),

				          "select * from bordereautransfert where "+LocalFindModule.getQueryCondition(masterCols,detailCols),master));
    }
/**
 * The category is fixed at 10136. This returns it as an int, and getCategorie returns the same
 * value as the string "10136".
 */
public int getCodeCategorie() {return CODE_CATEGORIE;}
 public String getCategorie() {return CODE_CATEGORIE+"";}
 
 /**
  * The body is empty, so the category cannot be changed through this method.
  */
 public void setCategorie(String code)
 {
	// DO NOT USE !!!
 }
 /**
  * The body is empty, so the setCodeCategorie call in jbInit has no effect and getCodeCategorie
  * keeps returning the constant.
  */
 public void setCodeCategorie(int code)
 {
	 // DO NOT USE
 }
/**
 * Reads the Code column of the current row. Any exception from the read is caught and turned into
 * null, so null can mean either a stored null or a failed read. The same pattern holds for every
 * String getter below.
 */
public  String getCode(){try{return myds.getString(Fbordereautransfert.Code);}catch(Exception ig){return null;}	}
/**
 * Unlike the getter, a failed write is not caught: the exception from setString reaches the
 * caller. The same holds for every setter below.
 */
public void setCode(String value) throws Exception{ myds.setString(Fbordereautransfert.Code,value);}
/**
 * Acts on the row passed in rather than on this data set's current row, so it can be used on rows
 * from listeners or other data sets. The parameter hides the myds field.
 */
public  String getCode(ReadRow myds){try{return myds.getString(Fbordereautransfert.Code);}catch(Exception ig){return null;}}
/**
 * Writes into the supplied row only. Whether the change reaches the database depends on that row's
 * owner and when it is saved.
 */
public void setCode(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Code,value);}

/**
 * Same swallow-and-return-null pattern applied to the Personne_provenance column.
 */
public  String getPersonneProvenance(){try{return myds.getString(Fbordereautransfert.Personne_provenance);}catch(Exception ig){return null;}	}
public void setPersonneProvenance(String value) throws Exception{ myds.setString(Fbordereautransfert.Personne_provenance,value);}
public  String getPersonneProvenance(ReadRow myds){try{return myds.getString(Fbordereautransfert.Personne_provenance);}catch(Exception ig){return null;}}
public void setPersonneProvenance(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Personne_provenance,value);}

public  String getPersonneExpediteur(){try{return myds.getString(Fbordereautransfert.Personne_expediteur);}catch(Exception ig){return null;}	}
public void setPersonneExpediteur(String value) throws Exception{ myds.setString(Fbordereautransfert.Personne_expediteur,value);}
public  String getPersonneExpediteur(ReadRow myds){try{return myds.getString(Fbordereautransfert.Personne_expediteur);}catch(Exception ig){return null;}}
public void setPersonneExpediteur(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Personne_expediteur,value);}

/**
 * The expedition date is the default required column from jbInit. It is still handled as a string,
 * not a Date, so its text must match the column's expected format.
 */
public  String getDateExpedition(){try{return myds.getString(Fbordereautransfert.Date_expedition);}catch(Exception ig){return null;}	}
/**
 * Because Date_expedition is required by default, leaving it empty is expected to be refused when
 * the row is validated, not by this setter.
 */
public void setDateExpedition(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_expedition,value);}
public  String getDateExpedition(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_expedition);}catch(Exception ig){return null;}}
public void setDateExpedition(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_expedition,value);}

/**
 * Times are kept as separate string columns from their dates. A date and its time must each be set
 * to fully record one moment, for example both Date_expedition and Heure_expedition.
 */
public  String getHeureExpedition(){try{return myds.getString(Fbordereautransfert.Heure_expedition);}catch(Exception ig){return null;}	}
public void setHeureExpedition(String value) throws Exception{ myds.setString(Fbordereautransfert.Heure_expedition,value);}
public  String getHeureExpedition(ReadRow myds){try{return myds.getString(Fbordereautransfert.Heure_expedition);}catch(Exception ig){return null;}}
public void setHeureExpedition(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Heure_expedition,value);}

/**
 * Integer columns follow the same pattern but return 0 on any exception. A stored 0 and a failed
 * read therefore look the same to the caller.
 */
public  int getNombreEchantillons(){try{return myds.getInt(Fbordereautransfert.Nombre_echantillons);}catch(Exception ig){return 0;}	}
/**
 * setInt is used, so the column must be able to hold an int value. A type mismatch raises an
 * exception instead of being converted.
 */
public void setNombreEchantillons(int value) throws Exception{ myds.setInt(Fbordereautransfert.Nombre_echantillons,value);}
public  int getNombreEchantillons(ReadRow myds){try{return myds.getInt(Fbordereautransfert.Nombre_echantillons);}catch(Exception ig){return 0;}}
public void setNombreEchantillons(int value, ReadWriteRow myds)throws Exception{  myds.setInt(Fbordereautransfert.Nombre_echantillons,value);}

/**
 * Transporter, transport means and destination are plain string columns with no checks in this
 * class. Any validation comes from the required columns or from the edit listener.
 */
public  String getPersonneTransporteur(){try{return myds.getString(Fbordereautransfert.Personne_transporteur);}catch(Exception ig){return null;}	}
public void setPersonneTransporteur(String value) throws Exception{ myds.setString(Fbordereautransfert.Personne_transporteur,value);}
public  String getPersonneTransporteur(ReadRow myds){try{return myds.getString(Fbordereautransfert.Personne_transporteur);}catch(Exception ig){return null;}}
public void setPersonneTransporteur(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Personne_transporteur,value);}

public  String getMoyenTransport(){try{return myds.getString(Fbordereautransfert.Moyen_transport);}catch(Exception ig){return null;}	}
public void setMoyenTransport(String value) throws Exception{ myds.setString(Fbordereautransfert.Moyen_transport,value);}
public  String getMoyenTransport(ReadRow myds){try{return myds.getString(Fbordereautransfert.Moyen_transport);}catch(Exception ig){return null;}}
public void setMoyenTransport(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Moyen_transport,value);}

public  String getPersonneDestination(){try{return myds.getString(Fbordereautransfert.Personne_destination);}catch(Exception ig){return null;}	}
public void setPersonneDestination(String value) throws Exception{ myds.setString(Fbordereautransfert.Personne_destination,value);}
public  String getPersonneDestination(ReadRow myds){try{return myds.getString(Fbordereautransfert.Personne_destination);}catch(Exception ig){return null;}}
public void setPersonneDestination(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Personne_destination,value);}

public  String getPersonneReceptionniste(){try{return myds.getString(Fbordereautransfert.Personne_receptionniste);}catch(Exception ig){return null;}	}
public void setPersonneReceptionniste(String value) throws Exception{ myds.setString(Fbordereautransfert.Personne_receptionniste,value);}
public  String getPersonneReceptionniste(ReadRow myds){try{return myds.getString(Fbordereautransfert.Personne_receptionniste);}catch(Exception ig){return null;}}
public void setPersonneReceptionniste(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Personne_receptionniste,value);}

/**
 * The reception date and time, and further down the lab send, lab reception and result return
 * stamps, are independent string columns. Nothing here enforces their order relative to the
 * expedition date.
 */
public  String getDateReception(){try{return myds.getString(Fbordereautransfert.Date_reception);}catch(Exception ig){return null;}	}
public void setDateReception(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_reception,value);}
public  String getDateReception(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_reception);}catch(Exception ig){return null;}}
public void setDateReception(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_reception,value);}

public  String getHeureReception(){try{return myds.getString(Fbordereautransfert.Heure_reception);}catch(Exception ig){return null;}	}
public void setHeureReception(String value) throws Exception{ myds.setString(Fbordereautransfert.Heure_reception,value);}
public  String getHeureReception(ReadRow myds){try{return myds.getString(Fbordereautransfert.Heure_reception);}catch(Exception ig){return null;}}
public void setHeureReception(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Heure_reception,value);}

/**
 * Observation texts are read the same way. An exception yields null rather than an empty string.
 */
public  String getObservationsReceptionniste(){try{return myds.getString(Fbordereautransfert.Observations_receptionniste);}catch(Exception ig){return null;}	}
public void setObservationsReceptionniste(String value) throws Exception{ myds.setString(Fbordereautransfert.Observations_receptionniste,value);}
public  String getObservationsReceptionniste(ReadRow myds){try{return myds.getString(Fbordereautransfert.Observations_receptionniste);}catch(Exception ig){return null;}}
public void setObservationsReceptionniste(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Observations_receptionniste,value);}

/**
 * The lab send date is written verbatim. With the formatter's default separator set to '/' in
 * jbInit, text entered through the editors would typically use that separator.
 */
public  String getDateEnvoiLabo(){try{return myds.getString(Fbordereautransfert.Date_envoi_labo);}catch(Exception ig){return null;}	}
public void setDateEnvoiLabo(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_envoi_labo,value);}
public  String getDateEnvoiLabo(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_envoi_labo);}catch(Exception ig){return null;}}
public void setDateEnvoiLabo(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_envoi_labo,value);}

public  String getHeureEnvoiLabo(){try{return myds.getString(Fbordereautransfert.Heure_envoi_labo);}catch(Exception ig){return null;}	}
public void setHeureEnvoiLabo(String value) throws Exception{ myds.setString(Fbordereautransfert.Heure_envoi_labo,value);}
public  String getHeureEnvoiLabo(ReadRow myds){try{return myds.getString(Fbordereautransfert.Heure_envoi_labo);}catch(Exception ig){return null;}}
public void setHeureEnvoiLabo(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Heure_envoi_labo,value);}

public  String getPersonneReceptionnisteLabo(){try{return myds.getString(Fbordereautransfert.Personne_receptionniste_labo);}catch(Exception ig){return null;}	}
public void setPersonneReceptionnisteLabo(String value) throws Exception{ myds.setString(Fbordereautransfert.Personne_receptionniste_labo,value);}
public  String getPersonneReceptionnisteLabo(ReadRow myds){try{return myds.getString(Fbordereautransfert.Personne_receptionniste_labo);}catch(Exception ig){return null;}}
public void setPersonneReceptionnisteLabo(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Personne_receptionniste_labo,value);}

public  String getDateReceptionLabo(){try{return myds.getString(Fbordereautransfert.Date_reception_labo);}catch(Exception ig){return null;}	}
public void setDateReceptionLabo(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_reception_labo,value);}
public  String getDateReceptionLabo(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_reception_labo);}catch(Exception ig){return null;}}
public void setDateReceptionLabo(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_reception_labo,value);}

public  String getHeureReceptionLabo(){try{return myds.getString(Fbordereautransfert.Heure_reception_labo);}catch(Exception ig){return null;}	}
public void setHeureReceptionLabo(String value) throws Exception{ myds.setString(Fbordereautransfert.Heure_reception_labo,value);}
public  String getHeureReceptionLabo(ReadRow myds){try{return myds.getString(Fbordereautransfert.Heure_reception_labo);}catch(Exception ig){return null;}}
public void setHeureReceptionLabo(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Heure_reception_labo,value);}

public  String getObservationsLabo(){try{return myds.getString(Fbordereautransfert.Observations_labo);}catch(Exception ig){return null;}	}
public void setObservationsLabo(String value) throws Exception{ myds.setString(Fbordereautransfert.Observations_labo,value);}
public  String getObservationsLabo(ReadRow myds){try{return myds.getString(Fbordereautransfert.Observations_labo);}catch(Exception ig){return null;}}
public void setObservationsLabo(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Observations_labo,value);}

public  String getDateRetourResultat(){try{return myds.getString(Fbordereautransfert.Date_retour_resultat);}catch(Exception ig){return null;}	}
public void setDateRetourResultat(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_retour_resultat,value);}
public  String getDateRetourResultat(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_retour_resultat);}catch(Exception ig){return null;}}
public void setDateRetourResultat(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_retour_resultat,value);}

public  String getHeureRetourResultat(){try{return myds.getString(Fbordereautransfert.Heure_retour_resultat);}catch(Exception ig){return null;}	}
public void setHeureRetourResultat(String value) throws Exception{ myds.setString(Fbordereautransfert.Heure_retour_resultat,value);}
public  String getHeureRetourResultat(ReadRow myds){try{return myds.getString(Fbordereautransfert.Heure_retour_resultat);}catch(Exception ig){return null;}}
public void setHeureRetourResultat(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Heure_retour_resultat,value);}

/**
 * The creation and last-update dates are ordinary writable columns here. Nothing in this class
 * fills them automatically, so any automatic stamping has to come from the edit listener or a
 * caller.
 */
public  String getDateCreation(){try{return myds.getString(Fbordereautransfert.Date_creation);}catch(Exception ig){return null;}	}
public void setDateCreation(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_creation,value);}
public  String getDateCreation(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_creation);}catch(Exception ig){return null;}}
public void setDateCreation(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_creation,value);}

public  String getDateDerniereMaj(){try{return myds.getString(Fbordereautransfert.Date_derniere_maj);}catch(Exception ig){return null;}	}
public void setDateDerniereMaj(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_derniere_maj,value);}
public  String getDateDerniereMaj(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_derniere_maj);}catch(Exception ig){return null;}}
public void setDateDerniereMaj(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_derniere_maj,value);}

/**
 * The creator code is an int column. Like every int getter, it reads as 0 when no row is available
 * or the read fails.
 */
public  int getCodeCreateur(){try{return myds.getInt(Fbordereautransfert.Code_createur);}catch(Exception ig){return 0;}	}
public void setCodeCreateur(int value) throws Exception{ myds.setInt(Fbordereautransfert.Code_createur,value);}
public  int getCodeCreateur(ReadRow myds){try{return myds.getInt(Fbordereautransfert.Code_createur);}catch(Exception ig){return 0;}}
public void setCodeCreateur(int value, ReadWriteRow myds)throws Exception{  myds.setInt(Fbordereautransfert.Code_createur,value);}

/**
 * The modifier code is stored separately from the creator code and follows the same int pattern.
 */
public  int getCodeModificateur(){try{return myds.getInt(Fbordereautransfert.Code_modificateur);}catch(Exception ig){return 0;}	}
public void setCodeModificateur(int value) throws Exception{ myds.setInt(Fbordereautransfert.Code_modificateur,value);}
public  int getCodeModificateur(ReadRow myds){try{return myds.getInt(Fbordereautransfert.Code_modificateur);}catch(Exception ig){return 0;}}
public void setCodeModificateur(int value, ReadWriteRow myds)throws Exception{  myds.setInt(Fbordereautransfert.Code_modificateur,value);}

/**
 * The life-status code, reason, date and time form a group of four string columns. Setting one
 * does not update the others, so callers must keep them consistent.
 */
public  String getCodeStatutVie(){try{return myds.getString(Fbordereautransfert.Code_statut_vie);}catch(Exception ig){return null;}	}
public void setCodeStatutVie(String value) throws Exception{ myds.setString(Fbordereautransfert.Code_statut_vie,value);}
public  String getCodeStatutVie(ReadRow myds){try{return myds.getString(Fbordereautransfert.Code_statut_vie);}catch(Exception ig){return null;}}
public void setCodeStatutVie(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Code_statut_vie,value);}

public  String getMotifStatutVie(){try{return myds.getString(Fbordereautransfert.Motif_statut_vie);}catch(Exception ig){return null;}	}
public void setMotifStatutVie(String value) throws Exception{ myds.setString(Fbordereautransfert.Motif_statut_vie,value);}
public  String getMotifStatutVie(ReadRow myds){try{return myds.getString(Fbordereautransfert.Motif_statut_vie);}catch(Exception ig){return null;}}
public void setMotifStatutVie(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Motif_statut_vie,value);}

public  String getDateStatutVie(){try{return myds.getString(Fbordereautransfert.Date_statut_vie);}catch(Exception ig){return null;}	}
public void setDateStatutVie(String value) throws Exception{ myds.setString(Fbordereautransfert.Date_statut_vie,value);}
public  String getDateStatutVie(ReadRow myds){try{return myds.getString(Fbordereautransfert.Date_statut_vie);}catch(Exception ig){return null;}}
public void setDateStatutVie(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Date_statut_vie,value);}

public  String getHeureStatutVie(){try{return myds.getString(Fbordereautransfert.Heure_statut_vie);}catch(Exception ig){return null;}	}
public void setHeureStatutVie(String value) throws Exception{ myds.setString(Fbordereautransfert.Heure_statut_vie,value);}
public  String getHeureStatutVie(ReadRow myds){try{return myds.getString(Fbordereautransfert.Heure_statut_vie);}catch(Exception ig){return null;}}
public void setHeureStatutVie(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Heure_statut_vie,value);}

/**
 * The management-centre code is a string column accessed the same way. Any filtering by centre
 * would have to happen in the query, not in these accessors.
 */
public  String getCodeCentreGestion(){try{return myds.getString(Fbordereautransfert.Code_centre_gestion);}catch(Exception ig){return null;}	}
public void setCodeCentreGestion(String value) throws Exception{ myds.setString(Fbordereautransfert.Code_centre_gestion,value);}
public  String getCodeCentreGestion(ReadRow myds){try{return myds.getString(Fbordereautransfert.Code_centre_gestion);}catch(Exception ig){return null;}}
public void setCodeCentreGestion(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Code_centre_gestion,value);}

/**
 * The signature is held as a string column. Nothing here checks or computes it.
 */
public  String getSignature(){try{return myds.getString(Fbordereautransfert.Signature);}catch(Exception ig){return null;}	}
public void setSignature(String value) throws Exception{ myds.setString(Fbordereautransfert.Signature,value);}
public  String getSignature(ReadRow myds){try{return myds.getString(Fbordereautransfert.Signature);}catch(Exception ig){return null;}}
public void setSignature(String value, ReadWriteRow myds)throws Exception{  myds.setString(Fbordereautransfert.Signature,value);}

/**
 * Codeobjet is read with getInt, so a failed read returns 0 like the other int columns.
 */
public  int getCodeobjet(){try{return myds.getInt(Fbordereautransfert.Codeobjet);}catch(Exception ig){return 0;}	}
public void setCodeobjet(int value) throws Exception{ myds.setInt(Fbordereautransfert.Codeobjet,value);}
public  int getCodeobjet(ReadRow myds){try{return myds.getInt(Fbordereautransfert.Codeobjet);}catch(Exception ig){return 0;}}
/**
 * Writes into the supplied row. An exception from setInt, such as an unknown column, is passed to
 * the caller.
 */
public void setCodeobjet(int value, ReadWriteRow myds)throws Exception{  myds.setInt(Fbordereautransfert.Codeobjet,value);}

	

}
