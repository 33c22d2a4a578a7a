/*
 * Keeps, for one budget line, a code, a level, an imputation and two arrays of summed amounts
 * whose positions follow the static field-name lists. updateLigne rebuilds a parent's arrays by
 * adding its children's arrays position by position, so callers must fill the children before the
 * parent.
 */
package budget;

import java.util.Vector;

public class Ligne {
  /**
   * Sized at construction from the static list, so seven zeros by default; a null negative list
   * gives an empty array.
   */
  private double valeursCumulesPositives[] = new double[champsCumulesPositifs.length];
  private double valeursCumulesNegatives[] = new double[champsCumulesNegatifs == null ? 0 : champsCumulesNegatifs.length];
  private String code;
  /**
   * Shared by all instances; the first and last entries come from budget.ffiles.Fligne, the others
   * from budget.Fligne in this package.
   */
  public static String champsCumulesPositifs[] = {budget.ffiles.Fligne.Total_credits_engages,
                                                  Fligne.total_engagements,
                                                  Fligne.encours_engagements,
                                                  Fligne.dotation_initiale,
                                                  Fligne.montant_liquide,
                                                  Fligne.paiements,
                                                  budget.ffiles.Fligne.encours_credits_paiements
                                                  };

  public static String champsCumulesNegatifs[] = null;
  private int niveau;
  private String imputation;

  /**
   * Replaces this line's sums with the children's totals rather than adding to them; a null or
   * empty vector leaves them unchanged. Each child must be a Ligne with arrays at least this long.
   * For example, children with paiements, at position 5, of 100 and 250 give 350.
   */
  public void updateLigne(Vector lignesFils) {
    if (lignesFils == null || lignesFils.size() == 0) {
      return;
    }
    if (valeursCumulesPositives == null) {
      valeursCumulesPositives = new double[champsCumulesPositifs.length];
    }
    if (valeursCumulesNegatives == null) {
      valeursCumulesNegatives = new double[champsCumulesNegatifs.length];
    }

    for (int i = 0; i < valeursCumulesPositives.length; i++) {
      valeursCumulesPositives[i] = 0;
      for (int j = 0; j < lignesFils.size(); j++) {
        valeursCumulesPositives[i] += ((Ligne) lignesFils.get(j)).valeursCumulesPositives[i];
      }
    }

    for (int i = 0; i < valeursCumulesNegatives.length; i++) {
      valeursCumulesNegatives[i] = 0;
      for (int j = 0; j < lignesFils.size(); j++) {
        valeursCumulesNegatives[i] += ((Ligne) lignesFils.get(j)).valeursCumulesNegatives[i];
      }
    }
  }

  public void setChampsCumulesPositifs( String[] champsCumulesPositifs) {
    ;
  }

  public void setChampsCumulesNegatifs( String[] champsCumulesNegatifs) {
    ;
  }

  /**
   * Stores the caller's array itself, so later writes by the caller show here and in any parent
   * summed from it.
   */
  public void setValeursCumulesPositives( double[] valeursCumulesPositives) {
    this.valeursCumulesPositives = valeursCumulesPositives;
  }

  public void setValeursCumulesNegatives( double[] valeursCumulesNegatives) {
    this.valeursCumulesNegatives = valeursCumulesNegatives;
  }

  public void setCode( String code) {
    this.code = code;
  }

  public void setNiveau( int niveau) {
    this.niveau = niveau;
  }

  public void setImputation( String imputation) {
    this.imputation = imputation;
  }

  public String[] getChampsCumulesPositifs() {
    return champsCumulesPositifs;
  }

  public String[] getChampsCumulesNegatifs() {
    return champsCumulesNegatifs;
  }

  public double[] getValeursCumulesPositives() {
    return valeursCumulesPositives;
  }

  public double[] getValeursCumulesNegatives() {
    return valeursCumulesNegatives;
  }

  public String getCode() {
    return code;
  }

  public int getNiveau() {
    return niveau;
  }

  public String getImputation() {
    return imputation;
  }
}
