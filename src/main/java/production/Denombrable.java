/*
 * Anything that can report a count through getNombre.
 */
package production;

public interface Denombrable {
  public int getNombre();
}
