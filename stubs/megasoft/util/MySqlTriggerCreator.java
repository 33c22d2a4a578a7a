// Stand-in for megasoft.util.MySqlTriggerCreator: a library missing from this repository (shell, members to come).
package megasoft.util;

public class MySqlTriggerCreator {
}
