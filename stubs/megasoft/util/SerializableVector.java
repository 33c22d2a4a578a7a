// Stand-in for megasoft.util.SerializableVector: a library missing from this repository (shell, members to come).
package megasoft.util;

public class SerializableVector {
}
