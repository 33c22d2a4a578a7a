// Stand-in for com.talvalix.etl.DatabaseImportLoadManager (loads the imported tables into another database): own code.
package com.talvalix.etl;

import java.util.HashSet;
import java.util.Set;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

/**
 * The rows go into the destination database. In inclusive mode only the tables added are
 * loaded; otherwise the tables added are skipped. A skipped table has no resolve dataset (null).
 */
public class DatabaseImportLoadManager extends DefaultLoadManager {

    protected Database destination;
    protected boolean inclusif = true;
    protected Set<String> tables = new HashSet<String>();

    public DatabaseImportLoadManager(Database destination) {
        this.destination = destination;
    }

    public void setInclusiveMode(boolean inclusif) {
        this.inclusif = inclusif;
    }

    public void addTables(String[] noms) {
        for (String n : noms) {
            tables.add(n.toLowerCase());
        }
    }

    public QueryDataSet getResolveDataSet(String processId, String threadId, String tableName, Object context, Database database) throws Exception {
        if (tables.contains(tableName.toLowerCase()) != inclusif) {
            return null;
        }
        return super.getResolveDataSet(processId, threadId, tableName, context, destination);
    }
}
