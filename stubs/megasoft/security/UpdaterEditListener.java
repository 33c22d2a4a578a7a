// Stand-in for megasoft.security.UpdaterEditListener: a library missing from this repository (shell, members to come).
package megasoft.security;

public class UpdaterEditListener {
}
