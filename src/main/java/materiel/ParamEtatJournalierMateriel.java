/*
 * Shows an AWT window where the user picks a day, month and year, defaulting to today. On OK the
 * picked date is checked with a strict Calendar, turned into a slash-separated day/month/year
 * string, and passed to a new EtatMaterielConsomptibleDataSet, which is registered with its find
 * module and whose category becomes the current one on the FindForm given to the constructor; the
 * window then closes. Cancel just closes it, and any exception on OK is printed while the window
 * stays open.
 */
package materiel;

import com.sun.java.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import megasoft.search.Categorie;
import megasoft.search.ui.FindForm;
import megasoft.util.AwtUtils;
import megasoft.util.dbu;

public class ParamEtatJournalierMateriel extends Frame {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  Button btnOK = new Button();
  Button btnAnnuler = new Button();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  Label label1 = new Label();
  Choice moisChoice = new Choice();
  Label label2 = new Label();
  Choice anneeChoice = new Choice();
  GridLayout gridLayout2 = new GridLayout();
  Label label3 = new Label();
  Choice jourChoice = new Choice();
  Calendar cal = Calendar.getInstance();
  String mois[] = {
      "Janvier", "Fevrier", "Mars", "Avril", "Mai", "Juin", "Juillet", "Aout",
      "Septembre", "Octobre", "Novembre", "Decembre"};
  EtatMaterielConsomptibleDataSet dataSet;

  FindForm frame;

  public ParamEtatJournalierMateriel(FindForm frame) {
    try {
      dbu.print("fixe le frame");
      // A null frame is only logged; it is still stored, and OK will then throw at
      // setCurrentCategorie, print the exception and leave the window open.
      if (frame == null ) {
        dbu.print("frame null");

      }
      this.frame = frame;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    this.setTitle("PARAMETRES");
    jPanel1.setLayout(gridLayout1);
    btnOK.setLabel("OK");
    btnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOK_actionPerformed(e);
      }
    });
    btnAnnuler.setLabel("Annuler");
    btnAnnuler.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnAnnuler_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridLayout2);
    label1.setAlignment(Label.CENTER);
    label1.setText("Mois");
    label2.setAlignment(Label.CENTER);
    label2.setText("Ann e");
    gridLayout2.setRows(3);
    gridLayout2.setColumns(2);
    label3.setAlignment(Label.CENTER);
    label3.setText("Jour");

    for (int i = 0; i < mois.length; i++) {
      moisChoice.addItem(mois[i]);
    }
    // Calendar.MONTH is zero-based, matching the order of the mois array, so the index selects
    // today's month name.
    moisChoice.select(cal.get(Calendar.MONTH));
    // The day list is always 1 to 31, whatever month is chosen, so OK checks that the day
    // exists in that month before the date is built.
    for (int i = 0; i < 31; i++) {
      jourChoice.addItem(String.valueOf(i + 1));
    }
    jourChoice.select(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
    // Lists the current year and the four before it, newest first: for year Y the items are Y,
    // Y-1, Y-2, Y-3, Y-4.
    for (int i = cal.get(Calendar.YEAR); i > cal.get(Calendar.YEAR) - 5; i--) {
      anneeChoice.addItem(String.valueOf(i));
    }

    anneeChoice.select(String.valueOf(cal.get(Calendar.YEAR)));
    this.setLayout(borderLayout1);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(btnOK, null);
    jPanel1.add(btnAnnuler, null);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(label3, null);
    jPanel2.add(jourChoice, null);
    jPanel2.add(label1, null);
    jPanel2.add(moisChoice, null);
    jPanel2.add(label2, null);
    jPanel2.add(anneeChoice, null);

    this.pack();
  }

  void btnOK_actionPerformed(ActionEvent e) {
    try {
      Calendar verif = Calendar.getInstance();
      // Strict mode plus clear() means a day beyond the month's end, for example 31 with Avril
      // (index 3), makes getTime throw rather than roll into the next month.
      verif.setLenient(false);
      verif.clear();
      verif.set(Integer.parseInt(anneeChoice.getSelectedItem()), moisChoice.getSelectedIndex(),
          jourChoice.getSelectedIndex() + 1);
      // Throws if the day does not exist in the chosen month.
      verif.getTime();
      StringBuffer jour = new StringBuffer();
      // Month comes from the zero-based index plus one; day and month each go through lpad with
      // width 2 and pad '0' before being joined with '/'.
      jour.append(AwtUtils.lpad(jourChoice.getSelectedItem().toString(), 2, '0')).
          append("/").append(AwtUtils.lpad(moisChoice.getSelectedIndex() + 1, 2,'0')).
          append("/").append(anneeChoice.getSelectedItem());
      dataSet = new EtatMaterielConsomptibleDataSet(jour.toString());
      dataSet.fm.addDataSet(EtatMaterielConsomptibleDataSet.CODE_CATEGORIE, dataSet);
      Categorie c = Categorie.get(EtatMaterielConsomptibleDataSet.CODE_CATEGORIE);
      if (c == null) {
        dbu.print("categorie nulle");
      }
      if (frame == null) {
        dbu.print("frame null");
      }
      else {
        dbu.print("frame non nul");
      }
      frame.setCurrentCategorie(c);
      // Reached only when nothing above threw, so a failed check keeps the window open for another
      // choice.
      this.dispose();

    }
    catch (Exception exp) {
      exp.printStackTrace();
    }

  }

  void btnAnnuler_actionPerformed(ActionEvent e) {
    this.dispose();
  }
}
