// Stand-in for megasoft.util.WebDataSetProvider: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface WebDataSetProvider {
}
