/*
 * Hands out the shared MainDataModule, creating it with the default constructor if none exists
 * yet.
 */
package evteno.hopital;

import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;

class MyFindModuleProvider  extends FindModuleProvider{
	public FindModule getDataModule(){
				return MainDataModule.getDataModule();
	}
}
