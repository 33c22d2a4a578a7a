// Stand-in for Borland DataExpress com.borland.dx.text.InvalidFormatException (a text a formatter cannot read): own code.
package com.borland.dx.text;

public class InvalidFormatException extends Exception {
  public InvalidFormatException(String message) {
    super(message);
  }
}
