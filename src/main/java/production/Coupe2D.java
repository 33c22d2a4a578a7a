/*
 * Two-dimensional counterpart of Coupe built on Verre, keeping a residue and a remaining count
 * beside the length, height and count passed to Verre.
 */
package production;

public class Coupe2D extends Verre implements Denombrable {

  private double residu;
  private int nombreACouper;

  public Coupe2D() {}

  public Coupe2D(double longueur1, double lar, int nombre1) {
    super(longueur1,lar,nombre1);
    nombreACouper = nombre1;
  }

  /**
   * Copies only the length, height and count; the copy's remaining count is reset to the full
   * count and its residue stays zero.
   */
  public Coupe2D(Coupe2D c){
    this(c.getLongueur(),c.getHauteur(),c.getNombre());
  }

  /**
   * Restores the remaining count before delegating to Verre's init, whose exception is passed on.
   */
  public void init() throws Exception{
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

  public String toString(){
    return " "+getNombre()+" * "+getLongueur()+" * "+getHauteur();
  }

}
