// Stand-in for Borland JBCL borland.jbcl.control.DecoratedFrame, the former name of com.borland.jbcl.control.DecoratedFrame: own code.
package borland.jbcl.control;

/**
 * The application window under its older package name: closing it disposes it and ends the
 * program, unless setDisposeOnClose(false) or setExitOnClose(false) switch that off.
 */
public class DecoratedFrame extends com.borland.jbcl.control.DecoratedFrame {
}
