/*
 * Declares the public class VerreStockLoader, which has no fields or methods.
 */
package evteno.production;

public class VerreStockLoader
{
}
