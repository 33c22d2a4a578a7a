/*
 * Provides header helpers that are all static: resolve an image path against the configured
 * reports base URL, build a one-cell HtmlGrid header, and insert an image into an iText document
 * inside a one-column table whose cell border is made to blend in. setEntetePDF takes its image
 * path from the "mserp.entete" parameter and keeps it in a static field shared by all callers. It
 * can then hand over to a ReportableAdapter to write more header content. addImagePDF does the
 * same table insertion for any path and width the caller gives.
 */
package evteno.hopital.reports.entete;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;

import java.awt.Color;

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlImage;
import megasoft.web.HtmlRow;

public class EnteteImage
{

  /**
   * Shared cache of the header image path. Once it holds a non-empty value, setEntetePDF keeps
   * that value and does not read the parameter again.
   */
  static String imgEntete;

  public static String getImageUrl(LocalFindModule lfm, String imgfile)
  {
    // An empty base leaves imgfile unchanged; otherwise the base is put straight in front with no
    // separator added, so the base must end with one if the path needs it.
    String imgbase = lfm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
    if (!lfm.estVide(imgbase))
      imgfile = imgbase + imgfile;
    return imgfile;
  }

  /**
   * getEntete
   *
   * @return HtmlGrid
   */
  public static HtmlGrid getEntete()
  {
    HtmlGrid hg = HtmlGrid.getGrid();
    hg.set("BORDER", "0");
    HtmlRow hr = HtmlRow.getRow();
    HtmlCell hc = HtmlCell.getCell();
    hc.set("ALIGN", "left");
    String sep = System.getProperty("file.separator");
    // The image path is built from fixed segments with the platform separator, so it does not
    // depend on lfm or the base URL parameter.
    HtmlImage hi = HtmlImage.getHtmlImage("E:" + sep + "Utilisateur" + sep +
                                          "MegaSoft" + sep + "Sic" + sep +
                                          "mdalerp" + sep + "images" + sep +
                                          "entete.png");
    hc.add(hi);
    hr.add(hc);
    hg.add(hr);
    return hg;
  }

  /**
   * invisible
   *
   * @param cell Cell
   */
  public static void invisible(Cell cell)
  {
    // The border stays at width 1 but is white, so on a white page the cell looks borderless.
    cell.setBorder(1);
    cell.setBorderColor(Color.WHITE);
  }

  /**
   * setEntetePDF
   *
   * @param fm LocalFindModule
   * @param rt ReportableAdapter
   * @param document Document
   * @param tabl HashVect
   */
  public static void setEntetePDF(LocalFindModule fm
                                  , ReportableAdapter rt
                                  , Document document
                                  , HashVect tabl) throws Exception
  {         //Insertion de l'en-tete
    // The parameter is read only while the cache is empty.
    if (fm.estVide(imgEntete))
      imgEntete = fm.getAppliParameters().getParameter("mserp.entete");
    if (!fm.estVide(imgEntete)) {
      Image image3 = Image.getInstance(imgEntete);
      // In this iText Table API, setWidth is a percentage of the available width, so the
      // one-column, borderless table takes 80 percent.
      Table image = new Table(1);
      image.setBorderWidth(0);
      image.setBorder(0);
      image.setWidth(80);
      image.setPadding(0);
      image.setSpacing(0);
      Cell img = new Cell();
      img.add(image3);
      EnteteImage.invisible(img);
      image.addCell(img);
      Paragraph paragraph2 = new Paragraph();
      paragraph2.add(image);
      document.add(image);
      // The adapter's own header is written only after the image, and only when both the adapter
      // and the table data are given.
      if (rt != null && tabl != null)
        rt.setEntete(document, "", tabl);
    }
  }

  /**
   * addImagePDF
   *
   * @param fm LocalFindModule
   * @param rt ReportableAdapter
   * @param document Document
   * @param chemin_image String
   * @param width int
   */
  public static void addImagePDF(LocalFindModule fm
                                 , ReportableAdapter rt
                                 , Document document
                                 , String chemin_image
                                 , int width) throws Exception
  {
    if (!fm.estVide(chemin_image)) {
      Image image3 = Image.getInstance(chemin_image);
      Table image = new Table(1);
      image.setBorderWidth(0);
      image.setBorder(0);
      // The caller's width is a percentage of the available width, as in setEntetePDF.
      image.setWidth(width);
      image.setPadding(0);
      image.setSpacing(0);
      Cell img = new Cell();
      img.add(image3);
      EnteteImage.invisible(img);
      image.addCell(img);
      Paragraph paragraph2 = new Paragraph();
      paragraph2.add(image);
      document.add(image);
    }

  }

}
