// Stand-in for Borland com.borland.jb.util.ErrorResponse (handed to error listeners; the failed operation is then aborted): own code.
package com.borland.jb.util;

public class ErrorResponse {
}
