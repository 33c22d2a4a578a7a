// Stand-in for megasoft.util.SerializableVector (a list of sheets read from a file): own code.
package megasoft.util;

import java.util.Vector;

public class SerializableVector extends Vector<Object> {
}
