// Stand-in for megasoft.util.ui.PrintListener (prints the window of the button it listens to): own code.
package megasoft.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Asks for a printer, then prints the window scaled to the page.
 */
public class PrintListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    final Window w = SwingUtilities.getWindowAncestor((Component) e.getSource());
    if (w == null)
      return;
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setJobName(w.getName());
    job.setPrintable(new Printable() {
      public int print(Graphics g, PageFormat pf, int page) {
        if (page > 0)
          return NO_SUCH_PAGE;
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        double echelle = Math.min(1, Math.min(pf.getImageableWidth() / w.getWidth(), pf.getImageableHeight() / w.getHeight()));
        g2.scale(echelle, echelle);
        w.printAll(g2);
        return PAGE_EXISTS;
      }
    });
    try {
      if (job.printDialog())
        job.print();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      JOptionPane.showMessageDialog(w, exp.getMessage(), "Impression", JOptionPane.ERROR_MESSAGE);
    }
  }
}
