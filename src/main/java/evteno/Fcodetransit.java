/*
 * Holds the name of the code column as a constant.
 */
package evteno;

public class Fcodetransit {
      public static final String CODE = "CODE";
}
