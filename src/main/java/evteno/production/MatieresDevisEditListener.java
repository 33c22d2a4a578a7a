/*
 * Blocks changes to rows whose type is a, in either case, unless the updatable flag is on. An
 * update that alters the link columns or H, L, S or quantite throws an exception with the
 * localised production.denied_update_matiere text, and so does any delete of such a row. Other
 * rows, and allowed changes, go on to UpdaterEditListener.
 */
package evteno.production;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;

/**
* on verifie que les coordonnées de matieres ne soit pas changée en cas de mise à jour
* à moins que la mise à jour soit autorisée
*/
public class MatieresDevisEditListener extends UpdaterEditListener
{
	/**
	 * Off by default, so these rows stay locked until setUpdatable(true) is called;
	 * MatiereDevisDataSet forwards its own setUpdatable here.
	 */
	private boolean updatable;

	public MatieresDevisEditListener()
	{
	}
	public MatieresDevisEditListener(KeyProvider keys,FindModule fm,int ccat)
	{
		super(keys,fm,ccat);
	}

	public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow)throws Exception
	{
		LocalFindModule lfm = (LocalFindModule)fm;
		String [] interdits = new String[]{"codeproduit","zoom_code_14_matiere","zoom_code_10_devis","zoom_code_3215514_productiondevis"};
		// String columns must match exactly. These numeric ones are compared with !=, so H going
		// from 2.0 to 2.0 passes but 2.0 to 2.01 throws.
		String [] interditsd = new String[]{"H","L","S","quantite"};
		// The type of the row before the edit decides whether the checks run.
		if(!isUpdatable() && oldRow.getString("type").toLowerCase().compareTo("a") == 0)
		{
			for(int i = 0; i < interdits.length; i++)
			{
				if(oldRow.getString(interdits[i]).compareTo(newRow.getString(interdits[i])) != 0)
					throw new Exception(lfm.getDefaultResourceValue("production.denied_update_matiere"));
			}
			for(int i = 0; i < interditsd.length;i++){
				if(oldRow.getDouble(interditsd[i]) != newRow.getDouble(interditsd[i]))
					throw new Exception(lfm.getDefaultResourceValue("production.denied_update_matiere"));
			}
		}
		// Reached only when no check threw.
		super.updating(dataSet,newRow,oldRow);
	}

	public void deleting(DataSet dataSet)	throws Exception
	{
		LocalFindModule lfm = (LocalFindModule)fm;
		// on cherche si c'est un accessoire
		if(!isUpdatable() && dataSet.getString("type").toLowerCase().compareTo("a") == 0)
			throw new Exception(lfm.getDefaultResourceValue("production.denied_update_matiere"));
		// Only rows that are not locked reach the base deletion handling.
		super.deleting(dataSet);
	}

	public boolean isUpdatable()
	{
		return updatable;
	}

	public void setUpdatable(boolean newUpdatable)
	{
		updatable = newUpdatable;
	}
}
