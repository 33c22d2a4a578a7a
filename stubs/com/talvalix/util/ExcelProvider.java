// Stand-in for com.talvalix.util.ExcelProvider (fills a dataset from a sheet of an Excel workbook): own code.
package com.talvalix.util;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import megasoft.search.LocalFindModule;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Provider;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

/**
 * Reads a workbook (.xls or .xlsx) with Apache POI. The first row of the sheet names the
 * columns (unless colonnes names them: then every row is data). A column is TIMESTAMP when its
 * cells are numbers shown as dates, DOUBLE when they are numbers, else STRING. The sheet is the
 * one named (a trailing "$" is ignored), or the first one. Empty rows are skipped.
 */
public class ExcelProvider extends Provider {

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

    /** The rows of the sheet, read by Apache POI (.xls and .xlsx): each cell a String, a Double, a Timestamp or null. */
    List<List<Object>> lire() throws Exception {
        Workbook wb = WorkbookFactory.create(new File(fichier), null, true);
        try {
            String nom = feuille == null ? null : feuille.trim().replaceAll("\\$$", "");
            Sheet sheet = nom != null && wb.getSheet(nom) != null ? wb.getSheet(nom) : wb.getSheetAt(0);
            List<List<Object>> lignes = new ArrayList<List<Object>>();
            for (Row row : sheet) {
                while (lignes.size() < row.getRowNum()) {
                    lignes.add(new ArrayList<Object>());
                }
                List<Object> ligne = new ArrayList<Object>();
                for (Cell cell : row) {
                    while (ligne.size() < cell.getColumnIndex()) {
                        ligne.add(null);
                    }
                    ligne.add(valeur(cell, cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()));
                }
                lignes.add(ligne);
            }
            return lignes;
        } finally {
            wb.close();
        }
    }

    static Object valeur(Cell cell, CellType type) {
        switch (type) {
        case STRING:
            return cell.getStringCellValue();
        case BOOLEAN:
            return cell.getBooleanCellValue() ? "1" : "0";
        case NUMERIC:
            return DateUtil.isCellDateFormatted(cell) ? new Timestamp(cell.getDateCellValue().getTime()) : (Object) cell.getNumericCellValue();
        default:
            return null;
        }
    }
}
