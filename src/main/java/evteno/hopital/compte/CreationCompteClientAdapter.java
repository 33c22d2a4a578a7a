/*
 * Creates a client account for the person on the current person row. The nature comes from the
 * caller, and the UI path uses CLT with zero amounts. The label is built from the person's nom, a
 * date segment and the nature. CreationCompte then inserts and posts the row, and this class saves
 * it. A main method runs the same path against a located person row.
 */
package evteno.hopital.compte;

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

import evteno.hopital.MainClass;

public class CreationCompteClientAdapter extends TraitementAdapter {

    static String[] names = null;

    static String[] entete = null;

    SimpleDataSet nature_compte = null;

    /**
     * Set by process to either the adapter's own dataset or the shared person category dataset.
     */
    SimpleDataSet personne;

    public void init(LocalFindModule lfm) {
        fm = lfm;

        setLibelle(lfm
                .getDefaultResourceValue(trans("Creation Compte patient libelle codifi\u00e9")));
        Parametre par0 = new Parametre("numero_compte", "Numero Compte", 16,
                fm
                        .getAppliParameters()
                        .getParameter("mdal.defaultcompclient"));
        Parametre par1 = new Parametre(
                "code_code_libelle_naturecompte_naturecompte", "Nature Compte",
                16, "CLT");

        Parametre par2 = new Parametre("debit_compte");
        Parametre par3 = new Parametre("credit_compte");
        setParametres(new Parametre[] { }, true);

        setProcessListener(new HtmlViewProcessListener(fm));

    }

    public CreationCompteClientAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    public CreationCompteClientAdapter() {

    }

    /**
     * UI entry point: any failure, such as an existing account with the same number, is printed
     * and reported through notifyError instead of being thrown.
     */
    public void doAction(ActionEvent e) {
        try {
            process(null, "CLT", null, 0d, 0d, null, null);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }
    }

    /**
     * params is ignored, so this call does the same thing as doAction.
     */
    public void process(Map params) throws Exception {
        process(null, "CLT", null, 0d, 0d, null, null);
    }

    /**
     * codePersonne is replaced by the current person row's code. numero_compte and naturecompte
     * are passed on to creerComptePersonne.
     */
    public void process(String numero_compte, String naturecompte,
            String codePersonne, double debit, double credit, String journal,
            Map params) throws Exception {
        String libelle = "";
        DataSet ds;
        CreationCompte creercompte = new CreationCompte(fm);

        // The adapter's dataset takes priority, with the person category dataset as fallback;
        // either one must already be open.
        personne = (SimpleDataSet) getDataSet();
        if (personne == null)
            personne = (SimpleDataSet) fm
                    .getDataSet(PersonneDataSet.CODE_CATEGORIE);
        if (!personne.isOpen())
            throw new Exception(fm.trans("preciser_le_code_personne"));
        codePersonne = personne.getString("code");
        String nom = personne.getString("nom");
        // Uses date_naissance, or date_creation when it is empty, and keeps only the text before
        // the first slash. For nom NOM, date 12/03/1980 and nature CLT, the label is NOM 12CLT,
        // with no space before the nature.
        libelle = nom
                + " "
                + (fm.estVide(personne.getString("date_naissance")) ? personne
                        .getString("date_creation").split("/")[0] : personne
                        .getString("date_naissance").split("/")[0])
                + naturecompte;
        ds = (ComptepersonneDataSet) creercompte.creerComptePersonne(numero_compte, naturecompte, libelle,
                codePersonne, debit, credit, journal, params);
        // saveChanges persists the row that creerComptePersonne only posted.
        ds.saveChanges();
    }

    public static void main(String[] args) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();

        PersonneDataSet persDs = (PersonneDataSet) lfm
                .getDataSet(PersonneDataSet.CODE_CATEGORIE);
     
        CreationCompteClientAdapter con = new CreationCompteClientAdapter(lfm);
        // The person is located by id before opening so that it is the current row. The code
        // argument passed below is then replaced by that row's code.
        persDs.locateById("1000000001", true);
        persDs.open();

        con.setDataSet(persDs);

        con.process("58519001200100000", "FNSS", "1960413001", 1000000d,
                1000000d, "reglement", null);
        lfm.closeSession();
        System.exit(0);

    }

}// CreationCompteClientAdapter
