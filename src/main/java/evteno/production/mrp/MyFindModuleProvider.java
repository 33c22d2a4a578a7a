/*
 * Supplies the shared MainDataModule instance to the find framework, creating it with default
 * settings when none exists.
 */
package evteno.production.mrp;

import megasoft.search.FindModule;
import megasoft.search.FindModuleProvider;

class MyFindModuleProvider extends FindModuleProvider
{
   public FindModule getDataModule()
   {
      return MainDataModule.getDataModule();
   }
}
