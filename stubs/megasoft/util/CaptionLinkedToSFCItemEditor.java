// Stand-in for megasoft.util.CaptionLinkedToSFCItemEditor (the editor of a caption column that searches the row by its caption): own code.
package megasoft.util;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;

/** Saisir le libelle (ex. nom) cherche la ligne par la recherche de sfc ; l'autocompleteur propose les libelles. */
public class CaptionLinkedToSFCItemEditor {
  SearchFieldControl sfc;
  LocalFindModule fm;
  DataSet dataSet;
  String columnName;
  AutoCompleteur autoCompleteur = new AutoCompleteur();

  /** Les entrees ajoutees a la liste des propositions. */
  public static class AutoCompleteur {
    boolean addChaineAjout = true;
    boolean addRechercheAvancee = true;

    public void setAddChaineAjout(boolean b) {
      addChaineAjout = b;
    }

    public void setAddRechercheAvancee(boolean b) {
      addRechercheAvancee = b;
    }
  }

  public CaptionLinkedToSFCItemEditor(SearchFieldControl sfc, LocalFindModule lfm) {
    this.sfc = sfc;
    fm = lfm;
  }

  public void setDataSet(DataSet ds) {
    dataSet = ds;
  }

  public void setColumnName(String s) {
    columnName = s;
  }

  public AutoCompleteur getAutoCompleteur() {
    return autoCompleteur;
  }
}
