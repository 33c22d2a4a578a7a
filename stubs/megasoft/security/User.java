// Stand-in for megasoft.security.User: a library missing from this repository (shell, members to come).
package megasoft.security;

public class User {
}
