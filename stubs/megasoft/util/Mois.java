// Stand-in for megasoft.util.Mois: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Mois {
}
