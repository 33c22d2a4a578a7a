// Stand-in for megasoft.web.UpdateServletListener (saves the posted form of one row of a category): own code.
package megasoft.web;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.search.LocalFindModule;

/**
 * Parameters "categorie" and "ligne" (the row, from 0; empty for a new row) and one parameter
 * per column, read by the column's formatter. The category's HtmlAddAfficheur reads the form
 * when one is registered. The row is posted and the dataset's changes saved; on a failure the row's
 * changes are given up.
 */
public class UpdateServletListener extends ServletAdapter {
  Hashtable afficheurs = new Hashtable();

  public UpdateServletListener(LocalFindModule lfm) {
    super(lfm);
  }

  public void putListener(String codeCategorie, HtmlAddAfficheur afficheur) {
    afficheurs.put(codeCategorie, afficheur);
  }

  public void doPost(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    lier(request);
    DataSet ds = null;
    try {
      request.setCharacterEncoding("UTF-8");
      String categorie = request.getParameter("categorie");
      String ligne = request.getParameter("ligne");
      ds = lfm.getDataSet(Integer.parseInt(categorie));
      if (!ds.isOpen())
        ds.open();
      if (ligne == null || ligne.length() == 0)
        ds.insertRow(false);
      else if (!ds.goToRow(Integer.parseInt(ligne)))
        throw new Exception("Ligne introuvable : " + ligne);
      HtmlAddAfficheur afficheur = (HtmlAddAfficheur) afficheurs.get(categorie);
      if (afficheur != null)
        afficheur.update(ds, request);
      else
        for (Column c : ds.getColumns()) {
          String texte = request.getParameter(c.getColumnName());
          if (texte == null || c.isReadOnly())
            continue;
          Variant v = new Variant(c.getDataType());
          if (texte.length() == 0)
            v.setAssignedNull();
          else
            c.getFormatter().parse(texte, v);
          ds.setVariant(c.getColumnName(), v);
        }
      ds.post();
      lfm.saveChanges(ds);
      HtmlPage hp = HtmlPage.getHtmlPage(categorie);
      hp.addBodyPart(Text.getText(HtmlObject.T3, "Enregistr\u00e9"));
      hp.addBodyPart("<A HREF=\"" + HtmlObject.escape(HtmlTarget.getTarget("16", "categorie=" + categorie)) + "\">Retour</A>");
      sendPage(hp, response);
    }
    catch (Exception exp) {
      if (ds != null)
        ds.cancel();
      sendError(exp, response);
    }
  }
}
