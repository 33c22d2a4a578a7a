/*
 * Describes the budget line tree: levels come from the niveau column of table ligne, and at each
 * level nodes are keyed by code, captioned by libelle_francais, and linked master to detail
 * through imputation.
 */
package budget;

import megasoft.util.TreeDescriptor;

public class LigneTreeDescriptor extends TreeDescriptor
{
   LigneTreeDescriptor()
   {
     setLevelField("niveau");
     setName("Lignes");
     setTreeRepresentationType(4);
   }
   public String getKeyField(int level){return "code";}
   public String getCaptionColumnName(int level){return "libelle_francais";}
   public String getLevelQueryTableName(int level){return "ligne";}
   public String getDetailQueryField(int level){return "imputation";}
   public String getMasterQueryField(int level){return "imputation";}
}
