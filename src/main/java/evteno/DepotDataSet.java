/*
 * Loads and edits rows of the personne table for one category through the shared find module, and
 * records deposits (cautions) against the current row. Both constructors run jbInit, which sets
 * the starting query, registers editors, required columns, defaults and read-only balance columns,
 * installs the edit listener and resolver, and registers a DepotCaution process for the category.
 * searchDepot reloads the set for a single code. DepotCaution gathers an amount, a date and a cash
 * mode and calls deposerCaution, which reads the current row's code and name, ensures a matching
 * payment mode exists and posts two settlement rows.
 */
package evteno;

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

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Homonyme;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

public  class DepotDataSet extends QueryDataSet
{

    /**
     * Both constructors do the same work; a failure inside jbInit is only printed, so the object
     * is still returned, possibly only partly configured.
     */
    public DepotDataSet(DataSet tache)
    {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try
        {
            jbInit();
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Obtained in the constructors before jbInit runs; jbInit and deposerCaution take the
     * database, data sets and parameters from it.
     */
    LocalFindModule fm ;
    /**
     * Category key used for the find module registrations, the key provider and the edit listener,
     * and by DepotFrameAfficheur to build the form.
     */
    public static final int CODE_CATEGORIE = 3219923 ;
    public static final int CODE_RECHERCHE = 3219923 ;
    /**
     * Carries its own quotes so it can be appended right after "CODE=" in the starting query,
     * which then asks only for rows whose code is '-1'.
     */
    public static final String CODE_IND_EMPTY_REQ ="'-1'" ;
    public static final String TABLE_NAME = "personne" ;
  QueryDataSet commercialDataSet = new QueryDataSet();
  QueryDataSet produitDataSet = new QueryDataSet();
  QueryDataSet libelleDataSet = new QueryDataSet();
  ParameterRow parameterRow = new ParameterRow();
  Column encoursAchatColumn = new Column();
  Column encoursDepotColumn = new Column();
  Column encoursVenteColumn = new Column();
  Column codeColumn = new Column();
  Column extraColumn15 = new Column();
  Column extraColumn16 = new Column();
  Column extraColumn17 = new Column();
  Column extraColumn18 = new Column();
  Column extraColumn19 = new Column();
  Column extraColumn20 = new Column();
  Column extraColumn21 = new Column();
  Column extraColumn22 = new Column();
    public  DepotDataSet ()
    {
        fm = (LocalFindModule) FindModuleProvider.getFindModule();
        try
        {
            jbInit();
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }
  Fmouvementstock fmo = new Fmouvementstock();
  /**
   * Assigned in jbInit; enaBleVerifDoublons calls through it, so it works only once jbInit has
   * reached that step.
   */
  DepotEditListener  del ;
  private String[] requiredColumns;
    public void enaBleVerifDoublons(boolean verif)
    {
        del.setVerifDoublons(verif);
    }

    /**
     * Closes the set, replaces the whole query with one selecting the given code and runs it. A
     * null code ends up as the text null inside the quotes, as in where code='null'.
     */
    public void searchDepot(String  depot) throws  Exception
    {
        close();
        // quotes doubled so the code stays a single SQL literal
        String safeDepot = depot == null ? null : depot.replace("'", "''");
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLE_NAME +" where code='"+safeDepot+"'"));
        executeQuery();
    }
    private  void jbInit()  throws  Exception
    {

        //****** Definition et initialisation des column
        encoursAchatColumn.setColumnName("ENCOURSACHAT");
        encoursAchatColumn.setDataType(7);
        encoursAchatColumn.setDefault("0");
        encoursDepotColumn.setColumnName("ENCOURSDEPOT");
        encoursDepotColumn.setDataType(7);
        encoursDepotColumn.setDefault("0");
        encoursVenteColumn.setColumnName("ENCOURSVENTE");
        encoursVenteColumn.setDataType(7);
        encoursVenteColumn.setDefault("0");
        codeColumn.setColumnName("CODE");
        codeColumn.setDataType(16);

        //****** Requete d'interrogation
        setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLE_NAME +" where CODE="+CODE_IND_EMPTY_REQ , null, true, 0));
        DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this,false,CODE_CATEGORIE,true);
        fm.setRequiredColumn(this,new String[]{ "CODE","CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE","nom" ,"CODE_LIBELLE_TITRE_TITRE","CODE_CODE_LIBELLE_ZONE_ZONE"});
        // These calls name columns of the personne query; an exception from any of them ends
        // jbInit early, so the listener, resolver and process below are not installed.
        getColumn("COEFFICIENT_RETENUE_SOURCE").setDefault("0");
        getColumn("COEFFICIENT_TVA").setDefault("1");
        getColumn("CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE").setDefault("9");
        getColumn("CODE_LIBELLE_TITRE_TITRE").setDefault("1");
        getColumn("CODE_CODE_LIBELLE_ZONE_ZONE").setDefault("1");

        getColumn("nom").setCaption(" Nom et Prenoms ou Raison Sociale ");
        // Balance and settlement totals are locked against editing in this set.
        getColumn("CREDIT_compte_client").setEditable(false);
        getColumn("DEBIT_compte_client").setEditable(false);
        getColumn("SOLDE").setEditable(false);
        getColumn("TOTAL_REGLEMENT_client").setEditable(false);

//****** Definition du listener
        DistributedKeyProvider keys = new  DistributedKeyProvider(CODE_CATEGORIE) ;
         del = new DepotEditListener(keys,fm ,CODE_CATEGORIE) ;

        del.setHomonyme(new Homonyme(new String[]{"nom"},null,"homonyme")) ;
        addEditListener(del) ;

        QueryResolver qr = new QueryResolver () ;
        qr.setDatabase(fm.getDatabase());
         qr.setUpdateMode(2);
         setResolver(qr);

         // The caution process is registered only when the find module reports no data set under
         // the category code as text, e.g. "3219923".
         if( ! fm.hasDataSet( ""+CODE_CATEGORIE ))
        {
            System.out.println("// on fixe les etats de facture 0") ;
            fm.setProcesses(new Traitement[]{ new DepotCaution()},""+CODE_CATEGORIE);

        }

    }


    public void setRequiredColumns(String[] newRequiredColumns)
    {
        this.requiredColumns = newRequiredColumns;
    }

    public String[] getRequiredColumns()
    {
        return requiredColumns;
    }
   /**
    * Category key used to fetch the payment-mode data set in deposerCaution.
    */
   int CATEGORIE_MODE_REGLEMENT = 35 ;

 /**
  * A zero amount writes nothing; an empty date becomes AwtUtils.dbToday(); an empty cash mode
  * falls back to the mserp.caissecentrale parameter and then to "57". The deposit payment mode is
  * then looked up or created, and two settlement rows are posted.
  */
 void  deposerCaution( double montant ,String date,String modCais) throws Exception
 {

if(montant==0.0)
	  return ;
     QueryDataSet ds = fm.getDataSet(CATEGORIE_MODE_REGLEMENT);
	 if( fm.estVide(date))
			 date = AwtUtils.dbToday() ;
		if( fm.estVide(modCais))
			modCais = fm.getAppliParameters().getParameter("mserp.caissecentrale") ;
			if( fm.estVide(modCais))
				modCais = "57";
				// The shared payment-mode set is closed before its query is replaced below.
				if( ds.isOpen()) ds.close() ;
		 // Deposit mode code is "21" followed by the row's code from its third character, e.g.
		 // code "CL0045" gives "210045"; a code shorter than two characters makes substring throw.
		 String modCode = "21"+ (getString("code")).substring(2) ;// 21 => CAUTION
		 ParameterRow modParams = new ParameterRow();
		 modParams.addColumn("code", Variant.STRING);
		 modParams.setString("code", modCode);
		 String query ="select * from modereglement where code= :code" ;
		  ds.setQuery(new QueryDescriptor(fm.getDatabase(),query,modParams));
		 // Label used both for a new payment mode and as OBJET of the two settlement rows: the
		 // caution_de resource, a space and the row's nom.
		 String libcaut = fm.getDefaultResourceValue("caution_de")+" "+getString("nom");
		  ds.executeQuery() ;


		  // First deposit for this code: the mode is inserted with the derived code and label so
		  // later calls find it.
		  if( ds.getRowCount()==0)
		  {

			ds.insertRow(false) ;
			ds.setString("code",modCode) ;
			ds.setString("libelle",libcaut) ;
			ds.post() ;
		  }
		  DataSet rds = fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
		  if( !rds.isOpen()) rds.open() ;

		  // Entry row: the amount comes in on the cash mode modCais.
		  rds.insertRow(false) ;
		  rds.setString("CODE_CLIENT",getString("code")) ;
		  rds.setDouble("ENTREE",montant) ;
		  rds.setString("type_reglement","3");
		  rds.setString("mode_reglement",modCais) ;
		  rds.setString("OBJET",libcaut) ;
		  rds.setString("DATE_REGLEMENT",date) ;
		  rds.setString("VALIDE","1") ;
		 rds.post();
		 // Matching exit row of the same amount on the deposit mode modCode, with the same type,
		 // label, date and VALIDE flag; e.g. 150 gives ENTREE 150 then SORTIE 150.
		 rds.insertRow(false) ;
		 rds.setString("CODE_CLIENT",getString("code")) ;
		 rds.setDouble("SORTIE",montant) ;
		 rds.setString("type_reglement","3");
		 rds.setString("mode_reglement",modCode) ;
		 rds.setString("OBJET",libcaut) ;
		 rds.setString("DATE_REGLEMENT",date);
		 rds.setString("VALIDE","1") ;
		  rds.post();

 }

    class MyCalcListener implements CalcFieldsListener
    {
        public void calcFields(ReadRow readRow, DataRow dataRow,boolean pre)
        throws DataSetException
        {
        }
    };
    /**
     * Process registered in jbInit; its three parameters are the amount, the payment date and the
     * cash mode code, read by position in okPerformed.
     */
    class DepotCaution extends  TraitementAdapter implements Validable
    {
	 Dictionnary res=Dictionnary.getDictionnary();
        DepotCaution()
        {
            super();
		setLibelle(Dictionnary.getString("enregistrer_la_caution"));
            setParametres(new String[]{"valeur","date_paiement","code_code_libelle_modereglement_caisse"},true);

        }

        /**
         * Parameter 0 is trimmed and parsed as a double, e.g. " 150 " gives 150.0; a non-numeric
         * value, or any failure in deposerCaution, is printed and reported through notifyError.
         */
        public void okPerformed(ActionEvent e)
        {


            try
            {

                String etendue = getParameterValue(0).trim();
                deposerCaution (Double.valueOf(etendue).doubleValue(),getParameterValue(1).trim(),getParameterValue(2) .trim());

            }
            catch(Exception exp)
            {
                exp.printStackTrace();
                notifyError("Erreur !",exp) ;
            }

        }
        public void cancelPerformed(ActionEvent e)
        {
            return;
        }
    }




}
