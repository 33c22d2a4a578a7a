// Stand-in for megasoft.security.StateEditListener: a library missing from this repository (shell, members to come).
package megasoft.security;

public class StateEditListener {
}
