/*
 * Holds one inventory detail line and copies it to and from the current row of a DataExpress
 * DataSet, taking every column name from the constants in Fdetailinventaire rather than from
 * literals. An instance is either made empty with the no-argument constructor and filled through
 * its setters, or read in full from a row. updateDataSet then writes all fields back under the
 * same names. Three stock quantities and three cost prices sit side by side as doubles with no
 * computation between them, and a set of life-status fields closes the record.
 */
package com.talvalix.erp.valueobject;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fdetailinventaire;

public class Detailinventaire implements IDetailinventaire {

    private String code;
    private String codeInventaire;
    private String codeProduit;
    private String codeLot;
    private String datePeremption;
    /**
     * Stock quantities are stored as supplied; nothing here checks their sign, compares stockReel
     * with the theoretical values or derives the adjusted one.
     */
    private double stockReel;
    private double stockTheoriqueInventaire;
    private double stockTheoriqueAjuste;
    /**
     * The three cost prices are likewise independent doubles; none is computed from another or
     * from a stock quantity.
     */
    private double prixRevientTheorique;
    private double prixRevientInventaire;
    private double prixRevientAjuste;
    /**
     * The only int field of the record, read and written with getInt and setInt.
     */
    private int codeobjet;
    /**
     * Life-status code with its reason, date and time, each kept as plain text; the date and the
     * time are separate strings, not one timestamp.
     */
    private String codeStatutVie;
    private String motifStatutVie;
    private String dateStatutVie;
    private String heureStatutVie;
    private String codeCentreGestion;
    /**
     * Read with getDouble like the quantities; this code does not fix its unit.
     */
    private double tempsDerniereMaj;

    /**
     * Leaves every String field null and every number zero, so calling updateDataSet before any
     * setter writes nulls and zeros into the row.
     */
    public Detailinventaire() {
    }
    public String getCode() {
        return code;
    }

    /**
     * Stores the value without checks; the body never throws despite the throws clause, as with
     * every setter here.
     */
    public void setCode(String value) throws Exception {
        code = value;
    }
    public String getCodeInventaire() {
        return codeInventaire;
    }

    public void setCodeInventaire(String value) throws Exception {
        codeInventaire = value;
    }
    public String getCodeProduit() {
        return codeProduit;
    }

    public void setCodeProduit(String value) throws Exception {
        codeProduit = value;
    }
    public String getCodeLot() {
        return codeLot;
    }

    public void setCodeLot(String value) throws Exception {
        codeLot = value;
    }
    public String getDatePeremption() {
        return datePeremption;
    }

    public void setDatePeremption(String value) throws Exception {
        datePeremption = value;
    }
    public double getStockReel() {
        return stockReel;
    }

    public void setStockReel(double value) throws Exception {
        stockReel = value;
    }
    public double getStockTheoriqueInventaire() {
        return stockTheoriqueInventaire;
    }

    public void setStockTheoriqueInventaire(double value) throws Exception {
        stockTheoriqueInventaire = value;
    }
    public double getStockTheoriqueAjuste() {
        return stockTheoriqueAjuste;
    }

    public void setStockTheoriqueAjuste(double value) throws Exception {
        stockTheoriqueAjuste = value;
    }
    public double getPrixRevientTheorique() {
        return prixRevientTheorique;
    }

    public void setPrixRevientTheorique(double value) throws Exception {
        prixRevientTheorique = value;
    }
    public double getPrixRevientInventaire() {
        return prixRevientInventaire;
    }

    public void setPrixRevientInventaire(double value) throws Exception {
        prixRevientInventaire = value;
    }
    public double getPrixRevientAjuste() {
        return prixRevientAjuste;
    }

    public void setPrixRevientAjuste(double value) throws Exception {
        prixRevientAjuste = value;
    }
    public int getCodeobjet() {
        return codeobjet;
    }

    public void setCodeobjet(int value) throws Exception {
        codeobjet = value;
    }
    public String getCodeStatutVie() {
        return codeStatutVie;
    }

    public void setCodeStatutVie(String value) throws Exception {
        codeStatutVie = value;
    }
    public String getMotifStatutVie() {
        return motifStatutVie;
    }

    public void setMotifStatutVie(String value) throws Exception {
        motifStatutVie = value;
    }
    public String getDateStatutVie() {
        return dateStatutVie;
    }

    public void setDateStatutVie(String value) throws Exception {
        dateStatutVie = value;
    }
    public String getHeureStatutVie() {
        return heureStatutVie;
    }

    public void setHeureStatutVie(String value) throws Exception {
        heureStatutVie = value;
    }
    public String getCodeCentreGestion() {
        return codeCentreGestion;
    }

    public void setCodeCentreGestion(String value) throws Exception {
        codeCentreGestion = value;
    }
    public double getTempsDerniereMaj() {
        return tempsDerniereMaj;
    }

    public void setTempsDerniereMaj(double value) throws Exception {
        tempsDerniereMaj = value;
    }

    /**
     * Reads the DataSet's current row, so the cursor must already be on the wanted detail line.
     * Because the column names come from Fdetailinventaire, a rename there changes this read and
     * updateDataSet together. Two fields use a differently named constant: codeProduit reads
     * Produit and codeStatutVie reads Statutvie. Any exception from the DataSet propagates and no
     * object is returned.
     */
    public Detailinventaire(DataSet ds) throws Exception {

        code = ds.getString( Fdetailinventaire.Code);
        codeInventaire = ds.getString( Fdetailinventaire.Code_inventaire);
        codeProduit = ds.getString( Fdetailinventaire.Produit);
        codeLot = ds.getString( Fdetailinventaire.Code_lot);
        datePeremption = ds.getString( Fdetailinventaire.Date_peremption);
        stockReel = ds.getDouble( Fdetailinventaire.Stock_reel);
        stockTheoriqueInventaire = ds.getDouble( Fdetailinventaire.Stock_theorique_inventaire);
        stockTheoriqueAjuste = ds.getDouble( Fdetailinventaire.Stock_theorique_ajuste);
        prixRevientTheorique = ds.getDouble( Fdetailinventaire.Prix_revient_theorique);
        prixRevientInventaire = ds.getDouble( Fdetailinventaire.Prix_revient_inventaire);
        prixRevientAjuste = ds.getDouble( Fdetailinventaire.Prix_revient_ajuste);
        codeobjet = ds.getInt( Fdetailinventaire.Codeobjet);
        codeStatutVie = ds.getString( Fdetailinventaire.Statutvie);
        motifStatutVie = ds.getString( Fdetailinventaire.Motif_statut_vie);
        dateStatutVie = ds.getString( Fdetailinventaire.Date_statut_vie);
        heureStatutVie = ds.getString( Fdetailinventaire.Heure_statut_vie);
        codeCentreGestion = ds.getString( Fdetailinventaire.Code_centre_gestion);
        tempsDerniereMaj = ds.getDouble( Fdetailinventaire.Temps_derniere_maj);

    }

    /**
     * Writes all eighteen fields into the DataSet's current row through the getters, with the same
     * constants and typed setters as the constructor. A row read into this object and written back
     * unchanged therefore keeps its values. Cursor position and saving the row are left to the
     * caller.
     */
    public void updateDataSet(DataSet ds) throws Exception {

        ds.setString( Fdetailinventaire.Code,getCode());
        ds.setString( Fdetailinventaire.Code_inventaire,getCodeInventaire());
        ds.setString( Fdetailinventaire.Produit,getCodeProduit());
        ds.setString( Fdetailinventaire.Code_lot,getCodeLot());
        ds.setString( Fdetailinventaire.Date_peremption,getDatePeremption());
        ds.setDouble( Fdetailinventaire.Stock_reel,getStockReel());
        ds.setDouble( Fdetailinventaire.Stock_theorique_inventaire,getStockTheoriqueInventaire());
        ds.setDouble( Fdetailinventaire.Stock_theorique_ajuste,getStockTheoriqueAjuste());
        ds.setDouble( Fdetailinventaire.Prix_revient_theorique,getPrixRevientTheorique());
        ds.setDouble( Fdetailinventaire.Prix_revient_inventaire,getPrixRevientInventaire());
        ds.setDouble( Fdetailinventaire.Prix_revient_ajuste,getPrixRevientAjuste());
        ds.setInt( Fdetailinventaire.Codeobjet,getCodeobjet());
        ds.setString( Fdetailinventaire.Statutvie,getCodeStatutVie());
        ds.setString( Fdetailinventaire.Motif_statut_vie,getMotifStatutVie());
        ds.setString( Fdetailinventaire.Date_statut_vie,getDateStatutVie());
        ds.setString( Fdetailinventaire.Heure_statut_vie,getHeureStatutVie());
        ds.setString( Fdetailinventaire.Code_centre_gestion,getCodeCentreGestion());
        ds.setDouble( Fdetailinventaire.Temps_derniere_maj,getTempsDerniereMaj());
    }


}
