package com.talvalix.erp.datasets;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.web.HtmlGrid;

import org.junit.Test;

import evteno.DerriereLicence;

/** The situation of a person (3219923): its account footer, a row a person from the current one. */
public class SituationPersonneTest {

    @Test
    public void lePiedDuCompteAUneLigneParPersonne() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        PersonneDataSet p = (PersonneDataSet) lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        lfm.testInsert(p, new String[]{"nom"}, new String[]{"Situation une"});
        lfm.testInsert(p, new String[]{"nom"}, new String[]{"Situation deux"});
        p.initAutres(lfm);
        p.first();
        int personnes = p.getRowCount();
        HtmlGrid pied = p.getDetailGrid(p.maintDescriptor.getDataSet(), p.maintDescriptor);
        // the captions' row, then one row of its three totals for each person
        String[] lignes = pied.toString().split("<TR");
        assertEquals(personnes + 2, lignes.length);
        for (int i = 1; i < lignes.length; i++)
            assertEquals(lignes[i], 3, lignes[i].split("<TD").length - 1);
    }
}
