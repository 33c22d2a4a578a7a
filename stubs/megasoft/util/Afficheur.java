// Stand-in for megasoft.util.Afficheur (which edit window shows a category's row): own code.
package megasoft.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.ui.GenericForm;

/** Les sous-classes construisent la fenetre (createFrame) ; les afficheurs sont ranges par categorie. */
public class Afficheur {
  static Map<Integer, Afficheur> afficheurs = new HashMap<Integer, Afficheur>();
  String codeCategorie = "0";
  DataSet dataSet;
  int type;
  DecoratedFrame frame;

  public static void addAfficheur(int codeCategorie, Afficheur a) {
    afficheurs.put(codeCategorie, a);
  }

  /** L'afficheur enregistre pour la categorie, ou null. */
  public static Afficheur getAfficheur(int codeCategorie) {
    return afficheurs.get(codeCategorie);
  }

  /** L'afficheur de la categorie (a defaut, la fiche generique de ses colonnes), sur ds. */
  public static Afficheur getAfficheur(int codeCategorie, DataSet ds) {
    return getAfficheur(codeCategorie, ds, 0);
  }

  public static Afficheur getAfficheur(int codeCategorie, DataSet ds, int type) {
    Afficheur a = afficheurs.get(codeCategorie);
    if (a == null) {
      a = GenericForm.getAfficheur();
      a.setCodeCategorie(codeCategorie);
    }
    a.dataSet = ds;
    a.type = type;
    return a;
  }

  public void setCodeCategorie(int code) {
    codeCategorie = String.valueOf(code);
  }

  public String getCodeCategorie() {
    return codeCategorie;
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setDataSet(DataSet ds) {
    dataSet = ds;
  }

  public DecoratedFrame createFrame() {
    return null;
  }

  public DecoratedFrame createFrame(DataSet ds) {
    return createFrame();
  }

  /** La fenetre de l'afficheur (creee au premier appel). */
  public DecoratedFrame getFrame() {
    if (frame == null) frame = createFrame(dataSet);
    return frame;
  }

  public void setVisible(boolean b) {
    if (b) getFrame();
    if (frame == null) {
      if (b) dbu.print("pas de fenetre pour la categorie " + codeCategorie);
      return;
    }
    if (b) showCenteredFrame(frame, false);
    else frame.setVisible(false);
  }

  public static void showCenteredFrame(Window w, boolean pack) {
    if (pack) w.pack();
    Dimension ecran = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension d = w.getSize();
    w.setLocation(Math.max(0, (ecran.width - d.width) / 2), Math.max(0, (ecran.height - d.height) / 2));
    w.setVisible(true);
  }
}
