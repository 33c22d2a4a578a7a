/*
 * Rebuilds the commission table from invoice detail lines, then exposes a read-only dataset
 * totaling COMMISSION and COMMISSION_DISPONIBLE per representative under search category 92. The
 * static block registers grouping, provider, empty criteria, default selection and join once per
 * class load. Every constructor calls jbInit, which first deletes and repopulates the table
 * through JDBC, then binds the summary query and adds two sum aggregates, a row id and a mark
 * column. Because of that order, each new instance, including each one the provider makes for a
 * search, rewrites the table before reading it.
 */
package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.CalcType;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.PreparedStatement;
import java.sql.Statement;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.CumulDataSet;
import megasoft.util.DateTextFormatter;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.TableauCroiseReportWizard;
import megasoft.util.ui.CumulReportWizard;

public class CumulsCommisionDataSet extends CumulDataSet{
    public static final int CODE_CATEGORIE = 92;
  public static final int CODE_RECHERCHE = 92;
 public static final String CODE_IND_EMPTY_REQ="'-1'";
 public static final String TABLENAME = "commission";
  public static final String COM = "COMMISSIONS";
  public static final String COMD = "COMMISSIONS_DISPONIBLES";
  public static final String CUMUL_COM = "CUMUL_COMMISSIONS";
  public static final String CUMUL_COMD = "CUMUL_COMMISSIONS_DISPONIBLES";
    UpdaterEditListener iel;
    /**
     * Opened in jbInit and closed in its finally block, so it is no longer usable once
     * construction ends.
     */
    public Statement statement;
    boolean etat; 
    /**
     * Default query; its where clause matches the condition given to setEmptyCriteria in the
     * static block.
     */
    String query ="select CODE_REPRESENTANT, sum(COMMISSION) as COMMISSIONS, sum(COMMISSION_DISPONIBLE)as COMMISSIONS_DISPONIBLES from "+
 "commission where (CODE_REPRESENTANT="+CODE_IND_EMPTY_REQ+") group by "+
 " CODE_REPRESENTANT";
   String selectPart="select CODE_REPRESENTANT, sum(COMMISSION) as COMMISSIONS, sum(COMMISSION_DISPONIBLE)as COMMISSIONS_DISPONIBLES from "+
 "commission";
  String finalClause=" "+
 "CODE_REPRESENTANT";

    static {
    try {
        Categorie c = Categorie.get(CODE_CATEGORIE);
        c.setGroupable(true);
        c.setDataSetProvider(new CumulsCommissionDataSetProvider());
        Table t = c.getTable();

        String myQuery = " CODE_REPRESENTANT"+ "=" + CODE_IND_EMPTY_REQ;
        t.setEmptyCriteria(myQuery);
        String def="sum(COMMISSION) as "+COM+", sum(COMMISSION_DISPONIBLE)as "+COMD;
        t.setDefaultSelectedField(def);
        t.setJoinString(" commission ");
        String joinCondition=" CODEFACTURE"+"="+"CODEFACTURE";
        t.setJoinCondition(joinCondition);
    }
    catch(Exception exp) {
        exp.printStackTrace();
    }
    }

  public CumulsCommisionDataSet() {
    lfm = (LocalFindModule) FindModuleProvider.getFindModule();
  try {
    jbInit();
    }
  catch(Exception exp) {exp.printStackTrace();}
    }

  public CumulsCommisionDataSet(LocalFindModule lfm) {
      if (lfm!=null) this.lfm = lfm;else {this.lfm = (LocalFindModule) FindModuleProvider.getFindModule();}
      try {
          jbInit();
      }
      catch(Exception exp) {exp.printStackTrace();
    }
   }

  public CumulsCommisionDataSet(String query) {
    lfm = (LocalFindModule)FindModuleProvider.getFindModule();
    // Must be set before jbInit binds it; CumulsCommissionDataSetProvider builds instances through
    // this constructor.
    this.query = query;
    System.out.println(query);
    try {
      jbInit();

      }
    catch(Exception exp) {exp.printStackTrace();

      }
    }


  private void jbInit() throws Exception {
  // *************Populating Commission table exemple
statement= lfm.getDatabase().createStatement();




  
      // Holds one row per distinct combination of the five grouped codes, each detail line joined
      // to its facture row.
      QueryDataSet temp= new QueryDataSet();
      PreparedStatement insertStatement = null;
      try {
      // Example line: unit amount 10, quantity 5, TAUXTVA 0.2, TAUX_REMISE 0.1 and TAUXCOMMISSION
      // 0.05 give 50*1.1*0.05 = 2.75 COMMISSION; with TOTAL_HT 200, NET_A_MANDATER 240 and
      // RESTE_A_REGLER 40 the line's share 50/200 = 0.25 of 200 gives 0.25*200*0.05 = 2.5
      // COMMISSION_DISPONIBLE.
      temp.setQuery(new QueryDescriptor(lfm.getDatabase(),"select detailfacture.CODE_REPRESENTANT, "+ 
                                                     "detailfacture.CODECOMMANDEUR, "+
                                                     "detailfacture.CODEFACTURE, "+
                                                     "detailfacture.CODELIVREUR, "+
                                                     "detailfacture.CODEPRODUIT, "+
                                                     "sum((MONTANTUNITAIRE*QUANTITE)*(1+TAUXTVA- detailfacture.TAUX_REMISE)*TAUXCOMMISSION) as COMMISSION , "+
                                                     "sum(((QUANTITE*MONTANTUNITAIRE)/facture.TOTAL_HT)*(NET_A_MANDATER-RESTE_A_REGLER)* detailfacture.TAUXCOMMISSION) as COMMISSION_DISPONIBLE "+
                                                     " from detailfacture,facture "+
                                                     " where facture.CODE=CODEFACTURE "+
                                                     "group by  detailfacture.CODELIVREUR,"+
                                                     "detailfacture.CODEFACTURE,detailfacture.CODE_REPRESENTANT,detailfacture.CODECOMMANDEUR,detailfacture.CODEPRODUIT",
                                                     null,true,Load.ALL));


      temp.executeQuery();
      temp.first();
      int elt=0;
      // Emptying the table first makes each construction replace its contents rather than add to
      // them.
      statement.execute("delete from "+TABLENAME);
      insertStatement = lfm.getDatabase().prepareStatement(
        "insert into "+ TABLENAME +" values (?,?,?,?,?,?,?,?)");
      // The row-count guard keeps the do-while from reading an empty result, since its body runs
      // before next() is first checked.
      if (temp.getRowCount() > 0) do{

      String codeLi=temp.getString("CODELIVREUR");//codelivereur
      String codeF=temp.getString("CODEFACTURE");//codefacture
      String coderep=temp.getString("CODE_REPRESENTANT");//coderepresentant
      String codeCo=temp.getString("CODECOMMANDEUR");//codecommendeur
      String codeP=temp.getString("CODEPRODUIT");//codeproduit
      double com1=temp.getDouble("COMMISSION");//commission
      double comd=temp.getDouble("COMMISSION_DISPONIBLE");//commissiondisponible

      //**************creation commission***************
      //elt is a counter
      elt++;
        insertStatement.setString(1, codeLi);
        insertStatement.setString(2, codeF);
        insertStatement.setString(3, coderep);
        insertStatement.setString(4, codeCo);
        insertStatement.setString(5, codeP);
        insertStatement.setDouble(6, com1);
        insertStatement.setDouble(7, comd);
        // With the increments before and after each insert, rows receive 1, 3, 5 and so on.
        insertStatement.setInt(8, elt);
        insertStatement.execute();

      //elt is Counter
      elt++;
      }while(temp.next());

      } finally {
        // Runs even if a query or insert fails; the exception then reaches the constructor, which
        // only prints it, and the summary query below is never bound.
        if (insertStatement != null) insertStatement.close();
        statement.close();
        temp.close();
      }



      System.out.println(query);
      // Bound only after the rebuild, so the summary reads the rows just inserted.
      this.setQuery(new QueryDescriptor(lfm.getDatabase(), query,null, true, Load.ALL));
      DateTextFormatter.setDefaultSep('/');


      Column col1= new com.borland.dx.dataset.Column(CUMUL_COM,CUMUL_COM,Variant.DOUBLE);
      col1.setColumnName(CUMUL_COM);
      col1.setCalcType(CalcType.AGGREGATE);
      // Sums COMMISSIONS across every representative row in the current selection.
      col1.setAgg(new AggDescriptor(null,COM, new SumAggOperator()));

      Column marque=lfm.createMarqueColumn("MARQUE");
      Column cle=lfm.createIntColumn("ID_COLUMN");
      cle.setRowId(true);

      cle.setDefault("1");

      this.setMetaDataUpdate(0);

      Column col2= new com.borland.dx.dataset.Column(CUMUL_COMD,CUMUL_COMD,Variant.DOUBLE);
      col2.setColumnName(CUMUL_COMD);
      col2.setCalcType(CalcType.AGGREGATE);
      col2.setAgg(new AggDescriptor(null,COMD, new SumAggOperator()));



      this.setColumns(new Column[] {col1,col2, cle, marque});

      lfm.setEditors(this,false, CODE_CATEGORIE,true);

      lfm.addRowFilterListener(this,new MarqueurFilterRowListener());
      this.setEditable(false);
      this.setResolvable(false);
      Categorie c=Categorie.get(CODE_CATEGORIE);
      c.setReports(new Reportable[] {this,new CumulReportWizard(),new TableauCroiseReportWizard()});
  }

  public int getCodeCategorie()
  {
      return CODE_CATEGORIE;
  }



  class MyCalcListener implements CalcFieldsListener {
  double coef=100.0;


  /**
   * Example: TOTAL_HORS_TAXES 1000, TOTAL_A_REGLER 300 and NET_REGLE 840 give
   * TOTAL_PRINCIPAL_REGLE 700 and TVA_REGLEE 140.
   */
  public void calcFields(ReadRow readRow, DataRow dataRow, boolean forced) throws DataSetException {

  dataRow.setDouble("TOTAL_PRINCIPAL_REGLE",readRow.getDouble("TOTAL_HORS_TAXES")-readRow.getDouble("TOTAL_A_REGLER"));

  // Reads TOTAL_PRINCIPAL_REGLE back from dataRow, so this line must stay after the one that sets
  // it.
  dataRow.setDouble("TVA_REGLEE",readRow.getDouble("NET_REGLE")-dataRow.getDouble("TOTAL_PRINCIPAL_REGLE"));

  }
  }
  class MyAggFieldsListener extends CalcAggFieldsAdapter {
    double coef=100.0;


    public void calcAggAdd(ReadRow readRow, ReadWriteRow readWriteRow) throws DataSetException {

      // CUMUL_UNITES as a percentage of CUMUL_ATTENDU through coef 100, e.g. 45 of 60 gives 75; a
      // zero CUMUL_ATTENDU gives an infinite or NaN double.
      readWriteRow.setDouble("CUMUL_RENDEMENT",readRow.getDouble("CUMUL_UNITES")*coef/readRow.getDouble("CUMUL_ATTENDU"));

      }

      public void calcAggDelete(ReadRow readRow, ReadWriteRow readWriteRow) throws DataSetException {
       calcAggAdd(readRow,readWriteRow);
         }
  }
}
