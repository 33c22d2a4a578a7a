/*
 * Relays column-change notifications to the owning DetailFactureDataSet's
 * quantiteDetailFacture_changed, passing the dataset, column and value through unchanged.
 */
package evteno;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

class DetailFactureDataSet$2 extends ColumnChangeAdapter
{

    final DetailFactureDataSet owner;

    DetailFactureDataSet$2(DetailFactureDataSet owner)
    {
        super();
       this.owner = owner;
    }

    public void changed(DataSet dataset, Column column, Variant variant)
        throws DataSetException
    {
        // Any DataSetException thrown by the owner's handler goes straight back to the caller.
        owner.quantiteDetailFacture_changed(dataset, column, variant);
    }
}
