package evteno.contrat;

import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

/**
 * genere une date par defaut qui est le premier jour
 * du mois en cours
 */
class FirstDayDateEffetListener extends DefaultDateEffetListener {
	public FirstDayDateEffetListener() {
		super();
	}
	/**
	 * la date d'effet d'un contrat va a lors etre le premier jour du mois en cours
	 */
	@Override
	public void setDateEffet(LocalFindModule lfm, ReadWriteRow rwr){
		// Keeps the first eight characters of the dbToday text and appends 01. This gives the
		// first of the month only when the text ends with a two-digit day.
		String date=AwtUtils.dbToday(lfm);
		date=date.substring(0,8)+"01";
		rwr.setString(Fcontrat.date_effet,date);
	}
}
