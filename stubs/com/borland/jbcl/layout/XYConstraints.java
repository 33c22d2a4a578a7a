// Stand-in for com.borland.jbcl.layout.XYConstraints: a library missing from this repository (shell, members to come).
package com.borland.jbcl.layout;

public class XYConstraints {
}
