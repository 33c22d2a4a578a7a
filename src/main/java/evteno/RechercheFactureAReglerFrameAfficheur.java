/*
 * Supplies a new FactureAReglerFrame, built with the argument 1, each time a frame is requested.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class RechercheFactureAReglerFrameAfficheur extends Afficheur {
  public DecoratedFrame createFrame() {
    return new FactureAReglerFrame(1);
  }
}
