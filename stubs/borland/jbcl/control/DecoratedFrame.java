// Stand-in for borland.jbcl.control.DecoratedFrame: a library missing from this repository (shell, members to come).
package borland.jbcl.control;

public class DecoratedFrame {
}
