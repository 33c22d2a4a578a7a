// Stand-in for megasoft.math.ArithmeticAnalyser: a library missing from this repository (shell, members to come).
package megasoft.math;

public class ArithmeticAnalyser {
}
