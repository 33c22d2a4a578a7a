// Stand-in for megasoft.util.DistributedKeyProvider: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DistributedKeyProvider {
}
