/*
 * Button action that switches a ComptePersonneFiltreClientEnPlace from its client filter to all
 * persons for one filtering pass. doAction sets the shared typeFiltre to 0, calls filtrer on that
 * object and puts typeFiltre back to 1. The separate filtrer method refilters the attached data
 * set, or a set from the module when none is attached, and clears the enabled flag afterwards.
 */
package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;

/**
 * Action pour afficher les comptes de toutes les personnes.
 */
public class FiltreTousClients extends TraitementAdapter{

    private int codeOp = 258;
    static Dictionnary res = Dictionnary.getDictionnary();
    public boolean ouverture = true;
    ComptePersonneFiltreClientEnPlace cpfcp;
    LocalFindModule lfm;

    public FiltreTousClients(LocalFindModule fm,ComptePersonneFiltreClientEnPlace cpfcp) {
        lfm = fm;
        setLibelle(fm.getDefaultResourceValue("tous_clients"));
        setDescription(fm.getDefaultResourceValue("description_tous_clients"));
        this.cpfcp = cpfcp;
    }

    public FiltreTousClients(ComptePersonneFiltreClientEnPlace cpfcp) {
        // Takes the default find module from FindModuleProvider, cast to LocalFindModule.
        this((LocalFindModule)FindModuleProvider.getFindModule(),cpfcp);
    }

    private boolean enabled = true, enPlace = true;

    public void setEnabled(boolean bool) {
        enabled = bool;
    }

    @Override
    public void doAction(ActionEvent e) {
        // filtre temporaire sur toutes les personnes, puis retour au filtre client
        cpfcp.typeFiltre = 0;
        try {
            cpfcp.filtrer();
        } catch (Exception e1) {
            e1.printStackTrace();
            notifyError(Dictionnary.getString("Erreur"), e1);
        } finally {
            // Restored in finally, so a failed filter does not leave the filter object on all
            // persons.
            cpfcp.typeFiltre = 1;
        }
    }

    public void filtrer(boolean enplace) throws Exception {
        // enabled is set true just before the test below, so the refilter runs on every call; the
        // flag is cleared again at the end.
        setEnabled(true);
        this.enPlace = enplace;
        DataSet ds = getDataSet();
        if (ds == null) {
            // Fallback when no data set is attached to the action.
            ds = lfm.getDataSet(3217782);
        }
        if (enabled) {
            ds.refilter();
        }
        setEnabled(false);

    }
}
