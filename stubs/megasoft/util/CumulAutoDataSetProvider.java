// Stand-in for megasoft.util.CumulAutoDataSetProvider (builds a totals dataset over a table for a category): own code.
package megasoft.util;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/** Le dataset de totaux de la categorie : vide (colonne = valeur vide) tant qu'aucune requete n'est donnee. */
public class CumulAutoDataSetProvider implements DataSetProvider {
  String table;
  int codeCategorie;
  String valeurVide;
  String colonne;

  public CumulAutoDataSetProvider(String table, int codeCategorie, String valeurVide, String colonne) {
    this.table = table;
    this.codeCategorie = codeCategorie;
    this.valeurVide = valeurVide;
    this.colonne = colonne;
  }

  public QueryDataSet getDataSet(String requete) {
    LocalFindModule lfm = FindModuleProvider.getFindModule();
    CumulDataSet cds = new CumulDataSet(lfm, codeCategorie);
    cds.setTableName(table);
    String q = requete != null ? requete
        : "select * from " + DefaultDao.nom(table) + " where " + DefaultDao.nom(colonne) + "=" + valeurVide;
    cds.setQuery(new QueryDescriptor(lfm.getDatabase(), q, null, true, 0));
    cds.setDefaultReportFileName(table);
    return cds;
  }

  public Afficheur getAfficheur() {
    return null;
  }
}
