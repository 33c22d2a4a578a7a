// Stand-in for com.talvalix.etl.MySqlDataFileDBILoadManager (loads a table through a MySQL data file): own code.
package com.talvalix.etl;

import com.borland.dx.sql.dataset.Database;

public class MySqlDataFileDBILoadManager extends DatabaseImportLoadManager {

    public MySqlDataFileDBILoadManager(Database destination) {
        super(destination);
    }
    // GAP: rows written to a data file and loaded with LOAD DATA.
}
