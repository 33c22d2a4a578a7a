/*
 * Creates a supplier account for a person through CreationCompte. Input can come from a parameter
 * form, a map of strings or direct arguments. Each path ends in the eight-argument process with
 * journal FOURNISS. The person code falls back to the current person row and the label to the
 * person's nom and prenoms. The row posted by CreationCompte is saved here.
 */
package evteno.hopital.compte;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class CreationCompteFournisseurAdapter extends TraitementAdapter {

    static String[] names = null;

    static String[] entete = null;

    SimpleDataSet nature_compte = null;

    public void init(LocalFindModule lfm) {
        fm = lfm;

        setLibelle(lfm
                .getDefaultResourceValue(trans("Creation Compte fournisseur ")));
        Parametre par0 = new Parametre("numero_compte", "Numero Compte", 16,
                fm
                        .getAppliParameters()
                        .getParameter("mdal.defaultcomptefournisseur"));
        Parametre par6 = new Parametre("libelle_compte");
        Parametre par1 = new Parametre(
                "code_code_libelle_naturecompte_naturecompte", "Nature Compte",
                16, "FNSS");

        Parametre par2 = new Parametre("debit_compte");
        Parametre par3 = new Parametre("credit_compte");
        // The array order is numero_compte, libelle_compte, nature, debit, credit, and the indexes
        // 3 and 4 below depend on it. Reordering it would retype the wrong columns.
        setParametres(new Parametre[] { par0,par6,par1, par2, par3 },
                true);
        // Only the account number and the nature are required; label, debit and credit may be left
        // empty.
        setRequiredParameters(new String[] { "numero_compte",
                "code_code_libelle_naturecompte_naturecompte" });
        // forcage pour le formattage
        getParametres()[3].getColumn().setDataType(7);
        getParametres()[4].getColumn().setDataType(7);
        setProcessListener(new HtmlViewProcessListener(fm));

    }

    public CreationCompteFournisseurAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    public CreationCompteFournisseurAdapter() {
    }

    public void okPerformed(ActionEvent e) {
        try {
            // Validation runs first, so a missing required field stops before any lookup or
            // insert.
            verifyParemeters();
            getParametersDataSet().open();
            String numero_compte = getParametersDataSet().getString(
                    "numero_compte");
            String libelle = getParametersDataSet().getString("libelle_compte");

            String nature = getParametersDataSet().getString(
                    "code_code_libelle_naturecompte_naturecompte");

            Double debit = getParametersDataSet().getDouble("debit_compte");
            Double credit = getParametersDataSet().getDouble("credit_compte");
            nature_compte = new SimpleDataSet(fm, "naturecompte", false);
            nature_compte.locateById(nature, true);
            if (!nature_compte.open())
                nature_compte.open();

            // No person code is passed, so process takes it from the current person row.
            process(numero_compte, nature, libelle, null, debit.doubleValue(),
                    credit.doubleValue(), "FOURNISS", null);

            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }
    }

    public void process(Map params) throws Exception {

        // Every value must be a String. debit_compte and credit_compte must parse as doubles:
        // "1500.50" gives 1500.5, and a missing or non-numeric value throws before anything is
        // created. The map itself is not forwarded.
        String numero_compte = (String) params.get("numero_compte");
        String code_personne = (String) params.get("code_personne");
        String libelle = (String)params.get("libelle_compte");
        String naturecompte = (String) params
                .get("code_code_libelle_naturecompte_naturecompte");
        double debit = Double
                .parseDouble((String) params.get("debit_compte"));
        double credit = Double
                .parseDouble((String) params.get("credit_compte"));
        process(numero_compte, naturecompte, libelle, code_personne, debit,
                credit, "FOURNISS", null);
    }

    public void process(String numero_compte, String naturecompte,
            String libelle, String codePersonne, double debit, double credit,
            String journal, Map params) throws Exception {

        DataSet ds;
        CreationCompte creercompte = new CreationCompte(fm);
        SimpleDataSet personne = null;
        // With an empty code, the person comes from the adapter's dataset or from dataset 3219923,
        // which must be open, and its current row supplies the code.
        if (fm.estVide(codePersonne)) {
            personne = (SimpleDataSet) getDataSet();
            if (personne == null)
                personne = (SimpleDataSet) fm
                        .getDataSet(3219923);
            if (!personne.isOpen())
                throw new Exception(fm.trans("preciser_le_code_personne"));
            codePersonne = personne.getString("code");
        }

        // The default label is "nom prenoms" of the person, read by its code when it was given.
        if (fm.estVide(libelle)){
            if (personne == null) {
                personne = new SimpleDataSet(fm, "personne", false);
                personne.locateById(codePersonne, true);
            }
            String nom = personne.getString("nom");
            String prenom = personne.getString("prenoms");
            
            // For nom NOM and prenoms PRENOM the label is NOM PRENOM.
            libelle  = nom
                + " "
                + prenom;
        }
        ds = creercompte.creerComptePersonne(numero_compte, naturecompte,
                libelle, codePersonne, debit, credit, journal, params);
        // A duplicate account number for the person has already thrown inside creerComptePersonne,
        // so this line only runs after a successful post.
        ds.saveChanges();
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
     
        CreationCompteFournisseurAdapter con = new CreationCompteFournisseurAdapter(
                lfm);

        // Supplies both the code and the label, so neither the person row fallback nor the label
        // default is used.
        con.process("58519001200100001", "1005", "Compte Martin Fournisseur",
                "1960413001", 1000000d, 1000000d, "FOURNISS",null);
        lfm.closeSession();
        System.exit(0);
    }

}
