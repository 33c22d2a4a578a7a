/*
 * Builds a client situation report for one cite, both as an HTML grid page and as a landscape A4
 * PDF, from the vuesituationclient view. The view is refreshed first by an SQL script, whose
 * variables carry the situation date and a status code. okPerformed or main sets the criteria
 * fields and then calls process. Those fields drive filterRow, which the dataset calls row by row.
 * process writes the header and detail table through afficher and construireTable. construireTable
 * leaves the column totals in instance fields, and process reads them afterwards to build a second
 * totals table. The remaining methods are PDF helpers for watermarks, page numbers, column widths
 * and text measurement.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import megasoft.search.CaptionFinder;
import megasoft.search.Field;
import megasoft.search.LocalFindModule;
import megasoft.security.FiltreLigne;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.HashVect;
import megasoft.util.NumberFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfAlignedText;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.report.DataSetReportAdapter;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;

import evteno.ffiles.Fvuesituationclient;

/**
 * Acts both as the report definition and as the row filter of the dataset it loads. Because of
 * that, the criteria are kept in instance fields that filterRow reads while the dataset is being
 * filled.
 */
public class SituationClientReport extends ReportableAdapter implements RowFilterListener {
	DataSet ds;

	LocalFindModule lfm;

	Dictionnary res = Dictionnary.getDictionnary();
	com.lowagie.text.Font normal = new com.lowagie.text.Font(com.lowagie.text.Font.TIMES_ROMAN, 10);
	com.lowagie.text.Font normalGras = new com.lowagie.text.Font(com.lowagie.text.Font.TIMES_ROMAN, 10, com.lowagie.text.Font.BOLD);

	private boolean debiteursUniquement = false;

	/**
	 * Applies each criterion that is set, in this order: debtor balance, payment mode, procedure
	 * type, minimum and maximum count, periodicity, contract nature. The first criterion that
	 * fails ignores the row. A criterion for which lfm.estVide is true is skipped. String criteria
	 * are compared ignoring case, and a null column value counts as "".
	 */
	public void filterRow(ReadRow row, RowFilterResponse response) throws DataSetException {

		try {
			// only clients whose account balance is below -500 are kept
			if (debiteursUniquement) {
				double cp = row.getDouble("solde_compte");
				if (cp >= -500) {
					response.ignore();
					return;
				}
			}

			// For example, with modeReglement "51", a row whose mode_paiement is null becomes ""
			// and is ignored, while "51" is kept.
			if (!lfm.estVide(modeReglement)) {
				String mp = row.getString("mode_paiement");
				if (mp == null)
					mp = "";
				if (!mp.equalsIgnoreCase(modeReglement)) {
					response.ignore();
					return;
				}
			}
			
			if (!lfm.estVide(typeProcedure)) {
				
				String tp = row.getString("proc_cour");
				if (tp == null)
					tp = "";
				if (!tp.equalsIgnoreCase(typeProcedure)) {
					response.ignore();
					return;
				}
			}
			
			// The bounds are inclusive. With min "1" and max "2", as set in main, rows whose
			// nombre is 1 or 2 pass, and rows with 0 or 3 are ignored.
			if (!lfm.estVide(nb_min_moisImpayes)) {
				
				int nb = row.getInt("nombre");
				// A bound that is not an integer makes parseInt throw. The catch below turns that
				// into a DataSetException carrying the same message.
				int nb_min = Integer.parseInt(nb_min_moisImpayes);
				if (nb < nb_min) {
					response.ignore();
					return;
				}
			}
			
			if (!lfm.estVide(nb_max_moisImpayes)) {
				
				int nb = row.getInt("nombre");
				int nb_max = Integer.parseInt(nb_max_moisImpayes);
				if (nb > nb_max) {
					response.ignore();
					return;
				}
			}
			
			if (!lfm.estVide(periodicite)) {
				
				// Periodicity must match exactly. It is parsed from the criterion string and
				// compared to the int column.
				int nb = row.getInt("periodicite");
				int nb_max = Integer.parseInt(periodicite);
				if (nb != nb_max) {
					response.ignore();
					return;
				}
			}
			
			if (!lfm.estVide(natureContrat)) {
				
				String tp = row.getString("nc");
				if (tp == null)
					tp = "";
				if (!tp.equalsIgnoreCase(natureContrat)) {
					response.ignore();
					return;
				}
			}

			response.add();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new DataSetException(exp.getMessage());
		}
	}

	boolean enPlace=true;
	String modeReglement = null;
	String periodicite = null;
	boolean filtrer = false;
	String natureContrat = null;
	String typeProcedure = null;
	String nb_max_moisImpayes = null;
	String nb_min_moisImpayes = null;
	/**
	 * Parameter name of the procedure type criterion. The constructor registers it and okPerformed
	 * reads it, so both places stay in step through this field.
	 */
	String champTypeProcedure = "designation_code_designation_typeprocedure_procedure";
	String champTypeContrat = "abreviation_code_libelle_naturecontrat_nature";
	FiltreLigne filtre;
	
	/**
	 * Copies every criterion from the parameter dataset into fields before process runs, because
	 * filterRow reads them later. When the cite parameter is empty, the method returns without
	 * producing a report. Any exception is reported through notifyError instead of propagating.
	 */
	public void okPerformed(ActionEvent e) {
		try {

			String cite = this.getParametersDataSet().getString("zoom_code_3217800_cite");
			modeReglement = this.getParametersDataSet().getString("mode_reglement");
			enPlace = this.getParametersDataSet().getBoolean("bool_en_place");
			debiteursUniquement = this.getParametersDataSet().getBoolean("bool_debiteurs_uniquement");
			typeProcedure = this.getParametersDataSet().getString(champTypeProcedure);
			nb_max_moisImpayes = this.getParametersDataSet().getString("Nb_Max_MoisImpayes");
			nb_min_moisImpayes = this.getParametersDataSet().getString("Nb_Min_MoisImpayes");
			natureContrat = this.getParametersDataSet().getString(champTypeContrat);
			periodicite = this.getParametersDataSet().getString("periodicite");

			if (lfm.estVide(cite))
				return;
			
			process(cite, enPlace, getParametersDataSet().getString("date_situation"));
		} catch (Exception ex) {
			notifyError("Erreur", ex);
		}
	}

	public SituationClientReport(LocalFindModule lfmc) {

		super(lfmc);
		lfm = lfmc;
		this.setLibelle(lfm.getDefaultResourceValue("Situation des clients"));
		this.setDescription(lfm.getDefaultResourceValue("br.description"));

		// The order of these names is the order in which the parameters are declared to the base
		// class. The two field references keep these names the same as the ones read in
		// okPerformed.
		this.setParametres(new String[] { "zoom_code_3217800_cite", "bool_en_place", "date_situation", "bool_debiteurs_uniquement", "mode_reglement",
				champTypeProcedure,
				"Nb_Min_MoisImpayes",
				"Nb_Max_MoisImpayes",
				"periodicite",
				champTypeContrat}, true);
	}

	/**
	 * Keeps rows by only two criteria, debtor balance below -500 and payment mode. All rows pass
	 * when filtrer is false.
	 */
	public void filterRow22(ReadRow row, RowFilterResponse response) throws DataSetException {

		try {
			if (!filtrer) {
				response.add();
				return;
			}
			if (debiteursUniquement) {
				double cp = row.getDouble("solde_compte");
				if (cp < -500) {

					if (lfm.estVide(modeReglement))
						response.add();
					else {
						String mp = row.getString("mode_paiement");
						if (mp == null)
							mp = "";
						if (mp.equalsIgnoreCase(modeReglement))
							response.add();
						else
							response.ignore();
					}
				} else
					response.ignore();
			} else {
				if (lfm.estVide(modeReglement))
					response.add();
				else {
					String mp = row.getString("mode_paiement");
					if (mp == null)
						mp = "";
					if (mp.equalsIgnoreCase(modeReglement))
						response.add();
					else
						response.ignore();
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new DataSetException(exp.getMessage());
		}
	}

	/**
	 * Runs the report with bool_en_place behaviour set to true and no date, so process falls back
	 * to today.
	 */
	public void process(String cite) throws Exception {
		process(cite, true,null);
	}

	Fvuesituationclient fvs = new Fvuesituationclient();
	String dateSit;
	CaptionFinder cf;

	/**
	 * Reuses the payment mode and debtor flag already held in the fields, for example those set by
	 * okPerformed.
	 */
	public void process(String cite, boolean enPlace, String dateSituation) throws Exception {
		process(cite, enPlace, dateSituation, modeReglement, debiteursUniquement);
	}

	/**
	 * Produces the whole report. The steps are: refresh the view by script, load and filter the
	 * rows, show the HTML page, write the detail table, then write the totals table to a
	 * timestamped PDF under Etats. Finally the PDF is handed to show. Throws when no cite is given
	 * and no sic.defaultcite parameter exists.
	 */
	public void process(String cite, boolean enPlace, String dateSituation, String modeReglement, boolean debiteurs) throws Exception {
		if (lfm.estVide(dateSituation))
			dateSituation = AwtUtils.dbToday();
		filtrer = debiteursUniquement || !lfm.estVide(modeReglement) || !lfm.estVide(typeProcedure) || !lfm.estVide(nb_max_moisImpayes) || !lfm.estVide(nb_min_moisImpayes)
				 || !lfm.estVide(periodicite);

		String sep = System.getProperty("file.separator");

		dateSit = AwtUtils.getJJMMDate(dateSituation);

		debiteursUniquement = debiteurs;
		this.modeReglement = modeReglement;

		if (lfm.estVide(cite))
			cite = lfm.getAppliParameters().getParameter("sic.defaultcite");
		if (lfm.estVide(cite)) {
			throw new Exception(trans("preciser_la_cite"));
		}

		ScriptRunner runner = new ScriptRunner(lfm, true);
		// Embedded quotes are doubled so the date stays one SQL literal. For example, 2011/10/10
		// becomes '2011/10/10'.
		runner.setVariable("datesituation", "'" + dateSituation.replace("'", "''") + "'");
		if (enPlace)
			runner.setVariable("statut", "'100'");
		else
		runner.setVariable("statut", "'290'");

		runner.runScript("script_vuesituationclients_enplace.sql");

		SimpleDataSet sp = new SimpleDataSet(lfm, "vuesituationclient", false);
		// The filter is attached only when at least one criterion is set. Otherwise
		// filterRow is never called and every row is kept.
		if (debiteursUniquement || !lfm.estVide(modeReglement) || !lfm.estVide(typeProcedure) || !lfm.estVide(nb_max_moisImpayes)
				|| !lfm.estVide(nb_min_moisImpayes) || !lfm.estVide(periodicite) || !lfm.estVide(natureContrat))
			sp.addRowFilterListener(this);
		
		System.out.println(sp);
		// Loads only the rows of the chosen cite. The filter listener registered above runs while
		// these rows are read.
		sp.select("code_cite", new String[] { cite });
		sp.list();
		sp.last();
		sp.first();
		int nl = sp.getRowCount();
		System.out.println("nombre de lignes  " + nl);
		putDataSet("tableau1", sp);
		String nomfichier1 = "." + sep + "etats" + sep + "fact" + System.currentTimeMillis() + ".pdf";
		String nomimage = "." + sep + "etats" + sep + "images" + sep + "logo.jpg";
		String nomimage1 = "." + sep + "etats" + sep + "images" + sep + "ente.jpg";

		// The millisecond timestamp gives each run its own file name.
		String chemin = "Etats" + sep + "listeclient21" + System.currentTimeMillis() + ".pdf";
		File f = new File(chemin);
		String fp = f.getAbsolutePath();
		System.out.println("chemin complet " + fp);
		try {
			// If the layout file cannot be read, the error is printed and the HashVect from the
			// field initializer is used instead.
			tabl = initTable("situationclient.rep");
		} catch (Exception ig) {
			ig.printStackTrace();
		}
		Document document = new Document(com.lowagie.text.PageSize.A4.rotate());
		tabl.put("fm", lfm);
		initDocument(document, tabl);
		FileOutputStream fos = new FileOutputStream(chemin);
		// The writer must be attached before afficher opens the document. If it is not, nothing is
		// written to the file.
		PdfWriter.getInstance(document, fos);
		try {
		PdfParseGrid ppg = getGridProperties(tabl, "ENTETE", -1f);
		String[] entetes = new String[] { "titre", "periode_du", "mode_de_paiement_", "date_edition", "cite", "filtre" };
		int ts = com.borland.dx.dataset.Variant.STRING;
		int[] types = new int[] { ts, ts, ts, ts, ts, ts };
		DataSet enteteDs = SimpleDataSet.createDataSet(entetes, types, ppg.getColumnCaptions(), true, lfm);

		QueryDataSet qds = new QueryDataSet();
		// Loads the cite record into qds, and its libelle goes into the title.
		sp.select(qds, "cite", "code", cite);
		String mp = null;
		// The caption finder is created on the first run only and then reused by later calls on
		// the same report object.
		if (cf == null)
			cf = new CaptionFinder("modereglement", "code", "libelle", lfm);

		// An empty payment mode is shown as "Tous". Otherwise the code is turned into its libelle.
		String libReglement = lfm.estVide(modeReglement) ? "Tous" : cf.getCaption(modeReglement);

		String titre = (trans("SITUATION DES CLIENTS DE LA ") + " " + qds.getString("libelle") + " "
				+ trans("A LA DATE DU ") + " " + dateSit + " " + trans(" MODE PAIEMENT ") + libReglement + " "+
				trans("filtre")+" "+ (debiteurs ? trans("debiteurs") : trans("aucun")) +
				" "+trans("date impression")+" "+AwtUtils.today());
		putVariable("titre", titre);
		putDataSet("entete", enteteDs);

		HashMap properties = new HashMap();

		// Sixteen columns. construireTable's totals row depends on this order, because loy_ttc
		// through nombre must be the 12th to 15th columns.
		String[] champsDS = new String[] { "num", "contrat", "cite", "numero_de_porte",
				"type_logement", "reg", "nc", "nom_client",
				"date_entree", "tx_f", "paie", "loy_ttc", "solde_loc", "solde_compte", "nombre",
				"proc_cour" };
		// The dataset is only read for display, so it is made non-resolvable and autosave is
		// turned off.
		sp.setResolvable(false);
		sp.setAutoSave(false);
		String[] sortParDefaut = new String[] { "reg", "numero_de_porte" };
		String[] sd = sortParDefaut;
		// the sort order can be overridden by an application parameter
		String psd = lfm.getAppliParameters().getParameter("mserp.situationclient.sortdescriptor");
		if (!lfm.estVide(psd)) {
			sd = AwtUtils.parseFields(psd, ",");
		}

		SortDescriptor sortDescripteur = new SortDescriptor(sd);
		sp.setSort(sortDescripteur);
		// Fills the num column with row numbers after the sort, so numbering follows the displayed
		// order.
		sp.setNumeros("num");
		properties.put("ds", sp);

		String[] numDs = new String[] { "loy_ttc", "solde_loc", "solde_compte", "nombre" };

		for (int i = 0; i < numDs.length; i++) {
			sp.getColumn(numDs[i]).setDisplayMask("#,###");
		}

		properties.put("champsDS", champsDS);
		// A failure while building the HTML view is only printed, and the PDF is still produced.
		try {
			HtmlPage hp = HtmlPage.getHtmlPage();
			System.out.println(sp);
			hp.add(titre);
			HtmlGrid hg = HtmlGrid.getDetailGridModel(sp, champsDS, champsDS);
			hp.add(hg);
			showPage("etat", hp);
		} catch (Exception exx) {
			exx.printStackTrace();
		}

		// Must run before the totals below, because construireTable sets tot_loy_ttc, tot_sld_loc,
		// tot_sld_compte and tot_nb as it goes.
		afficher(document, properties, cite);

		// totals computed by construireTable
		StorageDataSet sptotaux = new TableDataSet();
		String[] cols = new String[] { "total_loy_ttc", "total_solde_loc", "total_solde_compte", "total_nombre" };
		// The loop stops one column early, so the first three totals are DOUBLE. The count is
		// added afterwards as INT.
		for (int i = 0; i < cols.length - 1; i++)
			sptotaux.addColumn(new com.borland.dx.dataset.Column(cols[i], trans(cols[i]), com.borland.dx.dataset.Variant.DOUBLE));

		sptotaux.addColumn(new com.borland.dx.dataset.Column(cols[cols.length - 1], trans(cols[cols.length - 1]), com.borland.dx.dataset.Variant.INT));

		sptotaux.open();
		sptotaux.insertRow(false);
		sptotaux.setDouble("total_loy_ttc", tot_loy_ttc);
		sptotaux.setDouble("total_solde_loc", tot_sld_loc);
		sptotaux.setDouble("total_solde_compte", tot_sld_compte);
		sptotaux.setInt("total_nombre", tot_nb);
		sptotaux.post();

		PdfParseGrid ppgnf2 = getGridProperties(tabl, "TABLEAU2", -1f);
		String[] champs2 = ppgnf2.getColumnsNames();
		// When the TABLEAU2 layout names no columns, all four total columns are shown.
		if (champs2 == null)
			champs2 = sptotaux.getColumnNames(sptotaux.getColumnCount());

		for (int i = 0; i < champs2.length; i++) {
			sptotaux.getColumn(champs2[i]).setDisplayMask("#,###");
		}

		PdfGrid pg = new PdfGrid();
		FontProvider dfp = new megasoft.util.pdf.DefaultFontProvider();

		document.add(new PdfBigVerticalSpace(3));
		document.add(new PdfAlignedText("Total general", PdfAlignedText.BOLD, 1));

		Table g2 = new Table(champs2.length);
		Table grille2 = pg.getDetailPdfTable(sptotaux, champs2, tabl, "TABLEAU2", g2, true, dfp, new DataSetReportAdapter());
		document.add(grille2);

		document.close();
		} catch (Exception ex) {
			// On failure, the stream is closed and the partial PDF is deleted before the exception
			// is rethrown.
			fos.close();
			f.delete();
			throw ex;
		}

		show(chemin, getLibelle());
	}

	/**
	 * Draws under the page content at 10% fill and stroke opacity. It places the image at (200,
	 * 400) and centres a 48 pt text rotated 45 degrees that includes the page number. saveState
	 * and restoreState keep the opacity and colour from affecting later drawing. Errors are only
	 * printed.
	 */
	public void onEndPage(PdfWriter writer, Document document, String image) {

		try {

			Color color = java.awt.Color.WHITE;
			Image watermark = Image.getInstance(image);

			PdfGState gstate = new PdfGState();
			gstate.setFillOpacity(0.1f);
			gstate.setStrokeOpacity(0.1f);
			BaseFont helv = BaseFont.createFont("Helvetica", "Cp1252", false);

			PdfContentByte contentunder = writer.getDirectContentUnder();

			contentunder.saveState();

			contentunder.setGState(gstate);
			contentunder.addImage(watermark, watermark.getWidth(), 0f, 0f, watermark.getHeight(), 200f, 400f);
			contentunder.setColorFill(color);
			contentunder.beginText();
			contentunder.setFontAndSize(helv, 48f);
			contentunder.showTextAligned(Element.ALIGN_CENTER, "My Watermark Under " + writer.getPageNumber(), document.getPageSize().getWidth() / 2,
					document.getPageSize().getHeight() / 2, 45);
			contentunder.endText();

			contentunder.restoreState();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets an anonymous page event on the writer, which reloads logo.jpg from disk on every page
	 * end. A missing image is printed and the page is left as it is.
	 */
	public void filigranavant(PdfWriter pdfWriter, Document document) throws Exception {

		// adds the logo under the content at the end of each page
		pdfWriter.setPageEvent(new PdfPageEventHelper() {
			public void onEndPage(PdfWriter writer, Document document) {

				String sep = System.getProperty("file.separator");
				String nomimage = "." + sep + "etats" + sep + "images" + sep + "logo.jpg";
				try {
					Image watermark = Image.getInstance(nomimage);
					watermark.setAbsolutePosition(200, 200);
					writer.getDirectContentUnder().addImage(watermark);
				} catch (Exception e) {
					System.out.print("je verifie l'exception");
					e.printStackTrace();
				}
				
			}
		});
		 
	}

	/**
	 * Copies the PDF nomfichier into nomfichier1, stamping each page from 1 to n. The image goes
	 * under the content, and the page number plus a 32 pt text rotated 45 degrees go over it. Any
	 * failure is printed, not thrown.
	 */
	public void filigran(String nomfichier, String nomfichier1, String cheminimage) {
		try {
			PdfReader reader = new PdfReader(nomfichier);
			int n = reader.getNumberOfPages();
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(nomfichier1));
			PdfContentByte under;
			PdfContentByte over;
			BaseFont bf;
			int i = 1;
			Image img = Image.getInstance(cheminimage);
			bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, true);
			img.setAbsolutePosition(350, 200);

			while (i <= n) {
				under = stamp.getUnderContent(i);
				under.addImage(img);
				under.setFontAndSize(bf, 40);
				over = stamp.getOverContent(i);
				over.beginText();
				over.setFontAndSize(bf, 18);
				over.setTextMatrix(20, 20);
				over.showText("page " + i);
				over.setFontAndSize(bf, 32);
				over.showTextAligned(Element.ALIGN_CENTER, "ORIGINAL", 200, 200, 45);
				over.endText();
				i++;
			}
			stamp.close();
		} catch (Exception de) {
			de.printStackTrace();
		}
	}

	/**
	 * Writes the report without a cite value.
	 */
	private void afficher(Document document, HashMap properties) throws Exception {
		afficher(document, properties, null);
	}

	/**
	 * Opens the document, which is why the PdfWriter must already exist. It then writes the SIC
	 * header and the title, set both as the page header and as a paragraph, followed by the detail
	 * table. The column labels are the captions of the dataset columns named in champsDS.
	 */
	private void afficher(Document document, HashMap properties, String cite) throws Exception {

		Table table1 = new Table(4);
		table1.setBorderWidth(1);
		table1.setBorderColor(Color.WHITE);
		table1.setAlignment(Element.ALIGN_LEFT);
		table1.setWidth(100);
		table1.setPadding(0f);
		table1.setSpacing(0f);

		com.lowagie.text.Font normalGras = new com.lowagie.text.Font(com.lowagie.text.Font.TIMES_ROMAN, 10, com.lowagie.text.Font.BOLD);
		String titre = (String) getVariable("titre");
		Paragraph paragraph;
		paragraph = new Paragraph();
		paragraph.add(new Chunk(titre));
		document.open();

		setEntete(document, "SIC", tabl);
		paragraph = new Paragraph();
		paragraph.add(new Chunk(titre));
		document.setHeader(new HeaderFooter(paragraph, true));
		document.add(paragraph);

		DataSet sp = (DataSet) properties.get("ds");
		String[] champs = (String[]) properties.get("champsDS");

		String[] labels = new String[champs.length];
		for (int i = 0; i < champs.length; i++) {
			labels[i] = sp.getColumn(champs[i]).getCaption();
		}

		Table tableDetails = construireTable(document, sp, champs, labels);
		document.add(tableDetails);

	}

	private DataSet getDataSetLogementContrat(DataSet contratDs) {

		return null;
	}

	/**
	 * Keeps only the top border and colours it white, so the totals cells show no visible grid
	 * line.
	 */
	public void invisible(Cell cell) {

		cell.setBorder(Cell.TOP);
		cell.setBorderColor(Color.WHITE);
	}

	/**
	 * Stand-alone run with fixed criteria for cite "16". It closes the session and exits the JVM
	 * when it is done.
	 */
	public static void main(String[] args) throws Exception {
		LocalFindModule lfm = evteno.MainClass.getFindModule();
		SituationClientReport ir = new SituationClientReport(lfm);
		ir.natureContrat = "LS";
		ir.typeProcedure = "Aucune Procedure";
		ir.nb_min_moisImpayes = "1";
		ir.nb_max_moisImpayes = "2";

		ir.process("16", true, "2011/10/10", "51", true);

		lfm.closeSession();
		System.exit(0);
	}

	HashVect tabl = new HashVect();

	/**
	 * Builds the detail PDF table from the TABLEAU1 layout properties. It also sums the four
	 * numeric columns over all rows and appends a totals row. Those sums are copied into fields
	 * for process.
	 */
	@Override
	public Table construireTable(Document docu, DataSet ds, String[] champsDs, String[] LabDs) throws Exception {

		float padding = 1f;
		boolean alternateBackGround = true;
		boolean alternateForeGround = true;
		int normalFontSize = 8;
		int leading = 8;
		int boldFontSize = 8;
		double tot_loy_ttc = 0;
		double tot_sld_loc = 0;
		double tot_sld_compte = 0;
		int tot_nb = 0;
		PdfGrid pg = new PdfGrid();
		PdfParseGrid ppg = getGridProperties(tabl, "TABLEAU1", -1f);

		Table g = new Table(champsDs.length);
		// A missing BORDERWIDTH gives a border width of 0. A value that is present but not a
		// number makes parseFloat throw.
		g.setBorderWidth(ppg.get("BORDERWIDTH") == null ? 0f : Float.parseFloat((String) ppg.get("BORDERWIDTH")));
		g.setTableFitsPage(true);
		g.setPadding(padding);

		FontProvider fp = new DefaultFontProvider();

		int normalFontSizeHeader = 8;
		if (ppg.get("FONTSIZEHEADER") != null) {
			normalFontSizeHeader = Integer.parseInt((String) ppg.get("FONTSIZEHEADER"));
			System.out.println("\nla taille caractere d'entete : " + normalFontSizeHeader);
		}

		String fontTypeHeader = FontFactory.COURIER;
		if (ppg.get("FONTTYPEHEADER") != null) {
			fontTypeHeader = (String) ppg.get("FONTTYPEHEADER");
			System.out.println("\nle type caractere d'entete : " + fontTypeHeader.toString());
		}

		fp.setDefaultHeaderFont(FontFactory.getFont(fontTypeHeader, normalFontSizeHeader));

		if (ppg.get("FONTSIZE") != null) {
			normalFontSize = Integer.parseInt((String) ppg.get("FONTSIZE"));

			System.out.println("la taille caractere " + normalFontSize);
		}

		String fontType = FontFactory.TIMES_ROMAN;
		if (ppg.get("FONTTYPE") != null) {
			fontType = (String) ppg.get("FONTTYPE");
			System.out.println("le type caractere " + fontType.toString());
		}

		// With this flag set to false, the Courier fonts are used only when the layout defines
		// BOLDODD. Otherwise all three default fonts use FONTTYPE at FONTSIZE.
		alternateForeGround = false;
		if (alternateForeGround || ppg.get("BOLDODD") != null) {
			fp.setDefaultFont(FontFactory.getFont(FontFactory.COURIER, normalFontSize), FontFactory.getFont(FontFactory.COURIER, boldFontSize,
					com.lowagie.text.Font.BOLD), FontFactory.getFont(FontFactory.COURIER, normalFontSize));
		} else {

			fp.setDefaultFont(FontFactory.getFont(fontType, normalFontSize), FontFactory.getFont(fontType, normalFontSize), FontFactory.getFont(fontType, normalFontSize));

		}

		Font font = FontFactory.getFont(fontType, normalFontSize);

		float hauteurPoint = getSizeInPixels(".", font);
		fontType = FontFactory.TIMES_ROMAN;
		font = FontFactory.getFont(fontType, normalFontSize);
		float hauteurPointTimes = getSizeInPixels(".", font);
		ds.getColumn("solde_loc").setFormatter(new NumberFormatter("#,###", "Cr ", " ", 0));
		ds.getColumn("solde_compte").setFormatter(new NumberFormatter("#,###", "Cr ", " ", 0));
		Table table = pg.getDetailPdfTable(ds, champsDs, tabl, "TABLEAU1", g, true, fp);

		megasoft.util.pdf.PdfGridT pgt = new megasoft.util.pdf.PdfGridT(lfm);
		float larg = docu.getPageSize().getWidth() - docu.leftMargin() - docu.rightMargin();

		FontProvider hfp = fp;
		// An explicit comma-separated SIZE list sets the column widths. Without it, shrinkToFit
		// sizes the columns, and if they still do not fit, the page is switched to landscape A4
		// and fitting is retried with the wider usable width.
		if (ppg.get("SIZE") != null) {
			String[] stailles = ppg.get("SIZE").toString().split(",");
			float[] tailles = new float[stailles.length];

			for (int i = 0; i < tailles.length; i++) {
				tailles[i] = Float.parseFloat(stailles[i].trim());
			}

			table.setWidth(larg);

			setWidths(ppg, table, larg, tailles);
		} else {

			ppg = pgt.shrinkToFit(ds, champsDs, LabDs, ppg, table, fp, hfp, larg, null, null);

			if (!ppg.isAutoFit()) {
				docu.setPageSize(com.lowagie.text.PageSize.A4.rotate());
				larg = docu.getPageSize().getWidth() - docu.leftMargin() - docu.rightMargin();
				ppg = pgt.shrinkToFit(ds, champsDs, LabDs, ppg, table, fp, hfp, larg, null, null);
			}
		}

		ds.first();
		// The row count check keeps the do-while from reading a row of an empty dataset. An empty
		// result gives totals of 0.
		if (ds.getRowCount() > 0) do {
			tot_loy_ttc += ds.getDouble("Loy_ttc");
			tot_sld_loc += ds.getDouble("Solde_loc");
			tot_sld_compte += ds.getDouble("Solde_compte");
			tot_nb += ds.getInt("Nombre");
		} while (ds.next());
		// Negative balance totals are kept as their absolute value, so -1500 is shown and stored
		// as 1500.
		if (tot_sld_loc < 0)
			tot_sld_loc = -tot_sld_loc;
		if (tot_sld_compte < 0)
			tot_sld_compte = -tot_sld_compte;

		System.out.println("tot1 " + ArrondiDouble.format(ArrondiDouble.getArrondi(tot_loy_ttc, 0)));
		System.out.println("tot2 " + ArrondiDouble.format(ArrondiDouble.getArrondi(tot_sld_loc, 0)));

		// totals row: empty cell spanning the leading columns, then one cell per total
		Cell cell = new Cell("");
		// 11 spanned columns, plus 4 total cells, plus 1 trailing empty cell, gives the 16 columns
		// built in process. This puts each total under loy_ttc, solde_loc, solde_compte and
		// nombre.
		cell.setColspan(11);
		invisible(cell);

		table.addCell(cell);

		// Totals are rounded to 0 decimals before they are formatted.
		cell = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot_loy_ttc, 0)), font));
		invisible(cell);
		formatCell(ds, "Loy_ttc", cell);
		table.addCell(cell);

		cell = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot_sld_loc, 0)), font));
		invisible(cell);
		formatCell(ds, "Solde_loc", cell);
		table.addCell(cell);

		cell = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot_sld_compte, 0)), font));
		invisible(cell);
		formatCell(ds, "Solde_compte", cell);
		table.addCell(cell);

		cell = new Cell(new Chunk(ArrondiDouble.format(ArrondiDouble.getArrondi(tot_nb, 0)), font));
		invisible(cell);
		formatCell(ds, "Nombre", cell);
		table.addCell(cell);

		cell = new Cell("");
		invisible(cell);
		table.addCell(cell);

		this.tot_loy_ttc = tot_loy_ttc;
		this.tot_sld_loc = tot_sld_loc;
		this.tot_sld_compte = tot_sld_compte;
		this.tot_nb = tot_nb;
		return table;

	}

	double tot_loy_ttc = 0;
	double tot_sld_loc = 0;
	double tot_sld_compte = 0;
	int tot_nb = 0;

	/**
	 * Pads each width by 5 plus twice PADDING, turns the widths into percentages of their sum, and
	 * sizes the table as a percentage of larg. For example, with sizes 10 and 20 and padding 1,
	 * the widths become 17 and 27 and the sum is 44. That gives column shares of about 38.6% and
	 * 61.4%, and a table width of 50% when larg is 88. Throws if PADDING is missing.
	 */
	public void setWidths(PdfParseGrid ppg, Table grille, float larg, float[] tailles) throws Exception {
		float padding = Float.parseFloat(ppg.get("PADDING").toString());
		int som = 0;

		float som1 = 0;

		for (int i = 0; i < tailles.length; i++) {

			tailles[i] = tailles[i] + (5.0f + 2f * padding);
			// som1 is a float, so fractional widths are kept in the running sum.
			som1 += tailles[i];
		}

		// convert widths to percentages
		for (int i = 0; i < tailles.length; i++) {

			tailles[i] = 100 * tailles[i] / som1;
		}

		grille.setWidth(100 * som1 / larg);

		grille.setWidths(tailles);
		grille.setPadding(padding);

	}

	/**
	 * Measures the pixel width of the trimmed text. It maps the iText font to an AWT font and
	 * reads FontMetrics from a Frame shown briefly to obtain a Graphics. The Frame and Graphics
	 * are disposed before returning. Creating a Frame needs a graphical environment, and AWT
	 * throws HeadlessException without one.
	 */
	public int getSizeInPixels(String text, Font font) {
		java.awt.Font jwf = new java.awt.Font(font.getFamilyname(), font.getStyle(), (int) font.getSize());
		Graphics fontGraphics = null;
		Frame f = null;
		if (fontGraphics == null) {
			f = new Frame();
			f.setVisible(true);
			fontGraphics = f.getGraphics();
			f.setVisible(false);
		}
		FontMetrics fm = fontGraphics.getFontMetrics(jwf);
		int size = jwf.getSize();
		int largeur = fm.stringWidth(text.trim());
		fontGraphics.dispose();
		f.dispose();
		return largeur;
	}

	/**
	 * Right-aligns the cell when the column ordinal is above 2 or the column is numeric. Any other
	 * cell keeps its default alignment.
	 */
	public void formatCell(DataSet ds, String colName, Cell cell) {

		Column col = ds.getColumn(colName);

		if (col.getOrdinal() > 2 || Field.isNumeric(col))
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	}
}
