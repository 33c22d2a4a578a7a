/*
 * Loads a serialized DataSetData from a file into a query dataset, then writes each loaded row
 * back to its database table. Where a row with the same code exists it is updated, and where none
 * exists a new one is inserted. Both importer methods do the same work. The one-argument form
 * targets the find module's current dataset, and the other targets the dataset it is given. In
 * both cases the dataset is cast to QueryDataSet.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetData;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Load;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.dbu;

public class Importeur
{
    /**
     * Obtained once when the Importeur is built; its database runs the per-row lookup queries.
     */
    LocalFindModule fm = (LocalFindModule) FindModuleProvider.getFindModule();

    public Importeur()
    {
    }
    public void importer(String fileName)throws Exception
    {
        ParameterRow parameterRow = new ParameterRow();
        QueryDataSet qds = new QueryDataSet();
        QueryDataSet versions = new QueryDataSet();
        Column colact = new Column();
        colact.setColumnName("codeParam");
        colact.setDataType(Variant.STRING);
        parameterRow.setColumns(new Column[]{colact});
        String table = fm.getCurrentDataset().getTableName();

        parameterRow.setString("codeParam","-1");
        QueryDataSet ds = (QueryDataSet) fm.getCurrentDataset();
        FileInputStream fis = new FileInputStream(fileName);
        try
        {
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The file must hold one serialized DataSetData object; loadDataSet puts its rows into
            // ds before any row is written.
            DataSetData dsd = (DataSetData) ois.readObject();
            dsd.loadDataSet(ds);
            ois.close();
        }
        finally
        {
            fis.close();
        }
        // The lookup query takes its :code parameter from the current row of ds, so each move of
        // the ds cursor changes which table row the query selects.
        qds.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + table + " where ( code =:code )", ds, true, Load.ALL));

        // upsert every imported row into the table, keyed on code
        ds.first();
        // Dataset events stay off while the cursor walks ds, and the finally block turns them back
        // on even when a save throws.
        ds.enableDataSetEvents(false);
        try
        {
        do
        {
            if (qds.isOpen())
                qds.executeQuery();
            else qds.refresh();
            // When no row has this code, an empty row is inserted so the copy below becomes an
            // insert; otherwise the copy overwrites the found row. Example: code A12 absent gives
            // a new row, present gives an update.
            if (qds.getRowCount() == 0)
                qds.insertRow(false);
            ds.copyTo(qds);
            qds.post();
            // Each row is saved on its own, so a failure partway through leaves the earlier rows
            // already written.
            qds.saveChanges();
        }
        while (ds.next());
        dbu.print("ds.enableDataSetEvents(true)");

        }
        finally
        {
            ds.enableDataSetEvents(true);
        }
    }
    public void importer(DataSet dataSet,String fileName)throws Exception
    {
        ParameterRow parameterRow = new ParameterRow();
        QueryDataSet qds = new QueryDataSet();
        QueryDataSet versions = new QueryDataSet();
        Column colact = new Column();
        colact.setColumnName("codeParam");
        colact.setDataType(Variant.STRING);
        parameterRow.setColumns(new Column[]{colact});
        String table = dataSet.getTableName();

        parameterRow.setString("codeParam","-1");
        // The given dataset must be a QueryDataSet or this cast throws before the file is opened.
        QueryDataSet ds = (QueryDataSet) dataSet;
        FileInputStream fis = new FileInputStream(fileName);
        try
        {
            ObjectInputStream ois = new ObjectInputStream(fis);
            DataSetData dsd = (DataSetData) ois.readObject();
            dsd.loadDataSet(ds);
            ois.close();
        }
        finally
        {
            fis.close();
        }
        qds.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + table + " where ( code =:code )", ds, true, Load.ALL));

        // upsert every imported row into the table, keyed on code
        ds.first();
        ds.enableDataSetEvents(false);
        try
        {
        do
        {
            if (qds.isOpen())
                qds.executeQuery();
            else qds.refresh();
            if (qds.getRowCount() == 0)
                qds.insertRow(false);
            ds.copyTo(qds);
            qds.post();
            qds.saveChanges();
        }
        while (ds.next());
        dbu.print("ds.enableDataSetEvents(true)");

        }
        finally
        {
            ds.enableDataSetEvents(true);
        }
    }

}
