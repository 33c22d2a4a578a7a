// Stand-in for megasoft.util.TestDataGenerator: a library missing from this repository (shell, members to come).
package megasoft.util;

public class TestDataGenerator {
}
