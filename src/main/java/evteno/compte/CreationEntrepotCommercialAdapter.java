/*
 * Creates the commercial warehouse of a person through CreationCompte. doAction declares no
 * parameters and calls process with no code and no label. The person code, and the label "Entrepot
 * " followed by the person's nom, therefore both come from the current person row. The warehouse
 * row is saved right after creation; a person who already has one gets ExistingAccountException,
 * which doAction reports to the user.
 */
package evteno.compte;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.PersonneDataSet;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class CreationEntrepotCommercialAdapter extends TraitementAdapter
{
    static String[] names = null;
    static String[] entete = null;


    public void init(LocalFindModule lfm)
    {
        fm = lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Creation Entrepot Commercial")));

        // Empty parameter and required lists: every input comes from the current person.
        setParametres(new String[0], true);
        setRequiredParameters(new String[0]);
    }


    public CreationEntrepotCommercialAdapter(LocalFindModule lfm)
    {
        init(lfm);
    }


    /**
     * Takes the find module from FindModuleProvider and delegates to the other constructor.
     */
    public CreationEntrepotCommercialAdapter()
    {
        this((LocalFindModule) FindModuleProvider.getFindModule());
    }


    /**
     * A given code is used as is; the person data set is consulted only when the code is empty.
     */
    void process(String codePersonne,String libelle) throws Exception
    {
        SimpleDataSet personne = null;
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

        CreationCompte creercompte = new CreationCompte(fm);
        if(fm.estVide(libelle))
        {
            String nom = personne.getString("nom");
            // Example: nom "N" gives the label "Entrepot N".
            libelle = "Entrepot " + nom;
        }

        // Passes null params, which creerEntrepotCommerciale does not read.
        DataSet entds = creercompte.creerEntrepotCommerciale(libelle,codePersonne,null);
        entds.saveChanges();
    }


    @Override
    public void doAction(ActionEvent e)
    {
        try
        {
            verifyParemeters();
            process(null,null);
            notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }
    }


    /**
     * Runs process for one fixed sample person and label, then closes the session and exits.
     */
    public static void main(String[] args) throws Exception
    {
        LocalFindModule lfm = MainClass.getFindModule();
        CreationEntrepotCommercialAdapter con = new CreationEntrepotCommercialAdapter(lfm);

        con.process("1960413001","Compte Martin");
        lfm.closeSession();
        System.exit(0);
    }
}
