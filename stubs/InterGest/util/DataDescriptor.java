// Stand-in for InterGest.util.DataDescriptor: a library missing from this repository (shell, members to come).
package InterGest.util;

public class DataDescriptor {
}
