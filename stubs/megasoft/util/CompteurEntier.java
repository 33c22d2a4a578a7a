// Stand-in for megasoft.util.CompteurEntier (a counter carrying up to two values): own code.
package megasoft.util;

public class CompteurEntier {
  double nombre;
  Object valeur;
  Object valeur2;

  public void incNombre() {
    nombre++;
  }

  public void incNombre(double d) {
    nombre += d;
  }

  public double getNombre() {
    return nombre;
  }

  public Object getValeur() {
    return valeur;
  }

  public void setValeur(Object o) {
    valeur = o;
  }

  public Object getValeur2() {
    return valeur2;
  }

  public void setValeur2(Object o) {
    valeur2 = o;
  }
}
