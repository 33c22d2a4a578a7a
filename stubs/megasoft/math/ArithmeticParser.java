// Stand-in for megasoft.math.ArithmeticParser (reads a formula into an Operation tree): own code.
package megasoft.math;

import java.util.Hashtable;

/**
 * Grammaire : expr = terme (('+'|'-') terme)* ; terme = facteur (('*'|'/') facteur)* ;
 * facteur = '-' facteur | nombre | 'texte' | "texte" | nom | nom '(' expr (',' expr)* ')' |
 * '(' expr ')'. Un nom peut contenir des points (ex. taux.valeur).
 */
public class ArithmeticParser {
  String texte;
  int pos;

  public Operation parse(String formule) throws Exception {
    return parse(formule, new Hashtable());
  }

  public Operation parse(String formule, Hashtable variables) throws Exception {
    texte = formule;
    pos = 0;
    Operation o = expression();
    blancs();
    if (pos < texte.length()) throw erreur("caractere_inattendu");
    o.setVariables(variables);
    return o;
  }

  Exception erreur(String message) {
    return new Exception(message + " '" + texte + "' position " + pos);
  }

  void blancs() {
    while (pos < texte.length() && Character.isWhitespace(texte.charAt(pos))) pos++;
  }

  boolean lit(char c) {
    blancs();
    if (pos < texte.length() && texte.charAt(pos) == c) {
      pos++;
      return true;
    }
    return false;
  }

  Operation expression() throws Exception {
    Operation o = terme();
    while (true) {
      if (lit('+')) o = binaire("+", o, terme());
      else if (lit('-')) o = binaire("-", o, terme());
      else return o;
    }
  }

  Operation terme() throws Exception {
    Operation o = facteur();
    while (true) {
      if (lit('*')) o = binaire("*", o, facteur());
      else if (lit('/')) o = binaire("/", o, facteur());
      else return o;
    }
  }

  Operation binaire(String op, Operation a, Operation b) {
    Operation o = new Operation(op);
    o.add(a);
    o.add(b);
    return o;
  }

  Operation facteur() throws Exception {
    blancs();
    if (pos >= texte.length()) throw erreur("fin_inattendue");
    if (lit('-')) {
      Operation o = new Operation("-");
      o.add(facteur());
      return o;
    }
    if (lit('+')) return facteur();
    if (lit('(')) {
      Operation o = expression();
      if (!lit(')')) throw erreur("parenthese_manquante");
      return o;
    }
    char c = texte.charAt(pos);
    if (c == '\'' || c == '"') {
      int fin = texte.indexOf(c, pos + 1);
      if (fin < 0) throw erreur("guillemet_manquant");
      Operation o = Operation.feuille(Operation.TEXTE, texte.substring(pos + 1, fin));
      pos = fin + 1;
      return o;
    }
    int debut = pos;
    if (Character.isDigit(c) || c == '.') {
      while (pos < texte.length() && (Character.isDigit(texte.charAt(pos)) || texte.charAt(pos) == '.')) pos++;
      if (pos < texte.length() && (texte.charAt(pos) == 'e' || texte.charAt(pos) == 'E')) {
        pos++;
        if (pos < texte.length() && (texte.charAt(pos) == '-' || texte.charAt(pos) == '+')) pos++;
        while (pos < texte.length() && Character.isDigit(texte.charAt(pos))) pos++;
      }
      return Operation.nombre(Double.parseDouble(texte.substring(debut, pos)));
    }
    if (!Character.isLetter(c) && c != '_') throw erreur("caractere_inattendu");
    while (pos < texte.length() && (Character.isLetterOrDigit(texte.charAt(pos))
        || texte.charAt(pos) == '_' || texte.charAt(pos) == '.')) pos++;
    String nom = texte.substring(debut, pos);
    if (lit('(')) {
      Operation o = new Operation(nom);
      if (!lit(')')) {
        do {
          o.add(expression());
        } while (lit(','));
        if (!lit(')')) throw erreur("parenthese_manquante");
      }
      return o;
    }
    return Operation.feuille(Operation.VARIABLE, nom);
  }
}
