// Stand-in for com.talvalix.util.ProcessListener (told of a process's start, end and messages; answers its questions): own code.
package com.talvalix.util;

/**
 * boutons is a sum of button codes as in InterGest.util.Messager (1 OK, 2 Oui, 4 Non, 8 Annuler);
 * warning and info answer the code of the button chosen. delai, in milliseconds, lets a message
 * close by itself (0: it stays).
 */
public interface ProcessListener {

    void processStarted(Object source);

    void processEnded(Object source);

    int info(String titre, String message, int boutons, long delai);

    int warning(String titre, String message, int boutons);

    int warning(String titre, String message, int boutons, long delai);

    void error(String titre, Exception exp, long delai);
}
