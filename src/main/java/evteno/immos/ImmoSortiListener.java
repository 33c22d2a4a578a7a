/*
 * Opens the immobilisation exit window, a FrameSortie, centered through
 * Afficheur.showCenteredFrame. Any exception while building or showing it is caught and ignored,
 * with no message.
 */
package evteno.immos;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import megasoft.security.SecureActionListener;

import patrimoine.immos.ui.FrameSortie;

class ImmoSortiListener extends SecureActionListener{
    ImmoSortiListener() {
        super(4,421);
        setLibelle("Sortir immobilisation...");
        setDescription("Effectue les traitements de sortie de l'immobilisation s lectionn e");
    }

    public void doAction(ActionEvent e) {
        try {
            Frame f =  new FrameSortie();
            megasoft.util.Afficheur.showCenteredFrame(f,true);
        }catch(Exception exp) {}
    }
}
