/*
 * Holds the column names of journal entries as string constants, so code that reads or writes
 * these rows shares one spelling. Linked fields come in pairs of a code name and a spaced label
 * name, such as Compte with Libelle_compte, Journal with Libelle_journal, and likewise for
 * Modepaiement and Budget. The remaining names cover the entry itself, its date breakdown and its
 * audit trail.
 */
package evteno.comptabilite;

/**
 * Column names of the journal entry dataset. Values are used as literal column names, so spelling
 * and spaces must match. ExporteurJournal uses evteno.ffiles.Fjournal, not this class.
 */
public class Fjournal {
    public static final String Journal="code_code_libelle_journal_journal";
    public static final String Libelle_journal="libelle journal";
    
    public static final String Date_ecriture="date_ecriture";
    public static final String Code_operation="code_operation";
    public static final String Numero_piece="numero_piece";
    
    public static final String Compte="code_code_libelle_compte_compte";
    public static final String Libelle_compte="libelle compte";
    public static final String Libelle="libelle";
    /**
     * Debit and credit are separate columns.
     */
    public static final String Debit="debit";
    public static final String Credit="credit";
    
    public static final String Modepaiement="code_libelle_modepaiement_modepaiement";
    public static final String Libelle_modepaiement="libelle modepaiement";
    
    public static final String Date_echeance="date_echeance";
    public static final String Numero_de_pointage="numero_de_pointage";
    public static final String Budget="code_code_libelle_budget_budget";
    public static final String Libelle_budget="libelle budget";
    
    public static final String Lettrage="lettrage";
    public static final String Quantite="quantite";
    public static final String Valide="valide";
    
    /**
     * Date breakdown columns kept beside Date_ecriture.
     */
    public static final String Annee="annee";
    public static final String Mois="mois";
    public static final String Decade="decade";
    public static final String Jour_semaine="jour_semaine";
    
    /**
     * Audit columns for who created or last changed the row and when.
     */
    public static final String Code_createur="code_createur";
    public static final String Code_modificateur="code_modificateur";
    public static final String Date_creation="date_creation";
    public static final String Date_derniere_maj="date_derniere_maj";
    public static final String Signature="signature";
    public static final String Code="code";
    public static final String Exercice="exercice";
    public static final String Racine="racine";
}
