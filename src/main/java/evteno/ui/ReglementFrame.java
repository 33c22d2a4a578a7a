/*
 * Builds a payment form over a dataset that is either passed in or loaded by category code through
 * the shared find module. jbInit lays out a data panel and two buttons. One button opens a
 * separate frame listing the invoices to settle, running their query first or refreshing it. The
 * other treats the dataset as a ReglementDataSet and asks it to generate its counterpart. Static
 * factories return the display helpers for normal use and for search. The form only builds when
 * its dataset is a FacturableDataSet.
 */
package evteno.ui;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.ButtonControl;
import com.borland.jbcl.control.DecoratedFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.DetailButtonBar;
import megasoft.util.ui.GenericForm;

import evteno.FacturableDataSet;
import evteno.FactureAReglerPanel;
import evteno.ReglementDataSet;
import evteno.SoldeReglable;

public class ReglementFrame extends GenericForm {

	/**
	 * Static, so the button captions below can be translated while instance fields are
	 * initialized.
	 */
	static Dictionnary res=Dictionnary.getDictionnary();
	FactureAReglerPanel bevelPanel1;
	BevelPanel panelButtons = new BevelPanel();
	DataPanel regCenterPanel = new DataPanel();
	/**
	 * The first character of this caption becomes its mnemonic in jbInit, so the translation must
	 * not be empty.
	 */
	JButton buttonFacture = new JButton(
			res.getString("Factures_du_client_"));
	JButton buttonDupliquer = new JButton(
				res.getString("Dupliquer"));
	ButtonControl buttonImmmos;
	BevelPanel bevelPanel3 = new BevelPanel();
    LocalFindModule findModule;
	public ReglementFrame()
	{
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * The dataset is stored before jbInit runs, so jbInit uses it and skips the lookup by
     * category.
     */
    public ReglementFrame(DataSet data)
    {
    	super();
    	try {
			ds=data;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * Used only when no dataset is supplied. The int constructor assigns it after this initializer
	 * has run, so the value passed in wins over 15.
	 */
	int codecat=15;
	public ReglementFrame(int ccat)
	{
		super();
		try {
			codecat=ccat;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Looks up the named column and returns its ordinal; an exception from getColumn propagates to
	 * the caller.
	 */
	int getFieldNumber(DataSet ds,String field)throws Exception
	{
		return ds.getColumn(field).getOrdinal();		
	}
	BorderLayout borderLayout1 = new BorderLayout();
    String colCode="code_client";
	String compteTable="client";
	String code ="code";
	void bevelPanel1_actionPerformed(ActionEvent e) {

	}
	/**
	 * Each call builds a new display helper.
	 */
	public static Afficheur getAfficheur()
	{
		return new ReglementFrameAfficheur();
	}
	public static Afficheur getRechercheAfficheur()
	{
		return new RechercheReglementFrameAfficheur();
	}
	void tabsetPanel1_actionPerformed(ActionEvent e) {

	}

	void fieldobjet_actionPerformed(ActionEvent e) {

	}

	void fieldControl15_actionPerformed(ActionEvent e) {

	}

	void fieldcodemodificateur_actionPerformed(ActionEvent e) {

	}

	void fieldprojet_actionPerformed(ActionEvent e) {

	}

	void fieldlibelleposte_actionPerformed(ActionEvent e) {

	}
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
		QueryDataSet facARegler;
	DateTextFormatter df = new DateTextFormatter();
	  private void jbInit() throws Exception {
			this.setTitle(res.getString("Reglement"));
		  regCenterPanel.setGenereControls(false);
		  regCenterPanel.setLayout(regCenterPanelLayout);
	     // The provider's module is cast to LocalFindModule and kept under both fields.
	     findModule1=(LocalFindModule)FindModuleProvider.getFindModule();
		  findModule=findModule1;

	
			panelButtons.setLayout(new FlowLayout());
			// Fallback for the no-argument and int constructors: load the dataset of category
			// codecat.
			if(ds==null) ds=findModule1.getDataSet(Categorie.get(codecat));
			this.setSize(new Dimension(815, 454));
			bevelPanel3.setLayout(borderLayout1);
		    // The invoice frame only hides on close, with dispose and exit turned off, so
		    // buttonFacture can show it again.
		    factureFrame.addWindowListener(new WindowAdapter() {
		    @Override
		    public void windowClosing(WindowEvent e) {
		        ReglementFrame.this.factureFrame_windowClosing(e);
		        }
		      });
		    factureFrame.setDisposeOnClose(false);
			factureFrame.setExitOnClose(false);
			buttonFacture.setMnemonic(buttonFacture.getText().charAt(0));
			buttonFacture.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					ReglementFrame.this.buttonFacture_actionPerformed(e);
				}
			});
			buttonDupliquer.setMnemonic(buttonDupliquer.getText().charAt(0));
			buttonDupliquer.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					ReglementFrame.this.buttonDupliquer_actionPerformed(e);
				}
			});
			DetailButtonBar dbb=new DetailButtonBar();
			dbb.setDataSet(ds);
			// Balance helper over the form's dataset, using the client code column, the table
			// client and the key code.
			SoldeReglable r=new SoldeReglable((DataSet)ds,colCode,compteTable,code );
			// If the dataset is not a FacturableDataSet, this cast throws. The constructors catch
			// and print the exception, leaving the form partly built.
			FacturableDataSet fd=(FacturableDataSet)ds;
		    // The invoice query is kept in a field so buttonFacture can run or refresh it later.
		    facARegler=fd.getFactureDataSet();
			bevelPanel1=new FactureAReglerPanel(facARegler,ds,r);
			factureFrame.setLayout(new BorderLayout());
			factureFrame.add("Center",bevelPanel1);
			DataPanel dp=new DataPanel();
			dp.setDataSet(ds);
			regCenterPanel.add(dp,"Center");

		panelButtons.add(buttonFacture);
		panelButtons.add(buttonDupliquer);
		regCenterPanel.add(panelButtons,BorderLayout.SOUTH);
		this.pack();
		// Cleared once the button bar, balance helper, invoice panel and data panel have all
		// received the dataset.
		ds=null;
		
	}
/**
 * Hides the invoice frame only; the frame and its panel stay for the next click.
 */
void factureFrame_windowClosing(WindowEvent e) {
		
			factureFrame.setVisible(false);
		}
	void buttonFacture_actionPerformed(ActionEvent e) {
	
			try {
				// An open query is refreshed, otherwise run for the first time; any failure is
				// printed and shown, and the frame is not shown.
				if(facARegler.isOpen())
				
			  facARegler.refresh();
			else
			facARegler.executeQuery();
			}
			catch (Exception ignore) {
				ignore.printStackTrace();
				InterGest.util.Messager.messageDlg("Erreur !",ignore.getMessage(),1);
				return;
			}
			
	 Afficheur.showCenteredFrame(factureFrame, true);

		}
	/**
	 * Failures are printed to the console only; no dialog is shown, unlike buttonFacture.
	 */
	void buttonDupliquer_actionPerformed(ActionEvent e) {
		
		try {
		ReglementDataSet rds=(ReglementDataSet)ds;
			
					 rds.genererContrepartie();
			
			}
		catch (Exception ignore) {
			ignore.printStackTrace();
		}		
		}

}
