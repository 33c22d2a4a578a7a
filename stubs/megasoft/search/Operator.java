// Stand-in for megasoft.search.Operator: a library missing from this repository (shell, members to come).
package megasoft.search;

public class Operator {
}
