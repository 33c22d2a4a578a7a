// Stand-in for megasoft.util.DistributedKeyProvider (unique codes of a category, per site): own code.
package megasoft.util;

import megasoft.search.LocalFindModule;

/**
 * Le compteur de la categorie pour le site du poste : le reglage mdal.site (a defaut "10")
 * prefixe les codes, si bien que deux sites ne donnent jamais le meme code.
 */
public class DistributedKeyProvider extends GlobalKeyProvider {
  public DistributedKeyProvider(int codeCategorie) {
    super(codeCategorie);
  }

  DistributedKeyProvider(int codeCategorie, String table) {
    super(codeCategorie, table);
  }

  LocalFindModule module() {
    LocalFindModule m = super.module();
    String site = m.getAppliParameters() == null ? null : m.getAppliParameters().getParameter("mdal.site");
    if (site != null && site.trim().length() > 0) agence = site.trim();
    return m;
  }
}
