// Stand-in for megasoft.util.dbu: a library missing from this repository (shell, members to come).
package megasoft.util;

public class dbu {
}
