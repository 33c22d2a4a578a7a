// Stand-in for megasoft.util.StatistiqueRatioLigne: a library missing from this repository (shell, members to come).
package megasoft.util;

public class StatistiqueRatioLigne {
}
