/*
 * Gives the search framework the shared data module held by MainDataModule.
 */
package budget;

import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;

class MyFindModuleProvider extends FindModuleProvider{
	 public FindModule getDataModule()
	    {
	        return MainDataModule.getDataModule();
    }
}
