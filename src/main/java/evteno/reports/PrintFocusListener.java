/*
 * Runs a receipt report or a key-release refresh on a reglement data set, depending on which
 * listener interface fires. The column-aware callback builds a RecuReglement once from the
 * control's data set and runs its report on every call. The ActionListener path uses the `ds`
 * field, which `setDataSet` fills or which is looked up once as find-module data set 15. It casts
 * that data set to ReglementDataSet and calls `keyReleased(null)`, showing any exception in a
 * dialog.
 */
package evteno.reports;

import InterGest.util.Messager;

import com.borland.dx.dataset.ColumnAware;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetAware;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ui.ColumnAwareControlListener;

import evteno.ReglementDataSet;

public class PrintFocusListener implements ColumnAwareControlListener,
        ActionListener, DataSetAware {

    RecuReglement rr;

    DataSet ds;

    public void actionPerformed(ColumnAware ca, Container jp,
            Component focusRequester) throws Exception {
        // This local shadows the `ds` field, so this path never reads or fills the field used by
        // the ActionListener path.
        DataSet ds = ca.getDataSet();
        ReglementDataSet sp = (ReglementDataSet) ds;
        // The report is built only on the first call; later calls reuse it even if `ca` returns
        // another data set.
        if (rr == null)
            rr = new RecuReglement(sp, sp.getFm());
        rr.doReport();
    }

    public void init(Hashtable<String, String> temp) {

    }

    public void actionPerformed(ActionEvent e) {
        Thread.dumpStack();
        try {
            // Once set, by `setDataSet` or by this lookup, the field is reused and data set 15 is
            // not fetched again.
            if (ds == null) {
                LocalFindModule lfm = (LocalFindModule) FindModuleProvider
                        .getFindModule();
                ds = lfm.getDataSet(15);
            }
            ReglementDataSet sp = (ReglementDataSet) ds;
            sp.keyReleased(null);
        } catch (Exception ig) {
            ig.printStackTrace();
            // Errors end here with a dialog titled "erreur" instead of propagating to the caller.
            Messager.messageDlg("erreur", ig.getMessage(), 1);
        }
    }

    public DataSet getDataSet() {
        return ds;
    }

    public void setDataSet(DataSet dataSet) {
        ds = dataSet;
        Thread.dumpStack();
    }

}
