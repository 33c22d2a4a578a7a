// Stand-in for megasoft.util.Relation: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Relation {
}
