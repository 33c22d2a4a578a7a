/*
 * Builds panels of product buttons. Each button inserts one row into a dataset, holding the
 * product code and a quantity of 1. The four-argument constructor assembles a card view. It has a
 * top bar of switch buttons, one card per section built with the two-argument constructor, a "*"
 * card holding every product, and a "projets" card holding the project buttons the caller
 * supplies. A static map from section id to color string is filled from sectionrapport rows. All
 * instances share it, and the two-argument constructor reads it to tint each button.
 */
package evteno.hopital.ui;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.jbcl.control.BevelPanel;
import com.talvalix.ai.MdalColor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;

import megasoft.search.FindModuleProvider;
import megasoft.search.IsNullTerm;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;

/**
 *
 * Classe qui sert à générer une liste de boutons d'insertion de valeurs dans une
 * source de données.
 *
 */
public class BoutonnablePanel extends BevelPanel
{
    /**
     * One button per entry of objets, at the same index; that index is what insertion receives
     * when the button is clicked.
     */
    JButton[] boutons;
    ProduitLabelCodifie[] objets;
    SimpleDataSet pds;
    SimpleDataSet spstructure;
    /**
     * Maps section id to color string. It is static, so every instance shares it; each
     * four-argument construction writes into it again, and nothing here clears it.
     */
    static Map couleurs;

    /**
     * Constructeur avec section , produits correspondant à la section et projets
     *
     * produitsSection associe à chaque code de section la liste de ses produits
     *
     * @param objets
     * @param dataset
     * @throws Exception
     */
    public BoutonnablePanel(final ProduitLabelCodifie[] objets, final SimpleDataSet dataset, Map<String, List<ProduitLabelCodifie>> produitsSection, List boutonsProjets) throws Exception
    {
        setLayout(new BorderLayout());
        if (couleurs == null)
        {
            couleurs = new HashMap();
        }
        try
        {
            BevelPanel panelNorth = new BevelPanel();
            BevelPanel panelCenter = new BevelPanel();
            add(panelCenter, BorderLayout.CENTER);
            add(panelNorth, BorderLayout.NORTH);
            panelNorth.setLayout(new FlowLayout());
            LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
            MdalColor.initColors(lfm);
            if (spstructure == null)
            {
                spstructure = new SimpleDataSet(lfm, "sectionrapport", false);
            }
            // Selects sectionrapport rows filtered by an IsNullTerm on couleur_bouton and stores
            // each row's couleur_bouton under its id. A failure on one row is printed and the loop
            // moves on to the next row.
            LogicalTerm lt = LT.getLogicalTerm("", "sectionrapport");
            lt.add(new IsNullTerm("couleur_bouton", false));
            spstructure.select(lt);
            if (spstructure.getRowCount() != 0)
            {
                spstructure.first();
                do
                {
                    try
                    {
                        couleurs.put(spstructure.getId(), spstructure.getString("couleur_bouton"));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                while (spstructure.next());
            }
            // Each card added to panelCenter gets a PanelActivatorButton in the top bar created
            // with the same name, so bar buttons and cards stay paired by name.
            panelCenter.setLayout(new CardLayout());
            panelNorth.add(new PanelActivatorButton("*", panelCenter));
            if(produitsSection!=null)
            {
                Set<Map.Entry<String, List<ProduitLabelCodifie>>> entrySet = produitsSection.entrySet();
                for (Map.Entry<String, List<ProduitLabelCodifie>> e : entrySet)
                {
                    String section = e.getKey();
                    // The card name falls back to the section code when sectionrapport has no row
                    // with that id or its libelle_reduit is empty. For example, code "RAD" with an
                    // empty short label gives a card named "RAD".
                    String libsec=section;
                    ProduitLabelCodifie[] valeurs = e.getValue().toArray(new ProduitLabelCodifie[1]);
                    BoutonnablePanel bp = new BoutonnablePanel(valeurs, dataset);
                    if(spstructure==null)
                    {
                        spstructure = new SimpleDataSet(lfm, "sectionrapport", false);
                    }
                    if(spstructure.locateById(section, true))
                    {
                        libsec=spstructure.getString("libelle_reduit");
                    }
                    if(lfm.estVide(libsec))
                    {
                        libsec=section;
                    }
                    panelCenter.add(libsec,bp);
                    panelNorth.add(new PanelActivatorButton(libsec, panelCenter));
                }
            }
            // The "*" card holds all products. It is added after the section cards, and CardLayout
            // otherwise displays the first card added, so "*" is shown explicitly.
            BoutonnablePanel bp = new BoutonnablePanel(objets, dataset);
            panelCenter.add("*", bp);
            ((CardLayout) panelCenter.getLayout()).show(panelCenter, "*");
            // Project buttons are laid out five per row. Every element of boutonsProjets must be a
            // Component, since each one is cast.
            BevelPanel panelProjets = new BevelPanel();
            panelProjets.setLayout(new GridLayout(0, 5));
            addProjectsButton(panelProjets, boutonsProjets);
            panelCenter.add("projets", panelProjets);
            panelNorth.add(new PanelActivatorButton("projets", panelCenter));
        }
        catch (Exception e)
        {
            // The exception is printed and then rethrown, so the caller still receives it even
            // though part of the panel has already been built.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Lays out one button per product in a fixed four-row grid, tinted from the shared color map.
     * This constructor reads couleurs but does not fill it.
     */
    public BoutonnablePanel(final ProduitLabelCodifie[] objets, final SimpleDataSet dataset)
    {
        this.objets = objets;
        this.pds = dataset;
        if (couleurs == null)
        {
            couleurs = new HashMap();
        }
        int taille = objets.length;
        boutons = new JButton[taille];
        int colonne;
        // Columns are the ceiling of count/4. For example, 10 products give 10/4+1 = 3 columns (12
        // cells), 8 give exactly 2, and no products give 0.
        if (taille % 4 != 0)
        {
            colonne = taille / 4 + 1;
        }
        else
        {
            colonne = taille / 4;
        }

        setLayout(new GridLayout(4, colonne, 2, 2));
        for (int i = 0; i < objets.length; i++)
        {
            boutons[i] = new JButton(objets[i].getLibelle());
            boutons[i].setToolTipText(objets[i].getDescription());
            if (objets[i].getSectionAdministrative() != null && objets[i].getSectionAdministrative() != null)
            {

                // The color key is the product's administrative section code. When there is no
                // color for it, ccs is null and the button keeps its default background.
                String ccs = (String) couleurs.get(objets[i].getSectionAdministrative());
                Color c = MdalColor.getColor(ccs);
                if (ccs != null)
                {
                    boutons[i].setBackground(c);
                }
            }
            // Captures the loop index so that each listener inserts its own product.
            final int j = i;
            boutons[i].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    insertion(j);
                }
            });
            add(boutons[i]);
        }
    }

    private void addProjectsButton(BevelPanel panelNorth, List boutonsProjets)
    {
        for (Object o : boutonsProjets)
        {
            panelNorth.add((Component) o);
        }

    }

    /**
     * Appends one row for product i to pds, with quantite 1, and posts it immediately. It opens
     * pds first if it is closed.
     */
    public void insertion(int i)
    {
        if (!pds.isOpen())
        {
            pds.open();
        }
        // When pds is the detail of a master dataset, any pending edit or new row on the master is
        // posted before the detail row is inserted.
        MasterLinkDescriptor masterLink = pds.getMasterLink();
        if(masterLink!=null)
        {
            com.borland.dx.dataset.DataSet ds = masterLink.getMasterDataSet();
            if(ds.isEditing() || ds.isEditingNewRow())
            {
                ds.post();
            }
        }
        pds.insertRow(false);
        pds.setString("code_produit", objets[i].code);
        pds.setDouble("quantite", 1);
        pds.post();
    }
}
