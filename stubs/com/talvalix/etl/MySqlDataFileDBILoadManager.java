// Stand-in for com.talvalix.etl.MySqlDataFileDBILoadManager (a database import load manager for a MySQL table): own code.
package com.talvalix.etl;

import com.borland.dx.sql.dataset.Database;

/**
 * Loads as DatabaseImportLoadManager does, row by row, into the database it is given.
 */
public class MySqlDataFileDBILoadManager extends DatabaseImportLoadManager {

    public MySqlDataFileDBILoadManager(Database destination) {
        super(destination);
    }
}
