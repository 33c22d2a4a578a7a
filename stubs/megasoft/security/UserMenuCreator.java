// Stand-in for megasoft.security.UserMenuCreator: a library missing from this repository (shell, members to come).
package megasoft.security;

public class UserMenuCreator {
}
