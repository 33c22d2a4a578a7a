// Stand-in for megasoft.util.Dao: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Dao {
}
