/*
 * An empty package-private class whose only member is a no-argument constructor.
 */
package evteno;

class ChequeChangeListener {
    public ChequeChangeListener()
    {}
}
