/*
 * Keeps records linked to a contract element in step when its housing code (code_logement) is set
 * on a new row or changed on an existing one. The adding and updating hooks first run the
 * inherited handling, then call updateLibelleCompte and updateStatutLogement in that order, and
 * each returns at once if the housing code did not change. The first rewrites and saves the label
 * of the person account found under the row's contract code. The second sets the status of the old
 * and new housing rows and saves them. Both reach their data through the inherited find module fm.
 */
package evteno.contrat;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.valueobject.IComptepersonne;
import com.talvalix.erp.valueobject.IElementscontrat;

import java.util.Enumeration;
import java.util.Hashtable;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.reports.LibUtils;

public class ElementsContratEditListener extends UpdaterEditListener {

    //on ne peut modifier ni le code ni la reference interne du client
    String[] nonModifiables = {"code", "code_client"};
    //on historise sur tout sauf le code
    String[] historisables;
    //historisation sur un changement d'etat du contrat
    String[] declencheursHisto = {"etat_contrat"};
    private boolean histocalc = false;
    private boolean modifCalc = false;

    private void initHistorisable(DataSet dataSet, DataSet historiqueDataSet) {
        if (!histocalc) {
            LocalFindModule lfm = (LocalFindModule) fm;
            String hist = lfm.getAppliParameters().getParameter("mdalerp.contrat.declencheursHisto");
            String[] defHist = null;
            Hashtable<String, String> defh = new Hashtable();
            for (int i = 0; i < declencheursHisto.length; i++) {
                defh.put(declencheursHisto[i].trim().toLowerCase(), "");
            }

            if (!lfm.estVide(hist)) {
                defHist = hist.split(",");
                for (int i = 0; i < defHist.length; i++) {
                    defh.put(defHist[i].trim().toLowerCase(), "");
                }

                declencheursHisto = new String[defh.size()];
                Enumeration e = defh.keys();
                int i = 0;
                while (e.hasMoreElements()) {
                    declencheursHisto[i++] = (String) e.nextElement();
                }

            }
            for (int i = 0; i < dataSet.getColumnCount(); i++) {
                try {
                    String tcol = dataSet.getColumn(i).getColumnName();
                    if (tcol.compareToIgnoreCase("code") == 0) {
                        continue;
                    }
                    if (historiqueDataSet.getColumn(tcol) != null) {
                        defh.put(tcol.toLowerCase(), "");
                    }
                } catch (Exception ig) {
                }
            }
            defh.remove("etat_contrat".toLowerCase());

            historisables = new String[defh.size()];
            Enumeration e = defh.keys();
            int i = 0;
            while (e.hasMoreElements()) {
                historisables[i++] = (String) e.nextElement();
            }
            histocalc = true;
        }
    }

    private void initNonModifiables(DataSet dataSet, DataSet historiqueDataSet) {
        if (!modifCalc) {
            LocalFindModule lfm = (LocalFindModule) fm;
            String hist = lfm.getAppliParameters().getParameter("mdalerp.contrat.nonmodifiables");
            String[] defHist = null;
            Hashtable<String, String> defh = new Hashtable();
            for (int i = 0; i < nonModifiables.length; i++) {
                defh.put(nonModifiables[i].trim().toLowerCase(), "");
            }

            if (!lfm.estVide(hist)) {
                defHist = hist.split(",");
                for (int i = 0; i < defHist.length; i++) {
                    defh.put(defHist[i].trim().toLowerCase(), "");
                }
                nonModifiables = new String[defh.size()];
                Enumeration e = defh.keys();
                int i = 0;
                while (e.hasMoreElements()) {
                    nonModifiables[i++] = (String) e.nextElement();
                }

            }
            modifCalc = true;
        }

    }

    public ElementsContratEditListener(KeyProvider keyprov, FindModule fim, int codeCat) {

        super(keyprov, fim, codeCat);

    }

    public ElementsContratEditListener(KeyProvider keyprov) {

        super(keyprov);

    }

    @Override
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception {
        super.updating(dataSet, newRow, oldRow);
        updateLibelleCompte(dataSet, oldRow, newRow);
        updateStatutLogement(dataSet, oldRow, newRow);
    }

    @Override
    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        super.adding(dataSet, newRow);
        LocalFindModule lfm = (LocalFindModule) fm;
        // oldRow is passed as null, so both updates treat the previous housing code as empty, and
        // a new row with no housing code changes nothing.
        updateLibelleCompte(dataSet, null, newRow);
        updateStatutLogement(dataSet, null, newRow);


    }
    /**
     * Re-entry guard: it is false only while updateLibelleCompte posts the master dataset, so a
     * nested call made during that post does not post the master again.
     */
    boolean masterd = true;

    public void updateLibelleCompte(DataSet ds, ReadRow oldRow, ReadWriteRow newRow) throws Exception {
        if (ds.getMasterLink() != null) {//on tient compte de la maj possible du master
            DataSet master = ds.getMasterLink().getMasterDataSet();
            // A master row still being edited or inserted is posted before the account is touched;
            // the flag is cleared around the post and set back to true afterwards, whether or not
            // a post happened.
            if ((master.isEditing() || master.isEditingNewRow()) && masterd) {
                masterd = false;
                master.post();
            }
            masterd = true;
        }
        String alib = "";
        String nlib = "";
        // With no old row the old code stays empty; if the old code is null, equals below returns
        // false and the method goes on.
        if (oldRow != null) {
            alib = oldRow.getString("code_logement");
        }
        nlib = newRow.getString("code_logement");
        if (nlib == null) {
            nlib = "";
        }
        // Example: old L1 and new L1 returns here; old L1 and new L2 goes on; on insert with a
        // null new code both values are empty and it returns.
        if (nlib.equals(alib)) {
            return;
        }

        LocalFindModule lfm = (LocalFindModule) fm;
        String contrat = newRow.getString("code_contrat");
        // The account dataset is kept in a field; if locateById finds no account for the contract
        // code it returns false and no label is written.
        compteDataSet = (SimpleDataSet) lfm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
        if (!compteDataSet.locateById(contrat, true)) {
            //pas de compte associe au contrat, nous sortons
            return;
        }
        String libelle = newRow.getString("designation_compte");
        // The Dao, and LibUtils below, are created when first needed and kept in fields for later
        // rows.
        if (dao == null) {
            dao = lfm.createDao();
        }
        //on construit une designation specifique
        //seulement si designation_compte n'est pas renseigne
        if (lfm.estVide(libelle)) {
            libelle = newRow.getString("code_logement");
            // Looks up the housing by its code; when a row is found the label becomes door number,
            // regime label for codreg and cite code joined by spaces, otherwise it stays the raw
            // housing code.
            DataSet dslo = dao.list(null, "logement", "code", "=", libelle, true);
            if (dslo.getRowCount() != 0) {
                String reg = dslo.getString("codreg");
                if (lu == null) {
                    lu = new LibUtils(lfm);
                }
                libelle = dslo.getString("numero_de_porte") + " " + lu.getLibelleRegimeLogement(reg, true) + " " + dslo.getString("code_cite");
            }

            // The holder's name is appended in both cases: door 12, regime label R, cite C3 and
            // name N give "12 R C3 N"; with no housing row, code L2 gives "L2 N".
            libelle = libelle + " " + compteDataSet.getString("nom prenoms personne");
        }
        IComptepersonne icp = (IComptepersonne) compteDataSet;

        // The label is written on the located account row, posted, then saved so the new value is
        // kept beyond this dataset.
        compteDataSet.setString("libelle", libelle);
        compteDataSet.post();
        compteDataSet.saveChanges();

    }
    LibUtils lu;
    Dao dao;
    /**
     * Account dataset from the last updateLibelleCompte call; it stays on the located account
     * until the next call.
     */
    SimpleDataSet compteDataSet;

    /**
     * Uses the same unchanged-code test as updateLibelleCompte, so it acts only when code_logement
     * is set or changed.
     */
    public void updateStatutLogement(DataSet ds, ReadRow oldRow, ReadWriteRow newRow) throws Exception {
        String alib = "";
        String nlib = "";
        if (oldRow != null) {
            alib = oldRow.getString("code_logement");
        }
        nlib = newRow.getString("code_logement");
        if (nlib == null) {
            nlib = "";
        }
        if (nlib.equals(alib)) {
            return;
        }

        LocalFindModule lfm = (LocalFindModule) fm;
        String codeLog = newRow.getString("code_logement");
        SimpleDataSet logementDataSet = (SimpleDataSet) lfm.getDataSet(3217803);
        //soit on a le logement dans alib ou dans nlib
        logementDataSet.select("code", new String[]{nlib, alib});
        if (logementDataSet.getRowCount() == 0) {
            return;
        }
        //le nouveau logement passe au statut 2, l'ancien au statut 1
        if (logementDataSet.getString("code").equals(nlib)) {
            logementDataSet.setString("code_statut_logement", "2");
        } else {
            logementDataSet.setString("code_statut_logement", "1");
        }
        logementDataSet.post();
        // Only one further row is handled; on insert the old code is empty, so usually only the
        // new housing row is present.
        if (logementDataSet.next()) {
            if (logementDataSet.getString("code").equals(nlib)) {
                logementDataSet.setString("code_statut_logement", "2");
            } else {
                logementDataSet.setString("code_statut_logement", "1");
            }
            logementDataSet.post();
        }
        // Saves the status changes of the visited rows in one call.
        logementDataSet.saveChanges();
    }
}
