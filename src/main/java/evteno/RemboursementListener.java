/*
 * Forwards each action event to the given FactureFrame's buttonRemboursement_actionPerformed, so
 * that handler can be attached to any component.
 */
package evteno;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemboursementListener implements ActionListener
{
    private final FactureFrame frame;

    RemboursementListener(FactureFrame frame)
    {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.buttonRemboursement_actionPerformed(e);
    }
}
