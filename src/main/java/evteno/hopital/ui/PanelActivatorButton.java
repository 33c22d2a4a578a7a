/*
 * A button that, when clicked, shows the card of panelCenter registered under the button's own
 * text. panelCenter must use a CardLayout, or the cast in actionPerformed throws
 * ClassCastException on every click.
 */
package evteno.hopital.ui;

import com.borland.jbcl.control.BevelPanel;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class PanelActivatorButton extends JButton implements ActionListener{
  String name;
  BevelPanel panelCenter;
  public PanelActivatorButton(String name,BevelPanel panelCenter) {
    super(name);
    this.name=name;
    this.panelCenter=panelCenter;
    this.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    Thread.dumpStack( );
    CardLayout cl=(CardLayout)panelCenter.getLayout();
    cl.show(panelCenter,name);
  }
}
