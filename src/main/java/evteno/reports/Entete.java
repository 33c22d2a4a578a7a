/*
 * Produces report headers from the application's configured base URL. For HTML it gives a script
 * tag or an image tag. For PDF it adds an optional logo image and optional text to an iText
 * Document. Every URL is resolved through EnteteImage.getImageUrl.
 */
package evteno.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Image;

import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;

public class Entete {
  static String sep = System.getProperty("file.separator");
  LocalFindModule lfm;

  public Entete(LocalFindModule fm) {
    this.lfm = fm;
  }

  public String getTeteHtmlAsScript() {
   // Loads script1.js, then calls entete() inline, so the loaded script must define that function.
   String srcscpt = EnteteImage.getImageUrl(lfm, "script1.js");
   return "<script type=\"text/javascript\" SRC=\"" + srcscpt + "\"" +
         " > </script> <script type=\"text/javascript\"> entete(); </script>";
   }

   public String getTeteHtml() {
     String imbase = EnteteImage.getImageUrl(lfm, "images/logo2.jpg");
     return "<img src='" + imbase + "'>";
   }


   /**
    * Static, so it resolves through the global find module from FindModuleProvider instead of lfm.
    */
   public static String getTetePdf() {
     return EnteteImage.getImageUrl( (LocalFindModule)FindModuleProvider.getFindModule(),
                                             "images/logo2.jpg");
   }

   public static Image getEnteteAsPdfImage() throws Exception {
     return Image.getInstance(getTetePdf());
   }

   /**
    * Opens the document first because content is added to it next. The image and the text are each
    * added only when their map entry is not empty per lfm.estVide. The text uses the supplied
    * FontProvider or a new DefaultFontProvider, and is followed by a newline.
    */
   public void setEntete(Document docu, String titre, Map params) throws Exception {
     if (!docu.isOpen())
       docu.open();

     String imgEntete = (String) params.get("mdal.use.header.image");
     if (!lfm.estVide(imgEntete)) {
       docu.add(getEnteteAsPdfImage());
     }

     String textEntete = (String) params.get("mdal.use.header.text");
     if (!lfm.estVide(textEntete)) {
       FontProvider fp = (FontProvider) params.get("mdal.reportheader.fontprovider");
       if (fp == null) {
         fp = new DefaultFontProvider(true);
       }

       Chunk chunk = new Chunk(textEntete, fp.getFont(null, null));

       docu.add(chunk);
       docu.add(Chunk.NEWLINE);
     }
   }

}
