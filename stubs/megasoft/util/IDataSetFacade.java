// Stand-in for megasoft.util.IDataSetFacade: a library missing from this repository (shell, members to come).
package megasoft.util;

public class IDataSetFacade {
}
