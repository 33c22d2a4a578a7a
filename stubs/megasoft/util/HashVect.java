// Stand-in for megasoft.util.HashVect: a library missing from this repository (shell, members to come).
package megasoft.util;

public class HashVect {
}
