/*
 * Turns resolved invoice detail lines into stock movements and guards lines that are already
 * validated. As a ResolverListener it skips database deletes and updates of validated lines. After
 * a validated stockable line is inserted, or an update moves it to validated, it picks a movement
 * kind from the line's invoice type. Each insert method loads shared fields (movement type, four
 * quantities, two unit prices, product code) and opens a new row in the movement dataset.
 * insererLigne then fills that row from those fields and the current invoice header, posts it and
 * saves it. setDataSet must run before any resolution so the invoice and movement datasets are
 * set.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.jb.util.ErrorResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.util.dbu;

public class DetailFactureRevolverListener implements ResolverListener {
  /**
   * Invoice type codes compared with the trimmed TYPEFACTURE. The same codes are written as the
   * movement type, except that a deposit is written as one outgoing and one incoming transfer.
   */
  String VENTE = "6";
  String ACHAT = "1";
  String DEPOT = "4";
  String codeProduit;
  String categorieProduit;
  String ENTREETRANSFERT = "2";
  String SORTIETRANSFERT = "5";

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
  String RETENUESOURCEFACTURE = "RETENUE SOURCE FACTURE";
  String RETENUESOURCELETTRE = "RETENUE SOURCE LETTRES";
  String RETENUESOURCELIGNE = "RETENUE SOURCE LIGNE";

  /**
   * Value of the VALIDE column that marks a validated line; it is also written on every movement
   * row.
   */
  String VALIDE = "1";

  /**
   * Movement and invoice datasets taken from the detail dataset by setDataSet. insererLigne reads
   * header values from whatever row the invoice dataset is on.
   */
  MouvementStockDataSet mouvementStockDataSet;
  FactureDataSet factureDataSet;
  MasterLinkDescriptor masterLink;
  DataSet master;
  DetailFactureDataSet ds;

  /**
   * Working state for one movement: each insert method sets these before calling insererLigne,
   * which copies them into the new row. They persist between calls, so each method resets the
   * quantities and prices it does not use to zero.
   */
  String typeMouvement;
  double qteAchats, qteTftEntrees, qteTftSorties, qteVentes, prAchat, prVente;
  static StringBuffer bf;
  String libelleMouvement;
  /**
   * Line dimensions read from L, H and S before dispatch and copied unchanged to each movement
   * row.
   */
  double l, h, s;

  /**
   * If getFacture throws, the error is only printed: ds is already replaced while the invoice and
   * movement datasets keep their previous values.
   */
  void setDataSet(DetailFactureDataSet dfds) {
    try {
      ds = dfds;
      factureDataSet = dfds.getFacture();
      mouvementStockDataSet = dfds.mouvementStockDataSet;
    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  public DetailFactureRevolverListener() {
  }

  public void insertingRow(ReadWriteRow row, ResolverResponse response) throws
      DataSetException {
  }

  // Validated lines are never deleted from the database
  public void deletingRow(ReadWriteRow row, ResolverResponse response) throws
      DataSetException {
    if (row.getString("VALIDE").compareTo(VALIDE) == 0) {
      response.skip();
    }
  }

  // Lines that were already validated are never updated in the database
  public void updatingRow(ReadWriteRow newRow, ReadRow oldRow,
                          ResolverResponse response) throws DataSetException {
    if (oldRow.getString("VALIDE").compareTo(VALIDE) == 0) {
      response.skip();
    }
  }

  public void insertedRow(ReadWriteRow row) throws DataSetException {
    // Unvalidated inserts are written without any stock effect.
    if (row.getString("VALIDE").compareTo(VALIDE) != 0) {
      return;
    }
    if (!row.getString("STOCKABLE").equals("1")) {
      return;
    }
    l = row.getDouble("L");
    h = row.getDouble("H");
    s = row.getDouble("S");
    String typeFac = row.getString("TYPEFACTURE").trim();
    String catfac = factureDataSet.getString(
        "CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE").
        trim();
    // The check passes when the trimmed category is a substring of "13", e.g. "1" or "3"; a
    // category such as "2" writes no movement.
    if ("13".indexOf(catfac) == -1) {
      return;
    }
    Logger.global.log(Level.INFO, "ENREG MOUVEMENTS");
    libelleMouvement = "Facture " + row.getString("CODEFACTURE");
    // A type other than the five codes (sale, purchase, transfer in, transfer out, deposit) falls
    // through with no movement.
    if (typeFac.compareTo(VENTE) == 0) {
      insertVente(row);
    }
    else if (typeFac.compareTo(ACHAT) == 0) {
      insertAchat(row);
    }
    else if (typeFac.compareTo(ENTREETRANSFERT) == 0) {
      insertTranfertEntree(row);
    }
    else if (typeFac.compareTo(SORTIETRANSFERT) == 0) {
      insertTranfertSortie(row);
    }
    else if (typeFac.compareTo(DEPOT) == 0) {
      insertDepot(row);
    }
  }

  public void deletedRow(ReadWriteRow row) throws DataSetException {
  }

  // A stock movement is recorded only when the line becomes validated
  public void updatedRow(ReadWriteRow row, ReadRow oldRow) throws
      DataSetException {
    Logger.global.info(row.toString());
    // Returning for lines that were already validated keeps a later save of the same line from
    // writing its movement a second time.
    if (oldRow.getString("VALIDE").compareTo(VALIDE) == 0) {
      return;
    }
    if (row.getString("VALIDE").compareTo(VALIDE) != 0) {
      return;
    }
    if (!row.getString("STOCKABLE").equals("1")) {
      return;
    }
    // A zero quantity is rejected here, before the insert methods, which would also return on it.
    double quantite = row.getDouble("QUANTITE");
    if (quantite == 0) {
      return;
    }
    l = row.getDouble("L");
    h = row.getDouble("H");
    s = row.getDouble("S");
    String catfac = factureDataSet.getString(
        "CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE").
        trim();
    if ("13".indexOf(catfac) == -1) {
      return;
    }
    String typeFac = row.getString("TYPEFACTURE").trim();
    libelleMouvement = "Facture " + row.getString("CODEFACTURE");
    if (typeFac.compareTo(VENTE) == 0) {
      insertVente(row);
    }
    else if (typeFac.compareTo(ACHAT) == 0) {
      insertAchat(row);
    }
    else if (typeFac.compareTo(ENTREETRANSFERT) == 0) {
      insertTranfertEntree(row);
    }
    else if (typeFac.compareTo(SORTIETRANSFERT) == 0) {
      insertTranfertSortie(row);
    }
    else if (typeFac.compareTo(DEPOT) == 0) {
      insertDepot(row);
    }
  }

  public void insertError(DataSet dataSet, ReadWriteRow row,
                          DataSetException exception, ErrorResponse response) throws
      DataSetException {
  }

  public void deleteError(DataSet dataSet, ReadWriteRow row,
                          DataSetException exception, ErrorResponse response) throws
      DataSetException {
  }

  public void updateError(DataSet dataSet, ReadWriteRow row, ReadRow oldRow,
                          ReadWriteRow newRow, DataSetException exception,
                          ErrorResponse response) throws DataSetException {
  }

  public void insererLigne() throws Exception {
    long temps = System.currentTimeMillis();

    try {
      Logger.global.log(Level.INFO, "DANS INSERTTLGNE resolver");
      mouvementStockDataSet.setDouble("L", l);
      mouvementStockDataSet.setDouble("H", h);
      mouvementStockDataSet.setDouble("S", s);
      if (factureDataSet == null) {
        return;
      }
      dbu.print("INSERT DATE");
      Logger.global.info("AVANT INSERTTLGNE resolvervente");
      // The movement date is the invoice's DATE_FACTURE string, copied as is.
      String dateMouvement = factureDataSet.getString("DATE_FACTURE");
      // Sales and incoming transfers take CODECOMMANDEUR as partner, while purchases and outgoing
      // transfers take CODELIVREUR. Each of these branches puts the invoice's code_entrepot in
      // CODECOMMERCIAL. Any other type leaves both columns unset.
      if (typeMouvement.compareTo("6") == 0) {

        Logger.global.info("DANS INSERTTLGNE resolvervente");
        mouvementStockDataSet.setString("CODECOMMERCIAL",
                                        factureDataSet.getString("code_entrepot"));
        mouvementStockDataSet.setString("CODE_PARTENAIRE",
                                        factureDataSet.getString(
            "CODECOMMANDEUR"));
      }
      else if (typeMouvement.compareTo("1") == 0) {
        mouvementStockDataSet.setString("CODECOMMERCIAL",
                                        factureDataSet.getString("code_entrepot"));
        mouvementStockDataSet.setString("CODE_PARTENAIRE",
                                        factureDataSet.getString(
            "CODELIVREUR"));
      }
      else if (typeMouvement.compareTo("2") == 0) {
        mouvementStockDataSet.setString("CODECOMMERCIAL",
                                        factureDataSet.getString("code_entrepot"));
        mouvementStockDataSet.setString("CODE_PARTENAIRE",
                                        factureDataSet.getString(
            "CODECOMMANDEUR"));
      }
      else if (typeMouvement.compareTo("5") == 0) {
        mouvementStockDataSet.setString("CODECOMMERCIAL",
                                        factureDataSet.getString("code_entrepot"));
        mouvementStockDataSet.setString("CODE_PARTENAIRE",
                                        factureDataSet.getString(
            "CODELIVREUR"));
      }

      // The rest of the row comes from the invoice header (client category, invoice code,
      // representative) and from the fields set by the calling insert method.
      mouvementStockDataSet.setInt("CATEGORIE_CLIENT",
                                   factureDataSet.getInt("CATEGORIE_CLIENT"));
      mouvementStockDataSet.setString("CODE_ARTICLE", codeProduit);
      mouvementStockDataSet.setString("CODE_FACTURE",
                                      factureDataSet.getString("CODE"));
      mouvementStockDataSet.setString("CODE_REPRESENTANT",
                                      factureDataSet.getString(
          "CODE_REPRESENTANT"));
      mouvementStockDataSet.setString("DATE_MOUVEMENT", dateMouvement);
      mouvementStockDataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE",
                                      typeMouvement);
      mouvementStockDataSet.setString("VALIDE", VALIDE);
      mouvementStockDataSet.setDouble("QUANTITE_ACHAT", qteAchats);
      mouvementStockDataSet.setDouble("QUANTITE_ENTREE_TRANSFERT",
                                      qteTftEntrees);
      mouvementStockDataSet.setDouble("QUANTITE_SORTIE_TRANSFERT",
                                      qteTftSorties);
      mouvementStockDataSet.setDouble("QUANTITE_VENTE", qteVentes);
      mouvementStockDataSet.setDouble("PRIX_ACHAT_HT", prAchat);
      mouvementStockDataSet.setDouble("PRIX_VENTE_HT", prVente);
      mouvementStockDataSet.setString("LIBELLE_MOUVEMENTSTOCK",
                                      libelleMouvement);
      temps = System.currentTimeMillis();
      // post adds the row to the dataset and saveChanges writes it to the database at once, so
      // each movement is saved on its own. A failure is printed and rethrown to the calling insert
      // method, which wraps it.
      mouvementStockDataSet.post();
      temps = System.currentTimeMillis();
      mouvementStockDataSet.saveChanges();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw exp;
    }
  }

  double tvaAchats = 0;
  double tvaVente;

  /**
   * Incoming transfer: the quantity goes to qteTftEntrees, and the unit purchase price is the
   * line's total PRIX_REVIENT divided by it, e.g. 150 over 3 units gives 50.
   */
  void insertTranfertEntree(ReadWriteRow row) throws DataSetException {
    try {
      typeMouvement = ENTREETRANSFERT;
      qteAchats = 0;
      qteTftEntrees = row.getDouble("QUANTITE");
      // Returning on zero skips the division below and writes no movement.
      if (qteTftEntrees == 0) {
        return;
      }
      qteTftSorties = 0;
      qteVentes = 0;
      prAchat = row.getDouble("PRIX_REVIENT") / qteTftEntrees;
      prVente = 0;
      codeProduit = row.getString("CODEPRODUIT");
      categorieProduit = row.getString("CATEGORIE_PRODUIT");
      // open then insertRow(false) give insererLigne a fresh row to fill; the insert methods never
      // post it themselves.
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      // Any failure, including one rethrown by insererLigne, is printed and rethrown as a
      // DataSetException that carries only the message.
      exp.printStackTrace();
      throw new DataSetException(exp.getMessage());
    }
  }

  /**
   * Outgoing transfer: this mirrors the incoming case, with the quantity in qteTftSorties and
   * PRIX_REVIENT per unit as the purchase price.
   */
  void insertTranfertSortie(ReadWriteRow row) throws DataSetException {
    try {
      typeMouvement = SORTIETRANSFERT;
      qteAchats = 0;
      qteTftEntrees = 0;
      qteTftSorties = row.getDouble("QUANTITE");
      if (qteTftSorties == 0) {
        return;
      }
      qteVentes = 0;
      prAchat = row.getDouble("PRIX_REVIENT") / qteTftSorties;
      prVente = 0;
      codeProduit = row.getString("CODEPRODUIT");
      categorieProduit = row.getString("CATEGORIE_PRODUIT");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new DataSetException(exp.getMessage());
    }
  }

  /**
   * Sale: the only case that sets a sale price, PRIX_REVIENT divided by the quantity, and it
   * leaves the purchase price at zero.
   */
  void insertVente(ReadWriteRow row) throws DataSetException {
    try {
      Logger.global.log(Level.INFO, "DANS INSERT VENTE");
      typeMouvement = VENTE;
      qteAchats = 0;
      qteTftEntrees = 0;
      qteTftSorties = 0;
      qteVentes = row.getDouble("QUANTITE");
      if (qteVentes == 0) {
        return;
      }
      Logger.global.log(Level.INFO, "DANS INSERT VENTE qteVentes " + qteVentes);
      prAchat = 0;
      codeProduit = row.getString("CODEPRODUIT");
      categorieProduit = row.getString("CATEGORIE_PRODUIT");
      prVente = row.getDouble("PRIX_REVIENT") / qteVentes;
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new DataSetException(exp.getMessage());
    }
  }

  /**
   * Purchase: the quantity goes to qteAchats and PRIX_REVIENT per unit becomes the purchase price,
   * with no sale price.
   */
  void insertAchat(ReadWriteRow row) throws DataSetException {
    try {
      Logger.global.log(Level.INFO, "DANS INSERT ACHAT");
      typeMouvement = ACHAT;
      qteAchats = row.getDouble("QUANTITE");
      if (qteAchats == 0) {
        return;
      }
      qteTftEntrees = 0;
      qteTftSorties = 0;
      qteVentes = 0;
      prAchat = row.getDouble("PRIX_REVIENT") / qteAchats;
      prVente = 0;
      codeProduit = row.getString("CODEPRODUIT");
      categorieProduit = row.getString("CATEGORIE_PRODUIT");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new DataSetException(exp.getMessage());
    }
  }

  // A deposit is recorded as an outgoing transfer followed by an incoming one
  void insertDepot(ReadWriteRow row) throws DataSetException {
    try {
      Logger.global.log(Level.INFO, "dans insertdepot");
      typeMouvement = SORTIETRANSFERT;
      qteAchats = 0;
      qteTftEntrees = 0;
      qteTftSorties = row.getDouble("QUANTITE");
      if (qteTftSorties == 0) {
        return;
      }
      qteVentes = 0;
      prAchat = row.getDouble("PRIX_REVIENT") / qteTftSorties;
      prVente = 0;
      codeProduit = row.getString("CODEPRODUIT");
      categorieProduit = row.getString("CATEGORIE_PRODUIT");
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
      // The incoming half reuses the product code and dimensions of the outgoing half. It needs no
      // zero check, since a zero quantity has already returned above. If the first insererLigne
      // throws, the incoming movement is never written.
      typeMouvement = ENTREETRANSFERT;
      qteAchats = 0;
      qteTftEntrees = row.getDouble("QUANTITE");
      qteTftSorties = 0;
      qteVentes = 0;
      prAchat = row.getDouble("PRIX_REVIENT") / qteTftEntrees;
      prVente = 0;
      mouvementStockDataSet.open();
      mouvementStockDataSet.insertRow(false);
      insererLigne();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      throw new DataSetException(exp.getMessage());
    }
  }
}
