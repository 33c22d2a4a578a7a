// Stand-in for megasoft.util.pdf.FontProvider: a library missing from this repository (shell, members to come).
package megasoft.util.pdf;

public class FontProvider {
}
