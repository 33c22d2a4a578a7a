// Stand-in for megasoft.util.Parametrable: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Parametrable {
}
