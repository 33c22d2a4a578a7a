// Stand-in for patrimoine.immos.ui.FrameSortie (the window that takes the current asset out of the register by its sale): own code.
package patrimoine.immos.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import evteno.immos.MaterielDataSet;
import megasoft.search.FindModuleProvider;
import megasoft.util.AwtUtils;

/**
 * La sortie du bien courant des biens (categorie 4) : sa cession a la date et au prix saisis
 * (dotation jusqu'a la date, plus ou moins-value, etat cede, composants compris).
 */
public class FrameSortie extends JFrame {
    JTextField date = new JTextField(AwtUtils.today(), 12);
    JTextField prix = new JTextField("0", 12);
    JTextField acheteur = new JTextField(20);
    JTextField compte = new JTextField(12);

    public FrameSortie() {
        super("Sortie de l'immobilisation");
        JPanel champs = new JPanel(new GridLayout(0, 2, 4, 4));
        champs.add(new JLabel("Date de sortie"));
        champs.add(date);
        champs.add(new JLabel("Prix de cession"));
        champs.add(prix);
        champs.add(new JLabel("Acheteur"));
        champs.add(acheteur);
        champs.add(new JLabel("Compte de resultat de cession"));
        champs.add(compte);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            try {
                sortir(date.getText(), prix.getText(), acheteur.getText(), compte.getText());
                dispose();
            } catch (Exception exp) {
                exp.printStackTrace();
                JOptionPane.showMessageDialog(this, String.valueOf(exp.getMessage()), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        });
        JButton annuler = new JButton("Annuler");
        annuler.addActionListener(e -> dispose());
        JPanel boutons = new JPanel();
        boutons.add(ok);
        boutons.add(annuler);
        getContentPane().add(champs, BorderLayout.CENTER);
        getContentPane().add(boutons, BorderLayout.SOUTH);
    }

    /** date au format jj/mm/aaaa. */
    static void sortir(String date, String prix, String acheteur, String compte) throws Exception {
        MaterielDataSet materiel = (MaterielDataSet) FindModuleProvider.getFindModule().getDataSet(MaterielDataSet.CODE_CATEGORIE);
        if (materiel.getRowCount() == 0)
            throw new Exception("Aucun bien courant");
        materiel.cession(compte, prix, date, acheteur);
    }
}
