// Stand-in for megasoft.util.PdfBoxPrinter (the default printer of the reports: sends a PDF file to a printer with PDFBox): own code.
package megasoft.util;

import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Map;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Imprime sans dialogue sur l'imprimante nommee (reglage "imprimante" de init), a defaut celle du
 * poste ; sans imprimante, le fichier n'est pas imprime (il reste montre a l'ecran).
 */
public class PdfBoxPrinter implements IPrinter {
  String imprimante;

  public void init(Map params) {
    Object o = params == null ? null : params.get("imprimante");
    imprimante = o == null ? null : o.toString();
  }

  PrintService service() {
    if (imprimante != null)
      for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null))
        if (s.getName().equalsIgnoreCase(imprimante)) return s;
    return PrintServiceLookup.lookupDefaultPrintService();
  }

  public void print(String fichier) throws Exception {
    PrintService s = service();
    if (s == null) {
      dbu.print("aucune imprimante : " + fichier + " n'est pas imprime");
      return;
    }
    PDDocument pdd = PDDocument.load(new File(fichier));
    try {
      PrinterJob job = PrinterJob.getPrinterJob();
      job.setJobName(new File(fichier).getName());
      job.setPrintService(s);
      pdd.silentPrint(job);
    } finally {
      pdd.close();
    }
  }
}
