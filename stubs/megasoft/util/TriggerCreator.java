// Stand-in for megasoft.util.TriggerCreator: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface TriggerCreator {
}
