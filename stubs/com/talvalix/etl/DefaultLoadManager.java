// Stand-in for com.talvalix.etl.DefaultLoadManager (loads rows column by column into the table of the same name): own code.
package com.talvalix.etl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

public class DefaultLoadManager implements LoadManager {

    protected Map<String, String[]> colonnesSource = new HashMap<String, String[]>();
    protected Map<String, String[]> colonnesDestination = new HashMap<String, String[]>();
    protected Set<String> nonModifiables = new HashSet<String>();

    // GAP: the resolve dataset, insert and update, once DataExpress's members land.
    public QueryDataSet getResolveDataSet(String processId, String threadId, String tableName, Object context, Database database) throws Exception {
        return null;
    }

    public void insert(DataSet src, DataSet dest) throws Exception {
    }

    public void update(DataSet src, DataSet dest) throws Exception {
    }

    public void setSourceColumns(String processId, String source, String destination, String[] colonnes) {
        colonnesSource.put(processId + "/" + source + "/" + destination, colonnes);
    }

    public void setDestinationColumns(String processId, String source, String destination, String[] colonnes) {
        colonnesDestination.put(processId + "/" + source + "/" + destination, colonnes);
    }

    public void setUpdatable(String table, boolean updatable) {
        if (updatable) {
            nonModifiables.remove(table.toLowerCase());
        } else {
            nonModifiables.add(table.toLowerCase());
        }
    }
}
