// Stand-in for megasoft.util.TestDataGeneratorManager: a library missing from this repository (shell, members to come).
package megasoft.util;

public class TestDataGeneratorManager {
}
