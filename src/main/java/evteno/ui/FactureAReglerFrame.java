/*
 * Builds a window holding a FactureAReglerPanel for the invoices to settle of a FacturableDataSet.
 * The constructor calls jbInit, which installs a close handler that only hides the window and
 * turns off dispose and exit on close. It then builds a SoldeReglable over the same dataset from
 * the client-code column, account table and key names, and places the panel in the center. Because
 * closing only hides the frame, it can be shown again with its panel intact.
 */
package evteno.ui;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.DecoratedFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.ui.DataPanel;

import evteno.FacturableDataSet;
import evteno.FactureAReglerPanel;
import evteno.SoldeReglable;

public class FactureAReglerFrame extends DecoratedFrame {
  public FactureAReglerFrame(FacturableDataSet fd) throws Exception {
    jbInit(fd);
  }
	/**
	 * These names reach SoldeReglable in jbInit; field initializers run before the constructor
	 * body, so they are already set when jbInit reads them.
	 */
	String colCode="code_client";
	String compteTable="personne";
	String code ="code";
	void factureFrame_windowClosing(WindowEvent e) {

	   // Hiding rather than disposing, together with the two flags set in jbInit, keeps the window
	   // reusable and keeps the close button from ending the program.
	   setVisible(false);
	}
   BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  DecoratedFrame factureFrame = new DecoratedFrame();
  GridLayout gridLayout1 = new GridLayout();
  LocalFindModule findModule1;
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout regCenterPanelLayout = new BorderLayout();
  DataPanel coutPanel = new DataPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  DataPanel autresInfosPanel = new DataPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  GridLayout gridLayout2 = new GridLayout();
  DataPanel entreePanel1 = new DataPanel();
  DataPanel entreePanel2 = new DataPanel();
  DataPanel documentationPanel = new DataPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  BevelPanel bevelPanel2 = new BevelPanel();
  GridLayout gridLayout3 = new GridLayout();
  DataPanel delaiPanel1 = new DataPanel();
  DataPanel delaiPanel2 = new DataPanel();
  GridLayout gridLayout4 = new GridLayout();
  GridLayout gridLayout5 = new GridLayout();
  private void jbInit(FacturableDataSet fd) throws Exception {
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        factureFrame_windowClosing(e);
      }});
    setDisposeOnClose(false);
	setExitOnClose(false);	
	// The cast requires fd to also be a DataSet; otherwise the constructor throws
	// ClassCastException.
	SoldeReglable r=new SoldeReglable((DataSet)fd,colCode,compteTable,code );
	
    DataSet facARegler=fd.getFactureDataSet();	
	BevelPanel bevelPanel1=new FactureAReglerPanel(facARegler,(DataSet)fd,r);
    setLayout(new BorderLayout());

    this.add("Center",bevelPanel1);
  }
}
