// Stand-in for megasoft.search.Table: a library missing from this repository (shell, members to come).
package megasoft.search;

public class Table {
}
