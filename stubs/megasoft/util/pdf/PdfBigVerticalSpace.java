// Stand-in for megasoft.util.pdf.PdfBigVerticalSpace (blank lines in a PDF report): own code.
package megasoft.util.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Paragraph;

/**
 * nbLignes empty lines, each hauteur points high (12 unless given).
 */
public class PdfBigVerticalSpace extends Paragraph {
  public PdfBigVerticalSpace(int nbLignes) {
    this(nbLignes, 12);
  }

  public PdfBigVerticalSpace(int nbLignes, int hauteur) {
    super(hauteur);
    for (int i = 0; i < nbLignes; i++)
      add(Chunk.NEWLINE);
  }
}
