/*
 * Same column names as the category version but keyed by codeproduit, giving purchase and sales
 * accounts per product and zone.
 */
package evteno.comptabilite;

public class Fzoneproduit {
    public final static String Codeproduit = "codeproduit";
    public final static String Zone = "code_code_libelle_zone_zone";
    public final static String Libelle_zone = "libelle zone";
    public final static String Compte_achat = "compte_achat";
    public final static String Compte_vente = "compte_vente";
    public Fzoneproduit() {
    }
}
