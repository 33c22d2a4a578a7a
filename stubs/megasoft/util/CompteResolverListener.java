// Stand-in for megasoft.util.CompteResolverListener (a person's account totals saved as increments): own code.
package megasoft.util;

import java.sql.PreparedStatement;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.ResolverListener;
import com.borland.dx.dataset.ResolverResponse;
import com.borland.jb.util.ErrorResponse;

import megasoft.search.FindModuleProvider;

/**
 * Les totaux de compte d'une personne (debit, credit, reglements : champsAggreges, table personne)
 * bougent aussi par d'autres postes et d'autres ecritures : l'enregistrement d'une ligne modifiee
 * n'ecrit pas leur valeur mais ajoute a la base leur changement (nouvelle - ancienne valeur de la
 * ligne), dans la meme transaction ; une ligne nouvelle les ecrit tels quels.
 */
public class CompteResolverListener implements ResolverListener {
  static final String TABLE = "personne";
  String[] champsAggreges;

  public CompteResolverListener(String[] champsAggreges) {
    this.champsAggreges = champsAggreges;
  }

  void ecrits(ReadRow row, boolean b) {
    for (int i = 0; i < champsAggreges.length; i++)
      if (row.hasColumn(champsAggreges[i])) row.getColumn(champsAggreges[i]).setResolvable(b);
  }

  public void insertingRow(ReadWriteRow row, ResolverResponse response) {
    ecrits(row, true);
    response.resolve();
  }

  public void deletingRow(ReadWriteRow row, ResolverResponse response) {
    response.resolve();
  }

  /** La ligne s'enregistre sans ses totaux ; leur changement est ajoute a la base. */
  public void updatingRow(ReadWriteRow newRow, ReadRow oldRow, ResolverResponse response) {
    ecrits(newRow, false);
    ajouteChangements(newRow, oldRow);
    response.resolve();
  }

  public void insertedRow(ReadWriteRow row) {
  }

  public void deletedRow(ReadWriteRow row) {
  }

  public void updatedRow(ReadWriteRow row, ReadRow oldRow) {
  }

  /** Ajoute a la base le changement de chaque total de la ligne. */
  void ajouteChangements(ReadRow row, ReadRow oldRow) {
    try {
      for (int i = 0; i < champsAggreges.length; i++) {
        String c = champsAggreges[i];
        if (!row.hasColumn(c) || !oldRow.hasColumn(c)) continue;
        double delta = row.getDouble(c) - oldRow.getDouble(c);
        if (delta == 0) continue;
        PreparedStatement ps = FindModuleProvider.getFindModule().getDatabase().getJdbcConnection()
            .prepareStatement("update " + TABLE + " set " + DefaultDao.nom(c) + " = coalesce(" + DefaultDao.nom(c)
                              + ", 0) + ? where code = ?");
        try {
          ps.setDouble(1, delta);
          ps.setString(2, row.getString("code"));
          ps.executeUpdate();
        } finally {
          ps.close();
        }
      }
    } catch (java.sql.SQLException e) {
      throw new DataSetException(e.getMessage());
    }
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
