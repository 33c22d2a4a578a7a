/*
 * Gives typed access to rows of the priseenchargeprestation table. The constructors pick a find
 * module, let jbInit set the query, editors, edit listener, resolver, external links and required
 * columns, then bind to a master when one is given. Until setMaster runs, the query selects rows
 * whose code equals CODE_IND_EMPTY_REQ, so an opened dataset holds no rows; setMaster swaps in a
 * query tying the prestation column to the master's code. Each column has a getter and setter on
 * this dataset's current row through myds, and a pair taking any ReadRow or ReadWriteRow. Getters
 * turn every exception into null or 0; setters let exceptions reach the caller.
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

import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;

import evteno.hopital.ffiles.Fpriseenchargeprestation;
import evteno.hopital.interfaces.IPriseenchargeprestation;

public class PriseenchargeprestationDataSet extends SimpleDataSet
          implements IPriseenchargeprestation
{


  /**
   * Category number used throughout: by jbInit for the editors, key provider, edit listener and
   * Categorie lookup, and by the constructor for process and report registration. getCodeCategorie
   * returns it as an int and getCategorie as its decimal string, "10120".
   */
  public final static int CODE_CATEGORIE = 10120;

  public final static int CODE_RECHERCHE = 20120;

  
  /**
   * Alias of this dataset, so every accessor without a row argument reads or writes this dataset's
   * current row.
   */
  DataSet myds = this;
    /**
   * l'indicateur utilisé pour les requetes vident la table d'un select parsque
   * code ne sera jamais égal à cet indicateur
   */
  public static final String CODE_IND_EMPTY_REQ = "'-1'";

  /**
   * Concatenated into the SQL text of both queries, the empty one in jbInit and the linked one in
   * setMaster.
   */
  public static final String TABLENAME = "priseenchargeprestation";

  // constante decrivant la condition d'un champ obligatoire
  public final static Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  Table table;

  /**
   * With no master the dataset keeps the query from jbInit, so opening it gives the columns but no
   * rows.
   */
  public PriseenchargeprestationDataSet()
  {
    this(null,null);
  }

  /**
   * Uses the given find module instead of the shared one; no master is set.
   */
  public PriseenchargeprestationDataSet(LocalFindModule lfm)
  {
         this(null,lfm);
  }
  /**
   * The constructor ends by calling setMaster with ds, so rows are fetched for the master's
   * current code.
   */
  public PriseenchargeprestationDataSet(DataSet ds)
  {
    this(ds,null);
  }

  /**
   * fm is chosen before jbInit because every step there reads it; a null lfm falls back to the
   * module from FindModuleProvider, cast to LocalFindModule.
   */
  public PriseenchargeprestationDataSet(DataSet ds,LocalFindModule lfm)
  {
    if(lfm!=null)
        fm=lfm;
    else
        fm=(megasoft.search.LocalFindModule) megasoft.search.FindModuleProvider.getFindModule();
    // Any failure below is printed and rethrown, so no dataset is returned without its query,
    // editors or master link set.
    try
    {
      jbInit();
      megasoft.search.Categorie.get(CODE_CATEGORIE);
      String ccat="" + CODE_CATEGORIE;

      // Empty process and report arrays are registered only when the find module has no dataset
      // under the category string, so an existing registration is left untouched.
      if (!fm.hasDataSet(ccat))
       {
        fm.setProcesses(new megasoft.util.Traitement[0], "" + CODE_CATEGORIE);
        fm.setReports(new megasoft.util.Reportable[0], "" + CODE_CATEGORIE);
       }

       // The master link is set last, after jbInit has installed the resolver and edit listener,
       // and it replaces the empty query.
       if(ds!=null) // si on a une table maitre
          setMaster(ds);
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      throw new RuntimeException(exp);
    }
  }

  /**
   * Runs inside the constructor's try block, so any exception here leaves the constructor as a
   * RuntimeException.
   */
  private void jbInit() throws Exception
  {
    setCodeCategorie(CODE_CATEGORIE);
    // The condition compares code with the quoted literal '-1', which the field's note says no row
    // has, so opening before a master is set loads zero rows while still defining the columns. No
    // parameter row is given, and the true argument lets the query run when the dataset opens.
    setQuery(new QueryDescriptor(fm.getDatabase(),
      "select * from "+ TABLENAME +" where code=" + CODE_IND_EMPTY_REQ,
                                 null, true, 0));

    // A static call on DateTextFormatter, so the '/' separator is set beyond this dataset as well.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this,false,CODE_CATEGORIE,true);

   // The key provider and the edit listener are both built for the same category; the listener is
   // kept in the inherited iel field and registered so edits on this dataset pass through it.
   DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE );
   iel=new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
   addEditListener(iel);




    // Saving goes through a QueryResolver bound to the same database as the query.
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);



   // The category is fetched again, this time by string and with the find module; it creates the
   // external links for this dataset and supplies the required field names.
   megasoft.search.Categorie c=megasoft.search.Categorie.get("" + CODE_CATEGORIE,fm);
   c.createExternalLink(this,fm);


     String[] requis=c.getRequiredFields();
     // Required columns are marked only when the category returns a non-null array.
     if(requis!=null)
        fm.setRequiredColumn(this,requis);

  }




  class MyCalcListener implements CalcFieldsListener
  {
    public void calcFields(ReadRow readRow, DataRow dataRow,
                           boolean forMemTable) throws DataSetException
    {

    }
  }

  class HeureFinChangeListener extends ColumnChangeAdapter
  {
    public void changed(DataSet dataSet, Column column, Variant variant) throws
        DataSetException
    {



    }
  }


   /**
   * établissement du lien master detail de la table avec la table passé en Paramètre
   * @param master , la table maitre
   */

   public void setMaster(DataSet master)  throws Exception
       {

       // The link pairs the master's code with the prestation column; the where clause is built
       // by getQueryCondition from the same two lists.
       String[] masterCols=new String[]{"code"};
       // Only one column on each side: the master's code is matched to this table's prestation
       // column.
       String[] detailCols=new String[]{Fpriseenchargeprestation.Prestation};
       // Closed first so the new master link and query apply when the dataset is next opened.
       close();
       setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols,true,true,true));

       Database database = fm.getDatabase();
       // The master is passed as the parameter row, so the condition built from the two column
       // lists takes its values from the master's current row.
       setQuery(new QueryDescriptor(database,
                                    "select * from "+TABLENAME+" where "
                                    + LocalFindModule.getQueryCondition(masterCols,detailCols),
                                    master));
    }


  /**
   * setCodeCategorie stores nothing, so this is always 10120 whatever was passed to it.
   */
  public int getCodeCategorie()
  {
    return CODE_CATEGORIE;
  }

  /**
   * Built by concatenation, giving "10120"; setCategorie does not change it.
   */
  public String getCategorie()
  {
    return "" + CODE_CATEGORIE;
  }

  /**
   *Cette méthode est vide pour ce type de systeme(n'a aucune signification)
   */
   public void setCategorie(String code)
   {
     return ;
   }

   /**
   *Cette méthode est vide pour ce type de systeme(n'a aucune signification)
   */
  public void setCodeCategorie(int code)
  {
       return;
  }

   /**
    * Reads from this dataset's current row; any exception from the read returns null, so an
    * unreadable value and a missing one look the same.
    */
   public String getCode()
  {
    try
    {
      return myds.getString(Fpriseenchargeprestation.Code);
    }
    catch(Exception ex)
    {
      return null;
    }
  }

  /**
   * Unlike the getter, a failing write is thrown to the caller.
   */
  public void setCode(String value) throws Exception
  {
      myds.setString(Fpriseenchargeprestation.Code, value);
  }


  /**
   * The parameter named myds hides the field, so this reads only the row passed in and never this
   * dataset.
   */
  public String getCode(ReadRow myds)
  {
    try
    {
      return myds.getString(Fpriseenchargeprestation.Code);
    }
    catch(Exception ex)
    {
      return null;
    }
  }

  /**
   * The parameter again hides the field; only the given row is written.
   */
  public void setCode(String value,ReadWriteRow myds)  throws Exception
{
    myds.setString(Fpriseenchargeprestation.Code, value);
  }


//getCodePrestation setCodePrestation
    public String  getCodePrestation()
     {
       try
       {
         // Prestation is the detail column of the master link, so in a linked dataset this equals
         // the master's current code.
         return  myds.getString(Fpriseenchargeprestation.Prestation );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setCodePrestation(String i ) throws Exception{
       // Changing this value on a linked row sets a prestation code that may differ from the
       // master's current code.
       myds.setString(Fpriseenchargeprestation.Prestation,i);
     }
     /**
      * Same read as above on any row, for example a row copied out of this dataset before it
      * moves.
      */
     public String  getCodePrestation(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Prestation );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setCodePrestation(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Prestation,i);
   }


//getCodeContrat setCodeContrat
    public String  getCodeContrat()
     {
       try
       {
         // Returns null on any read failure, including a column that cannot be read as text.
         return  myds.getString(Fpriseenchargeprestation.Contrat );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setCodeContrat(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Contrat,i);
     }
     public String  getCodeContrat(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Contrat );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setCodeContrat(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Contrat,i);
   }


//getPourcentagePrise setPourcentagePrise
    public double  getPourcentagePrise()
     {
       try
       {
         // Read as a double; any exception gives 0, so a zero percentage and a failed read cannot
         // be told apart.
         return  myds.getDouble(Fpriseenchargeprestation.Pourcentage_prise );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

    public void setPourcentagePrise(double i ) throws Exception{
       myds.setDouble(Fpriseenchargeprestation.Pourcentage_prise,i);
     }
     public double  getPourcentagePrise(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getDouble(Fpriseenchargeprestation.Pourcentage_prise );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

   public void setPourcentagePrise(double i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setDouble(Fpriseenchargeprestation.Pourcentage_prise,i);
   }


//getMontantPrestation setMontantPrestation
    public double  getMontantPrestation()
     {
       try
       {
         // The amount also falls back to 0 on failure, so callers summing amounts get 0 for
         // unreadable rows rather than an error.
         return  myds.getDouble(Fpriseenchargeprestation.Montant_prestation );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

    public void setMontantPrestation(double i ) throws Exception{
       myds.setDouble(Fpriseenchargeprestation.Montant_prestation,i);
     }
     public double  getMontantPrestation(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getDouble(Fpriseenchargeprestation.Montant_prestation );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

   public void setMontantPrestation(double i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setDouble(Fpriseenchargeprestation.Montant_prestation,i);
   }


//getCodeFacture setCodeFacture
    public String  getCodeFacture()
     {
       try
       {
         // Null on failure, the same as a row with no invoice code.
         return  myds.getString(Fpriseenchargeprestation.Code_facture );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setCodeFacture(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Code_facture,i);
     }
     public String  getCodeFacture(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Code_facture );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setCodeFacture(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Code_facture,i);
   }


//getValide setValide
    public String  getValide()
     {
       try
       {
         // The value is read as text, and any failure gives null.
         return  myds.getString(Fpriseenchargeprestation.Valide );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setValide(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Valide,i);
     }
     public String  getValide(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Valide );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setValide(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Valide,i);
   }


//getDateCreation setDateCreation
    public String  getDateCreation()
     {
       try
       {
         // Dates are read as text; nothing here parses or checks the format.
         return  myds.getString(Fpriseenchargeprestation.Date_creation );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setDateCreation(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Date_creation,i);
     }
     public String  getDateCreation(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Date_creation );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setDateCreation(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Date_creation,i);
   }


//getDateDerniereMaj setDateDerniereMaj
    public String  getDateDerniereMaj()
     {
       try
       {
         // Also text, read with no conversion; null on any failure.
         return  myds.getString(Fpriseenchargeprestation.Date_derniere_maj );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setDateDerniereMaj(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Date_derniere_maj,i);
     }
     public String  getDateDerniereMaj(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Date_derniere_maj );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setDateDerniereMaj(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Date_derniere_maj,i);
   }


//getCodeCreateur setCodeCreateur
    public int  getCodeCreateur()
     {
       try
       {
         // Read as an int; any failure gives 0.
         return  myds.getInt(Fpriseenchargeprestation.Code_createur );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

    public void setCodeCreateur(int i ) throws Exception{
       myds.setInt(Fpriseenchargeprestation.Code_createur,i);
     }
     public int  getCodeCreateur(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getInt(Fpriseenchargeprestation.Code_createur );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

   public void setCodeCreateur(int i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setInt(Fpriseenchargeprestation.Code_createur,i);
   }


//getCodeModificateur setCodeModificateur
    public int  getCodeModificateur()
     {
       try
       {
         // Same fallback of 0 as the creator code.
         return  myds.getInt(Fpriseenchargeprestation.Code_modificateur );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

    public void setCodeModificateur(int i ) throws Exception{
       myds.setInt(Fpriseenchargeprestation.Code_modificateur,i);
     }
     public int  getCodeModificateur(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getInt(Fpriseenchargeprestation.Code_modificateur );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

   public void setCodeModificateur(int i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setInt(Fpriseenchargeprestation.Code_modificateur,i);
   }


//getCodeStatutVie setCodeStatutVie
    public String  getCodeStatutVie()
     {
       try
       {
         // Null on failure, like the other text columns.
         return  myds.getString(Fpriseenchargeprestation.Code_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setCodeStatutVie(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Code_statut_vie,i);
     }
     public String  getCodeStatutVie(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Code_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setCodeStatutVie(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Code_statut_vie,i);
   }


//getMotifStatutVie setMotifStatutVie
    public String  getMotifStatutVie()
     {
       try
       {
         return  myds.getString(Fpriseenchargeprestation.Motif_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setMotifStatutVie(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Motif_statut_vie,i);
     }
     public String  getMotifStatutVie(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Motif_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setMotifStatutVie(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Motif_statut_vie,i);
   }


//getDateStatutVie setDateStatutVie
    public String  getDateStatutVie()
     {
       try
       {
         // The status date is text, with no parsing here.
         return  myds.getString(Fpriseenchargeprestation.Date_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setDateStatutVie(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Date_statut_vie,i);
     }
     public String  getDateStatutVie(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Date_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setDateStatutVie(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Date_statut_vie,i);
   }


//getHeureStatutVie setHeureStatutVie
    public String  getHeureStatutVie()
     {
       try
       {
         // The status time is text too; null on failure.
         return  myds.getString(Fpriseenchargeprestation.Heure_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setHeureStatutVie(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Heure_statut_vie,i);
     }
     public String  getHeureStatutVie(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Heure_statut_vie );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setHeureStatutVie(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Heure_statut_vie,i);
   }


//getCodeCentreGestion setCodeCentreGestion
    public String  getCodeCentreGestion()
     {
       try
       {
         // Null on any read failure.
         return  myds.getString(Fpriseenchargeprestation.Code_centre_gestion );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setCodeCentreGestion(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Code_centre_gestion,i);
     }
     public String  getCodeCentreGestion(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Code_centre_gestion );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setCodeCentreGestion(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Code_centre_gestion,i);
   }


//getSignature setSignature
    public String  getSignature()
     {
       try
       {
         // Read as text; null on failure.
         return  myds.getString(Fpriseenchargeprestation.Signature );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

    public void setSignature(String i ) throws Exception{
       myds.setString(Fpriseenchargeprestation.Signature,i);
     }
     public String  getSignature(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getString(Fpriseenchargeprestation.Signature );
       }
       catch(Exception ex)
       {
         return null;
       }
     }

   public void setSignature(String i,ReadWriteRow tmpds)  throws Exception{
    tmpds.setString(Fpriseenchargeprestation.Signature,i);
   }


//getCodeobjet setCodeobjet
    public int  getCodeobjet()
     {
       try
       {
         // Integer column; any failure returns 0, which a caller cannot tell from a stored 0.
         return  myds.getInt(Fpriseenchargeprestation.Codeobjet );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

    public void setCodeobjet(int i ) throws Exception{
       myds.setInt(Fpriseenchargeprestation.Codeobjet,i);
     }
     public int  getCodeobjet(ReadRow tmpds)
     {
       try
       {
         return  tmpds.getInt(Fpriseenchargeprestation.Codeobjet );
       }
       catch(Exception ex)
       {
         return 0;
       }
     }

   public void setCodeobjet(int i,ReadWriteRow tmpds)  throws Exception{
    // Writes an int to the given row; a failure is thrown to the caller.
    tmpds.setInt(Fpriseenchargeprestation.Codeobjet,i);
   }


}
