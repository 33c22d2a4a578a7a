/*
 * Builds the daily cash-receipt slip as an HTML page. process filters the vuebordereauencaissement
 * rows by day and, when set, by cash desk, then writes a title block, a three-row header and one
 * table row per fetched row. Consecutive rows with the same payment code are grouped, and TOTAL
 * and ENCAISSEMENT rows close the table. The date reaches process from the dialog parameter, from
 * setDATE before doReport, or from a map in doreport; the cash desk comes only through
 * setCODE_CAISSE. The running totals are instance state reset on each process call, and the
 * dataset and totals are published under fixed names before the page is shown.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.MainDataModule;

public class ImpressionBordereauEncaissement extends ReportableAdapter {

    private LocalFindModule lfm;
    private String DATE;
    private String CODE_CAISSE;
    //code de la catégorie Bordereau encaissement
    private int CODE_CATEGORIE = 322022;
    //nom de la table à utiliser;
    private String table = "vuebordereauencaissement";
    private DataSet da;
    private Double totalespece = 0.0;
    private Double totalmontant = 0.0;
    private Double encaissement = 0.0;

    public ImpressionBordereauEncaissement(LocalFindModule lfm) {
        this.lfm = lfm;
        setLibelle(lfm.getDefaultResourceValue("Bordereau d'encaissement"));
        setDescription(lfm.getDefaultResourceValue("br.description"));
 
        setParametres(new String[]{"date_journee"}, true);

    }

    @Override
    public void okPerformed(ActionEvent e) {

        // The date is kept in the field, so a later doReport reuses it.
        DATE = getParametersDataSet().getString("date_journee");

        try {
            process(DATE);
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"), err);
        }
    }    
        @Override
    public void readParams() throws Exception {
       super.readParams();
       try{
       // Pre-fills the dialog with today's date from the database; on failure the error is printed
       // and the parameters keep what super.readParams set.
       getParametersDataSet().setString("date_journee",AwtUtils.dbToday());
       }catch(Exception ig){
         ig.printStackTrace();
       }
    
    }


    /**
     * Optional filter: while it is empty or unset, process puts no restriction on code_caisse.
     */
    public void setCODE_CAISSE(String codeCaisse) {
        CODE_CAISSE = codeCaisse;
    }

    public void setDATE(String date) {
        DATE = date;
    }

    /**
     * The bordereau of the day DATE, of the caisse CODE_CAISSE when it is set.
     */
    @Override
    public void doReport() throws Exception {
        process(DATE);
    }

    /**
     * Reads the date under the key "date"; a value that is not a String fails the cast with
     * ClassCastException.
     */
    public void doreport(Map param) throws Exception {
        DATE = (String) param.get("date");
        process(DATE);

    }

    public void process(String date) throws Exception {
        DATE = date;
        // Totals are reset on every call, so running process twice on the same instance does not
        // carry over the previous slip's amounts.
        totalespece = 0.0;
        totalmontant = 0.0;
        encaissement = 0.0;
        da = lfm.getDataSet(CODE_CATEGORIE);
        da.close();
        // Each filter is added only when its value is non-empty, so process("") as in main spans
        // every date.
        LogicalTerm lt = LogicalTerm.getLogicalTerm("", table);
        if (!lfm.estVide(date)) {
            lt.add("date_reglement", "=", AwtUtils.getJJMMDate(date), table);
        }
        if (!lfm.estVide(CODE_CAISSE)) {
            lt.add("code_caisse", "=", CODE_CAISSE, table);
        }
       dao =lfm.createDao();
        dao.executeQuery(da,lt,null,false);

        da.enableDataSetEvents(false);
        HtmlGrid hg = HtmlGrid.getGrid();
        hg.set("BORDER", "0");
        hg.set("WIDTH", "1000");

        EnteteImage ei = new EnteteImage();
        HtmlPage hp = HtmlPage.getHtmlPage("Bordereau d'encaissement");
        // The header image comes first, then a borderless grid 1000 wide holding the title and the
        // day.
        hp.addBodyPart(EnteteImage.getEntete(), "center");
        HtmlRow hr = HtmlRow.getRow();
        HtmlCell hc = HtmlCell.getCell();
        hc.set("ALIGN", "center");
        hc.add(Text.getText("BORDEREAU D'ENCAISSEMENT"));
        hr.add(hc);
        hg.add(hr);
        hr = HtmlRow.getRow();
        hc = HtmlCell.getCell();
        hc.set("ALIGN", "center");
        hc.add(Text.getText("Journ\u00e9e du " + DATE));
        hr.add(hc);
        hg.add(hr);
        hp.addBodyPart(hg, "center");
        hc = HtmlCell.getCell();

        HtmlGrid hg2 = HtmlGrid.getGrid();
        hg2.setVariable("BORDER", "1");

        // Header row 1: NO COMPTE, LOCATAIRE, the quittances column and OBSERVATION each span all
        // three header rows, and REGLEMENTS spans three columns over the payment sub-headers.
        hr = HtmlRow.getRow();
        hr.set("BGCOLOR", "GRAY");
        //Premiere ligne
        //On charge les colonnes cibles
        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " NO COMPTE  "));
        hc.set("ROWSPAN", "3");
        hr.add(hc);
        
        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " LOCATAIRE "));
        hc.set("ROWSPAN", "3");
        hr.add(hc);

        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " REGLEMENTS  "));
        hc.set("COLSPAN", "3");
        hr.add(hc);
        hr.set("ALIGN","center");
        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " NO DES QUITTANCES ET PERIODE "));
        hc.set("ROWSPAN", "3");
        hr.add(hc);

        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " OBSERVATION "));
        hc.set("ROWSPAN", "3");
        hr.add(hc);
        hg2.add(hr);



        //lignes deux
        hr = HtmlRow.getRow();
        // Row 2 splits REGLEMENTS: ESPECES spans rows 2 and 3, while CHEQUE and ORDRE DE VIR. each
        // stand over one row-3 cell.
        hr.set("BGCOLOR", "GRAY");

        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " ESPECES "));
        hc.set("ROWSPAN", "2");
        hr.add(hc);

        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " CHEQUE "));
        hr.add(hc);
        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " ORDRE DE VIR. "));
        hr.add(hc);

        hg2.add(hr);

        //troisieme ligne
        hr = HtmlRow.getRow();
        // Row 3 puts MONTANT under CHEQUE and NO ET BANQUE under ORDRE DE VIR., giving seven data
        // columns in all.
        hr.set("BGCOLOR", "GRAY");

        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " MONTANT "));
        hr.add(hc);
        hc = HtmlCell.getCell();
        hc.add(Text.getText(HtmlElement.BOLD, " NO ET BANQUE "));
        hr.add(hc);

        hg2.add(hr);

        try {
            // The loop body runs once before next() is tested; any exception in the loop is
            // logged, and the page is still finished with the rows built so far.
            da.open();
            // Holds the previous row's payment code, compared with each row's code to detect
            // consecutive rows of the same payment.
            String codeReglementTest="";
            do{
                String codeReglementc=da.getString("code");
                hr = HtmlRow.getRow();

                // Only the first of consecutive rows with one code shows account, tenant and
                // amounts and adds to the totals. For example, codes A, A, B give two filled rows,
                // and the second A row gets blank cells, so each payment is counted once.
                if(!(codeReglementc.equals(codeReglementTest))){
                hc = HtmlCell.getCell();
                String comptecli = da.getString("compte_reglement_client");
                hc.add(Text.getText(comptecli));
                hr.add(hc);
                hc = HtmlCell.getCell();
                String nomloca = da.getString("nom");
                hc.add(Text.getText(nomloca));
                hr.add(hc);
                hc = HtmlCell.getCell();
                Double espece = da.getDouble("especes");
                hc.setAlign("right");
                hc.add(ArrondiDouble.format(espece));
                hr.add(hc);

                totalespece = totalespece + espece;


                String cb = da.getString("code_banque");
                Double cheq = da.getDouble("cheque");
                Double mt = da.getDouble("montant");
                totalmontant = totalmontant + mt;
                // With a bank code the cell shows the cheque amount, otherwise the montant; either
                // way totalmontant grows by montant, whichever value is displayed.
                if (!cb.equals("")) {
                    hc = HtmlCell.getCell();
                    hc.setAlign("right");
                    hc.add(ArrondiDouble.format(cheq));
                    hr.add(hc);

                } else {
                    hc = HtmlCell.getCell();
                    hc.setAlign("right");
                    hc.add(ArrondiDouble.format(mt));
                    hr.add(hc);
                }
                hc = HtmlCell.getCell();
                String nbanque = da.getString("nobanque");
                hc.setAlign("right");
                hc.add(Text.getText(nbanque));
                hr.add(hc);
                 }else{
                hc = HtmlCell.getCell();
                hr.add(hc);
                hc = HtmlCell.getCell();
                hr.add(hc);
                hc = HtmlCell.getCell();
                hr.add(hc);
                hc = HtmlCell.getCell();
                hr.add(hc);
                hc = HtmlCell.getCell();
                hr.add(hc);
                
                

                }
                hc = HtmlCell.getCell();
                hc.setAlign("right");
                
                String nqtances_creance = da.getString("noperiodesquittances");

                // An empty quittance gets &nbsp; so the cell keeps its place and border.
                if(nqtances_creance.equals("")){
                    hr.addCell("&nbsp;");

                } else{
                    hc.add(Text.getText(nqtances_creance)); 
                    hr.add(hc);
                }
               
                // The observation is written only on a payment's first row; repeated rows get an
                // empty cell, so every row still has seven cells.
                if(!codeReglementc.equals(codeReglementTest)){
                  hc = HtmlCell.getCell();
                  String observation=da.getString("objet");
                  hc.add(Text.getText(observation)); 
                }else{
                  hc=HtmlCell.getCell();
                }
                hr.add(hc);
                hg2.add(hr);

                // Stored after the row is built, so the next row is compared against this payment.
                codeReglementTest=codeReglementc;
            }while (da.next());
        } catch (Exception ex) {
            Logger.getLogger(ImpressionBordereauEncaissement.class.getName()).log(Level.SEVERE, null, ex);
        }

        //lignes TOTAL
        hr = HtmlRow.getRow();
        // TOTAL spans the account and tenant columns and is followed by the cash total under
        // ESPECES and the summed montant in the next column.
        hc = HtmlCell.getCell();
        hc.add(Text.getText(" TOTAL "));
        hc.set("COLSPAN", "2");
        hc.set("ALIGN", "right");
        hr.add(hc);

        hc = HtmlCell.getCell();
        hc.setAlign("right");
        hc.add(ArrondiDouble.format(totalespece));
        hr.add(hc);

        hc = HtmlCell.getCell();
        hc.setAlign("right");
        hc.add(ArrondiDouble.format(totalmontant));
        hr.add(hc);

        hg2.add(hr);
        //LIGNES encaissement
        encaissement = totalespece + totalmontant;

        // ENCAISSEMENT is cash plus montant; for example, 15000 in cash and 25000 in montant give
        // 40000, shown across two columns.
        hr = HtmlRow.getRow();
        hc = HtmlCell.getCell();
        hc.add(Text.getText(" ENCAISSEMENT "));
        hc.set("COLSPAN", "2");
        hc.set("ALIGN", "right");
        hr.add(hc);

        hc = HtmlCell.getCell();
        hc.add(ArrondiDouble.format(encaissement));
        hc.set("COLSPAN", "2");
        hc.setAlign("right");
        hr.add(hc);

        hg2.add(hr);
        hp.addBodyPart(hg2, "center");

        // The dataset and the three totals are published under these names before the page is
        // shown.
        putDataSet("tableau", da);
        putVariable("varespece", totalespece);
        putVariable("varmontant", totalmontant);
        putVariable("varencaissement", encaissement);
        showPage("Bordereau d'encaissement", hp);

    }

    /**
     * As an inner class it uses getParameterValue and notifyError of the enclosing report;
     * okPerformed reads the cash desk at index 0 and the date at index 1.
     */
    class Bordereau {

        LocalFindModule flm;

        public Bordereau(LocalFindModule flm) {
            this.flm = flm;
        }

        public void okPerformed(ActionEvent e) {
            String code_caisse = getParameterValue(0);
            String date = getParameterValue(1);
            try {
                process(date, code_caisse);
            } catch (Exception err) {
                err.printStackTrace();
                notifyError(flm.getDefaultResourceValue("erreur"), err);
            }
        }

        public void process(String date, String code_caisse) throws Exception {
            // Each run uses a fresh report set up with both filters, leaving the enclosing
            // report's date and cash desk unchanged.
            ImpressionBordereauEncaissement ibe = new ImpressionBordereauEncaissement(flm);
            ibe.setCODE_CAISSE(code_caisse);
            ibe.setDATE(date);
            ibe.doReport();
        }
    }

    public static void main(String[] args) throws Exception {
        DataDescriptor dd = new InterGest.util.DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=CHANGE_ME", "", "", "com.mysql.jdbc.Driver");
        LocalFindModule.setDd(dd);
        MainDataModule.verify("system", "CHANGE_ME");
        MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
        FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        ImpressionBordereauEncaissement ibe = new ImpressionBordereauEncaissement(lfm);
        // An empty date and no cash desk mean no filter is applied, so every row of the view is
        // printed.
        ibe.process("");
        lfm.closeSession();
        System.exit(0);
    }
}
