// Stand-in for megasoft.util.DefaultTestDataGeneratorManager: a library missing from this repository (shell, members to come).
package megasoft.util;

public class DefaultTestDataGeneratorManager {
}
