/*
 * Builds landscape A4 PDF reports from database data: a client list, a dwelling list, a rent debit
 * journal and a journal of entries and exits. Each report class is given a LocalFindModule. All
 * but the last are also given a DataSet that has already been run. In each class, doReport opens a
 * PDF file under Etats, and afficher writes a title block. afficher then passes field names and
 * column labels to FactureDataSet.construireTable, which returns the detail table that gets added
 * to the document. The report classes are inner, non-static classes, so main first creates a
 * Reporters instance, then connects to the database and runs the journal test through it.
 */
package evteno.reports;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;
import java.util.HashMap;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;

import evteno.FactureDataSet;
import evteno.MainDataModule;

public class Reporters {
    //rend une cellule invisible (bordure de couleur blanche)
    public static void invisible(Cell cell) {
        cell.setBorder(1);
        cell.setBorderColor(Color.WHITE);
    }
    /**
     * Client list report: the caller supplies a DataSet that has already been run, and it must
     * contain every column named in champsDS. Unlike the journal report, doReport only writes the
     * file and does not call show afterwards.
     */
    class ImpressionListeClient extends ReportableAdapter{
        LocalFindModule lfm;
        Dictionnary res=Dictionnary.getDictionnary();

        Font normal=new Font(Font.TIMES_ROMAN,10);
        Font normalGras=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
        DataSet ds;
        /**
         * The same DataSet is handed to the adapter through setDataSet and also kept in ds, which
         * afficher passes to construireTable.
         */
        public ImpressionListeClient(LocalFindModule lfm, DataSet ds){
            super();
            this.setDataSet(ds);
            this.ds=ds;
            setLibelle("liste des clients");
            this.lfm=lfm;
        }
        public void doReport()throws Exception{
		    // rotate swaps width and height, giving a landscape page wide enough for the thirteen
		    // detail columns.
		    Document document=new Document(PageSize.A4.rotate());
		    String sep=System.getProperty("file.separator");
		    // The path is relative to the working directory, so an Etats folder must exist there
		    // or FileOutputStream throws before anything is written. The millisecond suffix keeps
		    // successive runs from overwriting each other.
		    String chemin="Etats"+sep+"liste client"+System.currentTimeMillis()+".pdf";
		    // The writer has to be bound to the document before open so that everything added
		    // afterwards goes to the file.
		    PdfWriter.getInstance(document,new FileOutputStream(chemin));
		    document.open();
		    HashMap properties=new HashMap();
		    // Field names in left-to-right column order: cite, type_logement and numero_de_porte
		    // sit in positions four to six, under the grouped dwelling header.
		    String []champsDS={"nom_client", "numero_contrat", "nombre_logement", "cite", "type_logement",
		    						"numero_de_porte", "taux_facturation", "date_entree",
		    						"date_sortie", "dernier_loyer", "solde_compte", "date_dernier_reglement",
		    						"en_moratoire"};
		    
		    properties.put("ds", ds);
		    properties.put("champsDS", champsDS);
		    // The finally block closes the document even when afficher fails, so the PDF stream is
		    // flushed and the file handle released.
		    try {
				afficher(document,properties);
		    } finally {
		    	document.close();
		    }
		}
	
		private void afficher(Document document, HashMap properties) throws Exception {
		    // Title band: a company name cell one column wide, followed by a title cell spanning
		    // two columns, both with hidden borders.
		    int nombreColonnes = 4;
		    Table table1 = new Table(nombreColonnes);
		    table1.setBorderWidth(1f);
		    table1.setBorderColor(Color.WHITE);
		    table1.setAlignment(Table.ALIGN_LEFT);
		    table1.setWidth(100);
		    table1.setPadding(0);
		    table1.setSpacing(0);
		    Font f1=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
		    Cell cell=new Cell(new Chunk("COMPAGNIE FONCIERE EXEMPLE", f1));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    Paragraph paragraph=new Paragraph();
		    paragraph.add(new Chunk("LISTE DES CLIENTS"));
		    paragraph.add(new Chunk("\njournée du ???"));
		    cell=new Cell(paragraph);
		    cell.setColspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    
		    document.add(table1);
		    // A blank paragraph separates the title band from the detail table.
		    document.add(new Paragraph(" "));
		    // Thirteen columns: this must equal both the length of champsDS and the total width of
		    // each header row built below.
		    nombreColonnes = 13;
			table1 = new Table(nombreColonnes);
		    table1.setBorderWidth(1f);
		    table1.setAlignment(Table.ALIGN_LEFT);
		    table1.setWidth(100);
		    table1.setPadding(1f);
		    table1.setSpacing(1f);
			
			 // labs collects the fourteen header cells in the order they are added to the table,
			 // and construireTable receives them together with the fourteen plain labels in labDS.
			 Cell labs[]=new Cell[14];
			String[] labDS={"Nom", "Contrat", "Nb. lgt", "Liste des logement", "Taux fact.", "D. entrée",
					"D. sortie", "Dernier loyer", "Solde compte", "Dernier règlement", "Sous moratoire?","Cité", "Type", "N° porte"};
		 /*construit la premiere ligne de l'entete, une cellule par libelle*/
			
		    cell=new Cell("Nom");
		    // A rowspan of 2 makes the cell cover both header rows, so the second row needs cells
		    // only beneath the grouped column.
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[0]=cell;
		    
		    
		    cell=new Cell("Contrat");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[1]=cell;
		    
		    cell=new Cell("Nb. lgt");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[2]=cell;
		    
		    // Spans columns four to six. With three single-width cells before it and seven after,
		    // row one totals 3 + 3 + 7 = 13, matching nombreColonnes.
		    cell=new Cell("Liste des logements");
		    cell.setColspan(3);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[3]=cell;
		    
		    cell=new Cell("Taux fact.");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[4]=cell;
		    
		    cell=new Cell("D. entrée");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[5]=cell;
		    
		    cell=new Cell("D. sortie");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[6]=cell;
		    
		    cell=new Cell("Dernier loyer");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[7]=cell;
		    
		    cell=new Cell("Solde compte");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[8]=cell;
		    
		    cell=new Cell("Dernier règlement");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[9]=cell;
		    
		    cell=new Cell("Sous moratoire?");
		    cell.setRowspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[10]=cell;
		    
		    /*on vient de terminer la premiere ligne
		     * on passe à la deuxieme ligne de l'entete */
		    
		    cell=new Cell("Cité");
		    // These last three cells have no rowspan. After row one, the only free slots in row
		    // two are columns four to six, so Cité, Type and N° Porte land under the group header.
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[11]=cell;
		    
		    cell=new Cell("Type");
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[12]=cell;
		    
		    cell=new Cell("N° Porte");
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setVerticalAlignment(Cell.ALIGN_CENTER);
		    cell.setHeader(true);
		    table1.addCell(cell);
		    labs[13]=cell;
	        
		    // construireTable gets the document, the data, the field names, the prepared header
		    // cells and the labels, and returns the detail table. That table is added to the
		    // document only on the next line.
		    Table tableDetails=new FactureDataSet(lfm).construireTable(document, this.ds, (String[])properties.get("champsDS"), labs, labDS);
		    
		    document.add(tableDetails);
		}

		private DataSet getDataSetLogementContrat(DataSet contratDs) {
			
			return null;
		}
    }
    /**
     * Dwelling list report: it follows the same flow as the client list, but calls the
     * four-argument construireTable, so the header comes from labDS alone instead of hand-built
     * cells.
     */
    class ImpressionListeLogement extends ReportableAdapter{
        LocalFindModule lfm;
        Dictionnary res=Dictionnary.getDictionnary();

        Font normal=new Font(Font.TIMES_ROMAN,10);
        Font normalGras=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
        DataSet ds;
        public ImpressionListeLogement(LocalFindModule lfm, DataSet ds){
            super();
            this.setDataSet(ds);
            this.ds=ds;
            setLibelle("liste des logements");
            this.lfm=lfm;
        }
        public void doReport()throws Exception{
		    Document document=new Document(PageSize.A4.rotate());
		    String sep=System.getProperty("file.separator");
		    String chemin="Etats"+sep+"liste logement"+System.currentTimeMillis()+".pdf";
		    PdfWriter.getInstance(document,new FileOutputStream(chemin));
		    document.open();
		    HashMap properties=new HashMap();
		    // Thirteen fields, each matched by position with the label at the same index in labDS.
		    String []champsDS={"nom_cite", "numero_de_porte", "descriptif", "surface_habitable", "superficie_parcelle", "prix_affiche", "nom_contractant",
		    		"numero_contrat", "prix_pratique", "solde_compte", "date_fin", "motif_etat_contrat", "etat_logement"};
		    
		    properties.put("ds", ds);
		    properties.put("champsDS", champsDS);
			afficher(document,properties);
		    document.close();
		}
	
		private void afficher(Document document, HashMap properties) throws Exception {
		    int nombreColonnes = 4;
		    Table table1 = new Table(nombreColonnes);
		    table1.setBorderWidth(1f);
		    table1.setBorderColor(Color.WHITE);
		    table1.setAlignment(Table.ALIGN_LEFT);
		    table1.setWidth(100);
		    table1.setPadding(0);
		    table1.setSpacing(0);
		    Font f1=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
		    Cell cell=new Cell(new Chunk("COMPAGNIE FONCIERE EXEMPLE", f1));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    Paragraph paragraph=new Paragraph();
		    paragraph.add(new Chunk("LISTE DES LOGEMENTS"));
		    paragraph.add(new Chunk("\njournée du ???"));
		    cell=new Cell(paragraph);
		    cell.setColspan(2);
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    
		    document.add(table1);
		    document.add(new Paragraph(" "));
			
			// Each label titles the field at the same index in champsDS, so both arrays must keep
			// the same length and order.
			String[] labDS={"Nom cité", "Numero de porte", "Descriptif", "Surface habitable", "Surface parcelle", "Prix affiché", "Dernier contractant",
					"Numéro contart", "Prix pratiqué", "Solde compte", "Date fin contrat", "Motif", "Etat lgt"};
	        
		    Table tableDetails=new FactureDataSet(lfm).construireTable(document, this.ds, (String[])properties.get("champsDS"), labDS);
		    
		    document.add(tableDetails);
		}

		private DataSet getDataSetLogementContrat(DataSet contratDs) {
			
			return null;
		}
    }
    
    /**
     * Rent debit journal: it writes a two-row title band and the detail table, then, once the file
     * is closed, hands its path and libelle to show.
     */
    class ImpressionJournalDebitLoyer extends ReportableAdapter{
        LocalFindModule lfm;
        Dictionnary res=Dictionnary.getDictionnary();

        Font normal=new Font(Font.TIMES_ROMAN,10);
        Font normalGras=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
        DataSet ds;
        public ImpressionJournalDebitLoyer(LocalFindModule lfm, DataSet ds){
            super();
            this.setDataSet(ds);
            this.ds=ds;
            setLibelle("journal de dénit de loyers");
            this.lfm=lfm;
        }
        public void doReport()throws Exception{
		    Document document=new Document(PageSize.A4.rotate());
		    String sep=System.getProperty("file.separator");
		    String chemin="Etats"+sep+"journal debit compte"+System.currentTimeMillis()+".pdf";
		    PdfWriter.getInstance(document,new FileOutputStream(chemin));
		    document.open();
		    HashMap properties=new HashMap();
		    
		    properties.put("ds", ds);
		    try {
				afficher(document,properties);
		    } finally {
		    	document.close();
		    }
		    // show runs after the try/finally, so it is reached only once the document is closed
		    // and complete. If afficher throws, show is skipped.
		    show(chemin,getLibelle());
		}
	
		private void afficher(Document document, HashMap properties) throws Exception {
		    // Three-column title band. Row one is the title spanning two columns plus a page cell,
		    // so 2 + 1 = 3. Row two is three single cells, so 1 + 1 + 1 = 3.
		    int nombreColonnes = 3;
		    Table table1 = new Table(nombreColonnes);
		    table1.setBorderWidth(1f);
		    table1.setBorderColor(Color.WHITE);
		    table1.setAlignment(Table.ALIGN_LEFT);
		    table1.setWidth(100);
		    table1.setPadding(0);
		    table1.setSpacing(0);
		    Font f1=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
		    Cell cell=new Cell(new Chunk("JOURNAL DE DEBIT DES LOYERS ET/OU MENSUALITES LV DE ...", f1));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    Paragraph paragraph=new Paragraph();
		    paragraph.add(new Chunk("Page : "));
		    
		    cell=new Cell(paragraph);
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    /*ligne 2*/
		    
		    cell=new Cell(new Chunk("DATE VALIDATION ...", f1));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    cell=new Cell(new Chunk("DATE ARRET DE COMPTE ...", f1));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    invisible(cell);
		    table1.addCell(cell);
		    cell=new Cell(new Chunk("Edition du ...", f1));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    invisible(cell);
		    table1.addCell(cell);
		    
		    document.add(table1);
		    document.add(new Paragraph(" "));
			
			String[] labDS={"Ord", "CONTRAT", "TYPE", "NOM CLIENT", "LOGT.", "CITE", "ENTREE", "LOY. BRUT", "CHARGE", "ENREG", "LOY. HT", "T.V.A.", "LOY. TTC"};
			// The thirteen field names line up by position with labDS and must exist as columns in
			// the DataSet passed to the constructor.
			String[] champsDS={"ordre",  "contrat", "type", "nom_client", "logement", "cite", "entree", "loyer_brut", "charges", "enreg", "loyer_ht", "tva", "loyer_ttc"};
	        
		    Table tableDetails=new FactureDataSet(lfm).construireTable(document, this.ds, champsDS, labDS);
		    
		    document.add(tableDetails);
		}
    }
    
    /**
     * Entries and exits journal: unlike the other reports, it runs its own query against the
     * database of lfm, so its constructor takes no DataSet.
     */
    class ImpressionDebitLoyer extends ReportableAdapter{
        LocalFindModule lfm;
        Dictionnary res=Dictionnary.getDictionnary();

        Font normal=new Font(Font.TIMES_ROMAN,10);
        Font normalGras=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
        public ImpressionDebitLoyer(LocalFindModule lfm){
            super();
            setLibelle("journal des entrées sorties");
            this.lfm=lfm;
        }
        public void doReport()throws Exception{
		    Document document=new Document(PageSize.A4.rotate());
		    String sep=System.getProperty("file.separator");
		    String chemin="Etats"+sep+"debit loyer"+System.currentTimeMillis()+".pdf";
		    PdfWriter.getInstance(document,new FileOutputStream(chemin));
		    document.open();
		    HashMap properties=new HashMap();
		    
			QueryDataSet qds = new QueryDataSet();
			if (qds.isOpen())
				qds.close();
			ParameterRow pr = new ParameterRow();
			// UNION ALL stacks the rows of both views and keeps duplicates. Because each side is
			// select *, both views must return the same number of compatible columns. The outer
			// select then keeps the eight fields listed in champsDS.
			QueryDescriptor qd = new QueryDescriptor(lfm.getDatabase(), "select code_contrat , logement, nom_client, entree, dernier_loyer, sortie, motif, observation from ( select * from vueentrees union all select * from vuesorties ) as t", pr, true, 0);
		    qds.setQuery(qd);
			qds.setQuery(qd);
			qds.executeQuery();	
			
		    properties.put("ds", qds);
		    try {
				afficher(document,properties);
		    } finally {
		    	qds.close();
		    	document.close();
		    }
		}
	
		private void afficher(Document document, HashMap properties) throws Exception {
		    Font f1=new Font(Font.TIMES_ROMAN,10,Font.BOLD);
		    Paragraph paragraph=new Paragraph();
		    paragraph.add(new Chunk("DEBIT DES LOYERS DE XXX : JOURNAL DES ENTREES ET SORTIES", f1));
		    document.add(paragraph);
		    document.add(new Paragraph(" "));
			
			String[] labDS={"CONTRAT", "LOGEMENT", "NOM CLIENT", "ENTREE", "DERN. LOYER", "SORTIE", "Motif sortie", "Observation"};
			String[] champsDS={"code_contrat", "logement", "nom_client", "entree", "dernier_loyer", "sortie", "motif", "observation"};
	        
		    // The data set is read back from properties; it is the qds that doReport placed there.
		    Table tableDetails=new FactureDataSet(lfm).construireTable(document, (DataSet)properties.get("ds"), champsDS, labDS);
		    document.add(tableDetails);
		}
    }
    /**
     * Loads clients whose name starts with T, prints the data set to standard output for
     * inspection, and writes the client list PDF.
     */
    private void testImpressionClient(LocalFindModule lfm) throws Exception{
		QueryDataSet qds = new QueryDataSet();
		QueryDescriptor qd = new QueryDescriptor(lfm.getDatabase(), "select * from vueclient where nom_client like 'T%'");
		qds.setQuery(qd);
		qds.executeQuery();
		System.out.println("Ds vueclient : "+qds);
		ImpressionListeClient imp=new ImpressionListeClient(lfm, qds);
		imp.doReport();
    }
    /**
     * Loads every row of vuelogement and writes the dwelling list PDF.
     */
    private void testImpressionLogement(LocalFindModule lfm) throws Exception{
		QueryDataSet qds = new QueryDataSet();
		QueryDescriptor qd = new QueryDescriptor(lfm.getDatabase(), "select * from vuelogement");
		qds.setQuery(qd);
		qds.executeQuery();
		System.out.println("Ds vuelogement : "+qds);
		ImpressionListeLogement imp=new ImpressionListeLogement(lfm, qds);
		imp.doReport();
    }
    
    /**
     * Loads the rent debit journal view and runs the journal report; this is the test that main
     * calls.
     */
    private void testJournalDebitLoyer(LocalFindModule lfm) throws Exception{
		QueryDataSet qds = new QueryDataSet();
		QueryDescriptor qd = new QueryDescriptor(lfm.getDatabase(), "select * from vuejournaldebitloyer");
		qds.setQuery(qd);
		qds.executeQuery();
		System.out.println("Ds vuejournaldebitloyer : "+qds);
		ImpressionJournalDebitLoyer imp=new ImpressionJournalDebitLoyer(lfm, qds);
		imp.doReport();
    }
    /**
     * No query is run here, because this report builds its own data set inside doReport.
     */
    private void testImpressionDebitLoyer(LocalFindModule lfm) throws Exception{
		ImpressionDebitLoyer imp=new ImpressionDebitLoyer(lfm);
		imp.doReport();
    }
    
	/**
	 * Setup runs in this order: register the descriptor with LocalFindModule, call verify, obtain
	 * the MainDataModule from the descriptor's fields, and install the default provider. Only then
	 * is a report run. The session is closed afterwards, and System.exit ends the JVM even if
	 * other threads are still running.
	 */
	public static void main(String[] args) throws Exception {
	    // An enclosing instance is required because the report classes are inner classes and the
	    // test methods are instance methods.
	    Reporters r=new Reporters();
	    DataDescriptor dd=new DataDescriptor("jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD", "", "", "com.mysql.jdbc.Driver");
	    LocalFindModule.setDd(dd);
	    MainDataModule.verify("system", "PASSWORD");
	    MainDataModule lfm=(MainDataModule)MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
	    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
        r.testJournalDebitLoyer(lfm);
	    lfm.closeSession();
	    System.exit(0);
	}
}
