package evteno;
import InterGest.util.Messager;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import megasoft.search.Categorisable;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.DataGridDescriptor;
import megasoft.util.Dictionnary;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.ui.ParametersFrame;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

import evteno.comptabilite.Comptabilisable;

/**
 * Invoice dataset with quick-entry options. Each option, when set, makes validating, settling or
 * printing happen automatically when an invoice is finalized.
 */
public class FactureDataSet extends ReglableDataSet implements Reportable,
		Comptabilisable, Categorisable, ModelCreationListener {
	Dictionnary dico = Dictionnary.getDictionnary();
	Ffacture ffa = new Ffacture();
	Fdetailfacture fdf = new Fdetailfacture();

	DataGridDescriptor masterDescriptor;
	DataGridDescriptor detailDescriptor;
	DataGridDescriptor maintDescriptor;
	DataGridDescriptor detailReduitDescriptor;
	ParametersFrame barreSaisieRapide;
	TicketReport tr;
	Variant variantTVA;
	Variant variantttc;
	/**
	 * Static, so every invoice dataset reads the same parameters, such as depot name, address,
	 * phone and message.
	 */
	static Hashtable parametres;
	private boolean reglerRapide, imprimerRapide, validerRapide;

	/**
	 * Builds the full invoice page in this order: header grid, detail lines, footer grid, net
	 * amount, then observations.
	 */
	public void doReport() throws Exception {
		HtmlGrid entete = HtmlGrid.getMasterGrid(masterDescriptor.getDataSet(),
				masterDescriptor);
		HtmlGrid detailGrid = HtmlGrid.getDetailGridModel(detailDescriptor
				.getDataSet(), detailDescriptor);
		HtmlGrid piedGrid = HtmlGrid.getDetailGrid(maintDescriptor.getDataSet(),
				maintDescriptor);
		HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary
				.getString("Facture1")
				+ getString("CODE"));
		hp.addBodyPart(Text.getText(HtmlObject.T1, fm
				.getGeneratedCaptionColumnName(
						"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
						10)));
		hp.addBodyPart(HtmlElement.NEWLINE);
		String projet = getString(fm.getLibelleNameZoomColumn("zoom_code_1010102_projet"));
		// The project line appears only when the project label is not empty.
		if (!fm.estVide(projet)) {
			hp.addBodyPart(Text.getText(HtmlObject.BOLD, Dictionnary
					.getString("Projet_")));
			hp.addBodyPart(Text.getText(projet));
			hp.addBodyPart(HtmlElement.NEWLINE);
		}
		hp.addBodyPart(entete);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(detailGrid);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(piedGrid);
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(Text.getText(Dictionnary.getString("NET_A_MANDATER_")));
		hp.addBodyPart(HtmlElement.NEWLINE);
		hp.addBodyPart(new HtmlColumn(getDetailFactureDataSet(),
				"LNET"));
		hp.addBodyPart(HtmlElement.NEWLINE);
		String observations = getString("MEMO_OBSERVATIONS");
		// Observations are added only when the memo is not null.
		if (observations != null) {
			hp.addBodyPart(Text.getText(observations));
		}
		Reporter.showPage(hp);
	}

	public void setReglerRapide(boolean newReglerRapide) {
		reglerRapide = newReglerRapide;
	}

	public boolean isReglerRapide() {
		return reglerRapide;
	}

	public void setImprimerRapide(boolean newImprimerRapide) {
		imprimerRapide = newImprimerRapide;
	}

	public boolean isImprimerRapide() {
		return imprimerRapide;
	}

	public void setValiderRapide(boolean newValiderRapide) {
		validerRapide = newValiderRapide;
	}

	public boolean isValiderRapide() {
		return validerRapide;
	}

	class MiniReportHorizontal extends ReportableAdapter {
		Dictionnary res = Dictionnary.getDictionnary();
		HtmlGrid detailGridReduit;

		MiniReportHorizontal() {
			setLibelle(Dictionnary.getString("Petite_facture"));
		}

		public void doReport() throws Exception {
			detailGridReduit = HtmlGrid.getDetailGridModel(
					detailReduitDescriptor.getDataSet(),
					detailReduitDescriptor);
			HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary
					.getString("Facture1")
					+ FactureDataSet.this.getString("CODE"));
			hp.addBodyPart(Text.getText(HtmlElement.BOLD, (String) parametres
					.get("nom_depot")));
			hp.addBodyPart(Text.getText("    " + parametres.get(Dictionnary.getString("ville"))
					+ Dictionnary.getString("_le") + AwtUtils.today()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(parametres.get("adresse") + "  "
					+ parametres.get("telephone")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(HtmlElement.BOLD, Dictionnary
					.getString("FACTURE_N_")));
			hp.addBodyPart(Text.getText(FactureDataSet.this.getString("CODE")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("NOM_DU_CLIENT_")
					+ FactureDataSet.this.getString("NOM_COMMANDEUR")));
			hp.addBodyPart(Text.getText(Dictionnary.getString("VENDEUR_")
					+ fm.getUser().getUserName()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(detailGridReduit);
			hp.addBodyPart(HtmlElement.NEWLINE);
			// The shared Variants carry the amounts so that each column's own formatter shapes the
			// printed TVA and total.
			variantTVA.setDouble(FactureDataSet.this.getDouble("TVA"));
			variantttc.setDouble(FactureDataSet.this.getDouble("NET_A_MANDATER"));
			hp.addBodyPart(Text.getText(Dictionnary.getString("TVA_")
					+ FactureDataSet.this.getColumn("TVA").getFormatter().format(
							variantTVA)));
			hp.addBodyPart(Text.getText(Dictionnary.getString("TOTAL_TTC_")
					+ FactureDataSet.this.getColumn("NET_A_MANDATER").getFormatter().format(
							variantttc)));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("Numero_contribuable_")
					+ parametres.get("numero_contribuable")));
            String message=(String)parametres.get("message");
            // Falls back to the dictionary's thank-you text when no message parameter is set.
            if(message==null)
                message=Dictionnary.getString("Merci");
			hp.addBodyPart(Text.getText(message));
			showPage("petitefacture", hp);
		}
	}

	public void finalizeAndInsertFacture(ActionEvent e) {
		try {
			DataSet df = getDetailFactureDataSet();
			// Returns without doing anything when the detail dataset is closed; no new invoice row
			// is started.
			if (!df.isOpen())
				return;
			// Posting the detail first commits any line still being edited, so the report and the
			// totals below include it.
			df.post();
			reporter();
			// Validation and saving run before automatic settlement, so settlement works on the
			// saved invoice. Each step depends only on its own flag.
			if (validerRapide) {
				setString("VALIDE", "1");
				post();
				saveFacture();
			}
			if (reglerRapide) {
				reglementAuto();
			}
			// The ticket prints only when the quick-entry bar exists. The ticket report is created
			// on first use and reused for later invoices.
			if (imprimerRapide && barreSaisieRapide != null) {
				if (tr == null)
					tr = new TicketReport();
				tr.doReport();
			}
			// start a new invoice, dated today when no date is set
			insertRow(false);
			if (fm.estVide(getString("DATE_FACTURE")))
				setString("DATE_FACTURE", AwtUtils.dbToday());
			post();
		} catch (Exception exp) {
			exp.printStackTrace();
			Messager.messageDlg("Erreur !", exp.getMessage(), 1);
		}

	}

	class TicketReport extends ReportableAdapter {
		Dictionnary res = Dictionnary.getDictionnary();
		SimplePrint2 sp;

		TicketReport() {
			setLibelle(Dictionnary.getString("Ticket"));
			setGroupId("caisse");
		}

		public void doReport() throws Exception {
			// The printer helper is created on first use and kept for later tickets.
			if (sp == null)
				sp = new SimplePrint2();
			sp.imprimer();
		}

		public void doReport1() throws Exception {
			HtmlPage hp = HtmlPage.getHtmlPage(Dictionnary
					.getString("Facture1")
					+ FactureDataSet.this.getString("CODE"));
			hp.addBodyPart(Text.getText(HtmlElement.BOLD, (String) parametres
					.get("nom_depot")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText((String) parametres.get("adresse")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText((String) parametres.get("telephone")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("TICKET_N_")));
			hp.addBodyPart(Text.getText(FactureDataSet.this.getString("CODE")));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("date")
					+ AwtUtils.today()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("VENDEUR_")
					+ fm.getUser().getUserName()));
			hp.addBodyPart(HtmlElement.NEWLINE);
			HtmlGrid g = HtmlGrid.getGrid();
			g.set("CELLPADDING", "0");
			g.set("CELLSPACING", "2");
			g.set("BORDER", "0");

			DataSet ds = getDetailFactureDataSet();
			// Events are off while the cursor walks the detail rows, so moving the cursor does not
			// notify listeners. They are switched back on in both the normal and the error path.
			ds.enableDataSetEvents(false);
			ds.first();
			try {
				HtmlRow row;
				HtmlCell cell;
				do {
					row = HtmlRow.getRow();
					cell = HtmlCell.getCell();
					cell.add(Text.getText(ds.getString("LIBELLE")));
					row.add(cell);
					g.add(row);
					row = HtmlRow.getRow();
					cell = HtmlCell.getCell();
					// The unit price and the total are cast to int, which drops decimals without
					// rounding. For example, 1500.75 and 2.0 give "1500*2.0  3001".
					cell
							.add(Text.getText(""
									+ (int) ds
											.getDouble("MONTANTUNITAIRE")
									+ "*"
									+ ds.getDouble("QUANTITE")
									+ "  "
									+ (int) ds
											.getDouble("MONTANT_TOTAL")));
					row.add(cell);
					g.add(row);
				} while (ds.next());
				ds.enableDataSetEvents(true);
			} catch (Exception exp) {
				exp.printStackTrace();
				ds.enableDataSetEvents(true);
			}
			hp.addBodyPart(g);
			hp.addBodyPart(HtmlElement.NEWLINE);
			variantTVA.setDouble(FactureDataSet.this.getDouble("TVA"));
			variantttc.setDouble(FactureDataSet.this.getDouble("NET_A_MANDATER"));
			hp.addBodyPart(Text.getText(Dictionnary.getString("TVA_")
					+ FactureDataSet.this.getColumn("TVA").getFormatter().format(
							variantTVA)));
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText(Dictionnary.getString("TOTAL_TTC_1")
					+ FactureDataSet.this.getColumn("NET_A_MANDATER").getFormatter().format(
							variantttc)));
			hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(Dictionnary.getString("Ncont_")
            		+ parametres.get(Dictionnary.getString("numero_contribuable"))));
            
			hp.addBodyPart(HtmlElement.NEWLINE);
			hp.addBodyPart(Text.getText((String) parametres.get("message")));
			Reporter.showPage(hp);
		}

	}

}
