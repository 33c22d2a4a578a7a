/*
 * Contract for resolving a provider's results against an id, after init with a lookup module.
 */
package evteno.hopital.machinedata.interfaces;

import megasoft.search.LocalFindModule;

public interface ResultDataResolver {
    void init(LocalFindModule findModule);
    void resolveData(ResultDataProvider rdp, String id) throws Exception;

}
