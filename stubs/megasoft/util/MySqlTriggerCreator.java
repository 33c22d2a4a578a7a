// Stand-in for megasoft.util.MySqlTriggerCreator (the foreign keys and indexes of linked codes, in MySQL): own code.
package megasoft.util;

import com.borland.dx.dataset.MasterLinkDescriptor;

import megasoft.search.LocalFindModule;

public class MySqlTriggerCreator implements TriggerCreator {
  public void createLinkedFieldTrigger(String table, String tableLiee, String champ, String champLie,
                                       StringBuffer bfForeign, StringBuffer bfIndex) {
    bfIndex.append("create index idx_").append(table).append('_').append(champ).append(" on ")
        .append(table).append(" (").append(champ).append(");\n");
    bfForeign.append("alter table ").append(table).append(" add foreign key (").append(champ)
        .append(") references ").append(tableLiee).append(" (").append(champLie).append(");\n");
  }

  public void createRelationTrigger(String table, MasterLinkDescriptor ml, StringBuffer bfForeign,
                                    StringBuffer bfIndex, LocalFindModule lfm) {
    String maitre = ml.getMasterDataSet().getTableName();
    String[] d = ml.getDetailLinkColumns(), m = ml.getMasterLinkColumns();
    for (int i = 0; i < d.length; i++) createLinkedFieldTrigger(table, maitre, d[i], m[i], bfForeign, bfIndex);
  }
}
