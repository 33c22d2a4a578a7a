package evteno;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.lowagie.text.Table;

import java.awt.Color;
import java.util.HashMap;
import megasoft.search.Categorie;
import megasoft.search.Categorisable;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.Dictionnary;
import megasoft.util.HashVect;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

import evteno.comptabilite.Comptabilisable;
import evteno.reports.EnteteImage;
import evteno.reports.Imprimante;

public class FactureDataSet
    extends ReglableDataSet
    implements Reportable, Comptabilisable, Categorisable, ModelCreationListener {
  HashVect table;

  class ImpressionRecuHtml
      extends ReportableAdapter {
    Dictionnary res = Dictionnary.getDictionnary();
    public ImpressionRecuHtml(FactureDataSet ds) {
      setDataSet(ds);
      setLibelle("reçu html");

    }

    public void doReport() throws Exception {
      String sep = System.getProperty("file.separator");
      String nomfichier = "." + sep + "modelesetats" + sep + "modelerecu.htm";
      /*--------------------------------------------- traitement de vue client */
      HtmlElement hp = Reporter.getHtmlElement(fm, nomfichier, 10, true);
      // Looks up the client by the invoice's codeCommandeur in the table of category "33".
      Categorie categClient = Categorie.get("33");
      megasoft.search.Table tableClient = categClient.getTable();
      LogicalTerm lt = LogicalTerm.getLogicalTerm("code", "=",
                                                  FactureDataSet.this.getString("codeCommandeur"),
                                                  tableClient.getLibelle());
      // The cursor moves to the first row before the count check. If no client matches, the page
      // shows an empty name.
      DataSet dsClient = tableClient.getResult(fm, lt, false);
      dsClient.first();
      String client = "";
      if (dsClient.getRowCount()!=0)
      client = dsClient.getString("nomEtPrenomouRS");
      hp.setVariable("client",client);
      /*  Caissier */
      Categorie categUtilisateur = Categorie.get("-4");
      megasoft.search.Table tableUtilisateur = categUtilisateur.getTable();
      // code_modificateur is an int, turned into a string to build the search term.
      LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code", "=",
                                                  ""+FactureDataSet.this.getInt("code_modificateur"),
                                                  tableUtilisateur.getLibelle());
      DataSet dsUtilisateur = tableUtilisateur.getResult(fm, lt2, false);
      dsUtilisateur.first();
       String caissier ="";
      // If no user matches, the cashier stays empty.
      if (dsUtilisateur.getRowCount()!=0)
      caissier = dsUtilisateur.getString("nom");
       hp.setVariable("caissier",caissier);
      /*----------------------------------------------------------------------*/
      Reporter.showPage("recu facture", hp);
      String chemin = "Etats" + sep + "recu_facture.html";
      Imprimante.imprimer(chemin);
    }
  }

  class ImpressionFacture
      extends ReportableAdapter {
    /**
     * These category ids are passed as strings to Categorie.get to reach the unpaid invoice view
     * and the active instalment view.
     */
    int CATEGORIE_VUE_FACT_IMPAYEE = 3220933;
    int CATEGORIE_VUE_ECHEANCES_ACTIVES = 3220934;
    FactureDataSet fDS;
    int type = 0;
    public ImpressionFacture(FactureDataSet ds, int type) {
      setDataSet(ds);
      fDS = ds;
      this.type = type;
      if (type == 0)
        setLibelle("facture");
      else
        setLibelle("facture groupee");

    }
    public void doReport() throws Exception {
          com.lowagie.text.Document document = new com.lowagie.text.Document();
          String sep = System.getProperty("file.separator");
          // The millisecond timestamp gives each run its own PDF name, so one report does not
          // overwrite the last one.
          String chemin = "Etats"+ sep + "facture"+ System.currentTimeMillis() + ".pdf";
          com.lowagie.text.pdf.PdfWriter.getInstance(document, new java.io.FileOutputStream(chemin));
          document.open();
              // Type 0 prints only the current row of fDS. Any other type prints every row as a
              // grouped invoice.
              if (type==0)
                ajouterFacture(document,fDS);
              else{

                if (fDS!=null) {
                  // This rewinds to the first row, so a grouped print always covers the whole data
                  // set whatever the cursor position was. Afterwards the cursor is left on the
                  // last row.
                  fDS.first();
                  if (fDS.getRowCount() > 0) {
                    int pos = 0;
                    do {
                      // A page break goes before every invoice except the first, so no blank
                      // leading page appears.
                      if (pos > 0) {
                        document.newPage();
                      }
                      ajouterFacture(document, fDS);
                      pos++;
                    }
                    while (fDS.next());
                  }
                }
              }
          // The document must be closed before it is shown, because the PDF is only complete once
          // it is closed.
          document.close();  show(chemin, getLibelle());
    }
        /**
         * Builds the property map for the current row of fDS and lays it out as one invoice. The
         * keys put here must match the keys read in afficherFacture.
         */
        public void ajouterFacture(com.lowagie.text.Document document,FactureDataSet fDS) throws Exception {
          java.util.HashMap properties = new java.util.HashMap();
          DataSet detailsFacture = fDS.getDetailFactureDataSet();
          // Montant total du compte :

          Double montantTotal = new Double(0);
          // With no rows the starting amount stays 0. Otherwise it starts at this invoice's
          // net_a_mandater.
          if (fDS.getRowCount()>0){
            montantTotal = new Double(fDS.getDouble("net_a_mandater"));
          }
          /*------------------------------------ impayes */

          Categorie categFacturesImpayees = Categorie.get("" +
              CATEGORIE_VUE_FACT_IMPAYEE);
          megasoft.search.Table tableFacturesImpayees = categFacturesImpayees.
              getTable();

          // This matches the same contract but excludes the invoice itself (code <>), so its
          // amount is not counted twice with net_a_mandater.
          LogicalTerm lt = LogicalTerm.getLogicalTerm(new String[] {
              "code_contrat", "code"},
              new String[] {
              "=", "<>"},
              new String[] {
              fDS.getString("code_contrat"),
              fDS.getString("code")},
              tableFacturesImpayees.getLibelle());
          DataSet dsFacturesImpayees = tableFacturesImpayees.getResult(fm,
              lt, false);
          dsFacturesImpayees.first();

          // The row count is checked before the do/while, so an empty result adds nothing instead
          // of reading a missing row. Example: net 100 + unpaid 30 + 20 = 150, then active
          // instalments 50 gives 200.
          if (dsFacturesImpayees.getRowCount() > 0) {
            do {
              montantTotal += dsFacturesImpayees.getDouble(
                  "reste_a_regler");
            }
            while (dsFacturesImpayees.next());
          }
          /*---------------------------------------- echeances */
          Categorie categEcheancesActives = Categorie.get("" +
              CATEGORIE_VUE_ECHEANCES_ACTIVES);
          megasoft.search.Table tableEcheancesActives = categEcheancesActives.
              getTable();

          // Active instalments are filtered on the contract only, unlike the unpaid query.
          LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code_contrat",
              "=", fDS.getString("code_contrat"), tableEcheancesActives.getLibelle());
          DataSet dsEcheancesActives = tableEcheancesActives.getResult(fm,
              lt2, false);
          dsEcheancesActives.first();

          if (dsEcheancesActives.getRowCount() > 0) {
            do {
              montantTotal += dsEcheancesActives.getDouble(
                  "montant_a_regler");
            }
            while (dsEcheancesActives.next());
          }
        /* QueryDs vuefacture */
        QueryDataSet qds = new QueryDataSet();
        ParameterRow pr = new ParameterRow();
        com.borland.dx.dataset.Column col = new com.borland.dx.dataset.Column();
        col.setColumnName("codeFacture");
        col.setDataType(com.borland.dx.dataset.Variant.STRING);
        pr.setColumns(new com.borland.dx.dataset.Column[] {
                      col});

        com.borland.dx.sql.dataset.QueryDescriptor qd = new com.borland.dx.sql.dataset.
                QueryDescriptor(fm.getDatabase(),
                                "select * from vueinfosfacture WHERE code_facture=:codeFacture", pr, true,
                                com.borland.dx.sql.dataset.Load.ALL);

        qds.setQuery(qd);
        // The invoice code is bound to the :codeFacture parameter before executeQuery. The fields
        // read below come from the row the query returns.
        pr.setString("codeFacture", fDS.getString("code")); // code facture
        qds.setQuery(qd);
        qds.executeQuery();

        System.out.println("Ds vueinfosfacture : " + qds);

          /*--------------------------------------- proprietes */

          detailsFacture.open();
          System.out.println("Détails de la facture : " + detailsFacture);

          properties.put("mois", fDS.getString("mois"));
          properties.put("date_edition", fDS.getString("DATE_FACTURE"));
          properties.put("date_reglement", fDS.getString("DATE_ECHEANCE"));
          properties.put("compte", qds.getString("code_contrat"));
          properties.put("logement", qds.getString("logement"));
          properties.put("cite", qds.getString("cite"));
          properties.put("client", qds.getString("nom_client"));
          // The net amount is passed through HtmlColumn with an empty value of "" and no
          // alignment. Its begin tag is used as the total text in the detail TOTAL row and in NET
          // A PAYER.
          HtmlColumn hco = new HtmlColumn(fDS,
                                          "net_a_mandater");
          hco.setEmptyValue("");
          hco.setAlign(null);
          properties.put("total_quittance",hco.getBeginTag());
          // montant_total holds the net amount plus unpaid balances plus active instalments worked
          // out above.
          properties.put("montant_total", montantTotal);
          properties.put("details_facture", detailsFacture);
          properties.put("impayes", dsFacturesImpayees);
          properties.put("echeances", dsEcheancesActives);
          /*----------------------- presentation*/
          afficherFacture(document,properties);
        }

        /**
         * Lays out one invoice from the property map. Every table's cells must fill whole rows for
         * its declared column count.
         */
        public void afficherFacture(com.lowagie.text.Document document,HashMap properties) throws Exception {
          com.lowagie.text.Font p1 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 8, com.lowagie.text.Font.BOLD);
          com.lowagie.text.Font p2 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 8, com.lowagie.text.Font.NORMAL);
          // Three columns: the logo takes one cell and the company text spans the other two.
          com.lowagie.text.Table table1 = new com.lowagie.text.Table(3);

          table1.setBorderWidth(1);
          // Header tables use a white border, unlike the account and amount tables below.
          table1.setBorderColor(Color.WHITE);
          table1.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table1.setWidth(100); // percentage
          table1.setPadding(0); //cellpadding

          table1.setSpacing(0); //cellspacing

          // Image d'en-tete
          com.lowagie.text.Image logo = com.lowagie.text.Image.getInstance(
              EnteteImage.
              getImageUrl(fm, "logo.jpg"));
          com.lowagie.text.Cell cell = new com.lowagie.text.Cell(logo);
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          FactureDataSet.this.invisible(cell);
          table1.addCell(cell);
          com.lowagie.text.Font f1 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 10, com.lowagie.text.Font.BOLD);
          com.lowagie.text.Font f2 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 5, com.lowagie.text.Font.NORMAL);
          com.lowagie.text.Chunk c1 = new com.lowagie.text.Chunk(
              "ENTREPRISE MODELE SA", f1);
          com.lowagie.text.Chunk c2 = new com.lowagie.text.Chunk(
              " \nENTREPRISE MODELE AU CAPITAL DE 0 F CFA\nSIEGE SOCIAL : VILLE EXEMPLE \n"
              +
              " Registre du Commerce n° 000\n N° Statistique : 000 000 000 \n"
              + " B.P. 000 Ville Exemple - Tél. : 00 00 00 00", f2);
          com.lowagie.text.Paragraph p = new com.lowagie.text.Paragraph();
          p.add(c1);
          p.add(c2);
          p.setLeading(10);
          cell = new com.lowagie.text.Cell(p);
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          cell.setColspan(2);
          FactureDataSet.this.invisible(cell);
          table1.addCell(cell);
          document.add(table1);

          // Mois

          com.lowagie.text.Table table2 = new com.lowagie.text.Table(3);

          table2.setBorderWidth(1);
          table2.setBorderColor(Color.WHITE);
          table2.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table2.setWidth(100); // percentage
          table2.setPadding(0); //cellpadding

          table2.setSpacing(0); //cellspacing

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "MOIS DE  :  " + properties.get("mois"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          com.lowagie.text.Font f3 = new com.lowagie.text.Font(
              com.lowagie.text.Font.TIMES_ROMAN, 15, com.lowagie.text.Font.BOLD);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "EXTRAIT DE COMPTE", f3));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          // The title spans two rows, so the second row takes only two cells.
          cell.setRowspan(2);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(""));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "Date d 'édition :  " + properties.get("date_edition"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "Date limite du règlement :  " + properties.get("date_reglement"),
              p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          FactureDataSet.this.invisible(cell);
          table2.addCell(cell);
          document.add(table2);
          // Saut de ligne
          document.add(new com.lowagie.text.Paragraph("\n"));

          // N° compte

          com.lowagie.text.Table table3 = new com.lowagie.text.Table(5);

          table3.setBorderWidth(1);
          table3.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table3.setWidth(100); // percentage
          table3.setPadding(2); //cellpadding

          table3.setSpacing(0); //cellspacing

          table3.setTop(5);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "N° COMPTE", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          table3.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "N° LOGEMENT", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          table3.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("N° CITE",
              p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "NOM DU CLIENT", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          cell.setBackgroundColor(Color.BLUE);
          // The name spans two columns to fill the fifth column of the header row.
          cell.setColspan(2);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("compte"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table3.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("logement"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("cite"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table3.addCell(cell);

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("client"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          // The value row mirrors the header spans so the five columns line up.
          cell.setColspan(2);
          table3.addCell(cell);


          document.add(table3);

          // Detail facture
          document.add(new com.lowagie.text.Paragraph("Détails facture",p1));

          // Field names go with the labels at the same index.
          String[] champsDs = new String[] {"LIBELLE", "MONTANT_TOTAL"};
          String[] LabDs = new String[] {"Désignation", "Montant total"};
          DataSet dsDetailFacture = (DataSet) properties.get("details_facture");

          Table tableDetailFacture = construireTable(document,dsDetailFacture, champsDs, LabDs);

          // The TOTAL row adds two cells, one for each field in champsDs.
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("TOTAL"));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_RIGHT);
          tableDetailFacture.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(""+properties.get("total_quittance")));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          tableDetailFacture.addCell(cell);

          document.add(tableDetailFacture);

          // Factures impayees
          document.add(new com.lowagie.text.Paragraph("IMPAYES",p1));
          // The field names must exist in the unpaid invoice data set built in ajouterFacture.
          champsDs = new String[] {"code", "date_Facture", "date_echeance", "reste_a_regler"};
          LabDs = new String[] {"Référence", "Date facture", "Date échéance", "Valeur"};
          DataSet dsFactureImpayees = (DataSet) properties.get("impayes");
          Table tableFactureImpayees = construireTable(document,dsFactureImpayees, champsDs, LabDs);
          document.add(tableFactureImpayees);

          // Autres echeances a payer
          document.add(new com.lowagie.text.Paragraph("AUTRES ECHEANCES A PAYER",p1));
          // The field names must exist in the active instalments data set built in ajouterFacture.
          champsDs = new String[] {"code", "date_activation", "date_echeance", "montant_a_regler"};
          LabDs = new String[] {"Référence", "Date activation", "Date échéance", "Montant à régler"};
          DataSet dsEcheancesActives = (DataSet)properties.get("echeances");
          Table tableEcheancesActives = construireTable(document,dsEcheancesActives, champsDs, LabDs);
          document.add(tableEcheancesActives);

          // Net a payer

          com.lowagie.text.Table table = new com.lowagie.text.Table(2);

          table.setBorderWidth(1);
          table.setAlignment(com.lowagie.text.Table.ALIGN_LEFT);
          table.setWidth(70); // percentage
          table.setPadding(2); //cellpadding

          table.setSpacing(0); //cellspacing

          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk(
              "NET A PAYER", p1));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
          table.addCell(cell);
          cell = new com.lowagie.text.Cell(new com.lowagie.text.Chunk("" +
              properties.get("total_quittance"), p2));
          cell.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
          table.addCell(cell);

          document.add(table);
        }
    }
}
