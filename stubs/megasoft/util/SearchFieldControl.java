// Stand-in for megasoft.util.SearchFieldControl: a library missing from this repository (shell, members to come).
package megasoft.util;

public class SearchFieldControl {
}
