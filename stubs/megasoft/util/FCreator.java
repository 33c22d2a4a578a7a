// Stand-in for megasoft.util.FCreator: a library missing from this repository (shell, members to come).
package megasoft.util;

public class FCreator {
}
