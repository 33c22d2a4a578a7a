/*
 * Builds the report header in three forms: an HTML script tag, an HTML image tag, and a header
 * written into an iText PDF document. Most image and script paths go through
 * EnteteImage.getImageUrl, which puts the configured "mdal.reportsmodels_baseurl" in front of a
 * relative path. getTeteHtmlReport reads an HTML template and puts the image path in place of a
 * placeholder. setEntete opens the document if needed, then adds an image and a line of text when
 * the matching map entries are not empty.
 */
package evteno.hopital.reports.entete;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.talvalix.util.MdalUtils;

import java.io.BufferedReader;
import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;

public class Entete
{
  static String sep = System.getProperty("file.separator");
  /**
   * Module that supplies application parameters and the estVide check; the constructor sets it,
   * and every instance method reads it.
   */
  LocalFindModule lfm;

  /**
   * Entete
   *
   * @param fm LocalFindModule
   */
  public Entete(LocalFindModule fm)
  {
    lfm = fm;
  }

  /**
   * getTeteHtmlAsScript
   *
   * @return String
   */
  public String getTeteHtmlAsScript()
  {
    // The script is loaded first, so the entete() call in the second tag can use what it defines.
    String srcscpt = EnteteImage.getImageUrl(lfm, "script1.js");
    String html =
        "<script type=\"text/javascript\" SRC=\"" + srcscpt + "\"" +
        " > " +
        "</script> <script type=\"text/javascript\"> entete(); </script>";
    return html;
  }

  /**
   * getTeteHtml
   *
   * @return String
   */
  public String getTeteHtml()
  {
    String imbase = EnteteImage.getImageUrl(lfm, "./images/entete.png");
    return "<img src='" + imbase + "'>";
  }

  /**
   * getTeteHtmlNexus
   *
   * @return String
   */
  public String getTeteHtmlNexus()
  {
    String imbase = EnteteImage.getImageUrl(lfm, "./images/entete.png");
    return "<img src='" + imbase + "'>";
  }

  /**
   * getTeteHtmlReport
   *
   * @return String
   */
  public String getTeteHtmlReport() throws Exception
  {
    // When the base is empty, both paths stay relative; otherwise both get the same prefix, e.g.
    // base "models/" gives "models/./images/entete.png".
    String reportbase = lfm.getAppliParameters().getParameter(
        "mdal.reportsmodels_baseurl");
    String imgfile = "./images/entete.png";
    if (!lfm.estVide(reportbase))
      imgfile = reportbase + imgfile;
    String entetefile = "./modelesetats/entete.html";
    if (!lfm.estVide(reportbase))
      entetefile = reportbase + entetefile;
    BufferedReader bfr = MdalUtils.getReader(entetefile);
    String line = "";
    String entete = "";
    try {
      // Lines are joined with no separator, so the template's line breaks are not kept.
      while ( (line = bfr.readLine()) != null) {
        entete += line;
      }
    }
    finally {
      // Closing in finally releases the reader even when readLine throws.
      bfr.close();
    }
    // String.replace changes every "|imagefile|" in the template to the path wrapped in single
    // quotes, ready to use as an HTML attribute value.
    entete = entete.replace("|imagefile|", "'" + imgfile + "'");
    return entete;
  }

  /**
   * getTetePdf
   *
   * @return String
   */
  public static String getTetePdf()
  {
    // Static, so it uses the global find module from FindModuleProvider instead of lfm; that
    // module must be a LocalFindModule or the cast fails.
    return EnteteImage.getImageUrl((LocalFindModule) FindModuleProvider.getFindModule(), "images/entete.png");
  }

  /**
   * getEnteteAsPdfImage
   *
   * @return Image
   */
  public static Image getEnteteAsPdfImage() throws Exception
  {
    // Image.getInstance loads the picture from the URL or path string built by getTetePdf.
    return Image.getInstance(getTetePdf());
  }

  /**
   * setEntete
   *
   * @param docu Document
   * @param titre String
   * @param params Map
   */
  public void setEntete(Document docu, String titre, Map params) throws
      Exception
  {
    // Content can only be added to an open iText document, so the document is opened here if the
    // caller has not done so.
    if (!docu.isOpen())
      docu.open();
    // Any non-empty value turns the image on; the value itself is not used as a path, and the
    // image always comes from getTetePdf.
    String imgEntete = (String) params.get("mdal.use.header.image");
    if (!lfm.estVide(imgEntete))
      docu.add(getEnteteAsPdfImage());
    String textEntete = (String) params.get("mdal.use.header.text");
    if (!lfm.estVide(textEntete)) {
      FontProvider fp = (FontProvider) params.get("mdal.reportheader.fontprovider");
      // With no font provider in the map, a DefaultFontProvider is used so the text still has a
      // font.
      if (fp == null)
        fp = new DefaultFontProvider(true);
      Chunk chunk = new Chunk(textEntete, fp.getFont(null, null));
      docu.add(chunk);
      // The newline ends the header text so later content starts on its own line.
      docu.add(Chunk.NEWLINE);
    }
  }

}
