/*
 * Builds a landscape A4 PDF payment voucher for one dossier number. process(String) opens a
 * PdfWriter on a timestamped file under "Etats" and writes a title. It then adds the three tables
 * returned by constuireGrille: a label/value header, an imputation grid with one row per matching
 * vuebondepaiement record, and a status grid with one column per statutop row. okPerformed and
 * process(Map) both take the dossier number from their input and hand it to process(String). main
 * registers the category and runs the report for dossier "1".
 */
package budget.reports;

import budget.ffiles.Fstatutop;
import budget.ffiles.Fvuebondepaiement;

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

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlColumn;

import evteno.MainClass;

public class EtatBonDePaiement extends ReportableAdapter {
	private LocalFindModule lfm;

	private boolean alternateBackGround = false;

	HashVect table;

	String tablename = "vuebondepaiement";

	/**
	 * Category identifier that main passes to insertCategorie.
	 */
	public static int CATEGORIE = 8891820;

	/**
	 * Label and description pass through trans and getDefaultResourceValue, and Numero_dossier is
	 * declared as the single parameter that okPerformed later reads.
	 */
	public EtatBonDePaiement(LocalFindModule lfm) {
		super(lfm);
		this.fm = lfm;
		setLibelle(fm.getDefaultResourceValue(trans("Ordre de virement")));
		setDescription(fm.getDefaultResourceValue(trans("Permet de produire un ordre de virement")));
		setParametres(new String[] { Fvuebondepaiement.Numero_dossier, }, true);

	}

	/**
	 * Exceptions are printed and reported through notifyError rather than rethrown, so a failed
	 * report does not propagate to the caller of the action.
	 */
	public void okPerformed(ActionEvent e) {
		try {
			process(getParametersDataSet().getString(Fvuebondepaiement.Numero_dossier));
		} catch (Exception err) {
			err.printStackTrace();
			notifyError(fm.getDefaultResourceValue("erreur"), err); //$NON-NLS-1$
		}
	}

	/**
	 * If the map has no Numero_dossier entry, get returns null and toString throws a
	 * NullPointerException.
	 */
	public void process(Map params) throws Exception {
		process(params.get(Fvuebondepaiement.Numero_dossier).toString());
	}

	/**
	 * Returns the tables in a fixed order: index 0 is the header, 1 the imputation grid and 2 the
	 * status grid. process relies on these positions.
	 */
	public Table[] constuireGrille(String numdossier) throws BadElementException, Exception {
		SimpleDataSet qds = new SimpleDataSet(fm, "vuebondepaiement");
		// Rows are selected where Numero_dossier matches the value passed in.
		qds.select(Fvuebondepaiement.Numero_dossier, new String[] { numdossier });
		qds.list();

		qds.last();

		qds.first();

		Cell cell = null;
		Paragraph ph = null;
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

		// The imputation table has three columns: a title cell spanning all three, then the three
		// headings from entete, then one row per record.
		Table contenue = new Table(3);
		Table debut = new Table(2);
		Table body[] = new Table[3];
		String entete[] = { "Comptabilit\u00e9 g\u00e9n\u00e9rale", "Comptabilit\u00e9 Analytique",
				"Imputation Budg\u00e9taire" };
		// The names are paired with the entete headings by position, so Beneficiaire,
		// Numero_bon_paiement and Numero_dossier fill the three imputation columns in that order.
		String names[] = { Fvuebondepaiement.Beneficiaire, Fvuebondepaiement.Numero_bon_paiement,
				Fvuebondepaiement.Numero_dossier };

		contenue.setPadding(1);
		contenue.setSpacing(0);
		cell = new Cell(new Phrase("Imputation"));
		cell.setColspan(3);
		cell.setHorizontalAlignment("center");
		contenue.addCell(cell);
		for (int i = 0; i < entete.length; i++) {
			Phrase ph1 = new Phrase(entete[i]);
			cell = new Cell(ph1);
			cell.setHorizontalAlignment("center");
			contenue.addCell(cell);
		}

		// mettre dans des colones datasets
		HtmlColumn[] hcols = new HtmlColumn[names.length];
		int[] alignment = new int[names.length];
		// Both branches set ALIGN_CENTER, so every column ends up centred whatever getAlign
		// returns.
		for (int i = 0; i < names.length; i++) {
			HtmlColumn hco = new HtmlColumn(qds, names[i]);
			hco.setEmptyValue("");
			if (hco.getAlign() != null) {
				alignment[i] = Cell.ALIGN_CENTER;
			} else {
				alignment[i] = Cell.ALIGN_CENTER;
			}
			hcols[i] = hco;
		}
		qds.first();

		// Being a do-while, the body runs once even when the select matched nothing. Each pass
		// adds one three-cell row for the current record.
		do {
			for (int j = 0; j < names.length; j++) {
				// The trailing blank lines make each filled cell taller. An empty value instead
				// gets a plain two-space cell.
				ph = new Paragraph(new Chunk(hcols[j].getBeginTag() + " \n   \n", FontFactory.getFont("Times", 12, Font.NORMAL, null))); //$NON-NLS-1$ //$NON-NLS-2$
				if (!fm.estVide(hcols[j].getBeginTag())) {
					cell = new Cell(ph);
				} else {
					cell = new Cell("  ");
				}
				cell.setHorizontalAlignment(alignment[j]);
				cell.rotate();
				contenue.addCell(cell);
			}
		} while (qds.next());

		debut.setBorder(Table.NO_BORDER);
		debut.setSpacing(1);

		// These reads come after the loop has walked the records, so they use whichever row next()
		// left current rather than re-reading the first row.
		cell = new Cell(new Phrase("Num Dossier  : " + qds.getString(Fvuebondepaiement.Numero_dossier)));
		cell.setBorder(0);
		debut.addCell(cell);
		cell = new Cell(new Phrase("Bon de paiement Num  : " + qds.getString(Fvuebondepaiement.Numero_bon_paiement)));
		cell.setBorder(0);
		cell.setHorizontalAlignment("right");
		debut.addCell(cell);
		// debut has two columns, so cells pair up row by row. The first row holds the dossier and
		// voucher numbers, and each later row holds a label and its ": value".
		cell = new Cell(new Phrase("Somme a payer (Francs CFA) : "));
		cell.setBorder(0);
		debut.addCell(cell);

		// The amount uses Java's default double text. For example, 1500 prints as "1500.0" and
		// 15000000 as "1.5E7".
		cell = new Cell(new Phrase(": " + qds.getDouble(Fvuebondepaiement.Somme_a_payer)));
		cell.setBorder(0);
		debut.addCell(cell);

		cell = new Cell(new Phrase("Motif du paiement (Objet)   "));
		cell.setBorder(0);
		debut.addCell(cell);

		cell = new Cell(new Phrase(": " + qds.getString(Fvuebondepaiement.Motif_paiement)));
		cell.setBorder(0);
		debut.addCell(cell);

		cell = new Cell(new Phrase("Beneficiaire  "));
		cell.setBorder(0);
		debut.addCell(cell);

		cell = new Cell(new Phrase(": " + qds.getString(Fvuebondepaiement.Beneficiaire)));
		cell.setBorder(0);
		debut.addCell(cell);

		// statutop is listed without any filter, so every status row becomes a column.
		SimpleDataSet sp = new SimpleDataSet(fm, "statutop");
		sp.list();
		sp.last();
		sp.first();
		int nbligne = sp.getRowCount();
		Table visassuivant = new Table(nbligne);
		visassuivant.setPadding(1);
		visassuivant.setSpacing(0);
		cell = new Cell(new Phrase("STATUT"));
		Cell cell1 = new Cell();
		cell.setColspan(nbligne);
		cell.setHorizontalAlignment("center");
		visassuivant.addCell(cell);
		// boucle sur le statut
		do {
			// Each status label becomes one header cell, which gives the single row of labels
			// under the spanning "STATUT" title.
			cell = new Cell(new Phrase(sp.getString(Fstatutop.libelle)));
			cell.setHorizontalAlignment("center");
			visassuivant.addCell(cell);
			// cell1 is replaced on each pass but added only once after the loop, so the grid gets
			// a single blank cell below the labels.
			cell1 = new Cell(new Phrase(" \n \n \n \n"));

		} while (sp.next());
		visassuivant.addCell(cell1);

		body[0] = debut;
		body[1] = contenue;
		body[2] = visassuivant;

		return body;

	}

	public void process(String numdossier) throws Exception {
		String sep = System.getProperty("file.separator");
		Document document = new Document(PageSize.A4.rotate());
		// The millisecond timestamp keeps successive runs from overwriting one another. The
		// "Etats" directory must already exist, or FileOutputStream throws.
		String chemin = "Etats" +sep +"Bon de paiement" + System.currentTimeMillis() + ".pdf";
		FileOutputStream fos = new FileOutputStream(chemin);
		try {
			PdfWriter.getInstance(document, fos);
			document.open();
			Paragraph p1 = new Paragraph(new Chunk("BON DE PAIEMENT", FontFactory.getFont("Times", 15, Font.BOLD, null)));
			p1.setAlignment("center");
			document.add(p1);
			// The signature line is built here but added only at the very end, after the
			// payment-method lines.
			p1 = new Paragraph(new Chunk("Signature et identit\u00e9 du b\u00e9n\u00e9ficiaire",
					FontFactory.getFont("Times", 12, Font.BOLD, null)));
			p1.setAlignment("RIGHT");

			// Each index comes from a separate constuireGrille call, so both queries run three
			// times and every table is rebuilt for each add.
			document.add(constuireGrille(numdossier)[0]);
			document.add(constuireGrille(numdossier)[1]);
			document.add(constuireGrille(numdossier)[2]);
			document.add(new Paragraph("Paiement par            Caisse (Espece)"));
			document.add(new Paragraph("                                  Ch\u00e8que"));
			document.add(new Paragraph("                                  Virement"));
			document.add(new Paragraph("                                  Mise \u00e0 disposition............"));

			document.add(p1);
			document.close();
		} finally {
			// The document is closed again only if building failed before the normal close. Any
			// error from that close is swallowed, and the stream is always closed.
			if (document.isOpen()) {
				try {
					document.close();
				} catch (Exception ignore) {
				}
			}
			fos.close();
		}
		// show is reached only after the file has been fully written and closed.
		show(chemin, getLibelle());
	}

	/**
	 * Keeps only a top border and colours it white.
	 */
	public void invisible(Cell cell) {
		cell.setBorder(Table.TOP);
		cell.setBorderColor(Color.WHITE);
	}

	public static void main(String[] args) throws Exception {
		LocalFindModule lfm = MainClass.getFindModule();
		lfm.insertCategorie(CATEGORIE, "Vue bon de paiement", 889001, (byte) 1, "vuebondepaiement");
		EtatBonDePaiement ibe = new EtatBonDePaiement(lfm);
		ibe.process("1");
		lfm.closeSession();
		System.exit(0);
	}

}
