// Stand-in for megasoft.util.DateTextFormatter (shows aaaa/mm/jj dates as jj/mm/aaaa and reads them back): own code.
package megasoft.util;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

/**
 * Format d'une colonne date rangee en texte aaaa/mm/jj : affiche jj/mm/aaaa (mode "jjmmaa" :
 * jjmmaa sans separateur) et relit une saisie jj/mm/aaaa.
 */
public class DateTextFormatter extends VariantFormatter {
  static char defaultSep = '/';
  int variantType;
  String formatMode = "";

  public DateTextFormatter() {
    this(Variant.STRING);
  }

  public DateTextFormatter(int variantType) {
    this.variantType = variantType;
  }

  public static void setDefaultSep(char c) {
    defaultSep = c;
  }

  public static char getDefaultSep() {
    return defaultSep;
  }

  public static DateTextFormatter getStringFormatter() {
    return new DateTextFormatter(Variant.STRING);
  }

  public void setFormatMode(String mode) {
    formatMode = mode == null ? "" : mode;
  }

  public int getVariantType() {
    return variantType;
  }

  public String format(Variant v) {
    if (v == null || v.isNull()) return "";
    String s = AwtUtils.getJJMMDate(v.toString());
    if ("jjmmaa".equals(formatMode) && s.length() == 10)
      return s.substring(0, 2) + s.substring(3, 5) + s.substring(8, 10);
    return s;
  }

  public void parse(String texte, Variant v) throws InvalidFormatException {
    if (texte == null || texte.trim().length() == 0) {
      v.setAssignedNull();
      return;
    }
    try {
      v.setString(parse(texte));
    } catch (Exception e) {
      throw new InvalidFormatException(e.getMessage());
    }
  }

  /** La date saisie (jj/mm/aaaa) au format de la base ; refuse une date qui n'existe pas. */
  public String parse(String texte) throws Exception {
    String db = AwtUtils.getDbDate(texte.trim());
    String[] p = AwtUtils.parts(db);
    if (p == null || p[0].length() != 4) throw new Exception("date_invalide " + texte);
    java.util.Calendar c = AwtUtils.getCalendar(db);
    c.setLenient(false);
    if (c.get(java.util.Calendar.DAY_OF_MONTH) != Integer.parseInt(p[2])
        || c.get(java.util.Calendar.MONTH) + 1 != Integer.parseInt(p[1]))
      throw new Exception("date_invalide " + texte);
    return db;
  }

  public String reverse(String date) {
    return AwtUtils.reverse(date);
  }
}
