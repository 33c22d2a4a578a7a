/*
 * Fills an HTML letter template that proposes a lodging for the current row of the bound contract
 * dataset, then displays the page. doReport looks up the lodging linked to the contract, loads the
 * acceptance invoice, finds the client's name and queries the cite's location. Each result is set
 * as a template variable before the page is shown. A lookup that finds no lodging or client leaves
 * its values as empty strings or zero. The contract's element details are registered on the find
 * module before the template is built from that same module.
 */
package evteno.contrat;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Reporter;
import megasoft.search.Table;
import megasoft.util.ArrondiDouble;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;

import evteno.FactureDataSet;


class ImpressionLettreProposition0 extends ReportableAdapter {    
    
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;
    /**
     * Category codes passed to Categorie.get, fm.getDataSet and fm.addDataSet.
     */
    public static final int CODE_CATEGORIE=3215501;
    public static final int CODE_CATEG_LGMT=3217803;
    public static final int CODE_CATEG_ELT_CONTRAT=3217788;
    public static final int CODE_CATEG_FACTURE=10;
    public static final int CODE_CATEG_DETAILS_FACT=7;
     public static final int CODE_CATEG_PERSONNE=3219923;
    public static final int CODE_CATEG_PERSONNE2=-15;
    /**
     * The contract dataset; its current row supplies the contract code, the client code and the
     * acceptance invoice code read in doReport.
     */
    DataSet ds;

    public ImpressionLettreProposition0(LocalFindModule fm,ContratDataSet ds ) {
        this.fm=fm;
        this.setDataSet(ds);
        this.ds=ds;
        setLibelle("lettre de proposition");
    }
    
    /**
     * Runs a parameterised query on vuelocalisationcite for one cite code and returns the executed
     * dataset, which may have no rows; doReport renders nom_cite and nom_ville from its current
     * row.
     */
    private DataSet getLocalisationCite(String codeCite)
    {
        QueryDataSet qds=new QueryDataSet();
        ParameterRow pr=new ParameterRow();
        Column col=new Column();
        col.setColumnName("codeCite");
        col.setDataType(com.borland.dx.dataset.Variant.STRING);
        pr.setColumns(new Column[]{col});
        QueryDescriptor qd=new QueryDescriptor(fm.getDatabase(),
            "select * from vuelocalisationcite WHERE code_cite=:codeCite" ,
            pr,true,com.borland.dx.sql.dataset.Load.ALL);
        qds.setQuery(qd);
        pr.setString("codeCite",codeCite);
        qds.setQuery(qd);
        qds.executeQuery();
        System.out.println("Ds Commune : "+qds);
        return qds;
    }
    
    @Override
    public void doReport() throws Exception {
        String sep=System.getProperty("file.separator");
        // The template path is relative to the working directory and is read through
        // Reporter.getHtmlElement.
        String nomfichier= "."+sep+"modelesetats"+sep+"proposition_de_logement_en_location.htm";
        System.out.println("Nom fichier : "+nomfichier);
        Categorie categLogement=Categorie.get(CODE_CATEG_LGMT+"");
        Table tableLogement=categLogement.getTable();
        // Filters the lodging table on the current contract's code; if several lodgings match,
        // only the first row is read.
        LogicalTerm lt=LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableLogement.getLibelle());
        DataSet dsLogement = tableLogement.getResult(fm,lt,false);
        dsLogement.first();
        String numLogement="",typeLogement="",cite="",bloc="",finition="";
        Double superficieParcelle=0.0;
        // With no lodging every field keeps its initial value, so the cite lookup below runs with
        // an unset code.
        if(dsLogement.getRowCount()!=0)
        {
            numLogement=dsLogement.getString("code");
            typeLogement=dsLogement.getString("type_logement");
            superficieParcelle=dsLogement.getDouble("superficie_parcelle");
            cite=dsLogement.getString("code_cite");
            bloc=dsLogement.getString("code_bloc");
            finition=dsLogement.getString("finition");
        }
        
        FactureDataSet fDS=(FactureDataSet) fm.getDataSet(CODE_CATEG_FACTURE);
        System.out.println("facture acceptation "+ds.getString("code_facture_acceptation"));
        // The data access object is created on first use and reused on later reports from this
        // adapter, because the field is only assigned when it is null.
        if(dao==null) dao=fm.createDao();
        // Loads into fDS the invoice whose code equals the contract's acceptance invoice; its
        // net_a_mandater is later read from fDS's current row as the advance amount.
        dao.list(fDS,"facture","code","=",ds.getString("code_facture_acceptation"),false);
        fDS.getDetailFactureDataSet().open();
        Categorie categPersonne=Categorie.get(CODE_CATEG_PERSONNE+"");
        Table tablePersonne=categPersonne.getTable();
        LogicalTerm ltPersonne=LogicalTerm.getLogicalTerm("code","=",ds.getString("code_client"),tablePersonne.getLibelle());
        DataSet dsPersonne = tablePersonne.getResult(fm,ltPersonne,false);
        System.out.println("Personne : "+dsPersonne);
        dsPersonne.first();
        String nomClient="";
        if(dsPersonne.getRowCount()>0)
        {
            nomClient=dsPersonne.getString("nom");
        }
        
        DataSet dsElemContrat = ds.getDetail("elementscontrat");
        if(!ds.isOpen()) ds.open();
         // The elements are registered under CODE_CATEG_ELT_CONTRAT before getHtmlElement builds
         // the template from the same find module.
         fm.addDataSet(CODE_CATEG_ELT_CONTRAT,dsElemContrat);
         
        HtmlElement hp=Reporter.getHtmlElement(fm,nomfichier, CODE_CATEGORIE,true);
        hp.setVariable("num_logement",numLogement);
        hp.setVariable("type_logement", typeLogement);
        // Concatenation uses Java's default Double formatting, so 250 prints as "250.0".
        hp.setVariable("superficie_parcelle",superficieParcelle+"");
        hp.setVariable("finition",finition);
        hp.setVariable("nom_client", nomClient);
        
         String ma= ArrondiDouble.format(fDS.getDouble("net_a_mandater"));
        hp.setVariable("montant_avance",ma);
        
        DataSet localisationDS=getLocalisationCite(cite);
        
        // HtmlColumn renders the column from the dataset's current row. setEmptyValue("") makes a
        // missing value print nothing, and the alignment is cleared.
        HtmlColumn hc0=new HtmlColumn(localisationDS,"nom_cite");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("cite",hc0.getBeginTag());
                
        hc0=new HtmlColumn(localisationDS,"nom_ville");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("ville",hc0.getBeginTag());
        

        Reporter.showPage("lettre proposition", hp);
    }
}
