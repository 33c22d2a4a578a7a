// Stand-in for megasoft.util.IDataSetFacade (rows seen as objects, looked up by code): own code.
package megasoft.util;

public interface IDataSetFacade {
  boolean locateById(String id, boolean trouveEnBase);

  Object current();
}
