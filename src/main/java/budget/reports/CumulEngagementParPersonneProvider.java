/*
 * Gives the search framework a CumulEngagementParPersonneDataSet for each query, built with the
 * module stored here; initStructure registers it for category 8880122.
 */
package budget.reports;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.DataSetProvider;

public class CumulEngagementParPersonneProvider implements DataSetProvider
{
	 LocalFindModule lfm;
	public CumulEngagementParPersonneProvider(LocalFindModule fm  )
	{
		lfm=fm;
	}

	public QueryDataSet getDataSet(String query)
	{	return new CumulEngagementParPersonneDataSet(query,lfm);  }
	public Afficheur getAfficheur(){ return null; }
	/**
	 * Leaves lfm null; the dataset constructor then falls back to FindModuleProvider's module.
	 */
	public CumulEngagementParPersonneProvider()
	{
		  }
   }
