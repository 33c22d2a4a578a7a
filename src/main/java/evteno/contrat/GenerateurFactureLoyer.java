/*
 * Adds rent lines for a contract to the invoice detail dataset, using the current row of the
 * inherited selts elements dataset. It writes a product "1" line at the gross rent and, when a
 * charges rate is set, a product "2" line priced as a percentage of that rent. Both lines carry
 * the same discount, derived from the billing rate, and the method always returns null.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Hashtable;

import megasoft.math.ArithmeticParser;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;

/**
 * Generateur de lignes factures pour le loyer d'un contrat.
 */

public class GenerateurFactureLoyer extends FacturableInvoiceGenerator
{
    ArithmeticParser ap;

    Fdetailfacture fdf = new Fdetailfacture();

    boolean paiementAvance=true;
    String tablename = "elementscontrat";


    public GenerateurFactureLoyer()
    {
    super("elementscontrat");

    champFacture = null;
    }


    public QueryDataSet genereLigne (FactureDataSet fds,
                     QueryDataSet qds,/* qds deprecie */
                     Hashtable params,
                     boolean simul) throws Exception
    {

    if (ap==null) ap = new ArithmeticParser();


    DetailFactureDataSet dfds = fds.getDetailFactureDataSet();


    ContratDataSet cds = (ContratDataSet)params.get("contratdataset");
    if (!cds.isOpen())
        cds.open();


    DataSet elements = selts;
    if (!elements.isOpen()) elements.open();

    // No element row or a zero gross rent yields no line at all.
    if (elements.getRowCount()==0) return null;
    double mht = elements.getDouble("loyer_brut");
    if (mht==0) return null;

    // When detail rows already exist, no row is inserted here, so the rent values below are
    // written over the current detail row.
    if (dfds.getRowCount()==0)
        {
        dfds.insertRow(false);
        dfds.setString(fdf.CODEPRODUIT,"1");
        }

    String desc = GenerateurFactureContrat.getDescription(params,paiementAvance);

    double tauxfact = elements.getDouble("taux_facturation");
    // Rates up to 1 are read as fractions: 0.8 becomes 80, giving a discount of (100-80)/100 =
    // 0.2, and a rate of exactly 1 means 100 with no discount.
    if (tauxfact<=1) tauxfact*=100;

    double tauxremise = (100-tauxfact)/100;


    dfds.setString(fdf.MEMO_DESCRIPTION, desc);


    dfds.setDouble(fdf.MONTANTUNITAIRE,mht);

    dfds.setDouble(fdf.TAUX_REMISE,tauxremise);
    dfds.post();


    double tauxcharges = elements.getDouble("taux_charges");

    if (tauxcharges>0)
        {
        dfds.insertRow(false);

        dfds.setString(fdf.CODEPRODUIT,"2");

        if (tauxcharges<=1) tauxcharges*=100;

        // A rent of 500 with charges of 0.1 (read as 10) gives a unit amount of 50.
        dfds.setDouble(fdf.MONTANTUNITAIRE,mht*tauxcharges/100);
        dfds.setString(fdf.MEMO_DESCRIPTION, desc);
        dfds.setDouble(fdf.TAUX_REMISE,tauxremise);
        dfds.post();
        }

    return null;

    }

}
