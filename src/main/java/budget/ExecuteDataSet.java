/*
 * Declares an empty class with a no-argument constructor and no state.
 */
package budget;

public class ExecuteDataSet {

      public ExecuteDataSet() {
      }
}
