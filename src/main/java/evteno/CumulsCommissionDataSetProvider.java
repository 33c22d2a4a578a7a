/*
 * Supplies search results by building a CumulsCommisionDataSet from the given query, with no
 * display component.
 */
package evteno;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.util.Afficheur;
import megasoft.util.DataSetProvider;

public class CumulsCommissionDataSetProvider implements DataSetProvider
{
public QueryDataSet getDataSet(String query)
{

return new CumulsCommisionDataSet(query);
}

public Afficheur getAfficheur()
{
return null;
}

}
