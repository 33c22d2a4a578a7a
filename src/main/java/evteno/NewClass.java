/*
 * Empty public class with only a no-argument constructor.
 */
package evteno;

public class NewClass {
  public NewClass() {
  }
}
