// Stand-in for com.talvalix.util.ValidProcess (the process that validates the selected row of a category): own code.
package com.talvalix.util;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import com.borland.dx.dataset.DataSet;

/**
 * Sets "valide" to "1" on the current row of the category's dataset and saves it, then on the
 * lines of its details whose validity follows their master (isMasterEmbedded: the stock movements
 * of a slip, the lines of an inventory); a row already valid is refused.
 */
public class ValidProcess extends TraitementAdapter {

    public ValidProcess(LocalFindModule fm) {
        super(fm);
        setLibelle(trans("Valider"));
        setDescription(trans("Valide la ligne choisie"));
    }

    public void doAction(java.awt.event.ActionEvent e) {
        try {
            processStarted(e);
            DataSet ds = getDataSet() != null ? getDataSet() : fm.getCurrentDataset();
            if (ds == null || ds.getRowCount() == 0) {
                throw new Exception(trans("Aucune ligne a valider"));
            }
            if ("1".equals(ds.getString("valide"))) {
                throw new Exception(trans("La ligne est deja validee"));
            }
            ds.setString("valide", "1");
            ds.post();
            ds.saveChanges();
            for (DataSet d : ds.getDetails()) {
                if (!(d instanceof SimpleDataSet) || !((SimpleDataSet) d).isMasterEmbedded() || d.getRowCount() == 0)
                    continue;
                d.first();
                do {
                    if (!"1".equals(d.getString("valide"))) {
                        d.setString("valide", "1");
                        d.post();
                    }
                } while (d.next());
            }
            processEnded(e);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            notifyError(trans("Erreur"), exp);
        }
    }
}
