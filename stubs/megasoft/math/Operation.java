// Stand-in for megasoft.math.Operation: a library missing from this repository (shell, members to come).
package megasoft.math;

public class Operation {
}
