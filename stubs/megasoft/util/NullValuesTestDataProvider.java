// Stand-in for megasoft.util.NullValuesTestDataProvider: a library missing from this repository (shell, members to come).
package megasoft.util;

public class NullValuesTestDataProvider {
}
