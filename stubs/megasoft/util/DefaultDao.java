// Stand-in for megasoft.util.DefaultDao: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DefaultDao {
}
