// Stand-in for megasoft.math.ArithmeticAnalyser (a process that checks the formulas stored in a category's rows): own code.
package megasoft.math;

import java.awt.event.ActionEvent;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

/** Lit chaque formule des colonnes donnees, sur toutes les lignes, et signale celles qui sont fausses. */
public class ArithmeticAnalyser extends TraitementAdapter {
  int codeCategorie;
  String[] colonnes;

  public ArithmeticAnalyser(int codeCategorie, LocalFindModule lfm, String[] colonnes) {
    super(lfm);
    this.codeCategorie = codeCategorie;
    this.colonnes = colonnes;
    setLibelle(trans("Verifier_les_formules"));
  }

  public ArithmeticAnalyser(DataSet ds, LocalFindModule lfm, String[] colonnes) {
    this(0, lfm, colonnes);
    setDataSet(ds);
  }

  /** Les erreurs de formule des lignes du dataset, une par ligne de texte (vide si aucune). */
  public String analyser(DataSet ds) {
    StringBuffer erreurs = new StringBuffer();
    ArithmeticParser ap = new ArithmeticParser();
    if (!ds.isOpen()) ds.open();
    if (ds.getRowCount() == 0) return "";
    int r = ds.getRow();
    ds.first();
    do {
      for (int i = 0; i < colonnes.length; i++) {
        String f = ds.getString(colonnes[i]);
        if (f == null || f.trim().length() == 0) continue;
        try {
          ap.parse(f);
        } catch (Exception e) {
          erreurs.append(ds.getString("code")).append(" ").append(colonnes[i]).append(" : ")
              .append(e.getMessage()).append('\n');
        }
      }
    } while (ds.next());
    ds.goToRow(r);
    return erreurs.toString();
  }

  public void doAction(ActionEvent e) {
    DataSet ds = getDataSet() != null ? getDataSet() : fm.getDataSet(codeCategorie);
    String erreurs = analyser(ds);
    if (erreurs.length() == 0) notifyUserCorrectProcessEnd();
    else notifyError(getLibelle(), new Exception(erreurs));
  }
}
