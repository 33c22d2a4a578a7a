/*
 * Afficheur whose createFrame builds a fresh FactureAReglerFrame for category code 1 each call.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

class FactureAReglerFrameAfficheur extends Afficheur
{
  public FactureAReglerFrameAfficheur()
  {
  }

  public DecoratedFrame createFrame()
  {
    return new FactureAReglerFrame(1);
  }
}
