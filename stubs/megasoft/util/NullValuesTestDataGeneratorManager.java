// Stand-in for megasoft.util.NullValuesTestDataGeneratorManager: a library missing from this repository (shell, members to come).
package megasoft.util;

public class NullValuesTestDataGeneratorManager {
}
