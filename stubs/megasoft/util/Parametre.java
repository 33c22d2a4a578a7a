// Stand-in for megasoft.util.Parametre: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Parametre {
}
