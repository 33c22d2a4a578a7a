// Stand-in for InterGest.util.PasswordDialog: a library missing from this repository (shell, members to come).
package InterGest.util;

public class PasswordDialog {
}
