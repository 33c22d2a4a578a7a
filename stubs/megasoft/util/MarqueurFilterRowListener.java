// Stand-in for megasoft.util.MarqueurFilterRowListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public class MarqueurFilterRowListener {
}
