/*
 * Invoice generator for the maintenance table. The constructor passes that table name to the
 * parent and creates the invoice, detail and query helpers, while genereLigne returns null without
 * touching the invoice.
 */
package evteno.contrat;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Hashtable;

import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

import poste.Fexpedition;

public class MaintenanceInvoiceGenerator extends FacturableInvoiceGenerator {
    Fexpedition fe;
    Ffacture ffa;
    Fdetailfacture fdf;
    QueryDataSet qds;
    String tableName="maintenance";
    public static final String EMPTY_FACTURE="0000";


    public MaintenanceInvoiceGenerator() {
        super(("maintenance"));
        ffa=new Ffacture();
        fdf=new Fdetailfacture();
        qds=new QueryDataSet();
    }

     /**
      * null is also what the sibling generators return when their source set has no rows.
      */
     @Override
     public QueryDataSet genereLigne(FactureDataSet fds,QueryDataSet qds, Hashtable params, boolean simul) throws Exception {
         return null;
     }
}
