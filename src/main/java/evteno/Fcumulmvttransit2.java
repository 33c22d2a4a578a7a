package evteno;

/**
* There is a column for every item in the retrieved table.
*/
public class Fcumulmvttransit2 {
  public Fcumulmvttransit2() {
  }
  /**
   * These are the same names as in Fcumulmvttransit1, each ending in 1, so the two sets never
   * share a name.
   */
  public static final String CODE_ARTICLE1 = "CODE_ARTICLE1";
  public static final String SOMME_ACHAT1 = "SOMME_ACHAT1";
  public static final String SOMME_ENTREE_TRANSFERT1 = "SOMME_ENTREE_TRANSFERT1";
  public static final String SOMME_VENTE1 = "SOMME_VENTE1";
  public static final String SOMME_SORTIE_TRANSFERT1 = "SOMME_SORTIE_TRANSFERT1";
}
