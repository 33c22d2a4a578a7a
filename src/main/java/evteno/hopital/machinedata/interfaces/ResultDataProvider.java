/*
 * Contract for loading a machine result file and exposing its data sets by index.
 */
package evteno.hopital.machinedata.interfaces;

import com.borland.dx.dataset.DataSet;

public interface ResultDataProvider {

    void loadResultData(String fileName) throws Exception;

    int getNumberOfResultsDataSets();

    DataSet getResultData(int index);
}
