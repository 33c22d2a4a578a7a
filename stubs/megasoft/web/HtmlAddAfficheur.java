// Stand-in for megasoft.web.HtmlAddAfficheur (the web form of a category: writes the form of a row, reads it back): own code.
package megasoft.web;

import com.borland.dx.dataset.DataSet;

import javax.servlet.http.HttpServletRequest;

/**
 * Registered for a category code on the edit and update listeners: the edit listener shows
 * getForm of the current row, the update listener hands the posted form to update.
 */
public interface HtmlAddAfficheur {
  HtmlElement getForm(DataSet ds) throws Exception;

  void update(DataSet ds, HttpServletRequest request) throws Exception;
}
