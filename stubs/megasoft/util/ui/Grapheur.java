// Stand-in for megasoft.util.ui.Grapheur (a bar chart of a column of a category's rows): own code.
package megasoft.util.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.borland.dx.dataset.DataSet;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.web.HtmlColumn;

/**
 * Asks a category code, the column giving the label of each bar and the numeric column giving
 * its height, then reads all the category's rows and draws one bar per row.
 */
public class Grapheur extends JFrame {
  JTextField categorie = new JTextField(6);
  JTextField colonneLibelle = new JTextField(12);
  JTextField colonneValeur = new JTextField(12);
  List<String> libelles = new ArrayList<String>();
  List<Double> valeurs = new ArrayList<Double>();
  JPanel graphe = new JPanel() {
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      dessiner(g);
    }
  };

  public Grapheur() {
    super("Graphe");
    JPanel haut = new JPanel(new FlowLayout(FlowLayout.LEFT));
    haut.add(new JLabel("Categorie"));
    haut.add(categorie);
    haut.add(new JLabel("Libelle"));
    haut.add(colonneLibelle);
    haut.add(new JLabel("Valeur"));
    haut.add(colonneValeur);
    JButton tracer = new JButton("Tracer");
    tracer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          charger();
        }
        catch (Exception exp) {
          exp.printStackTrace();
          JOptionPane.showMessageDialog(Grapheur.this, exp.getMessage(), "Graphe", JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    haut.add(tracer);
    graphe.setBackground(Color.WHITE);
    graphe.setPreferredSize(new Dimension(700, 400));
    getContentPane().add(haut, BorderLayout.NORTH);
    getContentPane().add(graphe, BorderLayout.CENTER);
  }

  void charger() throws Exception {
    LocalFindModule lfm = FindModuleProvider.getFindModule();
    LogicalTerm lt = new LogicalTerm();
    lt.setCodeCategorie(Integer.parseInt(categorie.getText().trim()));
    DataSet ds = lfm.getResultDataSet(lt, true);
    if (!ds.isOpen())
      ds.open();
    libelles.clear();
    valeurs.clear();
    HtmlColumn libelle = new HtmlColumn(ds, colonneLibelle.getText().trim());
    String valeur = colonneValeur.getText().trim();
    if (ds.getRowCount() > 0) {
      ds.first();
      do {
        libelles.add(libelle.getValue());
        valeurs.add(ds.getDouble(valeur));
      }
      while (ds.next());
    }
    graphe.repaint();
  }

  void dessiner(Graphics g) {
    int n = valeurs.size();
    if (n == 0)
      return;
    double max = 0;
    for (double v : valeurs)
      max = Math.max(max, Math.abs(v));
    int w = graphe.getWidth(), h = graphe.getHeight() - 30, largeur = Math.max(1, (w - 20) / n);
    for (int i = 0; i < n; i++) {
      int hauteur = max == 0 ? 0 : (int) (Math.abs(valeurs.get(i)) / max * (h - 20));
      int x = 10 + i * largeur;
      g.setColor(new Color(70, 110, 180));
      g.fillRect(x + 2, h - hauteur, largeur - 4, hauteur);
      g.setColor(Color.BLACK);
      g.drawString(libelles.get(i), x + 2, h + 15);
    }
  }
}
