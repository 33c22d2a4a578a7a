// Stand-in for com.talvalix.util.ValueObject: a library missing from this repository (shell, members to come).
package com.talvalix.util;

public interface ValueObject {
}
