// Stand-in for Borland DataExpress com.borland.dx.dataset.DataSetException (any failure of a dataset): own code.
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {
  public DataSetException(String message) {
    this(0, message, null);
  }

  public DataSetException(int errorCode, String message) {
    this(errorCode, message, null);
  }

  public DataSetException(int errorCode, String message, Exception cause) {
    super(message, cause);
  }

  /** Leve une DataSetException qui porte l'exception donnee. */
  public static void throwExceptionChain(Exception e) {
    throw new DataSetException(0, e.getMessage(), e);
  }
}
