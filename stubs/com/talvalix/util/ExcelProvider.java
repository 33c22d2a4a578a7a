// Stand-in for com.talvalix.util.ExcelProvider (fills a dataset from a sheet of an Excel workbook): own code.
package com.talvalix.util;

import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import megasoft.search.LocalFindModule;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Provider;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

/**
 * Reads a workbook of the .xlsx format (Office Open XML). The first row of the sheet names the
 * columns (unless colonnes names them: then every row is data). A column is TIMESTAMP when its
 * cells are numbers shown as dates, DOUBLE when they are numbers, else STRING. The sheet is the
 * one named (a trailing "$" is ignored), or the first one. The older binary .xls format is not
 * read: such a workbook must be saved as .xlsx. Empty rows are skipped.
 */
public class ExcelProvider extends Provider {

    static final long JOUR = 24L * 3600 * 1000;
    /** 30/12/1899, day 0 of Excel's dates, in UTC milliseconds. */
    static final long ORIGINE = -2209161600000L;

    String fichier;
    String feuille;
    String table;
    String[] colonnes;

    public ExcelProvider(LocalFindModule fm, String fichier, String feuille, String table, String[] colonnes) {
        this.fichier = fichier;
        this.feuille = feuille;
        this.table = table;
        this.colonnes = colonnes;
    }

    public void provideData(StorageDataSet ds, boolean toOpen) {
        List<List<Object>> lignes;
        try {
            lignes = lire();
        } catch (DataSetException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DataSetException(0, fichier + " : " + ex.getMessage(), ex);
        }
        String[] noms = colonnes;
        int debut = 0;
        if (noms == null) {
            List<Object> entete = lignes.isEmpty() ? new ArrayList<Object>() : lignes.get(0);
            noms = new String[entete.size()];
            for (int i = 0; i < noms.length; i++) {
                noms[i] = entete.get(i) == null ? "colonne" + (i + 1) : texte(entete.get(i)).trim();
            }
            debut = 1;
        }
        int[] types = new int[noms.length];
        for (int i = 0; i < noms.length; i++) {
            types[i] = 0;
            for (int l = debut; l < lignes.size(); l++) {
                Object v = i < lignes.get(l).size() ? lignes.get(l).get(i) : null;
                int t = v == null ? 0 : v instanceof Timestamp ? Variant.TIMESTAMP : v instanceof Double ? Variant.DOUBLE : Variant.STRING;
                if (t != 0 && types[i] != Variant.STRING) {
                    types[i] = types[i] == 0 || types[i] == t ? t : Variant.STRING;
                }
            }
            if (types[i] == 0) {
                types[i] = Variant.STRING;
            }
        }
        Column[] cols = new Column[noms.length];
        for (int i = 0; i < noms.length; i++) {
            cols[i] = new Column(noms[i], noms[i], types[i]);
        }
        ds.setColumns(cols);
        if (table != null) {
            ds.setTableName(table);
        }
        for (int l = debut; l < lignes.size(); l++) {
            List<Object> ligne = lignes.get(l);
            if (vide(ligne)) {
                continue;
            }
            ds.insertRow(false);
            for (int i = 0; i < noms.length && i < ligne.size(); i++) {
                Object v = ligne.get(i);
                if (v == null) {
                    continue;
                }
                if (types[i] == Variant.STRING) {
                    ds.setString(noms[i], texte(v));
                } else if (types[i] == Variant.DOUBLE) {
                    ds.setDouble(noms[i], (Double) v);
                } else {
                    ds.setTimestamp(noms[i], (Timestamp) v);
                }
            }
            ds.post();
        }
    }

    static boolean vide(List<Object> ligne) {
        for (Object v : ligne) {
            if (v != null && texte(v).trim().length() > 0) {
                return false;
            }
        }
        return true;
    }

    /** A whole number without ".0", a date as aaaa/mm/jj. */
    static String texte(Object v) {
        if (v instanceof Double) {
            double d = (Double) v;
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (v instanceof Timestamp) {
            return MdalUtils.timestampToDate((Timestamp) v);
        }
        return v.toString();
    }

    /** The rows of the sheet: each cell a String, a Double, a Timestamp or null. */
    List<List<Object>> lire() throws Exception {
        if (!fichier.toLowerCase().endsWith(".xlsx")) {
            throw new DataSetException(fichier + " : seul le format .xlsx est lu ; enregistrer le classeur au format .xlsx");
        }
        ZipFile zip = new ZipFile(fichier);
        try {
            List<String> partages = new ArrayList<String>();
            Document d = xml(zip, "xl/sharedStrings.xml");
            if (d != null) {
                NodeList si = d.getElementsByTagName("si");
                for (int i = 0; i < si.getLength(); i++) {
                    partages.add(textes((Element) si.item(i)));
                }
            }
            List<Boolean> stylesDates = stylesDates(xml(zip, "xl/styles.xml"));
            Document feuilleXml = xml(zip, cheminFeuille(zip));
            List<List<Object>> lignes = new ArrayList<List<Object>>();
            NodeList rows = feuilleXml.getElementsByTagName("row");
            for (int r = 0; r < rows.getLength(); r++) {
                Element row = (Element) rows.item(r);
                int numero = row.hasAttribute("r") ? Integer.parseInt(row.getAttribute("r")) - 1 : lignes.size();
                while (lignes.size() < numero) {
                    lignes.add(new ArrayList<Object>());
                }
                List<Object> ligne = new ArrayList<Object>();
                NodeList cs = row.getElementsByTagName("c");
                for (int c = 0; c < cs.getLength(); c++) {
                    Element cell = (Element) cs.item(c);
                    int col = cell.hasAttribute("r") ? colonne(cell.getAttribute("r")) : ligne.size();
                    while (ligne.size() < col) {
                        ligne.add(null);
                    }
                    ligne.add(valeur(cell, partages, stylesDates));
                }
                lignes.add(ligne);
            }
            return lignes;
        } finally {
            zip.close();
        }
    }

    static Object valeur(Element cell, List<String> partages, List<Boolean> stylesDates) {
        String t = cell.getAttribute("t");
        if ("inlineStr".equals(t)) {
            return textes(cell);
        }
        NodeList vs = cell.getElementsByTagName("v");
        if (vs.getLength() == 0) {
            return null;
        }
        String v = vs.item(0).getTextContent();
        if ("s".equals(t)) {
            return partages.get(Integer.parseInt(v.trim()));
        }
        if ("str".equals(t) || "e".equals(t)) {
            return v;
        }
        if ("b".equals(t)) {
            return "1".equals(v.trim()) ? "1" : "0";
        }
        double d = Double.parseDouble(v.trim());
        int s = cell.hasAttribute("s") ? Integer.parseInt(cell.getAttribute("s")) : 0;
        if (s < stylesDates.size() && stylesDates.get(s)) {
            return new Timestamp(ORIGINE + Math.round(d * JOUR) - java.util.TimeZone.getDefault().getOffset(ORIGINE + Math.round(d * JOUR)));
        }
        return d;
    }

    /** For each cell style, whether its number format shows a date. */
    static List<Boolean> stylesDates(Document styles) {
        List<Boolean> dates = new ArrayList<Boolean>();
        if (styles == null) {
            return dates;
        }
        Map<String, Boolean> formats = new HashMap<String, Boolean>();
        NodeList nf = styles.getElementsByTagName("numFmt");
        for (int i = 0; i < nf.getLength(); i++) {
            Element e = (Element) nf.item(i);
            String code = e.getAttribute("formatCode").toLowerCase().replaceAll("\\[[^\\]]*\\]|\"[^\"]*\"", "");
            formats.put(e.getAttribute("numFmtId"), code.matches(".*[dy].*|.*m.*[/-].*|.*[/-].*m.*"));
        }
        NodeList xfs = styles.getElementsByTagName("cellXfs");
        if (xfs.getLength() == 0) {
            return dates;
        }
        NodeList xf = ((Element) xfs.item(0)).getElementsByTagName("xf");
        for (int i = 0; i < xf.getLength(); i++) {
            String id = ((Element) xf.item(i)).getAttribute("numFmtId");
            int n = id.length() == 0 ? 0 : Integer.parseInt(id);
            Boolean f = formats.get(id);
            dates.add(f != null ? f : (n >= 14 && n <= 22) || (n >= 45 && n <= 47));
        }
        return dates;
    }

    String cheminFeuille(ZipFile zip) throws Exception {
        Document wb = xml(zip, "xl/workbook.xml");
        NodeList sheets = wb.getElementsByTagName("sheet");
        if (sheets.getLength() == 0) {
            throw new DataSetException(fichier + " : aucune feuille");
        }
        String nom = feuille == null ? null : feuille.trim().replaceAll("\\$$", "");
        Element choisie = (Element) sheets.item(0);
        for (int i = 0; i < sheets.getLength(); i++) {
            Element s = (Element) sheets.item(i);
            if (nom != null && nom.equalsIgnoreCase(s.getAttribute("name"))) {
                choisie = s;
            }
        }
        String rid = choisie.getAttribute("r:id");
        NodeList rels = xml(zip, "xl/_rels/workbook.xml.rels").getElementsByTagName("Relationship");
        for (int i = 0; i < rels.getLength(); i++) {
            Element r = (Element) rels.item(i);
            if (rid.equals(r.getAttribute("Id"))) {
                String cible = r.getAttribute("Target");
                return cible.startsWith("/") ? cible.substring(1) : "xl/" + cible;
            }
        }
        throw new DataSetException(fichier + " : feuille " + choisie.getAttribute("name") + " introuvable");
    }

    static Document xml(ZipFile zip, String nom) throws Exception {
        ZipEntry e = zip.getEntry(nom);
        if (e == null) {
            return null;
        }
        InputStream in = zip.getInputStream(e);
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
    }

    /** The texts of the t elements under e, joined (a rich text has several). */
    static String textes(Element e) {
        StringBuilder sb = new StringBuilder();
        NodeList ts = e.getElementsByTagName("t");
        for (int i = 0; i < ts.getLength(); i++) {
            sb.append(ts.item(i).getTextContent());
        }
        return sb.toString();
    }

    /** "C7" gives 2. */
    static int colonne(String ref) {
        int n = 0;
        for (char ch : ref.toCharArray()) {
            if (!Character.isLetter(ch)) {
                break;
            }
            n = n * 26 + (Character.toUpperCase(ch) - 'A' + 1);
        }
        return n - 1;
    }
}
