// Stand-in for megasoft.search.Field (a column of a table: its default value; helpers on columns: caption, type, links): own code.
package megasoft.search;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import megasoft.util.Dictionnary;

public class Field {

    private final String nom;
    private String defaultValue;

    public Field(String nom) {
        this.nom = nom;
    }

    public String getNom() {
        return nom;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /** La valeur que prend la colonne dans une nouvelle ligne. */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Le libelle d'une colonne : celui du dictionnaire, sinon le nom mis en forme. */
    public static String getCaption(String nomColonne) {
        return Dictionnary.getString(nomColonne);
    }

    public static boolean isNumeric(Column col) {
        return LocalFindModule.isNumber(col);
    }

    /** La valeur de la colonne dans la ligne courante, mise en forme ; vide quand elle est nulle. */
    public static String getString(DataSet ds, String nomColonne) {
        Variant v = new Variant();
        ds.getVariant(nomColonne, v);
        return v.isNull() ? "" : ds.getColumn(nomColonne).getFormatter().format(v);
    }

    /**
     * La table que designe une colonne de lien : zoom_code_CATEGORIE_role donne la table de la
     * categorie, code_libelle_TABLE_colonne (ou code_code_libelle_TABLE_colonne) et TABLE__role donnent TABLE.
     */
    public static String getLinkedTableName(Categorie c, String nomColonne) {
        String n = nomColonne.toLowerCase();
        if (n.startsWith("zoom_code_")) {
            String reste = n.substring(10);
            int i = reste.indexOf('_');
            try {
                Categorie lie = Categorie.get(Integer.parseInt(i < 0 ? reste : reste.substring(0, i)));
                return lie.getTableName();
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (String prefixe : new String[]{"code_code_libelle_", "code_libelle_"})
            if (n.startsWith(prefixe)) {
                String reste = n.substring(prefixe.length());
                int i = reste.lastIndexOf('_');
                return i <= 0 ? null : reste.substring(0, i);
            }
        int i = n.indexOf("__");
        return i > 0 && !n.endsWith("_") ? n.substring(0, i) : null;
    }

    /** La colonne de la table liee que vise une colonne de lien : la cle "code". */
    public static String getLinkedField(String nomColonne, Categorie c) {
        return getLinkedTableName(c, nomColonne) == null ? null : "code";
    }
}
