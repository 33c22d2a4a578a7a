/*
 * A read-only summary data set over the reglement table that adds total outflow, total inflow and
 * a signed balance, with that balance written out in words. The static initializer fixes the field
 * lists for the master, detail and footer grids. jbInit builds the query, the aggregate columns
 * and the grid descriptors that the four HTML reports read. The first instance to run jbInit
 * stores itself in the static myDs and registers those reports on category 23; later instances
 * skip that step.
 */
package evteno;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcAggFieldsAdapter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.talvalix.pki.DataSigner;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Convertisseur;
import megasoft.util.DataGridDescriptor;
import megasoft.util.Reportable;
import megasoft.util.dbu;
import megasoft.web.HtmlBorderLayout;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRectangle;

/**
 * <p>Title : BilanDataSet </p>
 *
 */

public class BilanDataSet extends megasoft.util.CumulDataSet {
    Column column1= new Column();
    Column column2= new Column();
    LocalFindModule fm ;
    /**
     * Category number used both for editor setup and for looking up the Categorie that receives
     * the reports.
     */
    public static final int CODE_CATEGORIE=23;

    /**
     * Field lists filled once by the static initializer, each feeding one DataGridDescriptor; the
     * "Reduit" variants drop OBJET.
     */
    static String champsMaster[];
    static String ammortdetails[];
    static String maintDetails[];
    static String piedChamps[];
    static String ammortdetailsReduit[] ;
    static String maintDetailsReduit[] ;
    /**
     * Shared by every instance; while it is null, jbInit calls initMyDs, so only the first
     * instance's reports are registered.
     */
    public static DataSet myDs ;

    /**
     * Shared FReglement whose constants supply the column names used throughout.
     */
    static FReglement fmo = new FReglement();
    DataGridDescriptor masterDescriptor;
    DataGridDescriptor pieddescriptor;
    DataGridDescriptor detailDescriptor;
    DataGridDescriptor maintDescriptor;
    DataGridDescriptor ammortdetailsReduitDescriptor;
    DataGridDescriptor maintDetailsReduitDescriptor;

    public BilanDataSet(){
        // fm must be set before jbInit, which needs fm.getDatabase(); a jbInit failure is only
        // printed and leaves the data set partly configured.
        fm = (LocalFindModule)FindModuleProvider.getFindModule();
        DataSigner ds= new DataSigner();
        try  {jbInit();
        }catch(Exception exp) { exp.printStackTrace(); }
    }


  /**
   * solde and soldeLettre carry an AggDescriptor with no operator, so their values come only from
   * bilanDataSet_calcAggAdd.
   */
  Column solde = new Column();
  Column totalCredit = new Column();
  Column totalDebit = new Column();
  Column columnMontantLettre = new Column();
  Column soldeLettre = new Column();
    static   {
        String tmp[]= {fmo.mode_reglement, fmo.LIBELLEMODEREGLEMENT,  FReglement.ANNEE, FReglement.MOIS};
        champsMaster= tmp;
        String tmp2[]= {FReglement.REFERENCE, FReglement.OBJET,   FReglement.DATE_REGLEMENT, FReglement.SORTIE, FReglement.ENTREE};
        ammortdetails=tmp2;
        tmp2= new String[] {FReglement.REFERENCE,   FReglement.DATE_REGLEMENT, FReglement.SORTIE, FReglement.ENTREE};
        ammortdetailsReduit=tmp2;
        tmp2= new String[] {fmo.mode_reglement, fmo.LIBELLEMODEREGLEMENT, FReglement.REFERENCE, FReglement.OBJET,   FReglement.DATE_REGLEMENT, FReglement.SORTIE, FReglement.ENTREE};
        maintDetails=tmp2;
        tmp2= new String[] {fmo.mode_reglement, fmo.LIBELLEMODEREGLEMENT, FReglement.REFERENCE, FReglement.DATE_REGLEMENT, FReglement.SORTIE, FReglement.ENTREE};
        maintDetailsReduit=tmp2;
        String tmp3[]= {fmo.TOTAL_SORTIE, fmo.TOTAL_ENTREE, FReglement.SOLDE, FReglement.SOLDE_LETTRE};
        piedChamps=tmp3;
    }
    public static FReglement nn= new FReglement();
    public BilanDataSet(DataSet client) {
        fm = (LocalFindModule)FindModuleProvider.getFindModule();
        try  {jbInit();}catch(Exception exp){exp.printStackTrace();}
    }

    /**
     * Stores data in the static myDs, then replaces the report list of category 23 with four
     * reports bound to this instance's descriptors.
     */
    synchronized void initMyDs(DataSet data){
        this.myDs=data;
        try{
        final Categorie c= (Categorie)Categorie.get(CODE_CATEGORIE);
        dbu.print("fixe les etats");
        c.setReports(new Reportable[]{new CompteReport(), new CompteReportReduit(), new ReportGeneral(), new ReportGeneralReduit()});
        }catch(Exception exp){exp.printStackTrace();}
    }

    private void jbInit() throws Exception {
        // Selects reglement rows whose code is '-1'.
        this.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(fm.getDatabase(), "select * from reglement where code='-1'", true));
        // Calc type 2 is the DataExpress aggregate type, so this column is not read from the
        // query.
        solde.setCalcType(2);
        solde.setAgg(new AggDescriptor((String[]) null, null, null));
        solde.setColumnName(fmo.SOLDE);
        solde.setDataType(Variant.DOUBLE);
        totalCredit.setCalcType(2);
        // Null group columns make each sum cover the whole data set: totalCredit sums SORTIE and
        // totalDebit sums ENTREE.
        totalCredit.setAgg(new AggDescriptor(null, fmo.SORTIE, new SumAggOperator()));
        totalCredit.setColumnName(fmo.TOTAL_SORTIE);
        totalCredit.setDataType(Variant.DOUBLE);
        totalDebit.setCalcType(2);
        totalDebit.setAgg(new AggDescriptor(null, fmo.ENTREE, new SumAggOperator()));
        totalDebit.setColumnName( fmo.TOTAL_ENTREE);
        totalDebit.setDataType(Variant.DOUBLE);
        columnMontantLettre.setCalcType(1);
        columnMontantLettre.setCaption("MONTANT LETTRE");
        columnMontantLettre.setColumnName(fmo.MONTANT_LETTRE);
        columnMontantLettre.setDataType(Variant.STRING);
        soldeLettre.setAgg(new AggDescriptor((String[]) null, null, null));
        soldeLettre.setCalcType(2);
        soldeLettre.setColumnName(FReglement.SOLDE_LETTRE);
        soldeLettre.setDataType(Variant.STRING);


        // These aggregate columns are merged with the columns the query supplies.
        this.setColumns(new com.borland.dx.dataset.Column[] {  totalCredit,totalDebit,solde,  soldeLettre });
        fm.setEditors(this, false, CODE_CATEGORIE, true);
        addCalcAggFieldsListener(new CalcAggFieldsAdapter() {
            public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) throws DataSetException {
               bilanDataSet_calcAggAdd(row, resultRow);
            }
         });
        this.setReadOnly(true);
        // Stops the provider from rewriting column metadata, so the names and types set above stay
        // as configured.
        this.setMetaDataUpdate( MetaDataUpdate.NONE);
        this.setDefautDetails(new String[] {fmo.mode_reglement, fmo.LIBELLEMODEREGLEMENT, FReglement.REFERENCE, FReglement.OBJET,   FReglement.DATE_REGLEMENT, FReglement.SORTIE, FReglement.ENTREE});
        masterDescriptor  = new DataGridDescriptor(champsMaster, this, 3, 2);
        ammortdetailsReduitDescriptor= new DataGridDescriptor(ammortdetailsReduit, this, 1);
        maintDetailsReduitDescriptor= new DataGridDescriptor(maintDetailsReduit, this, 1);
        detailDescriptor  = new DataGridDescriptor(ammortdetails, this, 1);
        maintDescriptor  = new DataGridDescriptor(maintDetails, this, 1);
        pieddescriptor = new DataGridDescriptor(piedChamps, this, 2);
        // Guard that keeps report registration to the first instance.
        if(this.myDs==null) initMyDs(this);

    }

    void bilanDataSet_calcAggAdd(ReadRow row, ReadWriteRow resultRow) throws DataSetException {
        // Example: TOTAL_SORTIE 1500 and TOTAL_ENTREE 2000 give a balance of -500, so the text
        // becomes "Debiteur " plus the words for 500. A balance of exactly 0 counts as
        // "Crediteur", and SOLDE keeps its sign.
        double solde= row.getDouble(fmo.TOTAL_SORTIE)-row.getDouble(fmo.TOTAL_ENTREE);
        boolean bool=(solde>=0);
        String st=megasoft.util.Convertisseur.convert(bool?solde:-solde);
        resultRow.setString(fmo.SOLDE_LETTRE, bool ?("Crediteur "+st):("Debiteur "+st));
        resultRow.setDouble(fmo.SOLDE, solde);
    }


    class MyCalcListener implements CalcFieldsListener{
        public void calcFields(com.borland.dx.dataset.ReadRow readRow,com.borland.dx.dataset.DataRow dataRow,
                        boolean calcAll) throws DataSetException {
            try{
                // ENTREE is used unless it is 0, in which case SORTIE is used; for example, ENTREE
                // 0 and SORTIE 250 give the words for 250.
                double montant=readRow.getDouble(fmo.ENTREE);
                if(montant==0 ) montant=readRow.getDouble(fmo.SORTIE);
                dataRow.setString(fmo.MONTANT_LETTRE,Convertisseur.convert(montant));
            }catch(Exception exp){exp.printStackTrace(); throw new DataSetException(exp.getMessage());}
        }
    }

    /**
     * Builds the page by hand: the master grid wrapped in a rectangle, then the detail grid model
     * with OBJET, then the footer totals.
     */
    class CompteReport extends megasoft.util.ReportableAdapter{
        CompteReport(){
            super.setLibelle("Mouvements compte");
            setDescription("Mouvements compte");
        }

        public void doReport() throws Exception {
            dbu.print("report ammort");
             HtmlBorderLayout bl= new HtmlBorderLayout();
             HtmlRectangle r=new  HtmlRectangle();
             r.add(megasoft.web.HtmlGrid.getMasterGrid(masterDescriptor.getDataSet(), masterDescriptor));
            bl.add( 1, r);

             bl.add( 8,
                     megasoft.web.HtmlGrid.getDetailGridModel(detailDescriptor.getDataSet(), detailDescriptor));
            bl.add( 16, megasoft.web.HtmlGrid.getDetailGrid(pieddescriptor.getDataSet(), pieddescriptor));
            HtmlPage p= HtmlPage.getHtmlPage("Mouvements compte");
            p.addBodyPart(bl);
            Reporter.showPage(p);
        }
   }

    /**
     * Same master, detail and footer layout as CompteReport, built by Reporter's helper, with
     * details that omit OBJET.
     */
    class CompteReportReduit extends megasoft.util.ReportableAdapter{
        CompteReportReduit(){
            super.setLibelle("Mouvements compte sans description");
            setDescription("Mouvements compte sans description");
        }

        public void doReport() throws Exception {
             HtmlPage o= (HtmlPage)
                     Reporter.getMasterDetailFootReportPage("Mouvements compte sans description",
                  masterDescriptor, ammortdetailsReduitDescriptor, pieddescriptor);
         Reporter.showPage(o);
        }
   }

    /**
     * No master grid; each detail row carries its own payment mode columns instead, without OBJET.
     */
    class ReportGeneralReduit extends megasoft.util.ReportableAdapter{
        ReportGeneralReduit(){
            super.setLibelle("Mouvements g n raux sans description");
            setDescription("Mouvements g n raux sans description");
        }

        public void doReport() throws Exception {
             HtmlPage o= (HtmlPage)
                     Reporter.getDetailFootReportPage("Mouvements g n raux sans description",
                  maintDetailsReduitDescriptor,  pieddescriptor);
         Reporter.showPage(o);
        }
   }

    /**
     * Like ReportGeneralReduit, but the detail rows include OBJET.
     */
    class ReportGeneral extends megasoft.util.ReportableAdapter{
        ReportGeneral(){
            super.setLibelle("Mouvements g n raux ");
            setDescription("Mouvements g n raux ");
        }

        public void doReport() throws Exception {
             HtmlPage o= (HtmlPage)
                     Reporter.getDetailFootReportPage("Mouvements g n raux ",
                  maintDescriptor, pieddescriptor);
         Reporter.showPage(o);
        }
   }


}
