// Stand-in for megasoft.util.ArrondiDouble (rounding and display of amounts): own code.
package megasoft.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ArrondiDouble {
  /** Nombre de decimales par defaut des montants. */
  static int decimales = 2;

  public static double getArrondi(double d) {
    return getArrondi(d, decimales);
  }

  /** Arrondi au plus proche, les moities s'eloignant de zero. */
  public static double getArrondi(double d, int nbDecimales) {
    if (Double.isNaN(d) || Double.isInfinite(d)) return d;
    return new BigDecimal(Double.toString(d)).setScale(nbDecimales, BigDecimal.ROUND_HALF_UP)
        .doubleValue();
  }

  /** Montant avec separateur de milliers et sans decimales inutiles, ex. 1 234,5. */
  public static String format(double d) {
    DecimalFormatSymbols s = new DecimalFormatSymbols();
    s.setGroupingSeparator(' ');
    s.setDecimalSeparator(',');
    return new DecimalFormat("#,##0.###", s).format(getArrondi(d, 3));
  }

  public static String format(Double d) {
    return d == null ? "" : format(d.doubleValue());
  }
}
