// Stand-in for megasoft.util.pdf.PdfGridT (sizes the columns of a PDF table to the page from the widths of their texts): own code.
package megasoft.util.pdf;

import megasoft.search.LocalFindModule;

/**
 * The sizing (shrinkToFit, setWidths, valeurs) and the master tables are those of the project's
 * evteno.reports.PdfGridT.
 */
public class PdfGridT extends evteno.reports.PdfGridT {
  public PdfGridT() {
  }

  public PdfGridT(LocalFindModule lfm) {
    super(lfm);
  }
}
