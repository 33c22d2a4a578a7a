/*
 * Afficheur that creates a stock-movement frame for MouvementStockDataSet's category code.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class MouvementStockFrameAfficheur extends Afficheur {

  public DecoratedFrame createFrame() {
    return new MouvementStockFrame(MouvementStockDataSet.CODE_CATEGORIE);
  }
}
