// Stand-in for InterGest.util.KeyProvider (what gives the keys of new rows to an edit listener): own code.
package InterGest.util;

public interface KeyProvider {

    /**
     * A new unique code for the next row.
     */
    String getNextKey() throws Exception;
}
