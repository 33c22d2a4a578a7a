/*
 * Creates person account rows and commercial warehouse rows through the find module. Each creator
 * first queries a SimpleDataSet kept in a field (compteds or entrepot), built on first use and
 * reused afterwards. If that query returns any row, it throws ExistingAccountException. Otherwise
 * it inserts and posts a new row and returns the data set holding it. The row is only posted, so
 * callers call saveChanges on the returned data set, as every adapter in this package does. A
 * constructor must have run init first, since both methods use fm.
 */
package evteno.compte;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;

import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

public class CreationCompte implements ICreationCompteEtEntrepot
{
    /**
     * Find module used for queries, translations and application parameters; assigned only in
     * init.
     */
    LocalFindModule fm;
    static String[] names = null;
    static String[] entete = null;
    SimpleDataSet nature_compte = null;


    public void init(LocalFindModule lfm)
    {
        fm = lfm;
    }


    public CreationCompte(LocalFindModule lfm)
    {
        init(lfm);
    }


    /**
     * Takes the find module from FindModuleProvider, cast to LocalFindModule, and delegates to the
     * other constructor.
     */
    public CreationCompte()
    {
        this((LocalFindModule) FindModuleProvider.getFindModule());
    }
    Dao dao = null;
    /**
     * Lookup data set on the comptepersonne table, created on the first creerComptePersonne call
     * and reused by later calls on this instance.
     */
    private SimpleDataSet compteds;

    public DataSet creerComptePersonne(String numero_compte, String naturecompte, String libelle, String codePersonne, double debit, double credit, String journal, Map params) throws Exception
    {
        // When fm.estVide reports the nature as empty, "-1" is stored in nature_compte instead.
        if (fm.estVide(naturecompte))
        {
            naturecompte = "-1";
        }
        //verifie que le compte associe n'existe pas deja.
        if (compteds == null)
        {
            compteds = new SimpleDataSet(fm, "comptepersonne", false);
        }
        // Both conditions are equality tests on one row, so a hit means this person already holds
        // this exact account number.
        compteds.select(new String[]
                        {
                        "code_personne", "numero_compte"
                        }, new String[]
                        {
                        "=", "="
                        }, new String[]
                        {
                        codePersonne,
                        numero_compte
                        }, true);
        if (compteds.getRowCount() > 0)
        {
            // The message quotes the code and account number of the first matching row.
            throw new ExistingAccountException(fm.trans("Compte personne existant") + " " + compteds.getString("code") + " " + fm.trans("de numero compte") + " " + compteds.getString("numero_compte"));
        }
        // The new row goes into the category data set obtained from fm rather than into compteds,
        // and that data set is what the method returns.
        SimpleDataSet comptepersonne = (SimpleDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
        String gestionnaire = fm.getAppliParameters().getParameter("mdalerp.gestionnairesite");
        comptepersonne.open();
        comptepersonne.insertRow(false);
        comptepersonne.setString("code_personne", codePersonne);
        comptepersonne.setString("numero_compte", numero_compte);
        comptepersonne.setString("centre_gestionnaire", gestionnaire);
        comptepersonne.setString("nature_compte", naturecompte);
        comptepersonne.setString("libelle", libelle);
        // Debit and credit are each written twice, to the current columns and to the base columns,
        // so both pairs start with the same amounts.
        comptepersonne.setDouble("Debit_courant", debit);
        comptepersonne.setDouble("credit_courant", credit);
        comptepersonne.setDouble("debit", debit);
        comptepersonne.setDouble("credit", credit);
        comptepersonne.setString("journal", journal);
        comptepersonne.post();
        return comptepersonne;
    }

    /**
     * Lookup and insert data set on the entrepot table, created on first use; unlike
     * creerComptePersonne, the new warehouse row is inserted here too.
     */
    SimpleDataSet entrepot;

    /**
     * Refuses when any entrepot row already carries this person code, whatever its label, so a
     * person who already has a warehouse gets none from this method.
     */
    public DataSet creerEntrepotCommerciale(String libelle, String codePersonne, Map params) throws Exception
    {
        if (entrepot == null)
        {
            entrepot = new SimpleDataSet(fm, "entrepot", false);
        }
        entrepot.select("code_personne", new String[]
                        {
                        codePersonne
                        });
        if (entrepot.getRowCount() > 0)
        {
            throw new ExistingAccountException(fm.trans("Entrepot commercial Existant") + " " + entrepot.getString("code")
                                               + " " + entrepot.getString("libelle"));
        }
        entrepot.insertRow(false);
        entrepot.setString("code_personne", codePersonne);
        entrepot.setString("libelle", libelle);
        entrepot.post();
        return entrepot;
    }
}
