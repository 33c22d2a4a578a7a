package com.talvalix.erp.finance.impl;

import static evteno.contrat.Base.*;
import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/**
 * The payment details (3217865: the share of a payment given to an invoice's product) and the
 * contracts' cumulative (3215506), as entered and read in the main window.
 */
public class DetailReglementTest {

    @Test
    public void leDetailDUnReglementEstEnregistreEtLeCumulDesContratsLesCompte() throws Exception {
        LocalFindModule lfm = module();
        DataSet d = lfm.getDataSet(3217865);
        assertEquals(DetailreglementfactureDataSet.class, d.getClass());
        String reglement = "R" + System.nanoTime();
        lfm.testInsert(d, new String[]{"codereglement", "codefacture", "code_produit", "date_reglement", "principal_regle", "tva_reglee"},
                new String[]{reglement, "F1", "1", "2026/12/01", "1000", "180"});
        assertEquals("[F1 1 2026/12/01 1000 180]", lignes("select codefacture, code_produit, date_reglement, principal_regle, tva_reglee "
                + "from detailreglementfacture where codereglement = ?", reglement).toString());

        // the cumulative of the contracts reads every contract, the one entered here with them
        contrat(lfm, personne(lfm, "Cumul Locataire"), personne(lfm, "Bailleur"));
        SimpleDataSet cumul = (SimpleDataSet) lfm.getDataSet(3215506);
        cumul.list();
        assertEquals(lignes("select count(*) from contrat").get(0), String.valueOf(cumul.getRowCount()));
    }
}
