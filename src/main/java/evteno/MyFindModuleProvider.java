/*
 * Provider whose getDataModule returns whatever MainDataModule.getDataModule() gives.
 */
package evteno;

import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;

class MyFindModuleProvider extends FindModuleProvider {

    public FindModule getDataModule(){
        return MainDataModule.getDataModule();
    }



}
