// Stand-in for megasoft.security.SecureActionListener: a library missing from this repository (shell, members to come).
package megasoft.security;

public class SecureActionListener {
}
