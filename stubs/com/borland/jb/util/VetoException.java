// Stand-in for com.borland.jb.util.VetoException: a library missing from this repository (shell, members to come).
package com.borland.jb.util;

public class VetoException {
}
