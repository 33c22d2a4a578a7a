// Stand-in for Borland DataExpress com.borland.dx.dataset.EditListener (told before and after each edit of a dataset; may refuse it): own code.
package com.borland.dx.dataset;

public interface EditListener extends java.util.EventListener {
  void canceling(DataSet dataSet) throws Exception;

  void inserting(DataSet dataSet) throws Exception;

  void inserted(DataSet dataSet);

  void modifying(DataSet dataSet) throws Exception;

  void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception;

  void added(DataSet dataSet);

  void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception;

  void updated(DataSet dataSet);

  void deleting(DataSet dataSet) throws Exception;

  void deleted(DataSet dataSet);
}
