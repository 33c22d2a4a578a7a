// Stand-in for megasoft.util.DetailPanel: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DetailPanel {
}
