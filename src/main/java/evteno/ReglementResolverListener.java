/*
 * Implements every ResolverListener callback with an empty body, so it adds no checks or side
 * effects before or after rows are inserted, updated or deleted. The three error callbacks also do
 * nothing with the exception or the error response, leaving the resolver's handling of failures as
 * it is.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.jb.util.ErrorResponse;

public class ReglementResolverListener implements ResolverListener {
    /**
     * The "ing" callbacks leave the ResolverResponse untouched.
     */
    public void insertingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse) throws DataSetException {
    }

    public void deletingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse) throws DataSetException {
    }

    public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow, ResolverResponse resolverResponse) throws DataSetException {
    }

    public void insertedRow(ReadWriteRow readWriteRow) throws DataSetException {
    }

    public void deletedRow(ReadWriteRow readWriteRow) throws DataSetException {
    }

    public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) throws DataSetException {
    }

    public void insertError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException, ErrorResponse errorResponse) throws DataSetException {
    }

    public void deleteError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException dataSetException, ErrorResponse errorResponse) throws DataSetException {
    }

    public void updateError(DataSet dataSet, ReadWriteRow readWriteRow, ReadRow readRow, ReadWriteRow readWriteRow2, DataSetException dataSetException, ErrorResponse errorResponse) throws DataSetException {
    }
}
