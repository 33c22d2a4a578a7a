/*
 * Creates a supplier account for a person. It uses the same five-parameter form as the client
 * adapter, but with the supplier default account number, nature "FNSS" and journal "FOURNISS".
 * okPerformed and process(Map) gather the inputs and call the eight-argument process. That method
 * consults the current person row only when no code is given, defaults the label to the person's
 * name, and creates and saves the account through CreationCompte. Unlike the client adapter, it
 * never writes the new account code back to the person.
 */
package evteno.compte;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class CreationCompteFournisseurAdapter extends TraitementAdapter
{
    static String[] names = null;
    static String[] entete = null;
    /**
     * Naturecompte data set, rebuilt on every okPerformed call.
     */
    SimpleDataSet nature_compte = null;


    public void init(LocalFindModule lfm)
    {
        fm = lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Creation Compte fournisseur ")));
        Parametre param1 = new Parametre("numero_compte", "Numero Compte", 16, fm.getAppliParameters().getParameter("mdal.defaultcomptefournisseur"));
        Parametre param2 = new Parametre("libelle_compte");
        Parametre param3 = new Parametre("code_code_libelle_naturecompte_naturecompte", "Nature Compte", 16, "FNSS");
        Parametre param4 = new Parametre("debit_compte");
        Parametre param5 = new Parametre("credit_compte");
        setParametres(new Parametre[]
                      {
                      param1, param2, param3, param4, param5
                      }, true);
        setRequiredParameters(new String[]
                              {
                              "numero_compte", "code_code_libelle_naturecompte_naturecompte"
                              });
        // Indexes 3 and 4 are the debit and credit parameters, in the order given to
        // setParametres.
        getParametres()[3].getColumn().setDataType(7);
        getParametres()[4].getColumn().setDataType(7);
        setProcessListener(new HtmlViewProcessListener(fm));
    }


    public CreationCompteFournisseurAdapter(LocalFindModule lfm)
    {
        init(lfm);
    }


    public CreationCompteFournisseurAdapter()
    {
    }


    /**
     * Errors, including ExistingAccountException, are printed and reported through notifyError
     * rather than thrown.
     */
    public void okPerformed(ActionEvent e)
    {
        try
        {
            verifyParemeters();
            getParametersDataSet().open();
            String numero_compte = getParametersDataSet().getString("numero_compte");
            String libelle = getParametersDataSet().getString("libelle_compte");
            String nature = getParametersDataSet().getString("code_code_libelle_naturecompte_naturecompte");
            Double debit = getParametersDataSet().getDouble("debit_compte");
            Double credit = getParametersDataSet().getDouble("credit_compte");
            // A new naturecompte data set is built on each call and positioned on the chosen
            // nature.
            nature_compte = new SimpleDataSet(fm, "naturecompte", false);
            nature_compte.locateById(nature, true);
            if (!nature_compte.open())
            {
                nature_compte.open();
            }
            // A null person code makes process read it from the current person row.
            process(numero_compte, nature, libelle, null, debit.doubleValue(), credit.doubleValue(), "FOURNISS", null);
            notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }

    }


    /**
     * Debit and credit are parsed from strings, so a missing or non-numeric value throws before
     * anything is created.
     */
    public void process(Map params) throws Exception
    {
        String numero_compte = (String) params.get("numero_compte");
        String code_personne = (String) params.get("code_personne");
        String libelle = (String) params.get("libelle_compte");
        String naturecompte = (String) params.get("code_code_libelle_naturecompte_naturecompte");
        double debit = Double.parseDouble((String) params.get("debit_compte"));
        double credit = Double.parseDouble((String) params.get("credit_compte"));
        process(numero_compte, naturecompte, libelle, code_personne, debit, credit, "FOURNISS", null);
    }


    public void process(String numero_compte, String naturecompte, String libelle, String codePersonne, double debit, double credit, String journal, Map params) throws Exception
    {
        CreationCompte creercompte = new CreationCompte(fm);
        SimpleDataSet personne = null;
        // Only when no code is passed is the adapter's or category person data set used; a closed
        // one then stops the call.
        if (fm.estVide(codePersonne))
        {
            personne = (SimpleDataSet) getDataSet();
            if (personne == null)
            {
                personne = (SimpleDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
            }
            if (!personne.isOpen())
            {
                throw new Exception(fm.trans("preciser_le_code_personne"));
            }
            codePersonne = personne.getString("code");
        }
        // The default label is "nom prenoms" of the person, read by its code when it was given.
        if (fm.estVide(libelle))
        {
            // The lookup uses a new personne data set instead of the adapter's one.
            if (personne == null)
            {
                personne = new SimpleDataSet(fm, "personne", false);
                personne.locateById(codePersonne, true);
            }
            String nom = personne.getString("nom");
            String prenom = personne.getString("prenoms");
            // Example: nom "N" and prenoms "P" give "N P", without the nature label that the
            // client adapter appends.
            libelle = nom + " " + prenom;
        }
        DataSet ds = creercompte.creerComptePersonne(numero_compte, naturecompte, libelle, codePersonne, debit, credit, journal, params);
        // A duplicate number has already thrown in creerComptePersonne, so this save runs only for
        // a new row.
        ds.saveChanges();
    }


    /**
     * Runs one supplier creation with fixed sample values, then closes the session and exits.
     */
    public static void main(String[] args) throws Exception
    {
        LocalFindModule lfm = MainClass.getFindModule();
        CreationCompteFournisseurAdapter con = new CreationCompteFournisseurAdapter(lfm);
        con.process("58519001200100001", "1005", "Compte Martin Fournisseur", "1960413001", 1000000, 1000000, "FOURNISS", null);
        lfm.closeSession();
        System.exit(0);
    }
}
