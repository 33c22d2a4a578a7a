// Stand-in for com.talvalix.util.HtmlAddProcessListener (shows the messages of a process to its user): own code.
package com.talvalix.util;

import InterGest.util.Messager;

import megasoft.search.LocalFindModule;

/**
 * Each message is logged, then shown in a message dialog whose answer is returned; a message
 * with a delay closes by itself after it. An error shows the message of its exception.
 */
public class HtmlAddProcessListener extends ProcessListenerAdapter {

    public HtmlAddProcessListener(LocalFindModule fm) {
    }

    public int info(String titre, String message, int boutons, long delai) {
        super.info(titre, message, boutons, delai);
        return montrer(titre, message, boutons, delai);
    }

    public int warning(String titre, String message, int boutons, long delai) {
        super.warning(titre, message, boutons, delai);
        return montrer(titre, message, boutons, delai);
    }

    public void error(String titre, Exception exp, long delai) {
        super.error(titre, exp, delai);
        String m = exp == null ? null : exp.getMessage();
        montrer(titre, m == null ? String.valueOf(exp) : m, 1, delai);
    }

    static int montrer(String titre, String message, int boutons, long delai) {
        if (delai > 0) {
            Messager.showSmallMessage(titre, message, boutons, delai);
            return premierBouton(boutons);
        }
        return Messager.messageDlg(titre, message, boutons);
    }
}
