// Stand-in for megasoft.util.DecoratedChoiceControl2: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DecoratedChoiceControl2 {
}
