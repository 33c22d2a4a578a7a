// Stand-in for megasoft.util.Mois (the names of the months): own code.
package megasoft.util;

public class Mois {
  public static String[] getTabMois() {
    return new String[] {"Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août",
        "Septembre", "Octobre", "Novembre", "Décembre"};
  }
}
