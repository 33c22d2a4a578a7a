// Stand-in for Swing 1.0's com.sun.java.swing.JPanel, the former name of javax.swing.JPanel: own code.
package com.sun.java.swing;

/**
 * The Swing panel under its Swing 1.0 package name.
 */
public class JPanel extends javax.swing.JPanel {
}
