/*
 * Shows a window with a label and a drawing canvas, and prints that canvas as a one-page ticket.
 * print hands the canvas to a PrinterJob as its Printable; the job calls Migure.print, which draws
 * three text lines on page 0. main builds the frame, packs it and prints it without making it
 * visible.
 */
package evteno;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class Ticket extends Frame{
	BorderLayout borderLayout1 = new BorderLayout();
 Label label1 = new Label();
 public Ticket()
 {
 	try
 	{
 		jbInit();
 	}
 	catch(Exception ex)
 	{
 		ex.printStackTrace();
 	}
 }
 Canvas c=new Migure();
 void jbInit() throws Exception {
    label1.setText("label1");
    this.setLayout(borderLayout1);
    this.add(label1,BorderLayout.NORTH);

    this.add(c,BorderLayout.CENTER);
		}


 public void print()
 {
 	PrinterJob printJob=PrinterJob.getPrinterJob ();
 	// The cast holds because Migure implements Printable.
 	printJob.setPrintable((Printable )c);
 	 	// printDialog returns false when the user cancels, and then nothing is printed.
 	 	if(printJob.printDialog())
 	 	{
 	 	try{printJob.print ();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }

 	 	}

 }


class Migure extends Canvas implements Printable
{
	public void printe(Graphics g)
	{
		// Lines are drawn at y 10, 30 and 50, 20 units apart.
		int y=10;
		int dec=20;
		g.drawString("Officine Exemple",0,y);
		y+=dec;
		g.drawString("BP 00 EXEMPLEVILLE",0,y);
		y+=dec;
		g.drawString("Decalage normal",0,y);
	}
	public int print(Graphics g, PageFormat pf,
							int pi) throws PrinterException
	{
		// le ticket tient sur une seule page
		if (pi > 0)
		{
			return Printable.NO_SUCH_PAGE;
		}
		printe(g);
		return Printable.PAGE_EXISTS;
	}

}

public static void main( String[] arg )
{
	Ticket ti =new Ticket();
	ti.pack();
	ti.print();
}

}
