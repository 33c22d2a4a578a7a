/*
 * Declares an empty edit-listener class with no fields or methods.
 */
package budget;

public class OrdreSortieEditListener {

}
