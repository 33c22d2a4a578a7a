/*
 * Empty class with only a no-argument constructor and no state.
 */
package budget;

public class TypeMissionnaire {

	public TypeMissionnaire() {
  }

}
