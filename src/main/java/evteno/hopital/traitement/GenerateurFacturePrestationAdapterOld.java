/*
 * Builds invoice lines for the services of one statement (bordereau) through a generator class
 * chosen at run time. The constructors and init register three dialog parameters and bind fm;
 * okPerformed then reads the statement code and the comma-separated service codes and passes them
 * to process. process locates the statement, narrows the service dataset to the listed codes and
 * reads the invoice model. It then finds the generator row with CODE_INVOICE_GENERATOR,
 * instantiates the class named in its "classe" column and calls prepareGeneration before
 * genereLigne on a fresh FactureDataSet.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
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

public class GenerateurFacturePrestationAdapterOld extends TraitementAdapter
{

  public static final int CODE_CAT_INDICATEUR = 896002;

  public static final String CODE_INVOICE_GENERATOR = "1200008004";

  int simulType = 0;

  public static final int USER_DEFINED = 0;

  private static String bordereau = "zoom_code_10117_bordereau";

  private static String prestations = "zoom_code_10119_prestations";

  /**
   * Once the superclass has read the parameters, the service lookup field is set to match on the
   * "code" column. A failure here only prints its trace, so the dialog still opens with the
   * default lookup.
   */
  @Override
  public void readParams() throws Exception
  {
    Thread.dumpStack();
    super.readParams();

    try
    {
      SearchFieldControl sfc = (SearchFieldControl) this
      .getParametersDataSet().getColumn(prestations).getItemEditor();
      sfc.setCustomColumnName("code");
      sfc.setType(1);
    }
    catch (Exception ig)
    {
      ig.printStackTrace();
    }
  }

  public GenerateurFacturePrestationAdapterOld() throws Exception
  {
    this(null);
  }

  public GenerateurFacturePrestationAdapterOld(LocalFindModule lfm) throws Exception
  {
    this(lfm, USER_DEFINED);
  }

  /**
   * Every constructor path ends in init(lfm, USER_DEFINED), which assigns fm; the no-argument form
   * passes a null find module.
   */
  public GenerateurFacturePrestationAdapterOld(LocalFindModule lfm, int simulType) throws Exception
  {
    init(lfm, USER_DEFINED);
  }

  @Override
  public void init(LocalFindModule fm)
  {
    init(fm, USER_DEFINED);
  }

  /**
   * fm is assigned first because the process listener built at the end is bound to it. The
   * "validation" checkbox defaults to the text "false"; the other two parameters are lookups keyed
   * by the bordereau and prestations field names.
   */
  public void init(LocalFindModule lfm, int simulType)
  {
    fm = lfm;
    this.setLibelle("Generer les factures de prestations valides sélectionées");
    this.setDescription("Permet de créer les factures d'un client sur les prestations valides sélectionnées");
    Parametre param1 = new Parametre("validation",
                                     "coche si c est une validation",
                                     11,
                                     "false");
    Parametre param2 = new Parametre(bordereau);
    Parametre params3 = new Parametre(prestations);
    this.setParametres(new Parametre[]
                       {
                       param1, param2, params3}, true);

    this.setProcessListener(new HtmlAddProcessListener(fm));
  }

  /**
   * The superclass consumes the map first, then the parameter setup is rebuilt against whatever fm
   * is current.
   */
  @Override
  public void init(Map params) throws Exception
  {
    super.init(params);
    init(fm);
  }

  /**
   * Any exception, including a failed parameter check, goes to notifyError, so the success notice
   * is shown only when process returns normally.
   */
  public void okPerformed(ActionEvent e)
  {
    try
    {
      this.verifyParemeters();

      this.getParametersDataSet();
      String code_bordereau = this.getParameterValue(bordereau);
      String code_prestation = this.getParameterValue(prestations);
      Map params = new HashMap();
      params.put("numero_bordereau", code_bordereau);
      params.put("prestation", code_prestation);

      this.process(code_bordereau, params);
      this.notifyUserCorrectProcessEnd();
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }
  }

  /**
   * The statement and service datasets come from fm, so they are shared with the rest of the
   * session. Their current rows and selections therefore change for other users of fm.
   */
  private void process(String codeBordereau, Map processParams) throws
      Exception
  {
    DataSet cgen = null;
    BordereaudeprestationsDataSet bordereau = (BordereaudeprestationsDataSet)
        fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
    PrestationDataSet prestation = (PrestationDataSet) fm.getDataSet(10119);

    if (!bordereau.isOpen())
    {
      bordereau.open();
    }

    // An unknown statement code stops processing before any service or invoice dataset is touched.
    if (!bordereau.locateById(codeBordereau, true))
    {
      throw new Exception("Ce bordereau n'existe pas dans notre base de donnéees");
    }

    String compteClient = bordereau.getString(Fbordereaudeprestations.Compte_client);
    String codePatient = bordereau.getPersonnePatient();
    String listPrestations = (String) processParams.get("prestation");

    // An empty service list skips the selection, leaving the service dataset with whatever rows it
    // already held.
    if (!listPrestations.isEmpty())
    {
      if (!prestation.isOpen())
      {
        prestation.open();
      }
      // Codes are split on commas and surrounding spaces are dropped, so "P1, P2" selects "P1" and "P2".
      String[] tabCodePrestation = listPrestations.trim().split("\\s*,\\s*");
      List<String> codePrestation = new ArrayList<String>();
      codePrestation.addAll(Arrays.asList(tabCodePrestation));
      prestation.select(Fprestation.Code, codePrestation);
    }
    // bordereau
    String factureModelName = bordereau.getString(Fbordereaudeprestations.
        Facture_modele);
    // The model name is also written back into the caller's map, so the caller can read it after
    // the call.
    processParams.put("model_facture", factureModelName);

    FactureDataSet fds = this.getFactureDataSet();

    if (!fds.isOpen())
    {
      fds.open();
    }

    SimpleDataSet generateurs = new SimpleDataSet(fm, "invoicegenerator", false);
    if (!generateurs.isOpen())
    {
      generateurs.open();
    }
    generateurs.list();
    // The generator row is looked up by a fixed code; if it is absent, the else branch raises an
    // exception instead of generating anything.
    if (generateurs.locateById(CODE_INVOICE_GENERATOR, true))
    {
      String classe = generateurs.getString("classe").trim();
      // A blank class name ends the run quietly, with no invoice and no error.
      if (fm.estVide(classe))
      {
        return;
      }

      // Hashtable rejects null values, so a null account or patient code read from the statement
      // raises NullPointerException here.
      Hashtable params = new Hashtable();
      params.put("numero_bordereau", codeBordereau);
      params.put("model_facture", factureModelName);
      // The generator receives the selected service dataset itself, not the code string, and reads
      // the chosen rows from it.
      params.put("prestation", prestation);
      params.put(Fbordereaudeprestations.Compte_client, compteClient);
      params.put(Fbordereaudeprestations.Personne_patient, codePatient);
      // If the caller already placed an "invoiceObject" in the map, nothing is generated. A new
      // generator is built and run only when that key is absent.
      GenerateurLigneFacture glf = (GenerateurLigneFacture) processParams.get("invoiceObject");
      if (glf == null)
      {
        glf = (GenerateurLigneFacture) Class
            .forName(classe).newInstance();
        glf.prepareGeneration(fm, params);
        glf.genereLigne(fds, params);
      }

    }
    else
    {
      throw new Exception("Vous n'avez pas défini le invoice generator");
    }

  }


  private void prepareGenerationFacture(FactureDataSet fds) throws Exception
  {
    fds.prepareTraitementDeMasse();
  }

  /**
   * Each call returns a new, unopened instance, which process opens itself.
   */
  public FactureDataSet getFactureDataSet()
  {
    return new FactureDataSet();
  }

  /**
   * Gets a find module from MainClass, runs one generation for a fixed statement code, then closes
   * the session before exiting the JVM.
   */
  public static void main(String[] argv) throws Exception
  {
    LocalFindModule lfm = MainClass.getFindModule();

    GenerateurFacturePrestationValide valpres = new GenerateurFacturePrestationValide(
        lfm);
    Map params = new HashMap();
    params.put("invoiceGenerator", CODE_INVOICE_GENERATOR);
    valpres.process("1000000004", params);
    lfm.closeSession();
    System.exit(0);
  }
}
