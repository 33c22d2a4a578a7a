/*
 * Creates a commercial warehouse for a person. The person code comes from the current person row
 * when none is given, and the label defaults to Entrepot followed by the person's nom.
 * CreationCompte rejects a second warehouse for the same person, and the new row is saved here.
 */
package evteno.hopital.compte;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class CreationEntrepotCommercialAdapter extends TraitementAdapter {

    static String[] names = null;

    static String[] entete = null;

    public void init(LocalFindModule lfm) {
        fm = lfm;

        setLibelle(lfm
                .getDefaultResourceValue(trans("Creation Entrepot Commercial")));
        setParametres(new String[] { }, true);
        setRequiredParameters(new String[] {});

    }

    public CreationEntrepotCommercialAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    public CreationEntrepotCommercialAdapter() {
        this((LocalFindModule) FindModuleProvider.getFindModule());

    }

    void process(String codePersonne, String libelle) throws Exception {
        SimpleDataSet personne = null;
        
        // An empty code falls back to the current row of the adapter's dataset or of dataset
        // 3219923, which must be open.
        if (fm.estVide(codePersonne)) {
            personne = (SimpleDataSet) getDataSet();
            if (personne == null)
                personne = (SimpleDataSet) fm
                        .getDataSet(3219923);

            if (!personne.isOpen())
                throw new Exception(fm.trans("preciser_le_code_personne"));
            codePersonne = personne.getString("code");
        }

        CreationCompte creercompte = new CreationCompte(fm);
        

        // The default label reads nom from the person row taken above, so a person with nom NOM
        // gets Entrepot NOM.
        if (fm.estVide(libelle)) {
            String nom = personne.getString("nom");
            libelle = "Entrepot " + nom;

        }

        DataSet entds = creercompte.creerEntrepotCommerciale(libelle,
                codePersonne, null);
        entds.saveChanges();
    }

    /**
     * Passing null for both arguments makes the code and label come from the current person row;
     * errors are reported, not thrown.
     */
    public void doAction(ActionEvent e) {
        try {
            verifyParemeters();
            process(null, null);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }
    }

    public static void main(String[] args) throws Exception {

        LocalFindModule lfm = MainClass.getFindModule();
        
        CreationEntrepotCommercialAdapter con = new CreationEntrepotCommercialAdapter(
                lfm);
        // Passes both the code and the label, so no person row is read.
        con.process("1960413001", "Compte Martin");

        lfm.closeSession();
        System.exit(0);
    }

}
