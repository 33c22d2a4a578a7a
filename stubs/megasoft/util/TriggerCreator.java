// Stand-in for megasoft.util.TriggerCreator (writes the triggers that keep linked codes consistent): own code.
package megasoft.util;

import com.borland.dx.dataset.MasterLinkDescriptor;

import megasoft.search.LocalFindModule;

public interface TriggerCreator {
  void createLinkedFieldTrigger(String table, String tableLiee, String champ, String champLie,
                                StringBuffer bfForeign, StringBuffer bfIndex);

  void createRelationTrigger(String table, MasterLinkDescriptor ml, StringBuffer bfForeign,
                             StringBuffer bfIndex, LocalFindModule lfm);
}
