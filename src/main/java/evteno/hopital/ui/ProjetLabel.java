/*
 * Holds a code with a full and a short label. As in ProduitLabelCodifie, getLibelle gives the
 * short label and getDescription the full one.
 */
package evteno.hopital.ui;

public class ProjetLabel implements IlabelCodi {
  String code;
  String libelle;
  String libelle_reduit;
  public ProjetLabel(String code,String libelle,String libelle_reduit) {
    this.code=code;
    this.libelle=libelle;
    this.libelle_reduit=libelle_reduit;
  }

  public String getCode() {
    return code;
  }

  public String getLibelle() {
    return libelle_reduit;
  }

  public String getDescription() {
    return this.libelle;
  }
}
