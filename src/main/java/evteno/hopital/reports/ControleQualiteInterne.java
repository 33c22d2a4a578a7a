/*
 * Shows an HTML page comparing a prestation's values with those of its reference ("etalon")
 * prestation. doReport refuses to run when code_prestation_etalon is empty, then process calls
 * construireDataset. That method selects the rows of vuecontrolequaliteinterne for both codes and
 * pivots them. process renders a centered bold title and a grid of every pivot column through
 * showPage. doAction prints errors from doReport and passes them to notifyError.
 */
package evteno.hopital.reports;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.SetTerm;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;

public class ControleQualiteInterne extends ReportableAdapter {
    /**
     * Created on first use and reused by later calls; it is closed when a selection comes back
     * empty but is not reset.
     */
    SimpleDataSet cumul;
    
    public ControleQualiteInterne() { 
    }
    
    public
    ControleQualiteInterne( LocalFindModule lfm) {
        init(lfm);
    }
    
    @Override
    public void init( LocalFindModule lfm) {
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle( fm.getDefaultResourceValue(trans("Controle Qualite interne")));
        setDescription( fm.getDefaultResourceValue(trans("Controle Qualite interne")));
        // The HTML view listener is installed so showPage output goes to an HTML viewer.
        setProcessListener(new HtmlViewProcessListener(fm));
    }
    
    public void doAction(ActionEvent e) {
        try {
            doReport();
        } catch (Exception err) {
            err.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), err);
        }
    }
    
    @Override
    public void doReport() throws Exception {
        // Assumes the attached dataset is a PrestationDataSet positioned on the prestation to
        // check.
        PrestationDataSet pds=( PrestationDataSet) getDataSet();
        if( fm.estVide( pds.getString( "code_prestation_etalon"))){
            throw new  Exception("Aucune prestation etalon specifiée");
        }
        process( pds);
    }
    
    private
    DataSet construireDataset( PrestationDataSet pds) throws  Exception {
        String
                table_name="vuecontrolequaliteinterne";
        if(cumul==null){
            cumul = new SimpleDataSet(fm, table_name, false);
        }
        // Filter list of two codes: the current prestation and its reference prestation, matched
        // with an "in" term on Code_prestation.
        List<String> list = new ArrayList<String>();
        list.add(pds.getCode());
        list.add(pds.getString( Fprestation.Prestation_etalon)); 
        LogicalTerm lt = LT.getLogicalTerm("", table_name);
        lt.add(new SetTerm(Fprestation.Code_prestation, list, " in "));
        cumul.select(lt);
        if (cumul.getRowCount()==0) {
            cumul.close();
            throw new Exception("Dataset de données vide");
        }
        // Pivot: one row per libelle_reduit_info, one column per distinct libelle_type_prestation,
        // cells filled from valeur_caractere. Example: info labels L1 and L2 with type values X
        // and Y give two rows, each with an X and a Y column.
        return Reporter.getPivotMatrix( cumul,
                new String[]{"libelle_reduit_info"},
                "libelle_type_prestation",
                new String[]{"valeur_caractere"}, false, false, fm		);
    }
    
    public
    void process( PrestationDataSet pds) throws Exception {
        DataSet ds=construireDataset( pds);
        // Every column of the pivot is used, as both field list and header list of the grid.
        String[] colonnes =ds.getColumnNames(ds.getColumnCount());
        ds.last(); ds.first();
        String titre="Controle Qualite interne ";
        HtmlPage       hp= HtmlPage.getHtmlPage(titre);
        hp.addBodyPart(  HtmlElement.NEWLINE);
        hp.addBodyPart(  HtmlElement.NEWLINE);
        hp.addBodyPart(  HtmlElement.NEWLINE);
        hp.addBodyPart(  HtmlElement.NEWLINE);
        //titre partie generale de la page
        hp.addBodyPart( Text.getText( HtmlElement.BOLD, titre), "center");
        hp.addBodyPart( HtmlElement.NEWLINE);
        //debut de la grid
        HtmlGrid hg = HtmlGrid.getDetailGridModel(ds, colonnes, colonnes);
        hp.addBodyPart(hg,"CENTER");
        //fin de la grid
        
        try { showPage( titre, hp); }
        catch (Exception ex){   ex.printStackTrace(); throw ex; }
    }
    
    /**
     * Standalone run that locates a fixed prestation in dataset 10119 and calls process directly,
     * so doReport's reference check is not applied; the session is closed only after an error.
     */
    public static void main( String[] args) {
        LocalFindModule  lfm = null;
        try {
            lfm=  MainClass.getFindModule();
            BordereaudeprestationsDataSet bpds = ( BordereaudeprestationsDataSet) lfm.getDataSet( BordereaudeprestationsDataSet.CODE_CATEGORIE);
            PrestationDataSet pds = ( PrestationDataSet) lfm.getDataSet( 10119);
            pds.locateById( "1000000079", true);
            ControleQualiteInterne cqi= new ControleQualiteInterne( lfm);
            cqi.process( pds);
        }
        catch (Exception  ex) { ex.printStackTrace();
        try { lfm.closeSession(); }
        catch (Exception ex1) { ex1.printStackTrace(); }
        }
        System.exit(0);
    }
}
