// Stand-in for InterGest.util.Crypteur: a library missing from this repository (shell, members to come).
package InterGest.util;

public class Crypteur {
}
