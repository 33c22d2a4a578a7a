// Stand-in for megasoft.util.AutoSave: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface AutoSave {
}
