// Stand-in for megasoft.math.MultiplyOperation: a library missing from this repository (shell, members to come).
package megasoft.math;

public class MultiplyOperation {
}
