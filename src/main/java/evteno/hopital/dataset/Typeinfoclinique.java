/*
 * Holds the fields of one DataSet row, copied in by the DataSet constructor and written back by
 * updateDataSet, and uses them to check entered values. The type string yields both a Variant type
 * through getDataType and an editor spec through getEditor. Before validationStatique can apply
 * its rules, generateControlValidation must parse controleValidation into listeControle.
 * validationStatique then applies bounds, plausibility warnings through a ProcessListener, the
 * allowed value codes from the attached list, a pattern and a date parse. validate is a static
 * entry point that finds an instance by code and runs the row check.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.ProcessListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.util.ColumnPattern;
import megasoft.util.DateTextFormatter;

import evteno.hopital.ffiles.Ftypeinfoclinique;
import evteno.hopital.interfaces.ITypeinfoclinique;
import evteno.hopital.interfaces.IValeurtypeinfoclinique;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

public class Typeinfoclinique implements ITypeinfoclinique {

    private String code;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String value)
            throws Exception {
        this.code = value;
    }
    /**
     * Allowed values whose codes the freevalues rule checks an entered value against; null until
     * it is set or until addValue first runs.
     */
    private List<IValeurtypeinfoclinique> listvaleursinfocliniques;

    /*
     * 10	Caractères
     * 14	Légende : titre ou intertitre dans la saisie.
     * 13	Date
     * 11	Nombre entier
     * 12	Nombre réel
     * 
     */
    @Override
    public int getDataType() {
        // Only the first whitespace-separated token decides the type, matched against a numeric
        // code or, ignoring case, a word; e.g. "12 0.00" yields Variant.DOUBLE and "Entier" yields
        // Variant.INT, while null, blank or any unlisted token falls back to Variant.STRING.
        String typeDonne = getTypeDeDonneesIncorrect();

        if (typeDonne == null || typeDonne.trim().length() == 0) {
            return Variant.STRING;
        }
        typeDonne = typeDonne.trim();
        StringTokenizer st = new StringTokenizer(typeDonne);
        typeDonne = st.nextToken();
        if (typeDonne.equals("10") || typeDonne.equalsIgnoreCase("char")) {
            return Variant.STRING;
        } else if (typeDonne.equals("14") || typeDonne.equalsIgnoreCase("legende")) {
            return Variant.STRING;
        } else if (typeDonne.equals("13") || typeDonne.equalsIgnoreCase("date")) {
            return Variant.STRING;
        } else if (typeDonne.equals("11") || typeDonne.equalsIgnoreCase("entier")) {
            return Variant.INT;
        } else if (typeDonne.equals("12") || typeDonne.equalsIgnoreCase("reel")) {
            return Variant.DOUBLE;
        } else {
            return Variant.STRING;
        }

    }

    /**
     * Returns whatever follows the first token, trimmed, as the editor spec: "12 ###.##" gives
     * "###.##". A lone token gives null, except a lone "13" or "date", which gives "date_"; a null
     * or blank type string also gives null.
     */
    @Override
    public String getEditor() {
        String typeDonne = getTypeDeDonneesIncorrect();

        if (typeDonne == null || typeDonne.trim().length() == 0) {
            return null;
        }
        typeDonne = typeDonne.trim();
        StringTokenizer st = new StringTokenizer(typeDonne);
        String t1 = st.nextToken();
        // Equal lengths mean the trimmed string held a single token with nothing after it.
        if (t1.length() == typeDonne.length()) {
            if (t1.equals("13") || t1.equalsIgnoreCase("date")) {
                return "date_";
            }
            return null;
        }
        typeDonne = typeDonne.substring(t1.length()).trim();

        return typeDonne;
    }

    /**
     * Get the value of listvaleursinfocliniques
     *
     * @return the value of listvaleursinfocliniques
     */
    public List<IValeurtypeinfoclinique> getListvaleursinfocliniques() {
        return listvaleursinfocliniques;
    }

    /**
     * Set the value of listvaleursinfocliniques
     *
     * @param valeursinfocliniques new value of listvaleursinfocliniques
     */
    public void setListvaleursinfocliniques(final List<IValeurtypeinfoclinique> valeursinfocliniques) {
        this.listvaleursinfocliniques = valeursinfocliniques;
    }

    /**
     * Creates the list on first use, so values can be appended without calling
     * setListvaleursinfocliniques first; duplicates are kept.
     */
    public void addValue(final IValeurtypeinfoclinique detail) {
        if (listvaleursinfocliniques == null) {
            listvaleursinfocliniques = new ArrayList<>();
        }
        listvaleursinfocliniques.add(detail);

    }

    private String codeProduit;

    @Override
    public String getCodeProduit() {
        return codeProduit;
    }

    @Override
    public void setCodeProduit(String value)
            throws Exception {
        this.codeProduit = value;
    }
    private String codeRaisonPrelevement;

    @Override
    public String getCodeRaisonPrelevement() {
        return codeRaisonPrelevement;
    }

    @Override
    public void setCodeRaisonPrelevement(String value)
            throws Exception {
        this.codeRaisonPrelevement = value;
    }
    private String libelle;

    @Override
    public String getLibelle() {
        return libelle;
    }

    @Override
    public void setLibelle(String value)
            throws Exception {
        this.libelle = value;
    }
    private String codeModeleType;

    @Override
    public String getCodeModeleType() {
        return codeModeleType;
    }

    @Override
    public void setCodeModeleType(String value)
            throws Exception {
        this.codeModeleType = value;
    }
    private String codeRoleInfo;

    @Override
    public String getCodeRoleInfo() {
        return codeRoleInfo;
    }

    @Override
    public void setCodeRoleInfo(String value)
            throws Exception {
        this.codeRoleInfo = value;
    }
    private String natureTypeInfo;

    @Override
    public String getNatureTypeInfo() {
        return natureTypeInfo;
    }

    @Override
    public void setNatureTypeInfo(String value)
            throws Exception {
        this.natureTypeInfo = value;
    }
    private String legende;

    @Override
    public String getLegende() {
        return legende;
    }

    @Override
    public void setLegende(String value)
            throws Exception {
        this.legende = value;
    }
    private String codeUniteMesure;

    @Override
    public String getCodeUniteMesure() {
        return codeUniteMesure;
    }

    @Override
    public void setCodeUniteMesure(String value)
            throws Exception {
        this.codeUniteMesure = value;
    }
    private String codeGroupeAffichage;

    @Override
    public String getCodeGroupeAffichage() {
        return codeGroupeAffichage;
    }

    @Override
    public void setCodeGroupeAffichage(String value)
            throws Exception {
        this.codeGroupeAffichage = value;
    }
    private int numeroOrdreAffichage;

    @Override
    public int getNumeroOrdreAffichage() {
        return numeroOrdreAffichage;
    }

    @Override
    public void setNumeroOrdreAffichage(int value)
            throws Exception {
        this.numeroOrdreAffichage = value;
    }
    private String options;

    @Override
    public String getOptions() {
        return options;
    }

    @Override
    public void setOptions(String value)
            throws Exception {
        this.options = value;
    }
    /**
     * Type string read by getDataType, getEditor and the date check in validationStatique; its
     * first token selects the type and the remainder is the editor spec.
     */
    private String typeDeDonneesIncorrect;

    @Override
    public String getTypeDeDonneesIncorrect() {
        return typeDeDonneesIncorrect;
    }

    @Override
    public void setTypeDeDonneesIncorrect(String value)
            throws Exception {
        this.typeDeDonneesIncorrect = value;
    }
    /**
     * Rule text, one rule per line, turned into listeControle by generateControlValidation;
     * changing it later has no effect on checks until that method runs again.
     */
    private String controleValidation;

    @Override
    public String getControleValidation() {
        return controleValidation;
    }

    @Override
    public void setControleValidation(String value)
            throws Exception {
        this.controleValidation = value;
    }
    private String normes;

    @Override
    public String getNormes() {
        return normes;
    }

    @Override
    public void setNormes(String value)
            throws Exception {
        this.normes = value;
    }
    /**
     * Bounds are kept as text and parsed only at check time, as doubles for numeric values and
     * compared as strings otherwise; null or blank means no bound.
     */
    private String minimum;

    @Override
    public String getMinimum() {
        return minimum;
    }

    @Override
    public void setMinimum(String value)
            throws Exception {
        this.minimum = value;
    }
    private String maximum;

    @Override
    public String getMaximum() {
        return maximum;
    }

    @Override
    public void setMaximum(String value)
            throws Exception {
        this.maximum = value;
    }
    /**
     * Plausibility bounds: crossing them only prompts a warning through the ProcessListener
     * instead of failing outright.
     */
    private String minimumVraissemblable;

    @Override
    public String getMinimumVraissemblable() {
        return minimumVraissemblable;
    }

    @Override
    public void setMinimumVraissemblable(String value)
            throws Exception {
        this.minimumVraissemblable = value;
    }
    private String maximumVraissemblable;

    @Override
    public String getMaximumVraissemblable() {
        return maximumVraissemblable;
    }

    @Override
    public void setMaximumVraissemblable(String value)
            throws Exception {
        this.maximumVraissemblable = value;
    }
    private String codeStatutVie;

    @Override
    public String getCodeStatutVie() {
        return codeStatutVie;
    }

    @Override
    public void setCodeStatutVie(String value)
            throws Exception {
        this.codeStatutVie = value;
    }
    private String motifStatutVie;

    @Override
    public String getMotifStatutVie() {
        return motifStatutVie;
    }

    @Override
    public void setMotifStatutVie(String value)
            throws Exception {
        this.motifStatutVie = value;
    }
    private String dateStatutVie;

    @Override
    public String getDateStatutVie() {
        return dateStatutVie;
    }

    @Override
    public void setDateStatutVie(String value)
            throws Exception {
        this.dateStatutVie = value;
    }
    private String heureStatutVie;

    @Override
    public String getHeureStatutVie() {
        return heureStatutVie;
    }

    @Override
    public void setHeureStatutVie(String value)
            throws Exception {
        this.heureStatutVie = value;
    }
    private String codeCentreGestion;

    @Override
    public String getCodeCentreGestion() {
        return codeCentreGestion;
    }

    @Override
    public void setCodeCentreGestion(String value)
            throws Exception {
        this.codeCentreGestion = value;
    }
    private int codeobjet;

    @Override
    public int getCodeobjet() {
        return codeobjet;
    }

    @Override
    public void setCodeobjet(int value)
            throws Exception {
        this.codeobjet = value;
    }

    public Typeinfoclinique() {
    }

    /**
     * Copies the DataSet's current row into the fields, one column per field as named by
     * Ftypeinfoclinique; only Numero_ordre_affichage and Codeobjet are read as int. listeControle
     * stays empty until generateControlValidation runs.
     */
    public Typeinfoclinique(final DataSet ds)
            throws Exception {
        code = ds.getString(Ftypeinfoclinique.Code);
        codeProduit = ds.getString(Ftypeinfoclinique.Produit);
        codeRaisonPrelevement = ds.getString(Ftypeinfoclinique.Raison_prelevement);
        libelle = ds.getString(Ftypeinfoclinique.Libelle);
        codeModeleType = ds.getString(Ftypeinfoclinique.Modele);
        codeRoleInfo = ds.getString(Ftypeinfoclinique.Role_info);
        natureTypeInfo = ds.getString(Ftypeinfoclinique.Nature_type_information);
        legende = ds.getString(Ftypeinfoclinique.Legende);
        codeUniteMesure = ds.getString(Ftypeinfoclinique.Unite_de_mesure);
        codeGroupeAffichage = ds.getString(Ftypeinfoclinique.Groupe_affichage);
        numeroOrdreAffichage = ds.getInt(Ftypeinfoclinique.Numero_ordre_affichage);
        options = ds.getString(Ftypeinfoclinique.Options);
        typeDeDonneesIncorrect = ds.getString(Ftypeinfoclinique.Type_donnee);
        controleValidation = ds.getString(Ftypeinfoclinique.Controle_validation);
        normes = ds.getString(Ftypeinfoclinique.Normes);
        minimum = ds.getString(Ftypeinfoclinique.Minimum);
        maximum = ds.getString(Ftypeinfoclinique.Maximum);
        minimumVraissemblable = ds.getString(Ftypeinfoclinique.Minimum_vraissemblable);
        maximumVraissemblable = ds.getString(Ftypeinfoclinique.Maximum_vraissemblable);
        codeStatutVie = ds.getString(Ftypeinfoclinique.Code_statut_vie);
        motifStatutVie = ds.getString(Ftypeinfoclinique.Motif_statut_vie);
        dateStatutVie = ds.getString(Ftypeinfoclinique.Date_statut_vie);
        heureStatutVie = ds.getString(Ftypeinfoclinique.Heure_statut_vie);
        codeCentreGestion = ds.getString(Ftypeinfoclinique.Code_centre_gestion);
        codeobjet = ds.getInt(Ftypeinfoclinique.Codeobjet);
    }

    /**
     * Writes every field into the DataSet's current row with the same column mapping the DataSet
     * constructor reads; moving to a row and posting it are left to the caller.
     */
    public void updateDataSet(final DataSet ds)
            throws Exception {
        ds.setString(Ftypeinfoclinique.Code, this.getCode());
        ds.setString(Ftypeinfoclinique.Produit, getCodeProduit());
        ds.setString(Ftypeinfoclinique.Raison_prelevement, getCodeRaisonPrelevement());
        ds.setString(Ftypeinfoclinique.Libelle, getLibelle());
        ds.setString(Ftypeinfoclinique.Modele, getCodeModeleType());
        ds.setString(Ftypeinfoclinique.Role_info, getCodeRoleInfo());
        ds.setString(Ftypeinfoclinique.Nature_type_information, getNatureTypeInfo());
        ds.setString(Ftypeinfoclinique.Legende, getLegende());
        ds.setString(Ftypeinfoclinique.Unite_de_mesure, getCodeUniteMesure());
        ds.setString(Ftypeinfoclinique.Groupe_affichage, getCodeGroupeAffichage());
        ds.setInt(Ftypeinfoclinique.Numero_ordre_affichage, getNumeroOrdreAffichage());
        ds.setString(Ftypeinfoclinique.Options, getOptions());
        ds.setString(Ftypeinfoclinique.Type_donnee, getTypeDeDonneesIncorrect());
        ds.setString(Ftypeinfoclinique.Controle_validation, getControleValidation());
        ds.setString(Ftypeinfoclinique.Normes, getNormes());
        ds.setString(Ftypeinfoclinique.Minimum, getMinimum());
        ds.setString(Ftypeinfoclinique.Maximum, getMaximum());
        ds.setString(Ftypeinfoclinique.Minimum_vraissemblable, getMinimumVraissemblable());
        ds.setString(Ftypeinfoclinique.Maximum_vraissemblable, getMaximumVraissemblable());
        ds.setString(Ftypeinfoclinique.Code_statut_vie, getCodeStatutVie());
        ds.setString(Ftypeinfoclinique.Motif_statut_vie, getMotifStatutVie());
        ds.setString(Ftypeinfoclinique.Date_statut_vie, getDateStatutVie());
        ds.setString(Ftypeinfoclinique.Heure_statut_vie, getHeureStatutVie());
        ds.setString(Ftypeinfoclinique.Code_centre_gestion, getCodeCentreGestion());
        ds.setInt(Ftypeinfoclinique.Codeobjet, getCodeobjet());
    }
    /**
     * Parsed rules: the keys deny and alert map to a List of line remainders, and every other key
     * maps to the String remainder of its last line. While it is empty, the nullable, freevalues
     * and match checks are skipped.
     */
    private Map<String, Object> listeControle = new HashMap<>();
    private List<IValeurtypeinfoclinique> valeursinfocliniques;

    /**
     * Formats the column's value with the column's formatter so that a value whose text is blank
     * is treated as null; e.g. a string column holding only spaces becomes an assigned null, and
     * only the nullable rule applies. A DataSet that is not open passes without any check.
     */
    public boolean validationStatique(ReadWriteRow dataset, String columName, ProcessListener process)
            throws Exception {
        if (dataset instanceof DataSet) {
            DataSet d = (DataSet) dataset;
            if (!d.isOpen()) {
                return true;
            }
        }
        Variant value = new Variant();
        dataset.getVariant(columName, value);
        String st = dataset.getColumn(columName).getFormatter().format(value);
        if (st == null || st.trim().length() == 0) {
            value.setAssignedNull();
        }
        return this.validationStatique(value, process);
    }

    /**
     * Returns true or throws: each failed rule or cancelled warning is reported by an exception,
     * so callers rely on the exception, not the return value. DOUBLE and INT variants are compared
     * with bounds parsed as doubles; any other variant type is compared as a string.
     */
    public boolean validationStatique(Variant value, ProcessListener process)
            throws Exception {
        // on controle les valeurs nulles
        if (value == null || value.isAssignedNull() || value.isNull()) {
            // Null passes unless the nullable rule, trimmed, is "0"; parsing keeps the space
            // before the rule's value, hence the trim.
            if (listeControle.get("nullable") != null && ((String) listeControle.get("nullable")).trim().equals("0")) {
                throw new Exception("null interdit " + getLibelle());
            }
            return true;
        }
        if (value.getType() == Variant.DOUBLE || value.getType() == Variant.INT) {
            // An INT is widened to double so both kinds share one comparison path; e.g. INT 3
            // against minimum "5" gives 3.0 < 5.0 and throws. A bound that is not a number makes
            // parseDouble throw NumberFormatException.
            double valeur = (value.getType() == Variant.DOUBLE) ? value.getDouble() : value.getInt();
            String stringmini = getMinimum();
            if (stringmini != null && stringmini.trim().length() != 0) {
                Double valmini = Double.parseDouble(stringmini);
                if (valeur < valmini) {
                    throw new Exception("valeur plus petite que mini " + getLibelle() + " mini: " + stringmini + "valeur :" + valeur);
                }
            }
            String stringmaxi = getMaximum();
            if (stringmaxi != null && stringmaxi.trim().length() != 0) {
                Double valmaxi = Double.parseDouble(stringmaxi);
                if (valeur > valmaxi) {
                    throw new Exception("valeur plus grande que maximum " + getLibelle() + " maxi: " + stringmaxi + "valeur :" + valeur);
                }
            }
            // Plausibility bounds are checked only when a ProcessListener is present; a reply of 4
            // from warning cancels entry by throwing, and any other reply lets checking go on.
            String stringminiVraiSem = getMinimumVraissemblable();
            if (stringminiVraiSem != null && stringminiVraiSem.trim().length() != 0) {
                Double valminiVrai = Double.parseDouble(stringminiVraiSem);
                if (valeur < valminiVrai && process != null) {
                    int i = process.warning("Alert", "Attention Valeur très petite. continuer?", 6);
                    if (i == 4) {
                        throw new Exception("Saisie annulée");
                    }
                }
            }
            String stringmaxiVraisem = getMaximumVraissemblable();
            if (stringmaxiVraisem != null && stringmaxiVraisem.trim().length() != 0) {
                Double valmaxivrai = Double.parseDouble(stringmaxiVraisem);
                if (valeur > valmaxivrai && process != null) {
                    int i = process.warning("Alert", "Attention Valeur très grande. continuer?", 6);
                    if (i == 4) {
                        throw new Exception("Saisie annulée");
                    }
                }
            }
        } else {
            // Strings compare lexicographically, not numerically: with minimum "10", the value "9"
            // passes because "9".compareTo("10") is positive, while "09" fails.
            String valeur = value.getString();
            String stringmini = getMinimum();
            if (stringmini != null && stringmini.trim().length() != 0) {
                if (valeur.compareTo(stringmini) < 0) {
                    throw new Exception("valeur plus petite que minimum " + getLibelle() + " mini: " + stringmini + "valeur :" + valeur);
                }
            }
            String stringmaxi = getMaximum();
            if (stringmaxi != null && stringmaxi.trim().length() != 0) {

                if (valeur.compareTo(stringmaxi) > 0) {
                    throw new Exception("valeur plus grande que maximum " + getLibelle() + " maxi: " + stringmaxi + "valeur :" + valeur);
                }
            }
            // Same warning rule as the numeric branch, applied with lexicographic comparison.
            String stringminiVraiSem = getMinimumVraissemblable();
            if (stringminiVraiSem != null && stringminiVraiSem.trim().length() != 0) {
                if (valeur.compareTo(stringminiVraiSem) < 0 && process != null) {
                    int i = process.warning("Alert", "Attention Valeur très petite. continuer?", 6);
                    if (i == 4) {
                        throw new Exception("Saisie annulée");
                    }
                }
            }
            String stringmaxiVraisem = getMaximumVraissemblable();
            if (stringmaxiVraisem != null && stringmaxiVraisem.trim().length() != 0) {
                if (valeur.compareTo(stringmaxiVraisem) > 0 && process != null) {
                    int i = process.warning("Alert", "Attention Valeur très grande. continuer?", 6);
                    if (i == 4) {
                        throw new Exception("Saisie annulée");
                    }
                }
            }
            // on controle les listes de valeurs
            if (listeControle.get("freevalues") != null && listeControle.get("freevalues").toString().trim().equals("0")) {
                // The value must be the code of one of the type's values.
                boolean trouve = false;
                // The match must be exact, so case and surrounding spaces count.
                for (IValeurtypeinfoclinique v : listvaleursinfocliniques) {
                    trouve = trouve || valeur.equals(v.getCode());
                }
                if (!trouve) {
                    throw new Exception();
                }
            }
            // A match rule requires the value to satisfy ColumnPattern.matches against the rule
            // text; on failure an exception with no message is thrown.
            Object mask = listeControle.get("match");
            if (mask != null) {
                if (!ColumnPattern.matches(valeur, mask.toString())) {
                    throw new Exception();
                }
            }

            // Only a type string that is exactly "13" triggers this check, and the check consists
            // of parsing the value; any exception from parse reaches the caller. A value whose
            // first slash is at index 4, with four characters before it, goes through reverse
            // before parsing.
            if (getTypeDeDonneesIncorrect() != null) {
                if (getTypeDeDonneesIncorrect().equals("13")) {
                    DateTextFormatter formatter = DateTextFormatter.getStringFormatter();
                    if (valeur.indexOf("/") == 4) {
                        formatter.parse(formatter.reverse(valeur));
                    } else {
                        formatter.parse(valeur);
                    }

                }
            }
            // For a value that is not null, the nullable rule "0" also rejects text that is blank
            // after trimming.
            if (listeControle.get("nullable") != null) {
                if (((String) listeControle.get("nullable")).trim().equals("0") && (valeur == null || valeur.trim().length() == 0)) {
                    throw new Exception();
                }
            }

        }

        List listdeny = (List) listeControle.get("deny");
        if (listdeny != null) {
            for (int i = 0; i < listdeny.size(); i++) {
            }
        }

        List listalert = (List) listeControle.get("alert");
        if (listalert != null) {
            for (int i = 0; i < listalert.size(); i++) {
            }
        }

        return true;
    }

    /**
     * Looks up the instance registered under code through SaisieInfoClinique and runs the row
     * check on the given column; the cast requires that lookup to return a Typeinfoclinique. It
     * returns true, or the check's exception propagates.
     */
    public static boolean validate(String code, ReadWriteRow dataset, String columName, ProcessListener process)
            throws Exception {
        Typeinfoclinique type = (Typeinfoclinique) SaisieInfoClinique.getTypesinfocliniques(code);
        type.validationStatique(dataset, columName, process);
        return true;
    }

    /**
     * Parses controleValidation line by line: the first whitespace token, lowercased, is the key,
     * and the value is the rest of the line after that many characters. E.g. "Nullable 0" stores
     * key "nullable" with " 0", and the lines "deny a" and "deny b" give deny the list [" a", "
     * b"]. Entries are added to the existing map, so a second call appends the deny and alert
     * lines again.
     */
    public void generateControlValidation() {
        StringReader reader = new StringReader(controleValidation);
        BufferedReader read = new BufferedReader(reader);
        try {
            String ligne = read.readLine();
            while (ligne != null) {
                StringTokenizer st = new StringTokenizer(ligne);
                String cle = st.nextToken().toLowerCase();
                String valeur = ligne.substring(cle.length());
                if (cle.equals("deny") || cle.equals("alert")) {
                    List listesdeny = (List) listeControle.get(cle);
                    if (listesdeny == null) {
                        listesdeny = new ArrayList<>();
                        listeControle.put(cle, listesdeny);

                    }
                    listesdeny.add(valeur);

                } else {
                    listeControle.put(cle, valeur);
                }
                ligne = read.readLine();
            }
        } catch (IOException ex) {
            // An IOException ends parsing early and is only logged; rules read before it stay in
            // listeControle.
            Logger.getLogger(Typeinfoclinique.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
