// Stand-in for com.talvalix.util.Initializable: a library missing from this repository (shell, members to come).
package com.talvalix.util;

public interface Initializable {
}
