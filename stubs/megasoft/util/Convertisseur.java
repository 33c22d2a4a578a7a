// Stand-in for megasoft.util.Convertisseur: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Convertisseur {
}
