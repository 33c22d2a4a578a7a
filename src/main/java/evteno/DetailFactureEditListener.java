/*
 * Checks invoice-detail rows before they are inserted, updated or deleted, records stock movements
 * for them, and rolls validated quantities up into lots. Rows whose VALIDE is "1" are locked, and
 * each row needs a product, depot and ordering party, plus an expiry date unless its TYPEFACTURE
 * is a sale. Each insert helper fills the shared movement fields and adds a row to
 * mouvementStockDataSet, and insererLigne completes and saves that row. updateFacture copies a
 * row's totals onto the invoice row, and majLotAchat adds grouped detail quantities to lot rows
 * and then flags those details as assigned. The constructors set only factureDataSet, so
 * setDataSet must run before any insert helper, which otherwise dereferences a null
 * mouvementStockDataSet.
 */
package evteno;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.dbu;

class DetailFactureEditListener extends UpdaterEditListener {
  ParameterRow parameterRow = new ParameterRow();
  QueryDataSet produitDataSet = new QueryDataSet();
  MasterLinkDescriptor masterLink;
  DataSet master;
  Fdetailfacture fdf = new Fdetailfacture();
  FStock fs = new FStock();
  Ffacture ffa = new Ffacture();
  MouvementStockDataSet mouvementStockDataSet;
  FactureDataSet factureDataSet;
  DetailFactureDataSet ds;
  Statement st;
  ResultSet resultSt;
  String VENTE = "6"; //constante correspondant au type de mouvent:vente
  String ACHAT = "1"; //constante correspondant au type de mouvent:achat
  String DEPOT = "4";
  String ENTREETRANSFERT = "2";
  String SORTIETRANSFERT = "5";
  /**
   * These FACTURE/LETTRE(S)/LIGNE strings are column names; updateFacture reads the TOTAL, REMISE,
   * NET, TVA and IR FACTURE columns from the detail row.
   */
  String TOTALFACTURE = "TOTAL FACTURE";
  String TOTALLETTRE = "TOTAL LETTRES";
  String TOTALIGNE = "TOTAL LIGNE";
  String REMISEFACTURE = "REMISE FACTURE";
  String REMISELETTRE = "REMISE LETTRES";
  String REMISELIGNE = "REMISE LIGNE";
  String NETFACTURE = "NET FACTURE";
  String NETLETTRE = "NET LETTRES";
  String TVAFACTURE = "TVA FACTURE";
  String TVALETTRE = "TVA LETTRES";
  String TVALIGNE = "TVA LIGNE";
  String IRFACTURE = "IR FACTURE";
  String IRLETTRE = "IR LETTRES";
  String IRLIGNE = "IR LIGNE";
  String RETENUESOURCEFACTURE="RETENUE SOURCE FACTURE";
  String RETENUESOURCELETTRE="RETENUE SOURCE LETTRES";
  String RETENUESOURCELIGNE="RETENUE SOURCE LIGNE";
  /**
   * Each insert helper sets every one of these movement fields (codeProduit excepted in the second
   * half of insertDepot), and insererLigne reads them; they keep their values between calls.
   */
  String typeMouvement;
  double qteAchats;
  double qteTftEntrees;
  double qteTftSorties;
  double qteVentes;
  double prAchat;
  double prVente;
  StringBuffer bf;
  String codeProduit;
  String query;
  Fmouvementstock fmo=new Fmouvementstock();
  QueryDataSet qdsmaj=new QueryDataSet();
  QueryDataSet qdsLot=new QueryDataSet();
  /**
   * Static, so one connection is shared by every listener; majLotAchat creates its statements from
   * it.
   */
  static Database db;
  boolean toReport;

  /**
   * Takes the invoice and movement datasets from the detail dataset; an exception is only printed,
   * which can leave ds set while the other two keep their old values.
   */
  void setDataSet(DetailFactureDataSet dfds) {
    try {
      ds = dfds;
      factureDataSet = ds.getFacture();
      mouvementStockDataSet = ds.mouvementStockDataSet;
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Needs a row already inserted into mouvementStockDataSet and the movement fields set by one of
   * the insert methods. Any failure, including a null typeMouvement, is printed and rethrown.
   */
  public void insererLigne() {
    try {
      dbu.print("DANS INSERTTLGNE");
      // With no invoice it returns without filling or posting the movement row the caller has just
      // inserted.
      mouvementStockDataSet.open();
      if (factureDataSet == null) {
        System.out.println("Master nulle");
        return;
      }
      //CAPTURE DE LA DATE DU MOUVEMENT dans la facture:
      String dateMouvement = factureDataSet.getString("DATE_FACTURE");
      //CAPTURE DU CODE DE MOUVEMENT var(typeMouvement)et on extrait construit la chaine du mouvement
      if (typeMouvement.compareTo(VENTE) == 0) {
      /**@todo verification format CODEENTREPOT,Date*/
        mouvementStockDataSet.setString("CODECOMMERCIAL", factureDataSet.getString(
            "code_entrepot"));
      }
      else if (typeMouvement.compareTo(ACHAT) == 0) {
        /**@todo chercher code du commercial d'origine*/
        mouvementStockDataSet.setString("CODECOMMERCIAL", factureDataSet.getString(
            "CODECOMMANDEUR"));
      }
      else if (typeMouvement.compareTo(ENTREETRANSFERT) == 0) {
        /**@todo chercher code du commercial d'origine*/
        mouvementStockDataSet.setString("CODECOMMERCIAL", factureDataSet.getString(
            "CODECOMMANDEUR"));
      }
      else if (typeMouvement.compareTo(SORTIETRANSFERT) == 0) {
        /**@todo chercher code du commercial d'origine*/
        mouvementStockDataSet.setString("CODECOMMERCIAL", factureDataSet.getString(
            "code_entrepot"));
      }
      // These columns are written for every type; the quantity and price columns that do not apply
      // come through as 0 from the helper.
      mouvementStockDataSet.setString("CODE_ARTICLE", codeProduit);
      mouvementStockDataSet.setString("DATE_MOUVEMENT", dateMouvement);
      mouvementStockDataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", typeMouvement);
      mouvementStockDataSet.setString("VALIDE", "1");
      mouvementStockDataSet.setDouble("QUANTITE_ACHAT", qteAchats);
      mouvementStockDataSet.setDouble("QUANTITE_ENTREE_TRANSFERT", qteTftEntrees);
      mouvementStockDataSet.setDouble("QUANTITE_SORTIE_TRANSFERT",
                                      qteTftSorties);
      mouvementStockDataSet.setDouble("QUANTITE_VENTE", qteVentes);
      mouvementStockDataSet.setDouble("PRIX_ACHAT_HT", prAchat);
      mouvementStockDataSet.setDouble("PRIX_VENTE_HT", prVente);
      dbu.print("EXEC DU POST");
      // Post followed by saveChanges writes each movement to the database at once, one save per
      // movement.
      mouvementStockDataSet.post();
      mouvementStockDataSet.saveChanges();
      dbu.print("APRES SAVECHANGES");
    }
    catch (Exception exp) {

      exp.printStackTrace();
      // Wrapping in RuntimeException lets the insert helpers catch it, cancel the pending row and
      // rethrow it as a DataSetException.
      throw new RuntimeException(exp);
    }
  }

  /**
   * Records an incoming transfer: only the entry quantity comes from the row's QUANTITE, and all
   * other quantities and both prices are 0. insertRow(false) adds the new row after the current
   * one.
   */
  void insertTranfertEntree(ReadWriteRow row) throws DataSetException {
    try {
      typeMouvement = ENTREETRANSFERT;
      qteAchats = Double.valueOf(0).doubleValue();
      qteTftEntrees = row.getDouble("QUANTITE");
      qteTftSorties = Double.valueOf(0).doubleValue();
      qteVentes = Double.valueOf(0).doubleValue();
      prAchat = Double.valueOf(0).doubleValue();
      prVente = Double.valueOf(0).doubleValue();
      codeProduit = row.getString("CODEPRODUIT");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();

    }
    catch (Exception exp) {
      exp.printStackTrace();
      // Cancel drops the movement row still being edited. The DataSetException carries only the
      // text of the original exception.
      mouvementStockDataSet.cancel();
      throw new DataSetException(exp.toString());
    }
  }

  /**
   * Mirror of the incoming transfer: only the exit quantity is taken from QUANTITE.
   */
  void insertTranfertSortie(ReadWriteRow row) throws DataSetException {
    try {
      typeMouvement = SORTIETRANSFERT;
      qteAchats = Double.valueOf(0).doubleValue();
      qteTftEntrees = Double.valueOf(0).doubleValue();
      qteTftSorties = row.getDouble("QUANTITE");
      qteVentes = Double.valueOf(0).doubleValue();
      prAchat = Double.valueOf(0).doubleValue();
      prVente = Double.valueOf(0).doubleValue();
      codeProduit = row.getString("CODEPRODUIT");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      mouvementStockDataSet.cancel();
      throw new DataSetException(exp.toString());
    }
  }

  void insertVente(ReadWriteRow row) throws DataSetException {
    try {
      dbu.print("DANS INSERT VENTE");
      dbu.print("DANS INSERT VENTE APRES VALIDE");
      typeMouvement = VENTE;
      qteAchats = Double.valueOf(0).doubleValue();
      qteTftEntrees = Double.valueOf(0).doubleValue();
      qteTftSorties = Double.valueOf(0).doubleValue();
      qteVentes = row.getDouble("QUANTITE");
      prAchat = Double.valueOf(0).doubleValue();
      codeProduit = row.getString("CODEPRODUIT");
      // The sale price includes tax, with TAUXTVA used as a fraction; for example, MONTANTUNITAIRE
      // 100 and TAUXTVA 0.2 give 120.
      prVente = (1 + row.getDouble("TAUXTVA")) * row.getDouble("MONTANTUNITAIRE");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      mouvementStockDataSet.cancel();
      throw new DataSetException(exp.toString());
    }

  }

  /**
   * Records a purchase; the purchase price is computed the same way as the sale price in
   * insertVente, e.g. 50 at 0.1 gives 55.
   */
  void insertAchat(ReadWriteRow row) throws DataSetException {
    try {
      dbu.print("DANS INSERT ACHAT");
      typeMouvement = ACHAT;
      qteAchats = row.getDouble("QUANTITE");
      qteTftEntrees = Double.valueOf(0).doubleValue();
      qteTftSorties = Double.valueOf(0).doubleValue();
      qteVentes = Double.valueOf(0).doubleValue();
      prAchat = (1 + row.getDouble("TAUXTVA")) * row.getDouble("MONTANTUNITAIRE");
      prVente = Double.valueOf(0).doubleValue();
      codeProduit = row.getString("CODEPRODUIT");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      mouvementStockDataSet.cancel();
      throw new DataSetException(exp.toString());
    }

  }

  /**
   * Writes two movements for the same product and quantity, an outgoing transfer and then an
   * incoming transfer. If the second one fails, the first has already been saved and cancel only
   * drops the second row.
   */
  void insertDepot(ReadWriteRow row) throws DataSetException {
    try {
      dbu.print("dans insertdepot");
      typeMouvement = SORTIETRANSFERT;
      qteAchats = Double.valueOf(0).doubleValue();
      qteTftEntrees = Double.valueOf(0).doubleValue();
      qteTftSorties = row.getDouble("QUANTITE");
      qteVentes = Double.valueOf(0).doubleValue();
      prAchat = Double.valueOf(0).doubleValue();
      prVente = Double.valueOf(0).doubleValue();
      codeProduit = row.getString("CODEPRODUIT");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
      // codeProduit is not read again here; the second movement reuses the value set for the
      // first.
      typeMouvement = ENTREETRANSFERT;
      qteAchats = Double.valueOf(0).doubleValue();
      qteTftEntrees = row.getDouble("QUANTITE");
      qteTftSorties = Double.valueOf(0).doubleValue();
      qteVentes = Double.valueOf(0).doubleValue();
      prAchat = Double.valueOf(0).doubleValue();
      prVente = Double.valueOf(0).doubleValue();
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }

    catch (Exception exp) {
      exp.printStackTrace();
      mouvementStockDataSet.cancel();
      throw new DataSetException(exp.toString());
    }
  }

  /**
   * autoValid is turned off and autoSave on. Only factureDataSet is taken from the detail dataset;
   * ds and mouvementStockDataSet wait for setDataSet.
   */
  public DetailFactureEditListener(KeyProvider key, DetailFactureDataSet dataSet) {
    super(key);
    setAutoValid(false);
    factureDataSet = dataSet.getFacture();
    setAutoSave(true);
  }

  public DetailFactureEditListener(KeyProvider key, FindModule fim, int codecat,
                                   DetailFactureDataSet dataSet) {
    super(key, fim, codecat);
    setAutoValid(false);
    factureDataSet = dataSet.getFacture();
    setAutoSave(true);
  }

  /**
   * Forces the row's TAUXTVA to 0 when the invoice's TAUX_RETENUE_TVA is 0, and does nothing when
   * there is no invoice or it is closed.
   */
  public void fixerTvaValidee(ReadWriteRow dataSet) throws DataSetException {
    if (factureDataSet == null) {
      return;
    }
    if (!factureDataSet.isOpen()) {
      return;
    }
    if (factureDataSet.getDouble("TAUX_RETENUE_TVA") == 0) {
      dataSet.setDouble("TAUXTVA", Double.valueOf(0).doubleValue());
    }
  }

  /**
   * TOTAL FACTURE fills both PRINCIPAL_A_REGLER and TOTAL_HT, TVA FACTURE fills TVA_A_REGLER and
   * TVA, and NET FACTURE fills NET_A_MANDATER and RESTE_A_REGLER. The amount left to pay is
   * therefore reset to the net on every call. The invoice row is posted but not saved here.
   */
  void updateFacture(ReadWriteRow dataSet) throws DataSetException {
    dbu.print("SET FACTURE COLUMNS");
    if (factureDataSet == null) {
      return;
    }
    dbu.print(factureDataSet.getString("CODE"));
    factureDataSet.setDouble("IR", dataSet.getDouble(this.IRFACTURE));
    factureDataSet.setDouble("MONTANT_REMISE", dataSet.getDouble(this.REMISEFACTURE));
    factureDataSet.setDouble("TVA_A_REGLER", dataSet.getDouble(this.TVAFACTURE));
    double netaMandater=dataSet.getDouble(NETFACTURE);
    factureDataSet.setDouble("PRINCIPAL_A_REGLER", dataSet.getDouble(this.TOTALFACTURE));
    factureDataSet.setDouble("NET_A_MANDATER",netaMandater );
    factureDataSet.setDouble("RESTE_A_REGLER",netaMandater );
    factureDataSet.setDouble("TOTAL_HT", dataSet.getDouble(this.TOTALFACTURE));
    factureDataSet.setDouble("TVA", dataSet.getDouble(this.TVAFACTURE));
    factureDataSet.post();
  }

  public void updated(DataSet dataSet) throws DataSetException {
    super.updated(dataSet);

  }

  /**
   * Errors from the parent are printed and not rethrown, so the add goes ahead.
   */
  public void added(DataSet dataSet) throws DataSetException {
    try {
      print("entre added");
      super.added(dataSet);

    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  /**
   * Logs at INFO through the global logger; a null argument throws on toString.
   */
  public void print(Object o) {
    Logger.global.log(Level.INFO, o.toString());
  }

  /**
   * True for null, empty or whitespace-only text, e.g. "  ".
   */
  public boolean estNull(String st) {

    return (st == null) || (st.trim().length() == 0);
  }

  /**
   * The checks run in order, and the message of the first empty field is thrown.
   */
  void validateInfos(DataSet dataSet, ReadWriteRow newRow) throws Exception {
    if (estNull(newRow.getString("CODEPRODUIT"))) {
      throw new DataSetException("Produit inconnu*");
    }
    if (estNull(newRow.getString("code_entrepot"))) {
      throw new DataSetException("Livreur inconnu*");
    }
    if (estNull(newRow.getString("CODECOMMANDEUR"))) {
      throw new DataSetException("Commandeur inconnu*");

    }
    if (estNull(newRow.getString("code_entrepot"))) {
      throw new DataSetException("ENTREPOT inconnu*");

    }

  }

  public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
    print("entree de adding");
    validateInfos(dataSet, newRow);
    // Every type other than VENTE ("6") must carry an expiry date.
    if (newRow.getString("TYPEFACTURE").trim().compareTo(VENTE) != 0) {
      if (estNull(newRow.getString("DATE_PEREMPTION"))) {
        throw new DataSetException("il faut la date de peremption");
      }
    }
    print("ADDING DETAIL FACTURE");
    // A row that arrives already validated gets its tax rate aligned with the invoice's
    // withholding rate before the parent sees it.
    if (newRow.getString("VALIDE").compareTo("1") == 0) {
      fixerTvaValidee(newRow);

    }
    // Errors from the parent are printed and rethrown; they and errors thrown above cancel the
    // row.
    try {
      super.adding(dataSet, newRow);

    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw exp;
    }
    print("sort de adding");
  }

  /**
   * After the parent, the new detail row inherits the invoice's TAUX_REMISE; any error is only
   * printed.
   */
  public void inserted(DataSet dataSet) throws DataSetException {
    try {
      super.inserted(dataSet);
      if (factureDataSet == null) {
        return;
      }
      dbu.print("MASTER LINK USE");
      dataSet.setDouble("TAUX_REMISE", factureDataSet.getDouble("TAUX_REMISE"));

    }
    catch(Exception ex){ex.printStackTrace();
    }
    }

    /**
     * Refuses the insert while the current row is marked validated.
     */
    public void inserting(DataSet dataSet) throws Exception {
      if (dataSet.getString("VALIDE").compareTo("1") == 0) {
        throw new DataSetException(
            "modifications interdites pour une facture valid e");
      }
    }

    /**
     * The lock is tested on the old row, so the update that sets VALIDE to "1" is accepted and
     * later ones are refused. The field checks run first, so their messages take precedence.
     */
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
      validateInfos(dataSet, newRow);
      if (oldRow.getString("VALIDE").compareTo("1") == 0) {
        throw new DataSetException("modifications interdites pour une facture valid e");
      }
      if (newRow.getString("TYPEFACTURE").trim().compareTo(VENTE) != 0) {
        if (estNull(newRow.getString("DATE_PEREMPTION"))) {
          throw new DataSetException("il faut la date de peremption");
        }
      }
      if (newRow.getString("VALIDE").compareTo("1") == 0) {
        fixerTvaValidee(newRow);
    }
    super.updating(dataSet,newRow,oldRow);
  }
  /**
   * Sums validated, not yet assigned detail quantities with an expiry before 9999/12/31, grouped
   * by product, depot and expiry date and ordered by expiry. The conditions come from the three
   * column, value and operator arrays passed to LocalFindModule.
   */
  public void majLotAchat()throws Exception{
    AwtUtils.dbToday();
    LocalFindModule lfm=(LocalFindModule) fm;
    String groupement[]={"CODEPRODUIT","code_entrepot","DATE_PEREMPTION"};
    String s=LocalFindModule.getQuerySelectedFields(groupement, "", "");
    query= " select "+s+"sum("+"QUANTITE"+") as QTE "+
    "from detailfacture "+
    "where "+
    "("+LocalFindModule.getStaticQueryCondition(new String[] {"VALIDE","AFFECTE_LOT","DATE_PEREMPTION"}, new String[]{"'1'","'0'","'9999/12/31'"}, new String[]{"=","=","<"})+ ")"+
    "GROUP BY "+s+" ORDER BY date_peremption ";
    System.out.println(query);
    qdsmaj.setQuery(new QueryDescriptor(fm.getDatabase(),query));
    qdsmaj.executeQuery();
    qdsmaj.first();
    // qdsmaj is passed as the parameter source, so each new executeQuery selects the lot whose
    // CODEPRODUIT, CODEDEPOT and DATE_PEREMPTION match the current group.
    query=" SELECT * FROM lot where "+LocalFindModule.getQueryCondition(groupement, new String[] {"CODEPRODUIT", "CODEDEPOT", "DATE_PEREMPTION"});
    System.out.println(query);
    qdsLot.setQuery(new QueryDescriptor(fm.getDatabase(),query,qdsmaj));
    qdsLot.executeQuery();
    qdsLot.first();
    // Lots are updated and details flagged only when at least one group exists, which also lets
    // the do-while start safely on the first group.
    if(qdsmaj.getRowCount()!=0){
      int code=0;
      Statement st=db.createStatement();
      try {
      // New lot codes continue from the current maximum, counted in memory. On an empty table max
      // returns SQL NULL, which getInt reads as 0, so the first new lot gets code 1.
      ResultSet rs=st.executeQuery("select max(code) from lot");
      if(rs.next())code=rs.getInt(1);
      rs.close();
      do{
        // Re-running the query moves the lot view to the group that qdsmaj now points at.
        qdsLot.executeQuery();
        if(qdsLot.getRowCount()==0){
          qdsLot.insertRow(false);

          qdsLot.setInt("code",++code);
          // A new lot takes its product, depot, expiry and summed quantity from the group, with
          // code_entrepot mapped to CODEDEPOT and QTE to QUANTITE.
          qdsLot.copyTo(new String[]{"CODEPRODUIT","code_entrepot","DATE_PEREMPTION","QTE"},qdsmaj,new String[]{"CODEPRODUIT","CODEDEPOT","DATE_PEREMPTION","QUANTITE"},qdsLot);
        }else{
          // An existing lot grows by the group's sum; for example, a lot of 10 and a group of 5
          // give 15.
          qdsLot.setDouble("QUANTITE",qdsLot.getDouble("QUANTITE")+qdsmaj.getDouble("QTE"));
        }
        qdsLot.post();
        qdsLot.saveChanges();

      }while(qdsmaj.next());
            qdsLot.saveChanges();
    // Flags the same filtered details as assigned once the lots are saved, so the next run does
    // not add their quantities again.
    String requete="update detailfacture set AFFECTE_LOT='1' where (VALIDE=1) and (AFFECTE_LOT='0') and (DATE_PEREMPTION<'9999/12/31')";
    st.executeUpdate(requete);
      } finally {
        st.close();
      }

    }else{
      System.out.print("pas de nouvelles ventes");
    }
  }


  /**
   * Validated rows cannot be deleted; all other rows go to the parent.
   */
  public void deleting(DataSet dataSet) throws Exception {
    if (dataSet.getString("VALIDE").compareTo("1") == 0) {
      throw new DataSetException(
          "modifications interdites pour une facture valid e");
    }
    else {
      super.deleting(dataSet);
    }
  }
}
