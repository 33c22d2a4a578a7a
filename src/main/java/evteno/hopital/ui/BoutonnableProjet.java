/*
 * A button for one project. At construction it reads the project's product codes from
 * listeproduitsprojet. A click sets the project and its invoice model on the master of the
 * prestations dataset and posts the master. It then inserts one prestation row per product, each
 * with quantity 1. The datasets pds and projetds are static, so every button shares them.
 */
package evteno.hopital.ui;

import InterGest.util.Messager;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;

public class BoutonnableProjet extends JButton implements ActionListener
{

    /**
     * Shared by every button. Each constructor re-selects it for its own project and closes it
     * after reading.
     */
    static SimpleDataSet pds;
    static SimpleDataSet projetds;
    List<String> listproduit = new ArrayList<String>();
    SimpleDataSet prestations;
    String code_projet = null;

    public BoutonnableProjet(megasoft.search.LocalFindModule lfm, String codeProjet, String libelleReduit, SimpleDataSet dataset) throws Exception
    {
        super(libelleReduit);
        prestations = dataset;
        code_projet = codeProjet;

        if (pds == null)
        {
            pds = new SimpleDataSet(lfm, "listeproduitsprojet", false, false);
        }

        // Keeps rows whose zoom_code_30_projet equals codeProjet. Each row's
        // code_nature_prestation is added to listproduit in row order, duplicates included.
        pds.select(new String[]  {"zoom_code_30_projet"}, new String[]  {"="}, new String[]  {codeProjet}, true);
        int s = pds.getRowCount();
        if (s != 0)
        {
            pds.first();
            do
            {
                listproduit.add(pds.getString("code_nature_prestation"));
            }
            while (pds.next());
        }
        pds.close();
        addActionListener(this);
        if (projetds == null)
        {
            projetds = new SimpleDataSet(lfm, "projet", false, false);
        }
    }

    /**
     * Does nothing for a project without products. Otherwise each code becomes a new posted row,
     * and the cursor ends on the first row.
     */
    public void insererPrestations()
    {
        if (listproduit.size() == 0)
        {
            return;
        }
        if (!prestations.isOpen())
        {
            prestations.open();
        }
        for (String s : listproduit)
        {
            prestations.insertRow(false);
            prestations.setString(Fprestation.Produit, s);
            prestations.setDouble(Fprestation.Quantite, 1);
            prestations.post();
        }
        prestations.first();
    }

    SimpleDataSet bpds = null;

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            MasterLinkDescriptor masterLink = prestations.getMasterLink();
            if (masterLink != null)
            {
                com.borland.dx.dataset.DataSet ds = masterLink.getMasterDataSet();
                ds.setString(Fbordereaudeprestations.Projet, code_projet);
                // Uses the master dataset's own find module when no button constructor has created
                // projetds yet.
                if(projetds == null)
                {
                    projetds = new SimpleDataSet(((SimpleDataSet) ds).getFm(), "projet", false, false);
                }
                if(projetds.locateById(code_projet, true))
                {
                    String facture_modele = projetds.getString("code_facture_modele");
                    // Facture_modele is copied only when the project row has a non-blank
                    // code_facture_modele; otherwise the master keeps its current value.
                    if(facture_modele!= null && facture_modele.trim().length()>0)
                    {
                        ds.setString(Fbordereaudeprestations.Facture_modele, facture_modele);
                    }
                }
                // The master row is posted even when no projet row matches code_projet.
                ds.post();
            }

            insererPrestations();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure is printed and shown in a dialog with the exception message. Rows that
            // were posted before the failure remain in the dataset.
            Messager.messageDlg("error", ex.getMessage(), 1);
        }
    }
}
