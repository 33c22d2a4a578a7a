/*
 * Holds a code, a full label, a short label and an administrative section. getLibelle returns the
 * short label, and getDescription returns the full one passed as the second constructor argument.
 */
package evteno.hopital.ui;

public class ProduitLabelCodifie implements IlabelCodi {
  String code;
  String libelle;
  String libelle_reduit;
  private final String section;

    public String getSectionAdministrative() {
        return section;
    }
  
  
  public ProduitLabelCodifie(String code,String libelle,String libelle_reduit,String sa) {
    this.code=code;
    this.libelle=libelle;
    this.libelle_reduit=libelle_reduit;
    section=sa;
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
