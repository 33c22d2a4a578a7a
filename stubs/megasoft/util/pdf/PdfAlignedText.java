// Stand-in for megasoft.util.pdf.PdfAlignedText (a paragraph of a PDF report in a given style and alignment): own code.
package megasoft.util.pdf;

import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;

/**
 * Times-Roman 12 points. style: a Font style (BOLD, NORMAL...) or its name ("bold", "italic",
 * "bolditalic", "underline", "normal"); align: an Element alignment (ALIGN_LEFT 0, ALIGN_CENTER 1...).
 */
public class PdfAlignedText extends Paragraph {
  public static final int BOLD = Font.BOLD;

  public PdfAlignedText(String text, int style, int align) {
    super(text, FontFactory.getFont(FontFactory.TIMES_ROMAN, 12, style));
    setAlignment(align);
  }

  public PdfAlignedText(String text, String style, int align) {
    this(text, Font.getStyleValue(style), align);
  }
}
