// Stand-in for megasoft.web.EditServletListener (the form of one row of a category): own code.
package megasoft.web;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;

/**
 * Parameters "categorie" and "ligne" (the row, from 0; none: a new row). The form is the
 * category's HtmlAddAfficheur when one is registered, else one field per visible column; it is
 * posted to action 2.
 */
public class EditServletListener extends ServletAdapter {
  Hashtable afficheurs = new Hashtable();

  public EditServletListener(LocalFindModule lfm) {
    super(lfm);
  }

  public void putListener(String codeCategorie, HtmlAddAfficheur afficheur) {
    afficheurs.put(codeCategorie, afficheur);
  }

  public void doPost(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    lier(request);
    try {
      String categorie = request.getParameter("categorie");
      String ligne = request.getParameter("ligne");
      DataSet ds = lfm.getDataSet(Integer.parseInt(categorie));
      if (!ds.isOpen())
        ds.open();
      boolean nouvelle = ligne == null || ligne.length() == 0;
      if (!nouvelle && !ds.goToRow(Integer.parseInt(ligne)))
        throw new Exception("Ligne introuvable : " + ligne);
      HtmlPage hp = HtmlPage.getHtmlPage(categorie);
      StringBuffer bf = new StringBuffer("<FORM METHOD=\"POST\" ACTION=\"")
        .append(HtmlObject.escape(HtmlTarget.getTarget("2", null))).append("\">")
        .append("<INPUT TYPE=\"hidden\" NAME=\"categorie\" VALUE=\"").append(HtmlObject.escape(categorie)).append("\">")
        .append("<INPUT TYPE=\"hidden\" NAME=\"ligne\" VALUE=\"").append(nouvelle ? "" : HtmlObject.escape(ligne)).append("\">");
      HtmlAddAfficheur afficheur = (HtmlAddAfficheur) afficheurs.get(categorie);
      if (afficheur != null)
        afficheur.getForm(ds).getCode(bf);
      else {
        bf.append("<TABLE>");
        for (Column c : ds.getColumns())
          if (!c.isHidden())
            bf.append("<TR><TD>").append(HtmlObject.escape(c.getCaption())).append("</TD><TD><INPUT NAME=\"")
              .append(HtmlObject.escape(c.getColumnName())).append("\" VALUE=\"")
              .append(nouvelle ? "" : HtmlObject.escape(new HtmlColumn(ds, c).getValue())).append("\"></TD></TR>");
        bf.append("</TABLE>");
      }
      bf.append("<INPUT TYPE=\"submit\" VALUE=\"Enregistrer\"></FORM>");
      hp.addBodyPart(bf.toString());
      sendPage(hp, response);
    }
    catch (Exception exp) {
      sendError(exp, response);
    }
  }
}
