/*
 * Finds a row by a column other than the key. This view shares the storage of a given dataset,
 * scans that dataset for a value in a chosen column, and reads the matching row's "code". It then
 * puts the dataset's cursor back and moves its own cursor to the row with that code. The
 * constructor links the view to the base's storage and row filter, and each locate call opens both
 * datasets when needed.
 */
package evteno.devis;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * permet d'effectuer une recherche sur un champ différent de la clé
 */

public class LocateDataSet extends DataSetView{
    DataRow dr;
    String fieldToFind;
    DataSet storage;
    /**
     * Sharing the base's storage makes both see the same rows, and copying its row filter listener
     * keeps hidden rows out of findRow as well. A failure to add the filter is only printed.
     */
    public LocateDataSet(DataSet base,String fieldToFind){
        this.storage=base;
        setStorageDataSet(base.getStorageDataSet());
        if (base.getRowFilterListener()!=null){
            Logger.global.log(Level.INFO, " rowfilter listener non null");
            try{
                addRowFilterListener(base.getRowFilterListener());
            }catch (Exception ignor){
                ignor.printStackTrace();
            }
        }
        this.fieldToFind=fieldToFind;
    }

    public boolean locate(String id) {
        if (!isOpen()) {
            open();
        }
        if (!storage.isOpen()) {
            storage.open();
        }
        // The base's cursor is saved here and restored on every return, so callers keep their
        // current row.
        int idRow=storage.getRow();

        Logger.global.log(Level.INFO, " test lignes ");
        if (storage.getRowCount()==0){
            return false;
        }

        Logger.global.log(Level.INFO, " nombre de lignes " + getRowCount());
        // Events are off while the cursor of base moves, so its listeners don't see each row. They
        // are switched back on at every exit.
        storage.enableDataSetEvents(false);
        try {
            storage.first();
            do {
                // The match ignores case, so searching "ab" matches a stored "AB".
                if (id.compareToIgnoreCase(storage.getString(fieldToFind))==0) {
                    String code=storage.getString("code");
                    storage.goToRow(idRow);
                    storage.enableDataSetEvents(true);
                    return  findRow(code);
                }
            } while (storage.next());
        } catch (RuntimeException e) {
            storage.goToRow(idRow);
            storage.enableDataSetEvents(true);
            throw e;
        }
        storage.goToRow(idRow);
        storage.enableDataSetEvents(true);
        return false;
    }

    /**
     * Same scan as locate(String), but it compares getInt of the column with == instead of text.
     */
    public boolean locate(int id) {
        if (!isOpen()) {
            open();
        }
        if (!storage.isOpen()) {
            storage.open();
        }
        int idRow=storage.getRow();

        Logger.global.log(Level.INFO, " test lignes ");
        if (storage.getRowCount()==0){
            return false;
        }

        Logger.global.log(Level.INFO, " nombre de lignes " + getRowCount());
        storage.enableDataSetEvents(false);
        storage.first();
        do {
            if (id== storage.getInt(fieldToFind)) {
                String code=storage.getString("code");
                storage.goToRow(idRow);
                storage.enableDataSetEvents(true);
                return  findRow(code);
            }
        } while (storage.next());
        storage.goToRow(idRow);
        storage.enableDataSetEvents(true);
        return false;
    }



    /**
     * Scans this view for an exact, case-sensitive "code". On success the cursor stays on the
     * match; otherwise it ends on the last row.
     */
    public boolean findRow(String code){
        if (getRowCount()==0){
            return false;
        }
        first();

        do{
            if (getString("code").compareTo(code)==0){
                return true;
            }
        }while(next());
        return false;
    }

}
