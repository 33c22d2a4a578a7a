// Stand-in for megasoft.security.FiltreLigne: a library missing from this repository (shell, members to come).
package megasoft.security;

public class FiltreLigne {
}
