/*
 * Declares a plain class whose only member is an empty no-argument constructor.
 */
package evteno.production.mrp;

public class CalcBesoinsNetsTest {
    public CalcBesoinsNetsTest() {
    }



}
