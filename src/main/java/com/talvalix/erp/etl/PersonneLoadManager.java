/*
 * Builds the dataset through which rows are written into a destination table. getResolveDataSet
 * uses the database argument, else the constructor's, else the context module's. It then reads an
 * init query from the application parameters, by category code first and table name next, and
 * falls back to selecting every column. The query runs once limited to one row to set up the
 * dataset structure, then the limit is lifted and a QueryResolver on the same database is
 * attached. The context argument must be a LocalFindModule.
 */
package com.talvalix.erp.etl;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.etl.DefaultLoadManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;

public class PersonneLoadManager extends DefaultLoadManager
{
    /**
     * Used only when the caller passes a null database.
     */
    Database db ;

    public PersonneLoadManager(Database database)
    {
        db = database;
    }
    @Override
    public QueryDataSet getResolveDataSet(String processId, String threadId, String tableName, Object context, Database database)
    {
        LocalFindModule lfm = (LocalFindModule) context;

        if(database == null) database = db;

        if(database == null) database = lfm.getDatabase();

        QueryDataSet qds = new QueryDataSet();

        String queryInit = null;
        // A failed category lookup is logged and the table-name parameter is tried instead.
        try
        {
            queryInit = lfm.getAppliParameters().getParameter("initquery" + Categorie.getCategorieByTable(tableName, lfm).getCode());
        }
        catch(Exception ex)
        {
            Logger.getLogger(DefaultLoadManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (lfm.estVide(queryInit))
        {
            queryInit = lfm.getAppliParameters().getParameter("initquery" + tableName);
        }

        Logger.global.log(Level.INFO, "query init " + queryInit + " " + tableName);

        // With no parameter for table "personne" the query is "select * from personne".
        if (lfm.estVide(queryInit)) queryInit = "select * from " + tableName;

        // exécution limitée à une ligne pour initialiser la structure du dataset
        qds.setQuery(new QueryDescriptor(database, queryInit));
        qds.setMaxRows(1);
        qds.executeQuery();

        System.out.println("nombre de lignes du dataset " + qds.getRowCount());

        // Closing and resetting the limit to -1 lets the next open fetch every row.
        qds.close();
        qds.setMaxRows(-1);

        QueryResolver qr = new QueryResolver();
        // The resolver writes through the same database the query reads from.
        qr.setDatabase(database);

        qr.setUpdateMode(2);
        qds.setResolver(qr);

        return qds;
    }

}
