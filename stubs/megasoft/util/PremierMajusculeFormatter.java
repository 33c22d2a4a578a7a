// Stand-in for megasoft.util.PremierMajusculeFormatter: a library missing from this repository (shell, members to come).
package megasoft.util;

public class PremierMajusculeFormatter {
}
