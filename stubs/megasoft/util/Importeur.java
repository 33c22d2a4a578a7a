// Stand-in for megasoft.util.Importeur: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Importeur {
}
