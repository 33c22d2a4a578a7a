// Stand-in for megasoft.util.JavaDataSetDDLBuilder: a library missing from this repository (shell, members to come).
package megasoft.util;

public class JavaDataSetDDLBuilder {
}
