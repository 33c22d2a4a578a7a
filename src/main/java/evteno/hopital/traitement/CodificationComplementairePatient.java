/*
 * Computes two codes for a patient and writes them to the person row. The first is an "identifiant
 * dates": the mother's and the patient's birth dates, the start of the mother's name, the sex and
 * the birthplace, followed by a sequence number. The second is a confidential name: the start of
 * the name and first names plus the end of the person's code. okPerformed and process(Map) both
 * pass the code_personne parameter to process(String). An empty code uses the current row of the
 * person dataset, which must then be open. Each result is posted but not saved.
 */
package evteno.hopital.traitement;

import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.ffiles.Fprestation;

/**
 * calcule l'identifiant dates et le nom confidentiel d'un patient
 *
 */
public class CodificationComplementairePatient extends TraitementAdapter {

    private static String prise_en_charge = "zoom_code_10118_PriseEnCHargeBordereau";
    /**
     * Holds the person dataset used by the last process call.
     */
    private SimpleDataSet dsPersonne;

    public CodificationComplementairePatient() {
    }

    public CodificationComplementairePatient(LocalFindModule lfm) {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        if (lfm != null) {
            super.fm = lfm;
        }
        setParametres(new String[]{"code_personne"}, true);
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public void init(Map params) throws Exception {
        super.init(params);
        init(super.fm);
    }

    public void okPerformed(ActionEvent e) {
        try {
            String code_pers = getParameterValue("code_personne");
            this.process(code_pers);
            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }
    }

    public void process(Map param) throws Exception {
        String code_personne = (String) param.get("code_personne");
        this.process(code_personne);
    }

    public void process(String code_personne) throws Exception {
        SimpleDataSet sp = (SimpleDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        // When no code is given, it is taken from the current row of the open person dataset,
        // using Fprestation.Code as the column name.
        if (fm.estVide(code_personne)) {
            if (sp == null) {
                sp = (SimpleDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
            }
            if (!sp.isOpen()) {
                throw new Exception(trans("preciser_la_personne"));
            }
            fm.setCurrentCategorie(Categorie.get(PersonneDataSet.CODE_CATEGORIE));
            code_personne = sp.getString(Fprestation.Code);
        }
        dsPersonne = sp;
        dsPersonne.locateById(code_personne, true);
        String codemere = dsPersonne.getString(Fpersonne.Mere);
        SimpleDataSet sdDonneesMere = new SimpleDataSet(fm, "personne");
        // The mother's row is read through a separate dataset on table "personne", located by the
        // mother code stored in the patient's row.
        sdDonneesMere.locateById(codemere, true);

        String nomMere = sdDonneesMere.getString(Fpersonne.Nom);
        String sexe = dsPersonne.getString(Fpersonne.Sexe);
        String lieuNaissance = dsPersonne.getString(Fpersonne.Lieunaissance);

        // Up to the first two characters are kept. For example, "ABCD" gives "AB". The
        // birthplace below follows the same rule.
        if (nomMere != null && !nomMere.isEmpty()) {
            // Up to the first two characters are kept. For example, "ABCD" gives "AB"; null or
            // empty gives "". The birthplace below follows the same rule, while the sex is kept
            // whole.
            nomMere = nomMere.substring(0, Math.min(2, nomMere.length()));
        } else {
            nomMere = "";
        }
        if (sexe == null || sexe.isEmpty()) {
            sexe = "";
        }
        if (lieuNaissance != null && !lieuNaissance.isEmpty()) {
            lieuNaissance = lieuNaissance.substring(0, Math.min(2, lieuNaissance.length()));
        } else {
            lieuNaissance = "";
        }

        //Calcul de l'identifiant dates
        String identifiantDate = this.DateTo6char(sdDonneesMere.getString(Fpersonne.Date_naissance))
                + this.DateTo6char(dsPersonne.getString(Fpersonne.Date_naissance))
                + nomMere + sexe + lieuNaissance;
        // Calcul du numéro chronologique
        LogicalTerm lt = LogicalTerm.getLogicalTerm(Fpersonne.Identifiant_dates, " like ", identifiantDate + "%", "personne");
        sdDonneesMere.select(lt);
        int numeroChronologique = sdDonneesMere.getRowCount() + 1;
        identifiantDate += "" + numeroChronologique;
        dsPersonne.setString(Fpersonne.Identifiant_dates, identifiantDate);
        dsPersonne.post();

        //nom confidentiel : debut du nom et du prenom de la personne
        String nom = dsPersonne.getString(Fpersonne.Nom);
        String prenom = dsPersonne.getString(Fpersonne.Prenoms);
        try {
            // With first names, the result is up to 3 characters of the name plus up to 3 of the
            // first names. For example, "MARTINEZ" and "PAUL" give "MARPAU".
            if (!fm.estVide(prenom)) {
                int j = nom.length();
                if (j > 3) {
                    nom = nom.substring(0, 3);
                }
                if (prenom.length() > 3) {
                    nom = nom + prenom.substring(0, 3);
                } else {
                    nom = nom + "" + prenom;
                }
            } else {
                // Without first names, a name of several words gives up to 3 characters from each
                // of the first two words. A single word gives up to its first 5 characters.
                String[] tab = nom.split(" ");
                if (tab.length > 1) {
                    nom = ((tab[0].length() > 3) ? tab[0].substring(0, 3) : tab[0]) + ((tab[1].length() > 3) ? tab[1].substring(0, 3) : tab[1]);
                } else {
                    nom = (tab[0].length() >= 5) ? tab[0].substring(0, 5) : tab[0];
                }
            }
        } catch (NullPointerException ex) {
            // On a NullPointerException, the value is rebuilt from the stored name: 3 characters
            // from each of the first two words, or up to 6 characters of a single word.
            String[] tab = dsPersonne.getString(Fpersonne.Nom).split(" ");
            if (tab.length > 1) {
                nom = tab[0].substring(0, 3) + tab[1].substring(0, 3);
            } else {
                nom = ((tab[0].length() >= 6) ? tab[0].substring(0, 6) : tab[0]);
            }
        }


        //on rajoute les 3 derniers caractères du matricule
        String code = dsPersonne.getString(Fpersonne.Code);
        int taille = code.length();
        if (taille > 3) {
            nom += code.substring(taille - 3, taille);
        } else {
            nom += code;
        }
        dsPersonne.setString(Fpersonne.Nom_confidentiel, nom);
        dsPersonne.post();

    }

    /**
     * Turns a date with three '/'-separated parts into the last two characters of a four-character
     * first part plus the other two parts. For example, "1985/03/12" gives "850312", and null or
     * empty gives "".
     */
    private String DateTo6char(String date) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        String[] dt = date.split("/");
        return dt[0].substring(2, 4) + dt[1] + dt[2];
    }

    /**
     * Manual run: opens the person dataset and computes both codes for one fixed person code.
     */
    public static void main(String[] arg) {
        try {
            LocalFindModule lfm = MainClass.getFindModule();
            PersonneDataSet ds = (PersonneDataSet) lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
            ds.open();
            CodificationComplementairePatient valpres = new CodificationComplementairePatient(lfm);
            valpres.process("1200013366");
            System.exit(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
