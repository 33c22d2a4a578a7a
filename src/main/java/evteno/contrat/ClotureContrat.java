/*
 * Closes the selected contract. The contract gets the chosen reason, state "290", a state date and
 * an end date, and each of its housing links gets the closure date as its end date. Its account
 * has client_en_place cleared, and each linked housing gets status "1". The reason code and
 * closure date come from the two parameters declared in the constructor. Autosave is off on all
 * four datasets while they are edited, so their posts stay pending until one saveChanges call, and
 * the earlier flags are put back in a finally block.
 */
package evteno.contrat;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;

import evteno.MainDataModule;

public class ClotureContrat extends SecureActionListener {
	Object fi;
	Dao dao;
	Fcontractinvoicegenerator fc = new Fcontractinvoicegenerator();
	LocalFindModule lfm;

	public ClotureContrat() {
		this((LocalFindModule) megasoft.search.FindModuleProvider
				.getFindModule());
	}

	public ClotureContrat(LocalFindModule fm) {
		super();
		lfm = fm;
		setLibelle("Cloturer le contrat");
		setDescription("Cloture le contrat selectionne");
		setParametres(new String[]{"code_code_libelle_motifetatcontrat_motif", "date_cloture"}, true);

	}

	public void okPerformed(ActionEvent e) {
		try {
			cloturerContrat(getDataSet(), getParameterValue(0), getParameterValue(1));
		} catch (Exception ex) {
			Logger.getLogger(CreateurFactureAcceptation.class.getName()).log(Level.SEVERE, null, ex);

			notifyError("erreur", ex);
		}
	}

	public static void main(String[] args) throws Exception {
		Double d = new Double(1020010017.0);
		Logger.global.log(Level.INFO, d.longValue() + "");
		DataDescriptor dd = new DataDescriptor(
				"jdbc:mysql://localhost:3307/bderpunifiee?user=root&password=PASSWORD", "", "", "com.mysql.jdbc.Driver");
		LocalFindModule.setDd(dd);
		MainDataModule.verify("system", "PASSWORD");
		MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login,
				dd.passWord, dd.driver);
		FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());

		ContratDataSet cd = new ContratDataSet(lfm);

		cd.locateById("1030000683", true);

		ClotureContrat cc = new ClotureContrat(lfm);
		cc.cloturerContrat(cd, "99", "15/07/2010");
		lfm.closeSession();
		System.exit(0);
	}


		/**
		 * A null dataset falls back to the find module's contract dataset, and the method returns
		 * without doing anything when that dataset is closed or empty, or when the current
		 * contract has no code_facture_acceptation.
		 */
		private void cloturerContrat(DataSet dataSet, String motifCloture, String dateCloture) throws Exception {
			if (dataSet == null) {
				dataSet = lfm.getDataSet(ContratDataSet.CODE_CATEGORIE);
			}
			ContratDataSet cds = (ContratDataSet) dataSet;
			if (!cds.isOpen()) {
				return;
			}
			if (cds.getRowCount() == 0) {
				return;
			}
			if (lfm.estVide(cds.getString("code_facture_acceptation"))) {
				return;
			}
			// The closure date arrives in display form, such as 15/07/2010 in main, and is
			// converted to the database form before any column is written.
			dateCloture = AwtUtils.getDbDate(dateCloture);
			SimpleDataSet logementcontrat = (SimpleDataSet) lfm.getDataSet(3217830);
			// Each dataset's autosave flag is read before it is changed, so that the finally block
			// can restore the caller's setting even when an edit throws.
			boolean lcsav = logementcontrat.isAutoSave();

			logementcontrat.setAutoSave(false);
			boolean cdssav = cds.isAutoSave();
			cds.setAutoSave(false);

			SimpleDataSet compte = (SimpleDataSet) lfm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
			boolean csav = compte.isAutoSave();
			SimpleDataSet logement = (SimpleDataSet) lfm.getDataSet(3217803);
			boolean lsav = logement.isAutoSave();
			try {
			cds.setMotifEtatContrat(motifCloture);
			cds.setEtatContrat("290");
			cds.setDateEtat(dateCloture);
			cds.setString("date_fin", dateCloture);
			cds.post();
			logementcontrat.select("code_contrat", new String[]{cds.getString("code")});
			List<String> logements = new ArrayList<String>();
			// The row count check guards the do-while, whose body would otherwise run once on an
			// empty result; the housing codes collected here drive the later select on logement.
			if (logementcontrat.getRowCount() != 0) {
				logementcontrat.setAutoSave(false);
				do {
					logementcontrat.setString("date_fin_logement", dateCloture);
					logements.add(logementcontrat.getString("code_logement"));
					logementcontrat.post();
				} while (logementcontrat.next());
			}
			// The account is located by the contract's own code.
			compte.locateById(cds.getCode(), true);
			compte.setAutoSave(false);
			if (compte.getRowCount() != 0) {
				compte.setString("client_en_place", "0");
				compte.post();
			}

			// Both size checks leave logement unselected and unedited when the contract has no
			// housing links.
			if (logements.size() != 0) {
				logement.select("code", logements);
			}
			if (logements.size() != 0) {
				if (logement.getRowCount() != 0) {
					logement.setAutoSave(false);
					do {
						logement.setString("code_statut_logement", "1");
						logement.post();
					} while (logement.next());
				}
			}
			// One saveChanges call over all four datasets writes the pending posts together.
			lfm.getDatabase().saveChanges(new DataSet[]{cds, logement, logementcontrat, compte});
			} finally {
				cds.setAutoSave(cdssav);
				logement.setAutoSave(lsav);
				logementcontrat.setAutoSave(lcsav);
				compte.setAutoSave(csav);
			}
		}

}
