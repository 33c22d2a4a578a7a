// Stand-in for megasoft.util.DDLBuilder: a library missing from this repository (shell, members to come).
package megasoft.util;

public interface DDLBuilder {
}
