/*
 * Places two or three components in a BorderLayout: the first goes north when vertLayout is true,
 * else west; the optional third goes south or east; the second fills the center.
 */
package evteno.hopital.utils.saisierapide;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

class LCPanel extends JPanel {

    boolean vertLayout = false;
    BorderLayout bl = new BorderLayout();

    LCPanel(boolean vertLayout, Component c1, Component c2) {
        setLayout(bl);
        if (vertLayout) {
            add(bl.NORTH, c1);
        } else {
            add(bl.WEST, c1);
        }
        add(bl.CENTER, c2);
    }

    LCPanel(boolean vertLayout, Component c1, Component c2, Component c3) {
        setLayout(bl);
        if (vertLayout) {
            add(bl.NORTH, c1);
            add(bl.SOUTH, c3);
        } else {
            add(bl.WEST, c1);
            add(bl.EAST, c3);
        }
        add(bl.CENTER, c2);
    }
}
