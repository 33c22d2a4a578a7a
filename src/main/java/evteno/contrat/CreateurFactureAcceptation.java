/*
 * Builds an acceptance invoice for the current contract when the user confirms the action.
 * okPerformed passes the selected data set, the template invoice code and the invoice date to
 * creerFacture. creerFacture fills an invoice header from the contract and writes the new invoice
 * code back onto the contract. It then adds six detail lines taken from the current row of the
 * contract's elementscontrat detail. Header, details and contract are saved together in one
 * saveChanges call, and any exception is logged and reported to the user.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;

import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

public class CreateurFactureAcceptation extends SecureActionListener {
	Object fi;
	Dao dao;
	Fcontractinvoicegenerator fc = new Fcontractinvoicegenerator();
	LocalFindModule lfm;
	public CreateurFactureAcceptation() 
	{
		this((LocalFindModule)FindModuleProvider.getFindModule());
	}
	/**
	 * The parameter order is relied on: okPerformed reads index 0 as the template invoice code and
	 * index 1 as the invoice date.
	 */
	public CreateurFactureAcceptation(LocalFindModule fm) {
		this.lfm = fm;
		setLibelle("Creer la facture d'acceptation");
		setDescription("Cree la facture d'acceptation du contrat. Specifier la facture modele a utiliser s'il y en a, laisser vide sinon");
		setParametres(new String[] {
				"zoom_code_10__facture_modele", "date_facture" , }, true);
	}

	public void okPerformed(ActionEvent e) {
		try {
			creerFacture(getDataSet(), getParameterValue(0),getParameterValue(1));
		} catch (Exception ex) {
			Logger.getLogger(CreateurFactureAcceptation.class.getName()).log(
					Level.SEVERE, null, ex);
			notifyError("erreur", ex);

		}
	}

	/**
	 * Returns without doing anything if the contract set is closed, empty, or already has a
	 * code_facture_acceptation, so running the action a second time creates no second invoice.
	 */
	private void creerFacture(DataSet dataSet,String codeFactureModele, String dateFacture) throws Exception
	{
		// With no data set supplied, falls back to the module's contract data set.
		if (dataSet==null)
			dataSet = lfm.getDataSet(ContratDataSet.CODE_CATEGORIE);
		ContratDataSet cds = (ContratDataSet ) dataSet;
		if (!cds.isOpen())
			return;
		if (cds.getRowCount()==0)
			return;
		if (!lfm.estVide(cds.getString("code_facture_acceptation")))
			return;

		FactureDataSet fds = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
		if (!lfm.estVide(codeFactureModele)){
			// Positions the invoice set on the template row so that dupliquerFacture below copies
			// that invoice.
			fds.locateById(codeFactureModele,true);
		}
		// The located template is duplicated; without one the invoice starts blank.
		if (!lfm.estVide(codeFactureModele))
			fds.dupliquerFacture();
		else fds.insertRow(false);
		// An empty date gives today's date in database format; any other value is converted with
		// getDbDate.
		if (lfm.estVide(dateFacture))
			dateFacture = AwtUtils.dbToday();
		else
			dateFacture = AwtUtils.getDbDate(dateFacture);
                new Ffacture();
		fds.setString("DATE_FACTURE", dateFacture);
		fds.setString("CODECOMMANDEUR", cds.getClient());
		fds.setString("CODELIVREUR", cds.getFournisseur());
		fds.setString("CODE_REPRESENTANT", cds.getFournisseur());
		fds.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", "2211");

		fds.setString("COMPTE_CLIENT", cds.getString("code"));
		fds.setString("code_contrat", cds.getString("code"));
		fds.post();
		// The code is read after post and stored on the contract, which makes later runs stop at
		// the code_facture_acceptation check.
		cds.setString("code_facture_acceptation",fds.getString("code"));
		cds.post();
		DataSet dfds = fds.getDetailFactureDataSet();
		new Fdetailfacture();

		DataSet elements = cds.getDetail("elementscontrat");
		if (!elements.isOpen())
			elements.open();
		// A billing rate above 1 is treated as a percentage: 80 becomes 0.8, so tr is 0.2, and an
		// input of 0.8 gives the same result. tr is used as TAUX_REMISE on the rent and charges
		// lines.
		double dr = elements.getDouble("taux_facturation");
		if (dr>1) dr/=100;
		double tr = 1- dr;
		
		// Deposit line: the quantity is the number of deposit months and the unit price is the
		// rent before tax, for example 2 × montant_loyer_ht.
		dfds.insertRow(false);
		dfds.setString("CODEPRODUIT", "30");
		dfds.setDouble("QUANTITE",
				elements.getInt("nombre_mois_caution"));
		dfds.setDouble("MONTANTUNITAIRE", elements
				.getDouble("montant_loyer_ht"));
		dfds.post();

		dfds.insertRow(false);
		dfds.setString("CODEPRODUIT", "21");
		dfds.setDouble("QUANTITE", 1);
		dfds.setDouble("MONTANTUNITAIRE", elements
				.getDouble("Frais_dossier"));
		dfds.post();

		dfds.insertRow(false);
		dfds.setString("CODEPRODUIT", "1000008001");
		dfds.setDouble("QUANTITE", 1);
		dfds.setDouble("MONTANTUNITAIRE", elements
				.getDouble("Frais_timbrage"));
		dfds.post();

		dfds.insertRow(false);
		dfds.setString("CODEPRODUIT", "35"); //assainissement
		dfds.setDouble("QUANTITE", 1);
		dfds.setDouble("MONTANTUNITAIRE", elements
				.getDouble("participation_assainissement"));
		dfds.post();

		dfds.insertRow(false);
		dfds.setString("CODEPRODUIT", "1"); // loyer
		dfds.setString("MEMO_DESCRIPTION", "Du mois de "+
				elements.getString("premier_mois_paiement"));
		dfds.setDouble("QUANTITE", 1);
		dfds.setDouble("MONTANTUNITAIRE", elements
				.getDouble("loyer_brut"));
		dfds.setDouble("TAUX_REMISE", tr);
		dfds.post();

		dfds.insertRow(false);
		dfds.setString("CODEPRODUIT", "2"); // charges
		dfds.setString("MEMO_DESCRIPTION", "Du mois de "+
				elements.getString("premier_mois_paiement"));
		dfds.setDouble("QUANTITE", 1);
		dfds.setDouble("TAUX_REMISE", tr);
		dfds.setDouble("MONTANTUNITAIRE", elements.getDouble("charges"));
		dfds.post();

		// reporter and post run on the header after all detail lines are added, and before the
		// three sets are saved in one call.
		fds.reporter();
		fds.post();
		lfm.getDatabase().saveChanges(new DataSet[]
				{fds,dfds,cds});
	}

}
