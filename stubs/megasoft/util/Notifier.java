// Stand-in for megasoft.util.Notifier (marks a process that notifies its end): own code.
package megasoft.util;

public interface Notifier {
}
