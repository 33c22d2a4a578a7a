/*
 * Contract for objects that can be posted to the accounts; comptabiliser may throw if posting
 * fails.
 */
package evteno.comptabilite;

public interface Comptabilisable {
    public void comptabiliser()throws Exception;
}
