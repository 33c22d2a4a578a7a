/*
 * Exposes the groupeaffichage table as an editable data set bound to a find module under category
 * 10151. A constructor chooses the find module and calls jbInit, which installs the initial query,
 * editors, an update listener keyed by a DistributedKeyProvider, a QueryResolver and the
 * category's required columns. If a master data set is given, setMaster then closes the set and
 * swaps in a master-linked query. Each column has paired accessors: one pair reads or writes the
 * current row of this data set through myds, the other works on a row the caller passes in. The
 * getters turn any exception into null or 0, while the setters let exceptions propagate.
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

import evteno.hopital.ffiles.Fgroupeaffichage;
import evteno.hopital.interfaces.IGroupeaffichage;

public class GroupeaffichageDataSet  extends SimpleDataSet implements IGroupeaffichage{
    /**
     * The category key is used for the editors, the key provider and the update listener, and as
     * the string "10151" under which processes and reports are registered.
     */
    public static final int CODE_CATEGORIE = 10151;
    public static final int CODE_RECHERCHE = 20151;

    /**
     * The quotes are part of the value because it is spliced straight into the initial SQL text.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "groupeaffichage";
    
    /**
     * This is this very object, so the no-row accessors work on the current row of this data set.
     */
    DataSet myds = this;
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;

    /**
     * No master and the shared find module.
     */
    public GroupeaffichageDataSet() {
        this(null,null);
    }

    /**
     * Uses the given find module and no master.
     */
    public GroupeaffichageDataSet(LocalFindModule lfm) {
      this(null,lfm);
    }

    /**
     * Links to ds as master and uses the shared find module.
     */
    public GroupeaffichageDataSet(DataSet ds) {
      this(ds,null);
    }

    /**
     * The lfm passed in takes precedence over the shared find module. Any exception during setup
     * is printed and rethrown unchecked, so the caller never receives an instance on which jbInit
     * or setMaster failed part way.
     */
    public GroupeaffichageDataSet(DataSet ds, LocalFindModule lfm) {
       // An explicit find module wins. Otherwise the shared one is cast to LocalFindModule, and
       // that cast runs outside the try, so a ClassCastException reaches the caller unwrapped.
       if(lfm != null )
          fm = lfm;
       else
          fm = (LocalFindModule)FindModuleProvider.getFindModule();

       try{
          // jbInit must run before setMaster, because setMaster replaces the query that jbInit
          // installs.
          jbInit();
          Categorie cat = Categorie.get(CODE_CATEGORIE);
          String ccat = String.valueOf(CODE_CATEGORIE);
          // Empty process and report lists are registered only when the find module has nothing
          // under "10151", so later instances leave an existing registration as it is.
          if(!fm.hasDataSet(ccat))
          {
              fm.setProcesses(new Traitement[]{}, String.valueOf(CODE_CATEGORIE));
              fm.setReports(new Reportable[]{}, String.valueOf(CODE_CATEGORIE));

          }
          // Without a master, the data set keeps the query from jbInit.
          if(ds != null)
              this.setMaster(ds);

       }
       catch(Exception exp){exp.printStackTrace();
          throw new RuntimeException(exp);
        }
    }

    /**
     * Everything here uses fm, its database included, so the constructor must assign fm before
     * calling this method.
     */
    private void jbInit() throws Exception {

       setCodeCategorie( CODE_CATEGORIE );
       // The initial SQL is select * from groupeaffichage where code='-1', so only rows whose code
       // equals '-1' are fetched until setMaster replaces the query.
       setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ,null,true,0));
       // This is a static call, so it sets the default separator for DateTextFormatter as a whole,
       // not only for this data set.
       DateTextFormatter.setDefaultSep('/');
       fm.setEditors(this,false, CODE_CATEGORIE,true);
       DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
       // The listener goes into the inherited iel field and receives edits made on this data set,
       // with keys supplied for category 10151.
       iel   = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
       this.addEditListener(iel);
       // Changes are resolved back to the same database that the query reads from.
       QueryResolver qr = new QueryResolver();
       qr.setDatabase(fm.getDatabase());
       qr.setUpdateMode(2);
       this.setResolver(qr);
       Categorie cat = Categorie.get(String.valueOf(CODE_CATEGORIE),fm);
       cat.createExternalLink(this,fm);
       // A null array leaves every column optional. Otherwise fm marks each named column as
       // required on this data set.
       String[] requis = cat.getRequiredFields();
       if( requis != null )
           fm.setRequiredColumn(this, requis) ;
    }

    // Listeners kept without behaviour; they are not registered.
    class MyCalcListener implements CalcFieldsListener{
        public void calcFields(ReadRow readRow, DataRow dataRow, boolean boolean1)throws DataSetException
        {
        }
    }

    class HeureFinChangeListener extends ColumnChangeAdapter{
        public void changed(DataSet dataSet,Column column, Variant variant)throws DataSetException
        {
        }
    }

    /**
     * Both key arrays are empty, so the link pairs no columns, and the WHERE clause is whatever
     * LocalFindModule.getQueryCondition builds for no pairs. The master data set is also passed as
     * the query's parameter row.
     */
    public void setMaster(DataSet data)throws Exception
    {
        String[] master = new String[]{};
        String[] detail = new String[]{};
        // The set is closed before its master link and query are replaced.
        close();
        this.setMasterLink(new MasterLinkDescriptor(data,master,detail,true,true,true));
        Database db = fm.getDatabase();
        setQuery(new QueryDescriptor(db,"select * from "+TABLENAME+" where "+LocalFindModule.getQueryCondition(master,detail),data));

    }

    /**
     * This is always 10151, whatever is passed to setCodeCategorie.
     */
    public int getCodeCategorie(){ return CODE_CATEGORIE; }

    public String getCategorie(){ return String.valueOf(CODE_CATEGORIE); }
    /**
     * The body is empty, so getCategorie keeps returning "10151".
     */
    public void setCategorie(String code){};

    /**
     * The body is empty, so the value passed in from jbInit, or from anywhere else, is not stored.
     */
    public void setCodeCategorie(int code){};
    /**
     * It reads the current row through myds. Any exception yields null, so a null result may mean
     * either a failed read or an actual null value.
     */
    public String getCode()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Code);
        }
        catch(Exception ig){ return null;}
    }


    /**
     * Exceptions propagate here, unlike in the getter, so a failed write is visible to the caller.
     */
    public void setCode(String code)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Code, code);
    }


    /**
     * This overload works on a row the caller supplies instead of this set's current row, and it
     * does not move this set's cursor.
     */
    public String getCode(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Code);
        }
        catch(Exception ig){ return null;}
    }


    /**
     * It writes only into the given row. That row reaches the table only if it belongs to a data
     * set that is later saved.
     */
    public void setCode(String code,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Code, code);
    }

    public String getCodeProduit()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Produit);
        }
        catch(Exception ig){ return null;}
    }


    public void setCodeProduit(String codeProduit)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Produit, codeProduit);
    }


    public String getCodeProduit(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Produit);
        }
        catch(Exception ig){ return null;}
    }


    public void setCodeProduit(String codeProduit,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Produit, codeProduit);
    }

    public String getLibelle()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Libelle);
        }
        catch(Exception ig){ return null;}
    }


    public void setLibelle(String libelle)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Libelle, libelle);
    }


    public String getLibelle(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Libelle);
        }
        catch(Exception ig){ return null;}
    }


    public void setLibelle(String libelle,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Libelle, libelle);
    }

    /**
     * Any exception returns 0, so a failed read cannot be told apart from a stored 0.
     */
    public int getNumero()
    {
        try{
            return  myds.getInt(Fgroupeaffichage.Numero);
        }
        catch(Exception ig){ return 0;}
    }


    public void setNumero(int numero)  throws Exception 
    {
         myds.setInt(Fgroupeaffichage.Numero, numero);
    }


    /**
     * As with getNumero(), 0 stands for both a failed read and a stored 0.
     */
    public int getNumero(ReadRow myds1)
    {
        try{
            return  myds1.getInt(Fgroupeaffichage.Numero);
        }
        catch(Exception ig){ return 0;}
    }


    public void setNumero(int numero,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setInt(Fgroupeaffichage.Numero, numero);
    }

    /**
     * Dates are kept as strings, so these accessors neither parse nor format them.
     */
    public String getDateCreation()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Date_creation);
        }
        catch(Exception ig){ return null;}
    }


    public void setDateCreation(String dateCreation)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Date_creation, dateCreation);
    }


    public String getDateCreation(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Date_creation);
        }
        catch(Exception ig){ return null;}
    }


    public void setDateCreation(String dateCreation,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Date_creation, dateCreation);
    }

    public String getDateDerniereMaj()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Date_derniere_maj);
        }
        catch(Exception ig){ return null;}
    }


    public void setDateDerniereMaj(String dateDerniereMaj)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Date_derniere_maj, dateDerniereMaj);
    }


    public String getDateDerniereMaj(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Date_derniere_maj);
        }
        catch(Exception ig){ return null;}
    }


    public void setDateDerniereMaj(String dateDerniereMaj,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Date_derniere_maj, dateDerniereMaj);
    }

    /**
     * Any exception returns 0, so a failed read and a creator code of 0 look the same.
     */
    public int getCodeCreateur()
    {
        try{
            return  myds.getInt(Fgroupeaffichage.Code_createur);
        }
        catch(Exception ig){ return 0;}
    }


    public void setCodeCreateur(int codeCreateur)  throws Exception 
    {
         myds.setInt(Fgroupeaffichage.Code_createur, codeCreateur);
    }


    public int getCodeCreateur(ReadRow myds1)
    {
        try{
            return  myds1.getInt(Fgroupeaffichage.Code_createur);
        }
        catch(Exception ig){ return 0;}
    }


    public void setCodeCreateur(int codeCreateur,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setInt(Fgroupeaffichage.Code_createur, codeCreateur);
    }

    /**
     * The same 0 fallback applies to the modifier code.
     */
    public int getCodeModificateur()
    {
        try{
            return  myds.getInt(Fgroupeaffichage.Code_modificateur);
        }
        catch(Exception ig){ return 0;}
    }


    public void setCodeModificateur(int codeModificateur)  throws Exception 
    {
         myds.setInt(Fgroupeaffichage.Code_modificateur, codeModificateur);
    }


    public int getCodeModificateur(ReadRow myds1)
    {
        try{
            return  myds1.getInt(Fgroupeaffichage.Code_modificateur);
        }
        catch(Exception ig){ return 0;}
    }


    public void setCodeModificateur(int codeModificateur,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setInt(Fgroupeaffichage.Code_modificateur, codeModificateur);
    }

    /**
     * A null result covers both a failed read and a stored null.
     */
    public String getCodeStatutVie()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Code_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setCodeStatutVie(String codeStatutVie)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Code_statut_vie, codeStatutVie);
    }


    public String getCodeStatutVie(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Code_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setCodeStatutVie(String codeStatutVie,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Code_statut_vie, codeStatutVie);
    }

    public String getMotifStatutVie()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Motif_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setMotifStatutVie(String motifStatutVie)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Motif_statut_vie, motifStatutVie);
    }


    public String getMotifStatutVie(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Motif_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setMotifStatutVie(String motifStatutVie,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Motif_statut_vie, motifStatutVie);
    }

    public String getDateStatutVie()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Date_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setDateStatutVie(String dateStatutVie)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Date_statut_vie, dateStatutVie);
    }


    public String getDateStatutVie(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Date_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setDateStatutVie(String dateStatutVie,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Date_statut_vie, dateStatutVie);
    }

    /**
     * The time is kept as a string, just like the date columns.
     */
    public String getHeureStatutVie()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Heure_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setHeureStatutVie(String heureStatutVie)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Heure_statut_vie, heureStatutVie);
    }


    public String getHeureStatutVie(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Heure_statut_vie);
        }
        catch(Exception ig){ return null;}
    }


    public void setHeureStatutVie(String heureStatutVie,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Heure_statut_vie, heureStatutVie);
    }

    public String getCodeCentreGestion()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Code_centre_gestion);
        }
        catch(Exception ig){ return null;}
    }


    public void setCodeCentreGestion(String codeCentreGestion)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Code_centre_gestion, codeCentreGestion);
    }


    public String getCodeCentreGestion(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Code_centre_gestion);
        }
        catch(Exception ig){ return null;}
    }


    public void setCodeCentreGestion(String codeCentreGestion,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Code_centre_gestion, codeCentreGestion);
    }

    /**
     * The value is read as a plain string with no checking, and any exception yields null.
     */
    public String getSignature()
    {
        try{
            return  myds.getString(Fgroupeaffichage.Signature);
        }
        catch(Exception ig){ return null;}
    }


    public void setSignature(String signature)  throws Exception 
    {
         myds.setString(Fgroupeaffichage.Signature, signature);
    }


    public String getSignature(ReadRow myds1)
    {
        try{
            return  myds1.getString(Fgroupeaffichage.Signature);
        }
        catch(Exception ig){ return null;}
    }


    public void setSignature(String signature,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setString(Fgroupeaffichage.Signature, signature);
    }

    /**
     * Any exception returns 0, the same fallback as the other int columns.
     */
    public int getCodeobjet()
    {
        try{
            return  myds.getInt(Fgroupeaffichage.Codeobjet);
        }
        catch(Exception ig){ return 0;}
    }


    public void setCodeobjet(int codeobjet)  throws Exception 
    {
         myds.setInt(Fgroupeaffichage.Codeobjet, codeobjet);
    }


    public int getCodeobjet(ReadRow myds1)
    {
        try{
            return  myds1.getInt(Fgroupeaffichage.Codeobjet);
        }
        catch(Exception ig){ return 0;}
    }


    /**
     * Like the other row-taking setters, it leaves this data set's current row unchanged unless
     * myds1 is that row.
     */
    public void setCodeobjet(int codeobjet,ReadWriteRow myds1)  throws Exception 
    {
         myds1.setInt(Fgroupeaffichage.Codeobjet, codeobjet);
    }

}
