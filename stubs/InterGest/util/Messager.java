// Stand-in for InterGest.util.Messager: a library missing from this repository (shell, members to come).
package InterGest.util;

public class Messager {
}
