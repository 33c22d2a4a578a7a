// Stand-in for com.talvalix.etl.DefaultLoadManager (loads rows column by column into the table of the same name): own code.
package com.talvalix.etl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TooManyListenersException;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

/**
 * The resolve dataset of a table holds its rows ("select * from table", saved back through a
 * resolver; without database, the dataset of the LocalFindModule context's category on that table
 * with all its rows, else the table's in the module's base). A row goes column by column: the columns paired for its source and destination
 * tables when setSourceColumns/setDestinationColumns gave them, else every source column that
 * the destination has too.
 */
public class DefaultLoadManager implements LoadManager {

    protected Map<String, String[]> colonnesSource = new HashMap<String, String[]>();
    protected Map<String, String[]> colonnesDestination = new HashMap<String, String[]>();
    protected Set<String> nonModifiables = new HashSet<String>();

    public QueryDataSet getResolveDataSet(String processId, String threadId, String tableName, Object context, Database database) throws Exception {
        if (database == null) {
            LocalFindModule lfm = (LocalFindModule) context;
            Categorie c = Categorie.getCategorieByTable(tableName, lfm);
            QueryDataSet ds = c == null ? null : lfm.getDataSet(c);
            if (ds instanceof SimpleDataSet) {
                ((SimpleDataSet) ds).list();
                return ds;
            }
            database = lfm.getDatabase();
        }
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(database, "select * from " + tableName));
        qds.executeQuery();
        qds.setTableName(tableName);
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(database);
        qds.setResolver(qr);
        return qds;
    }

    public void insert(DataSet src, DataSet dest) throws Exception {
        dest.insertRow(false);
        copier(src, dest);
        dest.post();
    }

    /**
     * dest is on the row to update; a table not updatable keeps it as it is.
     */
    public void update(DataSet src, DataSet dest) throws Exception {
        if (dest.getTableName() != null && nonModifiables.contains(dest.getTableName().toLowerCase())) {
            return;
        }
        copier(src, dest);
        dest.post();
    }

    protected void copier(DataSet src, DataSet dest) {
        String cle = cle(src.getTableName(), dest.getTableName());
        String[] de = colonnesSource.get(cle);
        String[] vers = colonnesDestination.get(cle);
        Variant v = new Variant();
        if (de != null && vers != null) {
            for (int i = 0; i < de.length && i < vers.length; i++) {
                src.getVariant(de[i], v);
                ecrire(dest, vers[i], v);
            }
            return;
        }
        for (int i = 0; i < src.getColumnCount(); i++) {
            String nom = src.getColumn(i).getColumnName();
            if (dest.hasColumn(nom)) {
                src.getVariant(i, v);
                ecrire(dest, nom, v);
            }
        }
    }

    /**
     * A copy is no entry: the value goes in as the source gives it, without the listeners of its
     * column, which would derive other columns already copied from it (a payment's empty cheque
     * number made it cash).
     */
    static void ecrire(DataSet dest, String nom, Variant v) {
        Column c = dest.getColumn(nom);
        List<ColumnChangeListener> ecouteurs = new ArrayList<ColumnChangeListener>();
        for (ColumnChangeListener l; (l = c.getColumnChangeListener()) != null; ecouteurs.add(l)) {
            c.removeColumnChangeListener(l);
        }
        try {
            dest.setVariant(nom, v);
        } finally {
            for (ColumnChangeListener l : ecouteurs) {
                try {
                    c.addColumnChangeListener(l);
                } catch (TooManyListenersException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** La colonne source qui va dans la colonne destination (la meme sans appariement), null si aucune. */
    public String colonneSource(String source, String destination, String colonne) {
        String cle = cle(source, destination);
        String[] de = colonnesSource.get(cle), vers = colonnesDestination.get(cle);
        if (de == null || vers == null) {
            return colonne;
        }
        for (int i = 0; i < vers.length && i < de.length; i++) {
            if (vers[i].equalsIgnoreCase(colonne)) {
                return de[i];
            }
        }
        return null;
    }

    public void setSourceColumns(String processId, String source, String destination, String[] colonnes) {
        colonnesSource.put(cle(source, destination), colonnes);
    }

    public void setDestinationColumns(String processId, String source, String destination, String[] colonnes) {
        colonnesDestination.put(cle(source, destination), colonnes);
    }

    public void setUpdatable(String table, boolean updatable) {
        if (updatable) {
            nonModifiables.remove(table.toLowerCase());
        } else {
            nonModifiables.add(table.toLowerCase());
        }
    }

    static String cle(String source, String destination) {
        return (source == null ? "" : source.toLowerCase()) + "/" + (destination == null ? "" : destination.toLowerCase());
    }
}
