// Stand-in for com.talvalix.test.DefaultTestValidator: a library missing from this repository (shell, members to come).
package com.talvalix.test;

public class DefaultTestValidator {
}
