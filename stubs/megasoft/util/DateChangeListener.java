// Stand-in for megasoft.util.DateChangeListener: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DateChangeListener {
}
