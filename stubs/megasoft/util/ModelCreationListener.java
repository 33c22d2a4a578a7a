// Stand-in for megasoft.util.ModelCreationListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface ModelCreationListener {
}
