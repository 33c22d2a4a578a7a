// Stand-in for patrimoine.immos.ValeurEtatMateriel (the codes of an asset's state, materiel.CODE_LIBELLE_ETAT_ETAT): own code.
package patrimoine.immos;

public class ValeurEtatMateriel {
    /** Bien cede : il ne s'amortit plus et ne se cede, ne se vire ni ne s'eclate plus. */
    public static final String CESSION = "3";
}
