// Stand-in for InterGest.util.DatabaseControler: a library missing from this repository (shell, members to come).
package InterGest.util;

public interface DatabaseControler {
}
