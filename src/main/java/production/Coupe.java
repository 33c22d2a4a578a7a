/*
 * A cut piece is a Barre whose nombre is the quantity wanted, plus a remaining count and the waste
 * left when cutting it from a bar.
 */
package production;

public class Coupe extends Barre {
  private double residu;
  private int nombreACouper;

  public Coupe(){}
  public Coupe(double longueur1, double residu1,int nombre1) {
    setLongueur(longueur1);
    setNombre(nombre1);
    residu = residu1;
    // Starts equal to nombre; Barre.addCoupe subtracts each count it cuts.
    nombreACouper = nombre1;
  }

  /**
   * Restores the remaining count, then Barre.init clears the plan, resets the available length and
   * drops possibilites.
   */
  public void init(){
    nombreACouper=getNombre();
    super.init();
  }

  public void setResidu(double newResidu) {
    this.residu = newResidu;
  }

  public double getResidu() {
    return residu;
  }


  public void setNombreACouper(int newNombreACouper) {
    this.nombreACouper = newNombreACouper;
  }

  public int getNombreACouper() {
    return nombreACouper;
  }
  /**
   * For example, 3 pieces of 2.5 print as " 3 * 2.5".
   */
  public String toString(){
    return " "+getNombre()+" * "+getLongueur();
  }

}
