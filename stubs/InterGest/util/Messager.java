// Stand-in for InterGest.util.Messager (message dialogs): own code.
package InterGest.util;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * The buttons of a message are given as a sum of codes: 1 OK, 2 Oui, 4 Non, 8 Annuler (6 asks
 * Oui/Non, 9 asks OK/Annuler). The answer is the code of the button pressed; closing the window
 * answers the highest code offered, the refusing one.
 */
public class Messager {

    static final int[] CODES = {1, 2, 4, 8};
    static final String[] LIBELLES = {"OK", "Oui", "Non", "Annuler"};

    public static int messageDlg(String titre, String message, int boutons) {
        return afficher(titre, message, boutons, 0);
    }

    public static void showSmallMessage(String titre, String message, int boutons) {
        showSmallMessage(titre, message, boutons, 0);
    }

    /**
     * Same dialog; when delai is positive (milliseconds) it closes by itself after that time.
     */
    public static void showSmallMessage(String titre, String message, int boutons, long delai) {
        afficher(titre, message, boutons, delai);
    }

    static int afficher(String titre, String message, int boutons, long delai) {
        List<Integer> codes = new ArrayList<Integer>();
        List<String> libelles = new ArrayList<String>();
        for (int i = 0; i < CODES.length; i++) {
            if ((boutons & CODES[i]) != 0) {
                codes.add(CODES[i]);
                libelles.add(LIBELLES[i]);
            }
        }
        if (codes.isEmpty()) {
            codes.add(1);
            libelles.add(LIBELLES[0]);
        }
        int refus = codes.get(codes.size() - 1);
        // Without a screen nobody can answer: the message goes to the log and the answer is the
        // first button offered.
        if (GraphicsEnvironment.isHeadless()) {
            Logger.getLogger(Messager.class.getName()).info(titre + " : " + message);
            return codes.get(0);
        }
        Object[] options = libelles.toArray();
        JOptionPane pane = new JOptionPane(message, codes.size() > 1 ? JOptionPane.QUESTION_MESSAGE
                : JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
        final JDialog dialog = pane.createDialog(null, titre);
        dialog.setAlwaysOnTop(true);
        Timer timer = null;
        if (delai > 0) {
            timer = new Timer((int) delai, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialog.dispose();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
        dialog.setVisible(true);
        if (timer != null) {
            timer.stop();
        }
        dialog.dispose();
        int i = libelles.indexOf(pane.getValue());
        return i < 0 ? refus : codes.get(i);
    }
}
