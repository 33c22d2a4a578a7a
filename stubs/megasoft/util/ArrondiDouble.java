// Stand-in for megasoft.util.ArrondiDouble: a library missing from this repository (shell, members to come).
package megasoft.util;

public class ArrondiDouble {
}
