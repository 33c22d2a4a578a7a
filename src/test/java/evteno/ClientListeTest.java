/*
 * Inserts a client, then a list, then a membership row that links the two. It checks that the
 * membership row shows the client's name in its display column, and that the membreliste table
 * holds exactly that one client for the list.
 */
package evteno;

import static org.junit.Assert.assertEquals;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/** A list of persons (3220927) and its members (3220928). */
public class ClientListeTest {

    @Test
    public void unClientEstAjouteAUneListe() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Membre de liste"});
        String client = c.getString("CODE");
        DataSet l = lfm.getDataSet(3220927);
        lfm.testInsert(l, new String[]{"designation"}, new String[]{"Liste des locataires"});
        String liste = l.getString("CODE");
        DataSet m = lfm.getDataSet(3220928);
        // The membership row uses the codes read back after the two inserts, so both inserts must
        // already have produced their CODE.
        lfm.testInsert(m, new String[]{"code_personne", "code_liste_personne"}, new String[]{client, liste});
        assertEquals("Membre de liste", m.getString("NOM PRENOMS PERSONNE"));
        assertEquals("[" + client + "]", FactureTest.lignes(
                "select code_personne from membreliste where code_liste_personne = ?", liste).toString());
    }
}
