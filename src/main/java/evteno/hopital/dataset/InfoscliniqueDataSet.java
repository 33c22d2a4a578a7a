/*
 * Holds rows of the infosclinique table as a detail set, linked to a master row through its
 * prestation column, and exposes each column through typed get/set pairs. Construction picks a
 * find module, then jbInit installs editors, the Code_valeur change listener, the edit listener,
 * the resolver and the category links; only after that is an optional master attached. setMaster
 * closes the set and swaps in a master link and a parameterized query. Each accessor comes in two
 * forms: one acts on the current row through myds, the other on a row passed in. When code_valeur
 * changes and the row's type uses a list editor, a cached per-editor listener is given code_valeur
 * as the column to match and valeur_caractere as the column to set.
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
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.ChangeurLibelleListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.ListEditorDescriptor;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.interfaces.IInfosclinique;
import evteno.hopital.interfaces.ITypeinfoclinique;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

/**
 * Bound to category 10130. getCodeCategorie and getCategorie always report that category, and both
 * category setters ignore their argument, so no instance can change it.
 */
public class InfoscliniqueDataSet extends SimpleDataSet implements IInfosclinique
{
    /**
     * Key under which the find module and Categorie hold this table's editors, processes, reports
     * and required fields; it is used both as an int and as its decimal string "10130".
     */
    public static final int CODE_CATEGORIE = 10130;
    public static final int CODE_RECHERCHE = 20130;
    /**
     * Quoted SQL literal placed after code= in the query set by jbInit, so before a master is
     * attached the set only loads rows whose code is '-1'.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "infosclinique";
    /**
     * Alias of this set, used by every accessor that takes no row. The ReadRow and ReadWriteRow
     * overloads shadow it with a parameter of the same name and act on the row passed in instead.
     */
    DataSet myds = this;
    
    /**
     * Re-exports the find module's colour for required fields, so callers can reach it through
     * this class.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;

    /**
     * Uses the shared find module and no master, so the set keeps jbInit's '-1' query until
     * setMaster is called.
     */
    public InfoscliniqueDataSet() 
    {
        this(null, null);
    }
    public InfoscliniqueDataSet(LocalFindModule lfm) 
    {
        this(null, lfm);
    }
    public InfoscliniqueDataSet(DataSet ds) 
    {
        this(ds, null);
    }
    /**
     * The module passed in wins; otherwise the shared module from FindModuleProvider is used.
     * jbInit must run before setMaster because it builds the columns, listeners and resolver that
     * the master link relies on. Any exception is printed and rethrown unchecked, so a failed
     * setup never yields a half-initialized object.
     */
    public InfoscliniqueDataSet(DataSet ds, LocalFindModule lfm) 
    {
        if (lfm != null)
        {
            fm = lfm;
        }
        else
        {
            // The provider's module must be a LocalFindModule. Any other type fails this cast
            // outside the try block, so that error is thrown as is rather than wrapped and
            // printed.
            fm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        try 
        {
            jbInit() ;
            Categorie.get(CODE_CATEGORIE);
            String ccat = String.valueOf(CODE_CATEGORIE);
            // Empty process and report arrays are registered only when fm holds no data set for
            // "10130"; otherwise the existing ones are left as they are.
            if (!fm.hasDataSet(ccat)) 
            {
                fm.setProcesses(new Traitement[0], ccat);
                fm.setReports(new Reportable[0], ccat);
            }
            // Attached last, once columns and listeners exist. With a null ds the set keeps the
            // '-1' query.
            if (ds!=null) setMaster(ds);
        }
        catch(Exception exp) 
        {  
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    /**
     * Refreshes like refresh, then prints the current call stack to standard error on every call.
     */
    public void refrech()
    {
        super.refresh();
        Thread.dumpStack();
    }

    private void jbInit() throws Exception 
    {
        // Reaches the empty setCodeCategorie override below, so this call stores nothing; the
        // category comes only from getCodeCategorie.
        setCodeCategorie(CODE_CATEGORIE);
        // Resulting SQL is "select * from infosclinique where code='-1'"; setMaster replaces it
        // with the linked query.
        setQuery(new QueryDescriptor(fm.getDatabase(),
            "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
        // A static call: it changes the default date separator for every DateTextFormatter user,
        // and runs again each time a set is built.
        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this,false,CODE_CATEGORIE,true); 
        {
            // Each set gets its own listener instance, so the editor-to-listener cache is not
            // shared between sets.
            Column col = (Column)getColumn(Finfosclinique.Code_valeur);
            col.addColumnChangeListener(new CodeValeurColumnChangeListener(fm));
        }
        // Keys from a provider built for category 10130 go to the edit listener, which is kept in
        // iel and registered on this set.
        DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
        iel = new InfosCliniqueEditListener(keys1, fm, CODE_CATEGORIE);
        this.addEditListener(iel);
        // Saves resolve against the same database that fm supplies for the query.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        // Looks up the category by its string code and fm, links it to this set, then marks its
        // required fields. A null array leaves every column unmarked.
        Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
        c.createExternalLink(this, fm);
        String[] requis = c.getRequiredFields();
        if (requis != null)
        {
            fm.setRequiredColumn(this, requis);
        }
    }
	/**
	 * calcFields does nothing, so an instance of this listener fills no calculated field.
	 */
	class MyCalcListener implements CalcFieldsListener{
		public void calcFields(ReadRow row, DataRow changedDataRow, boolean bln) throws DataSetException {
		}
		
	}
	/**
	 * changed is empty, so an instance reacts to no column change.
	 */
	class HeureFinChangeListener extends ColumnChangeAdapter
	{
		public void changed(DataSet ds, Column col, Variant value) throws DataSetException
		{
		}
	}
    /**
     * The set is closed first so its link and query can be replaced; the new ones take effect on
     * the next open. The master is a prestation: its code is the code_prestation of the infos.
     */
    public void setMaster(DataSet master) throws Exception
    {
        // The master's code is paired by position with the detail's Prestation column, so both
        // arrays must keep the same length and order.
        String[] masterCols = new String[]{"code"};
        String[] detailCols = new String[]{Finfosclinique.Prestation};
        close();
        setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
        Database db = fm.getDatabase();
        // The condition is built by getQueryCondition from the same column pairs. The master is
        // passed as the parameter row, so the query reads the master's current values.
        setQuery(new QueryDescriptor(db, "select * from " + TABLENAME 
        + " where " + LocalFindModule.getQueryCondition(masterCols, detailCols), master));
    }
	public int getCodeCategorie()
	{
		return InfoscliniqueDataSet.CODE_CATEGORIE;
	}
	public String getCategorie()
	{
		return String.valueOf(InfoscliniqueDataSet.CODE_CATEGORIE);
	}
	public void setCategorie(String st)
	{
	}
	public void setCodeCategorie(int st)
	{
	}
	/**
	 * Reads the current row. Any exception is swallowed and yields null, so null means either no
	 * value or a failed read; the other String getters follow the same rule.
	 */
	public String getCode()
	{
		try
		{
			return myds.getString(Finfosclinique.Code);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	/**
	 * Writes to the current row and lets any exception propagate, unlike the getters; every setter
	 * below does the same.
	 */
	public void setCode(String st)throws Exception
	{
		myds.setString(Finfosclinique.Code, st);
	}
	/**
	 * The parameter myds shadows the field, so this reads the given row, not the current row of
	 * this set.
	 */
	public String getCode(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Code);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCode(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Code, st);
	}
	public String getCodePrelevement()
	{
		try
		{
			return myds.getString(Finfosclinique.Prelevement);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodePrelevement(String st)throws Exception
	{
		myds.setString(Finfosclinique.Prelevement, st);
	}
	public String getCodePrelevement(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Prelevement);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodePrelevement(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Prelevement, st);
	}
	/**
	 * Holds the value matched against the master's code by the link that setMaster installs.
	 */
	public String getCodePrestation()
	{
		try
		{
			return myds.getString(Finfosclinique.Prestation);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodePrestation(String st)throws Exception
	{
		myds.setString(Finfosclinique.Prestation, st);
	}
	public String getCodePrestation(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Prestation);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodePrestation(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Prestation, st);
	}
	/**
	 * CodeValeurColumnChangeListener reads this column when code_valeur changes, so the value
	 * present at that moment decides which editor handles the change.
	 */
	public String getCodeTypeInfo()
	{
		try
		{
			return myds.getString(Finfosclinique.Type_info_clinique);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodeTypeInfo(String st)throws Exception
	{
		myds.setString(Finfosclinique.Type_info_clinique, st);
	}
	public String getCodeTypeInfo(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Type_info_clinique);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodeTypeInfo(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Type_info_clinique, st);
	}
	public String getCodeValeur()
	{
		try
		{
			return myds.getString(Finfosclinique.Code_valeur);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	/**
	 * When the row is this set's current row, the Code_valeur listener receives the change and may
	 * also set valeur_caractere.
	 */
	public void setCodeValeur(String st)throws Exception
	{
		myds.setString(Finfosclinique.Code_valeur, st);
	}
	public String getCodeValeur(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Code_valeur);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodeValeur(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Code_valeur, st);
	}
	/**
	 * A failed read returns 0d, the same as a stored zero, so callers cannot tell the two apart.
	 */
	public double getValeurNumerique()
	{
		try
		{
			return myds.getDouble(Finfosclinique.Valeur_numerique);
		}
		catch(Exception ig)
		{
			return 0d;
		}
	}
	public void setValeurNumerique(double st)throws Exception
	{
		myds.setDouble(Finfosclinique.Valeur_numerique, st);
	}
	public double getValeurNumerique(ReadRow myds)
	{
		try
		{
			return myds.getDouble(Finfosclinique.Valeur_numerique);
		}
		catch(Exception ig)
		{
			return 0d;
		}
	}
	public void setValeurNumerique(double st,ReadWriteRow myds)throws Exception
	{
		myds.setDouble(Finfosclinique.Valeur_numerique, st);
	}
	/**
	 * For list editors the code_valeur listener also writes this column, so a value set here can
	 * be replaced by the next code_valeur change.
	 */
	public String getValeurCaractere()
	{
		try
		{
			return myds.getString(Finfosclinique.Valeur_caractere);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setValeurCaractere(String st)throws Exception
	{
		myds.setString(Finfosclinique.Valeur_caractere, st);
	}
	public String getValeurCaractere(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Valeur_caractere);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setValeurCaractere(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Valeur_caractere, st);
	}
	public String getObservations()
	{
		try
		{
			return myds.getString(Finfosclinique.Observations);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setObservations(String st)throws Exception
	{
		myds.setString(Finfosclinique.Observations, st);
	}
	public String getObservations(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Observations);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setObservations(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Observations, st);
	}
	public String getValide()
	{
		try
		{
			return myds.getString(Finfosclinique.Valide);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setValide(String st)throws Exception
	{
		myds.setString(Finfosclinique.Valide, st);
	}
	public String getValide(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Valide);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setValide(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Valide, st);
	}
	/**
	 * Read as text rather than as a date type, so callers get whatever string form the column
	 * gives.
	 */
	public String getDateCreation()
	{
		try
		{
			return myds.getString(Finfosclinique.Date_creation);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setDateCreation(String st)throws Exception
	{
		myds.setString(Finfosclinique.Date_creation, st);
	}
	public String getDateCreation(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Date_creation);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setDateCreation(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Date_creation, st);
	}
	public String getDateDerniereMaj()
	{
		try
		{
			return myds.getString(Finfosclinique.Date_derniere_maj);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setDateDerniereMaj(String st)throws Exception
	{
		myds.setString(Finfosclinique.Date_derniere_maj, st);
	}
	public String getDateDerniereMaj(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Date_derniere_maj);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setDateDerniereMaj(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Date_derniere_maj, st);
	}
	/**
	 * Returns 0 on any failure, which cannot be told apart from a stored 0; getCodeModificateur
	 * and getCodeobjet behave the same.
	 */
	public int getCodeCreateur()
	{
		try
		{
			return myds.getInt(Finfosclinique.Code_createur);
		}
		catch(Exception ig)
		{
			return 0;
		}
	}
	public void setCodeCreateur(int st)throws Exception
	{
		myds.setInt(Finfosclinique.Code_createur, st);
	}
	public int getCodeCreateur(ReadRow myds)
	{
		try
		{
			return myds.getInt(Finfosclinique.Code_createur);
		}
		catch(Exception ig)
		{
			return 0;
		}
	}
	public void setCodeCreateur(int st,ReadWriteRow myds)throws Exception
	{
		myds.setInt(Finfosclinique.Code_createur, st);
	}
	public int getCodeModificateur()
	{
		try
		{
			return myds.getInt(Finfosclinique.Code_modificateur);
		}
		catch(Exception ig)
		{
			return 0;
		}
	}
	public void setCodeModificateur(int st)throws Exception
	{
		myds.setInt(Finfosclinique.Code_modificateur, st);
	}
	public int getCodeModificateur(ReadRow myds)
	{
		try
		{
			return myds.getInt(Finfosclinique.Code_modificateur);
		}
		catch(Exception ig)
		{
			return 0;
		}
	}
	public void setCodeModificateur(int st,ReadWriteRow myds)throws Exception
	{
		myds.setInt(Finfosclinique.Code_modificateur, st);
	}
	public String getCodeStatutVie()
	{
		try
		{
			return myds.getString(Finfosclinique.Code_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodeStatutVie(String st)throws Exception
	{
		myds.setString(Finfosclinique.Code_statut_vie, st);
	}
	public String getCodeStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Code_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodeStatutVie(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Code_statut_vie, st);
	}
	public String getMotifStatutVie()
	{
		try
		{
			return myds.getString(Finfosclinique.Motif_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setMotifStatutVie(String st)throws Exception
	{
		myds.setString(Finfosclinique.Motif_statut_vie, st);
	}
	public String getMotifStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Motif_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setMotifStatutVie(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Motif_statut_vie, st);
	}
	/**
	 * Like the creation date, the status date and time are read and written as strings.
	 */
	public String getDateStatutVie()
	{
		try
		{
			return myds.getString(Finfosclinique.Date_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setDateStatutVie(String st)throws Exception
	{
		myds.setString(Finfosclinique.Date_statut_vie, st);
	}
	public String getDateStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Date_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setDateStatutVie(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Date_statut_vie, st);
	}
	public String getHeureStatutVie()
	{
		try
		{
			return myds.getString(Finfosclinique.Heure_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setHeureStatutVie(String st)throws Exception
	{
		myds.setString(Finfosclinique.Heure_statut_vie, st);
	}
	public String getHeureStatutVie(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Heure_statut_vie);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setHeureStatutVie(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Heure_statut_vie, st);
	}
	public String getCodeCentreGestion()
	{
		try
		{
			return myds.getString(Finfosclinique.Code_centre_gestion);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodeCentreGestion(String st)throws Exception
	{
		myds.setString(Finfosclinique.Code_centre_gestion, st);
	}
	public String getCodeCentreGestion(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Code_centre_gestion);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setCodeCentreGestion(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Code_centre_gestion, st);
	}
	public String getSignature()
	{
		try
		{
			return myds.getString(Finfosclinique.Signature);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setSignature(String st)throws Exception
	{
		myds.setString(Finfosclinique.Signature, st);
	}
	public String getSignature(ReadRow myds)
	{
		try
		{
			return myds.getString(Finfosclinique.Signature);
		}
		catch(Exception ig)
		{
			return null;
		}
	}
	public void setSignature(String st,ReadWriteRow myds)throws Exception
	{
		myds.setString(Finfosclinique.Signature, st);
	}
	/**
	 * Int column with the same 0-on-failure rule as the other int getters.
	 */
	public int getCodeobjet()
	{
		try
		{
			return myds.getInt(Finfosclinique.Codeobjet);
		}
		catch(Exception ig)
		{
			return 0;
		}
	}
	public void setCodeobjet(int st)throws Exception
	{
		myds.setInt(Finfosclinique.Codeobjet, st);
	}
	public int getCodeobjet(ReadRow myds)
	{
		try
		{
			return myds.getInt(Finfosclinique.Codeobjet);
		}
		catch(Exception ig)
		{
			return 0;
		}
	}
	public void setCodeobjet(int st,ReadWriteRow myds)throws Exception
	{
		myds.setInt(Finfosclinique.Codeobjet, st);
	}
        /**
         * Keeps one ChangeurLibelleListener per editor string in listeners and builds each on
         * first use, so later changes with the same editor reuse it. The map lives as long as this
         * listener and nothing removes entries from it.
         */
        class CodeValeurColumnChangeListener  extends ColumnChangeAdapter
        {
            private final LocalFindModule lfm;
            Map<String, ChangeurLibelleListener> listeners = new HashMap<String, ChangeurLibelleListener>();
            
            CodeValeurColumnChangeListener(LocalFindModule lfm) 
            {
                this.lfm = lfm;
            }
            @Override
            public void changed(DataSet dataSet, Column column, Variant variant) throws DataSetException 
            {
                // The type comes from the row's current Type_info_clinique value, so the editor
                // can differ from one row to the next even for the same column.
                ITypeinfoclinique typeinfo = SaisieInfoClinique.getTypesinfocliniques(dataSet.getString(Finfosclinique.Type_info_clinique));
                String edt = typeinfo.getEditor();
                // With no editor there is nothing to update, and an editor that is not a list
                // column is ignored as well.
                if (edt == null) return;
                if (LocalFindModule.isListColumn(edt))
                {
                    ChangeurLibelleListener cll = listeners.get(edt);
                    if (cll == null) 
                    {
                        // Built against the dataSet of the first change seen for this editor;
                        // later calls with the same editor reuse the cached listener.
                        ListEditorDescriptor led = new ListEditorDescriptor(edt);
                        try 
                        {
                            cll = led.getChangeurLibelleListener(
                                dataSet, 
                                "code_valeur", //column to equates
                                "valeur_caractere",//column to set
                                lfm);
                        } 
                        catch (Exception ex) 
                        {
                            // On failure nothing is cached, so the next change with this editor
                            // tries again, and this change is not forwarded.
                            Logger.getLogger(InfoscliniqueDataSet.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        }
                        listeners.put(edt, cll);
                    }
                    // Passes the original column and value on, so the cached listener acts on the
                    // change that triggered this call.
                    cll.changed(dataSet, column, variant);
                }
            }
        }
}
