// Stand-in for Borland com.borland.jb.util.VetoException (a listener refusing an edit): own code.
package com.borland.jb.util;

public class VetoException extends Exception {
  public VetoException(String message) {
    super(message);
  }
}
