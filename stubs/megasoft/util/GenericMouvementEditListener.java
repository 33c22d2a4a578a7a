// Stand-in for megasoft.util.GenericMouvementEditListener (a movement row updates the running totals of its account): own code.
package megasoft.util;

import java.sql.PreparedStatement;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import InterGest.util.KeyProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;

/**
 * setParams(colonnes de la cle du compte dans le mouvement, colonnes de la cle dans la table des
 * comptes, montants du mouvement, cumuls du compte, dataset, table des comptes) : l'ajout d'un
 * mouvement ajoute ses montants aux cumuls du compte, sa modification la difference, sa
 * suppression les retire.
 */
public class GenericMouvementEditListener extends UpdaterEditListener {
  String[] clesMouvement;
  String[] clesCompte;
  String[] montants;
  String[] cumuls;
  String tableCompte;
  LocalFindModule lfm;

  public GenericMouvementEditListener(KeyProvider keys, LocalFindModule lfm, int codeCategorie) {
    super(keys, lfm, codeCategorie);
    this.lfm = lfm;
  }

  public void setParams(String[] clesMouvement, String[] clesCompte, String[] montants,
                        String[] cumuls, DataSet ds, String tableCompte) {
    this.clesMouvement = clesMouvement;
    this.clesCompte = clesCompte;
    this.montants = montants;
    this.cumuls = cumuls;
    this.tableCompte = tableCompte;
  }

  void reporter(ReadRow ligne, double signe) throws Exception {
    StringBuffer sql = new StringBuffer("update ").append(DefaultDao.nom(tableCompte)).append(" set ");
    for (int i = 0; i < cumuls.length; i++) {
      String c = DefaultDao.nom(cumuls[i]);
      sql.append(i == 0 ? "" : ", ").append(c).append(" = coalesce(").append(c).append(", 0) + ?");
    }
    for (int i = 0; i < clesCompte.length; i++)
      sql.append(i == 0 ? " where " : " and ").append(DefaultDao.nom(clesCompte[i])).append(" = ?");
    PreparedStatement ps = lfm.getDatabase().getJdbcConnection().prepareStatement(sql.toString());
    try {
      int n = 1;
      for (int i = 0; i < montants.length; i++) ps.setDouble(n++, signe * ligne.getDouble(montants[i]));
      for (int i = 0; i < clesMouvement.length; i++) ps.setString(n++, ligne.getString(clesMouvement[i]));
      ps.executeUpdate();
    } finally {
      ps.close();
    }
  }

  public void adding(DataSet ds, ReadWriteRow newRow) throws Exception {
    super.adding(ds, newRow);
    if (tableCompte != null) reporter(newRow, 1);
  }

  public void updating(DataSet ds, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
    super.updating(ds, newRow, oldRow);
    if (tableCompte == null) return;
    reporter(oldRow, -1);
    reporter(newRow, 1);
  }

  public void deleting(DataSet ds) throws Exception {
    super.deleting(ds);
    if (tableCompte != null) reporter(ds, -1);
  }
}
