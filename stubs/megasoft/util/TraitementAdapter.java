// Stand-in for megasoft.util.TraitementAdapter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class TraitementAdapter {
}
