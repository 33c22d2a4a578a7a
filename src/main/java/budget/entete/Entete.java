package budget.entete;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.talvalix.util.MdalUtils;

import java.io.BufferedReader;
import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;

/**
 * Builds state headers as HTML fragments or PDF content. Image and model paths get the
 * mdal.reportsmodels_baseurl prefix when that parameter is set.
 */
public class Entete {
    static String sep=System.getProperty("file.separator");

    public Entete(LocalFindModule fm) {
        lfm=fm;
    }
    LocalFindModule lfm;

    public String getTeteHtmlAsScript(){
        String srcscpt= EnteteImage.getImageUrl(lfm,"script1.js");
        // The loaded script1.js must define entete(), since the second tag calls it right away.
        return "<script type=\"text/javascript\" SRC=\""+srcscpt+"\""+ " > </script> <script type=\"text/javascript\"> entete(); </script>";
    }

    /**
     * retourne le texte html de l'entete d'un etat
     * @return String
     */
    public String getTeteHtml() {
        String imbase = EnteteImage.getImageUrl(lfm, "./images/enteteEtats.jpg");

        return "<img src='"+imbase+"'>";
    }

    public String getTeteHtmlNexus() {
        String imbase = EnteteImage.getImageUrl(lfm, "./images/NEXUS.jpg");

        return "<img src='"+imbase+"'>";
    }

    /**
     * Permet de recuperer l'entete pour les rapports specifiques.
     * @return l'entete pour les rapports dans un format "fragment d'html".
     * @throws Exception
     */

    public String getTeteHtmlReport() throws Exception {
        // The base is joined by plain concatenation, so it must end with a separator. Base "B/"
        // gives "B/./images/enteteEtats.jpg".
        String reportbase = lfm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
        String imgfile = "./images/enteteEtats.jpg";
        if (!lfm.estVide(reportbase))
            imgfile = reportbase+imgfile;
        String entetefile = "./modelesetats/entete.html";
        if (!lfm.estVide(reportbase))
            entetefile = reportbase+entetefile;
        BufferedReader bfr = MdalUtils.getReader(entetefile);
        String line = "";
        String entete = "";
        try {
            while ((line = bfr.readLine()) != null) {
                // Lines are joined without line breaks, and every |imagefile| marker gets the quoted
                // image path.
                entete += line;
            }
        } finally {
            bfr.close();
        }
        entete = entete.replace("|imagefile|","'"+imgfile+"'");

        return entete;
    }

    /**
     * retourne l'url de l'image d'entete pour les etats pdf
     *
     * @return String
     */
    public static String getTetePdf() {
        // Static, so it takes the global find module from FindModuleProvider, not the instance's
        // lfm.
        return EnteteImage.getImageUrl((LocalFindModule) FindModuleProvider.getFindModule(), "images/enteteEtats.jpg");
    }

    /**
     * getEnteteAsPdfImage
     *
     * @return Image
     */
    static public Image getEnteteAsPdfImage() throws Exception {
        return Image.getInstance(getTetePdf());
    }

    /**
     * Permet inserer les entetes dans les etats
     * @param docu Document a modifier
     * @param titre Titre de l'etat
     * @param params parametres de l'entete (image, texte, police)
     */
    public void setEntete(Document docu, String titre,Map params) throws Exception {
        if (!docu.isOpen())
            docu.open();
        String imgEntete = (String)params.get("mdal.use.header.image");
        // Any value that lfm.estVide does not treat as empty turns the image on; the value itself
        // is not used.
        if (!lfm.estVide(imgEntete))
            docu.add(getEnteteAsPdfImage());
        String textEntete = (String)params.get("mdal.use.header.text");
        if (!lfm.estVide(textEntete)){
            FontProvider fp = (FontProvider)params.get("mdal.reportheader.fontprovider");
            if (fp==null)
                fp=new DefaultFontProvider(true);
            Chunk chunk = new Chunk(textEntete,fp.getFont(null, null));
            docu.add(chunk);
            docu.add(Chunk.NEWLINE);
        }
    }
}
