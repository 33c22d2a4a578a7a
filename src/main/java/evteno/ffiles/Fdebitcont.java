/*
 * Declares no column constants; the class body is empty.
 */
package evteno.ffiles;

public class Fdebitcont {
}
