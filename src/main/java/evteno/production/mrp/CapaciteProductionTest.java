/*
 * Runs CapaciteProduction over every row of dataset 101019 and writes each computed capacity into
 * that row's obtainedresult column. testCalCulCapacite posts each row and saves all changes once
 * at the end. On failure it cancels the edit of the current row, saves the rows already posted,
 * and rethrows the error as an unchecked exception.
 */
package evteno.production.mrp;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

public class CapaciteProductionTest extends TraitementAdapter
{

    QueryDataSet qdsTest;
    LocalFindModule lfm;
    public void doAction(ActionEvent e)
    {
        int test = 5;
        this.testCalCulCapacite();
    }

    public CapaciteProductionTest(LocalFindModule fm)
    {
        this.setLibelle("Test Calcul de la Capacité de Production");
        this.setDescription("Test Calcul de la Capacité de Production du produit selectionner en fonction des matieres premieres en stock");
        this.lfm = fm;
    }


   public void testCalCulCapacite()
   {
           try
           {
               qdsTest = lfm.getDataSet("101019");
               qdsTest.open ();
               
               do
               {
                   String CodeProduit = qdsTest.getString("zoom_code_101001_codeproduit");
                   // A new CapaciteProduction per row, so each capacity starts from empty state
                   // and reads the current stock.
                   CapaciteProduction instance1 = new CapaciteProduction(CodeProduit, lfm);
                   int result = instance1.CalCulCapacite (CodeProduit);

                   qdsTest.setInt("obtainedresult",result);

                   
                   // Posts this row's edit before the cursor moves; saveChanges after the loop
                   // writes all posted rows back together.
                   qdsTest.post ();
               }

               while(qdsTest.next ());
               qdsTest.saveChanges ();

           }
           catch (Exception exp)
           {
               exp.printStackTrace();
               // Keep the results already posted before the failing row.
               if (qdsTest != null)
               {
                   try
                   {
                       qdsTest.cancel ();
                       qdsTest.saveChanges ();
                   }
                   catch (Exception ex)
                   {
                       ex.printStackTrace();
                   }
               }
               // Wraps the original exception so the caller still sees the failure after the
               // partial results are saved.
               throw new RuntimeException(exp);
           }

   }

    private void gotoPosition(String codePere)
    {
        qdsTest.first();
        String tmpString;

        do
        {
            tmpString = qdsTest.getString ("codeproduit");
        }
        while (tmpString != codePere && qdsTest.next());
    }


    public void testGetStock()
    {
        System.out.println("getStock");
        String CodeProduit = "";
        CapaciteProduction instance = null;
        int expResult = 0;
        int result = instance.getStock(CodeProduit);
    }



}
