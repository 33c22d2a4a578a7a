// Stand-in for megasoft.util.pdf.Entete (the heading picture of the reports): own code.
package megasoft.util.pdf;

import megasoft.search.LocalFindModule;

/**
 * The picture images/enteteEtats.jpg, under the report models address (parameter
 * mdal.reportsmodels_baseurl) when it is set.
 */
public class Entete {
  LocalFindModule lfm;

  public Entete(LocalFindModule lfm) {
    this.lfm = lfm;
  }

  public String getTeteHtml() {
    String image = "./images/enteteEtats.jpg";
    String base = lfm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
    if (base != null && base.trim().length() > 0)
      image = base + image;
    return "<IMG SRC=\"" + image + "\">";
  }
}
