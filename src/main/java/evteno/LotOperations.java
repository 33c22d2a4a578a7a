/*
 * Keeps the lot table in step with validated invoice lines that are not yet assigned to a lot. For
 * each invoice type it sums their quantities per product and warehouse, and for entries also per
 * expiry date. Entries add those sums to matching lots or create new lots; exits draw them down
 * from the earliest-expiring lots. Afterwards the same lines are flagged as assigned. The query
 * data sets, query string and static db are shared, and majLotSortie uses db without setting it,
 * so updateLots runs entries first.
 */
package evteno;

import InterGest.util.DataDescriptor;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

public class LotOperations
{
  String query;
  Fdetailfacture fdf=new Fdetailfacture();
  String codeProduit;
  Fmouvementstock fmo=new Fmouvementstock();
  QueryDataSet qdsmaj=new QueryDataSet();
  QueryDataSet qdsLot=new QueryDataSet();
  /**
   * Static and shared by all instances; main assigns it and each majLotEntree call replaces it
   * with the find module's database.
   */
  static Database db;
  int codecat=44;
  LocalFindModule fm;
  String tablename="lot";
  public LotOperations()
    throws Exception{
  }

  public void updateLots()throws Exception
  {
    try
    {
      //Entrées de stock
      majLotEntree("'1'");
      majLotEntree("'31'");

      //Sorties de stock
      majLotSortie("'6'");
      majLotSortie("'32'");
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
      // Rethrown after printing, so a failure on one type skips the remaining types and reaches
      // the caller.
      throw exp;
    }

}
  public void majLotEntree(String typeFacture) throws Exception
  {
    LocalFindModule fm=(LocalFindModule)FindModuleProvider.getFindModule();
    megasoft.util.AwtUtils.dbToday();
    LocalFindModule lfm=fm;
    db=fm.getDatabase();
    String[] groupement={fdf.CODEPRODUIT,fdf.CODEENTREPOT,fdf.DATE_PEREMPTION};
    String selectedFields=LocalFindModule.getQuerySelectedFields(groupement,"","");
    // Sums QUANTITE as QTE per product, warehouse and expiry; e.g. two lines with the same key and
    // quantities 3 and 4 give one row with QTE 7.
    query=" select "+ selectedFields+", Sum("+fdf.QUANTITE+") as QTE from detailfacture where "+LocalFindModule.getStaticQueryCondition(new String[]{fdf.VALIDE,fdf.AFFECTE_LOT,fdf.DATE_PEREMPTION,fdf.TYPEFACTURE},new String[]{"'1'","'0'","'9999/12/31'",typeFacture},new String[]{"=","=","<","="})
            +" GROUP BY "+selectedFields+" ORDER BY DATE_PEREMPTION ";
    System.out.println(query);
    if(qdsmaj.isOpen())
      qdsmaj.close();
    qdsmaj.setQuery(new QueryDescriptor(fm.getDatabase(), query));
    qdsmaj.executeQuery();
    // With no matching lines the method returns here, so the flagging UPDATE is skipped too.
    if(qdsmaj.getRowCount()==0)
    {
      qdsmaj.close();
      return;
    }
    qdsmaj.first();
    String[] masteralias={"CODEPRODUIT","CODEDEPOT","DATE_PEREMPTION"};
    query=" SELECT * FROM lot where "+LocalFindModule.getQueryCondition(groupement,masteralias);
    System.out.println(query);

    if(qdsLot.isOpen())
      qdsLot.close();
    // qdsmaj is given as the parameter row, so each later executeQuery reads the lots matching the
    // aggregated row under qdsmaj's cursor.
    qdsLot.setQuery(new QueryDescriptor(fm.getDatabase(), query,qdsmaj));
    QueryResolver qr=new QueryResolver();
    qr.setUpdateMode(3);
    qr.setDatabase(fm.getDatabase());
    qdsLot.setResolver(qr);
    qdsLot.executeQuery();
    qdsLot.first();
    int code=0;
    java.sql.Statement st=db.createStatement();

    //requete pour recuperer le code
    try
    {
    // The highest code is read once and then incremented in memory for each new lot; on an empty
    // table MAX yields NULL, getInt returns 0, and the first lot gets code 1.
    java.sql.ResultSet rs=st.executeQuery(" select max(code) from lot ");
    if(rs.next())
      code=rs.getInt(1);
    rs.close();
    }
    finally
    {
      st.close();
    }
    do
    {
      // If no lot matches, one is inserted holding QTE; otherwise QTE is added, e.g. an existing
      // lot of 10 plus QTE 7 becomes 17.
      qdsLot.executeQuery();
      if(qdsLot.getRowCount()==0)
      {
        qdsLot.insertRow(false);
        qdsLot.setInt("code",++code);
        qdsLot.setDouble("QUANTITE", megasoft.util.ArrondiDouble.getArrondi(qdsmaj.getDouble("QTE")));
        QueryDataSet.copyTo(new String[]{fdf.CODEPRODUIT,fdf.CODEENTREPOT,fdf.DATE_PEREMPTION},qdsmaj,new String[]{"CODEPRODUIT","CODEDEPOT","DATE_PEREMPTION"},qdsLot);
      }
      else
      {
        qdsLot.setDouble("QUANTITE",megasoft.util.ArrondiDouble.getArrondi(qdsLot.getDouble("QUANTITE")+qdsmaj.getDouble("QTE")));

      }
      qdsLot.post();
      qdsLot.saveChanges();

    }while(qdsmaj.next());
    qdsLot.saveChanges();
  //update to set affected
 st=db.createStatement();
    // Uses the aggregation's own condition, so exactly the summed lines become AFFECTE_LOT '1' and
    // are not counted again on a later run.
    String requete=" UPDATE detailfacture SET AFFECTE_LOT='1' WHERE "+LocalFindModule.getStaticQueryCondition(new String[]{fdf.VALIDE,fdf.AFFECTE_LOT,fdf.DATE_PEREMPTION,fdf.TYPEFACTURE},new String[]{"'1'","'0'","'9999/12/31'",typeFacture},new String[]{"=","=","<","="});
    try
    {
      st.executeUpdate(requete);
    }
    finally
    {
      st.close();
    }



  }

  /**
   * Lines are grouped without expiry date, and lots are read per product and warehouse ordered by
   * DATE_PEREMPTION, so exits consume the earliest-expiring lots first.
   */
  public void majLotSortie(String typefacture) throws Exception
  {
    LocalFindModule fm=(LocalFindModule)FindModuleProvider.getFindModule();
    LocalFindModule lfm=fm;

    String[] groupement={fdf.CODEPRODUIT,fdf.CODEENTREPOT};
    String selectedFields=LocalFindModule.getQuerySelectedFields(groupement,"","");
    query=" select "+ selectedFields+", Sum("+fdf.QUANTITE+") as QTE from detailfacture where "+LocalFindModule.getStaticQueryCondition(new String[]{fdf.VALIDE,fdf.AFFECTE_LOT,fdf.DATE_PEREMPTION,fdf.TYPEFACTURE},new String[]{"'1'","'0'","'9999/12/31'",typefacture},new String[]{"=","=","<","="})
            +" GROUP BY "+selectedFields;
    System.out.println(query);
    qdsmaj.close();
    qdsmaj.setQuery(new QueryDescriptor(fm.getDatabase(), query));
    qdsmaj.executeQuery();
    if(qdsmaj.getRowCount()==0)
    {
      qdsmaj.close();
      return;
    }
    qdsmaj.first();
    String[] masteralias={"CODEPRODUIT","CODEDEPOT"};
    query=" SELECT * FROM lot where "+LocalFindModule.getQueryCondition(groupement,masteralias)
                            +" ORDER BY "+"DATE_PEREMPTION";
    System.out.println(query);

    if(qdsLot.isOpen())
      qdsLot.close();
    qdsLot.setQuery(new QueryDescriptor(fm.getDatabase(), query, qdsmaj));
    qdsLot.executeQuery();
    qdsLot.first();
    int code=0;
    java.sql.Statement st=db.createStatement();

    //requete pour recuperer le code
    try
    {
    java.sql.ResultSet rs=st.executeQuery("select max(code) from lot");
    if(rs.next())
      code=rs.getInt(1);
    rs.close();
    }
    finally
    {
      st.close();
    }

    double qterestante,quantitVendue;

    do
    {
      qdsLot.executeQuery();
      // A product with no lot is skipped, since continue jumps to qdsmaj.next(); its lines are
      // still flagged by the final UPDATE.
      if(qdsLot.getRowCount()==0)
        continue;
      try{
        // The whole quantity is drawn, fraction included, e.g. 2.7 stays 2.7.
        quantitVendue=qdsmaj.getDouble("QTE");
      }catch(Exception exp)
      {
        quantitVendue=qdsmaj.getDouble("QTE");
      }
      qterestante=quantitVendue;
        while(true)
          {
            //boucle pour traiter la quantité vendue sur un produit
            double i=qdsLot.getDouble("QUANTITE");
            // Example with lots of 5 and 10 and a sale of 8: the 5 lot is deleted, leaving 3, and
            // the loop continues on the row then current, so 10 becomes 7. An exact match deletes
            // the lot and stops. Once no lot remains, the loop stops even if some quantity is
            // still undrawn.
            if (i>qterestante)
            {
              qdsLot.setDouble("QUANTITE",megasoft.util.ArrondiDouble.getArrondi(i-qterestante));
              qdsLot.post();
            }
            else
            {
              //suppression du lot épuisé puis passage au lot suivant
              qdsLot.deleteRow();
              qterestante-=i;
              qdsLot.post();
              if(qdsLot.getRowCount()!=0 && qterestante>0)
                continue;
            }
            qdsLot.saveChanges();
            break;
          }

    }while(qdsmaj.next());

    qdsLot.saveChanges();


    //update to set affected
 st=db.createStatement();
    String requete=" UPDATE detailfacture SET AFFECTE_LOT='1' WHERE "+LocalFindModule.getStaticQueryCondition(new String[]{fdf.VALIDE,fdf.AFFECTE_LOT,fdf.DATE_PEREMPTION,fdf.TYPEFACTURE},new String[]{"'1'","'0'","'9999/12/31'",typefacture},new String[]{"=","=","<","="});
    try
    {
      st.executeUpdate(requete);
    }
    finally
    {
      st.close();
    }



  }

  /**
   * Opens a JDBC connection from the evteno.jdbc.url system property and switches auto-commit off
   * around updateLots; any exception is printed, not rethrown.
   */
  public static void main(String[] args)
  {
    try
    {
      DataDescriptor dd =new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost/gestcom?user=root&password=PASSWORD"),"","","com.mysql.jdbc.Driver");
      db = new Database(dd.getConnection());
      // the lots are read through the program's module
      MainClass.getFindModule();
      db.setAutoCommit(false);
      LotOperations cm=new LotOperations();
      cm.updateLots();
      db.setAutoCommit(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
