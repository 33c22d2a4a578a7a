/*
 * Keeps a scroll pane and its panel in step: each change of the pane's viewport revalidates the
 * pane and repaints the panel. The two-argument constructor registers the listener itself, while
 * the no-argument one leaves both fields null and registers nothing.
 */
package evteno.hopital.utils.saisierapide;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScrollBarAjustementListener implements ChangeListener{

    private JPanel panel;
    JScrollPane scroller;

    public ScrollBarAjustementListener(){}
    
    ScrollBarAjustementListener(JScrollPane scroller,JPanel panel){
        this.scroller=scroller;
        this.panel=panel;
        this.scroller.getViewport().addChangeListener(this);
        Thread.dumpStack();
    }
    
     public void stateChanged(ChangeEvent e)
      {
       scroller.revalidate();
       panel.repaint();
       Thread.dumpStack();
      }
}
