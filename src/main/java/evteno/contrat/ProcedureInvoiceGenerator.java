/*
 * Adds one invoice detail line for each judicial-procedure row with a non-zero montant_frais,
 * using the rounded fee as the unit amount. Unless the call is a simulation, each row used gets
 * the invoice code written back and is posted. An empty input set returns null instead of the set.
 */
package evteno.contrat;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Hashtable;

import megasoft.util.ArrondiDouble;
import megasoft.util.SimpleDataSet;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

import poste.Fexpedition;

public class ProcedureInvoiceGenerator extends FacturableInvoiceGenerator {
    Fexpedition fe;
    Ffacture ffa;
    Fdetailfacture fdf;
    QueryDataSet qds;
    String tableName="procedurejudiciaire";
    public static final String EMPTY_FACTURE="0000";


    public ProcedureInvoiceGenerator( ) {
        super("procedurejudiciaire");
        ffa=new Ffacture();
        fdf=new Fdetailfacture();
        qds=new QueryDataSet();
    }

     @Override
     public QueryDataSet genereLigne( FactureDataSet fds, QueryDataSet qds,Hashtable params,boolean simul) throws Exception {
        fds.getFm();
        DetailFactureDataSet dfds=fds.getDetailFactureDataSet();
        fds.getString("CODECOMMANDEUR");
        String produit=(String) params.get("produit");
        if (qds.getRowCount()==0)
            return null;
        for(qds.first();qds.inBounds();qds.next()) {
             double montant = qds.getDouble("montant_frais");
        // Rows with zero fees produce no line and are never given the invoice code.
        if (montant!=0 ) {
            dfds.insertRow(false);
            // The product code comes only from params; there is no fallback to a column of the
            // row.
            dfds.setString("CODEPRODUIT",   produit);
            qds.getString("libelle");
            dfds.setDouble("MONTANTUNITAIRE",ArrondiDouble.getArrondi(montant));
            if (dfds.getDouble("QUANTITE")==0)
                dfds.setDouble("QUANTITE",1);
            dfds.post();
            if (!simul) {
                qds.setString("Code_facture",fds.getString("CODE"));
                // Auto-validation and auto-save are switched off only when the set is a
                // SimpleDataSet, and only on the non-simulated path, before the row is posted.
                if(qds instanceof SimpleDataSet){
                    ((SimpleDataSet) qds).setAutoValid(false);
                    ((SimpleDataSet) qds).setAutoSave(false);
                }
                qds.post();
            }
        }
        }
        return qds;
    }

}
