package evteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import megasoft.util.Afficheur;

import org.junit.Test;

import com.borland.dx.dataset.DataSet;

/**
 * The invoice's window (afficheur of category 10, run under Xvfb): it opens on the invoice, and a
 * line typed in the quick-entry strip of the Ventes and Achats panels (product code, Enter,
 * quantity, Enter) is added to the invoice.
 */
public class FactureFrameTest {

    static void saisir(com.borland.jbcl.control.FieldControl produit, com.borland.jbcl.control.FieldControl quantite,
                       String code, String qte) {
        produit.setText(code);
        produit.postActionEvent();
        quantite.setText(qte);
        quantite.postActionEvent();
    }

    @Test
    public void uneLigneSaisieDansLaBarreRapideSAjouteALaFacture() throws Exception {
        FactureTest ft = new FactureTest();
        FactureDataSet fd = ft.nouvelleFacture();
        Afficheur.addAfficheur(10, FactureFrame.getAfficheur());
        Afficheur af = Afficheur.getAfficheur(10, fd);
        af.setVisible(true);
        try {
            assertTrue(af.getFrame().isShowing());
            // the frame's caption of the operation type is a column of the invoice
            String type = ft.lfm.getGeneratedCaptionColumnName("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", 10);
            assertTrue(type, fd.hasColumn(type));
            DataSet lignes = fd.getDetailFactureDataSet();

            FactureCaissePanel ventes = new FactureCaissePanel();
            saisir(ventes.labproduit1, ventes.qteproduit1, ft.produit, "4");
            assertEquals(3, lignes.getRowCount());
            assertEquals(ft.produit + " 4.0", lignes.getString("CODEPRODUIT") + " " + lignes.getDouble("QUANTITE"));

            FactureAchatPanel achats = new FactureAchatPanel();
            saisir(achats.labproduit1, achats.qteproduit1, ft.produit, "6");
            assertEquals(4, lignes.getRowCount());
            assertEquals(ft.produit + " 6.0", lignes.getString("CODEPRODUIT") + " " + lignes.getDouble("QUANTITE"));
        } finally {
            af.setVisible(false);
        }
    }
}
