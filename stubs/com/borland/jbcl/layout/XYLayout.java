// Stand-in for com.borland.jbcl.layout.XYLayout: a library missing from this repository (shell, members to come).
package com.borland.jbcl.layout;

public class XYLayout {
}
