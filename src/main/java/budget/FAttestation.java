/*
 * Column-name constants for the attestation table, read by the attestation datasets for queries,
 * required columns, grid fields and the master link.
 */
package budget;

public class FAttestation {

      /**
       * The value is lowercase code, unlike FDetailsAttestation.CODE, which is Code.
       */
      public static final String CODE = "code", //code de l'attestation
              CODE_AUTEUR = "Code_auteur",
              NOM_AUTEUR = "NOM_AUTEUR",
              NUMERO_PV = "NUMERO_PV",
              DATE = "DATE",
              LIEU = "LIEU",
              CODE_BON = "CODE_BON",
              DATE_BON = "DATE_BON",
              GESTIONN1AIRE_BON = "GESTIONN1AIRE_BON";
}
