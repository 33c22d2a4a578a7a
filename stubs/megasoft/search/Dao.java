// Stand-in for megasoft.search.Dao: a library missing from this repository (shell, members to come).
package megasoft.search;

public class Dao {
}
