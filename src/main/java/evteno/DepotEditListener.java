/*
 * Guards depot edits and copies depot rows into the data set the find module holds for
 * DepotDataSet's category. Updates that change the code are refused before the parent listener
 * runs; the other callbacks only delegate. The two transfer methods open that target set, insert a
 * row, copy the columns both sets can share and save at once; each method computes its column list
 * on its first call and caches it in a field.
 */
package evteno;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;

import java.util.Vector;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.dbu;

class DepotEditListener extends UpdaterEditListener
{
    QueryDataSet depotDataSet ;
    public DepotEditListener(KeyProvider keys ,LocalFindModule fm,int ccat)
    {
         super(keys,fm,ccat);
    }


    /**
     * The code is compared before super.updating, so a changed code aborts the update without the
     * parent's processing.
     */
    public  void updating(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.ReadWriteRow newRow, com.borland.dx.dataset.ReadRow oldRow)
    throws Exception
    {
        if (newRow.getString("code").compareTo(oldRow.getString("code")) !=0)
        {
            throw new Exception("modification de code  interdite");
        }
        super.updating(dataSet,newRow,oldRow);

    }
    public void updated(DataSet dataSet) throws DataSetException
    {
        super.updated(dataSet);
    }

    public void inserted(DataSet dataSet) throws DataSetException
    {
        super.inserted(dataSet);
    }
    public void adding (DataSet dataSet,ReadWriteRow newRow) throws Exception
    {
        super.adding(dataSet,newRow);
    }



    /**
     * Copies only when searchClient on the row's code throws; when it returns normally, the method
     * returns without writing anything.
     */
    public   void transfertVersClient(DataSet dataSet,ReadWriteRow newRow) throws Exception
    {
       dbu.print("transfertVersClient();") ;
         depotDataSet = fm.getDataSet(Categorie.get(DepotDataSet.CODE_CATEGORIE));
         // This cast sits outside the try. If the category's data set is not a PersonneDataSet, the
         // ClassCastException reaches the caller.
         PersonneDataSet cds = (PersonneDataSet)depotDataSet  ;
         boolean ok=false ;
         try
        {
            cds.searchClient(newRow.getString("code"));
            ok = true ;
            return ;
        }
        catch(Exception ex)
        {
            if(!ok)
            { depotDataSet.open() ;
            // Computed on the first copy from that call's source and target, then reused for all
            // later calls.
            if(toTransfertClient==null)
                toTransfertClient = commonTransferableColumns(dataSet,depotDataSet);
        depotDataSet.insertRow(false);
            newRow.copyTo(toTransfertClient,newRow,toTransfertClient,depotDataSet);
        depotDataSet.post() ;
        depotDataSet.saveChanges();
            }
        }
    }
    String []toTransfertClient;
    String []toTransfertCommercial;
    /**
     * Always inserts and saves a copy of the row into the same category set as
     * transfertVersClient, with its own cached column list.
     */
    public   void transfertVersCommercial(DataSet dataSet,ReadWriteRow newRow) throws Exception
    {
        try
        {
        depotDataSet = fm.getDataSet(Categorie.get(DepotDataSet.CODE_CATEGORIE));
            depotDataSet.open() ;
        if(toTransfertCommercial==null)
            toTransfertCommercial = commonTransferableColumns(dataSet,depotDataSet);

        depotDataSet.insertRow(false) ;
        newRow.copyTo(toTransfertCommercial,newRow,toTransfertCommercial,depotDataSet);
        depotDataSet.post();
        depotDataSet.saveChanges();
        }
        catch(Exception ex)
        {
            // Any failure closes the target set and is passed on to the caller.
            depotDataSet.close() ;
            throw ex ;
        }


    }
    /**
     * Lists, in source order, the source column names that also exist in the destination and are
     * writable there: destination columns with calc type 1 or 2 or read-only are skipped, and a
     * lookup that throws skips that column. E.g. source CODE, NOM, FAX against a destination with
     * CODE and a read-only NOM gives {"CODE"}.
     */
    String[] commonTransferableColumns( ReadRow source, ReadRow destination)
    {
        Vector v = new Vector() ;
        for(int i=0;i<source.getColumnCount();i++)
        try
        {
            Column col = destination.getColumn(source.getColumn(i).getColumnName()) ; // jette une exeception de get( var, col) en non existant
            if(( col==null) || (col.getCalcType()==1) || (col.getCalcType()==2) || col.isReadOnly())
            continue ;
            v.add(col.getColumnName()) ;
        }
        catch(Exception ex)
        {}
        String [] cols = new String[v.size()];
        for(int i=0;i<v.size();i++)
            cols[i] = v.get(i).toString();
        return cols ;
    }

}
