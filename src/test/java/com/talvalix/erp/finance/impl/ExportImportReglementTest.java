/*
 * Checks that payments written to a file by ExporteurReglement and then deleted are rebuilt by
 * ImporteurReglement with the same column values. The test creates two persons and two accounts
 * for the first of them. One account is tied to the mdalerp.gestionnairesite parameter and the
 * other to the centre "autre site". It then enters three payments, validates one row and takes a
 * snapshot before exporting, deleting and importing. The static lignes helper is also used by the
 * tests of other packages to read the base. It flattens each result row into one space-separated
 * string.
 */
package com.talvalix.erp.finance.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;
import evteno.ReglementDataSet;
import evteno.ValeurModeReglement;

/** The payments exported to a file (ExporteurReglement) and read back by ImporteurReglement on the site of their accounts. */
public class ExportImportReglementTest {

    /**
     * Binds each value with setString at positions 1 to n in order, so the query needs exactly
     * valeurs.length markers. Each row becomes its columns joined by one space, and a SQL NULL
     * appears as "null" through StringBuilder.append. For example, "select code, nom" gives
     * "EXP123 Exportee".
     */
    public static List<String> lignes(LocalFindModule lfm, String sql, String... valeurs) throws Exception {
        Connection c = lfm.getConnexion();
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
        ResultSet rs = ps.executeQuery();
        List<String> l = new ArrayList<String>();
        while (rs.next()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? " " : "").append(rs.getString(i));
            l.add(sb.toString());
        }
        // Closing the statement also closes its result set. The connection belongs to the module
        // and stays open for the caller.
        ps.close();
        return l;
    }

    @Test
    public void lesReglementsExportesSontRelusParLImport() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(33);
        lfm.testInsert(p, new String[]{"nom"}, new String[]{"Client export"});
        String client = p.getString("CODE");
        lfm.testInsert(p, new String[]{"nom"}, new String[]{"Caisse export"});
        String caisse = p.getString("CODE");
        // Codes built from the clock keep reruns from colliding with rows left by earlier runs.
        // The second account is the first code with "A" appended.
        String compte = "CPX" + System.currentTimeMillis(), autre = compte + "A";
        PreparedStatement ps = lfm.getConnexion().prepareStatement(
                "insert into comptepersonne (code, code_personne, libelle, centre_gestionnaire) values (?, ?, 'compte export', ?)");
        // The first account is placed on the site read from the parameters, and the second on a
        // centre named "autre site".
        for (String[] v : new String[][]{{compte, lfm.getAppliParameters().getParameter("mdalerp.gestionnairesite")}, {autre, "autre site"}}) {
            ps.setString(1, v[0]);
            ps.setString(2, client);
            ps.setString(3, v[1]);
            ps.executeUpdate();
        }
        ReglementDataSet r = (ReglementDataSet) lfm.getDataSet(15);
        String[] codes = new String[3];
        // by versement, by virement, in cash: each keeps its mode and its mode's account
        String[] modes = {ValeurModeReglement.VERSEMENT, ValeurModeReglement.VIREMENT, ValeurModeReglement.ESPECE};
        // Payments 0 and 1 go on the local account and payment 2 goes on the other one. The dates
        // are 2026/12/01 to 2026/12/03. ENTREE is built as "1" + i + "0", giving 100, 110 and 120.
        for (int i = 0; i < 3; i++) {
            lfm.testInsert(r, new String[]{"CODE_CLIENT", "compte_reglement_client", "code_fournisseur", "DATE_REGLEMENT", "mode_reglement", "ENTREE", "OBJET"},
                    new String[]{client, i < 2 ? compte : autre, caisse, "2026/12/0" + (i + 1), modes[i], "1" + i + "0", "export " + i});
            codes[i] = r.getString("CODE");
        }
        r.first();
        r.next();
        // Validates the row after the first, so the snapshot holds a valide flag that the round
        // trip must keep.
        r.valider();
        String sql = "select code, code_client, compte_reglement_client, date_reglement, entree, objet, valide, mode_reglement, compte_reglement_fournisseur"
                + " from reglement where code in (?, ?, ?) order by code";
        // Taken before the export, ordered by code, and compared in the same order after the
        // import, so removing index 2 drops the last code in that order.
        List<String> avant = lignes(lfm, sql, codes);
        // the payment of an account managed by another site is left out
        avant.remove(2);

        SimpleDataSet rds = new SimpleDataSet(lfm, "reglement", false);
        rds.select("code", codes);
        File f = File.createTempFile("reglements", ".obj");
        new ExporteurReglement(lfm).exporter(rds, f.getPath());
        // The rows are deleted so that the import has to recreate them instead of finding them
        // already there.
        ps = lfm.getConnexion().prepareStatement("delete from reglement where code = ?");
        for (String c : codes) {
            ps.setString(1, c);
            ps.executeUpdate();
        }

        new ImporteurReglement(lfm).importer(f.getPath());
        // List equality demands the same rows in the same order, with every column listed in sql
        // equal.
        assertEquals(avant, lignes(lfm, sql, codes));
    }
}
