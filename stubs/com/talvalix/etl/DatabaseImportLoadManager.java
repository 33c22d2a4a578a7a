// Stand-in for com.talvalix.etl.DatabaseImportLoadManager (loads the imported tables into another database): own code.
package com.talvalix.etl;

import java.util.HashSet;
import java.util.Set;

import com.borland.dx.sql.dataset.Database;

/**
 * In inclusive mode only the tables added are loaded; otherwise the tables added are skipped.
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
    // GAP: the resolve dataset in the destination database, for the tables the mode lets through.
}
