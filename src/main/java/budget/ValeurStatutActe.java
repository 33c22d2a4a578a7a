/*
 * Empty class declaring no fields, constructors or methods at all.
 */
package budget;

public class ValeurStatutActe {

}
