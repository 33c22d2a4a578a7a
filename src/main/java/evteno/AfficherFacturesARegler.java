/*
 * Opens a window listing the current client's unpaid invoices. init stores the find module and
 * takes the action label from its resources. doAction loads or reloads the invoice data set owned
 * by the payment data set. It then shows a frame that is built once and reused on later calls.
 */
package evteno;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

/**
 * Affiche les factures non reglees du client en cours
 */
public class AfficherFacturesARegler extends TraitementAdapter {
   megasoft.util.Dictionnary res = megasoft.util.Dictionnary.getDictionnary();
   LocalFindModule fm;
   com.borland.jbcl.control.DecoratedFrame factureFrame = null;
   public void init(LocalFindModule lfm) {
      this.fm = lfm;
      setLibelle(fm.getDefaultResourceValue("factures_a_regler"));
   }

   /**
    * The no-argument constructor below leaves fm unset, so init must run before getDescription or
    * doAction, or both fail on a null fm.
    */
   public AfficherFacturesARegler(LocalFindModule lfm) {
      init(lfm);
   }

   public AfficherFacturesARegler() {
   }

    public  String getDescription(){
       return fm.getDefaultResourceValue("affiche_les_factures_non_reglees_du_client");
    }

   public void doAction(ActionEvent e) {
      try {
         ReglementDataSet rds = (ReglementDataSet) fm.getDataSet(ReglementDataSet.CODE_CATEGORIE);
         // An open invoice data set is refreshed and a closed one is queried, so every call shows
         // the current rows.
         if (rds.getFactureDataSet().isOpen()) {
            rds.getFactureDataSet().refresh();
         } else {
            rds.getFactureDataSet().executeQuery();
         }
         // The frame is built only outside web mode, and only on the first call; in web mode
         // nothing is shown.
         if (!megasoft.search.FindModuleProvider.isWebMode() && factureFrame == null) {
            factureFrame =
               new evteno.ui.
               FactureAReglerFrame(rds);

         }
         if (factureFrame != null) {megasoft.util.Afficheur.showCenteredFrame(factureFrame, true);}
      } catch (Exception exp) {
         exp.printStackTrace();
         super.notifyError("Erreur !", exp);
      }
   }
}
