/*
 * Keeps a resized panel at nine tenths of its parent's width and at its own preferred height, by
 * setting both its preferred and maximum size on each resize event.
 */
package evteno.hopital.utils.saisierapide;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

class PanelResizeListener extends ComponentAdapter
    {
        final FormulaireInfoCliniqueFrame2 frame;

        PanelResizeListener(FormulaireInfoCliniqueFrame2 frame)
        {
            super();
            this.frame = frame;
        }

        public void componentResized(ComponentEvent e)
        {
            Dimension d = new Dimension(e.getComponent().getParent().getSize());
            // A 500-pixel parent gives 450; the cast truncates, so 333 gives 299.
            d.width = (int) (d.width * 0.9);
            d.height = e.getComponent().getPreferredSize().height;
            ((JPanel)e.getComponent()).setPreferredSize(new Dimension(d));
            ((JPanel)e.getComponent()).setMaximumSize(d);
        }
    }
