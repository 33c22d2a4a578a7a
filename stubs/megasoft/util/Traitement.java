// Stand-in for megasoft.util.Traitement (a process offered on the rows of a category): own code.
package megasoft.util;

import java.awt.event.ActionListener;

import com.borland.dx.dataset.DataSet;

public interface Traitement extends ActionListener {
  String getLibelle();

  String getDescription();

  void setDataSet(DataSet ds);

  DataSet getDataSet();
}
