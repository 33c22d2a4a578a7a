// Stand-in for megasoft.util.TraitementButton: a library missing from this repository (shell, members to come).
package megasoft.util;

public class TraitementButton {
}
