// Stand-in for Borland JBCL com.borland.jbcl.control.TextControl (a read-only text): own code.
package com.borland.jbcl.control;

import javax.swing.JLabel;

/**
 * A Swing label showing the text given to setText.
 */
public class TextControl extends JLabel {
}
