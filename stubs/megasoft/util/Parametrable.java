// Stand-in for megasoft.util.Parametrable (a process of the module used for its messages and labels): own code.
package megasoft.util;

import megasoft.search.LocalFindModule;

public class Parametrable extends TraitementAdapter {
  public Parametrable(LocalFindModule lfm) {
    super(lfm);
  }
}
