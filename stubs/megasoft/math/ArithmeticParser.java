// Stand-in for megasoft.math.ArithmeticParser: a library missing from this repository (shell, members to come).
package megasoft.math;

public class ArithmeticParser {
}
