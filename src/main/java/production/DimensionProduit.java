/*
 * Holds a product code together with its width, height, surface and a dimensions label;
 * Barre.getDimensions returns this label when a bar has one.
 */
package production;

public class DimensionProduit {
  private double l;
  private double h;
  private double s;
  private String dimensions;
  private String produit;
  public DimensionProduit() {}

  /**
   * Surface is stored as given, not computed from width and height.
   */
  public DimensionProduit(double largeur, double hauteur, double surface,String dimension, String prod){
    l=largeur;
    h=hauteur;
    s=surface;
    dimensions=dimension;
    produit =prod;
  }
  public double getL() {
    return l;
  }

  public void setL(double newL) {
    this.l = newL;
  }
  public void setH(double newH) {
    this.h = newH;
  }

  public double getH() {
    return h;
  }

  public void setS(double newS) {
    this.s = newS;
  }

  public double getS() {
    return s;
  }

  public void setDimensions(String newDimensions) {
    this.dimensions = newDimensions;
  }

  public String getDimensions() {
    return dimensions;
  }

  public void setProduit(String newProduit) {
    this.produit = newProduit;
  }

  public String getProduit() {
    return produit;
  }


 /**
  * attention ce toString ne soit pas dependre de la dimension
  * cela casse tous systematiquement
  * @return String
  */
  public String toString(){
    // The larger side comes first, so l=2, h=3 and l=3, h=2 both give "3.0*2.0".
    return l > h ? l + "*" + h : h + "*" + l;
  }

}
