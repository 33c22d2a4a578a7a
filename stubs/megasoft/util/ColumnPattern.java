// Stand-in for megasoft.util.ColumnPattern (checks a value against an input mask): own code.
package megasoft.util;

/** Masque : 9 un chiffre, A une lettre, * tout caractere, le reste tel quel. */
public class ColumnPattern {
  public static boolean matches(String valeur, String masque) {
    if (valeur == null || masque == null) return false;
    if (valeur.length() != masque.length()) return false;
    for (int i = 0; i < masque.length(); i++) {
      char m = masque.charAt(i), v = valeur.charAt(i);
      if (m == '9' && !Character.isDigit(v)) return false;
      if (m == 'A' && !Character.isLetter(v)) return false;
      if (m != '9' && m != 'A' && m != '*' && m != v) return false;
    }
    return true;
  }
}
