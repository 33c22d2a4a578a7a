// Stand-in for Borland JBCL com.borland.jbcl.control.ButtonControl (a push button): own code.
package com.borland.jbcl.control;

import javax.swing.JButton;

/**
 * A Swing button; its caption is set with setLabel and a press reaches its action listeners.
 */
public class ButtonControl extends JButton {
}
