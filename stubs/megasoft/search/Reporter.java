// Stand-in for megasoft.search.Reporter: a library missing from this repository (shell, members to come).
package megasoft.search;

public class Reporter {
}
