/*
 * Sends files to a printer by several routes. imprimer is the main entry point: on first use it
 * builds an IPrinter through getPrinter, caches it in a static field shared by all callers, and
 * hands every print to it. getPrinter takes the implementation class from its argument, else from
 * the application parameter mdal.printerclass.default, else it uses megasoft.util.PdfBoxPrinter.
 * The other static methods print directly through javax.print, PDFBox or the desktop print action.
 */
package evteno.reports;

import java.awt.Desktop;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.IPrinter;

import org.apache.pdfbox.pdmodel.PDDocument;

public class Imprimante {

    /**
     * Printer reused by imprimer, filled on first call or replaced by setDefaultPrinter.
     */
    private static IPrinter defaultPrinter;

    public static void main(String arg[]) throws Exception {
        evteno.MainClass.getFindModule();
       imprimer("listeclients.pdf");
   }

    /**
     * Reads all of listeclients.pdf into a byte array sized from the file length and sends it raw
     * as PDF to the first print service found; with both criteria null the lookup is unfiltered.
     */
    static void printDirectPdf() throws Exception {
        DocFlavor flavor = DocFlavor.BYTE_ARRAY.PDF;
        String fn = "listeclients.pdf";
        File f = new File(fn);
        long l = f.length();
        byte[] bytes = new byte[(int) l];
        try (FileInputStream fis = new FileInputStream(fn)) {
            fis.read(bytes);
        }
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        if (services.length > 0) {
            DocPrintJob printJob = services[0].createPrintJob();
            Doc document = new SimpleDoc(bytes, flavor, null);
            printJob.print(document, null);
        } else {
            System.out.println("No PDF printer available.");
        }
    }

    /**
     * A null argument means listeclients.pdf. The job is named after the file and goes to the
     * system default service when one exists, else PrinterJob keeps its own; the document is
     * closed in finally even when printing fails.
     */
    static void printWithPdfBox(String arg) throws Exception {
        DocFlavor flavor = DocFlavor.BYTE_ARRAY.PDF;
        String fn = "listeclients.pdf";
        if (arg != null) {
            fn = arg;
        }
        PDDocument pdd = PDDocument.load(fn);
        try {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setJobName(new File(fn).getName());
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        if (service != null) {
            printJob.setPrintService(service);
        }
        pdd.silentPrint(printJob);
        } finally {
            pdd.close();
        }
    }

    public static IPrinter getDefaultPrinter() throws Exception {
        return getPrinter(null, null, null);
    }

  
    public static void setDefaultPrinter(IPrinter defaultprinter) {
        defaultPrinter = defaultprinter;

    }

   
      /**
       * A null module becomes the default find module, a null class name is read from its
       * parameters, and an empty one falls back to PdfBoxPrinter. The class is created
       * reflectively, so it needs a public no-argument constructor, and init runs only when params
       * is given.
       */
      public static IPrinter getPrinter(String printerClass, Map params,
            LocalFindModule lfm) throws Exception {
        if (lfm == null) {
            lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
      
        if (printerClass == null) {
            printerClass = lfm.getAppliParameters().getParameter("mdal.printerclass.default");
        }
       
        if (lfm.estVide(printerClass)) {
            printerClass = "megasoft.util.PdfBoxPrinter";
        }
        IPrinter imprimante = (IPrinter) Class.forName(printerClass).newInstance();
        if (params != null) {
            imprimante.init(params);
        }
        return imprimante;
    }
   
     /**
      * A name ending in .pdf, in any case, is tried with PDFBox first; if that throws, the trace
      * is printed and the desktop print action is tried. Other files go straight to the desktop
      * action, and nothing happens where it is unsupported.
      */
     public static void lastImprimer(String name) {
         if (name.toLowerCase().endsWith(".pdf")) {
             try {
                 printWithPdfBox(name);
                 return;
             } catch (Exception ex) {
                 ex.printStackTrace();
             }
         }
         if (Desktop.isDesktopSupported()
                 && Desktop.getDesktop().isSupported(Desktop.Action.PRINT)) {
             try {
                 Desktop desktop = Desktop.getDesktop();
                 desktop.print(new File(name));
             } catch (IOException ex) {
                 ex.printStackTrace();
             }
         }
     }

     /**
      * The first call builds the printer through getDefaultPrinter, with no parameters and the
      * default find module; exceptions from it or from print reach the caller.
      */
     public static void imprimer(String name) throws Exception {
        if(defaultPrinter ==null ){
             defaultPrinter = getDefaultPrinter();      
         }
        defaultPrinter.print(name);
    }

    /**
     * Prints listeclients.pdf, format auto-detected, to a service that supports it, then opens a
     * dialog at 200,200 over the same services and prints again if one is picked. Streams close in
     * finally; I/O errors go to standard error.
     */
    public static void printFile() {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        PrintService[] pservices = PrintServiceLookup.lookupPrintServices(flavor, aset);

        if (pservices.length > 0) {
            System.out.println("selected printer " + pservices[0].getName());
            PrintService psu = pservices[0];

            // This replaces the first service found with the system default, when one is set.
            PrintService defaultPsu = PrintServiceLookup.lookupDefaultPrintService();
            if (defaultPsu != null) {
                psu = defaultPsu;
            }
            DocPrintJob pj = psu.createPrintJob();

            try {
                FileInputStream fis = new FileInputStream("listeclients.pdf");
                Doc doc = new SimpleDoc(fis, flavor, null);
                try {
                    pj.print(doc, aset);
                } finally {
                    fis.close();
                }
                PrintRequestAttributeSet attSet = new HashPrintRequestAttributeSet();
                DocFlavor flav = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
                PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
                PrintService service = ServiceUI.printDialog(null, 200, 200, pservices, defaultService, flav, attSet);
                if (service != null) {
                    DocPrintJob job = service.createPrintJob();
                    DocAttributeSet das = new HashDocAttributeSet();
                    fis = new FileInputStream("listeclients.pdf");
                    doc = new SimpleDoc(
                            fis,
                            flavor,
                            das);
                    try {
                        job.print(doc, attSet);
                    } finally {
                        fis.close();
                    }
                }
            } catch (IOException ie) {
                System.err.println(ie);
            } catch (PrintException e) {
                e.printStackTrace();
            }

        }
    }
}
