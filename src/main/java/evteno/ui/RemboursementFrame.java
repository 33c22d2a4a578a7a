/*
 * A small AWT window with one labelled text field per label, laid out as label/field pairs in a
 * two-column grid, with OK and Cancel buttons below. The default constructor sets it up as a
 * change calculator with three fields: amount, amount paid and amount to refund. OK writes paid
 * minus amount into the third field and hides the window. Cancel disposes it. Callers read any
 * field afterwards through get(i).
 */
package evteno.ui;

import com.borland.jbcl.control.DecoratedFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import megasoft.util.Dictionnary;
import megasoft.util.Validable;
import megasoft.util.ui.ButtonCancel;
import megasoft.util.ui.ButtonOk;

public  class RemboursementFrame extends DecoratedFrame
	implements Validable
{

	static Dictionnary res = Dictionnary.getDictionnary();

	BorderLayout bl = new BorderLayout();

	Panel pChamps = new Panel();

	String []labels;
	public TextField []tf;
	/**
	 * Stored by the three-argument constructor only; nothing in this class reads it.
	 */
	Validable v;

	public String get(int i)
	{
		return tf[i].getText();
	}

	public RemboursementFrame(String title, String []lab, Validable val)
	{
		v = val;
		labels = lab;
		setTitle(title);
		jbInit();
	}

		public RemboursementFrame(String title, String []lab)
	{
		labels = lab;
		setTitle(title);
		jbInit();
	}



	public RemboursementFrame()
	{
		this(Dictionnary.getString( "Convertisseur"),
		 new String []{	Dictionnary.getString("Montant"),
				Dictionnary.getString("Montant_Vers_"),
			 	Dictionnary.getString("Montant_rembourser")});
	}

	private void jbInit(){
		this.setExitOnClose(false);
		// One text field per label, so labels must be non-null before jbInit runs.
		tf = new TextField[labels.length];


		// Rows equal the label count, and columns are 2, so each Label/TextField pair added in the
		// loop fills one row.
		GridLayout gl = new GridLayout(tf.length, 2);
		GridLayout gl1 = new GridLayout(1, 2);
		pChamps.setLayout(gl);

		for (int i = 0; i < labels.length; i++)
		{
			tf[i] = new TextField();
			Label l = new Label(labels[i]);

			pChamps.add(l);
			pChamps.add(tf[i]);
		}


		Panel psouth = new Panel();
		psouth.setLayout(gl1);
		ButtonOk bok = new ButtonOk();
		bok.setRemainVisible(true);
		psouth.add(bok);
		psouth.add(new ButtonCancel());

		this.add(pChamps, BorderLayout.CENTER);
		this.add(psouth, BorderLayout.SOUTH);
		pack();
	}

	public void okPerformed(ActionEvent e)
	{

		// Needs at least three fields and numeric text in the first two. Blank or non-numeric
		// input throws NumberFormatException. Example: amount 12.5 and paid 20 put 7.5 in tf[2].
		double total   = Double.valueOf(tf[0].getText().trim());
		double verse =  Double.valueOf(tf[1].getText().trim());

		double arembourser = verse - total;
		tf[2].setText(Double.toString(arembourser));
		// Hides rather than disposes, so the caller can still read the result through get.
		setVisible(false);

		}
	public void cancelPerformed(ActionEvent e){
		dispose();
		}
	}
