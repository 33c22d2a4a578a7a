// Stand-in for megasoft.util.pdf.PdfReport (fills the form fields of a PDF model with a dataset's current row): own code.
package megasoft.util.pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.web.HtmlColumn;

/**
 * Each form field of the model named like a column of the dataset (case ignored) gets the
 * column's formatted value; the form is flattened. The report is written in the reports folder
 * (Reporter.getReportsDir()), named after the model and the time.
 */
public class PdfReport {
  String reportFileName;

  public PdfReport(LocalFindModule lfm, String modelFileName, DataSet ds) throws Exception {
    File dir = new File(Reporter.getReportsDir());
    dir.mkdirs();
    String nom = new File(modelFileName).getName();
    if (nom.toLowerCase().endsWith(".pdf"))
      nom = nom.substring(0, nom.length() - 4);
    reportFileName = new File(dir, nom + System.currentTimeMillis() + ".pdf").getPath();
    PdfReader reader = new PdfReader(modelFileName);
    PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(reportFileName));
    try {
      AcroFields form = stamper.getAcroFields();
      for (Iterator it = form.getFields().keySet().iterator(); it.hasNext();) {
        String champ = (String) it.next();
        Column col = getColumn(ds, champ);
        if (col != null)
          form.setField(champ, new HtmlColumn(ds, col).getValue());
      }
      stamper.setFormFlattening(true);
    }
    finally {
      stamper.close();
    }
  }

  static Column getColumn(DataSet ds, String champ) {
    String nom = champ.substring(champ.lastIndexOf('.') + 1);
    int i = nom.indexOf('[');
    if (i > 0)
      nom = nom.substring(0, i);
    for (Column c : ds.getColumns())
      if (c.getColumnName().equalsIgnoreCase(nom))
        return c;
    return null;
  }

  public String getReportFileName() {
    return reportFileName;
  }

  /** Puts the image at (x, y) points of the current page, turned by rotation degrees. */
  public static void addPdfImage(Document document, PdfWriter writer, Image image, int x, int y, int rotation) throws Exception {
    image.setAbsolutePosition(x, y);
    if (rotation != 0)
      image.setRotationDegrees(rotation);
    PdfContentByte cb = writer.getDirectContent();
    cb.addImage(image);
  }
}
