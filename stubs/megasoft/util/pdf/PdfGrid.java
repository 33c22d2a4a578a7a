// Stand-in for megasoft.util.pdf.PdfGrid: a library missing from this repository (shell, members to come).
package megasoft.util.pdf;

public class PdfGrid {
}
