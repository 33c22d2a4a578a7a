// Stand-in for megasoft.util.Traitement: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Traitement {
}
