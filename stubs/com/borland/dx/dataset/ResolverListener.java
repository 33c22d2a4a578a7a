// Stand-in for Borland DataExpress com.borland.dx.dataset.ResolverListener (told before and after each row is written to the database): own code.
package com.borland.dx.dataset;

import com.borland.jb.util.ErrorResponse;

public interface ResolverListener extends java.util.EventListener {
  void insertingRow(ReadWriteRow row, ResolverResponse response);

  void deletingRow(ReadWriteRow row, ResolverResponse response);

  void updatingRow(ReadWriteRow newRow, ReadRow oldRow, ResolverResponse response);

  void insertedRow(ReadWriteRow row);

  void deletedRow(ReadWriteRow row);

  void updatedRow(ReadWriteRow row, ReadRow oldRow);

  void insertError(DataSet dataSet, ReadWriteRow row, DataSetException exception, ErrorResponse response);

  void deleteError(DataSet dataSet, ReadWriteRow row, DataSetException exception, ErrorResponse response);

  void updateError(DataSet dataSet, ReadWriteRow row, ReadRow oldRow, ReadWriteRow newRow, DataSetException exception, ErrorResponse response);
}
