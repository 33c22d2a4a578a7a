/*
 * Holds static string constants for order header fields such as budget, chapter, places, dates,
 * depositary and receiver; OrdreSortieDataSet marks code, budget, chapitre, date_ordre and
 * code_depositaire_comptable among them as required columns.
 */
package materiel;

public class Fordresortie {
    public Fordresortie() {
    }
    public final static String code ="code";
    public final static String chapitre ="chapitre";
    public final static String budget ="budget";
    /**
     * The three numbered keys differ only in their final digit.
     */
    public final static String materiel_en_service1 = "materiel_en_service1";
    public final static String materiel_en_service2 = "materiel_en_service2";
    public final static String materiel_en_service3 = "materiel_en_service3";
    public final static String designation_objets = "designation_objets";
    /**
     * Shares its value and its label partner with the same pair in Fdetailordresortie, so changing
     * one means changing both.
     */
    public final static String depotlivreur = "zoom_code_41_depotlivreur";
    public final static String NOMETPRENOMOURS_DEPOTLIVREUR = "NOMETPRENOMOURS DEPOTLIVREUR";
    public final static String nombre_articles = "nombre_articles";
    public final static String valeur_articles = "valeur_articles";
    public final static String lieu_ordre = "lieu_ordre";
    public final static String date_ordre = "date_ordre";
    public final static String signataire_ordre = "signataire_ordre";
    public final static String lieu_sortie = "lieu_sortie";
    public final static String date_sortie = "date_sortie";
    public final static String lieu_ecriture = "lieu_ecriture";
    public final static String date_ecriture = "date_ecriture";
    public final static String code_depositaire_comptable = "code_depositaire_comptable";
    public final static String grade_depositaire_comptable = "grade_depositaire_comptable";
    public final static String code_recepteur = "code_recepteur";
    public final static String nom_qualite_recepteur = "nom_qualite_recepteur";
    public final static String libelle_recus = "libelle_recus";
    /**
     * The value ends with an underscore that the constant name lacks, so the text must be copied
     * from here, not typed from the name.
     */
    public final static String numero_prise_en_charge = "numero_prise_en_charge_";
    public final static String lieu_recepisse = "lieu_recepisse";
    public final static String date_recepisse = "date_recepisse";

}
