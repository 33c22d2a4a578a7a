// Stand-in for megasoft.util.Dictionnary: a library missing from this repository (shell, members to come).
package megasoft.util;

public class Dictionnary {
}
