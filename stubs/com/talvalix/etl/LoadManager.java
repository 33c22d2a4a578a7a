// Stand-in for com.talvalix.etl.LoadManager (how an import loads the rows read from a source into a table): own code.
package com.talvalix.etl;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

/**
 * An import asks getResolveDataSet for the dataset that receives the rows of a table, then hands
 * each source row to insert (a new row) or update (a row already there). processId names the
 * import run; columns can be paired by setSourceColumns and setDestinationColumns.
 */
public interface LoadManager {

    QueryDataSet getResolveDataSet(String processId, String threadId, String tableName, Object context, Database database) throws Exception;

    void insert(DataSet src, DataSet dest) throws Exception;

    void update(DataSet src, DataSet dest) throws Exception;

    void setSourceColumns(String processId, String source, String destination, String[] colonnes);

    void setDestinationColumns(String processId, String source, String destination, String[] colonnes);

    /**
     * A table not updatable only takes new rows: its rows already there stay as they are.
     */
    void setUpdatable(String table, boolean updatable);
}
