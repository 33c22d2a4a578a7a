/*
 * Edit listener for client rows that rejects any change to the code column and otherwise passes
 * the update to UpdaterEditListener.
 */
package evteno;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.services.ServiceLocator;

import megasoft.search.FindModule;
import megasoft.security.UpdaterEditListener;

public class ClientEditListener extends UpdaterEditListener {

    ServiceLocator sl;
    QueryDataSet depotDataSet;

    public ClientEditListener(KeyProvider keys, FindModule fm, int ccat) {
        super(keys, fm, ccat);

    }

    @Override
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        // Checked before super.updating, so a changed code throws and the superclass never handles
        // that update; an unchanged code passes straight through.
        if (newRow.getString("code").compareTo(oldRow.getString("code")) != 0) {
            throw new Exception("modification de code  interdite");
        }

        super.updating(dataSet, newRow, oldRow);

    }

    public void transfertVersDepot(DataSet dataSet, ReadWriteRow newRow) throws Exception {
    }

}
