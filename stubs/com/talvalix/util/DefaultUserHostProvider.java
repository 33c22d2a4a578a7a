// Stand-in for com.talvalix.util.DefaultUserHostProvider: a library missing from this repository (shell, members to come).
package com.talvalix.util;

public class DefaultUserHostProvider {
}
