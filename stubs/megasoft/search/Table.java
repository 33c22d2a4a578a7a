// Stand-in for megasoft.search.Table (the SQL table of a category and how its queries are built): own code.
package megasoft.search;

import com.borland.dx.dataset.DataSet;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Table {

    private static final Hashtable<String, Table> tables = new Hashtable<String, Table>();

    private String libelle;
    private String selectedFieldsString;
    private String defaultSelectedField;
    private String finalClause;
    private String emptyCriteria;
    private String joinString;
    private String joinCondition;

    private final Hashtable<String, Field> fields = new Hashtable<String, Field>();
    private java.util.Set<Object> unfoundRows;

    public Table(String libelle) {
        this.libelle = libelle;
    }

    public static Table getTable(String libelle) {
        String cle = libelle.trim().toLowerCase();
        Table t = tables.get(cle);
        if (t == null) {
            t = new Table(libelle.trim());
            tables.put(cle, t);
        }
        return t;
    }

    /** La description d'une colonne de la table (sa valeur par defaut...). */
    public Field getField(String nom) {
        String cle = nom.toLowerCase();
        Field f = fields.get(cle);
        if (f == null) {
            f = new Field(nom);
            fields.put(cle, f);
        }
        return f;
    }

    public java.util.Collection<Field> getFields() {
        return fields.values();
    }

    /** Les valeurs de cle cherchees dans cette table sans y etre trouvees. */
    public java.util.Set<Object> getUnfoundRows(boolean creer) {
        if (unfoundRows == null && creer)
            unfoundRows = new java.util.HashSet<Object>();
        return unfoundRows;
    }

    /** Le nom SQL de la table. */
    public String getLibelle() {
        return libelle;
    }

    void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getName() {
        return libelle;
    }

    public String getSelectedFieldsString() {
        return selectedFieldsString;
    }

    public String getFinalClause() {
        return finalClause;
    }

    public void setSelectedFieldsString(String s) {
        selectedFieldsString = s;
    }

    public void setDefaultSelectedField(String s) {
        defaultSelectedField = s;
    }

    public void setFinalClause(String s) {
        finalClause = s;
    }

    public void setEmptyCriteria(String s) {
        emptyCriteria = s;
    }

    public void setJoinString(String s) {
        joinString = s;
    }

    public void setJoinCondition(String s) {
        joinCondition = s;
    }

    /** La requete de la table sur une condition ; sans condition, celle qui ne ramene aucune ligne. */
    public String getQuery(String condition) {
        StringBuffer bf = new StringBuffer("select ");
        boolean choisis = !LocalFindModule.estVide(selectedFieldsString);
        if (choisis)
            bf.append(selectedFieldsString);
        if (!LocalFindModule.estVide(defaultSelectedField))
            bf.append(choisis ? ", " : "").append(defaultSelectedField);
        else if (!choisis)
            bf.append("*");
        if (LocalFindModule.estVide(joinString) && libelle == null)
            throw new IllegalStateException("table sans nom : la categorie n'est pas decrite dans la table categorie");
        bf.append(" from ").append(LocalFindModule.estVide(joinString) ? libelle : joinString.trim());
        if (LocalFindModule.estVide(condition))
            condition = LocalFindModule.estVide(emptyCriteria) ? "1=0" : emptyCriteria;
        bf.append(" where (").append(condition).append(")");
        if (!LocalFindModule.estVide(joinCondition))
            bf.append(" and (").append(joinCondition).append(")");
        if (!LocalFindModule.estVide(finalClause))
            bf.append(" ").append(finalClause.trim());
        return bf.toString();
    }

    /** Les lignes de la table qui repondent au terme (toutes s'il est vide) ; modifiable : elles s'enregistrent. */
    public DataSet getResult(LocalFindModule lfm, LogicalTerm lt, boolean modifiable) throws Exception {
        List<Object> valeurs = new ArrayList<Object>();
        String condition = lt == null ? null : lt.getCondition(valeurs);
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(lfm.getDatabase(), getQuery(LocalFindModule.estVide(condition) ? "1=1" : condition),
                                         LocalFindModule.parametres(valeurs), true, 0));
        qds.open();
        qds.setReadOnly(!modifiable);
        return qds;
    }
}
