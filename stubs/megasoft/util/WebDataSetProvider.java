// Stand-in for megasoft.util.WebDataSetProvider (builds a category's dataset for a web session's module): own code.
package megasoft.util;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.LocalFindModule;

public interface WebDataSetProvider extends DataSetProvider {
  QueryDataSet getDataSet(String query, LocalFindModule lfm);
}
