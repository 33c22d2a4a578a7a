// Stand-in for com.talvalix.util.Initializable (an object set up from a map of parameters): own code.
package com.talvalix.util;

import java.util.Map;

public interface Initializable {

    void init(Map params);
}
