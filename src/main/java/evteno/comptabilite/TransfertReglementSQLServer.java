package evteno.comptabilite;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.LocateDataSet;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;
import evteno.ReglementDataSet;

/**
 * Copies the day's payments from a SQL Server view into the local payment dataset, skipping
 * payments already transferred.
 */
public class TransfertReglementSQLServer extends TraitementAdapter {
 Connection con = null;
 Database sqldb;

public TransfertReglementSQLServer() 
{
    //Connection à la base SQL SERVER
    try
    {
		connexionSqlServer("DsnVente", "VENTE", "sa", "");
	}catch(Exception ex)
	{
		ex.printStackTrace();
	}
}

/**
 * lfm is read directly for labels and parameters, so it must not be null even though fm has a
 * fallback.
 */
public TransfertReglementSQLServer(LocalFindModule lfm) {
	
	if ( lfm != null )
		fm = lfm;
	if ( fm == null )
		fm = (LocalFindModule) FindModuleProvider.getFindModule();	
	setLibelle(lfm.getDefaultResourceValue(trans("Transfert des reglements de DOMINGO")));
	setDescription(lfm.getDefaultResourceValue(trans("Permet de transferer les reglements du jour qui ont \u00e9t\u00e9 faits dans DOMINGO vers la nouvelle application")));
	cite = (lfm.getAppliParameters().getParameter("mdal.default.zoom_code_3217800_cite")) ;
	param_sqlserver=lfm.getAppliParameters().getParameter("mdal.sqlserver.connexion") ;
	format_date =lfm.getAppliParameters().getParameter("mserp.format.date");
	if( !fm.estVide(param_sqlserver) )
    {
        // Only the values are used, in the order source, database, user, password. The password
        // may be empty. Any count other than four leaves no connection.
        String[] params = param_sqlserver.split( ",") ;
        if ( params.length == 4 ) 
        {
            try
            {
		     connexionSqlServer( params[0].split("=")[1].trim(),  params[1].split("=")[1].trim(),  
		        	params[2].split("=")[1].trim(),  params[3].split("=").length==2?
		        			params[3].split("=")[1].trim():"");	
            }catch(Exception ex)
            {
            	ex.printStackTrace();
            }
        }    
    }else
    {
     //Connection à la base SQL SERVER
	    try
	    {
			connexionSqlServer("DsnVente", "VENTE", "sa", "");
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
    }
}
String format_date =null ;
/**
 * Ouvre la connexion ODBC vers la base SQL Server.
*/
public void connexionSqlServer(String source_odbc,String bd_name_sqlserver,String user_sqlserver,String pass_sqlserver) throws Exception
{
    // The JDBC-ODBC bridge driver exists only in older Java runtimes.
    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	con = DriverManager.getConnection("jdbc:odbc:" + source_odbc.trim() + ";database=" + bd_name_sqlserver.trim() + ";user=" + user_sqlserver.trim() + ";password=" + pass_sqlserver.trim());
                
	System.out.println("First connection ok.");

	sqldb = new Database();
	sqldb.setJdbcConnection(con);
}
	String cite = null;
	String param_sqlserver = null;
	
/**
 * Transfere les reglements du jour.
 * @param e java.awt.event.ActionEvent
 */
@Override
public void doAction(ActionEvent e) 
{
   	try
   	{
                String date_reg = AwtUtils.dbToday();
                process(date_reg);
   	}catch(Exception ex)
   	{
    	ex.printStackTrace();
    }
}
public void process(String date_du_jour) throws Exception
{
	if ( con == null )
	{
		throw new Exception(trans("Impossible_de_se_connecter_a_ms_server"));
	}
    
    String query = "SELECT * from vuecreditClientLogement ";
    // Condition sur la date
    if(! fm.estVide(date_du_jour) ) 
    {
	    // A format parameter of "1" selects the day-first date form. Any other value uses the
	    // database date form.
	    if(! fm.estVide(format_date) && format_date.equalsIgnoreCase("1"))
	    	date_du_jour= AwtUtils.getJJMMDate(date_du_jour);
	    else
	    	date_du_jour= AwtUtils.getDbDate(date_du_jour);
		// The date is placed directly in the SQL text, so it must already match the view's date
		// format.
		query += " where date_creation='"+date_du_jour+"'";
	}
    System.out.println("\n\tRequete : "+query);    
	QueryDataSet qds = new QueryDataSet();
	qds.setQuery(new QueryDescriptor(sqldb, query));
	qds.executeQuery();
        // Nothing to transfer, so the local datasets are never opened.
        if(qds.getRowCount()==0)return;
	
	int k = 0;
	int code_cat_caisse = 3217793;
	SimpleDataSet caisds = (SimpleDataSet) fm.getDataSet(code_cat_caisse);
	if ( !caisds.isOpen() )
		caisds.open();
	// The cashbox of the configured cite supplies the supplier account. Without a match, nothing
	// is transferred.
	caisds.select("code_cite", new String[] { cite });	
	k = caisds.getRowCount();
	String compte_fournisseur = null;
	if ( caisds.getRowCount() == 0 )
	{
		return;
	}
	compte_fournisseur = caisds.getString("code_compte");
	SimpleDataSet comptds = (SimpleDataSet) fm.getDataSet(3217782);
	if ( !comptds.isOpen() )
		comptds.open();
	comptds.locateById(compte_fournisseur, true);
	k = comptds.getRowCount();
	String code_founisseur = null;
	if ( comptds.getRowCount() == 0 )
	{
		return;
	}
	code_founisseur = comptds.getString("code_personne");
	List<String> list_contrat =   new ArrayList<String>();
	qds.last();
	qds.first();
	do
	{
		String contrat = qds.getString("code_contrat");
		if( !fm.estVide(contrat) && !list_contrat.contains(contrat))
			list_contrat.add(contrat);
	}while(qds.next());	
	
	// Narrows the account dataset to the contracts found, so the lookup by contract inside the
	// loop searches only these.
	comptds.select("code", list_contrat);
	if ( comptds.getRowCount() > 0 )
	{
			comptds.last();
			comptds.first(); 
	}

	String code_client;
	ReglementDataSet regds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
	if ( !regds.isOpen() )
		regds.open();
	LocateDataSet ltdsreg = new LocateDataSet(regds, "REFERENCE", fm);
	code_client = null;
	
	qds.first();
	do
	{
		int code_caisse=qds.getInt("code_caisse");
		int numero_ordre= qds.getBigDecimal("numero_ordre").intValue();
		String date_reglement= qds.getTimestamp("date_reglement").toString();
		
		double entree = qds.getBigDecimal("entree").doubleValue();
		int mode_reglement = qds.getInt("mode_reglement");
		int code_banque = qds.getInt("code_banque");
		String objet = "Ant CRD "+qds.getString("objet");
		String date_creation= qds.getTimestamp("date_creation").toString();
		String contrat = qds.getString("code_contrat");
		
		// Seuls les reglements lies a un contrat sont transferes
		if ( fm.estVide(contrat) )  
			continue; 
		code_client = "00000";
		
		// Key used to detect payments already transferred. For example, cashbox 4, "2012-08-09
		// 10:15:00.0" and order 17 give "4|2012/08/09|17".
		String reference = code_caisse+"|"+date_reglement.split(" ")[0].trim().replaceAll("-" , "/") + "|" +numero_ordre;
		// Reglement deja transfere
		if ( ltdsreg.locate(reference, true) )
			continue;
		// code_client stays "00000" when the contract is not among the selected accounts.
		if ( comptds.locateById(contrat,false) )
			code_client = comptds.getString("code_personne");
		regds.insertRow(false);
		regds.setDouble("ENTREE", entree);
		regds.setString("compte_reglement_client", contrat);
		regds.setString("CODE_CLIENT", code_client);
		regds.setString("compte_reglement_fournisseur", compte_fournisseur);
		regds.setString("code_fournisseur", code_founisseur);
		regds.setString("code_banque", code_banque + "");
		regds.setString("REFERENCE",reference );
		// The mode is prefixed with 5, so mode 2 becomes "52".
		regds.setString("mode_reglement", 5+""+mode_reglement);
		regds.setString("OBJET", objet);
		// On prend la date de creation plutot que la date de reglement
		String[] tab_dat=date_creation.split(" ");
		date_creation=tab_dat[0].trim();
		// The creation date is used only when it splits into date and time with a 10-character
		// date. Otherwise the payment date is used.
		boolean bool=(tab_dat.length==2) && (date_creation.length() == 10);
		if(bool)
			regds.setString("DATE_REGLEMENT",date_creation.replaceAll("-","/") );
		else
			regds.setString("DATE_REGLEMENT",date_reglement.split(" ")[0].trim().replaceAll("-","/") );

		regds.post();
		// Each row is saved on its own, so rows written before a failure remain saved.
		regds.saveChanges();

	}while(qds.next());	
}
	public static void main(String[] args) throws Exception
	{
		LocalFindModule lfm = MainClass.getFindModule();
		try
		{
			TransfertReglementSQLServer trs = new TransfertReglementSQLServer(lfm);
			// Runs once with a fixed cite and date, then closes the session and exits.
			trs.cite="66";
			trs.process("09/08/2012");
			
			lfm.closeSession();
			System.exit(0);
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	} 
}
