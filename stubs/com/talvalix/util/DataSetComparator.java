// Stand-in for com.talvalix.util.DataSetComparator (lists the differences between two datasets): own code.
package com.talvalix.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import megasoft.security.FiltreLigne;
import megasoft.util.IDifferenceDataSet;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

/**
 * Compares the rows of two datasets that the filter accepts (all rows without filter), column by
 * column: the columns named, or else every column of reference that compare has. parPosition:
 * the n-th row of one against the n-th of the other; otherwise a row of reference against the
 * row of compare with the same row-id columns. Numbers are equal within 1e-6, other values as
 * text (null as ""). Each difference is a row of the difference dataset (ligne, colonne,
 * reference, valeur), added to the one given (a new one when null), up to maxDifferences
 * (no limit when negative); a row missing on one side is a difference of column "*".
 */
public class DataSetComparator {

    public IDifferenceDataSet compare(DataSet reference, DataSet compare, FiltreLigne filtre, boolean parPosition,
            String[] colonnes, int maxDifferences, IDifferenceDataSet differences) throws Exception {
        Differences d = differences instanceof Differences ? (Differences) differences : new Differences();
        if (!reference.isOpen()) {
            reference.open();
        }
        if (!compare.isOpen()) {
            compare.open();
        }
        if (colonnes == null) {
            List<String> noms = new ArrayList<String>();
            for (int i = 0; i < reference.getColumnCount(); i++) {
                String n = reference.getColumn(i).getColumnName();
                if (compare.hasColumn(n)) {
                    noms.add(n);
                }
            }
            colonnes = noms.toArray(new String[noms.size()]);
        }
        List<Integer> lignesRef = lignes(reference, filtre);
        List<Integer> lignesComp = lignes(compare, filtre);
        List<String> cles = new ArrayList<String>();
        for (Column c : reference.getColumns()) {
            if (c.isRowId() && compare.hasColumn(c.getColumnName())) {
                cles.add(c.getColumnName());
            }
        }
        boolean enOrdre = parPosition || cles.isEmpty();
        List<String> clesComp = new ArrayList<String>();
        if (!enOrdre) {
            for (int r : lignesComp) {
                compare.goToRow(r);
                clesComp.add(cle(compare, cles));
            }
        }
        List<Integer> vues = new ArrayList<Integer>();
        for (int i = 0; i < lignesRef.size() && d.place(maxDifferences); i++) {
            reference.goToRow(lignesRef.get(i));
            int j = enOrdre ? (i < lignesComp.size() ? i : -1) : clesComp.indexOf(cle(reference, cles));
            if (j < 0) {
                d.ajouter(lignesRef.get(i), "*", "ligne", "absente");
                continue;
            }
            vues.add(j);
            compare.goToRow(lignesComp.get(j));
            for (String c : colonnes) {
                Object a = reference.getObject(c);
                Object b = compare.getObject(c);
                if (!egaux(a, b) && d.place(maxDifferences)) {
                    d.ajouter(lignesRef.get(i), c, a, b);
                }
            }
        }
        for (int j = 0; j < lignesComp.size() && d.place(maxDifferences); j++) {
            if (!vues.contains(j)) {
                d.ajouter(-1, "*", "absente", "ligne " + lignesComp.get(j));
            }
        }
        Logger.getLogger(DataSetComparator.class.getName()).info(d.getRowCount() + " difference(s)");
        return d;
    }

    static List<Integer> lignes(DataSet ds, FiltreLigne filtre) throws Exception {
        List<Integer> l = new ArrayList<Integer>();
        for (int r = 0; r < ds.getRowCount(); r++) {
            ds.goToRow(r);
            if (filtre == null || filtre.accepte(ds)) {
                l.add(r);
            }
        }
        return l;
    }

    static String cle(DataSet ds, List<String> cles) {
        StringBuilder sb = new StringBuilder();
        for (String c : cles) {
            sb.append(texte(ds.getObject(c))).append('\u0001');
        }
        return sb.toString();
    }

    static boolean egaux(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Math.abs(((Number) a).doubleValue() - ((Number) b).doubleValue()) < 1e-6;
        }
        return texte(a).equals(texte(b));
    }

    static String texte(Object o) {
        return o == null ? "" : o.toString().trim();
    }

    /** The difference dataset. */
    static class Differences extends TableDataSet implements IDifferenceDataSet {

        Differences() {
            setColumns(new Column[] {new Column("ligne", "ligne", Variant.INT), new Column("colonne", "colonne", Variant.STRING),
                new Column("reference", "reference", Variant.STRING), new Column("valeur", "valeur", Variant.STRING)});
            open();
        }

        boolean place(int max) {
            return max < 0 || getRowCount() < max;
        }

        void ajouter(int ligne, String colonne, Object reference, Object valeur) {
            insertRow(false);
            setInt("ligne", ligne);
            setString("colonne", colonne);
            setString("reference", texte(reference));
            setString("valeur", texte(valeur));
            post();
        }
    }
}
