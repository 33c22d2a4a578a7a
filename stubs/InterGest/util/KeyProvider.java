// Stand-in for InterGest.util.KeyProvider: a library missing from this repository (shell, members to come).
package InterGest.util;

public class KeyProvider {
}
