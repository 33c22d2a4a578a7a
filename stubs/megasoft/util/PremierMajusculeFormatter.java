// Stand-in for megasoft.util.PremierMajusculeFormatter (shows a text with a capital first letter): own code.
package megasoft.util;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

public class PremierMajusculeFormatter extends VariantFormatter {
  public int getVariantType() {
    return Variant.STRING;
  }

  public String format(Variant v) {
    return v == null || v.isNull() ? "" : AwtUtils.premierMajuscule(v.toString());
  }

  public void parse(String texte, Variant v) {
    v.setString(texte);
  }
}
