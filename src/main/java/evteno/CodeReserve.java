/*
 * Holds one reserved code constant, STOCK_PERIME, as a string.
 */
package evteno;

public class CodeReserve{
    public static final String STOCK_PERIME = "9000000001";
  
}
