// Stand-in for com.sun.java.swing.JPanel: a library missing from this repository (shell, members to come).
package com.sun.java.swing;

public class JPanel {
}
