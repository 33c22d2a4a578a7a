/*
 * Builds and shows an HTML work sheet for one bordereau. okPerformed reads the code from the
 * report's parameter dataset and calls process. When the code is empty, process takes it from the
 * current row of the dataset for category 10136. It then selects that code's rows from
 * "vue_elaborationfeuilletravail", pivots them by patient and exam, and shows a page with a
 * header, the title, the lab dates and the pivoted grid.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.hopital.MainClass;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.reports.entete.Entete;

public class NewFeuilleDeTravailReport extends ReportableAdapter {

    /**
     * Name of the parameter field. It is used both to declare the parameter and to read its value
     * back.
     */
    private static String codeBordereau = "zoom_code_10136_Bordereau";
    /**
     * Created on the first call to process and re-selected on each later call.
     */
    SimpleDataSet ds;

    public NewFeuilleDeTravailReport() {
    }

    public NewFeuilleDeTravailReport(LocalFindModule lfm) {
        init(lfm);
    }

    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(lfm.getDefaultResourceValue(
                trans("Imprime la feuille de travail")));

        setDescription(lfm.getDefaultResourceValue(trans("Imprime la feuille de trvail")));
        setParametres(new String[]{codeBordereau});

        setProcessListener(new HtmlViewProcessListener(fm));
    }

    /**
     * Errors are printed and reported through notifyError under the "erreur" resource.
     */
    public void okPerformed(ActionEvent e) {
        try {

            verifyParemeters();

            getParametersDataSet().open();
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            String bord_choix = getParametersDataSet().getString(
                    codeBordereau);

            process(bord_choix);

        } catch (Exception err) {
            err.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"),
                    err);

        }
    }

    public void process(String codeBordereau) throws Exception {

        // With no code given, the code comes from the attached dataset or from category 10136. A
        // closed dataset raises "preciser_le_bordereau". The current category is set before the
        // code is read.
        if (fm.estVide(codeBordereau)) {
            SimpleDataSet sp = (SimpleDataSet) getDataSet();
            if (sp == null) {
                sp = (SimpleDataSet) fm.getDataSet(10136);
            }
            if (!sp.isOpen()) {
                throw new Exception(trans("preciser_le_bordereau"));
            }
            fm.setCurrentCategorie(Categorie.get(10136));
            codeBordereau = sp.getString(Fprestation.Code);
        }
        if (ds == null) {
            ds = new SimpleDataSet(fm, "vue_elaborationfeuilletravail", false, false);
        }
        ds.select(new String[]{"code"}, new String[]{"="},
                new String[]{codeBordereau}, true);
        if (!ds.isOpen()) {
            ds.open();
        }
        // Moves to the last row and back to the first before the row count is checked.
        ds.last();
        ds.first();
        if (ds.getRowCount() == 0) {
            throw new Exception("Ensemble de données vides !!!");
        }
        // one row per patient, one column per exam
        DataSet dimension = Reporter.getPivotMatrix(ds, new String[]{"date_bordereau",
                    "numero_ordre_jour", "nom_patient"}, "libelle_reduit",
                new String[]{"nb_exam"}, false, false, fm);
        // getColumnNames(count) returns the first count columns, so the last column of the pivot
        // is left out.
        String[] colonnes = dimension.getColumnNames(dimension.getColumnCount() - 1);
        String[] capts = new String[colonnes.length];

        if (!dimension.isOpen()) {
            dimension.open();
        }
        Logger.global.info(dimension + "");
        for (int i = 0; i < colonnes.length; i++) {
            Logger.global.info(colonnes[i] + "");
            // Underscores become spaces, then three checks run in order; for example
            // "date_bordereau" becomes "Date Bordereau". A caption holding both "date" and
            // "patient" ends as "Reference Patient".
            String caption = dimension.getColumn(colonnes[i]).getCaption().replaceAll("_", " ");
            if (caption.contains("date")) {
                caption = trans("Date Bordereau");
            }
            if (caption.contains("patient")) {
                caption = trans("Reference Patient");
            }
            if (caption.contains("numero")) {
                caption = trans("Numero Ordre Jour");
            }
            capts[i] = caption;
        }
        // The section in the title and the lab dates below are read from the first row.
        String titre = trans("Fiche d'accompagnement pour") + " " + ds.getString("section_admin");
        HtmlPage hp = HtmlPage.getHtmlPage(titre);
        hp.addBodyPart(new Entete(fm).getTeteHtmlReport());
        hp.addBodyPart(HtmlElement.NEWLINE);


        String date_envoi_labo = ds.getString("date_envoi_labo");
        // Each date is converted only when it is non-empty, so a missing date prints as empty
        // after the colon.
        if (!fm.estVide(date_envoi_labo)) {
            date_envoi_labo = AwtUtils.getJJMMDate(date_envoi_labo);
        }
        String date_reception = ds.getString("date_reception_labo");
        if (!fm.estVide(date_reception)) {
            date_reception = AwtUtils.getJJMMDate(date_reception);
        }
        hp.addBodyPart(Text.getText(HtmlElement.BOLD, titre), "center");
        hp.addBodyPart(HtmlElement.NEWLINE);
        hp.addBodyPart(Text.getText(HtmlElement.BOLD, trans("Date d'envoi au labo")
                + " :" + date_envoi_labo), "center");
        hp.addBodyPart(Text.getText(HtmlElement.BOLD, trans("Date de reception")
                + " :" + date_reception), "center");


        // Grid over the pivoted dataset with the computed columns and captions.
        HtmlGrid hg = HtmlGrid.getDetailGridModel(dimension, colonnes, capts, true);
        hp.addBodyPart(hg, "CENTER");
        try {
            // Display errors are passed on to the caller.
            showPage(titre, hp);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Runs the sheet for a fixed code, closes the session and exits the JVM.
     */
    public static void main(String[] args) {
        LocalFindModule lfm = null;
        try {
            lfm = MainClass.getFindModule();
            NewFeuilleDeTravailReport cqi = new NewFeuilleDeTravailReport(lfm);

            cqi.process("1000000117");
            lfm.closeSession();
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                lfm.closeSession();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        System.exit(0);
    }
}
