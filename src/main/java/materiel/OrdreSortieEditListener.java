/*
 * Declares an empty class with no fields, constructors or methods.
 */
package materiel;

public class OrdreSortieEditListener {
}
