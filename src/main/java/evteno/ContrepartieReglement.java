/*
 * Action that, when run, gets the ReglementDataSet for its category from the find module and calls
 * genererContrepartie on it. Its label and description come from the find module's default
 * resources, through the inherited fm field set in the constructor. Any failure is printed and
 * passed to notifyError.
 */
package evteno;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

public class ContrepartieReglement extends TraitementAdapter {
  Dictionnary res = Dictionnary.getDictionnary();
  ContrepartieReglement(LocalFindModule lfm){
    fm = lfm;
    this.setLibelle(fm.getDefaultResourceValue("Contrepartie"));
  }
  
  public String getDescription(){
      return fm.getDefaultResourceValue("cree_la_contrepartie_du_reglement_selectionne");
  }
  
  @Override
  public void doAction(ActionEvent e){
      try{
          ReglementDataSet rds = (ReglementDataSet)fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
          rds.genererContrepartie();
      }catch(Exception exp){
          exp.printStackTrace();
          notifyError("Erreur !", exp);
      } 
  }
  
}
