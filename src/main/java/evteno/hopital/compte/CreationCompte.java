/*
 * Creates a person account row and a commercial warehouse row for a person code, rejecting
 * duplicates first. Both methods build their datasets and DAO on first use and keep them in
 * fields, so one instance reuses them across calls. Each method posts a new row and returns the
 * dataset that holds it. The callers in this package then call saveChanges to persist it.
 */
package evteno.hopital.compte;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;

import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

public class CreationCompte implements ICreationCompteEtEntrepot {
    /**
     * Set by init and used for datasets, the DAO, translated messages and application parameters.
     */
    LocalFindModule fm;

    static String[] names = null;

    static String[] entete = null;

    SimpleDataSet nature_compte = null;

    public void init(LocalFindModule lfm) {
        fm = lfm;

    }

    public CreationCompte(LocalFindModule lfm) {
        init(lfm);
    }

    public CreationCompte() {
        this((LocalFindModule) FindModuleProvider.getFindModule());
    }

    /**
     * This field and the dataset fields below start null, are filled on first use and are reused
     * by later calls on the same instance.
     */
    Dao dao = null;

    SimpleDataSet compteds = null;

    SimpleDataSet comptepersonne = null;

    String gestionnaire = null;

    SimpleDataSet entrepot;

    public DataSet creerComptePersonne(String numero_compte,
            String naturecompte, String libelle, String codePersonne,
            double debit, double credit, String journal, Map params)
            throws Exception {

        // The duplicate check uses its own comptepersonne dataset, separate from the category
        // dataset that receives the insert.
        if (compteds == null)
            compteds = new SimpleDataSet(fm, "comptepersonne", false);
        compteds.open();
        if (dao == null)
            dao = fm.createDao();

        // Only the pair code_personne plus numero_compte counts as a duplicate, so one person may
        // hold several accounts with different numbers.
        LogicalTerm lt = LT.getLogicalTerm("", "comptepersonne");
        lt.add(new String[] { "code_personne", "numero_compte", },
                new String[] { "=", "=", }, new String[] { codePersonne,
                        numero_compte, }, "comptepersonne");

        dao.executeQuery(compteds, lt, Table.getTable("comptepersonne"), true);
        // Any match aborts before insertion, and the message quotes the existing row's code and
        // account number.
        if (compteds.getRowCount() > 0) {
            throw new Exception(fm.trans("Compte personne existant") + " "
                    + compteds.getString("code") + " "
                    + fm.trans("de numero compte") + " "
                    + compteds.getString("numero_compte"));

        }
        compteds.close();

        if (comptepersonne == null)
            comptepersonne = (SimpleDataSet) fm
                    .getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);

        // Read once from mdalerp.gestionnairesite and cached, so every account this instance
        // creates gets the same managing centre.
        if (gestionnaire == null)
            gestionnaire = fm.getAppliParameters().getParameter(
                    "mdalerp.gestionnairesite");
        comptepersonne.open();
        // The new row is filled by the setters below and ended by post; the caller persists it
        // with saveChanges.
        comptepersonne.insertRow(false);
        comptepersonne.setString("code_personne", codePersonne);
        comptepersonne.setString("numero_compte", numero_compte);

        comptepersonne.setString("centre_gestionnaire", gestionnaire);
        comptepersonne.setString("nature_compte", naturecompte);
        comptepersonne.setString("libelle", libelle);
        comptepersonne.setString("code_statut_vie", "321");
        // A new account is in place: dataset 3217782 shows only the accounts in place, and the
        // caller reads the new account as its current row.
        comptepersonne.setString("client_en_place", "1");
        // The current and the cumulative debit and credit columns all start from the same opening
        // amounts.
        comptepersonne.setDouble("Debit_courant", debit);
        comptepersonne.setDouble("credit_courant", credit);
        comptepersonne.setDouble("debit", debit);
        comptepersonne.setDouble("credit", credit);
        comptepersonne.setString("journal", journal);
        comptepersonne.post();

        comptepersonne.setString("nature_compte",naturecompte);
        return comptepersonne;
    }

    public DataSet creerEntrepotCommerciale(String libelle,
            String codePersonne, Map params) throws Exception {

        if (entrepot == null)
            entrepot = new SimpleDataSet(fm, "entrepot", false);
        if (!entrepot.open())
            entrepot.open();

        // Filtering on code_personne alone means a person can have at most one commercial
        // warehouse; an existing one aborts with its code and label.
        entrepot.select("code_personne", new String[] { codePersonne });
        if (entrepot.getRowCount() > 0) {
            throw new Exception(fm.trans("Entrepot commercial Existant") + " "
                    + entrepot.getString("code") + " "
                    + entrepot.getString("libelle"));

        }

        entrepot.insertRow(false);

        entrepot.setString("code_personne", codePersonne);

        entrepot.setString("libelle", libelle);
        entrepot.post();
        return entrepot;
    }
}
