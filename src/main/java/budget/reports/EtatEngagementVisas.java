/*
 * Produces a PDF and an HTML page listing commitments and their status from vueactestatut,
 * optionally narrowed by a commitment number matched with "like". constuireGrille fills the shared
 * fields qds, entete and names. After writing the PDF, process(String) reuses those fields to
 * build an HtmlGrid for showPage, so the grid must be built first. okPerformed and process(Map)
 * forward the number, and main runs with an empty number, which adds no filter.
 */
package budget.reports;

import budget.ffiles.Fvueactestatut;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.Entete;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.MainClass;

public class EtatEngagementVisas extends ReportableAdapter {
	private LocalFindModule lfm;

	private boolean alternateBackGround = false;

	HashVect table;

	String tablename = "vueactestatut";

	public static int CATEGORIE = 8891823;

	/**
	 * Assigned in constuireGrille and read again by process to build the HTML grid.
	 */
	SimpleDataSet qds;

	String entete[];

	String names[];

	public EtatEngagementVisas(LocalFindModule lfm) {
		super(lfm);
		this.fm = lfm;
		setLibelle(fm.getDefaultResourceValue(trans("etat statut engagement")));
		setDescription(fm.getDefaultResourceValue(trans("Affiche les engagements et leur etat statut")));
		setParametres(new String[] { Fvueactestatut.Numero, }, true);

	}

	public void okPerformed(ActionEvent e) {
		try {
			process(getParametersDataSet().getString(Fvueactestatut.Numero));
		} catch (Exception err) {
			err.printStackTrace();
			notifyError(fm.getDefaultResourceValue("erreur"), err); //$NON-NLS-1$
		}
	}

	public void process(Map params) throws Exception {
		process(params.get(Fvueactestatut.Numero).toString());
	}

	/**
	 * The table is listed unfiltered first, and the logical-term select is applied only when that
	 * listing returned rows.
	 */
	public Table[] constuireGrille(String numengag) throws BadElementException, Exception {
		qds = new SimpleDataSet(fm, tablename);
		qds.list();
		LogicalTerm lt = LT.getLogicalTerm("", tablename);

		// An empty number adds no term, so every row stays. A non-empty number is passed to the
		// term exactly as given, with no wildcards added here.
		if (!fm.estVide(numengag))
			lt.add(Fvueactestatut.Numero, " like ", numengag, tablename); //$NON-NLS-1$

		if (qds.rowCount() > 0) {
			qds.select(lt, false);
		}
		if (!qds.open())
			qds.open();

		Cell cell = null;
		Paragraph ph = null;
		Table[] body = new Table[1];

		fm.getAppliParameters().getParameter("mdal.sqlscripts.folder");

		Table presentation = new Table(5);
		presentation.setBorderWidth(0);
		presentation.setBorder(Table.NO_BORDER);
		presentation.setWidth(100);
		presentation.setPadding(1);
		presentation.setSpacing(0);

		for (int i = 0; i < 10; i++) {
			cell = new Cell("       ");
			cell.setRowspan(5);
			cell.setColspan(5);
			cell.setHorizontalAlignment("center");
			cell.setBorder(Cell.NO_BORDER);
			presentation.addCell(cell);

		}

		// Four columns, matched by position with the entete headings and the names fields.
		Table contenue = new Table(4);
		entete = new String[] { fm.trans("Numero Engagement"), fm.trans("Montant de l'engagement"),
				fm.trans("Objet Engagement"), fm.trans("Statuts de l'engagement") };
		names = new String[] { Fvueactestatut.Numero, Fvueactestatut.Montant_engagement, Fvueactestatut.Objet_engagement,
				Fvueactestatut.Statutacte };

		contenue.setPadding(1);
		contenue.setSpacing(0);
		for (int i = 0; i < entete.length; i++) {
			Phrase ph1 = new Phrase(entete[i]);
			cell = new Cell(ph1);
			cell.setHorizontalAlignment("center");
			contenue.addCell(cell);
		}

		// mettre dans des colones datasets
		HtmlColumn[] hcols = new HtmlColumn[names.length];
		int[] alignment = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			HtmlColumn hco = new HtmlColumn(qds, names[i]);
			hco.setEmptyValue("");
			// Both branches give ALIGN_CENTER, so all four columns are centred.
			if (hco.getAlign() != null) {
				alignment[i] = Cell.ALIGN_CENTER;
			} else {
				alignment[i] = Cell.ALIGN_CENTER;
			}
			hcols[i] = hco;
		}

		qds.first();

		// The body runs only when there are rows, and each pass reads the current row.
		if (qds.rowCount() > 0)
		do {
			for (int j = 0; j < names.length; j++) {
				cell = new Cell(hcols[j].getBeginTag());
				// Empty values become the empty string set by setEmptyValue, so every row still
				// gets four cells and the grid keeps its shape.
				ph = new Paragraph(new Chunk(hcols[j].getBeginTag(), FontFactory.getFont("Times", 12, Font.NORMAL, null))); //$NON-NLS-1$
				cell = new Cell(ph);
				cell.setHorizontalAlignment(alignment[j]);
				cell.rotate();
				contenue.addCell(cell);
			}
		} while (qds.next());

		body[0] = contenue;

		return body;

	}

	public void process(String numengag) throws Exception {
		String sep = System.getProperty("file.separator");
		Document document = new Document(PageSize.A4.rotate());
		String chemin = "Etats" +sep + "Statut des Engagements" + System.currentTimeMillis() + ".pdf";
		FileOutputStream fos = new FileOutputStream(chemin);
		try {
			PdfWriter.getInstance(document, fos);
			document.open();
			Paragraph p1 = new Paragraph(new Chunk("Statut des Engagements", FontFactory.getFont("Times", 15, Font.BOLD, null)));
			p1.setAlignment("center");
			document.add(p1);

			// Only one table is returned here, so index 0 is the whole body.
			document.add(constuireGrille(numengag)[0]);
		} finally {
			// The stream is closed even if building the grid throws, and in that case show is not
			// reached.
			if (document.isOpen())
				document.close();
			fos.close();
		}
		show(chemin, getLibelle());

		{
			// The grid reads from the same dataset and header arrays that constuireGrille left in
			// the fields.
			HtmlGrid hg = HtmlGrid.getDetailGridModel(qds, names, entete);
			HtmlPage hp = HtmlPage.getHtmlPage(" Statut des Engagements ");
			hp.addBodyPart(new Entete(fm).getTeteHtml());
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(HtmlElement.BOLD, "Statut des Engagements "), "center"); //$NON-NLS-1$
			hp.addBodyPart(hg, "CENTER");
			// Only the heading text is printed; no count follows it.
			System.out.println("\nLe nombre de ligne  est :  \n");
			// Any exception from showPage is discarded, so an HTML display failure does not undo
			// the PDF that was already shown.
			try {
				showPage("Messages alerte emise", hp);
			} catch (Exception ex) {
			}
		}

	}

	public void invisible(Cell cell) {
		cell.setBorder(Table.TOP);
		cell.setBorderColor(Color.WHITE);
	}

	public static void main(String[] args) throws Exception {
		LocalFindModule lfm = MainClass.getFindModule();
		// Registers the category before building the report. The empty number passed below lists
		// all commitments.
		lfm.insertCategorie(CATEGORIE, "Vue etat visas engagement", 10101, (byte) 1, "vueactestatut");
		EtatEngagementVisas ibe = new EtatEngagementVisas(lfm);
		ibe.process("");
		lfm.closeSession();
		System.exit(0);
	}

}
