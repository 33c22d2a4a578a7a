package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Fcumulmvttransit1 {
  public Fcumulmvttransit1() {
  }
  /**
   * Each value must equal a column name of the retrieved table.
   */
  public static final String CODE_ARTICLE = "CODE_ARTICLE";
  public static final String SOMME_ACHAT = "SOMME_ACHAT";
  public static final String SOMME_ENTREE_TRANSFERT = "SOMME_ENTREE_TRANSFERT";
  public static final String SOMME_VENTE = "SOMME_VENTE";
  public static final String SOMME_SORTIE_TRANSFERT = "SOMME_SORTIE_TRANSFERT";
}
