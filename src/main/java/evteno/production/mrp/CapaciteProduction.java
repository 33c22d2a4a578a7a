/*
 * Computes how many units of a product the current raw-material stock allows. CalCulCapacite seeds
 * listePere with the root at quantity 1. MPnecessaire then expands listePere breadth-first through
 * the nomenclature table into per-material totals in MatierePremiere, and getStock reads each
 * material's stock quantity. A product counts as a raw material when it has no nomenclature rows
 * of its own. listePere and MatierePremiere are instance state reset by each CalCulCapacite call,
 * so one instance should not run two calculations at the same time.
 */
package evteno.production.mrp;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.TraitementAdapter;

public class CapaciteProduction extends TraitementAdapter
{
    public String ProduitRacine;
    /**
     * Maps a raw-material code to a CPproduits whose qteFils is the total quantity needed for one
     * unit of the root product.
     */
    public Hashtable MatierePremiere;
    /**
     * Work queue of products still to expand, each with its quantity per root unit; entries are
     * appended while the queue is being walked.
     */
    public ArrayList listePere;
    LocalFindModule lfm;
    QueryDataSet dsProduit;
    QueryDataSet dsStocks;

    /**
     * Uses whichever row dsProduit is currently on, so the root is the product selected in that
     * dataset; the capacity is only printed.
     */
    public void doAction(ActionEvent e)
    {
        ProduitRacine = dsProduit.getString ("CODE");
        int resultat = CalCulCapacite(ProduitRacine);
        System.out.println(resultat);
    }

    
    /**
     * Registers the label, description and one product-code parameter with the action framework,
     * then opens the product dataset; a failure in getDataSet is only printed.
     */
    public CapaciteProduction(LocalFindModule fm)
    {
        this.setLibelle("Calcul de la Capacité de Production");
        this.setDescription("Calcul de la Capacité de Production du produit selectionné en fonction des \n"
                + " matieres premieres en stock");
        Parametre codeevaluation = new Parametre("zoom_code_101001_Variantes", "Code du Produit");
        this.setParametres(new Parametre[] {codeevaluation},true);
        this.lfm = fm;
        this.MatierePremiere = new Hashtable();
        this.listePere = new ArrayList();
        try
        {
            dsProduit = lfm.getDataSet("101001");
            dsStocks = lfm.getDataSet("101016");
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        dsProduit.open ();
    }
    
    /**
     * Same dataset setup without label, description or parameters, for callers that call
     * CalCulCapacite directly.
     */
    public CapaciteProduction(String vCodeProduit, LocalFindModule fm)
    {
        this.lfm = fm;
        this.MatierePremiere = new Hashtable();
        this.listePere = new ArrayList();
        this.ProduitRacine = vCodeProduit;
         try
        {
            dsProduit = lfm.getDataSet("101001");
            dsStocks = lfm.getDataSet("101016");
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        dsProduit.open ();
    }
    
    // Walks the bill of materials from the root product and sums the
    // quantities of raw materials needed, keyed by material code.
    private void MPnecessaire()
    {
        // i indexes listePere while components are appended to it, so the loop ends only once
        // every queued product, including ones added during the walk, has been expanded.
        int i =0;
        QueryDataSet dsNomenclature = new QueryDataSet();
        
        try
        {
            while (i < this.listePere.size())
            {
                String codePere = ((CPproduits) this.listePere.get(i)).CodeProduit;
                // Qp is how many of this parent one root unit needs.
                long Qp = ((CPproduits) this.listePere.get(i)).qteFils;
                String queryNomenclature = "select * from nomenclature where codeproduit = :code";
                dsNomenclature.setQuery(new QueryDescriptor(lfm.getDatabase(), queryNomenclature, codeParametre(codePere), true));
                dsNomenclature.executeQuery();

                // Reads the current row before calling next(), so the first row returned by
                // executeQuery is processed; components are queued only after isMatierePremiere
                // found nomenclature rows for them.
                do
                {
                    String code = "zoom_code_3215523_composant";

                    String codeFils = dsNomenclature.getString(code);
                    code = "formule_quantite";
                    // formule_quantite is read as text and must parse as an integer; a non-numeric
                    // value throws and ends the whole walk in the catch below.
                    int Nf = Integer.parseInt(dsNomenclature.getString(code));
                    if (!(isMatierePremiere(codeFils)))
                    {
                        CPproduits composant = new CPproduits(codeFils);
                        // Quantities multiply down the tree: if the root needs 2 of A and A needs
                        // 3 of B, A is queued with 1*2 = 2 and B then gets 2*3 = 6.
                        composant.qteFils = ( Qp * Nf);
                        this.listePere.add(composant);
                    }
                    else
                    {
                        // A material reached through several parents has its quantities summed,
                        // e.g. 6 through A plus 4 through C gives 10.
                        if (MatierePremiere.containsKey(codeFils))
                        {
                            CPproduits matiere =(CPproduits) MatierePremiere.get(codeFils);
                            matiere.qteFils += (Qp * Nf);

                        }
                        else
                        {
                            CPproduits matiere = new CPproduits();
                            matiere.CodeProduit = codeFils;
                            matiere.qteFils = (Qp * Nf);
                            MatierePremiere.put(codeFils,matiere);

                        }
                    }
                }
                while (dsNomenclature.next());
                i++;
                // Closed so the next iteration can replace its query.
                dsNomenclature.close();
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }

    }

    private void gotoPosition(String codePere)
    {
        dsProduit.first();
        String tmpString;

        do
        {
            tmpString = dsProduit.getString ("CODE");
        }
        while (tmpString != codePere && dsProduit.next() );
    }

    // The capacity is the smallest number of units that the stock of each
    // raw material allows.
    public int CalCulCapacite(String ProduitPere)
    {
        // Each call clears listePere and MatierePremiere first, so results from earlier calls on
        // the same instance are not added in.
        this.listePere.clear();
        this.MatierePremiere.clear();
        this.ProduitRacine = ProduitPere;
        // The root enters with quantity 1 so every total in MatierePremiere is per single root
        // unit.
        this.listePere.add(new CPproduits(ProduitRacine, 1));
        MPnecessaire();
        int capacite, capaciteMatiere;
        capacite = 0;
        boolean premier = true;
        Enumeration enume = MatierePremiere.elements();

        while(enume.hasMoreElements())
        {
            CPproduits e =(CPproduits) enume.nextElement();
            
            // Integer division rounds down: 25 in stock with 10 needed per unit gives 2 units.
            capaciteMatiere = (int) (getStock(e.CodeProduit)/e.qteFils);
 
             // The first raw material sets the starting value; when no raw material is found the
             // method returns 0.
             if (premier || capacite > capaciteMatiere)
             {
                 capacite = capaciteMatiere;
                 premier = false;
             }
        }
        return capacite;
    }

    /**
     * Replaces the query on dsStocks with one filtered by this code and returns quantite from its
     * first row, or 0 when the product has no stock row.
     */
    public int getStock(String CodeProduit)
    {
        String queryStocks ="select * from stocks where zoom_code_101001_Produit = :code";
        // dsStocks must be closed before its query can be replaced.
        dsStocks.close ();
            dsStocks.setQuery (new QueryDescriptor(lfm.getDatabase(), queryStocks, codeParametre(CodeProduit), true));
                dsStocks.executeQuery();
        
        if (dsStocks.rowCount () == 0)
        {
            return 0;
            
        }
        else
        {
            return dsStocks.getInt("quantite");
        }

        
    }
    
    /**
     * A product is a raw material when the nomenclature table has no row listing it as
     * codeproduit, i.e. nothing is built into it.
     */
    public boolean isMatierePremiere(String code_prod)
    {
        String query ="select * from nomenclature where codeproduit = :code";
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery (new QueryDescriptor(lfm.getDatabase(), query, codeParametre(code_prod), true));
        qds.executeQuery();
        if(qds.rowCount () == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Builds the single string parameter bound to :code in the queries of this class.
     */
    private ParameterRow codeParametre(String code)
    {
        ParameterRow parametres = new ParameterRow();
        parametres.addColumn("code", Variant.STRING);
        parametres.setString("code", code);
        return parametres;
    }
}
