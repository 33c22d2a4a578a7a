// Stand-in for megasoft.util.PercentNumericFilterAggregator: a library missing from this repository (shell, members to come).
package megasoft.util;

public class PercentNumericFilterAggregator {
}
