/*
 * Runs a stock regularisation over the movements chosen by a date, a product and a third code. The
 * constructor sets the label and three parameters, with the date required; okPerformed reads and
 * trims them and calls the private process. process turns a dd/mm/yyyy date into the database's
 * yyyy/mm/dd form, builds an SQL condition from the values given and passes it to
 * MouvementStockDataSet.regulariserStock. The dataset is created on first use and kept for later
 * runs.
 */
package evteno;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

public class TraitementRegularisation extends TraitementAdapter implements Validable {

    TraitementRegularisation(LocalFindModule lfm) {
        fm = lfm;
        setLibelle(fm.trans("regulariser_les_stocks"));
        setParametres(new String[] {"date_regularisation", "zoom_code_14_produit", "zoom_code_3217814_entrepot"}, true);
        try {
            setRequiredParameters(new String[] {"date_regularisation"});
        } catch (Exception ex) {

        }
    }
    Fmouvementstock fmo = new Fmouvementstock();
    MouvementStockDataSet mds;

    public String getDescription() {

        return fm.trans("Permet_de_corriger");

    }

    public void okPerformed(ActionEvent e) {
        try {
            // Parameters are read by index in the order set in the constructor: date, product,
            // then the entrepot zoom code.
            String date = getParameterValue(0).trim();
            String produit = getParameterValue(1).trim();
            String commercial = getParameterValue(2).trim();
            process(date, produit, commercial);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError("erreur", exp);
        }
    }

    @Override
    public void cancelPerformed(ActionEvent e) {
    }
    
    
    // Convertit une date jj/mm/aaaa au format aaaa/mm/jj de la base
    String reverse(String date){
        // Returns the date as is when it is null, empty or already has '/' at index 4, as in
        // "2002/03/05".
        if (date==null||date.isEmpty()||date.substring(4, 5).equals("/")) return date;
        // E.g. "05/03/2002" becomes "2002/03/05", which compares correctly as text.
        String dbDate = date.substring(6, 10)+"/"+date.substring(3, 5)+"/"+date.substring(0, 2);
        return dbDate;
    }
    

    public void process(Map m) throws Exception {
        String date = (String) m.get("date_regularisation");
        String produit = (String) m.get("produit");
        String commrercial = (String) m.get("entrepot");
        
    }
    
    
    private void process(String date, String produit, String commrercial) throws Exception {

        String condition = "";
        if (!fm.estVide(date)){
           date = reverse(date);
        }
        if (!fm.estVide(date)) {
            // Single quotes are doubled so the value stays inside the SQL literal; each filter is
            // added only when its value is not empty, joined by "and".
            condition = "DATE_MOUVEMENT" + ">='" + date.replace("'", "''") + "'";
        }
        if (!fm.estVide(produit)) {
            if (fm.estVide(condition)) {
                condition = "CODE_ARTICLE" + "='" + (produit.replace("'", "''")) + "'";
            } else {
                // E.g. date "05/03/2002" and product "7" give DATE_MOUVEMENT>='2002/03/05' and
                // CODE_ARTICLE='7'.
                condition = condition + " and " + "CODE_ARTICLE" + "='" + produit.replace("'", "''") + "'";
            }
        }
        // The third parameter filters on CODECOMMERCIAL.
        if (!fm.estVide(commrercial)) {
            if (fm.estVide(condition)) {
                condition = "CODECOMMERCIAL" + "='" + commrercial.replace("'", "''") + "'";
            } else {
                condition = condition + " and " + "CODECOMMERCIAL" + "='" + commrercial.replace("'", "''") + "'";
            }
        }
        // Created once and reused by later runs of this processing.
        if (mds == null) {
            mds = new MouvementStockDataSet(fm, false);
        }

         mds.regulariserStock(condition);
        
    }
}
