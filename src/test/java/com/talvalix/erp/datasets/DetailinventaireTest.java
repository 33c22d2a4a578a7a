/*
 * Checks that a DetailinventaireDataSet built on an inventory data set shows only the lines of the
 * inventory currently located. One product and one depot are created, then two inventories on that
 * depot, each with one line for the product. Each inventory is located in turn and the detail's
 * code_inventaire values must be that inventory's code alone.
 */
package com.talvalix.erp.datasets;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import megasoft.search.LocalFindModule;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

import evteno.DerriereLicence;

/** The lines of the inventories (330004) built on the inventories (330002), the master. */
public class DetailinventaireTest {

    @Test
    public void lesLignesSuiventLInventaireMaitre() throws Exception {
        LocalFindModule lfm = DerriereLicence.module();
        DataSet p = lfm.getDataSet(14);
        lfm.testInsert(p, new String[]{"LIBELLE", "PRIX_VENTE", "PRIX_ACHAT", "STOCKABLE", "TAUX_TVA"},
                new String[]{"Produit lignes " + System.nanoTime(), "200", "100", "1", "0"});
        // The inserted row's CODE becomes the code_produit of each inventory line.
        String produit = p.getString("CODE");
        DataSet c = lfm.getDataSet(33);
        lfm.testInsert(c, new String[]{"nom"}, new String[]{"Depot lignes"});
        // The same code fills the depot, auditor and responsible columns of each inventory.
        String depot = c.getString("CODE");
        InventairestockDataSet inv = (InventairestockDataSet) lfm.getDataSet(330002);
        inv.open();
        List<String> inventaires = new ArrayList<String>();
        for (String jour : new String[]{"2026/07/15", "2026/07/16"}) {
            lfm.testInsert(inv, new String[]{"date_inventaire", "heure_inventaire", "code_entrepot", "personne__auditeur", "personne__responsable"},
                    new String[]{jour, "10:00", depot, depot, depot});
            inventaires.add(inv.getString("code"));
            // The detail from getDetail is tied to the inventory just inserted, so the line below
            // belongs to it.
            DataSet lignes = inv.getDetail("detailinventaire");
            lignes.open();
            lfm.testInsert(lignes, new String[]{"code_produit", "stock_reel"}, new String[]{produit, "7"});
        }
        DetailinventaireDataSet lignes = new DetailinventaireDataSet(inv, lfm);
        for (String i : inventaires) {
            inv.locateById(i, true);
            // Reopening after each locate rereads the lines of the inventory now current.
            lignes.open();
            List<String> codes = new ArrayList<String>();
            for (lignes.first(); lignes.inBounds(); lignes.next())
                codes.add(lignes.getString("code_inventaire"));
            // A line of the other inventory would add a second code to this list.
            assertEquals("[" + i + "]", codes.toString());
        }
    }
}
