// Stand-in for megasoft.util.MemoryManager: a library missing from this repository (shell, members to come).
package megasoft.util;

public class MemoryManager {
}
