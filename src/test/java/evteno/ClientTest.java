/*
 * Runs the person categories through the find module. For each of four categories it inserts,
 * updates, checks with SQL, searches by name and deletes. It then checks the rules a client row
 * enforces (its code cannot change and its name is required), the account footer written by the
 * client's detail grid, and the transfer of a new deposit into the personne table. Each test
 * starts from DerriereLicence.module() and checks results with direct SQL through
 * FactureTest.lignes or Essais.executer.
 */
package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** Clients (33) and persons (11, 40, 3219923): entered, changed, found by a search, deleted. */
public class ClientTest {

    @Test
    public void unePersonneSaisieModifieeTrouveeEtSupprimee() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        // Each category is checked against the same personne table. The name carries the category
        // and nanoTime, so the search below finds exactly this row even when earlier runs left
        // rows behind.
        for (int cat : new int[]{33, 11, 40, 3219923}) {
            SimpleDataSet c = (SimpleDataSet) lfm.getDataSet(cat);
            String nom = "Personne " + cat + " " + System.nanoTime();
            lfm.testInsert(c, new String[]{"nom"}, new String[]{nom});
            String code = c.getString("CODE");
            c.setString("telephone", "0102030405");
            // saveChanges writes the posted row to the database, which the SQL check then reads
            // directly.
            c.post();
            c.saveChanges();
            // A row's columns come back joined by a space, so the single row of name and telephone
            // reads as a one-element list.
            assertEquals("[" + nom + " 0102030405]", FactureTest.lignes(
                    "select nom, telephone from personne where code = ?", code).toString());

            LogicalTerm lt = LogicalTerm.getLogicalTerm("nom", "=", nom, "personne");
            lt.setCodeCategorie(cat);
            SimpleDataSet trouve = (SimpleDataSet) lfm.getResultDataSet(lt, true);
            assertEquals(1, trouve.getRowCount());
            assertEquals(code, trouve.getString("CODE"));
            // Deleting through the search result and then saving must remove the row from personne
            // itself, as the empty list afterwards shows.
            trouve.deleteRow();
            trouve.saveChanges();
            assertEquals("[]", FactureTest.lignes("select nom from personne where code = ?", code).toString());
        }
    }

    @Test
    public void leCodeDUnClientNeChangePas() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client au code fixe"});
        try {
            // Appending 9 gives a code that differs from the stored one. The post must throw with
            // that exact message, and cancel in finally drops the pending edit so the dataset is
            // not left mid-edit.
            c.setString("CODE", c.getString("CODE") + "9");
            c.post();
            fail("code du client modifie");
        } catch (Exception e) {
            assertEquals("modification de code  interdite", e.getMessage());
        } finally {
            c.cancel();
        }
    }

    @Test
    public void unClientSansNomEstRefuse() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet c = lfm.getDataSet(33);
        try {
            // Only the telephone is given, so the insert must refuse the missing name. The
            // expected message is built from the name column's caption, so the test follows
            // whatever that caption is.
            lfm.testInsert(c, new String[]{"telephone"}, new String[]{"0102030405"});
            fail("client sans nom enregistre");
        } catch (Exception e) {
            assertEquals("valeur obligatoire : " + c.getColumn("nom").getCaption(), e.getMessage());
        } finally {
            c.cancel();
        }
    }

    @Test
    public void laSituationDUnClientMontreSonCompteSeulEtLeGardeCourant() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        ClientDataSet c = (ClientDataSet) lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client de la situation"});
        String premier = c.getString("CODE");
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Client suivant"});
        String suivant = c.getString("CODE");
        c.saveChanges();
        // The account totals are set with SQL after saving. The two clients get different debits,
        // 1234 and 5678, so the footer shows which client it was written for.
        Essais.executer("update personne set debit_compte_client = 1234, credit_compte_client = 0 where code = ?", premier);
        Essais.executer("update personne set debit_compte_client = 5678, credit_compte_client = 0 where code = ?", suivant);
        java.util.List<String> codes = new java.util.ArrayList<String>();
        codes.add(premier);
        codes.add(suivant);
        // Both clients are selected and the cursor is put on the first. The CODE check at the end
        // then shows that writing the footer did not move the cursor to the other row.
        c.select("code", codes);
        c.locateById(premier, false);
        // the account footer of the client's statement (doReport), written as the page writes it
        StringBuffer bf = new StringBuffer();
        // getCode writes the grid's markup into the buffer. Tags become spaces and whitespace is
        // collapsed, leaving only the three captions and the three totals: here the first client's
        // debit of 1234 and two zeros.
        c.getDetailGrid(c.maintDescriptor.getDataSet(), c.maintDescriptor).getCode(bf);
        String compte = bf.toString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        assertEquals("T. Factures T. Versements T. Reglements 1234 0 0", compte);
        assertEquals(premier, c.getString("CODE"));
    }

    /** A new deposit (DepotDataSet) transferred to the clients is written among the partners (3219923) under its code. */
    @Test
    public void unDepotTransfereAuxClientsEstEnregistre() throws Exception {
        DerriereLicence.module();
        DepotDataSet d = new DepotDataSet();
        d.open();
        d.insertRow(false);
        String code = "D" + System.nanoTime();
        d.setString("CODE", code);
        d.setString("nom", "Depot transfere");
        // The same dataset is passed as both arguments. The row is cancelled afterwards, so the
        // row found in personne can only come from the transfer itself.
        d.del.transfertVersClient(d, d);
        d.cancel();
        assertEquals("[Depot transfere]", FactureTest.lignes("select nom from personne where code = ?", code).toString());
    }
}
