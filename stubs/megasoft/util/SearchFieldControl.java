// Stand-in for megasoft.util.SearchFieldControl (the lookup editor of a code column: the category searched and the column it fills): own code.
package megasoft.util;

import com.borland.jbcl.control.TextFieldControl;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

/**
 * L'editeur d'une colonne de code (setItemEditor) : la categorie ou chercher, la colonne liee de
 * la ligne trouvee (customColumnName, a defaut la colonne liee) et le champ qui prend le focus apres.
 */
public class SearchFieldControl {
  String codeCategorie;
  String linkedColumnName;
  String customColumnName;
  int type;
  LocalFindModule fm;
  TextFieldControl focusCandidate;

  public SearchFieldControl(String codeCategorie, String linkedColumnName, LocalFindModule lfm) {
    this.codeCategorie = codeCategorie;
    this.linkedColumnName = linkedColumnName;
    fm = lfm;
  }

  public String getCodeCategorie() {
    return codeCategorie;
  }

  public String getLinkedColumnName() {
    return linkedColumnName;
  }

  public void setCustomColumnName(String s) {
    customColumnName = s;
  }

  /** La colonne de la ligne trouvee qui remplit le code. */
  public String getCustomColumnName() {
    return customColumnName != null ? customColumnName : linkedColumnName;
  }

  /** La table de la categorie cherchee. */
  public String getCustomTable() {
    Categorie c = Categorie.get(codeCategorie, fm);
    return c == null ? null : c.getTableName();
  }

  /** 0 : recherche ; 1 : saisie directe du code. */
  public void setType(int t) {
    type = t;
  }

  public int getType() {
    return type;
  }

  public void setFocusCandidate(TextFieldControl c) {
    focusCandidate = c;
  }

  public TextFieldControl getFocusCandidate() {
    return focusCandidate;
  }
}
