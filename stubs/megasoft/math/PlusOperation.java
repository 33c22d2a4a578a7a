// Stand-in for megasoft.math.PlusOperation: a library missing from this repository (shell, members to come).
package megasoft.math;

public class PlusOperation {
}
