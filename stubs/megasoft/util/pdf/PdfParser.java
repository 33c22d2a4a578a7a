// Stand-in for megasoft.util.pdf.PdfParser (reads the settings file of a PDF report): own code.
package megasoft.util.pdf;

import java.io.BufferedReader;
import java.io.FileNotFoundException;

import com.talvalix.util.MdalUtils;

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;

/**
 * The file: lines NAME=value; a line [grid] starts the settings of a grid (a PdfParseGrid put
 * under that name); the lines before any grid are put as Strings. Lines starting with # are
 * comments. Read as UTF-8 from a file, an address (with "://") or a resource of the class path.
 */
public class PdfParser {
  public static HashVect parse(String fileName) throws Exception {
    HashVect hv = new HashVect();
    BufferedReader r = MdalUtils.getReader(fileName);
    try {
      PdfParseGrid grid = null;
      for (String l; (l = r.readLine()) != null;) {
        l = l.trim();
        if (l.length() == 0 || l.startsWith("#"))
          continue;
        if (l.startsWith("[") && l.endsWith("]")) {
          grid = new PdfParseGrid();
          hv.put(l.substring(1, l.length() - 1).trim(), grid, false);
          continue;
        }
        int i = l.indexOf('=');
        if (i <= 0)
          continue;
        String k = l.substring(0, i).trim().toUpperCase(), v = l.substring(i + 1).trim();
        if (grid != null)
          grid.put(k, v);
        else
          hv.put(k, v, false);
      }
    }
    finally {
      r.close();
    }
    return hv;
  }

  /** The file is looked for under the report models address (parameter mdal.reportsmodels_baseurl) first. */
  public static HashVect parse(String fileName, LocalFindModule lfm) throws Exception {
    String base = lfm == null ? null : lfm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
    if (base != null && base.trim().length() > 0)
      try {
        return parse(base + fileName);
      }
      catch (FileNotFoundException absent) {
      }
    return parse(fileName);
  }
}
