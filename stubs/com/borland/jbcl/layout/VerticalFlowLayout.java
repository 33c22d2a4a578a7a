// Stand-in for Borland JBCL com.borland.jbcl.layout.VerticalFlowLayout (components stacked top to bottom): own code.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible components in the order they were added, each at its preferred height and
 * stretched to the container's width, vgap pixels apart. The alignment places the stack at the top
 * (FlowLayout.LEFT, the default), the middle (FlowLayout.CENTER) or the bottom (FlowLayout.RIGHT).
 */
public class VerticalFlowLayout implements LayoutManager {
  int alignment = FlowLayout.LEFT;
  int hgap = 5;
  int vgap = 5;

  public VerticalFlowLayout() {
  }

  public VerticalFlowLayout(int vgap) {
    this.vgap = vgap;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      int w = 0, h = 0;
      for (Component c : parent.getComponents()) {
        if (c.isVisible()) {
          Dimension d = c.getPreferredSize();
          w = Math.max(w, d.width);
          h += d.height + vgap;
        }
      }
      Insets in = parent.getInsets();
      return new Dimension(in.left + in.right + w + 2 * hgap, in.top + in.bottom + h + vgap);
    }
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      int largeur = parent.getWidth() - in.left - in.right - 2 * hgap;
      int libre = parent.getHeight() - preferredLayoutSize(parent).height;
      int y = in.top + vgap;
      if (alignment == FlowLayout.CENTER) {
        y += Math.max(0, libre / 2);
      } else if (alignment == FlowLayout.RIGHT) {
        y += Math.max(0, libre);
      }
      for (Component c : parent.getComponents()) {
        if (c.isVisible()) {
          int h = c.getPreferredSize().height;
          c.setBounds(in.left + hgap, y, largeur, h);
          y += h + vgap;
        }
      }
    }
  }
}
