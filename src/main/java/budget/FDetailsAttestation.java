/*
 * Column-name constants for attestation detail rows. CODE_ATTESTATION holds the parent
 * attestation's code and forms the detail side of the master link.
 */
package budget;

public class FDetailsAttestation {

      public static final String CODE = "Code",
              CODE_BIEN = "Code_bien",
              REFERENCE_MERCURIALE = "REFERENCE_MERCURIALE",
              DESIGANTION = "DESIGANTION",
              CODE_DETENTEUR = "Code_personnel",
              NOM_DETENTEUR = "NOM_DETENTEUR",
              MATRICULE_SOLDE = "MATRICULE_SOLDE",
              FONCTION = "FONCTION",
              CODE_ATTESTATION = "CODE_ATTESTATION";
}
