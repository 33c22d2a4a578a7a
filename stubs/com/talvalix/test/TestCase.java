// Stand-in for com.talvalix.test.TestCase: a library missing from this repository (shell, members to come).
package com.talvalix.test;

public interface TestCase {
}
