/*
 * Column-name constants for acte records, grouped in one class so other code can refer to fields
 * by name. Every entry is a compile-time String constant except Total_credits_engages, which is a
 * plain static field.
 */
package budget;

public class Facte {

      /**
       * Most names from Numero onward repeat an earlier constant with different capitalization and
       * the same string: ligne and Ligne both give zoom_code_1010102_ligne, and montant_HT and
       * Montant_ht both give montant_HT. Editing one leaves its twin unchanged.
       * Libelle_francais_ligne and Libelle_tiers have no earlier twin. NOMETPRENOMOURS_TIERS is
       * built by concatenation but is still folded to NOM PRENOMS TIERS at compile time.
       */
      public static final String numero = "numero",
              soumis_a_tva = "soumis_a_tva",
              ligne = "zoom_code_1010102_ligne",
              Tiers = "zoom_code_41_Tiers",
              NOMETPRENOMOURS_TIERS = "NOM PRENOMS " + "TIERS",
              typeActe = "code_code_libelle_entite_typeActe",
              libelle = "libelle",
              libelle_typeActe = "libelle typeActe",
              annule = "annule",
              valide = "valide",
              car = "car",
              taux_tva = "taux_tva",
              taux_IR = "taux_IR",
              numero_facture = "numero_facture",
              date_facture = "date_facture",
              numero_BC = "numero_BC",
              date_BC = "date_BC",
              numero_PV = "numero_PV",
              montant_paye = "montant_paye",
              montant_liquide = "montant_liquide",
              date_PV = "date_PV",
              date_signature = "date_signature",
              code_createur = "code_createur",
              code_modificateur = "code_modificateur",
              date_creation = "date_creation",
              date_derniere_maj = "date_derniere_maj",
              date_cloture = "date_cloture",
              objet_engagement = "memo_objet_engagement",
              engagement_interne = "engagement_interne",
              montant_HT = "montant_HT",
              montant_engagement = "montant_engagement",
              TVA = "TVA",
              IR = "IR",
              total_taxes = "total_taxes",
              total_engagements = "total_engagements",
              disponible = "disponible",
              solde = "solde",
              observations = "memo_observations",
              ligne_dele = "ligne_dele",
              code = "code",
              code_avenant = "code_avenant",
              montant_initial = "montant_initial",
              net_a_mandater = "net_a_mandater",
              date_notification = "date_notification",
              Numero = "numero",
              Car = "car",
              Ligne = "zoom_code_1010102_ligne",
              Libelle_francais_ligne = "LIBELLE_FRANCAIS LIGNE",
              Libelle_tiers = "LIBELLE TIERS",
              Typeacte = "code_code_libelle_entite_typeActe",
              Libelle_typeacte = "libelle typeActe",
              Annule = "annule",
              Valide = "valide",
              Date_signature = "date_signature",
              Code_createur = "code_createur",
              Code_modificateur = "code_modificateur",
              Date_creation = "date_creation",
              Date_derniere_maj = "date_derniere_maj",
              Date_cloture = "date_cloture",
              Objet_engagement = "memo_objet_engagement",
              Engagement_interne = "engagement_interne",
              Taux_tva = "taux_tva",
              Taux_ir = "taux_IR",
              Montant_ht = "montant_HT",
              Tva = "TVA",
              Montant_engagement = "montant_engagement",
              Ir = "IR",
              Total_taxes = "total_taxes",
              Net_a_mandater = "net_a_mandater",
              Total_engagements = "total_engagements",
              Disponible = "disponible",
              Solde = "solde",
              Observations = "memo_observations",
              Ligne_dele = "ligne_dele",
              Code = "code",
              Code_avenant = "code_avenant",
              Montant_initial = "montant_initial",
              Date_notification = "date_notification",
              Montant_paye = "montant_paye",
              Montant_liquide = "montant_liquide";
      /**
       * Not final, so any assignment changes the value seen by every reader. Unlike the constants
       * above, its uses are not inlined at compile time.
       */
      public static String Total_credits_engages="Total_credits_engages";
}
