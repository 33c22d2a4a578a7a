// Stand-in for megasoft.search.ui.FindForm (the main window: a category's rows in a grid, search, editing, processes and reports): own code.
package megasoft.search.ui;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

import megasoft.search.Categorie;
import megasoft.search.ComparatorTerm;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.Afficheur;
import megasoft.util.Reportable;
import megasoft.util.Traitement;

/**
 * La fenetre principale : les lignes de la categorie courante dans une grille, une recherche sur
 * une de ses colonnes (le texte est cherche en debut de valeur, ou tel quel s'il porte un %), et
 * les boutons pour inserer, modifier (par l'afficheur de la categorie quand il y en a un, sinon
 * une fiche de ses colonnes), supprimer, enregistrer, et lancer ses traitements et ses etats.
 */
public class FindForm extends JFrame {

    private final JToolBar toolbar = new JToolBar();
    private final JComboBox<String> colonneRecherche = new JComboBox<String>();
    private final JTextField texteRecherche = new JTextField(18);
    private final JLabel etat = new JLabel(" ");
    private final ModeleGrille modele = new ModeleGrille();
    private final JTable grille = new JTable(modele);
    private final JButton traitements = new JButton("Traitements");
    private final JButton etats = new JButton("Etats");
    private Categorie categorie;
    private DataSet dataSet;

    public FindForm() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        JPanel haut = new JPanel(new GridLayout(2, 1));
        toolbar.setFloatable(false);
        haut.add(toolbar);
        JPanel recherche = new JPanel(new FlowLayout(FlowLayout.LEFT));
        recherche.add(new JLabel("Chercher"));
        recherche.add(colonneRecherche);
        recherche.add(texteRecherche);
        recherche.add(bouton("Chercher", e -> chercher()));
        recherche.add(bouton("Tout", e -> {
            texteRecherche.setText("");
            chercher();
        }));
        texteRecherche.addActionListener(e -> chercher());
        colonneRecherche.setPrototypeDisplayValue("xxxxxxxxxxxxxxxxxxxxxxxx");
        haut.add(recherche);
        getContentPane().add(haut, BorderLayout.NORTH);
        grille.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grille.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grille.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    modifier();
            }
        });
        JScrollPane defilement = new JScrollPane(grille);
        defilement.setPreferredSize(new java.awt.Dimension(1200, 480));
        getContentPane().add(defilement, BorderLayout.CENTER);
        JPanel bas = new JPanel(new BorderLayout());
        JPanel boutons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        boutons.add(bouton("Nouveau", e -> inserer()));
        boutons.add(bouton("Modifier", e -> modifier()));
        boutons.add(bouton("Supprimer", e -> supprimer()));
        boutons.add(bouton("Enregistrer", e -> enregistrer()));
        traitements.addActionListener(e -> menuActions(traitements, true));
        etats.addActionListener(e -> menuActions(etats, false));
        boutons.add(traitements);
        boutons.add(etats);
        bas.add(boutons, BorderLayout.NORTH);
        bas.add(etat, BorderLayout.SOUTH);
        getContentPane().add(bas, BorderLayout.SOUTH);
        activer();
    }

    static JButton bouton(String texte, java.awt.event.ActionListener l) {
        JButton b = new JButton(texte);
        b.addActionListener(l);
        return b;
    }

    public JToolBar getToolbar() {
        return toolbar;
    }

    LocalFindModule module() {
        return FindModuleProvider.getFindModule();
    }

    /** Montre la categorie : ses colonnes, toutes ses lignes, ses traitements et ses etats. */
    public void setCurrentCategorie(Categorie c) {
        categorie = c;
        LocalFindModule lfm = module();
        try {
            lfm.setCurrentCategorie(c);
            Categorie.setCategorieCourante(c);
            setTitle(c.getLibelle());
            dataSet = lfm.getDataSet(c);
            if (dataSet == null)
                throw new Exception("La categorie " + c.getLibelle() + " n'a pas de table");
            texteRecherche.setText("");
            chercher();
            colonneRecherche.removeAllItems();
            for (int i = 0; i < modele.colonnes.size(); i++)
                colonneRecherche.addItem(modele.colonnes.get(i).getCaption());
            String[] zoom = c.getFindZoomColumns();
            if (zoom != null && zoom.length > 0)
                for (int i = 0; i < modele.colonnes.size(); i++)
                    if (modele.colonnes.get(i).getColumnName().equalsIgnoreCase(zoom[0]))
                        colonneRecherche.setSelectedIndex(i);
        } catch (Exception e) {
            erreur(e);
        }
        activer();
    }

    void activer() {
        traitements.setEnabled(categorie != null && categorie.getProcesses().length > 0);
        etats.setEnabled(categorie != null && categorie.getReports().length > 0);
    }

    /** Relit les lignes : toutes, ou celles dont la colonne choisie commence par le texte. */
    void chercher() {
        if (categorie == null)
            return;
        try {
            LogicalTerm lt = new LogicalTerm();
            lt.setCodeCategorie(categorie.getCode());
            String texte = texteRecherche.getText().trim();
            int i = colonneRecherche.getSelectedIndex();
            if (texte.length() > 0 && i >= 0)
                lt.add(new ComparatorTerm(modele.colonnes.get(i).getColumnName(),
                                          texte.indexOf('%') >= 0 ? texte : texte + "%", "like"));
            dataSet = module().getResultDataSet(lt, true);
            if (!dataSet.isOpen())
                dataSet.open();
            dataSet.first();
            modele.lire(dataSet, categorie.getFindZoomColumns());
            etat.setText(modele.getRowCount() + " ligne(s)");
        } catch (Exception e) {
            erreur(e);
        }
    }

    /** Met la ligne choisie de la grille en ligne courante du dataset ; faux quand il n'y en a pas. */
    boolean ligneChoisie() {
        int r = grille.getSelectedRow();
        if (dataSet == null || r < 0) {
            etat.setText("Choisissez une ligne");
            return false;
        }
        dataSet.goToRow(r);
        return true;
    }

    void inserer() {
        if (dataSet == null)
            return;
        try {
            dataSet.insertRow(false);
            editer(true);
        } catch (Exception e) {
            annuler();
            erreur(e);
        }
    }

    void modifier() {
        if (ligneChoisie())
            editer(false);
    }

    /**
     * La ligne courante dans l'afficheur de la categorie (ou celui de son fournisseur de dataset),
     * sinon dans la fiche de ses colonnes.
     */
    void editer(boolean nouvelle) {
        Afficheur a = Afficheur.getAfficheur(categorie.getCode());
        if (a == null && categorie.getDataSetProvider() != null)
            a = categorie.getDataSetProvider().getAfficheur();
        if (a != null) {
            try {
                a.setDataSet(dataSet);
                a.setVisible(true);
            } catch (Exception e) {
                erreur(e);
            }
            return;
        }
        List<JTextField> champs = new ArrayList<JTextField>();
        List<Integer> saisis = new ArrayList<Integer>();
        JPanel fiche = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(1, 4, 1, 4);
        gc.anchor = GridBagConstraints.WEST;
        Variant v = new Variant();
        for (Column col : modele.colonnes) {
            gc.gridx = 0;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            fiche.add(new JLabel(col.getCaption()), gc);
            dataSet.getVariant(col.getColumnName(), v);
            JTextField t = new JTextField(v.isNull() ? "" : col.getFormatter().format(v), 25);
            t.setEditable(col.isEditable() && !col.isReadOnly() && col.getCalcType() == 0);
            if (col.isRequired())
                t.setBackground(LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE);
            t.getDocument().addDocumentListener(new Saisie(saisis, champs.size()));
            champs.add(t);
            gc.gridx = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1;
            fiche.add(t, gc);
        }
        JScrollPane sp = new JScrollPane(fiche);
        sp.setPreferredSize(new java.awt.Dimension(620, Math.min(500, 26 * champs.size() + 10)));
        int r = JOptionPane.showConfirmDialog(this, sp, categorie.getLibelle(), JOptionPane.OK_CANCEL_OPTION,
                                              JOptionPane.PLAIN_MESSAGE);
        if (r != JOptionPane.OK_OPTION) {
            annuler();
            return;
        }
        try {
            // les champs remplis, dans l'ordre ou l'utilisateur les a remplis (comme les champs lies
            // d'une fiche ecrivent chacun sa valeur quand on le quitte)
            for (int i : saisis) {
                JTextField t = champs.get(i);
                Column col = modele.colonnes.get(i);
                if (!t.isEditable())
                    continue;
                Variant nv = new Variant();
                if (t.getText().length() == 0)
                    nv.setAssignedNull();
                else
                    col.getFormatter().parse(t.getText(), nv);
                dataSet.setVariant(col.getColumnName(), nv);
            }
            dataSet.post();
            modele.fireTableDataChanged();
            etat.setText(nouvelle ? "Ligne ajoutee" : "Ligne modifiee");
        } catch (Exception e) {
            annuler();
            erreur(e);
        }
    }

    /** Note l'ordre dans lequel l'utilisateur remplit les champs de la fiche. */
    static class Saisie implements DocumentListener {
        final List<Integer> saisis;
        final Integer champ;

        Saisie(List<Integer> saisis, Integer champ) {
            this.saisis = saisis;
            this.champ = champ;
        }

        void noter() {
            if (!saisis.contains(champ))
                saisis.add(champ);
        }

        public void insertUpdate(DocumentEvent e) {
            noter();
        }

        public void removeUpdate(DocumentEvent e) {
            noter();
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }

    void annuler() {
        try {
            dataSet.cancel();
        } catch (Exception ignore) {
            // nothing was being edited
        }
        modele.fireTableDataChanged();
    }

    void supprimer() {
        if (!ligneChoisie())
            return;
        if (JOptionPane.showConfirmDialog(this, "Supprimer la ligne ?", categorie.getLibelle(),
                                          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        try {
            dataSet.deleteRow();
            modele.fireTableDataChanged();
            etat.setText("Ligne supprimee");
        } catch (Exception e) {
            erreur(e);
        }
    }

    void enregistrer() {
        if (dataSet == null)
            return;
        try {
            module().getDatabase().saveChanges(LocalFindModule.getToSaveDataSetAndDetails(dataSet));
            etat.setText("Enregistre");
        } catch (Exception e) {
            erreur(e);
        }
    }

    /** Le menu des traitements (ou des etats) de la categorie, sous son bouton. */
    void menuActions(JButton b, boolean processus) {
        JPopupMenu pm = new JPopupMenu();
        Object[] actions = processus ? categorie.getProcesses() : categorie.getReports();
        for (final Object a : actions) {
            JMenuItem mi = new JMenuItem(processus ? ((Traitement) a).getLibelle() : ((Reportable) a).getLibelle());
            mi.addActionListener(e -> lancer(a, e));
            pm.add(mi);
        }
        pm.show(b, 0, b.getHeight());
    }

    void lancer(Object action, ActionEvent e) {
        if (ligneChoisie() || dataSet != null)
            categorie.lancer(action, dataSet, e);
    }

    void erreur(Exception e) {
        e.printStackTrace();
        etat.setText(String.valueOf(e.getMessage()));
        if (isVisible())
            JOptionPane.showMessageDialog(this, String.valueOf(e.getMessage()), "Erreur", JOptionPane.ERROR_MESSAGE);
    }

    public void addHelpMenu(MenuBar mb) {
        Menu aide = new Menu("?");
        MenuItem apropos = new MenuItem("A propos");
        apropos.addActionListener(e -> JOptionPane.showMessageDialog(this, getTitle()));
        aide.add(apropos);
        mb.setHelpMenu(aide);
    }

    /**
     * Les colonnes visibles du dataset, la cle puis les colonnes de recherche de la categorie en
     * tete, lues ligne par ligne sans deplacer sa ligne courante.
     */
    static class ModeleGrille extends AbstractTableModel {
        final List<Column> colonnes = new ArrayList<Column>();
        DataSet ds;

        void lire(DataSet ds, String[] enTete) {
            this.ds = ds;
            colonnes.clear();
            List<String> premieres = new ArrayList<String>();
            premieres.add("code");
            if (enTete != null)
                for (String n : enTete)
                    premieres.add(n.toLowerCase());
            for (String n : premieres)
                for (Column c : ds.getColumns())
                    if (!c.isHidden() && c.getColumnName().equalsIgnoreCase(n) && !colonnes.contains(c))
                        colonnes.add(c);
            for (Column c : ds.getColumns())
                if (!c.isHidden() && !colonnes.contains(c))
                    colonnes.add(c);
            fireTableStructureChanged();
        }

        public int getRowCount() {
            return ds == null ? 0 : ds.getRowCount();
        }

        public int getColumnCount() {
            return colonnes.size();
        }

        public String getColumnName(int c) {
            return colonnes.get(c).getCaption();
        }

        public Object getValueAt(int r, int c) {
            Column col = colonnes.get(c);
            Variant v = new Variant();
            ds.getVariant(col.getOrdinal(), r, v);
            return v.isNull() ? "" : col.getFormatter().format(v);
        }
    }
}
