/*
 * Builds the receipts detail report for one cite and billing period. okPerformed reads the
 * parameters dataset and calls the seven-argument process. That method turns the cite, period,
 * date range, payment mode and cash register into variables for a SQL script and runs the script.
 * It then reads the resulting views into sp and two query datasets and writes a landscape A4 PDF
 * with a grouped two-row header table, two further tables and a one-row totals table, then an HTML
 * page, then shows the PDF and prints it when asked. lastProcess takes the same path with another
 * script and layout file, two-column groups, and no totals or HTML page. sp is created once and
 * reused across calls. initTable fills table, which prepareTable then reads.
 */
package evteno.reports2;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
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
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;
import com.talvalix.util.ScriptRunner;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.Map;

import megasoft.search.Field;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.HashVect;
import megasoft.util.MapFormatter;
import megasoft.util.PremierMajusculeFormatter;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfAlignedText;
import megasoft.util.pdf.PdfBigVerticalSpace;
import megasoft.util.pdf.PdfGrid;
import megasoft.util.pdf.PdfGridT;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.util.report.DataSetReportAdapter;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.MainClass;
import com.talvalix.erp.ffiles.Fdetailreglementfacture;
import evteno.reports.DetailRecetteReportAdapter;
import evteno.reports.Imprimante;
import evteno.reports.LibUtils;

/**
 * Report registered with the find module; the parameter names given in the constructor are the
 * ones okPerformed reads back by name.
 */
public class DetailRecetteReport extends ReportableAdapter {
    /**
     * Find module used for resource strings, application parameters, DAO creation, emptiness tests
     * and the script runner.
     */
    private LocalFindModule lfm;
    private int CODE_CATEGORIE = 322006;
    /**
     * View loaded into sp the first time process or lastProcess runs.
     */
    private String tableName = "vuecumuldetailrecetteseclatees";
    /**
     * Set by okPerformed from the parameter named by paramCaisse before process is called.
     */
    private String cite;
    private DataSet da;
    /**
     * False here, so prepareTable removes GRAYFILL from the grid; when true it puts GRAYFILL to
     * "1".
     */
    private boolean alternateBackGround = false;
    /**
     * Instance field initializers, paramCaisse included, run after super(lfm) returns and before
     * the rest of this body, so the parameter array below already holds its value.
     */
    public DetailRecetteReport(LocalFindModule lfm) {
        super(lfm);
        this.lfm = lfm;
        setLibelle(lfm.getDefaultResourceValue("Detail des recettes"));
        setDescription(lfm.getDefaultResourceValue("br.description"));
        setParametres(new String[] {paramCaisse,"periode_reglement","date_debut","date_fin",
        		"mode_reglement","code_caisse","bool_imprimer"},true);

    }

    /**
     * Name of the parameter whose value okPerformed passes to process as the cite code.
     */
    String paramCaisse = "zoom_code_3217800_cite";
    /**
     * Reads every parameter by name and hands them to the seven-argument process. Any exception is
     * printed and reported through notifyError, never rethrown, so the dialog action itself does
     * not fail.
     */
    public void okPerformed(ActionEvent e) {
        cite = getParametersDataSet().getString(paramCaisse);
        try {
            // Arguments follow the process signature, not the order given to setParametres: the
            // print flag comes third, before the two dates.
            process(cite,
                    getParametersDataSet().getString("periode_reglement"),getParametersDataSet().getBoolean("bool_imprimer"),
                    getParametersDataSet().getString("date_debut"),getParametersDataSet().getString("date_fin"),
                    getParametersDataSet().getString("mode_reglement"),getParametersDataSet().getString("code_caisse")
            		);
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"),err);
        }
    }

    static String EMPTY_COL ="v-ide--";
    static int catcumul = 323006;
    Fdetailreglementfacture fdrf = new Fdetailreglementfacture();
    /**
     * Created on the first process or lastProcess call and kept afterwards; each later call
     * reloads it (list or select) instead of building a new one.
     */
    SimpleDataSet sp;
    /**
     * Layout map filled by initTable and read by prepareTable for its "feuillenotes" grid.
     */
    HashVect table;
    /**
     * Sets a 1-point border, full width, page fitting, and padding and spacing from the setters,
     * then reloads the layout through initTable and returns its "feuillenotes" grid with GRAYFILL
     * set or removed. The result is null only when initTable fell back to an empty map, which has
     * no such grid.
     */
    public PdfParseGrid prepareTable(Table g) throws Exception {
    	   g.setBorderWidth(1);
           g.setWidth(100);
           g.setTableFitsPage(true);
           // padding and spacing take effect only if their setters are called before process
           // builds the table.
           g.setPadding(padding);
           g.setSpacing(spacing);
     
           // Reparses the layout file on every call, so changes to the file show on the next
           // report.
           initTable();
           PdfParseGrid ppg = (PdfParseGrid)table.get("feuillenotes");
           if(ppg!=null){
           	if(!alternateBackGround){
           		ppg.remove("GRAYFILL");
           	}else{
           		ppg.put("GRAYFILL","1");
           	}
           }
           return ppg;
    }
    
    /**
     * Loads the grid layout file named by the application parameter, or a default name, and makes
     * sure it holds a "feuillenotes" grid with a LEADING entry. Parse errors are printed and
     * ignored. Any other failure leaves an empty map.
     */
    public void initTable() throws Exception {
    	try {
    		String paramFileName = lfm.getAppliParameters().getParameter("lmd.etatuesemestre_file");
    		System.out.println("Param file name" +paramFileName);
    		// Default file used when the application defines no lmd.etatuesemestre_file parameter.
    		if(paramFileName==null) paramFileName="parametres_feuilles_notes_pdf.txt";
    		try {
    			// If parse throws, the assignment does not happen, so on a later call table keeps
    			// the map from the earlier successful load.
    			table = PdfParser.parse(paramFileName);
    		} catch (Exception ig) {ig.printStackTrace();}
    		// table is still null only when no parse has ever succeeded; an empty map then stands
    		// in so the code below can add the grid.
    		if (table == null) table = new HashVect();
    		PdfParseGrid ppg = (PdfParseGrid)table.get("feuillenotes");
    		if(ppg==null) {
    			ppg = new PdfParseGrid();
    			table.put("feuillenotes",ppg,false);
    		}
    		// LEADING is added only when the layout lacks it: leading 8 gives "8", setLeading(10)
    		// gives "10", and -1 also gives "8".
    		if(ppg.get("LEADING")==null) {
    			ppg.put("LEADING",leading==-1 ? "8":""+leading);
    		}
    	} catch (Exception ex) {
    		table = new HashVect();
    	}
    }
    /**
     * Used only by initTable, and only when the layout file defines no LEADING.
     */
    private int leading =8;
    public void setLeading(int l) {leading = l;}
    private int spacing =0;
    public void setSpacing(int l) {spacing = l;}
    private float padding =0;
    public void setPadding(float l) {padding = l;}

    
   
    /**
     * Point size of the three Times Roman default fonts given to the font provider.
     */
    int normalFontSize = 8;
    /**
     * Reads only cite, periode and bool_imprimer from the map, so no dates, payment mode or cash
     * register are passed. Printing is on whenever the key is present, whatever its value, even
     * "false". A non-String value fails the cast.
     */
    public void process(Map params) throws Exception {
    	process((String) params.get("cite"),(String)params.get("periode"),
    			(String) params.get("bool_imprimer")!=null);
    }
    /**
     * Passes no dates, so periode must be filled or the seven-argument process throws.
     */
    public void process(String cite, String periode) throws Exception {
    	process( cite,  periode, false,null,null,null ,null);
    }
    public void process(String cite, String periode,boolean imprimer) throws Exception {
    	process( cite,  periode, imprimer,null,null,null ,null);
    }
    /**
     * Sets the script variables, runs the script, loads the detail view and two reglement views,
     * writes the PDF and then the HTML page, and finally shows the PDF and prints it if asked. A
     * period or both dates must be given. Missing dates become the month bounds of the period, and
     * a missing period is taken from the start date.
     */
    public void process(String cite, String periode, boolean imprimer,String datedebut,String datefin,String modereglement,String codecaisse) throws Exception {
    	System.getProperty("file.separator");
    	// Script run once all variables below are set; the ${name} style variables named in
    	// setVariable calls are substituted into it.
    	String fich = "script_vuecumuldetailrecetteseclateesNew.sql";
    	ScriptRunner runner = new ScriptRunner(lfm,true);
    	LibUtils lu = new LibUtils(lfm);

    	// Needs a period, or else both dates. With no period, a start date and no end date, this
    	// throws before anything runs.
    	if(lfm.estVide(periode) &&
    			(lfm.estVide(datedebut) || lfm.estVide(datefin))
    			){
    		throw new Exception(trans("preciser la periode ou les dates"));
    	}
    	// periode au format AAAAMM deduite de la date de debut
    	if(lfm.estVide(periode))periode = datedebut.substring(0,4)+datedebut.substring(5,7);
    	// Quotes are stripped from the period and the value is wrapped in single quotes, so the
    	// script gets 'YYYYMM' as a literal.
    	runner.setVariable("periodereglement","'"+periode.replace("'","")+"'");
    	// With no start date the reglement clause stays empty, but datedebut still gets day 01 of
    	// the period, for example YYYYMM gives YYYY/MM/01, and that value feeds the date_debut
    	// filter set further down.
    	if(lfm.estVide(datedebut)){
    		datedebut = periode.substring(0,4)+"/"+periode.substring(4,6)+"/"+"01";
    		runner.setVariable("datedebutreglement","");
    	}else{
    		// Date values have quotes removed, whereas the code values below have their quotes
    		// doubled.
    		datedebut = datedebut.replace("'","");
    		runner.setVariable("datedebutreglement"," and r.date_reglement>='"+datedebut+"'");
    	}
    	if(lfm.estVide(datefin)){
    		// Day 31 is used for every month, whatever its length.
    		datefin = periode.substring(0,4)+"/"+periode.substring(4,6)+"/"+"31";
    		runner.setVariable("datefinreglement","");
    	}else{
    		datefin = datefin.replace("'","");
    		// This bound includes the end date itself, like the date_fin variable set below with
    		// <=.
    		runner.setVariable("datefinreglement"," and r.date_reglement<='"+datefin+"'");
    	}
    	
    	if(lfm.estVide(periode)) periode = datedebut.substring(0,4)+datedebut.substring(5,7);
    	

    	runner.setVariable("periodereglement","'"+periode.replace("'","")+"'");
    	
    	LT.getLogicalTerm(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},
				new String[]{cite,periode},"vuecumulsreglementnoneclates");
    			
    	
    	LT.getLogicalTerm(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},
				new String[]{cite,periode},"vuecumulsreglementsenplaceounon");
    	
    
    	if(!lfm.estVide(cite)){
    		// Quotes in the cite code are doubled so the value stays inside the SQL string
    		// literal; with no cite, the clause is empty and no cite filter applies.
    		runner.setVariable("code_cite"," and code_cite_logement='"+cite.replace("'","''")+"' ");
    		
        }
    	else{
    		runner.setVariable("code_cite","");
    	}
    	// Both dates now hold either the given value or the month bounds derived above, so these
    	// clauses are normally filled even when the user typed no dates.
    	if(!lfm.estVide(datedebut))runner.setVariable("date_debut"," and date_reglement>='"+datedebut.replace("'","")+"' ");
    	else runner.setVariable("date_debut","");
    	
    	if(!lfm.estVide(datefin))runner.setVariable("date_fin"," and date_reglement<='"+datefin.replace("'","")+"' ");
    	else runner.setVariable("date_fin","");
    	
    	
    	// A cash register sets three clauses: the unprefixed code, the caisse.code form, and a
    	// match on the register's account read through LibUtils. An account that comes back empty
    	// still gives a clause that compares with ''.
    	if(!lfm.estVide(codecaisse)){
    		runner.setVariable("code_caisse"," and code='"+codecaisse.replace("'","''")+"' ");
    		runner.setVariable("codecaisse"," and caisse.code='"+codecaisse.replace("'","''")+"' ");
    		String compte = lu.getFieldCaisse(codecaisse,"code_compte");
    		if(lfm.estVide(compte))compte="";
    		compte = compte.replace("'","''");
    		runner.setVariable("comptereglement"," and r.compte_reglement_fournisseur='"+compte+"'");
    	}
    	else{
    		runner.setVariable("code_caisse","");
    		runner.setVariable("codecaisse","");
    		runner.setVariable("comptereglement","");
    	}
    	// The payment mode is set under two names, with and without the r. alias, each with quotes
    	// doubled.
    	if(!lfm.estVide(modereglement) ){
    		runner.setVariable("mode_paiement"," and mode_reglement='"+modereglement.replace("'","''")+"' ");
    		runner.setVariable("modepaiement"," and r.mode_reglement='"+modereglement.replace("'","''")+"' ");
    	}
    	else{
    		runner.setVariable("mode_paiement","");
    		runner.setVariable("modepaiement","");
    	}
    	
    	// Must run after every setVariable call; the view reads below depend on what the script
    	// fills.
    	runner.runScript(fich);

    	Dao dao = lfm.createDao();
    	// Count view handed to DetailRecetteReportAdapter, which uses it with numFields when
    	// building the detail rows.
    	DataSet ttcumfactregref = dao.list(null,
    			"vuecumuldetailrecettesnombres", false);
    	
    	

    	if (sp == null)sp = new SimpleDataSet(lfm, tableName, false);
    	

    	// list reloads all rows of the view, so sp reflects the script that just ran; last moves
    	// to the final row.
    	sp.list();
    	sp.last();
    	System.out.println(sp);
    	
    	
    	//Tri du dossier liste
    	
    	sp.getColumn("rubrique").setFormatter(new PremierMajusculeFormatter());
    	Object o1 = sp.getColumn("rubrique").getFormatter();
    	// Registers sp under the name tableau1 for the report framework.
    	putDataSet("tableau1",sp);
    	DataSet dsEtat = sp;
    	String field = "type_contrat";

    	// Rows are grouped by contract type and then ordered by ordre_etat within each group in
    	// the detail table.
    	sp.setSort(new SortDescriptor(new String[] { field,"ordre_etat" }));

    	SimpleDataSet spcite = new SimpleDataSet(lfm,"cite",false);

    	spcite.locateById(cite,true);

    	String titre1 ="Detail des recettes, Periode de "+periode+", cite "+spcite.getString("libelle");

    	// Seventeen columns: rubrique, five groups of nombre/montant/tva (ref, avance, autres,
    	// anterieur, total), then ttc_total. The detail Table is sized from this count.
    	String[] champsDs = new String[]{"rubrique", "nombre_ref", "montant_ref",  "tva_ref","nombre_avance", 
    			"montant_avance","tva_avance", "nombre_autres","montant_autres","tva_autres",
    			"nombre_anterieur","montant_anterieur","tva_anterieur","nombre_total","montant_total","tva_total", "ttc_total"};
    	for(int i=0;i<champsDs.length;i++){
    		// The "#,###" mask groups thousands and shows no decimals, so 1234567.6 prints as
    		// 1,234,568.
    		sp.getColumn(champsDs[i]).setDisplayMask("#,###");
    	}
    	String[] capsDs =
    		new String[] { "Rubrique", "Mois ref: nombre", " Mois ref: montant",
    			"Mois avance: nombre", "Mois avance: montant", "Autres mois: nombre",
    			"Autres mois: montant","Ex. anterieurs: nombre","Ex. anterieur: montant",
    			"Nombre total", "Montant total", "Tva total","Ttc total"};
    	capsDs = new String[] { "Rubrique", "nombre ref", "Montant ref",
    			"nombre avance", " montant", "nombre",
    			"Autres", "nombre", "montant",
    			"Nombre total", "Montant total", "Tva total","Ttc total"};
    	// Every column of champsDs except rubrique; the adapter treats these as numeric.
    	final String[] numFields = new String[]{"nombre_ref", "montant_ref",  "tva_ref","nombre_avance", 
    			"montant_avance","tva_avance", "nombre_autres","montant_autres","tva_autres",
    			"nombre_anterieur","montant_anterieur","tva_anterieur","nombre_total","montant_total","tva_total", "ttc_total"};
    	// Fallback first-row captions when the layout gives none. Seven entries make 1 + 5×3 + 1 =
    	// 17 columns, matching champsDs.
    	String[] mois =
    		new String[]{"Libelle","Mois reference","Mois d'avance","Autres Mois Ex.",
    			"Exercices Ant.","Totaux HT","Totaux TTC"};


    	//Dossier entete
    	HashVect tabl = new HashVect();
    	try {
    		// On failure tabl stays the empty map created above, and later getGridProperties calls
    		// work from that.
    		tabl = initTable("detailrecettenew.rep");
    	} catch (Exception ig) {ig.printStackTrace();}
    	
    	

    	PdfParseGrid ppgentete = getGridProperties(tabl,"ENTETE", -1f);
    	String[] entetes =
    		new String[]{"titre","periode_du", "mode_de_paiement_","date_edition", "cite","caisse"};
    	int ts = 16; int[] types = new int[] { ts, ts, ts, ts, ts,ts};
    	// Six text columns with captions from the ENTETE grid; values are written by index in the
    	// order of entetes.
    	DataSet enteteDs = SimpleDataSet.createDataSet(entetes, types, ppgentete.getColumnCaptions(), true, lfm);
    	QueryDataSet qds = new QueryDataSet();
    	// Fills qds with the cite row whose code equals cite; its libelle is the cite label used
    	// in the header and titles.
    	sp.select(qds, "cite","code", cite);
    	String libcite = qds.getString("libelle");
    	String mp = null;
    	
    	putDataSet("entete",enteteDs);
    	String titre = trans("Detail des recettes");
    	String[] values = new String[]{titre,periode,"",AwtUtils.dbToday(),libcite,libcite};
    	enteteDs.open();
    	// One header row is inserted and filled by column index from values.
    	enteteDs.insertRow(false);
    	for (int i = 0; i < values.length; i++) {
    		enteteDs.setString(i, values[i]);
    	}
    	String titre2 = "detailsrecettes_" + cite + "_" +periode ;

    	QueryDataSet regnoneclates = new QueryDataSet();
    	// Filters the non-split reglement view on the same cite and period the script used.
    	LogicalTerm lt = LT.getLogicalTerm(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},
				new String[]{cite,periode},"vuecumulsreglementnoneclates");
    			
    	dao.executeQuery(regnoneclates, lt,null,false);
    	String[] champsn = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
    	String[] capsSn = new String[champsn.length];

    	for (int i = 0; i < capsSn.length; i++) {
    		capsSn[i] = Field.getCaption(champsn[i]);
    		// Captions come from Field.getCaption, and every column gets the thousands mask.
    		regnoneclates.getColumn(champsn[i]).setDisplayMask("#,###");
    	}
    	lt = LT.getLogicalTerm(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},
				new String[]{cite,periode},"vuecumulsreglementsenplaceounon");
    	QueryDataSet regposition = new QueryDataSet();
    	dao.executeQuery(regposition, lt,null,false);
    	PdfParseGrid ppgnp = getGridProperties(tabl,"TABLEAU3", -1f);
    	// TABLEAU3 column list from the layout when it defines one, otherwise every column of the
    	// query result.
    	champsn = ppgnp.getColumnsNames();
    	if(champsn==null)champsn = regposition.getColumnNames(regposition.getColumnCount());
    	capsSn = ppgnp.getColumnCaptions(champsn,regposition);
    	
    	for (int i = 0; i < capsSn.length; i++) {
    		capsSn[i] = Field.getCaption(champsn[i]);
    		regposition.getColumn(champsn[i]).setDisplayMask("#,###");
    	}
    	// client_en_place shows "En place" for 1 and "Parti" for 0.
    	regposition.getColumn("client_en_place").setFormatter(new MapFormatter(new String[]{"1","0"},
    			new String[]{"En place","Parti"}));
    	
    	putDataSet("tableau2",regnoneclates);
    	putDataSet("tableau3",regposition);
    	// A given date is converted with getDbDate; a missing one again becomes day 01 or 31 of
    	// the period. These values only feed titre3.
    	if(lfm.estVide(datedebut))datedebut = periode.substring(0,4)+"/"+periode.substring(4,6)+"/"+"01";
    	else datedebut=AwtUtils.getDbDate(datedebut);
    	if(lfm.estVide(datefin))datefin = periode.substring(0,4)+"/"+periode.substring(4,6)+"/"+"31";
    	else datefin=AwtUtils.getDbDate(datefin);

    	// Title line built from translated words, the cite label, both dates in day-month form,
    	// the period, the payment mode and cash register labels from LibUtils, and today's date.
    	String titre3 = trans("details des recettes")+" "+trans(" de_ ")+libcite+" "+trans("du")+" "
    	+AwtUtils.getJJMMDate(datedebut)+" "+trans("au")+" "+AwtUtils.getJJMMDate(datefin)+" "+
    	trans("periode")+" "+periode+" "
    	+trans("mode reglement")+" "+lu.getLibReglement(modereglement)+" "
    	+trans("caisse")+" "+lu.getLibCaisse(codecaisse)+" "+trans("date_edition")+" "+AwtUtils.today();
    	putVariable("titre3",titre3);
    	FontProvider fp = new MyCellFontProvider(this);
        // A4 rotated to landscape so the 17-column table fits.
        Document docu = new Document(PageSize.A4.rotate());
       	// The find module is stored in the layout map before initDocument reads it.
       	tabl.put("fm",lfm);
    	initDocument(docu,tabl);
        // The current time in milliseconds is appended to the name, so each run writes a new file
        // in the reports directory.
        String docName = Reporter.reportsDir
                + Reporter.convertToFileName(titre) + System.currentTimeMillis()
                + ".pdf";
        // The writer must be attached before open for the content to be written to the file.
        PdfWriter.getInstance(docu, new FileOutputStream(docName));
        docu.open();
        String[] champs;
        StorageDataSet sptotaux;
        String[] champs4;
        try {
       
        setEntete(docu,"SIC",tabl);
        // The adapter gets the numeric columns and the count view; its getMontantTotalGeneral is
        // read later for the totals table.
        DetailRecetteReportAdapter drra = new DetailRecetteReportAdapter(numFields,ttcumfactregref,lfm);
        drra.setFont(fp);
        fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN,normalFontSize),
        		FontFactory.getFont(FontFactory.TIMES_ROMAN,normalFontSize),
        		FontFactory.getFont(FontFactory.TIMES_ROMAN,normalFontSize));
        PdfGrid pg = new PdfGrid();
        int nbChamps = champsDs.length;
        Table g = new Table(nbChamps);
        // prepareTable sets a 1-point border; the next line sets it back to 0 on this table.
        PdfParseGrid ppg = prepareTable(g);
        g.setBorderWidth(0); 
        
        String[] captions = ppg.getColumnCaptions();
        if (captions == null) captions = mois;
        Font hf = fp.getHeaderFont(sp,champsDs[0]);
        if (hf == null) hf = fp.getFont(sp,champsDs[0]);
        // Premiere ligne d'entete : une colonne par groupe nombre/montant/tva
        Cell cell = null;
        cell = new Cell(new Chunk(captions[0],hf));
        cell.setBorderWidth(0);
        // pc counts the columns spanned by the header cells; with seven captions the first row
        // reaches 17.
        int pc = 0;
        g.addCell(cell);
        pc++;
        for (int line = 1; line < captions.length; line++) {
            cell = new Cell(new Chunk(captions[line],hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            // Every caption between the first and last covers a three-column group. For example
            // with seven captions: 1 + 3+3+3+3+3 + 1 = 17 columns.
            int span = line<captions.length-1 ? 3 : 1;
            cell.setColspan(span);
            pc+=span;
            g.addCell(cell);
        }
        
        
        
        // Deuxieme ligne d'entete : sous-titres de chaque groupe
        cell =  new Cell(new Chunk("",hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        pc++;
        String nb = trans("nombre");
        String mt = trans("montant");
        String stva = trans("tva");
        
        // One nombre/montant/tva triple for each middle caption, lining up under the three-column
        // spans of the first row; the TTC cell then closes the row.
        for (int line = 1; line < captions.length-1; line++) {
            cell =  new Cell(new Chunk(nb,hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            g.addCell(cell);
            cell = new Cell(new Chunk(mt,hf));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            g.addCell(cell);
            cell = new Cell(new Chunk(stva,hf));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            g.addCell(cell);
            pc+=3;
        }
        cell =  new Cell(new Chunk(trans("TTC"),hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        // Marks the two rows above as header rows, which iText repeats at the top of each page the
        // table spans.
        g.endHeaders();
        
        sp.getColumn("rubrique").setFormatter(new PremierMajusculeFormatter());
    	o1 = sp.getColumn("rubrique").getFormatter();
        
        // Fills g with one row per sp record using the TABLEAU1 layout. The adapter takes part in
        // building the rows, and endReport then lets it finish the table.
        Table tableDetails = pg.getDetailPdfTable(sp,champsDs,tabl,"TABLEAU1",g,false,fp,drra);
        drra.endReport(sp, tableDetails);
        sp.first();
        // Prints every row to the console; the loop always runs once, even on an empty dataset.
        do{
        	System.out.println(sp);
        }while(sp.next());
        PdfGridT pgt = new PdfGridT(lfm);
        FontProvider hfp = fp;
        float larg = docu.getPageSize().getWidth()
        - docu.leftMargin() - docu.rightMargin();
        System.out.println("le type courrier " + FontFactory.COURIER);
        // Content order on the page: title, a blank line, a newline, vertical space, and then the
        // detail table.
        docu.add(new PdfAlignedText(titre3, PdfAlignedText.BOLD,
                Element.ALIGN_LEFT));
        docu.add(new PdfAlignedText("     ", PdfAlignedText.BOLD,
                Element.ALIGN_CENTER));
        docu.add(Chunk.NEWLINE);
        docu.add(new PdfBigVerticalSpace(1, 5));
        docu.add(tableDetails);
        docu.add(new PdfBigVerticalSpace(7));
        docu.add(new Chunk(""));
        docu.add(new PdfAlignedText("  Reglements des mois non facturés  ", PdfAlignedText.BOLD,
                Element.ALIGN_CENTER));
        // TABLEAU2 columns from the layout, otherwise all columns of the non-split query.
        PdfParseGrid ppgnf = getGridProperties(tabl,"TABLEAU2", -1f);
        champs = ppgnf.getColumnsNames();
        if(champs==null)champs = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
        Table g2 = new Table(champs.length);
        Table grille2 = pg.getDetailPdfTable(regnoneclates,champs,tabl,"TABLEAU2",g2,true,fp,new DataSetReportAdapter());
        docu.add(grille2);
        docu.add(new PdfBigVerticalSpace(5));
        docu.add(new PdfAlignedText("  Synthese des reglements   ", PdfAlignedText.BOLD,
                Element.ALIGN_CENTER));
        // The synthesis table uses the layout or result columns chosen earlier and the captions
        // from Field.getCaption.
        Table grille3 = construireTable(docu, regposition,
        		champsn, capsSn, fp, fp, docu.getPageSize(),tabl,new DataSetReportAdapter(),"TABLEAU3");
        docu.add(grille3);
        
        double totalGen_MnF = 0;
        double totalSynthese = 0;
        regposition.first();
		// The row-count guard keeps an empty dataset from being read; it then adds 0.
		if(regposition.getRowCount()>0) do{
			totalSynthese +=regposition.getDouble("montant");
		}while(regposition.next());
		regnoneclates.first();
		if(regnoneclates.getRowCount()>0) do{
			totalGen_MnF += regnoneclates.getDouble("montant");
		}while(regnoneclates.next());
		// General total is the non-split montant sum plus the adapter's grand total. For example
		// rows of 100 and 50 plus 1000 give 1150.
		totalGen_MnF +=drra.getMontantTotalGeneral();
		
		System.out.println("\nLe total1 : "+(totalGen_MnF-1000000)+"  le total2 : "+totalSynthese+"\n");
		
		// One-row dataset holding the general total and the synthesis total, shown as the last
		// table.
		sptotaux = new TableDataSet();
        final String[] cols = new String[]{"total_general","total_position"};
        for(String s : cols){
        	sptotaux.addColumn(new Column(s,trans(s),7));
        }
        sptotaux.open();
        sptotaux.insertRow(false);
        sptotaux.setDouble("total_general",totalGen_MnF);
        sptotaux.setDouble("total_position",totalSynthese);
        // post commits the single row before the grid reads it.
        sptotaux.post();
        
        PdfParseGrid ppgnf4 = getGridProperties(tabl,"TABLEAU4", -1f);
        champs4 = ppgnf4.getColumnsNames();
        // TABLEAU4 columns from the layout, otherwise both total columns.
        if(champs4==null)champs4 = sptotaux.getColumnNames(sptotaux.getColumnCount());
        
        for(int i=0;i<champs4.length;i++){
        	sptotaux.getColumn(champs4[i]).setDisplayMask("#,###");
    	}
        
        docu.add(new PdfBigVerticalSpace(5));
        docu.add(new PdfAlignedText("  Total general/Mois non factures et Total synthese   ", PdfAlignedText.BOLD,
                Element.ALIGN_CENTER));
        Table g4 = new Table(champs4.length);
        Table grille4 = pg.getDetailPdfTable(sptotaux,champs4,tabl,"TABLEAU4",g4,true,fp,new DataSetReportAdapter());
        docu.add(grille4);
        } catch (Exception ex) {
            docu.close();
            throw ex;
        }
        
        
        docu.close();
        // HTML errors are only printed; the PDF is still shown and printed afterwards.
        try {
            HtmlPage hp = HtmlPage.getHtmlPage();
            System.out.println(sp);
            hp.addBodyPart(Text.getText(HtmlElement.T2,
                    titre3), "CENTER");
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(HtmlElement.NEWLINE);
            // Field names serve as captions here, except for the synthesis grid, which uses
            // capsSn.
            HtmlGrid hg = HtmlGrid.getDetailGridModel(sp,
                    champsDs, champsDs);
            hp.addBodyPart(hg, "CENTER");
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(HtmlElement.T3,
                    "  Reglements des mois non facturés   "), "CENTER");
            hg = HtmlGrid.getDetailGridModel(regnoneclates,
                    champs, champs);
            hp.addBodyPart(hg, "CENTER");
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(HtmlElement.T3,
                    "  Synthese des reglements   "),
                    "CENTER");
            hg = HtmlGrid.getDetailGridModel(regposition,champsn,capsSn);
            hp.addBodyPart(hg, "CENTER");
            hp.addBodyPart(HtmlElement.NEWLINE);
            hp.addBodyPart(Text.getText(HtmlElement.T3,
            "  Total general/Mois non factures et Total synthese  "), 
            "CENTER");
            hg = HtmlGrid.getDetailGridModel(sptotaux,champs4,champs4);
            hp.addBodyPart(hg, "CENTER");
            showPage("etat", hp);
        } catch (Exception exx) {
            exx.printStackTrace();
        }

        // Shows the finished PDF under the report label; printing follows only when imprimer is
        // true.
        show(docName, getLibelle());

        if(imprimer){
        	Imprimante.imprimer(docName);
        }
    }
    
    
    
    /**
     * Same parameter rules and derived dates as process, but with another script and layout file.
     * The date variables are quoted values rather than clauses, and neither register account nor
     * r.-prefixed mode clause is set. sp is filtered by select, and the detail table has 13
     * columns in two-column groups. No totals table or HTML page is built.
     */
    public void lastProcess(String cite, String periode, boolean imprimer,String datedebut,String datefin,
    		String modereglement,String codecaisse) throws Exception {
    	System.getProperty("file.separator");
    	String fich = "script_vuecumuldetailrecetteseclatees.sql";
    	ScriptRunner runner = new ScriptRunner(lfm,true);

    	if(lfm.estVide(periode) &&
    			(lfm.estVide(datedebut) || lfm.estVide(datefin))
    			){
    		throw new Exception(trans("preciser la periode ou les dates"));
    	}
    	if(lfm.estVide(datedebut)){
    		datedebut = periode.substring(0,4)+"/"+periode.substring(4,6)+"/"+"01";
    		runner.setVariable("datedebutreglement","");
    	}else{
    		datedebut = datedebut.replace("'","");
    		runner.setVariable("datedebutreglement"," and r.date_reglement>='"+datedebut+"'");
    	}
    	if(lfm.estVide(datefin)){
    		datefin = periode.substring(0,4)+"/"+periode.substring(4,6)+"/"+"31";
    		runner.setVariable("datefinreglement","");
    	}else{
    		datefin = datefin.replace("'","");
    		runner.setVariable("datefinreglement"," and r.date_reglement<='"+datefin+"'");
    	}
    	
    	// Reached only when periode is empty and both dates were given; the period becomes the
    	// year and month of the start date.
    	if(lfm.estVide(periode)) periode = datedebut.substring(0,4)+datedebut.substring(5,7);
    	

    	runner.setVariable("periodereglement","'"+periode.replace("'","")+"'");
 
    	// Both filters are built before the script runs and are executed against the views after
    	// it.
    	LogicalTerm ltnoneclates = LT.getLogicalTerm(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},
				new String[]{cite,periode},"vuecumulsreglementnoneclates");

    	LogicalTerm ltposition = LT.getLogicalTerm(new String[]{"code_cite_logement","periode_reglement"},new String[]{"=","="},
				new String[]{cite,periode},"vuecumulsreglementsenplaceounon");

    	// Unlike process, these are bare quoted dates that the script embeds itself.
    	runner.setVariable("date_debut","'"+datedebut.replace("'","")+"'");
    	runner.setVariable("date_fin","'"+datefin.replace("'","")+"'");

    	if(!lfm.estVide(cite))
    		runner.setVariable("code_cite"," and code_cite_logement='"+cite.replace("'","''")+"' ");
    	else runner.setVariable("code_cite","");

    	if(!lfm.estVide(codecaisse))
    		runner.setVariable("code_caisse"," and code='"+codecaisse.replace("'","''")+"' ");
    	else runner.setVariable("code_caisse","");

    	if(!lfm.estVide(modereglement))
    		runner.setVariable("mode_paiement"," and mode_reglement='"+modereglement.replace("'","''")+"' ");
    	else runner.setVariable("mode_paiement","");

    	runner.runScript(fich);

    	if (sp == null)sp = new SimpleDataSet(lfm, tableName, false);
    	// Reloads only the rows of this cite and period instead of the whole view.
    	sp.select(new String[] {"code_cite_logement","periode_reglement"},
    			new String[] {"=","="}, new String[]{cite, periode},true);
    	System.out.println(sp);

    	//Tri du dossier liste

    	putDataSet("tableau1",sp);
    	DataSet dsEtat = sp;
    	String field = "type_contrat";

    	// Sorted on contract type alone.
    	sp.setSort(new SortDescriptor(new String[] { field }));

    	SimpleDataSet spcite = new SimpleDataSet(lfm,"cite",false);

    	spcite.locateById(cite,true);

    	String titre1 ="Detail des recettes, Periode de "+periode+", cite "+spcite.getString("libelle");

    	// Thirteen columns: rubrique, four nombre/montant pairs, then the total count, amount, TVA
    	// and TTC.
    	String[] champsDs = new String[]{"rubrique", "nombre_ref", "montant_ref",  "nombre_avance", 
    			"montant_avance","nombre_autres","montant_autres",
    			"nombre_anterieur","montant_anterieur","nombre_total","montant_total","tva_total", "ttc_total"};
    	for(int i=0;i<champsDs.length;i++){
    		sp.getColumn(champsDs[i]).setDisplayMask("#,###");
    	}
    	String[] capsDs =
    		new String[] { "Rubrique", "Mois ref: nombre", " Mois ref: montant",
    			"Mois avance: nombre", "Mois avance: montant", "Autres mois: nombre",
    			"Autres mois: montant","Ex. anterieurs: nombre","Ex. anterieur: montant",
    			"Nombre total", "Montant total", "Tva total","Ttc total"};
    	capsDs = new String[] { "Rubrique", "nombre ref", "Montant ref",
    			"nombre avance", " montant", "nombre",
    			"Autres", "nombre", "montant",
    			"Nombre total", "Montant total", "Tva total","Ttc total"};
    	final String[] numFields = new String[]{"nombre_ref", "montant_ref",  "nombre_avance", 
    			"montant_avance","nombre_autres","montant_autres",
    			"nombre_anterieur","montant_anterieur","nombre_total","montant_total","tva_total", "ttc_total"};
    	String[] mois =
    		new String[]{"Libelle","Mois reference","Mois d'avance","Autres Mois Ex.",
    			"Exercices Ant.","Totaux HT","Totaux TTC"};


    	//Dossier entete
    	HashVect tabl = new HashVect();
    	try {
    		// Layout file for this variant; on failure tabl stays empty.
    		tabl = initTable("detailrecette.rep");
    	} catch (Exception ig) {ig.printStackTrace();}



    	PdfParseGrid ppgentete = getGridProperties(tabl,"ENTETE", -1f);
    	String[] entetes =
    		new String[]{"titre","periode_du", "mode_de_paiement_","date_edition", "cite","caisse"};
    	int ts = 16; int[] types = new int[] { ts, ts, ts, ts, ts,ts};
    	DataSet enteteDs = SimpleDataSet.createDataSet(entetes, types, ppgentete.getColumnCaptions(), true, lfm);
    	QueryDataSet qds = new QueryDataSet();
    	sp.select(qds, "cite","code", cite);
    	String libcite = qds.getString("libelle");
    	String mp = null;
    	
    	putDataSet("entete",enteteDs);
    	String titre = trans("Detail des recettes");
    	String[] values = new String[]{titre,periode,"",AwtUtils.dbToday(),libcite,libcite};
    	enteteDs.open();
    	enteteDs.insertRow(false);
    	for (int i = 0; i < values.length; i++) {
    		enteteDs.setString(i, values[i]);
    	}
    	String titre2 = "detailsrecettes_" + cite + "_" +periode ;

    	// Shorter title than in process: translated label, cite label and period only.
    	String titre3 = trans("detailsrecettes")+libcite+" "+periode;
    	putVariable("titre3",titre3);

    	QueryDataSet regnoneclates = new QueryDataSet();
    	Dao dao = lfm.createDao();
    	dao.executeQuery(regnoneclates, ltnoneclates,null,false);
    	String[] champsn = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
    	String[] capsSn = new String[champsn.length];

    	for (int i = 0; i < capsSn.length; i++) {
    		capsSn[i] = Field.getCaption(champsn[i]);
    		regnoneclates.getColumn(champsn[i]).setDisplayMask("#,###");
    	}

    	QueryDataSet regposition = new QueryDataSet();
    	dao.executeQuery(regposition, ltposition,null,false);
    	PdfParseGrid ppgnp = getGridProperties(tabl,"TABLEAU3", -1f);
    	champsn = ppgnp.getColumnsNames();
    	if(champsn==null)champsn = regposition.getColumnNames(regposition.getColumnCount());
    	capsSn = ppgnp.getColumnCaptions(champsn,regposition);
    	
    	for (int i = 0; i < capsSn.length; i++) {
    		capsSn[i] = Field.getCaption(champsn[i]);
    		regposition.getColumn(champsn[i]).setDisplayMask("#,###");
    	}
    	regposition.getColumn("client_en_place").setFormatter(new MapFormatter(new String[]{"1","0"},
    			new String[]{"En place","Parti"}));
    	
    	putDataSet("tableau2",regnoneclates);
    	putDataSet("tableau3",regposition);
    	FontProvider fp = new MyCellFontProvider(this);
        Document docu = new Document(PageSize.A4.rotate());
       	initDocument(docu,tabl);
        String docName = Reporter.reportsDir
                + Reporter.convertToFileName(titre) + System.currentTimeMillis()
                + ".pdf";
        PdfWriter.getInstance(docu, new FileOutputStream(docName));
        docu.open();
        // A header image is added here instead of the setEntete call used by process.
        addHeaderImage(docu,tabl);
        DetailRecetteReportAdapter drra = new DetailRecetteReportAdapter(numFields);
        drra.setFont(fp);
        fp.setDefaultFont(FontFactory.getFont(FontFactory.TIMES_ROMAN,normalFontSize),
        		FontFactory.getFont(FontFactory.TIMES_ROMAN,normalFontSize),
        		FontFactory.getFont(FontFactory.TIMES_ROMAN,normalFontSize));
        PdfGrid pg = new PdfGrid();
        Table g = new Table(champsDs.length);
        PdfParseGrid ppg = prepareTable(g);
        g.setBorderWidth(0);
        
        String[] captions = ppg.getColumnCaptions();
        if (captions == null) captions = mois;
        Font hf = fp.getHeaderFont(sp,champsDs[0]);
        if (hf == null) hf = fp.getFont(sp,champsDs[0]);
        Cell cell =  new Cell(new Chunk(captions[0],hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        for (int line = 1; line < captions.length; line++) {
            cell = new Cell(new Chunk(captions[line],hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            // Every caption after the first spans two columns; with seven captions that gives 1 +
            // 6×2 = 13.
            cell.setColspan(2);
            g.addCell(cell);
        }
        cell =   new Cell(new Chunk("",hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        String nb = trans("nombre");
        String mt = trans("montant");
        
        // Five nombre/montant pairs after an empty cell; the TVA and TTC cells below bring the
        // second row to 13 columns.
        for (int line = 1; line < captions.length-1; line++) {
            cell =  new Cell(new Chunk(nb,hf));
            cell.setBorderWidth(0);
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            g.addCell(cell);
            cell = new Cell(new Chunk(mt,hf));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorderWidth(0);
            g.addCell(cell);
        }
        cell =  new Cell(new Chunk(trans("TVA"),hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell =  new Cell(new Chunk(trans("TTC"),hf));
        cell.setBorderWidth(0);
        g.addCell(cell);
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        g.endHeaders();
        

        
        Table tableDetails = pg.getDetailPdfTable(sp,champsDs,tabl,"TABLEAU1",g,false,fp,drra);
        drra.endReport(sp, tableDetails);

        PdfGridT pgt = new PdfGridT(lfm);
        FontProvider hfp = fp;
        float larg = docu.getPageSize().getWidth()
        - docu.leftMargin() - docu.rightMargin();
        System.out.println("le type courrier " + FontFactory.COURIER);
        docu.add(new PdfAlignedText(titre3, PdfAlignedText.BOLD,
                Element.ALIGN_LEFT));
        docu.add(new PdfAlignedText("     ", PdfAlignedText.BOLD,
                Element.ALIGN_CENTER));
        docu.add(Chunk.NEWLINE);
        docu.add(new PdfBigVerticalSpace(1, 5));
        docu.add(tableDetails);
        docu.add(new PdfBigVerticalSpace(7));
        docu.add(new Chunk(""));
        docu.add(new PdfAlignedText("  Reglements des mois non facturés  ", PdfAlignedText.BOLD,
                Element.ALIGN_CENTER));
        PdfParseGrid ppgnf = getGridProperties(tabl,"TABLEAU2", -1f);
        String[] champs = ppgnf.getColumnsNames();
        if(champs==null)champs = regnoneclates.getColumnNames(regnoneclates.getColumnCount());
        Table g2 = new Table(champs.length);
        Table grille2 = pg.getDetailPdfTable(regnoneclates,champs,tabl,"TABLEAU2",g2,true,fp,new DataSetReportAdapter());
        docu.add(grille2);
        docu.add(new PdfBigVerticalSpace(5));
        docu.add(new PdfAlignedText("  Synthese des reglements   ", PdfAlignedText.BOLD,
                Element.ALIGN_CENTER));
        Table grille3 = construireTable(docu, regposition,
        		champsn, capsSn, fp, fp, docu.getPageSize(),tabl,new DataSetReportAdapter(),"TABLEAU3");
        docu.add(grille3);
        
        // Closed without the try/catch that process uses, so an exception above leaves the
        // document open.
        docu.close();

        show(docName, getLibelle());

        if(imprimer){
        	Imprimante.imprimer(docName);
        }
    }

    /**
     * Font provider for the report grids. formatCell right-aligns numeric columns and left-aligns
     * all others.
     */
    class MyCellFontProvider extends DefaultFontProvider{
    	private DetailRecetteReport etat ;
    	MyCellFontProvider(DetailRecetteReport etat){
    		this.etat = etat;
    	}
    	public void formatCell(DataSet ds,String colName,Cell cell){
    		Column col = ds.getColumn(colName);
    		if(megasoft.search.Field.isNumeric(col)){
    			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);

    		}else {
    		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		}

    	}
    	String col = "type_contrat";
    	/**
    	 * Gives the chunk the font chosen for that dataset column and returns the same chunk.
    	 */
    	public Chunk buildFont(DataSet ds,String colName,Chunk elt){
    		elt.setFont(getFont(ds, colName));
    		return elt;
    	}
    }

    /**
     * Runs process once with a fixed cite and period and printing off, then closes the session and
     * ends the JVM.
     */
    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        DetailRecetteReport ibe = new DetailRecetteReport(lfm);
        ibe.process("17", "201106",false,null,null,null,null);
        lfm.closeSession();
        System.exit(0);
    }
}
