// Stand-in for megasoft.util.CumulAutoDataSetProvider: a library missing from this repository (shell, members to come).
package megasoft.util;

public class CumulAutoDataSetProvider {
}
