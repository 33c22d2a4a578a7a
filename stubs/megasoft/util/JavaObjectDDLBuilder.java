// Stand-in for megasoft.util.JavaObjectDDLBuilder: a library missing from this repository (shell, members to come).
package megasoft.util;

public class JavaObjectDDLBuilder {
}
