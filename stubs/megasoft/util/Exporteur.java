// Stand-in for megasoft.util.Exporteur: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Exporteur {
}
