// Stand-in for megasoft.util.AwtUtils (date and text helpers of the framework): own code.
package megasoft.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;

import megasoft.search.LocalFindModule;

/**
 * Les dates sont rangees dans la base en texte aaaa/mm/jj et affichees jj/mm/aaaa, avec le
 * separateur de DateTextFormatter.
 */
public class AwtUtils {

  static char sep() {
    return DateTextFormatter.getDefaultSep();
  }

  /** Date du jour au format d'affichage jj/mm/aaaa. */
  public static String today() {
    return getJJMMDate(dbToday());
  }

  /** Date du jour au format de la base aaaa/mm/jj. */
  public static String dbToday() {
    return dbToday(Calendar.getInstance());
  }

  public static String dbToday(Calendar c) {
    return getDbDate(c);
  }

  /** Date du jour lue sur le serveur de la base du module, a defaut celle du poste. */
  public static String dbToday(LocalFindModule lfm) {
    try {
      java.sql.Statement st = lfm.getDatabase().getJdbcConnection().createStatement();
      java.sql.ResultSet rs = st.executeQuery("select current_date");
      try {
        if (rs.next()) {
          Calendar c = Calendar.getInstance();
          c.setTime(rs.getDate(1));
          return getDbDate(c);
        }
      } finally {
        rs.close();
        st.close();
      }
    } catch (Exception e) {
      dbu.print(e.getMessage());
    }
    return dbToday();
  }

  public static String getDbDate(Calendar c) {
    return c.get(Calendar.YEAR) + "" + sep() + lpad(c.get(Calendar.MONTH) + 1, 2, '0') + sep()
        + lpad(c.get(Calendar.DAY_OF_MONTH), 2, '0');
  }

  /** jj/mm/aaaa vers aaaa/mm/jj ; une date deja au format de la base est rendue telle quelle. */
  public static String getDbDate(String date) {
    String[] p = parts(date);
    if (p == null) return date;
    if (p[0].length() == 4) return p[0] + sep() + lpad(p[1], 2, '0') + sep() + lpad(p[2], 2, '0');
    return p[2] + sep() + lpad(p[1], 2, '0') + sep() + lpad(p[0], 2, '0');
  }

  /** aaaa/mm/jj vers jj/mm/aaaa ; une date deja au format d'affichage est rendue telle quelle. */
  public static String getJJMMDate(String date) {
    String[] p = parts(date);
    if (p == null) return date;
    if (p[0].length() == 4) return lpad(p[2], 2, '0') + sep() + lpad(p[1], 2, '0') + sep() + p[0];
    return lpad(p[0], 2, '0') + sep() + lpad(p[1], 2, '0') + sep() + p[2];
  }

  /** Inverse l'ordre des parties d'une date : jj/mm/aaaa <-> aaaa/mm/jj. */
  public static String reverse(String date) {
    String[] p = parts(date);
    if (p == null) return date;
    return p[2] + sep() + p[1] + sep() + p[0];
  }

  static String[] parts(String date) {
    if (date == null) return null;
    String d = date.trim();
    if (d.length() > 10 && d.indexOf(' ') > 0) d = d.substring(0, d.indexOf(' '));
    StringTokenizer st = new StringTokenizer(d, "/-.");
    if (st.countTokens() != 3) return null;
    return new String[] {st.nextToken(), st.nextToken(), st.nextToken()};
  }

  /** Calendrier d'une date de la base (ou d'affichage), a minuit. */
  public static Calendar getCalendar(String date) {
    String[] p = parts(getDbDate(date));
    if (p == null) return null;
    return new GregorianCalendar(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1,
                                 Integer.parseInt(p[2]));
  }

  /** Nombre de jours de debut a fin ; inclus compte aussi le dernier jour. */
  public static int getDayDifference(Calendar fin, Calendar debut, boolean inclus) {
    long f = jour(fin), d = jour(debut);
    int n = (int) Math.round((f - d) / 86400000.0);
    return inclus ? n + 1 : n;
  }

  static long jour(Calendar c) {
    return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                 c.get(Calendar.DAY_OF_MONTH)).getTimeInMillis()
        + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
  }

  public static String getFormattedString(Calendar c) {
    return new SimpleDateFormat("dd" + sep() + "MM" + sep() + "yyyy").format(c.getTime());
  }

  public static String lpad(String s, int longueur, char c) {
    StringBuffer sb = new StringBuffer(s == null ? "" : s);
    while (sb.length() < longueur) sb.insert(0, c);
    return sb.toString();
  }

  public static String lpad(int n, int longueur, char c) {
    return lpad(String.valueOf(n), longueur, c);
  }

  /** Valeurs d'une liste separee par des virgules. */
  public static String[] getValues(String liste) {
    return parseFields(liste, ",");
  }

  public static String[] parseFields(String liste, String separateurs) {
    if (liste == null) return new String[0];
    List<String> l = new ArrayList<String>();
    StringTokenizer st = new StringTokenizer(liste, separateurs);
    while (st.hasMoreTokens()) l.add(st.nextToken().trim());
    return l.toArray(new String[l.size()]);
  }

  public static String premierMajuscule(String s) {
    if (s == null || s.length() == 0) return s;
    return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
  }
}
