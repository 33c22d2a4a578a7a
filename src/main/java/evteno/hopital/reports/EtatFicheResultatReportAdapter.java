/*
 * Centers the Table passed as the report element before each row is reported; neither constructor
 * stores anything, and the field argument is ignored.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Table;

import megasoft.util.report.DataSetReportAdapter;

public class EtatFicheResultatReportAdapter extends DataSetReportAdapter {

    public EtatFicheResultatReportAdapter(String field) {
    }

    public EtatFicheResultatReportAdapter() {
    }

    @Override
    public void beforeReportingRow(DataSet ds, Object reportElement) throws Exception {
       Table t = (Table) reportElement;
       t.setAlignment("center");
    }


}
