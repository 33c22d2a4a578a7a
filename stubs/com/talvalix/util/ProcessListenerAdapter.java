// Stand-in for com.talvalix.util.ProcessListenerAdapter (a process listener that only logs; subclasses show): own code.
package com.talvalix.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the messages; a question is answered by the first button offered.
 */
public class ProcessListenerAdapter implements ProcessListener {

    static final Logger LOG = Logger.getLogger(ProcessListener.class.getName());

    public void processStarted(Object source) {
    }

    public void processEnded(Object source) {
    }

    public int info(String titre, String message, int boutons, long delai) {
        LOG.info(titre + " : " + message);
        return premierBouton(boutons);
    }

    public int warning(String titre, String message, int boutons) {
        return warning(titre, message, boutons, 0);
    }

    public int warning(String titre, String message, int boutons, long delai) {
        LOG.warning(titre + " : " + message);
        return premierBouton(boutons);
    }

    public void error(String titre, Exception exp, long delai) {
        LOG.log(Level.SEVERE, titre, exp);
    }

    static int premierBouton(int boutons) {
        return boutons <= 0 ? 1 : Integer.lowestOneBit(boutons);
    }
}
