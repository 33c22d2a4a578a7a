// Stand-in for megasoft.util.Homonyme: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Homonyme {
}
