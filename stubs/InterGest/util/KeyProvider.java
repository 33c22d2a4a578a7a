// Stand-in for InterGest.util.KeyProvider (what gives the keys of new rows to an edit listener): own code.
package InterGest.util;

public interface KeyProvider {
}
