// Stand-in for Borland JBCL com.borland.jbcl.layout.XYLayout (absolute positions and sizes): own code.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at the XYConstraints it was added with (a component added without
 * constraints goes to 0,0 at its preferred size). The container's preferred size encloses them all.
 */
public class XYLayout implements LayoutManager2 {
  Map<Component, XYConstraints> contraintes = new HashMap<Component, XYConstraints>();

  public void addLayoutComponent(Component comp, Object constraints) {
    if (constraints instanceof XYConstraints) {
      contraintes.put(comp, (XYConstraints) constraints);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    contraintes.remove(comp);
  }

  Rectangle place(Component c) {
    XYConstraints xy = contraintes.get(c);
    if (xy == null) {
      xy = new XYConstraints(0, 0, -1, -1);
    }
    Dimension d = c.getPreferredSize();
    return new Rectangle(xy.x, xy.y, xy.width > 0 ? xy.width : d.width, xy.height > 0 ? xy.height : d.height);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      for (Component c : parent.getComponents()) {
        Rectangle r = place(c);
        c.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
      }
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      int w = 0, h = 0;
      for (Component c : parent.getComponents()) {
        if (c.isVisible()) {
          Rectangle r = place(c);
          w = Math.max(w, r.x + r.width);
          h = Math.max(h, r.y + r.height);
        }
      }
      Insets in = parent.getInsets();
      return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
    }
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
