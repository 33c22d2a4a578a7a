/*
 * Forwards Borland DataExpress aggregate-calculation callbacks to the owning DetailFactureDataSet,
 * whose calcAggAdd and calcAggDelete handlers then run each time a row is added to or removed from
 * an aggregate.
 */
package evteno;

import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

class DetailFactureDataSet$1 extends CalcAggFieldsAdapter
{

   /**
    * Set once in the constructor, and both callbacks delegate through it, so it must not be null.
    */
   final DetailFactureDataSet owner;

    DetailFactureDataSet$1(DetailFactureDataSet owner)
    {
        super();
       this.owner = owner;
    }

    public void calcAggAdd(ReadRow readrow, ReadWriteRow readwriterow)
        throws DataSetException
    {
        owner.detailFactureDataSet_calcAggAdd(readrow, readwriterow);
    }

    public void calcAggDelete(ReadRow readrow, ReadWriteRow readwriterow)
        throws DataSetException
    {
        owner.detailFactureDataSet_calcAggDelete(readrow, readwriterow);
    }
}
