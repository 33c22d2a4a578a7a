/*
 * Produces the final settlement statement for the current row of the bound contract dataset, fills
 * an HTML template with it and shows the page. doReport first looks up the contract's lodging and
 * its cite location. It then looks up the contract element that holds the account code, the
 * client, and that account. Next it queries the cumulative invoice detail view and the deposit
 * amount on the acceptance invoice. The balance is the account's debit minus its credit, less the
 * deposit, and its negation is also passed to Convertisseur.convert. When no lodging, element,
 * client or account row is found, the related values fall back to empty strings or zero.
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
import megasoft.util.Convertisseur;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlElement;


class ImpressionSoldeToutCompte extends ReportableAdapter {    
    
    Dictionnary res=Dictionnary.getDictionnary();
    LocalFindModule fm;
    public static final int CODE_CATEGORIE=3215501;
    public static final int CODE_CATEG_LGMT=3217803;
    public static final int CODE_CATEG_ELT_CONTRAT=3217788;
    public static final int CODE_CATEG_FACTURE=10;
    public static final int CODE_CATEG_DETAILS_FACT=7;
    public static final int CODE_CATEG_PERSONNE=3219923;
    public static final int CODE_CATEG_COMPTE_PERSONNE=3217782;
    public static final int CODE_CATEG_PERSONNE2=-15;
    /**
     * Same product code as the literal in the deposit query below, so keep the two in step: the
     * deposit line of the acceptance invoice (CreateurFactureAcceptation).
     */
    public static final String codeCaution="30";
    /**
     * The contract dataset; its current row supplies code, code_client, code_facture_acceptation
     * and date_fin.
     */
    DataSet ds;

    /**
     * Runs a parameterised query on vuelocalisationcite for one cite code and returns the executed
     * dataset, possibly empty; doReport renders nom_cite and nom_commune from its current row.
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
    
    public ImpressionSoldeToutCompte(LocalFindModule fm,ContratDataSet ds ) {
        this.fm=fm;
        this.setDataSet(ds);
        this.ds=ds;
        setLibelle("Solde tout compte");
    }
    
    @Override
    public void doReport() throws Exception {
        String sep=System.getProperty("file.separator");
        // The template path is relative to the working directory and is read by
        // Reporter.getHtmlElement.
        String nomfichier= "."+sep+"modelesetats"+sep+"solde_tout_compte.htm";
        System.out.println("Nom fichier : "+nomfichier);
        Categorie categLogement=Categorie.get(CODE_CATEG_LGMT+"");
        Table tableLogement=categLogement.getTable();
        LogicalTerm ltLogement=LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableLogement.getLibelle());
        DataSet dsLogement = tableLogement.getResult(fm,ltLogement,false);
        dsLogement.first();
        String numLogement="",typeLogement="",cite="",finition="";
        Double superficieParcelle=0.0;
        if(dsLogement.getRowCount()!=0)
        {
            numLogement=dsLogement.getString("code");
            typeLogement=dsLogement.getString("type_logement");
            superficieParcelle=dsLogement.getDouble("superficie_parcelle");
            cite=dsLogement.getString("code_cite");
            finition=dsLogement.getString("finition");
        }
        // The cite code from the first lodging row selects the location.
        DataSet dsCommune=getLocalisationCite(cite);
        
        Categorie categElemContrat=Categorie.get(CODE_CATEG_ELT_CONTRAT+"");
        Table tableElemContrat=categElemContrat.getTable();
        // Only the first element row of the contract supplies the account code. If there is none,
        // codeCompte stays unset and the account lookup below still runs with it.
        LogicalTerm ltElemContrat=LogicalTerm.getLogicalTerm("code_contrat","=",ds.getString("code"),tableElemContrat.getLibelle());
        DataSet dsElemContrat = tableElemContrat.getResult(fm,ltElemContrat,false);
        System.out.println("Eléments contrat : "+dsElemContrat);
        dsElemContrat.first();
        String codeCompte="";
        if(dsElemContrat.getRowCount()>0)
        {
            codeCompte=dsElemContrat.getString("code_compte");
        }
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
        
        // Account lookup by the code taken from the contract element; the account's first row
        // supplies the debit, the credit and the displayed account number.
        Categorie categCompte=Categorie.get(CODE_CATEG_COMPTE_PERSONNE+"");
        Table tableCompte=categCompte.getTable();
        LogicalTerm ltCompte=LogicalTerm.getLogicalTerm("code","=",codeCompte,tableCompte.getLibelle());
        DataSet dsCompte = tableCompte.getResult(fm,ltCompte,false);
        System.out.println("Compte : "+dsCompte);
        dsCompte.first();
        QueryDataSet qds=new QueryDataSet();
        ParameterRow pr=new ParameterRow();
        Column col=new Column();
        col.setColumnName("code");
        col.setDataType(com.borland.dx.dataset.Variant.STRING);
        pr.setColumns(new Column[]{col});
        // Cumulative invoice details of the current contract, filtered by its code.
        QueryDescriptor qd=new QueryDescriptor(fm.getDatabase(),
            "select * from vuecumuldetailfacturecontrat where code_contrat=:code" ,
            pr,true,com.borland.dx.sql.dataset.Load.ALL);
        qds.setQuery(qd);
        pr.setString("code",ds.getString("code"));
        System.out.println("Code du contrat : "+ds.getString("code"));
        qds.setQuery(qd);
        qds.executeQuery();
        System.out.println("Ds vuecumuldetailfacturecontrat : "+qds);
        qds.first();
        // The cursor is set to the first row, then the set is registered on the find module before
        // getHtmlElement below builds the template from that module.
        fm.addDataSet(-15000,qds);
        
        
        QueryDataSet qdsCaution=new QueryDataSet();
        ParameterRow prCaution=new ParameterRow();
        Column colCodeFacture=new Column();
        colCodeFacture.setColumnName("codeFacture");
        colCodeFacture.setDataType(com.borland.dx.dataset.Variant.STRING);
        prCaution.setColumns(new Column[]{colCodeFacture});
        // The deposit is unit amount times quantity for each detail line of the acceptance invoice
        // carrying the product code that codeCaution documents. If several lines match, only the
        // current row is used below.
        QueryDescriptor qdCaution=new QueryDescriptor(fm.getDatabase(),
            "select montantunitaire*quantite as caution from detailfacture where codeFacture=:codeFacture and codeProduit='30'" ,
            prCaution,true,com.borland.dx.sql.dataset.Load.ALL);
        qdsCaution.setQuery(qdCaution);
        prCaution.setString("codeFacture",ds.getString("code_facture_acceptation"));
        qdsCaution.setQuery(qdCaution);
        qdsCaution.executeQuery();
        System.out.println("Ds vuecumuldetailfacturecontrat : "+qdsCaution);
        
        // Starts at 0.0 and stays there without an account row; otherwise it is the debit minus
        // the credit, e.g. a debit of 1200 and a credit of 900 give 300.0.
        Double sommeDue=0.0;
        if(dsCompte != null && dsCompte.getRowCount() >= 1)
        {
                sommeDue +=  dsCompte.getDouble("debit") - dsCompte.getDouble("credit");
        }
        
        HtmlElement hp=Reporter.getHtmlElement(fm,nomfichier, CODE_CATEGORIE,true);
        // Each HtmlColumn renders its column from the dataset's current row and prints nothing for
        // an empty value, so the first() calls above decide which row appears.
        HtmlColumn hc0=new HtmlColumn(dsPersonne,"nom");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("nom_client",hc0.getBeginTag());
        
        hc0=new HtmlColumn(dsLogement,"code");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("numero_logement",hc0.getBeginTag());
        
        hc0=new HtmlColumn(dsCommune,"nom_cite");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("nom_cite",hc0.getBeginTag());
        
        hc0=new HtmlColumn(dsCommune,"nom_commune");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("commune",hc0.getBeginTag());
        
        // The account number comes from the account row that was found, not directly from
        // codeCompte.
        hc0=new HtmlColumn(dsCompte,"code");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("numero_compte",hc0.getBeginTag());
        
        hc0=new HtmlColumn(ds,"date_fin");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("date_arret",hc0.getBeginTag());
        
        // Both balances are written with Java's default Double formatting, e.g. "300.0".
        hp.setVariable("solde_compte",sommeDue+"");
        
        hc0=new HtmlColumn(dsCompte,"debit");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("debit",hc0.getBeginTag());
        
        hc0=new HtmlColumn(dsCompte,"credit");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("credit",hc0.getBeginTag());
        
        hc0=new HtmlColumn(qdsCaution,"caution");
        hc0.setEmptyValue("");
        hc0.setAlign(null);
        hp.setVariable("caution",hc0.getBeginTag());
        
        // The deposit counts as 0.0 when no deposit line exists. With sommeDue 300.0 and a deposit
        // of 500.0, solde is -200.0, so it turns negative when the deposit exceeds the account
        // balance.
        Double solde=sommeDue-(qdsCaution != null && qdsCaution.getRowCount() >= 1 ?qdsCaution.getDouble("caution"):0.0);
        hp.setVariable("solde",solde+"");
        
        // The sign is flipped first, so a solde of -200.0 reaches Convertisseur.convert as 200.0.
        hp.setVariable("net_en_lettre", Convertisseur.convert(-solde));

        Reporter.showPage("solde tout compte", hp);
    }
}
