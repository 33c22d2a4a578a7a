// Stand-in for com.borland.jbcl.control.BevelPanel: a library missing from this repository (shell, members to come).
package com.borland.jbcl.control;

public class BevelPanel {
}
