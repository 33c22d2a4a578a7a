/*
 * Builds a landscape A4 PDF listing of exam results from the vuestatistiqueexameneid view,
 * filtered by result date, by a code range and by include and exclude lists of codes. okPerformed
 * reads the seven values from the parameter dataset, and process(Map) takes the same keys from a
 * map; both pass them to process(String...), which does all the work. That method loads the layout
 * from feuilleeid.rep, builds one query term from the filters, lays out the header image, title,
 * data grid, list summary and comment, and then shows the finished file. The PDF is written under
 * Etats with a millisecond timestamp in its name. A partly written file is removed if any step
 * fails.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.traitement.RecherchePrestationEIDAdapter;

public class NewFeuilleExamenEid extends ReportableAdapter {

    private LocalFindModule lfm;
    
    private boolean alternateBackGround = false;
    HashVect table;
    /**
     * These constant values serve both as the report's parameter names and as the keys read by
     * process(Map).
     */
    private static final String date_debut = "date_debut";
    private static final String date_fin = "date_fin";
    private static final String debut_ancien_code = "debut_ancien_code";
    private static final String fin_ancien_code = "fin_ancien_code";
    private static final String liste_a_inclure = "liste_a_inclure";
    private static final String liste_a_exclure = "liste_a_exclure";
    private static final String commentaires = "memo_commentaires";
    
    private static final String personne_patient = "personne__patient";
    private static final String personne_provenance  = "personne__provenance";

    
    public NewFeuilleExamenEid(LocalFindModule lfm){
        init(lfm);
    }

    /**
     * Runs validation first, so process is never reached with invalid parameters.
     * setUsePreviousParameters(true) is only reached when process returns normally; any exception
     * is logged and reported through notifyError instead.
     */
    public void okPerformed(ActionEvent e) {
        try {
            validateParameters();
            getParametersDataSet().open();
            Map params = new HashMap();
            String date_deb =  getParameterValue(date_debut);
            String date_f = getParameterValue(date_fin);
            String debut_anc_cod  = getParameterValue(debut_ancien_code);
            String fin_anc_cod = getParameterValue(fin_ancien_code);
            String st_list_inclu = getParameterValue(liste_a_inclure);
            String st_list_exclu = getParameterValue(liste_a_exclure);
            String commentaire = getParameterValue(commentaires);
            this.process(date_deb, date_f, debut_anc_cod, fin_anc_cod, st_list_inclu, st_list_exclu, commentaire);
            setUsePreviousParameters(true);
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), err);
        }
    }

    @Override
    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            this.fm = lfm;
        }

        this.setLibelle(lfm.getDefaultResourceValue(trans("Impression de la liste des examens")));
        this.setDescription(lfm.getDefaultResourceValue(trans("Impression de la liste des examens")));
        // Registers the seven parameter names in the order that okPerformed reads them back.
        this.setParametres(new String[]{date_debut, date_fin, debut_ancien_code, fin_ancien_code, liste_a_inclure, liste_a_exclure, commentaires},true);
        
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    /**
     * Any key missing from the map arrives as null. The date handling in process turns a null date
     * into an empty part of the title.
     */
    public void process(Map params) throws Exception {
        process(
                (String) params.get(date_debut),
                (String) params.get(date_fin),
                (String) params.get(debut_ancien_code),
                (String) params.get(fin_ancien_code),
                (String) params.get(liste_a_inclure),
                (String) params.get(liste_a_exclure),
                (String) params.get(commentaires)
                );
    }

    public NewFeuilleExamenEid() {
    }

    /**
     * Every term and SetTerm below is built against this view.
     */
    String tableName = "vuestatistiqueexameneid";

    public void process(String date_debut, String date_fin, String debut_anc_code, String fin_anc_code,
            String liste_inclure, String liste_exclure, String comment) throws Exception {
        SimpleDataSet ds = null;
        String sep = System.getProperty("file.separator");
        HashVect tabl = new HashVect();
        String baseurl = fm.getAppliParameters().getParameter("mdal.racinechemins");
        
        try {
            // If the layout file cannot be read, the error is only printed and an empty HashVect
            // is used in its place.
            tabl = initTable(baseurl+"feuilleeid.rep");
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        Document document = new Document(PageSize.A4.rotate());
        tabl.put("fm", fm);
        initDocument(document, tabl);
        String chemin = "Etats" + sep + "Liste d'examen EID" + System.currentTimeMillis() + ".pdf";
        // The stream is opened outside the try, so the catch below can close it and delete the
        // partial file before rethrowing.
        FileOutputStream fos = new FileOutputStream(chemin);
        try {
        PdfWriter.getInstance(document, fos);
        document.setFooter( this.getFooter(""));
        document.open();
        
        LibUtils libUtil = new  LibUtils(lfm);
        String datedeb = date_debut == null || date_debut.length() == 0 ? "" : trans(" du ") + " " + AwtUtils.getJJMMDate(date_debut);
        String datef = date_fin == null || date_fin.length() == 0 ? "" : trans(" au ") + " " + AwtUtils.getJJMMDate(date_fin);
        datef +=  datef.length() == 0 && datedeb.length() == 0 ? trans(" toutes") : "";
        String titre = trans("Liste des prestations  dans la période") + " " + datedeb + " " + datef + ".  " + trans("Date impression : ") + AwtUtils.today();
        Paragraph paragraph = new Paragraph();

        Cell cell = null;
        String url1 = baseurl + "images/entete.png";
        Table headerTable = new Table(1);
        // The header image is forced to 607 by 107 points and put in a single borderless cell at
        // the top of the first page.
        Image headerImage = Image.getInstance(url1);
        headerImage.scaleAbsolute(607f, 107f);
        headerImage.setAbsolutePosition(2f, 900f);
        cell = new Cell(headerImage);
        cell.setHorizontalAlignment("center");
        cell.setBorderWidth(0f);
        cell.setBorder(Table.NO_BORDER);
        cell.setRowspan(6);
        cell.setColspan(1);
        headerTable.addCell(cell);
        headerTable.setBorder(Table.NO_BORDER);
        headerTable.setAlignment("left");
        document.add(headerTable);

        document.add(new PdfBigVerticalSpace(10));
        paragraph.add(new Chunk(titre.toUpperCase()));
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(paragraph);
        document.add(new PdfBigVerticalSpace(10));


        PdfGrid pg = new PdfGrid();
        PdfParseGrid gridProps;
        // The grid columns come from the TABLEAU1 section of the layout file, not from the
        // colonnes array below. The width of columnTable follows that count.
        gridProps = getGridProperties(tabl, "TABLEAU1", -1f);
        String[] champsDs = gridProps.getColumnsNames();
        // table pour contenir le tableau
        Table columnTable = new Table(champsDs.length);
        System.out.println("\nLe nombre de ligne champs est : " + champsDs.length + "\n");
        FontProvider fp = new DefaultFontProvider();

        // lt is the top-level term. Every condition added straight to it must hold for a row to be
        // kept.
        LogicalTerm lt = LT.getLogicalTerm("", tableName);
        LogicalTerm lt2 = LT.getLogicalTerm("", tableName);
        ds = new SimpleDataSet(fm, tableName, false, false);
        // If the first open reports false, one more attempt is made, and its result is not
        // checked.
        if (!ds.open()) {
            ds.open();
        }
        if (!fm.estVide(date_debut)) {
          // Both date bounds are inclusive and apply to date_resultat. An empty bound adds no
          // condition.
          lt.add("date_resultat", ">=", date_debut, tableName);
        }
        if (!fm.estVide(date_fin)) {
            lt.add("date_resultat", "<=", date_fin, tableName);
        }

         // ltor only gets its " or " operator when an include list is given. It then holds the IN
         // set and, through ltor1, the range, so a row passes if its code is in the list or inside
         // the range.
         LogicalTerm ltor = LT.getLogicalTerm("", tableName);
        List<String> list_inclu = new ArrayList();
        if (!fm.estVide(liste_inclure)) {
            ltor.setOperator(" or ");
            // Each entry is normalised on its own length. Example: "22793" becomes "08DP00022793".
            // "08DP22793" keeps its first four characters and pads the rest, which also gives
            // "08DP00022793". Spaces around commas are dropped from the entries.
            String[] tab = liste_inclure.trim().split("\\s*,\\s*");
           
            for (int i = 0; i < tab.length; i++) {
              // codes courts : préfixe 08DP et numéro complété à 8 chiffres
              if (tab[i].length() < 8) {
                tab[i] = "08DP" + AwtUtils.lpad(tab[i], 8, '0');
              } else {
                tab[i] = tab[i].substring(0, 4) + (AwtUtils.lpad(tab[i].substring(4), 8, '0'));
              }
                list_inclu.add(tab[i]);
            }
           
            ltor.add(new SetTerm("numero_circb_formate", list_inclu, " in "));
        }
        
        LogicalTerm ltor1 = LT.getLogicalTerm("", tableName);
        if (!fm.estVide(debut_anc_code)) {
            // Range bounds are normalised differently from list entries. A bound shorter than 8
            // characters gets the prefix and padding, so "22898" becomes "08DP00022898". A bound
            // of 8 to 11 characters is re-padded after its first four. A bound of 12 or more
            // characters is kept unchanged.
            if (debut_anc_code.length() < 8) {

                debut_anc_code = "08DP" + AwtUtils.lpad(debut_anc_code, 8, '0');

            } else if (debut_anc_code.length() < 12) {
                debut_anc_code = debut_anc_code.substring(0, 4) + (AwtUtils.lpad(debut_anc_code.substring(4), 8, '0'));
            }
            // With no include list, the range is simply ANDed with the dates. Otherwise it goes
            // into ltor1 so it can be ORed with the list.
            if (list_inclu.isEmpty()) {

                lt.add("numero_circb_formate", ">=", debut_anc_code, tableName);
            } else {
                ltor1.add("numero_circb_formate", ">=", debut_anc_code, tableName);
            }
        }
        if (!fm.estVide(fin_anc_code)) {
            if (fin_anc_code.length() < 8) {
                fin_anc_code = "08DP" + AwtUtils.lpad(fin_anc_code, 8, '0');
            } else if (fin_anc_code.length() < 12) {
                fin_anc_code = fin_anc_code.substring(0, 4) + (AwtUtils.lpad(fin_anc_code.substring(4), 8, '0'));
            }

            if (list_inclu.isEmpty()) {
                lt.add("numero_circb_formate", "<=", fin_anc_code, tableName);
            } else {
                ltor1.add("numero_circb_formate", "<=", fin_anc_code, tableName);
            }
        }
        // Only now is the OR group attached, after both range bounds have been placed in ltor1.
        if (!list_inclu.isEmpty()) {
            ltor.add(ltor1);
            lt.add(ltor);
        }
         List<String> list_exclu = new ArrayList();
        // Exclusions are always ANDed with everything above, so an excluded code is dropped even
        // if it is in the include list or the range. Entries are normalised like the include list,
        // each on its own length.
        if (!fm.estVide(liste_exclure)) {
            String[] tab = liste_exclure.trim().split("\\s*,\\s*");
           
            for (int i = 0; i < tab.length; i++) {
              if (tab[i].length() < 8) {
                tab[i] = "08DP" + AwtUtils.lpad(tab[i], 8, '0');
              } else {
                tab[i] = tab[i].substring(0, 4) + (AwtUtils.lpad(tab[i].substring(4), 8, '0'));
              }
                list_exclu.add(tab[i]);
            }
          // Entries are compared as normalised codes, so "22908" excludes "08DP00022908".
          lt.add(new SetTerm("numero_circb_formate", list_exclu, " not in "));
        }

   
        // The query runs once with the whole combined term. Sorting on numero_circb happens
        // afterwards on the loaded rows.
        ds.select(lt);
        ds.last();
        ds.setSort(new SortDescriptor(new String[]{"numero_circb"}));
       // The numero column is not part of the view. It is added to the loaded dataset and handed
       // to setNumeros.
       Column colonne = new Column("numero","numero",Variant.INT);
        
        ds.addColumn(colonne);
        ds.setNumeros("numero");

        // Colonnes à afficher
        String[] colonnes = {"numero", "numero_circb", "numero_test", "codification_via_origine", "nom_prenoms_enfant", "date_naissance_enfant", "nom_prenoms_mere", "date_prelevement", "resultat_test", "date_resultat","statut_serologique"};
        String[] capts = {   "numero", "Code CIRCB", "N° PCR", "Code Site", "Nom enfant", "Date naissance", "Nom mère", "Date prelevement", "Résultat", "Date rendu résultat", "Statut VIH"};
        // The formatters and the display mask are set on the dataset columns before the grid is
        // built, so the PDF cells use them.
        ds.getColumn("date_naissance_enfant").setFormatter(new DateTextFormatter(16));
        ds.getColumn("date_prelevement").setFormatter(new DateTextFormatter(16));
        ds.getColumn("date_resultat").setFormatter(new DateTextFormatter(16));
        ds.getColumn("resultat_test").setDisplayMask("#,##0.000");
       
        // Moves back to the first row so that getDetailPdfTable reads the rows from the start.
        ds.first();
        
        // fonction qui retoune un object table déjà mise en forme.
        Table grille = pg.getDetailPdfTable(ds, champsDs, tabl, "TABLEAU1", columnTable, true, fp, new DataSetReportAdapter());
        document.add(grille);
      
        // The raw list texts are printed as typed, with a space added after each comma. A null
        // list prints as an empty string.
        Paragraph prg = new Paragraph(
                    "\n\tListe des inclus : " + (liste_inclure == null ? "" : liste_inclure.replaceAll(",", ", "))
                    +  "\n\tListe des exlus : " + (liste_exclure == null ? "" : liste_exclure.replaceAll(",", ", "))
                );
                prg.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(prg);
        document.add(new Paragraph("\n"));
 
                // A null comment gives an empty paragraph, not an exception.
                document.add(new  Paragraph( (new Chunk(comment == null ? "" : comment))));

        // Closing the document completes the PDF. show is only reached when no exception was
        // thrown.
        document.close();
        } catch (Exception ex) {
            try {
                fos.close();
            } catch (Exception ignore) {
            }
            new File(chemin).delete();
            throw ex;
        }
        show(chemin, this.getLibelle());
    }

    /**
     * Keeps only a top border and paints it white, so on a white page the cell shows no visible
     * line.
     */
    public void invisible(Cell cell) {
        cell.setBorder(Table.TOP);
        cell.setBorderColor(Color.WHITE);
    }

   
    /**
     * The footer text is the print date in 8-point Times. The second HeaderFooter argument numbers
     * the footer with the page number.
     */
    public HeaderFooter getFooter(String titre) {
        Phrase ph = new Phrase(
                new Chunk(
                trans("Date impression") + " " + AwtUtils.today() + "\t\t",
                FontFactory.getFont("Times", 8, Font.NORMAL, null)));
        return new HeaderFooter(ph, true);
    }
    /**
     * Runs the report once against the application session, using a fixed range and fixed lists,
     * and then ends the JVM.
     */
    public static void main(String[] argv) {
        try {
           
            LocalFindModule lfm = MainClass.getFindModule();
            NewFeuilleExamenEid valpres = new NewFeuilleExamenEid(lfm);
           valpres.getParametersDataSet().open();
            
            valpres.getParametersDataSet().setString(debut_ancien_code, "22898");
            valpres.getParametersDataSet().setString(fin_ancien_code, "23023");
            valpres.getParametersDataSet().setString(liste_a_inclure, "22793,22794,22796? 22894");
            valpres.getParametersDataSet().setString(liste_a_exclure, "22908,22916");
            
            valpres.okPerformed(null);

          lfm.closeSession();
            System.exit(0);
        } catch (Exception ex) {
            Logger.getLogger(RecherchePrestationEIDAdapter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
