// Stand-in for patrimoine.activites.TacheFrame (the entry form of the tasks, category 911, here its web form): own code.
package patrimoine.activites;

import javax.servlet.http.HttpServletRequest;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.web.HtmlAddAfficheur;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

public class TacheFrame {
    static final String[] CHAMPS = {"libelle", "code_responsable", "zoom_code_912_Categorie", "date_debut", "date_fin",
        "duree", "memo_description"};

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Le formulaire d'une tache : ses champs dans l'ordre de la saisie ; une duree laissee vide est
     * le nombre de jours du debut a la fin (inclus).
     */
    public static HtmlAddAfficheur getHtmlAddAfficheur(LocalFindModule lfm) {
        return new HtmlAddAfficheur() {
            public HtmlElement getForm(DataSet ds) throws Exception {
                boolean nouvelle = ds.getRowCount() == 0 || ds.isEditingNewRow();
                StringBuffer bf = new StringBuffer("<TABLE>");
                for (String nom : CHAMPS) {
                    if (!ds.hasColumn(nom))
                        continue;
                    Column c = ds.getColumn(nom);
                    bf.append("<TR><TD>").append(escape(c.getCaption())).append("</TD><TD>");
                    String valeur = nouvelle ? "" : escape(new HtmlColumn(ds, c).getValue());
                    if (nom.startsWith("memo"))
                        bf.append("<TEXTAREA NAME=\"").append(nom).append("\" ROWS=\"4\" COLS=\"40\">").append(valeur)
                            .append("</TEXTAREA>");
                    else
                        bf.append("<INPUT NAME=\"").append(nom).append("\" VALUE=\"").append(valeur).append("\">");
                    bf.append("</TD></TR>");
                }
                return new HtmlElement(bf.append("</TABLE>").toString());
            }

            public void update(DataSet ds, HttpServletRequest request) throws Exception {
                for (String nom : CHAMPS) {
                    String texte = request.getParameter(nom);
                    if (texte == null || !ds.hasColumn(nom))
                        continue;
                    Column c = ds.getColumn(nom);
                    Variant v = new Variant(c.getDataType());
                    if (texte.trim().length() == 0)
                        v.setAssignedNull();
                    else
                        c.getFormatter().parse(texte.trim(), v);
                    ds.setVariant(nom, v);
                }
                String debut = ds.getString("date_debut"), fin = ds.getString("date_fin");
                if (LocalFindModule.estVide(request.getParameter("duree")) && !LocalFindModule.estVide(debut)
                    && !LocalFindModule.estVide(fin))
                    ds.setDouble("duree", AwtUtils.getDayDifference(AwtUtils.getCalendar(fin), AwtUtils.getCalendar(debut), true));
            }
        };
    }
}
