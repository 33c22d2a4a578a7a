/*
 * String keys for geographic zone records: labels, nature, the country to arrondissement chain as
 * code and label pairs, and the tree fields level, max_child, parent, path and homonyme.
 */
package com.talvalix.erp.ffiles;

public class Fzonegeographique {

    public static final String Code = "code";
    /**
     * Niveau_geographique, Libelle and Description keep capitals in their values, unlike the
     * lower-case keys used elsewhere.
     */
    public static final String Niveau_geographique = "Niveau_geographique";
    public static final String Libelle = "Libelle";
    public static final String Libelle_reduit = "libelle_reduit";
    public static final String Nature_geographique = "nature_geographique";
    public static final String Description = "Description";
    /**
     * Each code_ key is followed by its upper-case label key.
     */
    public static final String Pays = "code_pays";
    public static final String Libelle_pays = "LIBELLE PAYS";
    public static final String Province = "code_province";
    public static final String Libelle_province = "LIBELLE PROVINCE";
    public static final String Departement = "code_departement";
    public static final String Libelle_departement = "LIBELLE DEPARTEMENT";
    public static final String Arrondissement = "code_arrondissement";
    public static final String Libelle_arrondissement = "LIBELLE ARRONDISSEMENT";
    public static final String Level = "level";
    public static final String Max_child = "max_child";
    public static final String Parent = "parent";
    public static final String Path = "path";
    public static final String Homonyme = "homonyme";
}
