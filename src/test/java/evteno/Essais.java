package evteno;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import megasoft.search.Categorie;
import megasoft.util.Reportable;
import megasoft.util.Traitement;
import megasoft.util.ui.ParametersFrame;

/** The processes and reports a category holds, run as the main window runs them. */
public class Essais {

    /** The process of the category whose class is named so. */
    static Traitement traitement(int categorie, String classe) {
        for (Traitement t : Categorie.get(categorie).getProcesses())
            if (t.getClass().getName().endsWith(classe))
                return t;
        throw new AssertionError("pas de traitement " + classe + " dans " + categorie);
    }

    static Reportable etat(int categorie, String classe) {
        for (Reportable r : Categorie.get(categorie).getReports())
            if (r.getClass().getName().endsWith(classe))
                return r;
        throw new AssertionError("pas d'etat " + classe + " dans " + categorie);
    }

    /** Types the values in the parameters dialog the process opened. */
    static void saisir(Object t, String... valeurs) throws Exception {
        for (Class<?> c = t.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (ParametersFrame.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    ParametersFrame pf = (ParametersFrame) f.get(t);
                    if (pf == null)
                        continue;
                    for (int i = 0; i < valeurs.length; i++)
                        pf.set(i, valeurs[i]);
                    pf.dispose();
                    return;
                }
        throw new AssertionError("pas de dialogue de parametres");
    }

    /** The values of the columns in the row of the dataset whose column cle is valeur ("" when none). */
    static String ligne(com.borland.dx.dataset.DataSet ds, String cle, String valeur, String... colonnes) {
        if (!ds.isOpen())
            ds.open();
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            if (valeur.equals(ds.getString(cle)))
                return valeurs(ds, colonnes);
        }
        return "";
    }

    /** The values of the columns in the current row of the dataset. */
    static String valeurs(com.borland.dx.dataset.DataSet ds, String... colonnes) {
        StringBuilder b = new StringBuilder();
        for (String c : colonnes) {
            com.borland.dx.dataset.Variant v = new com.borland.dx.dataset.Variant();
            ds.getVariant(c, v);
            b.append(b.length() > 0 ? " " : "").append(v.isNull() ? "null" : v.getType() == com.borland.dx.dataset.Variant.DOUBLE
                    && !Double.isNaN(v.getDouble()) && !Double.isInfinite(v.getDouble()) ?
                    new java.math.BigDecimal(v.getDouble()).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() : v.toString());
        }
        return b.toString();
    }

    /** The cells (between bars) of the page the report writes. */
    static String rapport(Reportable r) throws Exception {
        long debut = System.currentTimeMillis() - 1000;
        r.doReport();
        java.io.File dernier = null;
        // the reports' folder, or the one a bundle of statements gave the dataset
        for (String d : new String[]{megasoft.search.Reporter.getReportsDir(), MainClass.getReportPath()})
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) java.nio.file.Files.walk(java.nio.file.Paths.get(d))::iterator) {
                java.io.File f = p.toFile();
                if (f.isFile() && f.lastModified() >= debut && (dernier == null || f.lastModified() > dernier.lastModified()))
                    dernier = f;
            }
        if (dernier == null)
            throw new AssertionError("pas de page pour " + r.getLibelle());
        return EtatVentesTest.page(dernier.getPath());
    }

    /** The text of a file a report wrote. */
    static String fichier(String chemin) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(chemin)), "UTF-8");
    }

    /** Runs an update with its values as parameters. */
    static int executer(String sql, String... valeurs) throws Exception {
        java.sql.Connection cx = java.sql.DriverManager.getConnection(DerriereLicence.URL, "root", "");
        try {
            java.sql.PreparedStatement ps = cx.prepareStatement(sql);
            for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
            return ps.executeUpdate();
        } finally {
            cx.close();
        }
    }

    /** Runs the action on the event thread and gives the texts of the messages it showed (each closed at once). */
    static List<String> messages(final Runnable action) throws Exception {
        java.util.Set<Window> avant = new java.util.HashSet<Window>(java.util.Arrays.asList(Window.getWindows()));
        final Throwable[] erreur = new Throwable[1];
        Thread t = new Thread() {
            public void run() {
                try {
                    javax.swing.SwingUtilities.invokeAndWait(action);
                } catch (Throwable e) {
                    erreur[0] = e;
                }
            }
        };
        t.start();
        List<String> l = new ArrayList<String>();
        for (long fin = System.currentTimeMillis() + 300000; t.isAlive() && System.currentTimeMillis() < fin; Thread.sleep(100))
            for (final Window w : Window.getWindows())
                if (!avant.contains(w) && w.isShowing()) {
                    avant.add(w);
                    message(w, l);
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() { w.dispose(); }
                    });
                }
        if (t.isAlive() || erreur[0] != null)
            throw new AssertionError("l'action ne finit pas " + erreur[0]);
        return l;
    }

    static void message(java.awt.Container c, List<String> l) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JOptionPane)
                l.add(String.valueOf(((JOptionPane) k).getMessage()));
            else if (k instanceof java.awt.Container)
                message((java.awt.Container) k, l);
        }
    }
}
