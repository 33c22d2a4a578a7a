// Stand-in for com.talvalix.util.HtmlAddProcessListener (shows the messages of a process to its user): own code.
package com.talvalix.util;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;

import InterGest.util.Messager;

import megasoft.search.LocalFindModule;
import megasoft.util.ReportableAdapter;

/**
 * Each message is logged, then shown in a message dialog whose answer is returned; a message
 * with a delay closes by itself after it. An error shows the message of its exception. At the
 * end of a report, the file (page or PDF) it wrote during the run is opened with the program of
 * the workstation.
 */
public class HtmlAddProcessListener extends ProcessListenerAdapter {

    long debut;

    public HtmlAddProcessListener(LocalFindModule fm) {
    }

    public void processStarted(Object source) {
        debut = System.currentTimeMillis();
    }

    public void processEnded(Object source) {
        if (!(source instanceof ReportableAdapter)) {
            return;
        }
        String nom = ((ReportableAdapter) source).getReportFile();
        File f = nom == null ? null : new File(nom);
        // A file older than the run was written by an earlier one: this run wrote none.
        if (f == null || !f.isFile() || f.lastModified() < debut - 1000) {
            return;
        }
        LOG.info(((ReportableAdapter) source).getLibelle() + " : " + f.getPath());
        if (GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()) {
            return;
        }
        try {
            Desktop.getDesktop().open(f);
        } catch (Exception ex) {
            error(((ReportableAdapter) source).getLibelle(), ex, 0);
        }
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
