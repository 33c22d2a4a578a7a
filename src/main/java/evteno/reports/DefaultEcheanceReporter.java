/*
 * Implements EcheanceReporter with both methods throwing UnsupportedOperationException on every
 * call; the three fields are neither read nor written anywhere in the class.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;

public class DefaultEcheanceReporter implements EcheanceReporter {
    private int type;
    private double valeur;
    private int periodicite;

    @Override
    public boolean isReportable(DataSet echeanceDataSet ) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public void report(DataSet echeanceDataSet )
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
