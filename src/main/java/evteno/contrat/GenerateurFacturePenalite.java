/*
 * Declares the class GenerateurFacturePenalite, which has no fields or methods.
 */
package evteno.contrat;

public class GenerateurFacturePenalite
{
}
