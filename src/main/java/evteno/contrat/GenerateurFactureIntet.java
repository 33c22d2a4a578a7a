/*
 * Declares GenerateurFactureIntet, an empty class with no members.
 */
package evteno.contrat;

public class GenerateurFactureIntet   {

}
