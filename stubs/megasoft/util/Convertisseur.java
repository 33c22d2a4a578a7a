// Stand-in for megasoft.util.Convertisseur (an amount written in French words, in capitals): own code.
package megasoft.util;

public class Convertisseur {
  static final String[] UNITES = {"zero", "un", "deux", "trois", "quatre", "cinq", "six", "sept",
      "huit", "neuf", "dix", "onze", "douze", "treize", "quatorze", "quinze", "seize", "dix-sept",
      "dix-huit", "dix-neuf"};
  static final String[] DIZAINES = {"", "", "vingt", "trente", "quarante", "cinquante", "soixante",
      "soixante", "quatre-vingt", "quatre-vingt"};

  public static String convert(int n) {
    return convert((double) n);
  }

  public static String convert(Double d) {
    return d == null ? "" : convert(d.doubleValue());
  }

  /** Ex. 1250.5 donne MILLE DEUX CENT CINQUANTE VIRGULE CINQUANTE. */
  public static String convert(double d) {
    StringBuffer sb = new StringBuffer();
    if (d < 0) {
      sb.append("moins ");
      d = -d;
    }
    long centimes = Math.round(d * 100);
    long entier = centimes / 100;
    long reste = centimes % 100;
    sb.append(lettres(entier));
    if (reste != 0) sb.append(" virgule ").append(lettres(reste));
    return sb.toString().toUpperCase();
  }

  static String lettres(long n) {
    if (n == 0) return UNITES[0];
    StringBuffer sb = new StringBuffer();
    long[] echelles = {1000000000000L, 1000000000L, 1000000L, 1000L};
    String[] noms = {"billion", "milliard", "million", "mille"};
    for (int i = 0; i < echelles.length; i++) {
      long q = n / echelles[i];
      if (q == 0) continue;
      n %= echelles[i];
      if (sb.length() > 0) sb.append(' ');
      if (i == 3) {
        if (q > 1) sb.append(centaines((int) q, false)).append(' ');
        sb.append("mille");
      } else {
        sb.append(centaines((int) q, false)).append(' ').append(noms[i]).append(q > 1 ? "s" : "");
      }
    }
    if (n > 0) {
      if (sb.length() > 0) sb.append(' ');
      sb.append(centaines((int) n, true));
    }
    return sb.toString();
  }

  /** 0 < n < 1000 ; fin dit si le nombre termine le montant (accord de cents et quatre-vingts). */
  static String centaines(int n, boolean fin) {
    StringBuffer sb = new StringBuffer();
    int c = n / 100, r = n % 100;
    if (c > 0) {
      if (c > 1) sb.append(UNITES[c]).append(' ');
      sb.append("cent");
      if (c > 1 && r == 0 && fin) sb.append('s');
    }
    if (r > 0) {
      if (sb.length() > 0) sb.append(' ');
      sb.append(dizaines(r, fin));
    }
    return sb.toString();
  }

  static String dizaines(int n, boolean fin) {
    if (n < 20) return UNITES[n];
    int d = n / 10, u = n % 10;
    if (d == 7 || d == 9) {
      int reste = n - d * 10 + 10;
      return DIZAINES[d] + (d == 7 && reste == 11 ? " et " : "-") + UNITES[reste];
    }
    if (u == 0) return DIZAINES[d] + (d == 8 && fin ? "s" : "");
    if (u == 1 && d != 8) return DIZAINES[d] + " et un";
    return DIZAINES[d] + "-" + UNITES[u];
  }
}
