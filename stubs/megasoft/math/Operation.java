// Stand-in for megasoft.math.Operation (a node of a parsed formula, evaluated with its variables): own code.
package megasoft.math;

import java.util.Hashtable;
import java.util.Vector;

import megasoft.search.OperandIterator;
import megasoft.search.Operator;

/**
 * Un noeud de formule : un nombre, une variable, un texte, ou un operateur applique a ses
 * operandes. Les operateurs arithmetiques sont + - * / et le moins unaire ; les autres sont
 * cherches par leur nom parmi les Operator enregistres (Operator.putOperator). Les variables
 * sont partagees par tous les noeuds d'une meme formule et leurs noms ignorent la casse.
 */
public class Operation implements OperandIterator {
  static final int NOMBRE = 0, VARIABLE = 1, TEXTE = 2, FONCTION = 3;
  int type = FONCTION;
  String nom;
  double valeur;
  Vector operandes = new Vector();
  Hashtable variables = new Hashtable();
  /** Contexte de l'evaluation en cours, transmis aux operateurs nommes. */
  Object contexte;
  int position = -1;

  public Operation() {
  }

  Operation(String operateur) {
    nom = operateur;
  }

  static Operation nombre(double d) {
    Operation o = new Operation();
    o.type = NOMBRE;
    o.valeur = d;
    return o;
  }

  static Operation feuille(int type, String nom) {
    Operation o = new Operation();
    o.type = type;
    o.nom = nom;
    return o;
  }

  public void add(Operation o) {
    o.setVariables(variables);
    operandes.add(o);
  }

  public Hashtable getVariables() {
    return variables;
  }

  public void setVariables(Hashtable h) {
    variables = h;
    for (int i = 0; i < operandes.size(); i++) ((Operation) operandes.get(i)).setVariables(h);
  }

  public void setVariable(String nomVariable, double d) {
    variables.put(nomVariable.toLowerCase().trim(), new Double(d));
  }

  public void setVariable(String nomVariable, int i) {
    setVariable(nomVariable, (double) i);
  }

  public void setVariable(String nomVariable, Double d) {
    setVariable(nomVariable, d == null ? 0.0 : d.doubleValue());
  }

  /** Valeur d'une variable, 0 si elle n'est pas definie. */
  public double getVariable(String nomVariable) {
    Double d = (Double) variables.get(nomVariable.toLowerCase().trim());
    return d == null ? 0.0 : d.doubleValue();
  }

  public double getDoubleValue() throws Exception {
    return getDoubleValue(null);
  }

  public int getIntValue() throws Exception {
    return (int) Math.round(getDoubleValue(null));
  }

  public double getDoubleValue(Object o) throws Exception {
    switch (type) {
      case NOMBRE:
        return valeur;
      case VARIABLE:
        Double d = (Double) variables.get(nom.toLowerCase());
        if (d == null) throw new Exception("variable_inconnue " + nom);
        return d.doubleValue();
      case TEXTE:
        return Double.parseDouble(nom.trim());
      default:
        return calcule(o);
    }
  }

  public String getStringValue(Object o) throws Exception {
    if (type == TEXTE) return nom;
    if (type == VARIABLE && !variables.containsKey(nom.toLowerCase())) return nom;
    if (type == FONCTION && Operator.getOperator(nom) != null) {
      return operateur().getStringValue(prepare(o), o);
    }
    return String.valueOf(getDoubleValue(o));
  }

  Operator operateur() throws Exception {
    Operator op = Operator.getOperator(nom);
    if (op == null) throw new Exception("operateur_inconnu " + nom);
    return op;
  }

  Operation prepare(Object o) {
    for (int i = 0; i < operandes.size(); i++) ((Operation) operandes.get(i)).contexte = o;
    contexte = o;
    position = -1;
    return this;
  }

  double calcule(Object o) throws Exception {
    int n = operandes.size();
    if ("+".equals(nom)) {
      double r = 0;
      for (int i = 0; i < n; i++) r += operande(i, o);
      return r;
    }
    if ("*".equals(nom)) {
      double r = 1;
      for (int i = 0; i < n; i++) r *= operande(i, o);
      return r;
    }
    if ("-".equals(nom)) return n == 1 ? -operande(0, o) : operande(0, o) - operande(1, o);
    if ("/".equals(nom)) {
      double div = operande(1, o);
      if (div == 0) throw new Exception("division_par_zero");
      return operande(0, o) / div;
    }
    return operateur().getDoubleValue(prepare(o), o);
  }

  double operande(int i, Object o) throws Exception {
    return ((Operation) operandes.get(i)).getDoubleValue(o);
  }

  public void top() {
    position = -1;
  }

  public boolean next() {
    if (position + 1 >= operandes.size()) return false;
    position++;
    return true;
  }

  /** Operande courant en texte : un nom ou un texte tel qu'ecrit, sinon sa valeur calculee. */
  public String getStringValue() throws Exception {
    if (position < 0) return nom;
    return ((Operation) operandes.get(position)).getStringValue(contexte);
  }

  public String toString() {
    switch (type) {
      case NOMBRE:
        return String.valueOf(valeur);
      case VARIABLE:
        return nom;
      case TEXTE:
        return "'" + nom + "'";
      default:
        return nom + operandes;
    }
  }
}
