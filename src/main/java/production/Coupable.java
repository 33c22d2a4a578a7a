/*
 * Lets a cut item report its cutting plan text and its dimensions; Barre implements both.
 */
package production;

public interface Coupable {
  public String getPlanCoupeAsString();
  public String getDimensions();
}
