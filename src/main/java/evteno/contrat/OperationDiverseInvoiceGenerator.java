/*
 * Turns the rows of a miscellaneous-operations result set into detail lines of an invoice. The
 * constructor names the operationdiverse table to the parent and sets the inherited champContrat
 * to code_compte. genereLigne walks every row and adds a detail line for each non-zero debit.
 * Unless the call is a simulation, it also writes the invoice code back onto that source row and
 * posts it.
 */
package evteno.contrat;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Hashtable;
import java.util.logging.Logger;

import megasoft.util.ArrondiDouble;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

import poste.Fexpedition;

public class OperationDiverseInvoiceGenerator extends FacturableInvoiceGenerator {
    Fexpedition fe;
    Ffacture ffa;
    Fdetailfacture fdf;
    QueryDataSet qds;
    String tableName="operationdiverse";
    public static final String EMPTY_FACTURE="0000";


    public OperationDiverseInvoiceGenerator( ) {
        super("operationdiverse");
        champContrat="code_compte";
        ffa=new Ffacture();
        fdf=new Fdetailfacture();
        qds=new QueryDataSet();
    }

     @Override
     public QueryDataSet genereLigne( FactureDataSet fds, QueryDataSet qds,Hashtable params,boolean simul) throws Exception {
        fds.getFm();
        DetailFactureDataSet dfds=fds.getDetailFactureDataSet();
        fds.getString("CODECOMMANDEUR");
        // A product given in params overrides each row's own code_produit. The casts below require
        // qds to be a SimpleDataSet and turn off its auto-validation and auto-save before any row
        // is posted.
        String produit=(String) params.get("produit");
        ((SimpleDataSet) qds).setAutoValid(false);
        ((SimpleDataSet) qds).setAutoSave(false);
        Logger.global.info("nombre de lignes "+qds.getRowCount());
        Logger.global.info("requete "+qds.getQueryString(qds));
        // Callers must treat null as no lines; otherwise the same set comes back with invoice
        // codes set on the rows that were used.
        if (qds.getRowCount()==0)
            return null;
        for(qds.first();qds.inBounds();qds.next()) {
             double montant = qds.getDouble("debit");
        if (montant!=0 ) {
            dfds.insertRow(false);
            dfds.setString("CODEPRODUIT",   produit!=null ? produit : qds.getString("code_produit"));
            qds.getString("libelle");
            dfds.setDouble("MONTANTUNITAIRE",ArrondiDouble.getArrondi(montant));
            // A zero quantity on the new line becomes 1, so the line carries the rounded debit
            // once.
            if (dfds.getDouble("QUANTITE")==0)
                dfds.setDouble("QUANTITE",1);
            dfds.post();
            // In simulation the detail lines are still added to dfds, but the source rows keep
            // their invoice code unchanged.
            if (!simul) {
                qds.setString("Code_facture",fds.getString("CODE"));
                qds.post();
            }
        }
        }
        return qds;
    }

}
