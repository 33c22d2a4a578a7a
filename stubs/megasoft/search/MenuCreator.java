// Stand-in for megasoft.search.MenuCreator: a library missing from this repository (shell, members to come).
package megasoft.search;

public class MenuCreator {
}
