// Stand-in for megasoft.web.ViewServletListener (shows the rows of a category as a grid): own code.
package megasoft.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;

/**
 * Parameter "categorie": the category's code. All its rows are read again, shown by their visible
 * columns, each row opening its edit page (action 8); a link opens the form of a new row.
 */
public class ViewServletListener extends ServletAdapter {
  public ViewServletListener(LocalFindModule lfm) {
    super(lfm);
  }

  public void doPost(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    lier(request);
    try {
      final String categorie = request.getParameter("categorie");
      LogicalTerm lt = new LogicalTerm();
      lt.setCodeCategorie(Integer.parseInt(categorie));
      final DataSet ds = lfm.getResultDataSet(lt, true);
      if (!ds.isOpen())
        ds.open();
      List<String> noms = new ArrayList<String>(), titres = new ArrayList<String>();
      titres.add("");
      for (Column c : ds.getColumns())
        if (!c.isHidden()) {
          noms.add(c.getColumnName());
          titres.add(c.getCaption());
        }
      HtmlGrid hg = HtmlGrid.getDetailHeader(titres.toArray(new String[0]), false);
      GridModel gm = HtmlGrid.getDetailModel(ds, noms.toArray(new String[0]), null);
      HtmlRow modele = (HtmlRow) gm.content.elementAt(0);
      modele.content.insertElementAt(HtmlCell.getCell(new HtmlObject() {
        public void getCode(StringBuffer bf) {
          bf.append("<A HREF=\"").append(escape(HtmlTarget.getTarget("8", "categorie=" + categorie + "&ligne=" + ds.getRow())))
            .append("\">").append(ds.getRow() + 1).append("</A>");
        }
      }), 0);
      hg.add(gm);
      HtmlPage hp = HtmlPage.getHtmlPage(categorie);
      hp.addBodyPart("<A HREF=\"" + HtmlObject.escape(HtmlTarget.getTarget("menu", null)) + "\">Menu</A> | <A HREF=\""
                     + HtmlObject.escape(HtmlTarget.getTarget("8", "categorie=" + categorie)) + "\">Nouveau</A><P>");
      hp.addBodyPart(hg);
      sendPage(hp, response);
    }
    catch (Exception exp) {
      sendError(exp, response);
    }
  }
}
