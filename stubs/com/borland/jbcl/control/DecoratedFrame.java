// Stand-in for Borland JBCL com.borland.jbcl.control.DecoratedFrame (an application window): own code.
package com.borland.jbcl.control;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A Swing frame (add and setLayout go to its content pane). Closing it disposes it and ends the
 * program, unless setDisposeOnClose(false) or setExitOnClose(false) switch that off.
 */
public class DecoratedFrame extends JFrame {
  boolean exitOnClose = true;
  boolean disposeOnClose = true;

  public DecoratedFrame() {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (disposeOnClose) {
          dispose();
        }
        if (exitOnClose) {
          System.exit(0);
        }
      }
    });
  }

  public void setExitOnClose(boolean exitOnClose) {
    this.exitOnClose = exitOnClose;
  }

  public void setDisposeOnClose(boolean disposeOnClose) {
    this.disposeOnClose = disposeOnClose;
  }
}
