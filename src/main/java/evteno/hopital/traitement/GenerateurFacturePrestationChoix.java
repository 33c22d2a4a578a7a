/*
 * Generates invoice lines for a hand-picked set of services that all belong to the statement
 * (bordereau) loaded as the current dataset. The service codes come either from the dialog text
 * or, when none are given, from the MARQUE-flagged rows of the statement's service detail.
 * controleListPrestations rejects the set unless every service comes from one statement, is active
 * and valid, and is not yet billed. The generator class is then found through the application
 * parameter "mserp.invoicegenerator.prestation", instantiated by reflection and handed a Hashtable
 * with the services, the statement and the client data. setDataSet must be given a
 * bordereaudeprestations dataset before process runs.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SearchFieldControl;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;
import evteno.contrat.GenerateurLigneFacture;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;

public class GenerateurFacturePrestationChoix extends TraitementAdapter
{

  public static final int CODE_CAT_INDICATEUR = 896002;
  /**
   * These names are the Hashtable keys under which the generator receives the statement code and
   * the invoice model.
   */
  public static final String NUMERO_BORDEREAU = "numero_bordereau";
  public static final String FACTURE_MODEL = "model_facture";
  private static String prestations = "zoom_code_10119_prestations";
  final String PRESTATION = "prestation";

  /**
   * Unlike the other constructor, this one does not call init, so init(Map) or init(lfm) must run
   * before the object is used.
   */
  public GenerateurFacturePrestationChoix() throws Exception
  {
  }

  public GenerateurFacturePrestationChoix(LocalFindModule lfm) throws Exception
  {
    this.init(lfm);
  }

  @Override
  public void init(LocalFindModule lfm)
  {
    // A null module keeps the fm already set, so init(Map) can call back here after the superclass
    // has assigned it.
    if (lfm != null)
      fm = lfm;
    this.setLibelle(trans(
        "Generation Facture avec choix de prestations"));
    this.setDescription(trans(
        "Permet de creer la facture d'un client sur les prestations d'un bordereau"));

    Parametre param1 = new Parametre("validation",
                                     trans(
                                       "coche si c'est une validation"),
                                     11, "false");

    Parametre param2 = new Parametre(prestations);

    this.setParametres(new Parametre[]
                       {
                       param1, param2}, true);
    // Only the service list is mandatory; the validation checkbox may stay at its "false" default.
    this.setRequiredParameters(new String[]
                               {prestations});
    this.setProcessListener(new HtmlAddProcessListener(fm));

  }

  @Override
  public void init(Map params) throws Exception
  {
    super.init(params);
    init(fm);
  }

  /**
   * Before the lookup is configured, the service dataset from fm is opened and its auto-validation
   * is turned off.
   */
  @Override
  public void readParams() throws Exception
  {
    Thread.dumpStack();
    super.readParams();
    PrestationDataSet prestDs = (PrestationDataSet) fm.getDataSet(10119);
    prestDs.open();
    try
    {
      // il faut fixer à false sinon la prestation sera fixe
      prestDs.setAutoValid(false);

      SearchFieldControl sfc = (SearchFieldControl) this.
          getParametersDataSet().getColumn(prestations).getItemEditor();
      sfc.setCustomColumnName(Fprestation.Code);
      sfc.setType(1);
    }
    catch (Exception ig)
    {
      ig.printStackTrace();
    }
  }

  public void okPerformed(ActionEvent e)
  {
    try
    {
      this.verifyParemeters();
      // The parameter dataset is opened before the checkbox and the service text are read from it.
      // The map passed on starts empty, so the generator gets only the keys process adds.
      this.getParametersDataSet().open();
      this.getParametersDataSet();
      boolean validation = this.getParametersDataSet().getBoolean(
          "validation");
      String prest_choix = this.getParametersDataSet().getString(prestations);

      Map params = new HashMap();
      this.process(prest_choix, validation, params);
      this.notifyUserCorrectProcessEnd();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }
  }

  /**
   * The "validation" entry must be a String. Boolean.parseBoolean returns true only for "true" in
   * any case, so "TRUE" gives true while null or "1" gives false.
   */
  public void process(Map params) throws Exception
  {
    this.process(Boolean.parseBoolean((String) params.get("validation")), params);
  }

  /**
   * A null choice makes process take the MARQUE-flagged rows of the statement's service detail.
   */
  public void process(boolean validation, Map processParams) throws Exception
  {
    this.process(null, validation, processParams);
  }

  public void process(String prest_choix, boolean validation,
                      Map processParams) throws Exception
  {
    // The category check runs first, so the cast below cannot fail; any other current table ends
    // in the exception at the bottom.
    if (this.getDataSet().getTableName().equals("bordereaudeprestations"))
    {
      BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet)
          this.getDataSet();

      // chargement des prestations selectionnées
      List<String> list_prest = new ArrayList<String>();
      if (prest_choix == null)
      {
        PrestationDataSet prest = (PrestationDataSet) bordds.getDetail(
            "prestation");
        prest.open();
        // An empty detail is rejected before the do/while, because that loop reads the first row
        // before testing next().
        if (prest.getRowCount() == 0)
        {
          throw new Exception(trans(
              "Aucune prestation pour ce bordereau"));
        }
        prest.first();
        do
        {
          if (prest.getBoolean("MARQUE"))
            list_prest.add(prest.getCode());
        }
        while (prest.next());
      }
      else
      {
        // Split pieces are trimmed and blank ones are dropped, so "P1, ,P2" yields P1 and P2.
        String[] tab = prest_choix.split(",");
        for (String st : tab)
        {
          if (!fm.estVide(st))
            list_prest.add(st.trim());
        }
      }
      // This fires when every typed piece was blank or no detail row was flagged.
      if (list_prest.size() == 0)
      {
        throw new Exception(trans(
            "Bien vouloir specifier les prestations"));
      }

      // A separate batch-mode dataset holds only the chosen codes, so the shared service dataset's
      // cursor and selection stay untouched.
      PrestationDataSet prestDs = new PrestationDataSet(fm);
      prestDs.setBatchMode(true);
      prestDs.select(Fprestation.Code, list_prest);
      // controle de la liste
      this.controleListPrestations(prestDs, list_prest, processParams);

      // The check above leaves the cursor on the last row. Since every row was proven to share one
      // statement, this reads that common statement code.
      String codeBordereau = prestDs.getString(
          Fprestation.Bordereau_de_prestations);

      FonctionGenerationFacture fgf = new FonctionGenerationFacture(fm);
      fgf.deleteFactureSimulationPrestation(null, list_prest, map);

      // bordereau
      String factureModelName = bordds.getString(Fbordereaudeprestations.
          Facture_modele);

      // preparation du dataset des factures
      FactureDataSet fds = (FactureDataSet)fm.getDataSet(FactureDataSet.CODE_CATEGORIE);

      // preparation de la generation de facture
      SimpleDataSet generateurs = new SimpleDataSet(fm, "invoicegenerator", false);
      generateurs.open();

      String compteClient = bordds.getString(Fbordereaudeprestations.Compte_client);
      String codePatient = bordds.getString(Fbordereaudeprestations.
          Personne_patient);
      
      // The generator code comes from the application parameters rather than a constant. If no
      // generator row matches it, the method ends without invoices and without an error.
      String invoiceCode = fm.getAppliParameters().getParameter("mserp.invoicegenerator.prestation");

      if (generateurs.locateById(invoiceCode, true))
      {
        String classe = generateurs.getString("classe").trim();
        if (fm.estVide(classe))
        {
          return;
        }

        Hashtable params = new Hashtable();
        // Caller entries are copied first, so the fixed keys written below replace any caller
        // value under the same name.
        if (processParams != null)
          params.putAll(processParams);
        // The flag travels as the text "true" or "false", the same form process(Map) parses.
        params.put("validation", validation+"");
        params.put(PRESTATION, prestDs);
        params.put(NUMERO_BORDEREAU, codeBordereau);
        params.put(FACTURE_MODEL, factureModelName);
        params.put(Fbordereaudeprestations.Compte_client, compteClient);
        params.put(Fbordereaudeprestations.Personne_patient, codePatient);
        params.put("bordereaudeprestations", bordds);
        // construction des lignes de factures
        GenerateurLigneFacture glf = (GenerateurLigneFacture) Class
            .forName(classe).newInstance();
        glf.prepareGeneration(fm, params);
        glf.genereLigne(fds, params);

      }
    }
    else
      throw new Exception(trans(
          "Bien vouloir specifier le bordereau qui doit être la categorie courante"));

  }

  /**
   * Each row of prestDs is checked from the first one, and the first violation raises an exception
   * naming the offending service code. A row passes only when its statement matches the first
   * row's, its life status code is "321", its Valide field is "1" and its billing status is not
   * "2".
   */
  public void controleListPrestations(SimpleDataSet prestDs, List<String> list_prest,
                               Map params) throws Exception
  {
    prestDs.last();
    prestDs.first();
    // Only the first row's statement is ever added, so contains() amounts to equality with it. For
    // example, rows from statements B1, B1, B2 fail on the third with "Bordereau1 : B1, Bordereau2
    // : B2".
    List<String> list_bords = new ArrayList() ;
    list_bords.add(prestDs.getString(Fprestation.Bordereau_de_prestations)) ;
    do
    {
      String bords = prestDs.getString(Fprestation.Bordereau_de_prestations) ;
      if(!list_bords.contains(bords))
      {
        throw new Exception(trans(
              "Toutes les prestations choisies doivent provenir d'un meme bordereau") +". "+
              "Bordereau1 :  " + list_bords.get(0) +
              ", Bordereau2 : "+bords);
        
      }
      if(!prestDs.getCodeStatutVie().equalsIgnoreCase("321") 
              || !prestDs.getString(Fprestation.Valide).equalsIgnoreCase("1"))
      {
        throw new Exception(trans(
              "Vous avez choisi une prestation non active ou non valide") + " : " +
                prestDs.getString(Fprestation.Code));
      }
      // une prestation deja facturee est refusee
      if(prestDs.getString(Fprestation.Statut_facturation).equalsIgnoreCase("2"))
      {
        throw new Exception(trans(
              "Vous avez choisi une prestation dont la facturation a deja ete faite") + " : " +
                prestDs.getString(Fprestation.Code));
      }
    }
    while(prestDs.next()) ;
  }

  /**
   * Loads a fixed statement as the current dataset and flags some of its services. It then runs
   * process with validation on and a null choice, so the flagged rows drive the generation.
   */
  public static void main(String[] argv) throws Exception
  {
    LocalFindModule lfm = MainClass.getFindModule();

    GenerateurFacturePrestationChoix valpres = new
        GenerateurFacturePrestationChoix(
            lfm);
    Map params = new HashMap();
    BordereaudeprestationsDataSet bordds = (BordereaudeprestationsDataSet) lfm.
        getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
    bordds.open();
    bordds.locateById("1000000006", true);
    valpres.setDataSet(bordds);

    PrestationDataSet prest = (PrestationDataSet) bordds.getDetail(
        "prestation");
    prest.open();
    try
    {
      // il faut fixer à false sinon la prestation sera fixe
      prest.setAutoValid(false);
      int i = 0;
      do
      {
        // Rows at even loop counts are flagged, so with five rows the first, third and fifth get
        // MARQUE.
        if (i % 2 == 0)
        {
          prest.setBoolean("MARQUE", true);
        }
        i++;
      }
      while (prest.next());

    }
    catch (Exception ex)
    {
      throw ex;
    }
    finally
    {
      // Auto-validation is restored even when flagging fails, so the detail dataset does not stay
      // in the relaxed mode.
      prest.setAutoValid(true);
    }
    valpres.process(true, params);

    lfm.closeSession();
    System.exit(0);
  }

}
