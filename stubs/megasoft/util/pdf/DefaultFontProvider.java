// Stand-in for megasoft.util.pdf.DefaultFontProvider: a library missing from this repository (shell, members to come).
package megasoft.util.pdf;

public class DefaultFontProvider {
}
