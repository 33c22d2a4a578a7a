package com.talvalix.erp.datasets;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import evteno.DerriereLicence;

/** The situation of a person (3219923): its account footer, that of the current person. */
public class SituationPersonneTest {

    @Test
    public void lePiedDuCompteMontreLaPersonneCouranteEtLaGarde() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        PersonneDataSet p = (PersonneDataSet) lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        String[] colonnes = {"nom", "DEBIT_compte_client", "CREDIT_compte_client", "TOTAL_REGLEMENT_client"};
        lfm.testInsert(p, colonnes, new String[]{"Situation une", "1234", "0", "0"});
        String premier = p.getString("code");
        lfm.testInsert(p, colonnes, new String[]{"Situation deux", "5678", "0", "0"});
        p.initAutres(lfm);
        p.locateById(premier, false);
        // the account footer of the person's statement (doReport), written as the page writes it
        StringBuffer bf = new StringBuffer();
        p.getDetailGrid(p.maintDescriptor.getDataSet(), p.maintDescriptor).getCode(bf);
        String compte = bf.toString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        assertEquals("T. Factures T. Versements T. Reglements 1234 0 0", compte);
        assertEquals(premier, p.getString("code"));
    }
}
