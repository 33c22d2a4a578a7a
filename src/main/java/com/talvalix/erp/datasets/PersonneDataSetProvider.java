/*
 * Supplies a new PersonneDataSet bound to the category code given at construction. Both getDataSet
 * variants ignore the query string, and a non-null find module passed in replaces the stored one.
 */
package com.talvalix.erp.datasets;

import com.borland.dx.sql.dataset.QueryDataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.WebDataSetProvider;

public class PersonneDataSetProvider implements WebDataSetProvider
{

	LocalFindModule fm; 
	int ccat=3219923;
	public PersonneDataSetProvider(int codeCat,LocalFindModule lfm)
	{
		fm=lfm;
		ccat=codeCat;
	}

	public QueryDataSet getDataSet(String query,LocalFindModule lfm) 
	{
		
		if(lfm!=null)
		{
			fm=lfm;
		}
		
		return new PersonneDataSet(null,lfm,ccat);
	}
	
	public QueryDataSet getDataSet(String query) 
	{
		
		return new PersonneDataSet(null,fm,ccat);
	}

	public Afficheur getAfficheur() 
	{
		return null;
	}

}
