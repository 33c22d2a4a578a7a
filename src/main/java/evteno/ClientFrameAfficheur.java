/*
 * Afficheur whose createFrame builds a ClientFrame for ClientDataSet's category code.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class ClientFrameAfficheur extends Afficheur{
  public DecoratedFrame createFrame() {

    return new ClientFrame(ClientDataSet.CODE_CATEGORIE);
  }
}
