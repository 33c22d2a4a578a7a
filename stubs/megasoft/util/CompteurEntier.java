// Stand-in for megasoft.util.CompteurEntier: a library missing from this repository (shell, members to come).
package megasoft.util;

public class CompteurEntier {
}
