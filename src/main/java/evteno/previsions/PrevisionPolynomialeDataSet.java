/*
 * Binds the previsionpolynomialemensuelle table to category 99589 and gives that category one
 * process. The process asks for the first day of the month to forecast and turns the dd/mm/yyyy
 * entry into yyyy/mm/dd. It then runs PrevisionPolynomiale.calculePrevision and reports success,
 * or the exception message, in a dialog.
 */
package evteno.previsions;

import InterGest.util.Messager;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;
import megasoft.util.dbu;
import megasoft.util.ui.ParametersFrame;

public class PrevisionPolynomialeDataSet extends SimpleDataSet {
   int codeCat= 99589;
    TraitementAdapter ta;
    ParametersFrame pf;
  public PrevisionPolynomialeDataSet() throws Exception{
     super("previsionpolynomialemensuelle",99589,"'-1'","codeproduit");
    Categorie c=Categorie.get(codeCat);
    c.setProcesses(new Traitement[]{new TraitementPrevision()});

  }


  class TraitementPrevision extends TraitementAdapter implements Validable {
    TraitementPrevision(){
      setLibelle("Previsions du mois...");
     super.setParametres(new Parametre[]{new Parametre("date_debut","Entrez la date du premier jour du mois "+
      " à prévoir") },true);
    }
    public void okPerformed(ActionEvent e){
      try{
        String date=reverse(getParameterValue(0).trim());
        dbu.print(date);
PrevisionPolynomiale pp=new PrevisionPolynomiale();
pp.calculePrevision(date);
Messager.messageDlg("Félicitations !","Prévisions achevées ",1);
      }
      catch(Exception exp){
        exp.printStackTrace();
        Messager.messageDlg("Erreur !",exp.getMessage(),1);
      }
    }
    @Override
    public void cancelPerformed(ActionEvent e) {
    }
  String reverse(String date){

    // Positions assume a two-digit day and month and a four-digit year; shorter input throws
    // StringIndexOutOfBoundsException, which okPerformed catches and shows as an error.
    String dbDate= date.substring(6,10)+"/"+date.substring(3,5)+"/"+date.substring(0,2);
    return dbDate;
  }
  }


}
