// Stand-in for com.borland.jbcl.control.FieldControl: a library missing from this repository (shell, members to come).
package com.borland.jbcl.control;

public class FieldControl {
}
