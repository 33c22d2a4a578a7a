/*
 * Searches invoices that still have an amount left to pay, using one of three criteria from the
 * action's parameters: invoice reference, client code or supplier code. okPerformed passes the
 * three values to chercher, which closes the module's invoice data set, builds a filter from the
 * first non-empty criterion and refills the set through a Dao created on first use.
 */
package com.talvalix.erp.finance.impl;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.Dao;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.Ffacture;

/**
 * Recherche des factures non reglees par reference, client ou fournisseur.
 */
public class FactureNonReglees extends TraitementAdapter {

    LocalFindModule fm;
    Dao dao;

    public FactureNonReglees(LocalFindModule lfm) {        
        setLibelle("Factures non reglees");
        fm = lfm;
        // Order matters: okPerformed reads index 0 as the reference, 1 as the client and 2 as the
        // supplier.
        setParametres(new String[]{"reference","zoom_code_3219923_client","zoom_code_3219923_fournisseur"},true);        
     }

    public void okPerformed(ActionEvent e) {
        try {
            chercher(getParameterValue(0),getParameterValue(1),getParameterValue(2));
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ReglementEcheance.class.getName()).log(Level.SEVERE, null, ex);
            notifyError("erreur", ex);
        }
    }
    Ffacture ffa = new Ffacture();

    private void chercher(String reference, String client, String fournisseur) throws Exception {
        // Closed first so executeQuery refills it with only the matching rows.
        FactureDataSet fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
        fds.close();
        // Created once and reused by later searches.
        if (dao == null) {
            dao = fm.createDao();
        }

        LogicalTerm lt = null;
        // Only the first non-empty criterion counts, in the order reference, client, supplier;
        // each adds RESTE_A_REGLER >= 1, so an invoice with 0.5 left to pay is not listed.
        if(!fm.estVide(reference)){
        lt = LT.getLogicalTerm(new String[]{ "REFERENCE_FACTURE", "RESTE_A_REGLER"},
                new String[]{" like ",  ">="},
                new String[]{reference, "1"}, "facture");}
        else 
         if(!fm.estVide(reference=client)){
        lt = LT.getLogicalTerm(new String[]{ "CODECOMMANDEUR", "RESTE_A_REGLER"},
                new String[]{" like ",  ">="},
                new String[]{reference, "1"}, "facture");}
         else
             if(!fm.estVide(reference=fournisseur)){
        lt = LT.getLogicalTerm(new String[]{ "codelivreur", "RESTE_A_REGLER"},
                new String[]{" like ",  ">="},
                new String[]{reference, "1"}, "facture");}
        // With all three criteria empty no query runs and the data set stays closed.
        if (lt == null) {
            return;
        }
        dao.executeQuery(fds, lt, Table.getTable("facture"), false);
    }
}
