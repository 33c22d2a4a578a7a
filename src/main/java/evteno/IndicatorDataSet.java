/*
 * Dataset of business indicators kept in the indicator table, one row per code holding a label and
 * a value. computeAll clears the rows and fills them with totals read by SQL from the client and
 * reglement tables, plus a stock valuation. It then adds a balance row. Setup in jbInit binds the
 * dataset to CODE_CATEGORIE, sets editors, zero defaults and required fields, and may register
 * CalculerIndicateurs as a process so users can run the computation. The find module passed in, or
 * the provider's default, supplies the database for every query.
 */
package evteno;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;

public class IndicatorDataSet extends SimpleDataSet
{
    /**
     * Category and search codes share one value; jbInit uses the first for editors and required
     * fields and the second to register the process.
     */
    public static final int CODE_CATEGORIE = 3217745,
                            CODE_RECHERCHE = 3217745;
    public static final String TABLENAME = "indicator";
    LocalFindModule fm;
    String[] soldes;
    Hashtable mappings;
    boolean compute;

    public IndicatorDataSet()
    {
        this((LocalFindModule) FindModuleProvider.getFindModule());
    }
    public IndicatorDataSet(DataSet dataset)
    {
        this(dataset,(LocalFindModule) FindModuleProvider.getFindModule());
    }
    public IndicatorDataSet(LocalFindModule lfm)
    {
        super(lfm);
        fm = lfm;
        try
        {
            jbInit();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }
    public IndicatorDataSet(DataSet dataset,LocalFindModule lfm)
    {
        super(lfm);
        fm = lfm;
        try
        {
            jbInit();
            setSuivi(dataset); //call at last!!!!
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Standalone run: the default provider is set before the no-argument constructor, which asks
     * FindModuleProvider for its module; then the indicators are computed and every row printed.
     */
    public static void main(String[] args) throws Exception
    {
        DataDescriptor dd = new DataDescriptor("jdbc:mysql://localhost:3309/bdindemocimi?user=root&password=<password>",
                                "",
                                "",
                                "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system","<password>");
        MainDataModule lfm = (MainDataModule)MainDataModule.getDataModule(dd.url,dd.login, dd.passWord,dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        IndicatorDataSet id = new IndicatorDataSet();
        id.computeAll();
        id.first();
        do
        {
            System.out.println(id);
           }
          while(id.next());

    }
    private void jbInit() throws Exception
  {
    tableName = TABLENAME;
    setCodeCategorie(CODE_CATEGORIE);
    CODE_IND_EMPTY_REQ = "'-1'";
    // The initial query only selects rows whose code equals the placeholder CODE_IND_EMPTY_REQ.
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ , null, true, Load.ALL));
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, CODE_CATEGORIE, true);
    compute = true;
    fm.setDefaultNumericColumnValuesToZero(this);
    // Required fields come from the category definition; when it returns null, no column is marked
    // required.
    String[] requis = Categorie.get("" + getCodeCategorie(),fm).getRequiredFields();
    if(requis != null)
        fm.setRequiredColumn(this, requis);
    Categorie.get("" + CODE_RECHERCHE,fm);
    // The process is registered only when fm.hasDataSet reports no dataset for the search code.
    if(!fm.hasDataSet("" + CODE_RECHERCHE))
        fm.setProcesses(new Traitement[]{new CalculerIndicateurs()},"" + CODE_RECHERCHE);

    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);
  }

  /**
   * Adds one indicator row and posts it at once, so each call leaves a complete row in the
   * dataset.
   */
  void insertRow(String code, String libelle, double value)
  {
    insertRow(false);
    setString("code", code);
    setString("libelle", libelle);
    setDouble("valeur", value);
    post();
  }

    /**
     * Replaces the rows of an earlier run with one row per indicator; assets add to the balance,
     * liabilities subtract from it.
     */
    public void computeAll()throws Exception
    {
        // Opening first lets deleteAllRows clear what the dataset holds before the new rows go in.
        open();
        deleteAllRows();
        // Rows are inserted in the order 110, 130, 140, 120, 150, 160, 100, then 200. Example:
        // creances 500, banques 200, caisses 50, dettes 300, capital 100, apports 20, stock 400
        // give equilibre = 500+200+50-300-100-20+400 = 730.
        double eq = 0.0;
        double temp = 0.0;
        temp = valeurCreances();
        eq += temp;
        insertRow("110", "Cr ances", temp);
        temp = valeurBanques();
        eq += temp;
        insertRow("130", "Banques", temp);
        temp = valeurCaisses();
        eq += temp;
        insertRow("140", "Caisses", temp);
        temp = valeurDettes();
        eq -= temp;
        insertRow("120", "Dettes", temp);
        temp = capital();
        eq -= temp;
        insertRow("150", "Capital", temp);
        temp = ApportsDivers();
        eq -= temp;
        insertRow("160", "Apports Divers", temp);
        temp = valeurStock();
        eq += temp;
        insertRow("100", "Stock", temp);
        // The balance row must come last, after every term has been added to eq.
        insertRow("200", "equilibre", eq);
    }

    double valeurStock()throws Exception
    {
        String date = AwtUtils.today();
        // Valuation is taken at today's date, and the total is read from the current row right
        // after open.
        EtatStockValoriseDataSet esvds = new EtatStockValoriseDataSet(date);
        esvds.open();
        double stock = esvds.getDouble("TOTAL_VALEUR_REVIENT");
        esvds.close();
        return stock;
    }
    double valeurCreances() throws Exception
    {
      Statement st = fm.getDatabase().createStatement();
      double valeu = 0.0;
      // SUM over no matching rows yields SQL NULL, which getDouble reads as 0, so an empty result
      // gives 0. Category values below 9 count here as receivables; category 9 alone counts as
      // debts in valeurDettes.
      ResultSet rs = st.executeQuery("select sum(debit-credit) from client where CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE<9");
      if (rs.next())
        valeu = rs.getDouble(1);
      rs.close();
      return valeu;
    }
    double valeurDettes() throws Exception
    {
      Statement st = fm.getDatabase().createStatement();
      double valeu = 0.0;
      ResultSet rs = st.executeQuery("select sum(debit-credit) from client where CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE=9");
      if (rs.next())
        valeu = rs.getDouble(1);
      rs.close();
      return valeu;
    }
    double valeurBanques() throws Exception
    {
      Statement st = fm.getDatabase().createStatement();
      double valeu = 0.0;
      // Bank and cash totals are inflows minus outflows of valid payments whose mode code starts
      // with 56 here and 57 in valeurCaisses.
      ResultSet rs = st.executeQuery("select sum(entree-sortie) from reglement where mode_reglement like '56%' and valide='1'");
      if (rs.next())
        valeu = rs.getDouble(1);
      rs.close();
      return valeu;
    }
    double valeurCaisses() throws Exception
    {
      Statement st = fm.getDatabase().createStatement();
      double valeu = 0.0;
      ResultSet rs = st.executeQuery("select sum(entree-sortie) from reglement where mode_reglement like '57%' and valide='1'");
      if (rs.next())
        valeu = rs.getDouble(1);
      rs.close();
      return valeu;
    }
    double capital() throws Exception
    {
      Statement st = fm.getDatabase().createStatement();
      double valeu = 0.0;
      // Capital and ApportsDivers use outflows minus inflows, the opposite sign to banks and cash,
      // for valid payments whose mode starts with 1 and 2 respectively.
      ResultSet rs = st.executeQuery("select sum(sortie-entree) from reglement where mode_reglement like '1%' and valide='1'");
      if (rs.next())
        valeu = rs.getDouble(1);
      rs.close();
      return valeu;
    }
    double ApportsDivers() throws Exception
    {
      Statement st = fm.getDatabase().createStatement();
      double valeu = 0.0;
      ResultSet rs = st.executeQuery("select sum(sortie-entree) from reglement where mode_reglement like '2%' and valide='1'");
      if (rs.next())
        valeu = rs.getDouble(1);
      rs.close();
      return valeu;
    }
    class MyCalcListener implements CalcFieldsListener
    {
        PreparedStatement ps;
        public void calcFields(ReadRow readRow, DataRow dataRow,
                 boolean preFilter) throws DataSetException
      {

      }
    }

    public void setSuivi(DataSet pere) throws Exception
    {

    }
    class MyColumnChangeListener extends ColumnChangeAdapter
    {
        /**
         * Invoked AFTER the data in a column value in the changed data set has been changed.
         */
        public void changed(DataSet dataSet,
                            Column column,
                            Variant variant) throws DataSetException
        {

    }
    }
    /**
     * Process offered to the user for the search category: its label and description come from the
     * dictionary, and running it recomputes all indicators.
     */
    class CalculerIndicateurs extends TraitementAdapter
    {
        Dictionnary res = Dictionnary.getDictionnary();
        CalculerIndicateurs()
        {
            setLibelle(res.getString("test_equilibre"));
        }
        public String getDescription()
        {
            return  res.getString("teste l'equilibre business");
        }
    public void doAction(ActionEvent e)
    {
      try
      {
          // Success and failure are both reported to the user, and on failure the stack trace is
          // printed as well.
          computeAll();
          notifyUser("Felicitations.", "fin");
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        notifyError("erreur", exp);
      }
    }
  }
}
