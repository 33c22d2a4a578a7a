// Stand-in for Borland JBCL com.borland.jbcl.control.BevelPanel (a panel with a bevelled border): own code.
package com.borland.jbcl.control;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * A Swing panel with a raised bevel. A click on the panel is passed to its action listeners.
 */
public class BevelPanel extends JPanel {
  public BevelPanel() {
    setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public void addActionListener(ActionListener l) {
    listenerList.add(ActionListener.class, l);
  }

  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    if (e.getID() == MouseEvent.MOUSE_CLICKED) {
      ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName(), e.getWhen(), e.getModifiers());
      for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
        l.actionPerformed(ae);
      }
    }
  }
}
