// Stand-in for megasoft.util.NumberFormatter (a number shown with a pattern, a prefix for one sign): own code.
package megasoft.util;

import java.text.DecimalFormat;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

/**
 * Ex. new NumberFormatter("#,##0.00", "Cr ", " ", 0) : les nombres au-dessus de seuil sont
 * prefixes de positif, les autres (en valeur absolue) de negatif.
 */
public class NumberFormatter extends VariantFormatter {
  DecimalFormat format;
  String positif = "";
  String negatif = "-";
  double seuil;
  boolean afficheZero = true;

  /**
   * Un motif DecimalFormat, ou une description p=prefixe positif&n=prefixe negatif&d=seuil&pattern=motif
   * (un _ dans un prefixe vaut une espace), ex. "p=Cr&n=_&d=0&pattern=#,##0.".
   */
  public NumberFormatter(String motif) {
    if (motif.indexOf("pattern=") < 0) {
      format = new DecimalFormat(motif);
      return;
    }
    String m = "#,##0.00";
    for (String paire : motif.split("&")) {
      int i = paire.indexOf('=');
      if (i < 0) continue;
      String cle = paire.substring(0, i).trim(), v = paire.substring(i + 1);
      if (cle.equals("p")) positif = v.replace('_', ' ');
      else if (cle.equals("n")) negatif = v.replace('_', ' ');
      else if (cle.equals("d")) seuil = Double.parseDouble(v.trim());
      else if (cle.equals("pattern")) m = v;
    }
    format = new DecimalFormat(m);
  }

  public NumberFormatter(String motif, String positif, String negatif, int seuil) {
    format = new DecimalFormat(motif);
    this.positif = positif;
    this.negatif = negatif;
    this.seuil = seuil;
  }

  public void setAfficheZero(boolean b) {
    afficheZero = b;
  }

  public int getVariantType() {
    return Variant.DOUBLE;
  }

  public String format(Variant v) {
    if (v == null || v.isNull()) return "";
    double d = v.getType() == Variant.STRING ? Double.parseDouble(v.getString().trim()) : v.getDouble();
    if (d == 0 && !afficheZero) return "";
    if (d > seuil || (d == seuil && d >= 0)) return positif + format.format(d);
    return negatif + format.format(Math.abs(d));
  }

  public void parse(String texte, Variant v) throws InvalidFormatException {
    String t = texte == null ? "" : texte.trim();
    if (t.length() == 0) {
      v.setAssignedNull();
      return;
    }
    boolean neg = negatif.trim().length() > 0 && t.startsWith(negatif.trim());
    if (neg) t = t.substring(negatif.trim().length());
    else if (positif.trim().length() > 0 && t.startsWith(positif.trim())) t = t.substring(positif.trim().length());
    try {
      double d = format.parse(t.trim()).doubleValue();
      v.setDouble(neg ? -d : d);
    } catch (java.text.ParseException e) {
      throw new InvalidFormatException(e.getMessage());
    }
  }
}
