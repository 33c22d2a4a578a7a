/*
 * Declares an empty class that has no fields and no methods.
 */
package evteno;

public class FtypeReglement
{
}
