// Stand-in for the machine's printer: a javax.print service, registered for the program's print jobs, that keeps the lines drawn on its pages.
package evteno;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;
import javax.swing.DebugGraphics;

/** The printer of the tests: PrinterJob.getPrinterJob() prints on it, each page's strings go to lignes. */
public class Imprimante implements PrintService {

    /**
     * The single instance, registered with PrintServiceLookup in the static initialiser. The class
     * must therefore be initialised before the code under test looks up print services.
     */
    static final Imprimante IMPRIMANTE = new Imprimante();
    static {
        PrintServiceLookup.registerService(IMPRIMANTE);
    }

    /** The strings drawn, page after page. */
    final List<String> lignes = new ArrayList<String>();

    public String getName() { return "ticket"; }

    /**
     * Each job ignores listeners, reports no attributes and prints synchronously in the caller's
     * thread.
     */
    public DocPrintJob createPrintJob() {
        return new DocPrintJob() {
            public PrintService getPrintService() { return Imprimante.this; }
            public javax.print.attribute.PrintJobAttributeSet getAttributes() { return null; }
            public void addPrintJobListener(PrintJobListener l) {}
            public void removePrintJobListener(PrintJobListener l) {}
            public void addPrintJobAttributeListener(PrintJobAttributeListener l, javax.print.attribute.PrintJobAttributeSet a) {}
            public void removePrintJobAttributeListener(PrintJobAttributeListener l) {}

            /** Draws each page of the document until its printable says there is none. */
            public void print(Doc doc, PrintRequestAttributeSet attributs) throws PrintException {
                try {
                    // The print data is taken as a Pageable; each page index gives its own
                    // Printable and PageFormat.
                    Pageable p = (Pageable) doc.getPrintData();
                    // Pages are drawn onto a 600 x 900 RGB image. Only drawString with int
                    // coordinates is overridden, so strings drawn through the other overloads are
                    // not recorded, and each recorded string is still drawn.
                    Graphics g = new DebugGraphics(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB).getGraphics()) {
                        public void drawString(String s, int x, int y) {
                            lignes.add(s);
                            super.drawString(s, x, y);
                        }
                    };
                    // One Graphics serves every page, so lignes receives the strings of all pages
                    // in order. The loop stops at the first index whose print does not return
                    // PAGE_EXISTS.
                    for (int i = 0; p.getPrintable(i).print(g, p.getPageFormat(i), i) == Printable.PAGE_EXISTS; i++);
                } catch (Exception e) {
                    // Any failure while drawing reaches the caller as a PrintException.
                    throw new PrintException(e);
                }
            }
        };
    }

    /**
     * Both service-formatted flavours are advertised, so jobs built from a Pageable or a Printable
     * are offered to this service.
     */
    public DocFlavor[] getSupportedDocFlavors() {
        return new DocFlavor[]{DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
    }

    public boolean isDocFlavorSupported(DocFlavor f) {
        return f.equals(DocFlavor.SERVICE_FORMATTED.PAGEABLE) || f.equals(DocFlavor.SERVICE_FORMATTED.PRINTABLE);
    }

    /**
     * No attribute is supported or reported: queries get an empty set, null or false.
     */
    public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> c) { return null; }
    public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
    public boolean isAttributeCategorySupported(Class<? extends Attribute> c) { return false; }
    public Object getDefaultAttributeValue(Class<? extends Attribute> c) { return null; }
    public Object getSupportedAttributeValues(Class<? extends Attribute> c, DocFlavor f, AttributeSet a) { return null; }
    public boolean isAttributeValueSupported(Attribute a, DocFlavor f, AttributeSet s) { return false; }
    public AttributeSet getUnsupportedAttributes(DocFlavor f, AttributeSet a) { return null; }
    public ServiceUIFactory getServiceUIFactory() { return null; }
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener l) {}
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener l) {}
}
