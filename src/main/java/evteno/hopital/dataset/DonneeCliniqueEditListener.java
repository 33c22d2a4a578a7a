/*
 * Fills an empty Date_prise with today's date from AwtUtils.dbToday. It does this in two places:
 * on the new values while a row is being updated, and on the current row after a row is inserted.
 */
package evteno.hopital.dataset;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;

import evteno.hopital.ffiles.Fdonneeclinique;


@SuppressWarnings("serial")
public class DonneeCliniqueEditListener extends UpdaterEditListener {
	
	LocalFindModule lfm;
	
	public DonneeCliniqueEditListener(KeyProvider clefs, LocalFindModule fim, int codecat) {
		super(clefs, fim, codecat);
		this.lfm = fim;
	}
	
	@Override
	public void updating(DataSet ds,ReadWriteRow newval, ReadRow old) throws Exception {
		super.updating(ds, newval, old);
		// Writing into newval before the update is posted means the filled-in date is saved with
		// the same update.
		if (lfm.estVide(newval.getString(Fdonneeclinique.Date_prise))){
			String date_prise = AwtUtils.dbToday();
			newval.setString(Fdonneeclinique.Date_prise, date_prise);
		}
	}
	

	@Override
	public void inserted(DataSet ds) {
		super.inserted(ds);
		if (lfm.estVide(ds.getString(Fdonneeclinique.Date_prise))){
			String date_prise = AwtUtils.dbToday();
			ds.setString(Fdonneeclinique.Date_prise, date_prise);
		}
	}

}
