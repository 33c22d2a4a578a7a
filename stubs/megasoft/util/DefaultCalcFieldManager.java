// Stand-in for megasoft.util.DefaultCalcFieldManager (whether the caption columns are calculated, per module): own code.
package megasoft.util;

import java.util.HashMap;
import java.util.Map;

import megasoft.search.LocalFindModule;

public class DefaultCalcFieldManager {
  static Map<LocalFindModule, DefaultCalcFieldManager> instances =
      new HashMap<LocalFindModule, DefaultCalcFieldManager>();
  /** 1 : les colonnes de libelle sont calculees ; 0 : elles ne le sont pas. */
  int captionCalcOption = 1;

  public static synchronized DefaultCalcFieldManager getInstance(LocalFindModule lfm) {
    DefaultCalcFieldManager m = instances.get(lfm);
    if (m == null) instances.put(lfm, m = new DefaultCalcFieldManager());
    return m;
  }

  public int getCaptionCalcOption() {
    return captionCalcOption;
  }

  public void setCaptionCalcOption(int option) {
    captionCalcOption = option;
  }
}
