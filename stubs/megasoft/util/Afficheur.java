// Stand-in for megasoft.util.Afficheur: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Afficheur {
}
