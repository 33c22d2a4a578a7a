/*
 * Fixes contract balances as of the day before the database's current date by running the SQL
 * script script_arret_soldes_contrats.sql through a ScriptRunner on the find module's connection.
 * okPerformed works out that cut-off and reports the outcome to the user, while main runs the same
 * process for a fixed date.
 */
package evteno.contrat;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;

import evteno.MainClass;

public class ArretSolde extends SecureActionListener {
	Object fi;
	Dao dao;
	Fcontractinvoicegenerator fc = new Fcontractinvoicegenerator();
	LocalFindModule lfm;

	public ArretSolde() {
		this((LocalFindModule) megasoft.search.FindModuleProvider
				.getFindModule());
	}

	public ArretSolde(LocalFindModule fm) {
		super();
		lfm = fm;
		setLibelle("Arreter les soldes");
		setDescription("Fixe les soldes des contrats à la date dhier");
	}

	public void okPerformed(ActionEvent e) {
		try {
			// The date comes from the database through lfm, not from the local clock, and the
			// one-day step back turns a database date of 2011/03/01 into a cut-off of 2011/02/28.
			String date = AwtUtils.dbToday(lfm);
			Calendar cal = AwtUtils.getCalendar(date);
			cal.add(Calendar.DATE, -1);
			process(AwtUtils.dbToday(cal));
			notifyUserCorrectProcessEnd();
		} catch (Exception ex) {
			Logger.getLogger(CreateurFactureAcceptation.class.getName()).log(Level.SEVERE, null, ex);

			notifyError("erreur", ex);
		}
	}

	public static void main(String[] args) throws Exception {
		Double d = new Double(1020010017.0);
		Logger.global.log(Level.INFO, d.longValue() + "");

		LocalFindModule lfm = MainClass.getFindModule();
		ArretSolde as = new ArretSolde(lfm);
		as.process("2011/01/01");
		lfm.closeSession();
		System.exit(0);
	}

	public void process(String dbToday) throws Exception {
		com.talvalix.util.ScriptRunner sc = new com.talvalix.util.ScriptRunner(
				lfm, true);
		// Both values are wrapped in single quotes so the script receives them as SQL string
		// literals; datemini is a fixed lower bound.
		sc.setVariable("datemini", "'1900/01/01'");
		sc.setVariable("datearret", "'" + dbToday + "'");
		sc.runScript("script_arret_soldes_contrats.sql");
	}

}
