// Stand-in for megasoft.util.MapFormatter (shows a code by its label, e.g. "1" as "En place"): own code.
package megasoft.util;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

public class MapFormatter extends VariantFormatter {
  String[] valeurs;
  String[] libelles;

  public MapFormatter(String[] valeurs, String[] libelles) {
    this.valeurs = valeurs;
    this.libelles = libelles;
  }

  public int getVariantType() {
    return Variant.STRING;
  }

  public String format(Variant v) {
    if (v == null || v.isNull()) return "";
    String s = v.toString();
    for (int i = 0; i < valeurs.length; i++) if (valeurs[i].equals(s)) return libelles[i];
    return s;
  }

  public void parse(String texte, Variant v) throws InvalidFormatException {
    for (int i = 0; i < libelles.length; i++)
      if (libelles[i].equals(texte)) {
        v.setString(valeurs[i]);
        return;
      }
    v.setString(texte);
  }
}
