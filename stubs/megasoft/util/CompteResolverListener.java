// Stand-in for megasoft.util.CompteResolverListener (keeps the account totals of a row out of its save): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.jb.util.ErrorResponse;

/**
 * Les totaux de compte d'une personne (debit, credit, reglements) sont tenus par les mouvements :
 * l'enregistrement de la ligne ne les ecrit pas, pour ne pas ecraser ceux de la base.
 */
public class CompteResolverListener implements ResolverListener {
  String[] champsAggreges;

  public CompteResolverListener(String[] champsAggreges) {
    this.champsAggreges = champsAggreges;
  }

  void exclure(ReadRow row) {
    for (int i = 0; i < champsAggreges.length; i++)
      if (row.hasColumn(champsAggreges[i])) row.getColumn(champsAggreges[i]).setResolvable(false);
  }

  public void insertingRow(ReadWriteRow row, ResolverResponse response) {
    response.resolve();
  }

  public void deletingRow(ReadWriteRow row, ResolverResponse response) {
    response.resolve();
  }

  public void updatingRow(ReadWriteRow newRow, ReadRow oldRow, ResolverResponse response) {
    exclure(newRow);
    response.resolve();
  }

  public void insertedRow(ReadWriteRow row) {
  }

  public void deletedRow(ReadWriteRow row) {
  }

  public void updatedRow(ReadWriteRow row, ReadRow oldRow) {
  }

  public void insertError(DataSet ds, ReadWriteRow row, DataSetException e, ErrorResponse r) {
    throw e;
  }

  public void deleteError(DataSet ds, ReadWriteRow row, DataSetException e, ErrorResponse r) {
    throw e;
  }

  public void updateError(DataSet ds, ReadWriteRow row, ReadRow oldRow, ReadWriteRow newRow,
                          DataSetException e, ErrorResponse r) {
    throw e;
  }
}
