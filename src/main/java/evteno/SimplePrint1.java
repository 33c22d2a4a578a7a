/*
 * Prints one page of three fixed text lines through the Java print API; main asks the user first,
 * while imprimer does not.
 */
package evteno;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;


public class SimplePrint1 implements Printable {
  SimplePrint1() { }
 public static void main(String[] args) {

    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(new SimplePrint1());
    // If the dialog is cancelled nothing prints and the program still exits with status 0; a print
    // error exits with 1.
    if (job.printDialog()) {
      try {
        job.print();
      }
      catch(Exception e) {
        e.printStackTrace();
        System.exit(1);
      }
    }
    System.exit(0);
  }
  /**
   * Static and with no dialog; errors are printed, not thrown.
   */
  public static void imprimer()
  {
    System.out.println("Imprimer ");
   PrinterJob job = PrinterJob.getPrinterJob();
      System.out.println("Imprimer ");
   job.setPrintable(new SimplePrint1());
      System.out.println("Imprimer ");
      try
      {
        job.print();
         System.out.println("Imprimer ");
      }
      catch(Exception e){e.printStackTrace();}
  }
  public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
    // Only page 0 exists; the lines are drawn at y 100, 120 and 140.
    if (pageIndex >= 1)return Printable.NO_SUCH_PAGE;
    int y=100;
    int dec=20;
    int x=100;
    g.drawString("Pharmacie pricipale",100,y);
    y=y+dec;
    g.drawString("BP 00 EXEMPLEVILLE",100,y);
    y=y+dec;
    g.drawString("Decalage normal",100,y);
    return Printable.PAGE_EXISTS;
  }


}
