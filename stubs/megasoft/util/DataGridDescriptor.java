// Stand-in for megasoft.util.DataGridDescriptor: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DataGridDescriptor {
}
