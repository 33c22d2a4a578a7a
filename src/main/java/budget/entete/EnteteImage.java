package budget.entete;

import megasoft.search.LocalFindModule;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlImage;
import megasoft.web.HtmlRow;

public class EnteteImage {
    public EnteteImage() {
    }

    /**
     * Retourne l'url d'une image en prenant la base tiree du parametre
     * <mdal.reportsmodels_baseurl/>
     * @param lfm LocalFindModule
     * @param imgfile String
     * @return String l'url resultante
     */
    public static String getImageUrl(LocalFindModule lfm, String imgfile) {
        // No separator is added between base and file, so base "B/" with "x.jpg" gives "B/x.jpg".
        // An empty or unset base returns imgfile unchanged.
        String imgbase = lfm.getAppliParameters().getParameter("mdal.reportsmodels_baseurl");
        if (!lfm.estVide(imgbase))
            imgfile = imgbase+imgfile;
        return  imgfile;
    }

    /**
     * retourne une grille contenant le logo d'entete
     * @return HtmlGrid defini au dessus
     */
    public static HtmlGrid getEntete() {
        HtmlGrid hg = HtmlGrid.getGrid();
        hg.set("BORDER", "0");
        HtmlRow hr = HtmlRow.getRow();
        HtmlCell hc = HtmlCell.getCell();
        hc.set("ALIGN", "left");
        String sep=System.getProperty("file.separator");
        // This logo path is fixed on a local drive and ignores the base URL parameter. Only the
        // separator follows the platform.
        HtmlImage hi = HtmlImage.getHtmlImage("D:" + sep + "MegaSoft" + sep +
                                              "Nexus" + sep + "nexus" + sep +
                                              "images" + sep + "logoDGD.jpg");
        hc.add(hi);
        hr.add(hc);
        hg.add(hr);
        return hg;

    }
}
