/*
 * Holds JDBC helpers for the tests and a ProcessListener that records errors. executer and lignes
 * each open their own connection as root, bind every value as a string by position, and close the
 * connection in finally. Loading the class starts a daemon thread that every 200 ms answers any
 * showing option dialog with its first option, so modal questions never block a test. The listener
 * methods return fixed answers and only error stores anything.
 */
package evteno.production;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.talvalix.util.ProcessListener;

import evteno.DerriereLicence;

/** The tests' rows in the base, and a listener that answers a process's questions with Oui and keeps its errors. */
public class Essai implements ProcessListener {

    /**
     * Per listener; tests compare its toString with "[]" to mean no process failed.
     */
    public final List<Exception> erreurs = new ArrayList<Exception>();

    public static void executer(String sql, String... valeurs) throws Exception {
        Connection cx = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        try {
            PreparedStatement ps = cx.prepareStatement(sql);
            // JDBC parameters count from 1, so valeurs[i] binds placeholder i + 1; a placeholder
            // left unbound makes the execution fail.
            for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
            ps.executeUpdate();
        } finally {
            cx.close();
        }
    }

    /** The rows of a query, columns separated by a blank. */
    public static String lignes(String sql, String... valeurs) throws Exception {
        List<String> l = new ArrayList<String>();
        Connection cx = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        try {
            PreparedStatement ps = cx.prepareStatement(sql);
            for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                StringBuilder b = new StringBuilder();
                // Columns are joined by one blank, and getString of a SQL null is appended as the
                // text null, as BesoinStockTest expects.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) b.append(i > 1 ? " " : "").append(rs.getString(i));
                l.add(b.toString());
            }
        } finally {
            cx.close();
        }
        // List.toString gives "[row1, row2]", and "[]" when the query finds nothing.
        return l.toString();
    }

    /** Titles of the dialogs answered by the user of the tests, who clicks their first button. */
    public static final List<String> dialogues = new ArrayList<String>();

    static {
        Thread t = new Thread() {
            public void run() {
                while (true) {
                    try {
                        // Any exception in a scan is swallowed, so the loop keeps polling for the
                        // life of the JVM.
                        Thread.sleep(200);
                        for (java.awt.Window w : java.awt.Window.getWindows())
                            if (w instanceof javax.swing.JDialog && w.isShowing()) {
                                javax.swing.JDialog d = (javax.swing.JDialog) w;
                                // Only dialogs whose first content component is a JOptionPane are
                                // answered; other dialogs are skipped.
                                java.awt.Component c = d.getContentPane().getComponentCount() > 0 ? d.getContentPane().getComponent(0) : null;
                                if (!(c instanceof javax.swing.JOptionPane)) continue;
                                javax.swing.JOptionPane p = (javax.swing.JOptionPane) c;
                                dialogues.add(d.getTitle());
                                Object[] o = p.getOptions();
                                // Setting the value of a pane shown by JOptionPane.createDialog
                                // closes its dialog; with no custom options OK_OPTION is given.
                                p.setValue(o != null && o.length > 0 ? o[0] : Integer.valueOf(javax.swing.JOptionPane.OK_OPTION));
                            }
                    } catch (Exception e) {
                    }
                }
            }
        };
        // Daemon, so the endless loop does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
    }

    public void processStarted(Object source) {}
    public void processEnded(Object source) {}
    /**
     * These answers are the same whatever the title, message, buttons or delay.
     */
    public int info(String titre, String message, int boutons, long delai) { return 1; }
    public int warning(String titre, String message, int boutons) { return 2; }
    public int warning(String titre, String message, int boutons, long delai) { return 2; }
    /**
     * The only callback that records anything.
     */
    public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
}
