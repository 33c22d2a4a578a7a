/*
 * Afficheur whose createFrame builds a new CommercialFrame for CommercialDataset's category code
 * each call.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class CommercialFrameAfficheur extends Afficheur{
  public DecoratedFrame createFrame() {

    return new CommercialFrame(CommercialDataset.CODE_CATEGORIE);
  }
}
