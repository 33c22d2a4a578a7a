/*
 * Static helpers for header images: resolving a file against a configured base URL, and building a
 * borderless HTML grid holding a local logo.
 */
package evteno.reports;

import megasoft.search.LocalFindModule;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlImage;
import megasoft.web.HtmlRow;

public class EnteteImage {
  /**
   * Plain concatenation, so the base must end with its own separator: base "models/" with
   * "logo.jpg" gives "models/logo.jpg"; an empty base returns imgfile unchanged.
   */
  public static String getImageUrl(LocalFindModule lfm, String imgfile) {
    String imgbase = lfm.getAppliParameters().getParameter(
        "mdal.reportsmodels_baseurl");
    if (!lfm.estVide(imgbase)) {
      imgfile = imgbase + imgfile;
    }
    return imgfile;
  }

  /**
   * Unlike getImageUrl, this path ignores the base URL and is relative to the working directory,
   * built with the platform separator.
   */
  public static HtmlGrid getEntete() {
    HtmlGrid hg = HtmlGrid.getGrid();
    hg.set("BORDER", "0");
    HtmlRow hr = HtmlRow.getRow();
    HtmlCell hc = HtmlCell.getCell();
    hc.set("ALIGN", "left");
    String sep = System.getProperty("file.separator");
    HtmlImage hi = HtmlImage.getHtmlImage("." + sep + "images" + sep +
                                          "logo1.JPG");
    hc.add(hi);
    hr.add(hc);
    hg.add(hr);
    return hg;
  }

}
