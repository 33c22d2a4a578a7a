package com.talvalix.erp.datasets;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.util.Arrays;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.talvalix.erp.finance.impl.ExportImportReglementTest;

import evteno.DerriereLicence;

/**
 * The requests under way (status 2...) for which a free housing (status 1) meets their criteria
 * are flagged "housing available, not told" (61), as many as housings found; the others stay.
 */
public class DemandeSatisfaisableTest {

    @Test
    public void lesDemandesAuxquellesUnLogementRepondSontSignalees() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        String n = "S" + (System.currentTimeMillis() % 100000000);
        PreparedStatement ps = lfm.getConnexion().prepareStatement(
                "insert into logement (code, code_cite, regime, Nombre_pieces, prix_affiche, code_statut_logement) values (?, ?, 'location', '3', 50000, '1')");
        ps.setString(1, n + "L1");
        ps.setString(2, n + "C1");
        ps.executeUpdate();
        ps = lfm.getConnexion().prepareStatement("insert into demande (code, code_cite, regime, nombre_de_pieces, montant_loyer_maximum, statut_demande)"
                + " values (?, ?, 'location', 3, ?, '21')");
        Object[][] demandes = {{"D1", "C1", 60000.0}, {"D2", "C1", 40000.0}, {"D3", "C2", 0.0}, {"D4", "C1", 60000.0}};
        for (Object[] d : demandes) {
            ps.setString(1, n + d[0]);
            ps.setString(2, n + d[1]);
            ps.setDouble(3, (Double) d[2]);
            ps.executeUpdate();
        }
        new DemandeSatisfaisable(lfm).process(true);
        // one housing for D1 and D4: the first of them only; D2's rent is too low, C2 has no housing
        assertEquals(Arrays.asList(n + "D1 61", n + "D2 21", n + "D3 21", n + "D4 21"), ExportImportReglementTest.lignes(lfm,
                "select code, statut_demande from demande where code like ? order by code", n + "%"));
    }
}
