/*
 * Data set over vuebordereauencaissement under category 4000004, carrying a landscape PDF listing
 * report. Each constructor obtains a find module. When that module lacks the category, it
 * registers an empty process list and one ImpressionListeLogement report bound to this instance.
 * jbInit then repeats the report registration through the inherited fm if fm still lacks the
 * category. The report writes the listed columns of its data set into a new PDF under Etats, with
 * a header table and a detail table from FactureDataSet.construireTable, and then shows the file.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.FactureDataSet;

public class BordereauEncaissementDataSet extends SimpleDataSet {

	public static final int CODE_CATEGORIE = 4000004;

	public static final String nomTable = "vuebordereauencaissement";

	LocalFindModule lfm;

	public BordereauEncaissementDataSet() {
		super(
						"vuebordereauencaissement",
						CODE_CATEGORIE,
						"'-1'");
		setCodeCategorie(CODE_CATEGORIE);
		// The cast is outside the try block, so a module of another type makes the constructor
		// throw ClassCastException.
		lfm = (LocalFindModule) FindModuleProvider.getFindModule();

		try {
			Categorie.get(CODE_CATEGORIE);
			if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
				lfm.setProcesses(new Traitement[0], ""
								+ CODE_CATEGORIE);
				// The report is created with this instance as its data set, so it lists the rows
				// of whichever instance performed the registration.
				lfm.setReports(new Reportable[]{new ImpressionListeLogement(lfm,
								this)}, "" + CODE_CATEGORIE);
			}
			jbInit();

		} catch (Exception exp) {
			// Setup failures are printed and swallowed, so the instance exists even if no report
			// was registered.
			exp.printStackTrace();
		}
	}

	public BordereauEncaissementDataSet(
					LocalFindModule fm) {
		super(
						fm,
						"vuebordereauencaissement",
						CODE_CATEGORIE,
						"'-1'");
		lfm = fm;
		setCodeCategorie(CODE_CATEGORIE);

		try {
			Categorie.get(CODE_CATEGORIE);
			if (!lfm.hasDataSet("" + CODE_CATEGORIE)) {
				lfm.setProcesses(new Traitement[0], ""
								+ CODE_CATEGORIE);
				lfm.setReports(new Reportable[]{new ImpressionListeLogement(lfm,
								this)}, "" + CODE_CATEGORIE);
			}
			jbInit();

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		// Tests fm, the module inherited from SimpleDataSet, rather than lfm, and registers the
		// report there only if fm still lacks the category.
		if (!fm.hasDataSet("" + CODE_CATEGORIE)) {
			// on fixe les etats
			Logger.global.log(Level.INFO, "// on fixe les etats du contrat www");
			fm.setReports(new Reportable[]{new ImpressionListeLogement(lfm,
							this)}, "" + CODE_CATEGORIE);

		}
	}

	/**
	 * Report that renders the rows of its data set as a PDF table; ds is the same object passed to
	 * setDataSet.
	 */
	class ImpressionListeLogement extends ReportableAdapter {
		LocalFindModule lfm;

		Dictionnary res = Dictionnary.getDictionnary();

		Font normal = new Font(Font.TIMES_ROMAN, 10);

		Font normalGras = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

		DataSet ds;

		public ImpressionListeLogement(LocalFindModule lfm, DataSet ds) {
			setDataSet(ds);
			this.ds = ds;
			setLibelle("liste des logements");
			this.lfm = lfm;
		}

		@Override
		public void doReport() throws Exception {

			// The page is A4 turned to landscape, and the detail table below has thirteen columns.
			Document document = new Document(PageSize.A4.rotate());

			String sep = System.getProperty("file.separator");
			// This relative path under Etats embeds the current milliseconds, so each run writes a
			// new file; if the Etats directory is missing, FileOutputStream throws.
			String chemin = "Etats" + sep + "liste logement"
							+ System.currentTimeMillis() + ".pdf";
			PdfWriter.getInstance(document, new FileOutputStream(chemin));
			document.open();

			HashMap properties = new HashMap();
			// Column names read from ds; labDS in afficher holds the 13 headers in the same order,
			// so a change to one array needs the same change to the other.
			String[] champsDS = {"nom_cite", "numero_de_porte", "descriptif",
							"surface_habitable", "superficie_parcelle", "prix_affiche",
							"nom_contractant", "numero_contrat", "prix_pratique",
							"solde_compte", "date_fin", "motif_etat_contrat",
							"etat_logement",};
			properties.put("ds", ds);
			properties.put("champsDS", champsDS);

			// The finally block closes the document even when table building fails, so the file is
			// finished before the exception propagates.
			try {
				afficher(document, properties);
			} finally {
				document.close();
			}

			// Reached only when afficher succeeded, this opens the written file under the report's
			// label.
			show(chemin, getLibelle());
		}

		/**
		 * traitements
		 *
		 * @param document
		 * @param properties
		 * @throws Exception
		 */
		private void afficher(Document document, HashMap properties) throws Exception {
			// en-tete
			Table table1 = new Table(4);
			// Header table with four columns; the cells added below fill three of them, one plain
			// cell plus a span of two.
			table1.setBorderWidth(1);
			table1.setBorderColor(Color.WHITE);
			table1.setAlignment(Table.ALIGN_LEFT);
			table1.setWidth(100f);
			table1.setPadding(0);

			table1.setSpacing(0);
			Font f1 = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);

			// The bold TIMES_ROMAN 10 font built just above is used only for this heading cell.
			Cell cell = new Cell(new Chunk("ACME HABITAT", f1));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			invisible(cell);
			table1.addCell(cell);
			Paragraph paragraph = new Paragraph();
			paragraph.add(new Chunk("LISTE DES LOGEMENTS"));
			paragraph.add(new Chunk("\njournée du ???"));
			cell = new Cell(paragraph);
			// This title cell spans two of the four header columns.
			cell.setColspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			invisible(cell);
			table1.addCell(cell);

			document.add(table1);
			// The blank paragraph puts a gap between the header and the detail table.
			document.add(new Paragraph(" "));

			// details
			String[] labDS = {"Nom cité", "Numero de porte", "Descriptif",
							"Surface habitable", "Surface parcelle", "Prix affiché",
							"Dernier contractant", "Numéro contart", "Prix pratiqué",
							"Solde compte", "Date fin contrat", "Motif", "Etat lgt",};
			// A new FactureDataSet is created here only for its construireTable, which receives
			// the document, ds, the field names taken back from properties, and the labels.
			Table tableDetails = new FactureDataSet(lfm).
							construireTable(
											document,
											ds,
											(String[]) properties.get("champsDS"),
											labDS);
			document.add(tableDetails);
		}

		/**
		 * Keeps only the top border and paints it white, so the cell shows no frame on a white
		 * page.
		 */
		public void invisible(Cell cell) {
			cell.setBorder(Table.TOP);
			cell.setBorderColor(Color.WHITE);
		}

		private DataSet getDataSetLogementContrat(DataSet contratDs) {

			return null;
		}
	}

}
