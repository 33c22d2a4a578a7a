// Stand-in for megasoft.search.Reporter (HTML reports: pages from models and datasets, saved and shown): own code.
package megasoft.search;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import megasoft.util.DataGridDescriptor;
import megasoft.util.Dictionnary;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlProperties;

/**
 * Les etats HTML : ils s'ecrivent dans le repertoire des etats (Etats/ par defaut) puis s'ouvrent
 * dans le navigateur de la machine ; sans ecran, le chemin du fichier est ecrit sur la console.
 */
public class Reporter {

    public static String reportsDir = "." + File.separator + "Etats" + File.separator;

    public static String getReportsDir() {
        return reportsDir;
    }

    public static void setReportsDir(String dir) {
        reportsDir = dir;
    }

    /** Un nom de fichier tire d'un titre : lettres et chiffres, le reste devient "_". */
    public static String convertToFileName(String titre) {
        StringBuffer bf = new StringBuffer();
        for (int i = 0; titre != null && i < titre.length(); i++) {
            char c = titre.charAt(i);
            bf.append(Character.isLetterOrDigit(c) && c < 128 ? c : '_');
        }
        return bf.toString();
    }

    static String echappe(String s) {
        if (s == null)
            return "";
        StringBuffer bf = new StringBuffer();
        for (char c : s.toCharArray())
            bf.append(c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : c == '"' ? "&quot;" : String.valueOf(c));
        return bf.toString();
    }

    public static HtmlElement getHtmlElement(String fichierModele, int codeCategorie) throws Exception {
        return getHtmlElement(FindModuleProvider.getFindModule(), fichierModele, codeCategorie, false);
    }

    /**
     * Le modele HTML du fichier, ou ses marques |nom| se remplacent par setVariable. Les marques
     * |titre| (libelle de la categorie), |date_edition| et, avec entete, |entete| (titre du
     * programme) sont deja posees.
     */
    public static HtmlElement getHtmlElement(LocalFindModule lfm, String fichierModele, int codeCategorie,
                                             boolean entete) throws Exception {
        String code = new String(Files.readAllBytes(new File(fichierModele).toPath()), "UTF-8");
        HtmlElement he = new HtmlElement(code);
        he.setVariable("titre", Categorie.get(codeCategorie).getLibelle());
        he.setVariable("date_edition", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        if (entete)
            he.setVariable("entete", Dictionnary.getAppliTitle());
        // les marques |colonne| prennent la ligne courante du dataset deja pose sous le code de la
        // categorie, ou sous son oppose (le dataset d'un etat : addDataSet(-code, ...))
        String cle = lfm == null ? null : lfm.hasDataSet(String.valueOf(codeCategorie)) ? String.valueOf(codeCategorie)
                     : lfm.hasDataSet(String.valueOf(-codeCategorie)) ? String.valueOf(-codeCategorie) : null;
        DataSet ds = cle == null ? null : lfm.getDataSet(cle);
        if (ds != null && ds.isOpen() && ds.getRowCount() > 0)
            for (Column col : ds.getColumns())
                if (code.indexOf("|" + col.getColumnName() + "|") >= 0)
                    he.setVariable(col.getColumnName(), echappe(valeur(ds, col.getColumnName())));
        return he;
    }

    public static void showPage(HtmlPage page) throws Exception {
        showPage(page.getTitle(), page);
    }

    public static void show(HtmlPage page, String titre) throws Exception {
        showPage(titre, page);
    }

    /** Ecrit la page dans le repertoire des etats sous le nom tire du titre, puis l'ouvre. */
    public static void showPage(String titre, HtmlElement page) throws Exception {
        StringBuffer bf = new StringBuffer();
        page.getCode(bf);
        String nom = convertToFileName(titre);
        show(ecrire(reportsDir + (nom.length() == 0 ? "etat" : nom) + ".html", bf.toString()));
    }

    static String ecrire(String fichier, String html) throws Exception {
        File f = new File(fichier);
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
        try {
            w.write(html);
        } finally {
            w.close();
        }
        return f.getPath();
    }

    /** Ouvre le fichier dans le navigateur ; sans navigateur, en donne le chemin. */
    public static void show(String fichier) throws Exception {
        File f = new File(fichier);
        try {
            if (!java.awt.GraphicsEnvironment.isHeadless() && java.awt.Desktop.isDesktopSupported()
                && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
                java.awt.Desktop.getDesktop().browse(f.getAbsoluteFile().toURI());
                return;
            }
        } catch (java.io.IOException e) {
        }
        System.out.println("etat : " + f.getAbsolutePath());
    }

    // ---------------------------------------------------------------- pages from datasets

    /** Un tableau HTML des colonnes du dataset (toutes ses lignes, ou la ligne courante seulement). */
    static String tableau(DataSet ds, String[] colonnes, boolean toutes) {
        StringBuffer bf = new StringBuffer("<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\"><tr>");
        for (String c : colonnes)
            bf.append("<th>").append(echappe(ds.hasColumn(c) ? ds.getColumn(c).getCaption() : c)).append("</th>");
        bf.append("</tr>");
        if (!toutes) {
            ligne(bf, ds, colonnes);
        } else if (ds.getRowCount() > 0) {
            int courante = ds.getRow();
            ds.first();
            do
                ligne(bf, ds, colonnes);
            while (ds.next());
            ds.goToRow(courante);
        }
        return bf.append("</table>").toString();
    }

    static void ligne(StringBuffer bf, DataSet ds, String[] colonnes) {
        ligne(bf, ds, colonnes, new java.util.HashMap<String, Object[]>());
    }

    static void ligne(StringBuffer bf, DataSet ds, String[] colonnes, Map<String, Object[]> libelles) {
        bf.append("<tr>");
        for (String c : colonnes) {
            boolean nombre = ds.hasColumn(c) && LocalFindModule.isNumber(ds.getColumn(c));
            bf.append(nombre ? "<td align=\"right\">" : "<td>").append(echappe(valeur(ds, c, libelles))).append("</td>");
        }
        bf.append("</tr>");
    }

    static String valeur(DataSet ds, String c) {
        if (!ds.hasColumn(c))
            return "";
        Column col = ds.getColumn(c);
        Variant v = new Variant();
        ds.getVariant(c, v);
        return v.isNull() ? "" : col.getFormatter().format(v);
    }

    static String[] noms(DataSet ds, int[] ordinaux) {
        String[] n = new String[ordinaux.length];
        for (int i = 0; i < n.length; i++)
            n[i] = ds.getColumn(ordinaux[i]).getColumnName();
        return n;
    }

    /**
     * Un etat du dataset dans le fichier : type 1 la liste de ses lignes, sinon la fiche de sa
     * ligne courante ; les colonnes sont celles des ordinaux donnes. Il s'ouvre ensuite.
     */
    public static void createReport(String fichier, String titre, DataSet ds, String codeVide, int type, int[] colonnes)
        throws Exception {
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.addBodyPart("<h2>" + echappe(titre) + "</h2>");
        hp.addBodyPart(tableau(ds, noms(ds, colonnes), type == 1));
        StringBuffer bf = new StringBuffer();
        hp.getCode(bf);
        show(ecrire(fichier.endsWith(".html") ? fichier : fichier + ".html", bf.toString()));
    }

    /** Les lignes groupees par la valeur de la colonne d'entete, chaque groupe en tableau, et l'ouvre. */
    public static void doReport(DataSet ds, String colonneDetail, String colonneEntete, String[] colonnes, String titre)
        throws Exception {
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.addBodyPart("<h2>" + echappe(titre) + "</h2>");
        List<String> cols = new ArrayList<String>();
        if (colonneDetail != null)
            cols.add(colonneDetail);
        for (String c : colonnes)
            if (!cols.contains(c))
                cols.add(c);
        String[] noms = cols.toArray(new String[0]);
        Map<String, Object[]> libelles = new java.util.HashMap<String, Object[]>();
        for (String c : new String[]{colonneDetail, colonneEntete})
            if (c != null && !ds.hasColumn(c) && libelle(ds, c) != null)
                libelles.put(c, libelle(ds, c));
        Map<String, StringBuffer> groupes = new LinkedHashMap<String, StringBuffer>();
        if (ds.getRowCount() > 0) {
            ds.first();
            do {
                String g = colonneEntete == null ? "" : valeur(ds, colonneEntete, libelles);
                StringBuffer bf = groupes.get(g);
                if (bf == null)
                    groupes.put(g, bf = new StringBuffer());
                ligne(bf, ds, noms, libelles);
            } while (ds.next());
        }
        for (Map.Entry<String, StringBuffer> e : groupes.entrySet()) {
            StringBuffer t = new StringBuffer("<h3>").append(echappe(e.getKey())).append("</h3>");
            t.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\"><tr>");
            for (String c : noms)
                t.append("<th>").append(echappe(ds.hasColumn(c) ? ds.getColumn(c).getCaption() : c)).append("</th>");
            hp.addBodyPart(t.append("</tr>").append(e.getValue()).append("</table>").toString());
        }
        showPage(titre, hp);
    }

    /** La valeur de la colonne, ou le libelle du code de sa colonne de code (voir libelle). */
    static String valeur(DataSet ds, String c, Map<String, Object[]> libelles) {
        Object[] l = libelles.get(c);
        if (l == null)
            return valeur(ds, c);
        try {
            String v = ((CaptionFinder) l[1]).getCaption(valeur(ds, (String) l[0]));
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Le libelle qu'un etat croise nomme sans que le dataset l'ait ("Libelle Categorie produit",
     * "NOMETPRENOMOURS COMMANDEUR", "LIBELLE TYPE", "libelle projet") : des champs puis le role
     * d'une de ses colonnes de code, code_libelle_TABLE_role, zoom_code_N_role ou une colonne que sa
     * categorie choisit dans une autre (son zoom, dont le titre est le role). Il se lit dans la table
     * liee, par ses colonnes de libelle : {colonne de code, CaptionFinder}, celle du role le plus long
     * ("Libelle Categorie produit" : CATEGORIE_PRODUIT plutot que CODEPRODUIT) ; null sans colonne de ce role.
     */
    static Object[] libelle(DataSet ds, String nom) {
        LocalFindModule lfm = FindModuleProvider.getFindModule();
        Categorie cat = ds instanceof megasoft.util.SimpleDataSet ? Categorie.get(((megasoft.util.SimpleDataSet) ds).getCodeCategorie()) : null;
        String n = " " + nom.toLowerCase().replace('_', ' ').trim();
        Object[] trouve = null;
        int longueur = 0;
        for (Column col : ds.getColumns()) {
            String c = col.getColumnName(), table, cle = "code", role;
            String[] l = megasoft.util.ChangeurLibelleCalcFieldListener.lien(c);
            megasoft.util.ZoomDescriptor zd = cat == null ? null : cat.zoom(c);
            if (l != null) {
                table = l[0].toLowerCase();
                role = l[2];
            } else if (zd != null && Categorie.get(zd.getCodeCategorie()) != null) {
                table = Categorie.get(zd.getCodeCategorie()).getTableName();
                cle = zd.getKeyColumnName();
                role = zd.getCaption();
            } else
                continue;
            role = role == null ? "" : " " + role.toLowerCase().replace('_', ' ').trim();
            if (table == null || role.length() <= longueur || !n.endsWith(role))
                continue;
            List<String> champs = lfm.champsLibelle(table);
            if (!champs.isEmpty()) {
                trouve = new Object[]{c, new CaptionFinder(table, cle, champs.toArray(new String[0]), lfm)};
                longueur = role.length();
            }
        }
        return trouve;
    }

    public static HtmlElement getMasterDetailReportPage(String titre, DataGridDescriptor maitre,
                                                        DataGridDescriptor detail) throws Exception {
        return getMasterDetailFootReportPage(titre, maitre, detail, null);
    }

    public static HtmlElement getDetailFootReportPage(String titre, DataGridDescriptor detail,
                                                      DataGridDescriptor pied) throws Exception {
        return getMasterDetailFootReportPage(titre, null, detail, pied);
    }

    /** Une page : la fiche du maitre, la grille du detail, puis la fiche du pied. */
    public static HtmlElement getMasterDetailFootReportPage(String titre, DataGridDescriptor maitre,
                                                            DataGridDescriptor detail, DataGridDescriptor pied)
        throws Exception {
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.addBodyPart("<h2>" + echappe(titre) + "</h2>");
        if (maitre != null)
            hp.addBodyPart(HtmlGrid.getMasterGrid(maitre.getDataSet(), maitre));
        if (detail != null)
            hp.addBodyPart(HtmlGrid.getDetailGrid(detail.getDataSet(), detail));
        if (pied != null)
            hp.addBodyPart(HtmlGrid.getMasterGrid(pied.getDataSet(), pied));
        return hp;
    }

    // ---------------------------------------------------------------- crossed tables

    /**
     * La matrice du dataset : une ligne par valeur des colonnes de ligne, une colonne par valeur de
     * la colonne de colonnes et chaque colonne de valeurs (une seule : "c0", sinon "c0_valeur"), chaque
     * case la somme de sa valeur ; totLigne ajoute les colonnes des totaux, totColonne la ligne des totaux ; avec
     * un module, la colonne de marquage (MARQUE) vient en dernier.
     */
    public static DataSet getPivotMatrix(DataSet ds, String[] lignes, String colonne, String[] valeurs,
                                         boolean totLigne, boolean totColonne, LocalFindModule lfm) {
        Map<String, String[]> cles = new LinkedHashMap<String, String[]>();
        Map<String, Map<String, double[]>> cases = new LinkedHashMap<String, Map<String, double[]>>();
        List<String> entetes = new ArrayList<String>();
        if (ds.getRowCount() > 0) {
            ds.first();
            do {
                String[] k = new String[lignes.length];
                for (int i = 0; i < k.length; i++)
                    k[i] = ds.getString(lignes[i]);
                String cle = java.util.Arrays.toString(k);
                String col = ds.getString(colonne);
                col = col == null ? "" : col;
                if (!entetes.contains(col))
                    entetes.add(col);
                cles.put(cle, k);
                Map<String, double[]> m = cases.get(cle);
                if (m == null)
                    cases.put(cle, m = new LinkedHashMap<String, double[]>());
                double[] d = m.get(col);
                if (d == null)
                    m.put(col, d = new double[valeurs.length]);
                for (int j = 0; j < valeurs.length; j++)
                    d[j] += ds.getDouble(valeurs[j]);
            } while (ds.next());
        }
        TableDataSet t = new TableDataSet();
        for (String l : lignes)
            t.addColumn(new Column(l, ds.getColumn(l).getCaption(), Variant.STRING));
        // les colonnes k : la valeur k % n sous l'entete k / n, la derniere entete celle des totaux
        int n = valeurs.length, nk = (entetes.size() + (totLigne ? 1 : 0)) * n;
        entetes.add(lfm == null ? "total" : lfm.trans("total"));
        for (int k = 0; k < nk; k++)
            t.addColumn(new Column((k / n < entetes.size() - 1 ? "c" + k / n : "total") + (n == 1 ? "" : "_" + valeurs[k % n]),
                    entetes.get(k / n) + (n == 1 ? "" : " " + ds.getColumn(valeurs[k % n]).getCaption()), Variant.DOUBLE));
        // la derniere colonne, celle de marquage des lignes, comme les matrices du module
        if (lfm != null)
            t.addColumn(lfm.createMarqueColumn());
        t.open();
        double[] totaux = new double[entetes.size() * n];
        for (Map.Entry<String, String[]> e : cles.entrySet()) {
            t.insertRow(false);
            for (int i = 0; i < lignes.length; i++)
                t.setString(lignes[i], e.getValue()[i]);
            double[] v = new double[totaux.length];
            for (int k = 0; k < v.length - n; k++) {
                double[] d = cases.get(e.getKey()).get(entetes.get(k / n));
                v[k] = d == null ? 0 : d[k % n];
                v[v.length - n + k % n] += v[k];
            }
            for (int k = 0; k < v.length; k++)
                totaux[k] += v[k];
            for (int k = 0; k < nk; k++)
                t.setDouble(lignes.length + k, v[k]);
            t.post();
        }
        if (totColonne) {
            t.insertRow(false);
            t.setString(lignes[0], lfm == null ? "total" : lfm.trans("total"));
            for (int k = 0; k < nk; k++)
                t.setDouble(lignes.length + k, totaux[k]);
            t.post();
        }
        return t;
    }

    public static HtmlElement getDynamicCrossedArray(QueryDataSet qds, String[] lignes, String colonne,
                                                     String[] valeurs, String[] libelles, boolean totaux) {
        return getDynamicCrossedArray(qds, lignes, colonne, valeurs, libelles, totaux, null);
    }

    /**
     * Le tableau croise HTML : une ligne par valeur des colonnes de ligne, une colonne par valeur de
     * la colonne de colonnes, chaque case les valeurs (libelles : leurs titres) de ses lignes.
     */
    public static HtmlElement getDynamicCrossedArray(QueryDataSet qds, String[] lignes, String colonne,
                                                     String[] valeurs, String[] libelles, boolean totaux,
                                                     HtmlProperties proprietes) {
        DataSet m = getPivotMatrix(qds, lignes, colonne, valeurs, totaux, totaux, null);
        StringBuffer bf = new StringBuffer();
        if (libelles != null)
            bf.append("<p>").append(echappe(String.join(", ", libelles))).append("</p>");
        String[] noms = new String[m.getColumnCount()];
        for (int i = 0; i < noms.length; i++)
            noms[i] = m.getColumn(i).getColumnName();
        bf.append(tableau(m, noms, true));
        HtmlElement he = new HtmlElement(bf.toString());
        if (proprietes != null)
            proprietes.applyTo(he);
        return he;
    }
}
