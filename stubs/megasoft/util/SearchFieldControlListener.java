// Stand-in for megasoft.util.SearchFieldControlListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface SearchFieldControlListener {
}
