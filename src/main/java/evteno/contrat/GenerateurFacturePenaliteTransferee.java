/*
 * Turns penalty rows into invoice detail lines. Each row of the given dataset with a nonzero
 * monpen amount becomes one line for the product named in params, priced at the rounded amount,
 * with a quantity of 1 when none is set. Outside simulation, each such penalty row is stamped with
 * the invoice code and posted.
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

/**
 *  Cette classe permet de generer une facture de depenalite de contrat
 */
public class GenerateurFacturePenaliteTransferee extends FacturableInvoiceGenerator
{
  Fexpedition fe;

  Ffacture ffa;

  Fdetailfacture fdf;

  QueryDataSet qds;

  String tableName = "wpenalite";

  public final static String EMPTY_FACTURE = "0000";

  private SimpleDataSet selts;

  public GenerateurFacturePenaliteTransferee()
  {
    super("wpenalite");
    // Names connum as the contract column for this generator.
    champContrat="connum";
    ffa= new Ffacture();
    fdf= new Fdetailfacture();
    qds = new QueryDataSet();
  }

  public QueryDataSet genereLigne(FactureDataSet fds, QueryDataSet qds,
      Hashtable params,
      boolean simul) throws Exception
  {
    fds.getFm();
    DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
    fds.getString("CODECOMMANDEUR");
    ContratDataSet cds = (ContratDataSet) params.get("contratdataset");
    cds.getString("code");

    String produit=(String)params.get("produit");

    // The do-while loop starts at the caller's current row of qds, so the caller must position it;
    // an empty dataset returns null before any row is read.
    if (qds.getRowCount() == 0) return null;

    do
    {

      double montant = qds.getDouble("monpen");
      if (montant != 0.0)
      {

        dfds.insertRow(false);

          dfds.setString(Fdetailfacture.CODEPRODUIT, produit);
          String desc = "Penalite periode " +  qds.getString("moipen") ;
          dfds.setDouble(fdf.MONTANTUNITAIRE,ArrondiDouble.getArrondi(montant));
          if (dfds.getDouble("QUANTITE") == 0)
                  {
                  dfds.setDouble("QUANTITE", 1);
              }
              dfds.post();
              if (!simul)
              {
                // lie la ligne de penalite a la facture
                qds.setString("Code_facture", fds.getString("CODE"));
                qds.post();
              }
        }
    }while (qds.next());

    // Returns the same penalty dataset, left on its last row.
    return qds;

  }

}
