/*
 * Renders one sales invoice through an HTML template. process positions the invoice dataset
 * (category 10) on the requested code, or keeps its current row when no code is given, then
 * filters a lazily created invoice-info view to that code and formats the detail amounts. It then
 * loads the template and shows the page. okPerformed feeds process from the two report parameters,
 * and main runs it once for a fixed code; dataset events are re-enabled on both the success and
 * the failure path.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlVariable;

public class FactureVenteAvecModele extends ReportableAdapter {

    /**
     * A null find module falls back to the provider's default, which must be a LocalFindModule or
     * the cast throws ClassCastException.
     */
    public FactureVenteAvecModele(LocalFindModule lfm) {
  if (lfm == null) {
   lfm = (LocalFindModule) FindModuleProvider.getFindModule();
  }
  fm = lfm;
  setLibelle("Facture Vente");
  setDescription("Affiche la facture de vente selon le modéle prédifini");
        setParametres(new String[] { "code_facture","chemin_fichier_modele" }, true);
    }

 public static void main(String argvs[]) throws Exception {
  LocalFindModule lfm = evteno.MainClass.getFindModule();
  FactureVenteAvecModele fvm = new FactureVenteAvecModele(lfm);
  fvm.process("6600072181", null);
  lfm.closeSession();
  System.exit(0);
 }

 public void okPerformed(ActionEvent e) {
  try {
            process(getParametersDataSet().getString("code_facture"),getParametersDataSet().getString("chemin_fichier_modele") );
  } catch ( Exception ex) {
            Logger.getLogger(FactureVenteAvecModele.class.getName()).log(Level.SEVERE, null, ex);
            notifyError("error", ex);
  }
 }
   /**
    * Key under which the invoice-info view is registered with the find module.
    */
   public static int CODE_CATEGORIE_vueinfosfact = 10105;
  SimpleDataSet vueInfosFacture;
  public void process(String code_facture, String nomfichier) throws Exception {

        SimpleDataSet dataset = (SimpleDataSet) fm.getDataSet(10);
        try {

            // The view is created and registered only on the first call for this instance; later
            // calls reuse it and only reselect.
            if (vueInfosFacture == null) {
                vueInfosFacture = new SimpleDataSet(fm, "vueinfosfacture", false);
                fm.addDataSet(CODE_CATEGORIE_vueinfosfact, vueInfosFacture);
            }
            dataset.open();
            // With a code, the row must be found or the report stops with a translated not-found
            // message; with an empty code, the invoice at the cursor's current row is used.
            if (!fm.estVide(code_facture)) {
                if (!dataset.locateById(code_facture, true)) {
                    throw new Exception(trans("facture_non_trouvee") + " " + code_facture);
                }
            } else {
                code_facture = dataset.getString("CODE");
            }
            vueInfosFacture.select("code_facture", new String[]{code_facture});
            DataSet ds = dataset.getDetail("detailfacture");
            if (ds != null) {
                ds.open();
                // Masks are set only when detail rows exist; "#,###" groups digits by thousands
                // and shows no decimals.
                if (ds.getRowCount() > 0) {

                    ds.getColumn("MONTANT_TOTAL").setDisplayMask("#,###");
                    ds.getColumn("TVA").setDisplayMask("#,###");
                    ds.getColumn("TOTAL FACTURE").setDisplayMask("#,###");
                    ds.getColumn("TVA FACTURE").setDisplayMask("#,###");
                    ds.getColumn("NET FACTURE").setDisplayMask("#,###");
                }
            }

            HtmlElement hp = null;
            
            String sep = System.getProperty("file.separator");
            // An empty path selects ./modelesetats/facturevente.html, built with the platform
            // separator and resolved against the working directory.
            if (fm.estVide(nomfichier)) {


                nomfichier = "." + sep + "modelesetats" + sep + "facturevente.html";
            }
            hp = Reporter.getHtmlElement(fm, nomfichier, 10, true);

            HtmlVariable var = new HtmlVariable();



            showPage("facture vente", hp);
            dataset.enableDataSetEvents(true);
        } catch (Exception exp) {
            exp.printStackTrace();


            // Events are restored before rethrowing, so a failure leaves the dataset in the same
            // event state as a success.
            dataset.enableDataSetEvents(true);
            throw exp;
        }


    }
}
