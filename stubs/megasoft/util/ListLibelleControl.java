// Stand-in for megasoft.util.ListLibelleControl: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ListLibelleControl {
}
