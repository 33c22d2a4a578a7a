/*
 * Builds a window of labelled text fields that, on OK, converts between the first and third field
 * using the rate in the second. When the first field is filled, the third field gets base1 × rate;
 * otherwise the first field gets base2 ÷ rate. Cancel disposes the window, and get(i) reads any
 * field's text by its label index.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.Validable;
import megasoft.util.ui.ButtonCancel;
import megasoft.util.ui.ButtonOk;

public class ConvertisseurFrame extends DecoratedFrame implements Validable  {

  static Dictionnary res=Dictionnary.getDictionnary();
  BorderLayout bl= new BorderLayout();
  Panel pChamps= new Panel ();
  String[] labels;
  TextField [] tf;
  Validable v;
  LocalFindModule fm;
  public String get(int i) {
        return tf[i].getText();
  }

  public ConvertisseurFrame(String title, String[] lab, Validable val)
    {
       v=val;
       labels=lab;
       setTitle(title);
       jbInit();
    }

   public ConvertisseurFrame(String title, String[] lab)
    {
       labels=lab;
       setTitle(title);
       jbInit();
    }

  public ConvertisseurFrame() {
  	this(null);
  }

  /**
   * The two-argument constructor runs jbInit first, so fm is assigned only after the fields are
   * built.
   */
  public ConvertisseurFrame(LocalFindModule lfm) {
  	this(Dictionnary.getString("Convertisseur1"),
  	                    new String[] {
  	                                   Dictionnary.getString("Base1"),
  		                               Dictionnary.getString("Taux"),
                                       Dictionnary.getString("Base2")});
  fm=lfm; 
  }

  private void jbInit() {
    setExitOnClose(false);
    tf=new TextField[labels.length];
    GridLayout gl=new GridLayout(tf.length,2);
    GridLayout gl1=new GridLayout(1,2);
    pChamps.setLayout(gl);
    for (int i=0;i<labels.length;i++) {
    	tf[i]=new TextField();
    	Label l=new Label(labels[i]);
    	pChamps.add(l);
    	pChamps.add(tf[i]);
    }
	Panel psouth=new Panel();
	psouth.setLayout(gl1);
    ButtonOk bok=new ButtonOk ();
    bok.setRemainVisible(true);
    psouth.add(bok);
    psouth.add(new ButtonCancel ());
    this.add(pChamps,BorderLayout.CENTER);
    this.add(psouth,BorderLayout.SOUTH);
    pack();
    // Presets the rate field, so labels must hold at least two entries or this line fails.
    tf[1].setText(res.getString("1187"));
  }

  public void okPerformed(ActionEvent e)   {
    String bas=tf[0].getText();
    String taux=tf[1].getText();
    double dtaux,dbas;
    
    // Without a rate nothing is computed. Non-numeric text in any field that is read makes
    // Double.valueOf throw NumberFormatException.
    if ((taux==null) || (taux.trim().length()==0)) { return ;}
    dtaux=Double.valueOf(taux).doubleValue();
    if (bas==null) { bas="";}
    // An empty first field switches to the reverse direction: with 50 in the third field and a
    // rate of 2, the first field becomes 25.0. A rate of 0 yields Infinity or NaN.
    if (bas.trim().length()==0) {
    	String bas2=tf[2].getText();
    	if ((bas2==null) || (bas2.trim().length()==0)) { return ;}
     	double dbas2=Double.valueOf(bas2.trim()).doubleValue();
    	tf[0].setText(Double.toString(dbas2/dtaux));
    	return ;
    }
	
    dbas=Double.valueOf(bas.trim()).doubleValue();
    
    // Forward direction: base 100 and rate 2 write 200.0 into the third field, overwriting what it
    // held.
    tf[2].setText(Double.toString(dbas*dtaux));
  }

  public void cancelPerformed(ActionEvent e) {
     this.dispose();
  }
}
