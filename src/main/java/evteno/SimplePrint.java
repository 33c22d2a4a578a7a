/*
 * Prints one page of three fixed text lines through the Java print API. It prints either from
 * main, which then exits, or from imprimer, which returns after printing.
 */
package evteno;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import megasoft.util.dbu;


public class SimplePrint implements Printable {
  SimplePrint() { }

  private static Font gras = new java.awt.Font("Helvetica", java.awt.Font.BOLD, 24);
  private static Font normal = new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 10);

 /**
  * Prints with no dialog, then exits the JVM, with status 1 on a print error.
  */
 public static void main(String[] args) {

    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(new SimplePrint());
      try {
        job.print();
      }
      catch(Exception e) {
        e.printStackTrace();
        System.exit(1);
      }
    System.exit(0);
  }
  /**
   * Prints like main with no dialog, but a print error is only printed and the program keeps
   * running.
   */
  public void imprimer()
  {
    dbu.print("Imprimer ");
   PrinterJob job = PrinterJob.getPrinterJob();
   job.setPrintable(new SimplePrint());
      try
      {
        job.print();
      }
      catch(Exception e){e.printStackTrace();}
  }
  public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
    // Only page index 0 exists, so the print job stops after one page.
    if (pageIndex >= 1)return Printable.NO_SUCH_PAGE;
    String depot=FactureDataSet.getParameterValue("nom_depot");
    if(depot==null)depot="D";
    String ad=FactureDataSet.getParameterValue("adresse");
    // Lines start at y=100 and move down 20 each time: 100, 120, 140.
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
