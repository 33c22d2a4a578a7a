/*
 * Creates a customer account for a person and links it back to the person record. init declares
 * five input parameters with defaults for the account number (read from an application parameter)
 * and the nature, and makes two of them required. okPerformed reads these from the parameter data
 * set and process(Map) reads the same keys from a map; both end in the eight-argument process with
 * journal "CLIENT". That method resolves the person, builds a default label, creates and saves the
 * account through CreationCompte, then fills the person's client or supplier link column when it
 * is empty and the nature code matches.
 */
package evteno.compte;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class CreationCompteClientAdapter extends TraitementAdapter
{
    static String[] names = null;
    static String[] entete = null;
    /**
     * Cache of naturecompte rows, listed once and shared by okPerformed and process.
     */
    SimpleDataSet nature_compte = null;


    public void init(LocalFindModule lfm)
    {
        fm = lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Creation Compte client")));
        Parametre param1 = new Parametre("numero_compte", "Numero Compte", 16, fm.getAppliParameters().getParameter("mdal.defaultcompclient"));
        Parametre param2 = new Parametre("libelle_compte");
        Parametre param3 = new Parametre("code_code_libelle_naturecompte_naturecompte", "Nature Compte", 16, "CLT");
        Parametre param4 = new Parametre("debit_compte");
        Parametre param5 = new Parametre("credit_compte");
        setParametres(new Parametre[]
                      {
                      param1, param2, param3, param4, param5
                      }, true);
        // Only the account number and the nature must be filled; label, debit and credit may stay
        // empty.
        setRequiredParameters(new String[]
                              {
                              "numero_compte", "code_code_libelle_naturecompte_naturecompte"
                              });
        // Indexes 3 and 4 are the debit and credit parameters, following the order passed to
        // setParametres just above.
        getParametres()[3].getColumn().setDataType(7);
        getParametres()[4].getColumn().setDataType(7);
        setProcessListener(new HtmlViewProcessListener(fm));
    }


    public CreationCompteClientAdapter(LocalFindModule lfm)
    {
        init(lfm);
    }


    /**
     * Leaves fm unset, so init must be called before any other method.
     */
    public CreationCompteClientAdapter()
    {
    }


    /**
     * Any exception, including a duplicate account, is printed and shown through notifyError
     * instead of propagating.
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
            if (nature_compte == null)
            {
                nature_compte = new SimpleDataSet(fm, "naturecompte", false);
                nature_compte.list();
            }
            nature_compte.locateById(nature, true);
            if (!nature_compte.open())
            {
                nature_compte.open();
            }
            // A null person code makes process take it from the current person row.
            process(numero_compte, nature, libelle, null, debit.doubleValue(), credit.doubleValue(), "CLIENT", null);
            notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }
    }


    /**
     * Debit and credit arrive as strings: "250.5" parses to 250.5, while a missing or non-numeric
     * value throws before any account is created.
     */
    public void process(Map params) throws Exception
    {
        String numero_compte = (String) params.get("numero_compte");
        String code_personne = (String) params.get("code_personne");
        String libelle = (String) params.get("libelle_compte");
        String naturecompte = (String) params.get("code_code_libelle_naturecompte_naturecompte");
        double debit = Double.parseDouble((String) params.get("debit_compte"));
        double credit = Double.parseDouble((String) params.get("credit_compte"));
        process(numero_compte, naturecompte, libelle, code_personne, debit, credit, "CLIENT", null);
    }


    public void process(String numero_compte, String naturecompte, String libelle, String codePersonne, double debit, double credit, String journal, Map params) throws Exception
    {
        CreationCompte creercompte = new CreationCompte(fm);
        // The adapter's own data set is preferred; the person category data set is the fallback.
        SimpleDataSet personne = (SimpleDataSet) getDataSet();
        if (personne == null)
        {
            personne = (SimpleDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        }

        // A closed person data set stops the call even when a code was passed, because the name
        // fields for the label are read from it.
        if (!personne.isOpen())
        {
            throw new Exception(fm.trans("preciser_le_code_personne"));
        }
        if (fm.estVide(codePersonne))
        {
            codePersonne = personne.getString("code");
        }

        if (personne.isEditing())
        {
            personne.post();
        }

        if (nature_compte == null)
        {
            nature_compte = new SimpleDataSet(fm, "naturecompte", false);
            nature_compte.list();
        }
        nature_compte.locateById(naturecompte, true);

        // Example: nom "N", prenoms "P" and nature libelle "L" give the label "N P L".
        if (fm.estVide(libelle))
        {
            String nom = personne.getString("nom");
            String prenom = personne.getString("prenoms");
            libelle = nom + " " + prenom + " " + nature_compte.getString("libelle");
        }

        // Throws ExistingAccountException when this person already has this account number; the
        // person has then only had its earlier edits posted.
        DataSet ds = (ComptepersonneDataSet) creercompte.creerComptePersonne(numero_compte, naturecompte, libelle, codePersonne, debit, credit, journal, params);
        // The code later copied to the person is read from this saved row.
        ds.saveChanges();
        // Nature code "1002" fills Compte_fournisseur and "1001" fills COMPTE_CLIENT, compared
        // without case, each only while that column is empty, so an existing link is never
        // overwritten.
        if (fm.estVide(personne.getString("Compte_fournisseur")) && nature_compte.getString("code").equalsIgnoreCase("1002"))
        {
            personne.setString("Compte_fournisseur", ds.getString("code"));
        }
        if (fm.estVide(personne.getString("COMPTE_CLIENT")) && nature_compte.getString("code").equalsIgnoreCase("1001"))
        {
            personne.setString("COMPTE_CLIENT", ds.getString("code"));
        }

        // Posts the link on the person data set; no saveChanges is issued for the person here.
        if (personne.isEditing())
        {
            personne.post();

        }
    }


    /**
     * Runs one creation with fixed sample values through the MainClass find module, then closes
     * the session and exits.
     */
    public static void main(String[] args) throws Exception
    {
        LocalFindModule lfm = MainClass.getFindModule();
        CreationCompteClientAdapter con = new CreationCompteClientAdapter(lfm);
        con.process("58519001200100000", "FNSS", "Compte Martin modifié", "1960413001", 1000000, 1000000, "reglement client", null);
        lfm.closeSession();
        System.exit(0);
    }
}
