/*
 * Generates invoices from contracts by duplicating each contract's model invoice. A first pass
 * takes contracts whose state code starts with 1 and whose next generation date has come. Each
 * gets an invoice dated ahead of that date by a configured offset, has its generation dates moved
 * on by periodicite months, and gets extra lines from its configured line generators. A second
 * pass bills contracts whose state code starts with 2 and whose state date is not before their
 * last generation one last time, up to the state date. Any exception ends the run with a dialog.
 */
package evteno.contrat;

import InterGest.util.Messager;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.dbu;

import evteno.FactureDataSet;

public class CreateurFacture extends SecureActionListener {
	Object fi;
	Dao dao;
	Fcontractinvoicegenerator fc = new Fcontractinvoicegenerator();
	LocalFindModule lfm;

	public CreateurFacture() {
		this((LocalFindModule) megasoft.search.FindModuleProvider
				.getFindModule());
	}

	public CreateurFacture(LocalFindModule fm) {
		super();
		lfm = fm;
		setLibelle("Créer les factures...");
		setDescription("Permet de créer les factures. Pour tous les contrats valides");
	}

	public void doAction(ActionEvent e) {
		try {
			okPerformed(e);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public void cancelPerformed(ActionEvent e) {
	}

	public void okPerformed(ActionEvent e) {
		try {
			ContratDataSet qds = new ContratDataSet();
			FactureDataSet fds = new FactureDataSet();
			// The single code parameter binds :code in the invoice query, so setting it and
			// running executeQuery again loads each contract's model invoice.
			ParameterRow pr = new ParameterRow();
			com.borland.dx.dataset.Column code = new com.borland.dx.dataset.Column(
					"code", "code", Variant.STRING);
			pr.setColumns(new com.borland.dx.dataset.Column[]{code});
			String date = AwtUtils.dbToday();
			Calendar cal = AwtUtils.getCalendar(date);
			fds.close();
			fds.setQuery(new QueryDescriptor(lfm.getDatabase(),
					"select * from facture where code=:code", pr));

			qds.close();

			String queryContrat = "select * from contrat where code_libelle_etatcontrat_etat like '1%' and date_prochaine_generation<='"
					+ date + "'";
			dbu.print(queryContrat);
			qds.setQuery(new QueryDescriptor(lfm.getDatabase(), queryContrat));

			qds.executeQuery();

			Logger.global.info("nombre de contrats " + qds.getRowCount());
			QueryDataSet[] dsgen;

			StringBuffer bf = new StringBuffer();
			Calendar calp;

			int lastIncrement = 0;

			String decContrat = lfm
					.getAppliParameters()
					.getParameter("mserp.decalagegenerationcontrat");
			int decalage = 0;
			// The offset in days comes from mserp.decalagegenerationcontrat. An empty value means
			// 0, and a non-numeric value throws and ends the run in the dialog.
			if (!lfm.estVide(decContrat)) {
				decalage = Integer.parseInt(decContrat.trim());
			}
			if (qds.getRowCount() != 0) {
				do {
					String codeModele = qds.getString("zoom_code_10_facturemodele");
					if (!lfm.estVide(codeModele)) {
						pr.setString("code", codeModele);
						fds.executeQuery();
						// A model code missing from facture is appended to bf followed by a comma,
						// and that contract is left unchanged.
						if (fds.getRowCount() == 0) {
							bf.append(codeModele).append(",");
						} else {

							String dateProch = qds.getString("date_prochaine_generation");
							// Take a next generation date of 2011/03/01, an offset of 5 and a
							// periodicite of 3. The invoice is dated 2011/02/24 and labelled from
							// the last generation to that date. The last generation becomes
							// 2011/03/01, and calp moves back to 2011/03/01 before adding 3
							// months, so the next generation becomes 2011/06/01.
							calp = AwtUtils.getCalendar(dateProch);
							calp.add(Calendar.DATE, -decalage);
							String dateFacture = AwtUtils.dbToday(calp);
							String lastDate =qds.getString("date_derniere_generation");

							fds.dupliquerFacture(dateFacture, "0", "0",lastDate + " à "+dateFacture, "1");
							qds.setString("date_derniere_generation", dateProch);
							int  increment = qds.getInt("periodicite");
							calp.add(Calendar.DATE, decalage);
							calp.add(Calendar.MONTH, increment);
							qds.setString("date_prochaine_generation", AwtUtils.getDbDate(calp));
							if (dao == null) {
								dao = lfm.createDao();
							}
							DataSet cgen = dao.list(null,
									"contractinvoicegenerator", "code_contrat",
									"=", qds.getString("code"), false);
							// This contract is saved only inside this branch, that is, only when
							// contractinvoicegenerator has rows for it.
							if (cgen.getRowCount() != 0) {
								Vector datatosave = new Vector();
								do// pour chaque ligne de facture à générer, il faut invoquer le générateur
								{
									Logger.global.info(
											"generateurfacture " + cgen.getString("nom_generateur"));
									DataSet gen = dao.list(null, "invoicegenerator",
											"code", "=", cgen.getString(
													"nom_generateur"), true);
									if (gen.getRowCount() != 0) {
										String classe = gen.getString("classe").trim();
										if (!lfm.estVide(classe)) {
											// Each generator class is loaded by name from
											// invoicegenerator and needs a public no-argument
											// constructor. It receives the period from the last
											// generation to the old next-generation date, and it
											// gets product, line, formulas, filters and parameters
											// only when they are not empty.
											GenerateurLigneFacture glf = (GenerateurLigneFacture) Class.forName(
													classe).newInstance();
											Hashtable params = new Hashtable();
											params.put("date_debut", lastDate);
											params.put("date_fin", dateProch);
											if (!lfm.estVide(cgen.getString(
													"code_produit"))) {
												params.put("produit", cgen.getString(
														"code_produit"));
											}
											if (!lfm.estVide(cgen.getString(
													"ligne"))) {
												params.put("ligne", cgen.getString(
														"ligne"));
											}
											String fco = cgen.getString(
													"formule_prix");
											if (!lfm.estVide(fco)) {
												params.put("formule_prix", fco);
											}
											fco = cgen.getString(
													"formule_qte");
											if (!lfm.estVide(fco)) {
												params.put("formule_qte", fco);
											}
											Logger.global.info("formule quantite " + fco);
											String filtres = cgen.getString(
													"memo_filtres");
											if (!lfm.estVide(filtres)) {
												params.put("filtres", filtres);
											}

											String parametres = cgen.getString(
													"memo_parametres");
											if (!lfm.estVide(parametres)) {
												params.put("parametres",
														parametres);
											}
											QueryDataSet qdsl = glf.genereLigne(
													fds,
													params);
											// A null result means the generator has nothing to
											// save.
											if (qdsl != null)
												datatosave.add(qdsl);
										}
									}
								} while (cgen.next());
								// One save call writes the invoice first, then its details, then
								// the contract, and then each generator's dataset in the order the
								// generators ran.
								dsgen = new QueryDataSet[3 + datatosave.size()];
								dsgen[0] = fds;
								fds.reporter();
								dsgen[1] = fds.getDetailFactureDataSet();
								dsgen[2] = qds;
								for (int i = 0; i < datatosave.size(); i++) {
									dsgen[3 + i] = (QueryDataSet)
											datatosave.get(i);
								}
								lfm.getDatabase().saveChanges(dsgen);

							}
						}
					}
				} while (qds.next());
			}
			//essai des contrats résilliés

			qds.close();
			qds.setQuery(new QueryDescriptor(lfm.getDatabase(),
					"select * from contrat where code_libelle_etatcontrat_etat like '2%' and date_etat>=date_derniere_generation"));
			qds.executeQuery();
			dbu.print("nombre de contrats " + qds.getRowCount());
			if (qds.getRowCount() != 0) {

				do {
					String codeModele = qds.getString("zoom_code_10_facturemodele");
					if (!lfm.estVide(codeModele)) {
						pr.setString("code", codeModele);
						fds.executeQuery();
						if (fds.getRowCount() == 0) {
							bf.append(codeModele).append(",");
						} else {
							fds.dupliquerFacture(AwtUtils.today(), "0", "0",
									qds.getString("date_derniere_generation")
											+ " à " + qds.getString("date_etat"), "1");
							// Billed up to date_etat: the last generation goes past it, so that
							// date_etat>=date_derniere_generation no longer selects the contract.
							String dateEtat = qds.getString("date_etat");
							Calendar calEtat = AwtUtils.getCalendar(dateEtat);
							calEtat.add(Calendar.DATE, 1);
							// Dates compare as strings, which follows date order for a year-first
							// form such as 2011/01/01. With today at 2011/03/01, a state date of
							// 2011/02/10 sets the last generation to 2011/03/01, and a state date
							// of 2011/04/15 sets it to 2011/04/16.
							qds.setString("date_derniere_generation", dateEtat.compareTo(date) < 0 ? date : AwtUtils.getDbDate(calEtat));
							int increment = qds.getInt("periodicite");
							// cal starts at today and lastIncrement holds how many months it has
							// been moved, so it always ends at today plus this contract's
							// periodicite: periodicites of 3 and then 1 move it by +3 and then by
							// -2.
							if (increment != lastIncrement) {
								cal.add(Calendar.MONTH, -lastIncrement + increment);
								lastIncrement = increment;
							}
							qds.setString("date_prochaine_generation", AwtUtils.getDbDate(cal));
							fds.reporter();
							lfm.getDatabase().saveChanges(new QueryDataSet[]{fds, fds.getDetailFactureDataSet(), qds});
						}
					}
				} while (qds.next());

			}
		} catch (Exception exp) {
			exp.printStackTrace();
			Messager.messageDlg("Erreur!", exp.getMessage(), 1);
		}

	}
}
