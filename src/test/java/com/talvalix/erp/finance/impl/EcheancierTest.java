package com.talvalix.erp.finance.impl;

import static org.junit.Assert.assertEquals;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Traitement;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.finance.Echeancier;

import evteno.DerriereLicence;
import static evteno.contrat.Base.*;

/** Schedule models (3217807), schedules (3217806) and their instalments (3217810), as entered in the main window. */
public class EcheancierTest {

    /** A model of 12 monthly instalments at the rate given (its interest on product 1), and a schedule of 12000 on it; the schedule is current. */
    static EcheancierDataSet echeancier(LocalFindModule lfm, String debut, String taux) throws Exception {
        DataSet m = lfm.getDataSet(3217807);
        lfm.testInsert(m, new String[]{"designation", "nombre_echeances", "periodicite_echeance_", "taux_interets", "Code_produit_interet"},
                new String[]{"Modele " + System.nanoTime(), "12", "m-1", taux, "1"});
        String modele = m.getString("code");
        EcheancierDataSet e = (EcheancierDataSet) lfm.getDataSet(3217806);
        lfm.testInsert(e, new String[]{"Code_modele_echeancier", "date_transaction", "principal", "nombre_echeances", "periodicite_echeance_", "taux_interet"},
                new String[]{modele, debut, "12000", "12", "m-1", taux});
        return e;
    }

    @Test
    public void douzeEcheancesMensuellesFontLeTotal() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        EcheancierDataSet e = echeancier(lfm, "2026/01/15", "0");
        String code = e.getString("code");
        Traitement t = Categorie.get("3217806").getProcesses()[0];
        assertEquals(TraitementGenerationEcheance.class, t.getClass());
        ((TraitementGenerationEcheance) t).setProcessListener(ecouteur());
        t.setDataSet(e);
        t.actionPerformed(null);
        assertEquals("[]", erreurs.toString());
        assertEquals("[12 12000]", lignes("select count(*), sum(montant_a_regler) from echeance where code_echeancier = ?", code).toString());
        assertEquals("[1 2026/02/15 1000, 12 2027/01/15 1000]", lignes(
                "select numero, date_echeance, montant_a_regler from echeance where code_echeancier = ? and numero in ('1', '12') order by date_echeance", code).toString());
        // a second schedule, at 5 % from 2026/03/01, starts a month after its own date; run again, it keeps its 12
        e = echeancier(lfm, "2026/03/01", "0.05");
        t.setDataSet(e);
        t.actionPerformed(null);
        t.actionPerformed(null);
        assertEquals("[12 2026/04/01 1354]", lignes("select count(*), min(date_echeance), max(montant_a_regler) from echeance where code_echeancier = ?",
                e.getString("code")).toString());
    }

    @Test
    public void uneEcheanceEchueDonneLesInteretsDuTauxDeSonModele() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // a schedule of 12000 at 2 % from 2025/01/15, generated: its 12 instalments fell due, each active from the day after
        // the previous one's due date; the interest of none is generated yet (date_generation_interets NULL)
        EcheancierDataSet e = echeancier(lfm, "2025/01/15", "0.02");
        Traitement g = Categorie.get("3217806").getProcesses()[0];
        g.setDataSet(e);
        g.actionPerformed(null);
        Traitement t = Categorie.get("3217834").getProcesses()[0];
        assertEquals(GenerateurInteret.class, t.getClass());
        ((GenerateurInteret) t).setProcessListener(ecouteur());
        t.setDataSet(lfm.getDataSet(3217834));
        t.actionPerformed(null);
        t.actionPerformed(null);
        assertEquals("[]", erreurs.toString());
        // the rule of EcheanceAnnuiteGenerator.genereInteret: the model's rate on the amount due, the first's 0.02 x 12000, once a day
        assertEquals("[12 240 12000 1]", lignes("select count(*), max(i.montant_interet), max(i.montant_principal), min(i.code_produit) from interet i join echeance e "
                + "on e.code = i.code_echeance where e.code_echeancier = ?", e.getString("code")).toString());
    }

    /** The instalments built on the schedules (the master) are those of the schedule it stands on, and follow it. */
    @Test
    public void lesEcheancesSuiventLEcheancierMaitre() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        EcheancierDataSet e = echeancier(lfm, "2026/01/15", "0");
        String premier = e.getString("code");
        Traitement g = Categorie.get("3217806").getProcesses()[0];
        g.setDataSet(e);
        g.actionPerformed(null);
        e = echeancier(lfm, "2026/03/01", "0");
        g.setDataSet(e);
        g.actionPerformed(null);
        EcheanceDataSet echeances = new EcheanceDataSet(e, lfm);
        for (String c : new String[]{premier, e.getString("code")}) {
            e.locateById(c, true);
            echeances.open();
            java.util.Set<String> echeanciers = new java.util.TreeSet<String>();
            for (echeances.first(); echeances.inBounds(); echeances.next())
                echeanciers.add(echeances.getString("code_echeancier"));
            assertEquals("[" + c + "]", echeanciers.toString());
        }
    }

    /** A schedule validated (1) and settled (40), read into its row object, is valid and closed. */
    @Test
    public void lEcheancierValideEtSoldeEstFerme() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        EcheancierDataSet e = echeancier(lfm, "2026/01/15", "0");
        e.setString("valide", "1");
        e.setString("statut_", "40");
        e.post();
        Echeancier lu = new Echeancier(e);
        assertEquals(true, lu.estValide() && lu.estFermee());
    }

    /** The check of the schedules against a workbook (TestEcheancier) fails on a schedule whose instalments differ: one of 999 for 12 of 1000. */
    @Test
    public void leControleDesEcheanciersSignaleUneDifference() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        EcheancierDataSet e = echeancier(lfm, "2026/01/15", "0");
        java.io.File f = java.io.File.createTempFile("echeancier", ".xlsx");
        org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
        org.apache.poi.ss.usermodel.Sheet s = wb.createSheet("echeancier");
        for (int i = 0; i < e.getColumnCount(); i++) {
            (i == 0 ? s.createRow(0) : s.getRow(0)).createCell(i).setCellValue(e.getColumn(i).getColumnName());
            (i == 0 ? s.createRow(1) : s.getRow(1)).createCell(i).setCellValue(e.getString(i));
        }
        s = wb.createSheet("echeance");
        s.createRow(0).createCell(0).setCellValue("code_echeancier");
        s.getRow(0).createCell(1).setCellValue("montant_a_regler");
        s.createRow(1).createCell(0).setCellValue(e.getString("code"));
        s.getRow(1).createCell(1).setCellValue(999);
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        wb.write(out);
        out.close();
        com.talvalix.services.ServiceLocator.getInstance().putValue("mdal.odbcexcelfile", f.getPath() + ".copie");
        com.talvalix.services.ServiceLocator.getInstance().putValue("mdal.odbc.exceldatasource", f.getPath());
        com.talvalix.erp.finance.tests.TestEcheancier t = new com.talvalix.erp.finance.tests.TestEcheancier();
        t.loadData(f.getPath(), new String[]{"echeancier", "echeance"}, new String[]{"echeancier", "echeance"}, false, false);
        String message = "";
        try {
            t.testEcheancier(new EcheancierDataSet(lfm));
        } catch (Exception ex) {
            message = ex.getMessage();
        }
        assertEquals("echeances differentes 12", message);
    }
}
