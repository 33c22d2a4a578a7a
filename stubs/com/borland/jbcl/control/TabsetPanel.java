// Stand-in for Borland JBCL com.borland.jbcl.control.TabsetPanel (a panel under a row of tabs): own code.
package com.borland.jbcl.control;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * A panel with a row of tabs (setLabels) along its top, one of them selected (setSelectedIndex);
 * what is added in its centre shows under the tabs.
 */
public class TabsetPanel extends BevelPanel {
  JTabbedPane onglets = new JTabbedPane();

  public TabsetPanel() {
    setLayout(new BorderLayout());
    add(onglets, BorderLayout.NORTH);
  }

  public void setLabels(String[] labels) {
    onglets.removeAll();
    for (String l : labels) {
      onglets.addTab(l, null);
    }
  }

  public void setSelectedIndex(int index) {
    onglets.setSelectedIndex(index);
  }
}
