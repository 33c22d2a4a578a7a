/*
 * Renders invoices from a FactureDataSet into the PDF file Etats/facture1.pdf and then hands it to
 * show. okPerformed reads the dialog parameters and calls process. process picks or loads the
 * invoice dataset, sets the page size and margins (calibrated for a preprinted form when
 * surImprime is set) and loops over the invoices. For each invoice it builds a properties map of
 * header, client and amount values, attaches the detail, unpaid and instalment datasets, and calls
 * afficherFacture for a full layout or afficherFacturePreImprime for values only. The fields fDS,
 * preimprime and reglement are shared state: process sets them before any rendering method reads
 * them.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.text.VariantFormatter;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.MdalUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.Dao;
import megasoft.util.HashVect;
import megasoft.util.NumberFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.PdfAlignedText;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.web.HtmlColumn;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;

/**
 * Report driven by four dialog parameters. The type field chooses between a single receipt (0) and
 * a batch listing (any other value), and preimprime chooses which of the two layouts draws each
 * invoice.
 */
public class ImpressionFacture extends ReportableAdapter {
	/**
	 * Key under which getBlocImpayesFacture registers its vuefacturesimpayees dataset with the
	 * find module, and from which the unpaid-invoice table is fetched. It is turned into a string
	 * for Categorie.get.
	 */
	int CATEGORIE_VUE_FACT_IMPAYEE = 3217828;
	/**
	 * Category key whose table badAjouterFacture queries by code_contrat to sum montant_a_regler.
	 */
	int CATEGORIE_VUE_ECHEANCES_ACTIVES = 3217829;
	/**
	 * Invoice dataset whose current row the rendering methods read (periode_facture, DATE_FACTURE,
	 * TVA and so on). process replaces it, so it always points at the dataset being printed.
	 */
	FactureDataSet fDS;
	LocalFindModule fm;
	/**
	 * When true, invoices are drawn by afficherFacturePreImprime instead of afficherFacture.
	 * process overwrites it with its surImprime argument.
	 */
	boolean preimprime = false;
	/**
	 * SQL that builds an in-memory temporary table keyed by compte_client. For valid invoices
	 * (valide = '1') with a non-null account, it sums montantunitaire * quantite * (1 + tauxtva)
	 * over the detail lines whose product code is 1, 2, 20, 5 or 6.
	 */
	String query1= "CREATE temporary table `vuedebitlocation1`" + 
			"(compte_client char(10) primary key,debitloc double precision)" + 
			" engine=memory    AS (select `f`.`compte_client` AS `compte_client`,sum(((`df`.`montantunitaire` * `df`.`quantite`) * (1 + `df`.`tauxtva`))) AS `debitloc` from (`facture` `f` join `detailfacture` `df` on((`f`.`code`= `df`.`codeFacture`)" + 
			"          and (`df`.`codeProduit` in (_latin1'1',_latin1'2',_latin1'20',_latin1'5',_latin1'6'))))" + 
			"          where ((`f`.`valide` = _latin1'1') and (f.compte_client is not null))" + 
			"          group by `f`.`compte_client`);";
	/**
	 * Slot layout of the monthly grid. Each code's position is its index in vmensualites, and the
	 * last two entries are the slots for the invoice TVA and the monthly total.
	 */
	static String[] produits= {"1","2","20","5","6","tva","mens.tot."};
	/**
	 * One label per produits slot, printed in the grid's first column. The grid loop iterates this
	 * array and reads vmensualites[i], so it must stay the same length as produits.
	 */
	static String[] labelsproduits= {"_","_","_","_","_","_","_"};
	/**
	 * Maps each produits code to its index. It is filled by the static block further down and used
	 * to tell monthly lines from other detail lines.
	 */
	static Map<String, Integer> mprod= new HashMap<String, Integer>();
	/**
	 * 0 prints the current invoice as a receipt; any other value prints every row of the dataset
	 * as a listing.
	 */
	int type = 0;
	/**
	 * Payment rows for the account or accounts being printed. process fills it through
	 * getBlocReglementFacture, and afficherFacturePreImprime reads it to adjust the
	 * carried-forward balance and to list the payments.
	 */
	DataSet reglement ;
	/**
	 * Convenience constructor that leaves preimprime false.
	 */
	public ImpressionFacture(LocalFindModule fm, FactureDataSet ds, int type) {
		this(fm, ds,type, false);
	}
	/**
	 * Registers the four dialog parameters. okPerformed reads date_facture by index 0 and the
	 * others by name. Type 0 is labelled as a receipt; other types get a listing label and the
	 * "masse" group.
	 */
	public ImpressionFacture(LocalFindModule fm, FactureDataSet ds, int type,boolean preimprime) {
		this.fm = fm;
		this.preimprime = preimprime;
		setParametres(new String[] { "date_facture", "bool_sur_imprime", "memo_requete_selection", "bool_toutes" }, true);
		setDescription("date vide pour factures affichees, date a specifier pour facture de cette date");
		setDataSet(ds);
		fDS = ds;
		this.type = type;
		if (type == 0 )
			setLibelle("Quittance");
		else {
			setLibelle("Listing de factures");
			setGroupId("masse");
		}
	}
	
	/**
	 * Older single-pass export. Each invoice goes through badAjouterFacture, which runs its own
	 * queries, and for a listing each row after the first starts on a new page.
	 */
	public void badDoReport() throws Exception {

		Document document = new Document();
		String sep = System.getProperty("file.separator");
		String chemin = "Etats" + sep + "facture1.pdf";
		PdfWriter.getInstance(document, new FileOutputStream(chemin));
		document.setMargins(50, 50, 70, 10);
		document.open();
		try {
			// Dataset events are off while the cursor moves row by row, so that listeners do not
			// fire on each move. The finally block turns them back on even if rendering throws.
			fDS.enableDataSetEvents(false);
			if (type == 0) {
				badAjouterFacture(document, fDS);
			} else if (fDS != null) {
				fDS.first();
				if (fDS.getRowCount() > 0) {
					// pos only tells the first invoice apart, so that no blank page comes before
					// it.
					int pos = 0;
					do {
						if (pos > 0) {
							document.newPage();
						}
						badAjouterFacture(document, fDS);
						pos++;
					} while (fDS.next());
				}

			}
		} finally {
			fDS.enableDataSetEvents(true);
		}
		document.close();
		show(chemin, getLibelle());
	}
	
	/**
	 * Variant that builds all properties up front and loads instalments once per block. The early
	 * return on an empty dataset leaves the document unclosed and skips show; the finally block
	 * still re-enables events.
	 */
	public void baddoReport2() throws Exception {
		 
		Document document = new Document();
		String sep = System.getProperty("file.separator");
		String chemin = "Etats" + sep + "facture1.pdf";
		PdfWriter.getInstance(document, new FileOutputStream(chemin));
		document.setMargins(50, 50, 70, 10);
		document.open();

		FactureDataSet fds = fDS;
		try {
			fds.enableDataSetEvents(false);
			if (type == 0) {
				badAjouterFacture(document, fds);
			} else {
				if (fds.getRowCount() ==0) return;
				Map<String, Map> properties = getAllInfosFacture(fds);
				fds.first();
				int pos = 0;
				fds.getRowCount();
				do {
					// Remembers where the block starts, because getBlocEcheanceFacture can move
					// the cursor; goToRow below returns to that row before printing.
					pos = fds.getRow();
					DataSet echeancesActives = getBlocEcheanceFacture(fds, null);
					int pos1 = fds.getRow();
					
					fds.goToRow(pos);
					
					do {
						// pos is a row index here, so only the dataset's row 0 is printed without
						// a preceding page break.
						if (pos > 0) {
							document.newPage();
						}
						ajouterFacture(document, fDS, echeancesActives, properties);
						pos++;
						
					} while (pos <=pos1&&fDS.next());
					
					echeancesActives.close();
				} while(fDS.next());
			}
		} finally {
			fDS.enableDataSetEvents(true);
		}
		document.close();
		show(chemin, getLibelle());
	}

	/**
	 * Without a selection query, process uses the date parameter and the two flags. With a query,
	 * the SQL is run into a fresh FactureDataSet and printed with no date filter. Any exception is
	 * logged and shown through notifyError.
	 */
	@Override
	public void okPerformed(ActionEvent e) {
		try {

			String query = getParametersDataSet().getString("memo_requete_selection");
			if (fm.estVide(query))
				process(getParameterValue(0), getParametersDataSet().getBoolean("bool_sur_imprime"),getParametersDataSet().getBoolean("bool_toutes"));
			else {
				FactureDataSet fds = new FactureDataSet(fm);
				
				// Makes sure the new dataset is closed before its query is replaced and executed.
				if (fds.isOpen())
					fds.close();
				fds.setQuery(new QueryDescriptor(fm.getDatabase(), query));
				fds.executeQuery();
				process(null, getParametersDataSet().getBoolean("bool_sur_imprime"), fds);
			}

		} catch (Exception ex) {
			Logger.getLogger(ImpressionFacture.class.getName()).log(Level.SEVERE, null, ex);
			notifyError("error", ex);
		}

	}

	/**
	 * Overloads that default fds to null (dataset chosen from the date or the find module) and all
	 * to false (only the current row for a receipt).
	 */
	public void process(String date, boolean surImprime) throws Exception {
		process(date, surImprime, null,false);
	}
	
	public void process(String date, boolean surImprime,boolean all) throws Exception {
		process(date, surImprime, null,all);
	}
	
	public void process(String date, boolean surImprime, FactureDataSet fds ) throws Exception {
		process (date, surImprime, fds,false);
		
	}
	/**
	 * Main entry point for both report types. It writes the PDF, then calls show only when
	 * rendering finishes without an early return or an exception.
	 */
	public void process(String date, boolean surImprime, FactureDataSet fds,boolean all ) throws Exception {
		Document document = new Document();
		// A5 turned sideways: the A5 height is used as the page width.
		if (surImprime)
			document.setPageSize(new Rectangle(PageSize.A5.getHeight(), PageSize.A5.getWidth()));
		if (surImprime) {
			// Calibration for the preprinted form. If the file cannot be read, the error is
			// printed and the defaults below are used.
			Properties pcalage = new Properties();
			try {
				pcalage.load(MdalUtils.getReader("recufacture.properties"));
			} catch (Exception ig) {
				ig.printStackTrace();
			}
			setPageSize((Map)pcalage, document);
			// The margins come as "left,right,top,bottom", for example "40, 40, 55, 5" gives left
			// 40, right 40, top 55, bottom 5. If the file has none, the application parameter
			// sic.marges.recu is used.
			String marges= pcalage.getProperty("marges");
			if (marges == null)
				marges= fm.getAppliParameters().getParameter("sic.marges.recu");
			float[] fmarges= {50f,50f,60,10f};
			if (marges != null) {
				String[] vals= marges.split(",");
				// fmarges is replaced only after all four values parse. Fewer than four values, or
				// a non-number, leaves the defaults 50, 50, 60, 10 in place.
				try {
					float[] cmarges= new float[4];
					for (int i=0;i<cmarges.length;i++ ) {
						cmarges[i]= Float.parseFloat(vals[i].trim());
					}
					fmarges= cmarges;
				}catch (Exception exc) {
					exc.printStackTrace();
				}
			}
			document.setMargins(fmarges[0], fmarges[1], fmarges[2], fmarges[3]); 
			
		} else
			document.setMargins(50, 50, 70, 10);
		
		// Relative path under the working directory; every run overwrites the same file.
		String sep = System.getProperty("file.separator");
		String chemin = "Etats" + sep + "facture1.pdf";
		FileOutputStream fos = new FileOutputStream(chemin);
		PdfWriter.getInstance(document, fos);
		document.open();
		preimprime = surImprime;

		// A given dataset is used as is. Without one, a date selects a fresh FactureDataSet
		// (filtered further down), and no date reuses the dataset registered in the find module.
		// fDS is kept in step because the rendering methods read it.
		if (fds != null) {
			fDS = fds;
		}
		else {
		if (!fm.estVide(date))
			fds =  new  FactureDataSet(fm);
		else
		fds = (FactureDataSet) fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		fDS = fds;
		}
		try {
			fds.enableDataSetEvents(false);
			if (type == 0) {
				// A closed or empty dataset returns at once, so nothing is shown. Otherwise the
				// current invoice is printed, and with all set, each following row too, with
				// payments reloaded for that one account every time.
				if (!((!fds.isOpen()) || (fds.getRowCount()== 0))) {
					do {
					reglement = getBlocReglementFacture(fds, true);
					badAjouterFacture(document, fds);
					document.newPage();
					}
					while (all&&fds.next());
				} else
					return;
			} else {
				// Batch mode and disabled detail events let the bulk reads below run without
				// saving or listeners.
				prepareFactureDataSet(fds);
				if (!fm.estVide(date)) {
					// With a date, rows come from vuefacturecompte for that DATE_FACTURE with no
					// row limit, sorted by nomcompte. The table name is reset to facture and
					// nomcompte marked non-resolvable, so the view-only column is not written
					// back. last() fetches every row.
					fds.setMaxRows(-1);
					fds.close();
					fds.select(fds, "vuefacturecompte","DATE_FACTURE", AwtUtils.getJJMMDate(date));
					fds.last();
					fds.getRowCount();
					
					fds.setSort(new SortDescriptor(new String[]{"nomcompte"}));
					fds.setTableName("facture");
					fds.getColumn("nomcompte").setResolvable(false);
					fds.last();
				}
				// Payments for all accounts in the window; the master link on code_contrat narrows
				// them to the current invoice's contract.
				reglement = getBlocReglementFacture(fds);
				
				int i = fds.getRowCount();// pour provoquer l'execution de la requete
				if (i ==0) return;
				// One map per invoice code, already merged with client data from vueinfosfacture.
				Map<String, Map> properties = getAllInfosFacture(fds);
				fds.first();
				int pos = 0;
				// Block size: codes are gathered and queried in sets of at most 1000 to bound each
				// IN list.
				int nbmax=1000;
				do {
					pos = fds.getRow();
					List<String> l = new ArrayList<String>();
					// Gathers up to nbmax contract codes starting at the current row and moves the
					// cursor. pos1 records where it stopped, so the block covers rows pos to pos1.
					SimpleDataSet.addStringSet(fds, "code_contrat", l, nbmax);
					int pos1 = fds.getRow();
					DataSet echeancesActives = getBlocEcheanceFacture(fds, l);
					DataSet impayes = getBlocImpayesFacture(fds, l);
					// Each block helper moves the cursor, so it is put back to the block start
					// before loading details and again before printing.
					fds.goToRow(pos);
					getBlocDetailFacture(fds);
					fds.goToRow(pos);
					
					do {
						// pos doubles as the row index, so only row 0 of the dataset is printed
						// without a page break before it.
						if (pos > 0) {
							document.newPage();
						}
						ajouterFacture(document, fDS, echeancesActives, impayes, properties);
						pos++;
						// Progress trace every 20 invoices.
						if (pos % 20 == 0)
							System.out.println("ligne n° " + +pos);

					} while (pos <=pos1 && fDS.next());
					
					// Block datasets are closed before the next block loads fresh ones.
					echeancesActives.close();
					impayes.close();
				} while (fDS.next());

			}
			// Closing the document here also closes the stream. The finally block closes the
			// stream itself only when the document is still open, that is after an early return or
			// an exception.
			document.close();
		} finally {
			fDS.enableDataSetEvents(true);
			if (document.isOpen())
				fos.close();
		}
		show(chemin, getLibelle());
	}

	/**
	 * Title printed in the header of afficherFacture.
	 */
	private String appellationFacture = "EXTRAIT DE COMPTE";

	/**
	 * Also changes the report label, so the shown file carries the same title.
	 */
	public void setAppellation(String appelation) {
		this.appellationFacture = appelation;
		setLibelle(appelation);
	}
	/**
	 * Batch version: the unpaid dataset comes ready-made from getBlocImpayesFacture and is not
	 * added to the total. The props entry for the current code must exist, which
	 * getAllInfosFacture guarantees for every row it scanned.
	 */
	public void ajouterFacture(Document document, FactureDataSet fDS, DataSet dsEcheancesActives,DataSet dsFacturesImpayees,Map<String, Map> props) throws Exception {
		Map properties = props.get(fDS.getString("code"));
		DataSet detailsFacture = fDS.getDetailFactureDataSet();
		// montant_total is net_a_mandater plus montant_a_regler of the instalment rows the master
		// link exposes for this contract. For example, 15000 plus 5000 and 2500 gives 22500.
		Double montantTotal = 0.0;
		if (fDS.getRowCount() > 0) {

			montantTotal = fDS.getDouble("net_a_mandater");
		}

		dsEcheancesActives.first();
		if (dsEcheancesActives.getRowCount() > 0) {
			do {

				montantTotal += dsEcheancesActives.getDouble("montant_a_regler");
			} while (dsEcheancesActives.next());
		}
	
		dsFacturesImpayees.first();
		HtmlColumn hco = new HtmlColumn(fDS, "net_a_mandater");
		hco.setEmptyValue("");
		hco.setAlign(null);

		// total_quittance holds the HTML text HtmlColumn produces for net_a_mandater, and
		// total_facture is TOTAL_HT + TVA. These are the values printed in the NET A PAYER box and
		// used in the preprinted balance.
		properties.put("total_quittance", hco.getBeginTag());
		properties.put("montant_total", montantTotal);
		properties.put("details_facture", detailsFacture);
		properties.put("impayes", dsFacturesImpayees);
		properties.put("echeances", dsEcheancesActives);
		double tf= fDS.getDouble("TOTAL_HT")+fDS.getDouble("TVA");
		properties.put("total_facture", tf);
		if (!preimprime)
			afficherFacture(document, properties);
		else {
			afficherFacturePreImprime(document, properties);
		}
	}
	
	/**
	 * Variant that queries the current contract's other unpaid invoices (code_contrat equal, code
	 * different) and adds their reste_a_regler as well. For example, a net of 15000, one unpaid
	 * 4000 and one instalment 2500 give 21500.
	 */
	public void ajouterFacture(Document document, FactureDataSet fDS, DataSet dsEcheancesActives,Map<String, Map> props) throws Exception {
		Map properties = props.get(fDS.getString("code"));
		DataSet detailsFacture = fDS.getDetailFactureDataSet();
		Double montantTotal = 0.0;
		if (fDS.getRowCount() > 0) {

			montantTotal = fDS.getDouble("net_a_mandater");
		}

		Categorie categFacturesImpayees = Categorie.get(CATEGORIE_VUE_FACT_IMPAYEE + "");
		Table tableFacturesImpayees = categFacturesImpayees.getTable();
		LogicalTerm lt = LogicalTerm.getLogicalTerm(new String[] { "code_contrat", "code" }, new String[] { "=", "<>" },
				new String[] { fDS.getString("code_contrat"), fDS.getString("code") }, tableFacturesImpayees.getLibelle());

		DataSet dsFacturesImpayees = tableFacturesImpayees.getResult(fm, lt, false);
		dsFacturesImpayees.first();
		if (dsFacturesImpayees.getRowCount() > 0) {
			do {
				montantTotal += dsFacturesImpayees.getDouble("reste_a_regler");
			} while (dsFacturesImpayees.next());
		}

		dsEcheancesActives.first();
		if (dsEcheancesActives.getRowCount() > 0) {
			do {

				montantTotal += dsEcheancesActives.getDouble("montant_a_regler");
			} while (dsEcheancesActives.next());
		}

		HtmlColumn hco = new HtmlColumn(fDS, "net_a_mandater");
		hco.setEmptyValue("");
		hco.setAlign(null);
		double tf= fDS.getDouble("TOTAL_HT")+fDS.getDouble("TVA");
		properties.put("total_facture", tf);
		properties.put("total_quittance", hco.getBeginTag());
		properties.put("montant_total", montantTotal);
		properties.put("details_facture", detailsFacture);
		properties.put("impayes", dsFacturesImpayees);
		properties.put("echeances", dsEcheancesActives);
		if (!preimprime)
			afficherFacture(document, properties);
		else {
			afficherFacturePreImprime(document, properties);
		}
	}

	/**
	 * Self-contained per-invoice path: it queries unpaid invoices, instalments and vueinfosfacture
	 * for the current row and builds the map with getInfos. No montant_total is stored, and
	 * afficherFacturePreImprime then needs reglement to have been filled by the caller.
	 */
	public void badAjouterFacture(Document document, FactureDataSet fDS) throws Exception {
		DataSet detailsFacture = fDS.getDetailFactureDataSet();
		Double montantTotal = 0.0;
		if (fDS.getRowCount() > 0) {

			montantTotal = fDS.getDouble("net_a_mandater");
		}

		Categorie categFacturesImpayees = Categorie.get(CATEGORIE_VUE_FACT_IMPAYEE + "");
		Table tableFacturesImpayees = categFacturesImpayees.getTable();
		LogicalTerm lt = LogicalTerm.getLogicalTerm(new String[] { "code_contrat", "code" }, new String[] { "=", "<>" },
				new String[] { fDS.getString("code_contrat"), fDS.getString("code") }, tableFacturesImpayees.getLibelle());
		DataSet dsFacturesImpayees = tableFacturesImpayees.getResult(fm, lt, false);

		dsFacturesImpayees.first();
		if (dsFacturesImpayees.getRowCount() > 0) {
			do {
				montantTotal += dsFacturesImpayees.getDouble("reste_a_regler");
			} while (dsFacturesImpayees.next());
		}

		Categorie categEcheancesActives = Categorie.get(CATEGORIE_VUE_ECHEANCES_ACTIVES + "");
		Table tableEcheancesActives = categEcheancesActives.getTable();

		LogicalTerm lt2 = LogicalTerm.getLogicalTerm("code_contrat", "=", fDS.getString("code_contrat"), tableEcheancesActives.getLibelle());

		DataSet dsEcheancesActives = tableEcheancesActives.getResult(fm, lt2, false);
		dsEcheancesActives.first();
		if (dsEcheancesActives.getRowCount() > 0) {
			do {
				montantTotal += dsEcheancesActives.getDouble("montant_a_regler");
			} while (dsEcheancesActives.next());
		}

		// Parameterised query: the codeFacture parameter is set on the ParameterRow before
		// executeQuery, so the current invoice code is bound when the query runs.
		QueryDataSet qds = new QueryDataSet();
		ParameterRow pr = new ParameterRow();
		Column col = new Column();
		col.setColumnName("codeFacture");
		col.setDataType(Variant.STRING);
		pr.setColumns(new Column[] { col });

		QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(), "select * from vueinfosfacture WHERE code_facture=:codeFacture", pr, true,
				0);

		qds.setQuery(qd);
		pr.setString("codeFacture", fDS.getString("code"));

		qds.setQuery(qd);
		qds.executeQuery();
		System.out.println("Ds vueinfosfacture : " + qds);
		// The details dataset is opened so the rendering code can iterate its lines.
		detailsFacture.open();

		System.out.println("Détails de la facture : " + detailsFacture);

		Map properties = getInfos(null, fDS, qds);
		HtmlColumn hco = new HtmlColumn(fDS, "net_a_mandater");
		hco.setEmptyValue("");
		hco.setAlign(null);

		properties.put("total_quittance", hco.getBeginTag());
		properties.put("details_facture", detailsFacture);
		properties.put("impayes", dsFacturesImpayees);
		properties.put("echeances", dsEcheancesActives);
		if (!preimprime)
			afficherFacture(document, properties);
		else {
			afficherFacturePreImprime(document, properties);
		}
	}
	/**
	 * Formatter for account balance values, shared by all three rendering methods; changing it
	 * changes every balance line.
	 */
	NumberFormatter soldeFormatter= new NumberFormatter("#,##0.", "Cr ","",0);
	/**
	 * Earlier preprinted layout. It reads the same calibration file, but shows "Solde avant
	 * quittancement" (solde + total_facture) with no payment lines, and takes monthly values from
	 * NET LIGNE and the TVA from the detail column TVA FACTURE.
	 */
	public void lastAfficherFacturePreImprime(Document document, Map properties) throws Exception {
		float leading = 11.2f;
		
		Properties pcalage = new Properties();
		try {
			pcalage.load(MdalUtils.getReader("recufacture.properties"));
		} catch (Exception ig) {
			ig.printStackTrace();
		}
		
		float p1fontSize = 8f;
		if (!fm.estVide(pcalage.getProperty("p1fontsize")))
			p1fontSize = Float.parseFloat(pcalage.getProperty("p1fontsize"));
		float p2fontSize = 8f;
		if (!fm.estVide(pcalage.getProperty("p2fontsize")))
			p1fontSize = Float.parseFloat(pcalage.getProperty("p2fontsize"));
		int p1fonttype = Font.ITALIC;
		if (!fm.estVide(pcalage.getProperty("p1fonttype")))
			p1fontSize = Float.parseFloat(pcalage.getProperty("p1fonttype"));
		int p2fonttype = Font.ITALIC;
		if (!fm.estVide(pcalage.getProperty("p2fonttype")))
			p1fontSize = Float.parseFloat(pcalage.getProperty("p2fonttype"));
		
		Font p1 = new Font(p1fonttype, p1fontSize, Font.BOLD);
		Font p2 = new Font(p2fonttype, p2fontSize, Font.NORMAL);
		BaseFont baseFontP1 = null;
		String p1fontfile = null;
		String p2fontfile = null;
		if (!fm.estVide(pcalage.getProperty("p1fontfile"))) {
			p1fontfile = pcalage.getProperty("p1fontfile");
		}
		if (!fm.estVide(p1fontfile)) {
			BaseFont arial = BaseFont.createFont(p1fontfile, "Cp1252", true);
			p1 = new Font(arial, p1fontSize, Font.BOLD);
		}
		if (!fm.estVide(pcalage.getProperty("p2fontfile"))) {
			p2fontfile = pcalage.getProperty("p2fontfile");
		}
		if (!fm.estVide(p2fontfile)) {
			BaseFont arial = BaseFont.createFont(p2fontfile, "Cp1252", true);
			p2 = new Font(arial, p1fontSize, Font.BOLD);
		}
		if (!fm.estVide(pcalage.getProperty("leading"))) {
			leading= Float.parseFloat(pcalage.getProperty("leading"));
		}
		float t2bwidth = 1.0f;
		if (!fm.estVide(pcalage.getProperty("borderwidth2"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("borderwidth2"));
		}

		// entete
		
		com.lowagie.text.Table table3 = new com.lowagie.text.Table(7);
		// 7-column header grid. Each row's colspans must add up to 7: 1 + 6 for the month row, and
		// 1 + 3 + 2 + 1 for the dates row.
		com.lowagie.text.Table table2 = new com.lowagie.text.Table(7);
		table2.setBorderWidth(1);
		table2.setBorderColor(Color.WHITE);
		table2.setAlignment(Element.ALIGN_LEFT);
		table2.setWidth(78);// percentage
		table2.setPadding(0);
		table2.setSpacing(0);
		t2bwidth = 100;
		if (!fm.estVide(pcalage.getProperty("table2width"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("table2width"));
		}
		table2.setWidth(t2bwidth);// percentage
		table2.setPadding(0);
		table2.setSpacing(0);
		// When leading2 is set, it replaces leading for every cell added from here on.
		float leading2 = leading;
		if (!fm.estVide(pcalage.getProperty("leading2"))) {
			leading= Float.parseFloat(pcalage.getProperty("leading2"));
		}
		Cell cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);
		// periode_facture must have at least six characters. Positions 4–5 are printed before
		// positions 0–3, so "abcdef" shows as "ef abcd".
		String perf= fDS.getString("periode_facture");
		perf= perf.substring(4,6)+" "+perf.substring(0,4);
		cell = new Cell(new Chunk("MOIS DE  :  " + perf, p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("date_edition"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("date_reglement"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);

		document.add(table2);

		document.add(new Phrase(""));

		//***************** détails facture
		t2bwidth = 1.0f;
		if (!fm.estVide(pcalage.getProperty("gridborderwidth"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("gridborderwidth"));
		}
		table3.setBorderWidth(t2bwidth);
		table3.setBorderColor(Color.WHITE);
		table3.setAlignment(Element.ALIGN_CENTER);
		t2bwidth = 100;
		if (!fm.estVide(pcalage.getProperty("gridwidth"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("gridwidth"));
		}
		table3.setWidth(t2bwidth);// percentage
		t2bwidth = 2;
		if (!fm.estVide(pcalage.getProperty("gridpadding"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("gridpadding"));
		}
		table3.setPadding(t2bwidth);
		table3.setSpacing(0);

		// Blank spacer row for the preprinted form: 1 + 1 + 1 + 4 = 7 columns, followed by the
		// account, dwelling, site and client values in the same widths.
		cell = new Cell(new Chunk("_", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);
		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);
		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		cell.setColspan(4);
		invisible(cell);
		table3.addCell(cell);
		
		cell = new Cell(new Chunk("" + properties.get("compte"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("logement"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("cite"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("client"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		cell.setColspan(4);
		invisible(cell);
		table3.addCell(cell);

		String[] champsDs = new String[] { "LIBELLE", "MEMO_DESCRIPTION", "MONTANT_TOTAL", "TVA" };
		String[] LabDs = new String[] { "Désignation", "Description", "Montant total", "Tva" };
		DataSet dsDetailFacture = (DataSet) properties.get("details_facture");
		
		UtilImpression utilImpression = new UtilImpression(fm);
		
		cell = new Cell(new Chunk("_", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		cell.setColspan(2);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		cell.setColspan(3);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);
		
		com.lowagie.text.Table tableDetailFacture = utilImpression.construireTable(document, dsDetailFacture, champsDs, LabDs);
				
		cell = new Cell(new Chunk("TOTAL"));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		

		if (!dsDetailFacture.isOpen())
			dsDetailFacture.open();
		dsDetailFacture.first();
		// One formatted string per produits slot. It starts as a single space so slots without a
		// matching line still print a cell.
		String[] vmensualites= new String[produits.length];
		for (int i = 0; i < vmensualites.length; i++) {
			vmensualites[i]=" ";
		}
		
		// The PRIX_REVIENT formatter is replaced and then used for every amount in the grid and
		// the operation columns.
		Column colmontant=dsDetailFacture.getColumn("PRIX_REVIENT");
		colmontant.setFormatter(new NumberFormatter("#,##0.","","-",0));

		Variant v=new Variant();
		double menstot=0;
		int i=0;
		// Monthly lines put their PRIX_REVIENT into their produits slot and add NET LIGNE to the
		// monthly total. A later line with the same code overwrites the slot but still adds to the
		// total.
		do {
			String prod= dsDetailFacture.getString("CODEPRODUIT");
			Integer ip= mprod.get(prod);
			
			if (( ip != null) && estMensualite(dsDetailFacture)) {
			
				dsDetailFacture.getVariant("PRIX_REVIENT",v);
				menstot+=dsDetailFacture.getDouble("NET LIGNE");
				vmensualites[ip.intValue()]=colmontant.getFormatter().format(v);
				
			}
			
		} while (dsDetailFacture.next());
		// The last two slots get the invoice TVA and the monthly total.
		dsDetailFacture.getVariant("TVA FACTURE",v);
		vmensualites[produits.length-2]=colmontant.getFormatter().format(v);
		v.setDouble(menstot);
		vmensualites[produits.length-1]=colmontant.getFormatter().format(v);
		// Three parallel columns. Every entry adds exactly one NEWLINE to each, so label, debit
		// and credit stay aligned line by line.
		Paragraph operations=new Paragraph();
		Paragraph debits=new Paragraph();
		Paragraph credits=new Paragraph();
		dsDetailFacture.first();
		
		// properties must hold both solde and total_facture as Double, otherwise unboxing throws.
		Double d1=(Double)properties.get("solde");
		Double d2=(Double)properties.get("total_facture");
		double soldeAvant=d1+d2;
		v.setDouble(soldeAvant);
		operations.add(trans("Solde avant quittancement"));
		operations.add(Chunk.NEWLINE);
		debits.add(soldeFormatter.format(v));
		debits.add(Chunk.NEWLINE);
		credits.add("_");
		credits.add(Chunk.NEWLINE);
		
		// Non-monthly lines are listed as operations, with NET LIGNE in the debit column and "_"
		// as the credit.
		do {
			String prod= dsDetailFacture.getString("CODEPRODUIT");
			
			Integer ip= mprod.get(prod);
			
			if (( ip==null) || !estMensualite(dsDetailFacture)) {
				dsDetailFacture.getVariant("NET LIGNE",v);
				String val=dsDetailFacture.getString("LIBELLE")+" "+dsDetailFacture.getString("MEMO_DESCRIPTION");
				operations.add(val);
				operations.add(Chunk.NEWLINE);
				debits.add(colmontant.getFormatter().format(v));
				debits.add(Chunk.NEWLINE);
				credits.add("_");
				credits.add(Chunk.NEWLINE);
				
				
			}
			
		} while (dsDetailFacture.next());
		operations.add(Chunk.NEWLINE);
		v.setDouble(((Double)properties.get("solde")).doubleValue());
		operations.add("Solde compte : "+soldeFormatter.format(v));
		
		cell = new Cell(new Chunk("" + properties.get("total_quittance")));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		invisible(cell);
		
		tableDetailFacture.addCell(cell);
		
		String[] champsCumuls= new String[]{"TOTAL FACTURE", "TVA FACTURE", "NET FACTURE"};
		PdfGrid pg= new PdfGrid();
		HashVect tabl= new HashVect();
		new PdfParseGrid();
		pg.getMasterPdfTable(dsDetailFacture, champsCumuls, tabl, "resumefacture",champsCumuls.length);
		// Row 0 takes label and value, then operations (colspan 3), debits and credits, each
		// spanning 7 rows: 1 + 1 + 3 + 1 + 1 = 7 columns. The six later rows fill only the two
		// columns left free.
		for (i = 0; i < labelsproduits.length; i++) {
			if (i==0) {
				cell = new Cell(new Chunk("" + labelsproduits[i],p1));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);
				
				
				cell = new Cell(vmensualites[i]);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);

				cell = new Cell(operations);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				cell.setColspan(3);
				cell.setRowspan(7);
				table3.addCell(cell);
				cell = new Cell(debits);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				cell.setRowspan(7);
				table3.addCell(cell);
				cell = new Cell(credits);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				cell.setRowspan(7);
				table3.addCell(cell);
			} else {
				cell = new Cell(new Chunk("" + labelsproduits[i],p1));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);
				
				
				cell = new Cell(vmensualites[i]);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);
			}
		}
		
		document.add(table3);

	}
	/**
	 * Preprinted layout in use. Calibration keys: p1/p2 font size, type and file; leading and
	 * leading2; table2width; and gridborderwidth, gridwidth and gridpadding. Missing keys keep the
	 * defaults written next to each read.
	 */
	public void afficherFacturePreImprime(Document document, Map properties) throws Exception {
		float leading = 11.2f;
		
		Properties pcalage = new Properties();
		Reader rcalage = null;
		try {
			// The reader is closed in finally whether or not loading succeeds. A load failure only
			// prints and leaves every default.
			rcalage = MdalUtils.getReader("recufacture.properties");
			pcalage.load(rcalage);
		} catch (Exception ig) {
			ig.printStackTrace();
		} finally {
			if (rcalage != null)
				rcalage.close();
		}
		
		float p1fontSize = 8f;
		if (!fm.estVide(pcalage.getProperty("p1fontsize")))
			p1fontSize = Float.parseFloat(pcalage.getProperty("p1fontsize"));
		float p2fontSize = 8f;
		if (!fm.estVide(pcalage.getProperty("p2fontsize")))
			p2fontSize = Float.parseFloat(pcalage.getProperty("p2fontsize"));
		int p1fonttype = Font.ITALIC;
		if (!fm.estVide(pcalage.getProperty("p1fonttype")))
			p1fonttype = (int) Float.parseFloat(pcalage.getProperty("p1fonttype"));
		int p2fonttype = Font.ITALIC;
		if (!fm.estVide(pcalage.getProperty("p2fonttype")))
			p2fonttype = (int) Float.parseFloat(pcalage.getProperty("p2fonttype"));
		
		Font p1 = new Font(p1fonttype, p1fontSize, Font.BOLD);
		Font p2 = new Font(p2fonttype, p2fontSize, Font.NORMAL);
		BaseFont baseFontP1 = null;
		String p1fontfile = null;
		String p2fontfile = null;
		if (!fm.estVide(pcalage.getProperty("p1fontfile"))) {
			p1fontfile = pcalage.getProperty("p1fontfile");
		}
		if (!fm.estVide(p1fontfile)) {
			BaseFont arial = BaseFont.createFont(p1fontfile, "Cp1252", true);
			p1 = new Font(arial, p1fontSize, Font.BOLD);
		}
		if (!fm.estVide(pcalage.getProperty("p2fontfile"))) {
			p2fontfile = pcalage.getProperty("p2fontfile");
		}
		// A font file overrides the built-in family with an embedded font encoded as Cp1252.
		if (!fm.estVide(p2fontfile)) {
			BaseFont arial = BaseFont.createFont(p2fontfile, "Cp1252", true);
			p2 = new Font(arial, p2fontSize, Font.NORMAL);
		}
		if (!fm.estVide(pcalage.getProperty("leading"))) {
			leading= Float.parseFloat(pcalage.getProperty("leading"));
		}
		float t2bwidth = 1.0f;
		if (!fm.estVide(pcalage.getProperty("borderwidth2"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("borderwidth2"));
		}

		com.lowagie.text.Table table3 = new com.lowagie.text.Table(7);
		// Same 7-column header as the earlier layout: 1 + 6, then 1 + 3 + 2 + 1.
		com.lowagie.text.Table table2 = new com.lowagie.text.Table(7);
		table2.setBorderWidth(1);
		table2.setBorderColor(Color.WHITE);
		table2.setAlignment(Element.ALIGN_LEFT);
		table2.setWidth(78);// percentage
		table2.setPadding(0);
		table2.setSpacing(0);
		t2bwidth = 100;
		if (!fm.estVide(pcalage.getProperty("table2width"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("table2width"));
		}
		table2.setWidth(t2bwidth);// percentage
		table2.setPadding(0);
		table2.setSpacing(0);
		float leading2 = leading;
		if (!fm.estVide(pcalage.getProperty("leading2"))) {
			leading= Float.parseFloat(pcalage.getProperty("leading2"));
		}
		Cell cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);
		String perf= fDS.getString("periode_facture");
		perf= perf.substring(4,6)+" "+perf.substring(0,4);;
		cell = new Cell(new Chunk("MOIS DE  :  " + perf, p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(6);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("date_edition"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(3);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("date_reglement"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table2.addCell(cell);

		document.add(table2);

		document.add(new Phrase(""));

		//***************** détails facture
		t2bwidth = 1.0f;
		if (!fm.estVide(pcalage.getProperty("gridborderwidth"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("gridborderwidth"));
		}
		table3.setBorderWidth(t2bwidth);
		table3.setBorderColor(Color.WHITE);
		table3.setAlignment(Element.ALIGN_CENTER);
		t2bwidth = 100;
		if (!fm.estVide(pcalage.getProperty("gridwidth"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("gridwidth"));
		}
		table3.setWidth(t2bwidth);// percentage
		t2bwidth = 2;
		if (!fm.estVide(pcalage.getProperty("gridpadding"))) {
			t2bwidth= Float.parseFloat(pcalage.getProperty("gridpadding"));
		}
		table3.setPadding(t2bwidth);
		table3.setSpacing(0);

		cell = new Cell(new Chunk("_", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);
		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);
		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		cell.setColspan(4);
		invisible(cell);
		table3.addCell(cell);
		
		cell = new Cell(new Chunk("" + properties.get("compte"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("logement"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("cite"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("client"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		cell.setColspan(4);
		invisible(cell);
		table3.addCell(cell);

		String[] champsDs = new String[] { "LIBELLE", "MEMO_DESCRIPTION", "MONTANT_TOTAL", "TVA" };
		String[] LabDs = new String[] { "Désignation", "Description", "Montant total", "Tva" };
		DataSet dsDetailFacture = (DataSet) properties.get("details_facture");
		
		UtilImpression utilImpression = new UtilImpression(fm);
		
		cell = new Cell(new Chunk("_", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		cell.setColspan(2);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		cell.setColspan(3);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);

		cell = new Cell(new Chunk("", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setLeading(leading);
		invisible(cell);
		table3.addCell(cell);
		
		com.lowagie.text.Table tableDetailFacture = utilImpression.construireTable(document, dsDetailFacture, champsDs, LabDs);
				
		cell = new Cell(new Chunk("TOTAL"));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		

		if (!dsDetailFacture.isOpen())
			dsDetailFacture.open();
		dsDetailFacture.first();
		String[] vmensualites= new String[produits.length];
		for (int i = 0; i < vmensualites.length; i++) {
			vmensualites[i]=" ";
		}
		
		Column colmontant=dsDetailFacture.getColumn("PRIX_REVIENT");
		colmontant.setFormatter(new NumberFormatter("#,##0.","","-",0));

		Variant v=new Variant();
		double menstot=0;
		int i=0;
		do {
			String prod= dsDetailFacture.getString("CODEPRODUIT");
			Integer ip= mprod.get(prod);
			
			// Monthly lines show their PRIX_REVIENT and add the taxed amount to the total. For
			// example, 10000 at TAUXTVA 0.18 shows 10,000 in its slot and adds 11800.
			if (( ip != null) && estMensualite(dsDetailFacture)) {
				double pr=dsDetailFacture.getDouble("PRIX_REVIENT");
				double ttva=dsDetailFacture.getDouble("TAUXTVA");
				dsDetailFacture.getVariant("PRIX_REVIENT",v);
				menstot+=pr*(1+ttva);
				vmensualites[ip.intValue()]=colmontant.getFormatter().format(v);
				
			}
			
		} while (dsDetailFacture.next());
		// The TVA slot reads from the invoice row (fDS) rather than from the detail dataset.
		fDS.getVariant("TVA",v);
		vmensualites[produits.length-2]=colmontant.getFormatter().format(v);
		v.setDouble(menstot);
		vmensualites[produits.length-1]=colmontant.getFormatter().format(v);
		Paragraph operations=new Paragraph();
		Paragraph debits=new Paragraph();
		Paragraph credits=new Paragraph();
		dsDetailFacture.first();
		
		Double d1=(Double)properties.get("solde");
		Double d2=(Double)properties.get("total_facture");
		// Carried-forward balance: solde plus total_facture, then each payment subtracts ENTREE
		// and adds SORTIE. For example, -20000 + 15000 gives -5000, and an ENTREE of 8000 brings
		// it to -13000.
		double soldeAvant=d1+d2;
		// reglement must have been set by getBlocReglementFacture, as process does, before this
		// method runs.
		if (!reglement.isOpen())
			reglement.open();
		if (reglement.getRowCount() != 0) {
		reglement.first();
			do {
				soldeAvant += -reglement.getDouble("ENTREE") + reglement.getDouble("SORTIE");
			} while (reglement.next());
		
		}
		// Rewinds so the listing loop below starts with the first payment.
		reglement.first();
		v.setDouble(soldeAvant);
		operations.add(trans("Report Solde"));
		operations.add(Chunk.NEWLINE);
		// A negative balance goes in the debit column, a positive one in the credit column, and a
		// zero balance prints "_" in both.
		if (soldeAvant <0) 
				debits.add(soldeFormatter.format(v));
		else
			debits.add("_");
		debits.add(Chunk.NEWLINE);
		if (soldeAvant >0) 
			credits.add(soldeFormatter.format(v));
		else
			credits.add("_");
		credits.add(Chunk.NEWLINE);
		// One operation per payment, labelled OBJET plus its date, with SORTIE as the debit and
		// ENTREE as the credit.
		if (!(reglement.getRowCount() ==0)) {
		 do {
			String val = reglement.getString("OBJET")+" "+AwtUtils.getJJMMDate(reglement.getString("DATE_REGLEMENT"));
			addOperation(val, reglement.getDouble("SORTIE"),
					reglement.getDouble("ENTREE"), operations, debits, credits, colmontant.getFormatter(),v);
		} while (reglement.next());
		}
		do {
			String prod= dsDetailFacture.getString("CODEPRODUIT");
			
			Integer ip= mprod.get(prod);
			
			if (( ip==null) || !estMensualite(dsDetailFacture)) {
				dsDetailFacture.getVariant("NET LIGNE",v);
				String val=dsDetailFacture.getString("LIBELLE")+" "+dsDetailFacture.getString("MEMO_DESCRIPTION");
				operations.add(val);
				operations.add(Chunk.NEWLINE);
				debits.add(colmontant.getFormatter().format(v));
				debits.add(Chunk.NEWLINE);
				credits.add("_");
				credits.add(Chunk.NEWLINE);
				
				
			}
			
		} while (dsDetailFacture.next());
		// A blank line, then the account balance (solde without the adjustments), at the bottom of
		// the operations column.
		operations.add(Chunk.NEWLINE);
		v.setDouble(((Double)properties.get("solde")).doubleValue());
		operations.add("Solde compte : "+soldeFormatter.format(v));
		
		cell = new Cell(new Chunk("" + properties.get("total_quittance")));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		invisible(cell);
		
		tableDetailFacture.addCell(cell);
		
		String[] champsCumuls= new String[]{"TOTAL FACTURE", "TVA FACTURE", "NET FACTURE"};
		PdfGrid pg= new PdfGrid();
		HashVect tabl= new HashVect();
		new PdfParseGrid();
		pg.getMasterPdfTable(dsDetailFacture, champsCumuls, tabl, "resumefacture",champsCumuls.length);
		// Seven rows: row 0 has 1 + 1 + 3 + 1 + 1 = 7 columns, with the three operation cells
		// spanning all 7 rows. Rows 1–6 add only label and value.
		for (i = 0; i < labelsproduits.length; i++) {
			if (i==0) {
				cell = new Cell(new Chunk("" + labelsproduits[i],p1));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);
				
				
				cell = new Cell(vmensualites[i]);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);

				cell = new Cell(operations);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				cell.setColspan(3);
				cell.setRowspan(7);
				table3.addCell(cell);
				cell = new Cell(debits);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				cell.setRowspan(7);
				table3.addCell(cell);
				cell = new Cell(credits);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				cell.setRowspan(7);
				table3.addCell(cell);
			} else {
				cell = new Cell(new Chunk("" + labelsproduits[i],p1));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);
				
				
				cell = new Cell(vmensualites[i]);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(leading);
				invisible(cell);
				table3.addCell(cell);
			}
		}
		
		document.add(table3);

	}
	/**
	 * Runs one vueinfosfacture query for fDS's current code and merges its first row with the
	 * invoice row through getInfos. The query dataset is closed before returning.
	 */
	public Map badGetInfosFacture(FactureDataSet fds) {
		ParameterRow pr = new ParameterRow();
		Column col = new Column();
		col.setColumnName("codeFacture");
		col.setDataType(Variant.STRING);
		pr.setColumns(new Column[] { col });
		QueryDataSet qds = new QueryDataSet();
		QueryDescriptor qd = new QueryDescriptor(fm.getDatabase(), "select * from vueinfosfacture WHERE code_facture=:codeFacture", pr, true,
				0);
		qds.setQuery(qd);
		pr.setString("codeFacture", fDS.getString("code"));
		qds.setQuery(qd);
		qds.executeQuery();
		System.out.println("Ds vueinfosfacture : " + qds);
		Map properties = getInfos(null, fds, qds);
		qds.close();
		return properties;
	}

	/**
	 * Reuses the map already stored for the invoice (looked up by fds code, else by qds
	 * code_facture), otherwise starts a new Properties. It adds invoice fields from fds and client
	 * fields from qds, so two calls merge both halves into one map.
	 */
	public Map getInfos(Map<String, Map> pros, DataSet fds, DataSet qds) {
		Map properties = null;
		if (pros != null) {
			if (fds != null)
				properties = pros.get(fds.getString("code"));
			if ((qds != null) && (properties == null))
				properties = pros.get(qds.getString("code_facture"));
		}

		// Properties is a Hashtable, so putting a null value into the new map throws.
		if (properties == null)
			properties = new Properties();

		if (fds != null) {
			double montantTotal = fds.getDouble("TOTAL_HT") + fds.getDouble("TVA");
			properties.put("mois", fds.getString("mois"));
			properties.put("date_edition", AwtUtils.getJJMMDate(fds.getString("DATE_FACTURE")));
			properties.put("date_reglement", AwtUtils.getJJMMDate(fds.getString("DATE_ECHEANCE")));
			properties.put("total_facture", montantTotal);
		}

		if (qds != null) {

			properties.put("compte", qds.getString("code_contrat"));
			properties.put("logement", qds.getString("logement"));
			properties.put("cite", qds.getString("cite"));
			properties.put("client", qds.getString("nom_client"));
			properties.put("solde", qds.getDouble("solde"));
		}
		return properties;
	}

	/**
	 * Builds one map per invoice code with one query per row.
	 */
	public Map<String, Map> badGetAllInfosFacture(FactureDataSet fds) {
		fds.first();
		Map<String, Map> pros = new HashMap<String, Map>();
		do {
			pros.put(fds.getString("code"), badGetInfosFacture(fds));
		} while (fds.next());
		return pros;
	}
	
	/**
	 * Unpaid invoices dated before the current invoice's DATE_FACTURE, sorted and master-linked on
	 * code_contrat so each invoice sees only its own contract's rows. The dataset is registered
	 * under the category key before the category's table is queried.
	 */
	public DataSet getBlocImpayesFacture(FactureDataSet fds,List l) throws Exception {
		int nbmax=1000;
		int deb=0;
		Categorie categFacturesImpayees = Categorie.get(CATEGORIE_VUE_FACT_IMPAYEE + "");
		SimpleDataSet sp= new SimpleDataSet(fm,"vuefacturesimpayees",false);
		sp.setSort(new SortDescriptor(new String[]{"code_contrat"}));
		sp.setMasterLink(new MasterLinkDescriptor(fds, new String[]{"code_contrat"}, new String[]{"code_contrat"},false));
		fm.addDataSet(CATEGORIE_VUE_FACT_IMPAYEE+"", sp);
		Table tableFacturesImpayees = categFacturesImpayees.getTable();
		LogicalTerm lt = LogicalTerm.getLogicalTerm(new String[] { "DATE_FACTURE" }, new String[] { "<" },
				new String[] { AwtUtils.getJJMMDate(fds.getString("DATE_FACTURE")) }, tableFacturesImpayees.getLibelle());
		new SetTerm("code_contrat",l, " in ");
		return tableFacturesImpayees.getResult(fm, lt, false);
	}
	/**
	 * Reloads the detail dataset with the lines of up to 1000 invoices from the current row on. It
	 * is closed first so the sort and master link can be changed; the link on code = CODEFACTURE
	 * then shows only the current invoice's lines.
	 */
	public DataSet getBlocDetailFacture(FactureDataSet fds) throws Exception {
		int nbmax=1000;
		int deb=0;
		List<String> l = new ArrayList<String>();
		SimpleDataSet.addStringSet(fds, "CODE", l, nbmax);
		
		
		DetailFactureDataSet dfds= fds.getDetailFactureDataSet();
		dfds.close();
		dfds.setSort(new SortDescriptor(new String[]{"CODEFACTURE"}));
		dfds.setMasterLink(new MasterLinkDescriptor(fds, new String[]{"code"}, new String[]{"CODEFACTURE"},false));
		dfds.select("CODEFACTURE", l);
		return dfds;
	}
	public DataSet getBlocReglementFacture(FactureDataSet fds) throws Exception {
		return getBlocReglementFacture(fds, false);
		
	}
	/**
	 * Selects payments dated after the creation date of the previous month's billing run, up to
	 * and including this invoice's date_creation. singleAccount also limits them to COMPTE_CLIENT.
	 * The sort by account then date lists each account's payments in date order.
	 */
	public DataSet getBlocReglementFacture(FactureDataSet fds,boolean singleAccount) throws Exception {
		int nbmax=1000;
		
		String per = fds.getString("DATE_FACTURE");
		String dfc = fds.getString("date_creation");
		String t1 = AwtUtils.getDbDate(per);
		// DATE_FACTURE minus one calendar month is the billing date looked up in
		// vuedatequittancement.
		Calendar cal = AwtUtils.getCalendar(t1);
		cal.add(Calendar.MONTH, -1);
		t1 = AwtUtils.dbToday(cal);
		String dat = AwtUtils.getJJMMDate(t1);
		QueryDataSet quitt = new QueryDataSet();
		Dao dao = fm.createDao();
		
		// date de création du quittancement du mois précédent
		LogicalTerm lt = LT.getLogicalTerm(new String[] { "date_facture" }, new String[] { "=" },
				new String[] { dat }, "vuedatequittancement");

		dao.executeQuery(quitt, lt, null, false);
		// With no previous run, a fixed early fallback date makes the window start at the oldest
		// payments.
		if (quitt.getRowCount() != 0) {
			dat = quitt.getString("date_creation");
		} else
			dat = "1900/01/01";
		quitt.close();

		dat = AwtUtils.getJJMMDate(dat);
		
		SimpleDataSet sr= new SimpleDataSet(fm,"reglement",false);
		sr.setSort(new SortDescriptor(new String[]{"compte_reglement_client","DATE_REGLEMENT"}));
		sr.setMasterLink(new MasterLinkDescriptor(fds, new String[]{"code_contrat"}, new String[]{"compte_reglement_client"},false));
		if (singleAccount)
			sr.select(sr,new String[] { "date_reglement","date_reglement","compte_reglement_client" }, new String[] { ">","<=","=" },
					new String[] { dat,AwtUtils.getJJMMDate(dfc),fds.getString("COMPTE_CLIENT")},true);
		else
			sr.select(sr,new String[] { "date_reglement","date_reglement" }, new String[] { ">","<=" },
					new String[] { dat,AwtUtils.getJJMMDate(dfc)},true);
		// Moving to the last row fetches the whole selection before it is returned.
		if (sr.getRowCount() !=0)
			sr.last();
		
		return sr;
	}
	
	

	/**
	 * Active instalments for the listed contract codes, sorted and master-linked on code_contrat
	 * so each invoice sees only its contract's rows.
	 */
	public DataSet getBlocEcheanceFacture(FactureDataSet fds,List l) throws Exception {
		int nbmax=1000;
		int deb=0;
		
		SimpleDataSet sp= new SimpleDataSet(fm,"vueecheancesactives",false);
		sp.setSort(new SortDescriptor(new String[]{"code_contrat"}));
		sp.setMasterLink(new MasterLinkDescriptor(fds, new String[]{"code_contrat"}, new String[]{"code_contrat"},false));
		sp.select("code_contrat", l);
		
		return sp;
	}
	
	/**
	 * Two passes. The first creates one map per invoice row from invoice fields. The second
	 * queries vueinfosfacture in blocks of up to 1000 invoice codes and merges the client fields
	 * in place into the maps found by code_facture.
	 */
	public Map<String, Map> getAllInfosFacture(FactureDataSet fds) throws Exception {
		int nbmax=1000;
		int deb=0;
		fds.first();
		Map<String, Map> pros = new HashMap<String, Map>();
		do {
			pros.put(fds.getString("code"), getInfos(pros, fds, null));
		} while (fds.next());
	
		fds.first();
		do {
			List<String> l = new ArrayList<String>();
			fds.getRow();
			SimpleDataSet.addStringSet(fds, "CODE", l, nbmax);
			
			SimpleDataSet sp= new SimpleDataSet(fm,"vueinfosfacture",false);
			sp.select("code_facture", l);
			sp.first();
			do {
				// getInfos changes the stored map, so its return value is not needed. Invoices
				// without a vueinfosfacture row get no compte, client or solde entries.
				getInfos(pros, null, sp);
			} while(sp.next());
		} while (fds.next());
		
		return pros;
	}

	/**
	 * Full layout: a letterhead, the title with dates, an account table, details and summary, the
	 * net line and balance, optional unpaid and instalment tables, and a net-to-pay box.
	 */
	public void afficherFacture(Document document, Map properties) throws Exception {
		Font p1 = new Font(Font.ITALIC, 8, Font.BOLD);
		Font p2 = new Font(Font.ITALIC, 8, Font.NORMAL);
		
		// entete
		com.lowagie.text.Table table1 = new com.lowagie.text.Table(3);
		table1.setBorderWidth(1);
		table1.setBorderColor(Color.WHITE);
		

		table1.setAlignment(Element.ALIGN_LEFT);
		table1.setWidth(100);// percentage
		table1.setPadding(0);
		table1.setSpacing(0);

		Image logo = Image.getInstance(EnteteImage.getImageUrl(fm, "logo.jpg"));
		Cell cell = new Cell(logo);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		invisible(cell);
		table1.addCell(cell);
		Font f1 = new Font(Font.ITALIC, 10, Font.BOLD);
		Font f2 = new Font(Font.ITALIC, 5, Font.NORMAL);
		Chunk c1 = new Chunk("ENTREPRISE MODELE", f1);

		Chunk c2 = new Chunk(
				" \nSOCIETE ANONYME AU CAPITAL DE 1.000.000.000 F CFA\nSIEGE SOCIAL : VILLE EXEMPLE \n"
						+ " Registre do Commerce n° 000\n N° Statistique : Ville Exemple 000 000 000 S \n"
						+ " B.P.. 000 Ville Exemple - Tél. : 00 00 00 00 - 00 00 00 00",
				f2);
		Paragraph p = new Paragraph();
		p.add(c1);
		p.add(c2);
		p.setLeading(10);
		cell = new Cell(p);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		invisible(cell);
		table1.addCell(cell);
		document.add(table1);

		// Three columns: the title spans two rows in the middle, so the second row holds only the
		// two dates, on either side.
		com.lowagie.text.Table table2 = new com.lowagie.text.Table(3);
		table2.setBorderWidth(1);
		table2.setBorderColor(Color.WHITE);
		table2.setAlignment(Element.ALIGN_LEFT);
		table2.setWidth(100);// percentage
		table2.setPadding(0);
		table2.setSpacing(0);
		String perf= fDS.getString("periode_facture");
		perf= perf.substring(4,6)+" "+perf.substring(0,4);
		cell = new Cell(new Chunk("MOIS DE  :  " + perf, p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		invisible(cell);
		table2.addCell(cell);

		Font f3 = new Font(Font.ITALIC, 15, Font.BOLD);
		cell = new Cell(new Chunk(appellationFacture, f3));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setRowspan(2);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(new Chunk(""));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		invisible(cell);
		table2.addCell(cell);
		cell = new Cell(
				new Chunk("Date facture :  " + AwtUtils.getJJMMDate(fDS.getString("DATE_FACTURE")), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		invisible(cell);
		table2.addCell(cell);

		cell = new Cell(
				new Chunk("Date limite du règlement :  " + AwtUtils.getJJMMDate(fDS.getString("DATE_ECHEANCE")), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		invisible(cell);
		table2.addCell(cell);

		document.add(table2);
		Paragraph para;
		para = new Paragraph("\n");
		document.add(para);

		// Five bordered columns: headers 1 + 1 + 1 + 2, with the values below in the same widths.
		com.lowagie.text.Table table3 = new com.lowagie.text.Table(5);
		table3.setBorderWidth(1);
		table3.setAlignment(Element.ALIGN_LEFT);
		table3.setWidth(100);// percentage
		table3.setPadding(2);
		table3.setSpacing(0);
		table3.setTop(5);

		cell = new Cell(new Chunk("N° COMPTE", p1));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table3.addCell(cell);
		cell = new Cell(new Chunk("N° LOGEMENT", p1));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table3.addCell(cell);
		cell = new Cell(new Chunk("N° CITE", p1));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table3.addCell(cell);
		cell = new Cell(new Chunk("NOM DU CLIENT", p1));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setColspan(2);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("compte"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("logement"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("cite"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table3.addCell(cell);

		cell = new Cell(new Chunk("" + properties.get("client"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setColspan(2);
		table3.addCell(cell);

		document.add(table3);
		document.add(new Paragraph("Détails facture", p1));
		String[] champsDs = new String[] { "LIBELLE", "MEMO_DESCRIPTION", "MONTANT_TOTAL", "TVA" };
		String[] LabDs = new String[] { "Désignation", "Description", "Montant total", "Tva" };
		DataSet dsDetailFacture = (DataSet) properties.get("details_facture");
		UtilImpression utilImpression = new UtilImpression(fm);
		com.lowagie.text.Table tableDetailFacture = utilImpression.construireTable(document, dsDetailFacture, champsDs, LabDs);
		cell = new Cell(new Chunk("TOTAL"));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		
		
		cell = new Cell(new Chunk("" + properties.get("total_quittance")));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		tableDetailFacture.addCell(cell);
		document.add(tableDetailFacture);
		String[] champsCumuls= new String[]{"TOTAL FACTURE", "TVA FACTURE", "NET FACTURE"};
		PdfGrid pg= new PdfGrid();
		HashVect tabl= new HashVect();
		new PdfParseGrid();
		pg.getDetailPdfTable(dsDetailFacture, champsCumuls, tabl, "resumefacture");
		com.lowagie.text.Table mresum=pg.getMasterPdfTable(dsDetailFacture, champsCumuls, tabl, "resumefacture",champsCumuls.length);
		
		document.add(mresum);
		// LNET is read from whichever row the detail dataset's cursor is on after the tables are
		// built.
		document.add(new PdfAlignedText(dsDetailFacture.getString("LNET"), "bold", Element.ALIGN_CENTER));
		Variant v=new Variant(Variant.DOUBLE);
		v.setDouble(((Double)properties.get("solde")).doubleValue());
		document.add(new PdfAlignedText("Solde :"+soldeFormatter.format(v), "bold", Element.ALIGN_CENTER));

		// Sections are printed only when enabled and when the dataset has rows.
		if (showImpayes) {
			DataSet dsFactureImpayees = (DataSet) properties.get("impayes");
			if (dsFactureImpayees.getRowCount() != 0) {

				document.add(new Paragraph("FACTURES IMPAYEES", p1));
				champsDs = new String[] { "code", "date_Facture", "date_echeance", "reste_a_regler" };
				LabDs = new String[] { "Référence", "Date facture", "Date échéance", "Valeur" };
				com.lowagie.text.Table tableFactureImpayees = utilImpression.construireTable(document, dsFactureImpayees, champsDs, LabDs);
				document.add(tableFactureImpayees);
			}
		}
		if (showEcheances) {
			DataSet dsEcheancesActives = (DataSet) properties.get("echeances");
			
			if (dsEcheancesActives.getRowCount() != 0) {

				document.add(new Paragraph("ECHEANCES NON SOLDEES", p1));
				champsDs = new String[] { "code", "date_activation", "date_echeance", "montant_a_regler" };
				LabDs = new String[] { "Référence", "Date activation", "Date échéance", "Montant à régler" };
				com.lowagie.text.Table tableEcheancesActives = utilImpression.construireTable(document, dsEcheancesActives, champsDs, LabDs);
				document.add(tableEcheancesActives);
			}
		}

		// The box shows total_quittance, the net_a_mandater text, rather than montant_total.
		com.lowagie.text.Table table = new com.lowagie.text.Table(2);
		table.setBorderWidth(1);
		table.setAlignment(Element.ALIGN_LEFT);
		table.setWidth(70);// percentage
		table.setPadding(2);
		table.setSpacing(0);

		cell = new Cell(new Chunk("NET A PAYER", p1));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell);
		cell = new Cell(new Chunk("" + properties.get("total_quittance"), p2));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell);
		document.add(table);
	}
	/**
	 * Both flags default to true; the setters below turn the unpaid and instalment tables off.
	 */
	boolean showImpayes = true;

	public void setShowImpayes(boolean bool) {
		showImpayes = bool;
	}

	boolean showEcheances = true;
	static {
		for (int i = 0; i < produits.length; i++) {
			String string = produits[i];
			mprod.put(string, new Integer(i));
		}
		
	}

	public void setShowEcheances(boolean bool) {
		showEcheances = bool;
	}

	/**
	 * Keeps only the top border and paints it white, so no cell outline shows on a white page.
	 */
	public void invisible(Cell cell) {
		cell.setBorder(Cell.TOP);
		cell.setBorderColor(Color.WHITE);
	}

	/**
	 * Prints one located invoice as a preprinted receipt.
	 */
	static void testSingleFacture(LocalFindModule lfm) throws Exception {
		FactureDataSet fd = new FactureDataSet(lfm);
		prepareFactureDataSet(fd);
		
		boolean preimp= true;
		ImpressionFacture impression = new ImpressionFacture(lfm, fd, 0);
		impression.preimprime= preimp;
		fd.locateById( "120062622", true);
		impression.process(null, preimp, fd);
	}
	/**
	 * Prints, as preprinted receipts, every invoice of one account from a given code on; all =
	 * true walks the remaining rows.
	 */
	static void testReleveCompte(LocalFindModule lfm) throws Exception {
		FactureDataSet fd = new FactureDataSet(lfm);
		prepareFactureDataSet(fd);
		
		boolean preimp= true;
		ImpressionFacture impression = new ImpressionFacture(lfm, fd, 0);
		impression.preimprime= preimp;
		fd.select(new String[]{"CODE","COMPTE_CLIENT"},new String[]{">=","="},new String[]{"1200005497","1841215061"},true);
		impression.process(null, preimp, fd,true);
	}
	/**
	 * Prints the invoices of one date as a preprinted batch listing (type 1).
	 */
	static void testLotFacture(LocalFindModule lfm) throws Exception {
		FactureDataSet fd = new FactureDataSet(lfm);
		prepareFactureDataSet(fd);
		boolean preimp= true;
		ImpressionFacture impression = new ImpressionFacture(lfm, fd,1);
		impression.preimprime= preimp;
		impression.process("01/05/2011", preimp, fd);
	}

	/**
	 * Runs testReleveCompte and then exits the JVM.
	 */
	public static void main(String[] args) throws Exception {
		LocalFindModule lfm = evteno.MainClass.getFindModule();
		
				
		testReleveCompte(lfm);
		System.exit(0);
		FactureDataSet fd = new FactureDataSet(lfm);
		prepareFactureDataSet(fd);
		
		boolean preimp= true;
		
		ImpressionFacture impression = new ImpressionFacture(lfm, fd,1);
		impression.preimprime= preimp;
		impression.process("01/05/2011", preimp, fd);
		System.exit(0);
	}

	/**
	 * Locates one invoice and runs the inherited doReport with type 1.
	 */
	public static void testImpressionFacture(LocalFindModule lfm) throws Exception {
		FactureDataSet fd = new FactureDataSet(lfm);
		
		fd.locateById( "120022132", true);
		ImpressionFacture impression = new ImpressionFacture(lfm, fd,1);
		impression.doReport();
	}
	/**
	 * Prepares both datasets for bulk reading. It turns on batch mode and sets caption calculation
	 * to 0, cancels any pending edit on the details, turns off auto-save, and silences detail
	 * events when that dataset is open.
	 */
	public static void prepareFactureDataSet(FactureDataSet fds) {
		fds.setBatchMode(true);
		fds.setCaptionCalcOption(0);
		SimpleDataSet dfds = (SimpleDataSet)fds.getDetailFactureDataSet();
		if (dfds.isEditing())
			dfds.cancel();
		dfds.setAutoSave(false);
		dfds.setBatchMode(true);
		if (dfds.isOpen())
			dfds.enableDataSetEvents(false);
		
		
	}
	/**
	 * Fetches all rows, lets the calc-field listener (if any) prepare its lookups, re-enables
	 * caption calculation with mode 2, then refreshes.
	 */
	public static void finalizePrepareFactureDataSet(SimpleDataSet fds) throws Exception {
		fds.last();
		
		ChangeurLibelleCalcFieldListener clfl = null;
		clfl =  (ChangeurLibelleCalcFieldListener)fds.getCalcFieldsListener();
		if (clfl != null)
			clfl.prepareLookup(fds);
		
		
		fds.first();
		
		fds.enableCaptionCalc(2);
		
		fds.refresh();
		
	}
	/**
	 * Same as testImpressionFacture, but as a preprinted receipt.
	 */
	public static void testImpressionFactureImprime(LocalFindModule lfm) throws Exception {
		FactureDataSet fd = new FactureDataSet(lfm);
		fd.locateById("120022132", true);
		ImpressionFacture impression = new ImpressionFacture(lfm, fd, 0);
		impression.preimprime = true;
		impression.doReport();

	}

	/**
	 * True when the line's CODEPRODUIT is one of the produits codes.
	 */
	private boolean estMensualite(DataSet dsDetailFacture) {
		String produit=dsDetailFacture.getString("CODEPRODUIT");
		if (produit == null) return false;
		if (mprod.get(produit) != null) return true;
		return false;
	}
	/**
	 * Adds one aligned line to each column. A zero amount prints "_" instead of a formatted value,
	 * and v is reused as scratch for formatting.
	 */
	private void addOperation(String libelle,double debit,double credit,Paragraph operations,Paragraph debits,Paragraph credits,
			VariantFormatter f, Variant v) {
		operations.add(libelle);
		operations.add(Chunk.NEWLINE);
		v.setDouble(debit);
		if (debit == 0) {
			debits.add("_");
		} else {
		debits.add(f.format(v));
		}
		debits.add(Chunk.NEWLINE);
		v.setDouble(credit);
		if (credit == 0) {
		credits.add("_");
		} else {
		credits.add(f.format(v));
		}
		credits.add(Chunk.NEWLINE);
		
	}

}
