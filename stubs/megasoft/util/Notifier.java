// Stand-in for megasoft.util.Notifier: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface Notifier {
}
