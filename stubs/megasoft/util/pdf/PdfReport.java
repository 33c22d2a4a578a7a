// Stand-in for megasoft.util.pdf.PdfReport: a library missing from this repository (shell, members to come).
package megasoft.util.pdf;

public class PdfReport {
}
