// Stand-in for megasoft.util.ui.DetailButtonBar (a row of buttons, one per detail dataset of a master): own code.
package megasoft.util.ui;

import java.awt.FlowLayout;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;

public class DetailButtonBar extends BevelPanel {
  public DetailButtonBar() {
    setLayout(new FlowLayout(FlowLayout.LEFT));
  }

  public DetailButtonBar(DataSet master) {
    this();
    setDataSet(master);
  }

  /** One DetailButton per detail of the master (hidden when it has none). */
  public void setDataSet(DataSet master) {
    removeAll();
    if (master != null)
      for (DataSet d : master.getDetails())
        add(new DetailButton(d));
    setVisible(getComponentCount() > 0);
    revalidate();
  }
}
