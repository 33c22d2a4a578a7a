/*
 * Builds the depot form for one category: jbInit parses the form layout, takes the category's data
 * set from the find module, turns lists of column names into ordinals for two centre groups and an
 * additional-information group, lets completeFields rework each list, then lays out the panels,
 * the detail button bar and the window size. The two button handlers open invoice and settlement
 * displays over ClientDataSet's sets. getAfficheur and getRechercheAfficheur hand out displays
 * that create these forms.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.ButtonControl;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DateTextFormatter;
import megasoft.util.Dictionnary;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.DetailButtonBar;
import megasoft.util.ui.GenericForm;

public   class DepotFrame   extends GenericForm
{

    /**
     * codecat is set before jbInit, which uses it to parse the form and pick the data set; any
     * failure is only printed.
     */
    public DepotFrame(int ccat)
    {
        try
        {
            codecat=ccat ;
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * An exception from the column lookup leaves jbInit, so the constructor prints it and nothing
     * after that point is built.
     */
    int getFieldNumber(DataSet ds,String field) throws Exception
    {
        return ds.getColumn(field).getOrdinal() ;
    }
    /**
     * Shared resource dictionary for the title and the additional-information group label.
     */
    static Dictionnary res=Dictionnary.getDictionnary();
    BevelPanel bevelPanel1 = new BevelPanel();
    BevelPanel panelButtons = new BevelPanel();
    BevelPanel centerPanel = new BevelPanel();
    ButtonControl buttonImmmos;
    BevelPanel bevelPanel3 = new BevelPanel();
    LocalFindModule findModule;
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    LocalFindModule  findModule1;
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout centerPanelLayout =  new BorderLayout();
    DataPanel coutPanel = new DataPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    DataPanel autresInfosPanel = new DataPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    GridLayout gridLayout2 = new GridLayout();
    DataPanel entreePanel1 = new DataPanel();
    DataPanel entreePanel2 = new DataPanel();
    DataPanel documentationPanel = new DataPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    BevelPanel bevelPanel2 = new BevelPanel();
    GridLayout gridLayout3 = new GridLayout();
    DataPanel delaiPanel1 = new DataPanel();
    DataPanel delaiPanel2 = new DataPanel();
    GridLayout gridLayout4 = new GridLayout();
    GridLayout gridLayout5 = new GridLayout();
    /**
     * Stays 0 when the no-argument constructor is used, so jbInit then works on category 0.
     */
    int codecat ;
    public DepotFrame()
    {
        try
        {

            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    Fclient fc ;
    QueryDataSet ds ;

    private void jbInit()  throws Exception
    {
        centerPanel.setLayout(centerPanelLayout);
        // Both find-module fields refer to the same instance.
        findModule1 = (LocalFindModule)FindModuleProvider.getFindModule() ;
        findModule = findModule1;
        // A parse failure is printed and the build carries on with the data set lookup below.
        try{
            parseForm(codecat);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        // Fetched here only while still null, from the find module under the category of codecat.
        if ( ds == null)
            ds = findModule1.getDataSet(Categorie.get(codecat));
        setTitle(res.getString("Depot"));
        // Ordinals for group "1"; every named column must exist in ds, or getFieldNumber stops the
        // build.
        int [] fields1 = new int[]{
                getFieldNumber (ds,"CODE"),
                getFieldNumber (ds,"CODE_LIBELLE_CATEGORIEINTERVENANT_CATEGORIE"),
                getFieldNumber (ds,"CODE_LIBELLE_TITRE_TITRE"),
                getFieldNumber (ds,"CODE_CODE_LIBELLE_ZONE_ZONE"),
                getFieldNumber (ds,"CODE_LIBELLE_FORMEJURIDIQUE_FORMEJURIDIQUE"),
                getFieldNumber (ds,"TELEPHONE"),
                getFieldNumber (ds,"EMAIL"),
                getFieldNumber (ds,"ADRESSE"),
                getFieldNumber (ds,"COEFFICIENT_TVA"),
                getFieldNumber (ds,"Mode_Reglement_Defaut"),
                getFieldNumber (ds,"DEBIT"),
                getFieldNumber (ds,"SOLDE"),

        };

        // Group "2" is listed in the same order as group "1", so each code column sits at the same
        // index as its label column, e.g. index 1 pairs the category code with LIBELLE CATEGORIE;
        // the title label's name comes from the find module.
        int [] fields2 = new int[]{
                getFieldNumber (ds,"nom"),
                getFieldNumber (ds,"LIBELLE CATEGORIE"),
                getFieldNumber (ds,findModule.getLibelleCalcColumn("CODE_LIBELLE_TITRE_TITRE")),
                getFieldNumber (ds,"LIBELLE ZONE"),
                getFieldNumber (ds,"LIBELLE FORMEJURIDIQUE"),
                getFieldNumber (ds,"FAX"),
                getFieldNumber (ds,"SITE_WEB"),
                getFieldNumber (ds,"CODE_CODE_NOMETPRENOMOURS_INTERVENANT_CONTACTPRINCIPAL"),
                getFieldNumber (ds,"COEFFICIENT_RETENUE_SOURCE"),
                getFieldNumber (ds,"TAUX_PRECOMPTE"),
                getFieldNumber (ds,"CREDIT_compte_client"),
                getFieldNumber (ds,"TOTAL_REGLEMENT_client"),
        };

        // TAUX_PRECOMPTE and COEFFICIENT_RETENUE_SOURCE appear here as well as in group "2".
        int [] colsN = new int []{
                getFieldNumber (ds,"PROFESSION"),
                getFieldNumber (ds,"CODE_BANQUE"),
                getFieldNumber (ds,"CODE_GUICHET"),
                getFieldNumber (ds,"NUMERO_COMPTE"),
                getFieldNumber (ds,"CLE_RIB"),
                getFieldNumber (ds,"ADRESSE_FACTURATION"),
                getFieldNumber (ds,"ADRESSE_LIVRAISON"),
                getFieldNumber (ds,"COMPTE_ANALYTIQUE_CLIENT"),
                getFieldNumber (ds,"COMPTE_ANALYTIQUE_FOURNISSEUR"),
                getFieldNumber (ds,"COMPTE_CLIENT"),
                getFieldNumber (ds,"COMPTE_FOURNISSEUR"),
                getFieldNumber (ds,"NUMERO_CONTRIBUABLE"),
                getFieldNumber (ds,"IMPORTATEUR"),
                getFieldNumber (ds,"TAUX_PRECOMPTE"),
                getFieldNumber (ds,"COEFFICIENT_RETENUE_SOURCE"),

        };
        try{
            // Each result replaces its list; if one call throws, that list and those after it keep
            // their literal contents, and the exception is only printed.
            colsN = completeFields(ds,res.getString("informations_compl"),colsN,false);
            fields1 = completeFields(ds ,"1",fields1,true);
            fields2 = completeFields(ds ,"2",fields2,true);
        }
        catch(Exception  ignore)
        {
            ignore.printStackTrace();
        }

        // Groups "1" and "2" go to the centre panels in that order.
        setCenterPanels(ds, new int[][]{fields1,fields2});

        // The additional-information group is reached through a button labelled with the
        // informations_compl resource.
        setButtonFrame(ds,new String[]{res.getString("informations_compl")},
        new int[][]{colsN});

        // The group names here match those given to completeFields above: "1", "2" and the
        // informations_compl text.
        completeForm (new String[]{"1" ,"2"},new String[]{res.getString("informations_compl")},centerPanel,null,ds,findModule1) ;


        DetailButtonBar dbb = new DetailButtonBar(ds) ;
        setDetailButtonBar(dbb);
        // Panels are disposed before pack sizes the window.
        disposePanels();
        pack() ;
    }
    void bevelPanel1_actionPerformed(ActionEvent e)
    {

    }

    public static Afficheur getAfficheur()
    {

        return new DepotFrameAfficheur();
    }
    public static Afficheur getRechercheAfficheur()
    {

        return new RechercheDepotFrameAfficheur();
    }

    void tabsetPanel1_actionPerformed(ActionEvent e)
    {

    }

    void fieldobjet_actionPerformed(ActionEvent e)
    {

    }

    void fieldControl15_actionPerformed(ActionEvent e)
    {

    }

    void fieldcodemodificateur_actionPerformed(ActionEvent e)
    {

    }

    void fieldprojet_actionPerformed(ActionEvent e)
    {

    }

    void fieldlibelleposte_actionPerformed(ActionEvent e)
    {

    }

    /**
     * Opens the invoice display for FactureClientDataSet's category over ClientDataSet's invoice
     * set with mode 2; any failure is printed.
     */
    void buttonFact_actionPerformed(ActionEvent e)
    {
        try
        {
            Afficheur aff = Afficheur.getAfficheur(FactureClientDataSet.CODE_CATEGORIE,ClientDataSet.getFactureClientDataSet(),
            2);
            aff.setVisible(true);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Same for settlements, over ReglementClientDataSet's category and ClientDataSet's settlement
     * set.
     */
    void buttonReg_actionPerformed(ActionEvent e)
    {
        try
        {
            Afficheur aff = Afficheur.getAfficheur(ReglementClientDataSet.CODE_CATEGORIE,ClientDataSet.getReglementClientDataSet(),
            2);
            aff.setVisible(true);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }
    DateTextFormatter df = new DateTextFormatter() ;
}
