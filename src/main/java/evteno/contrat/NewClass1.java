/*
 * Class with no fields or behaviour; its only member is an empty public constructor.
 */
package evteno.contrat;

public class NewClass1 {

    public NewClass1() {
    }

}
