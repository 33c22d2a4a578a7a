// Stand-in for megasoft.search.Field: a library missing from this repository (shell, members to come).
package megasoft.search;

public class Field {
}
