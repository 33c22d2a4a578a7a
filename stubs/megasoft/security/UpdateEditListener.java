// Stand-in for megasoft.security.UpdateEditListener: a library missing from this repository (shell, members to come).
package megasoft.security;

public class UpdateEditListener {
}
