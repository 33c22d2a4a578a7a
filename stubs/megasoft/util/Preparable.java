// Stand-in for megasoft.util.Preparable (a dataset prepared for the rows created on a model): own code.
package megasoft.util;

/** A dataset prepared for the rows the module creates on a model (generateOnModel): told before and after each. */
public interface Preparable {
  void prepareCreation() throws Exception;

  void creationEnded() throws Exception;
}
