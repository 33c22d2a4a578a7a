// Stand-in for megasoft.util.GenericMouvementEditListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public class GenericMouvementEditListener {
}
