/*
 * Creates each frame as a DepotFrame for DepotDataSet's category code.
 */
package evteno;

import com.borland.jbcl.control.DecoratedFrame;

import megasoft.util.Afficheur;

  class DepotFrameAfficheur extends Afficheur
	  {
			public DecoratedFrame createFrame()
			{
			  return new DepotFrame(DepotDataSet.CODE_CATEGORIE);
			 }
	  }
