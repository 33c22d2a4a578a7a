/*
 * Holds one string key whose value is its own name.
 */
package evteno.production;

public class Fformecoupe
{
	public static final String chemin_image_forme = "chemin_image_forme";
}
