package evteno;
import InterGest.util.Messager;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.search.Categorisable;
import megasoft.search.LT;
import megasoft.search.LogicalTerm;
import megasoft.util.ArrondiDouble;
import megasoft.util.Dao;
import megasoft.util.DataGridDescriptor;
import megasoft.util.Dictionnary;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.util.dbu;

import evteno.comptabilite.Comptabilisable;

/**
 * Invoice header dataset. It derives totals from its detail lines and handles cancellation by a
 * mirror invoice with negated quantities and marking an invoice irrecoverable.
 */
public class FactureDataSet extends ReglableDataSet implements Reportable, Comptabilisable,Categorisable, ModelCreationListener {

	Dictionnary dico = Dictionnary.getDictionnary();
	DetailFactureDataSet detailFactureDataSet;
	Ffacture ffa = new Ffacture();
	FactureEditListener iel;
	DataGridDescriptor masterDescriptor;
	DataGridDescriptor detailDescriptor;
	QueryDataSet detailFactureQueryDataSet;
	ReadWriteRow lastFacture;
	ParameterRow parameterRow4;
	String codeTypeFactAnnule;
	String codeTypeFactIrr;
	private boolean coherenceControlStrongMode;
	String[] reportFieldsFacture;
	String[] reportFieldsDetailFacture;
	private SimpleDataSet cumulTaxesDetailDataSet;

	public void annulerFacture()throws Exception{
		boolean iav=isAutoValid();
		try{
			// Captured before the new row is inserted. The echeancier rows deleted at the end
			// belong to the cancelled invoice, not to the cancelling one.
			String codFac=this.getString("CODE");

			if (getString("ANNULER").compareTo("1") == 0) {
				throw new Exception(dico.getString("La_facture_d_j_t"));
			}
				if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactIrr)==0){
					throw new java.lang.Exception(dico.getString("Cette_facture"));
				}
				if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactAnnule)==0){
					throw new java.lang.Exception(dico.getString("Cette_facture1"));
				}
				String qreg="select * from reglementfacture where CODEFACTURE=?";
				java.sql.PreparedStatement st=fm.getDatabase().prepareStatement(qreg);
				st.setString(1, getString("code"));
				java.sql.ResultSet rs=st.executeQuery();
				// Any payment row linked to the invoice blocks cancellation. The result set is
				// closed on both paths.
				if(rs.next()){
					rs.close();
					throw new Exception(dico.getString("facture_deja_reglee"));
				}
				else
					rs.close();

				notifyCancelToListeners();
				lastFacture=this;
				setAutoValid(false);
				setString("ANNULER","1");
				String codeComm=lastFacture.getString("CODECOMMANDEUR");
				String codeLiv=lastFacture.getString("CODELIVREUR");
				String codeEntrepot=lastFacture.getString("code_entrepot");
				String compteclient=lastFacture.getString("COMPTE_CLIENT");
				String codeRep=lastFacture.getString("CODE_REPRESENTANT");
				String date=lastFacture.getString("DATE_FACTURE");
				String dateEche=lastFacture.getString("DATE_ECHEANCE");
				lastFacture.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim();
				String operation=lastFacture.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
				String projet=lastFacture.getString("zoom_code_1010102_projet");
				String modeReg=lastFacture.getString("zoom_code_35_ModeReglement");
				String typePaie=lastFacture.getString("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT");
				String lastCode=lastFacture.getString("CODE");
				double tauxTva=lastFacture.getDouble("TAUX_RETENUE_TVA");
				double tauxRem=lastFacture.getDouble("TAUX_REMISE");
				double tauxRetenu=lastFacture.getDouble("TAUX_RETENUE_SOURCE");
				double tauxEsc=lastFacture.getDouble("TAUX_ESCOMPTE");
				// This selects the details of the invoice being cancelled. The query is refreshed
				// or executed before insertRow moves the header off that invoice.
				this.parameterRow4.setString("code", lastFacture.getString("CODE"));
				String cat=lastFacture.getString("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE");
				if(this.detailFactureQueryDataSet.isOpen())
					detailFactureQueryDataSet.refresh();
				else
					detailFactureQueryDataSet.executeQuery();
				// lastFacture is this same dataset, so after insertRow it points at the new row.
				// Every header value is therefore read into locals first and then written onto the
				// new row.
				this.insertRow(false);
				this.setString("DATE_FACTURE", date);
				this.setString("COMPTE_CLIENT", compteclient);
				this.setString("CODECOMMANDEUR", codeComm);
				this.setString("CODELIVREUR", codeLiv);
				this.setString("code_entrepot", codeEntrepot);
				this.setString("CODE_REPRESENTANT", codeRep);
				this.setString("DATE_ECHEANCE", dateEche);
				this.setString("CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE", cat);
				this.setString("zoom_code_35_ModeReglement", modeReg);
				this.setString("CODE_LIBELLE_TYPEPAIEMENT_TYPEPAIEMENT", typePaie);
				this.setString("zoom_code_1010102_projet", projet);
				this.setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION", operation);
				// The new invoice keeps the original's rates and parties. ANNULER stays "0" on it,
				// so only the original is marked cancelled.
				this.setString("MEMO_OBSERVATIONS", dico.getString("Annulation_de_la")+lastCode+dico.getString("du")+date);
				this.setString("ANNULER","0");
				setDouble("TAUX_ESCOMPTE",tauxEsc);
				setDouble("TAUX_RETENUE_TVA",tauxTva);
				setDouble("TAUX_REMISE",tauxRem);
				setDouble("TAUX_RETENUE_SOURCE",tauxRetenu);
				this.post();
				// Copy every detail line of the cancelled invoice with a negated quantity
				do{
					detailFactureDataSet.insertRow(false);
					detailFactureDataSet.setString("CODEPRODUIT", detailFactureQueryDataSet.getString("CODEPRODUIT"));
					detailFactureDataSet.setDouble("TAUXCOMMISSION", detailFactureQueryDataSet.getDouble("TAUXCOMMISSION"));
					detailFactureDataSet.setDouble("TAUXESCOMPTE", detailFactureQueryDataSet.getDouble("TAUXESCOMPTE"));
					detailFactureDataSet.setDouble("TAUX_REMISE", detailFactureQueryDataSet.getDouble("TAUX_REMISE"));
					detailFactureDataSet.setString("DATE_PEREMPTION", detailFactureQueryDataSet.getString("DATE_PEREMPTION"));
					detailFactureDataSet.setDouble("FRAIS_APPROCHE", detailFactureQueryDataSet.getDouble("FRAIS_APPROCHE"));
					detailFactureDataSet.setDouble("QUANTITE", -detailFactureQueryDataSet.getDouble("QUANTITE"));
					detailFactureDataSet.setDouble("TAUXTVA", detailFactureQueryDataSet.getDouble("TAUXTVA"));
					detailFactureDataSet.setDouble("MONTANTUNITAIRE", detailFactureQueryDataSet.getDouble("MONTANTUNITAIRE"));
					detailFactureDataSet.post();
				}
				while(detailFactureQueryDataSet.next());
				reporter();
				Dao dao=fm.createDao();
				LogicalTerm ltech=LT.getLogicalTerm("code_transaction","=",codFac,"echeancier");
		        dao.executeDelete(ltech,"echeancier",fm.getDatabase());
			}catch(Exception exp){exp.printStackTrace(); throw exp;}
			finally{this.setAutoValid(iav);}
	}
	public void setFactureIrrecouvrable()throws Exception{
		boolean iav=isAutoValid();
		try{
			// Only an exact zero remainder counts as settled. Any other value, even a negative
			// one, passes.
			if(getDouble("RESTE_A_REGLER")==0d)
				throw new Exception(dico.getString("La_facture_a_deja_ete_reglee"));
			if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactIrr)==0){
				throw new java.lang.Exception(dico.getString("Cette_facture"));
			}
			if(getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION").compareTo(codeTypeFactAnnule)==0){
				throw new java.lang.Exception(dico.getString("Cette_facture2"));
			}
			setString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",codeTypeFactIrr);
			this.setDouble("RESTE_A_REGLER",0d);
			// Remainder is zeroed before the memo is built, but the memo reads PRINCIPAL_A_REGLER
			// and TVA_A_REGLER, which stay unchanged.
			this.setString("MEMO_OBSERVATIONS",dico.getString("Facture_impayee_pour")+getDouble("PRINCIPAL_A_REGLER")+dico.getString("hors_tva_et_pour_la")+getDouble("TVA_A_REGLER")+dico.getString("tva_qui_peut_faire_l"));
			setString("ANNULER","0");
			this.setAutoValid(false);
			this.post();
			this.saveChanges();
		}catch(Exception exp){exp.printStackTrace(); throw exp;}
		finally{this.setAutoValid(iav);}
	}

	public java.lang.String getLibelle() {
		return "Facture";
	}
	public java.lang.String getDescription() {
		return dico.getString("Imprime_de_la_facture");
	}
	class FactureReport extends ReportableAdapter {


		megasoft.util.Dictionnary res= megasoft.util.Dictionnary.getDictionnary();
		FactureReport() {
			setLibelle(dico.getString("facture1"));
			setDescription(dico.getString("Etat_de_facture"));
		}
		public void doReport() throws Exception {
			dbu.print(dico.getString("report_facture"));
			megasoft.web.HtmlPage p=(megasoft.web.HtmlPage) megasoft.search.Reporter.getMasterDetailReportPage(dico.getString("Facture1"), masterDescriptor,detailDescriptor);
			megasoft.search.Reporter.showPage(p);
		}
	}
	public ReadWriteRow getLastFacture() {
		return this.lastFacture;
	}

	public void reporter() throws DataSetException {

		// Totals are only carried over once delivery, warehouse and commander are set, and never
		// onto a validated invoice.
		if(fm.estVide(getString("CODELIVREUR"))||fm.estVide(getString("code_entrepot"))||fm.estVide(getString("CODECOMMANDEUR")))
			return;
		if(getString("VALIDE").compareTo("1")==0)
			return;

		DataSet df=detailFactureDataSet;
		if(!df.isOpen())
			return ;
		DataSet dfa= this;
		if(!dfa.isOpen())
			return ;
		df.first();
		// Reload the details (at most 12 times) until their amounts are coherent
		int nbe=0;
		// nbe++<12 allows at most 12 close/open reloads. After that the copy proceeds even if
		// amounts are still incoherent.
		while(coherenceControlStrongMode &&(!((DetailFactureDataSet)df).verifyAmountCoherence()) && nbe++<12){
			df.close();
			df.open();
		}

		dbu.print(df.getRowCount());
		// With no detail rows every report field is zeroed, not copied.
		if(df.getRowCount()==0){
			for (int i=0;i<reportFieldsFacture.length;i++)
				dfa.setDouble(reportFieldsFacture[i], 0d);
		}
		else{
			DataSet.copyTo( reportFieldsDetailFacture,df,reportFieldsFacture,dfa);
			for (int i=0;i<reportFieldsFacture.length;i++)
				dfa.setDouble(reportFieldsFacture[i], ArrondiDouble.getArrondi(dfa.getDouble(reportFieldsFacture[i])));

			// The remainder takes the net before source retention is deducted below.
			dfa.setDouble("RESTE_A_REGLER", dfa.getDouble("NET_A_MANDATER"));
			dfa.setDouble("TVA_A_REGLER", ArrondiDouble.getArrondi(dfa.getDouble("TVA_A_REGLER")));
			double ret=dfa.getDouble("TAUX_RETENUE_SOURCE");
			// "RETENUE SOURCE FACTURE" comes from the detail row, the rest from the header.
			// Example: net 1000, retention 100, other taxes 0, rate 0.015 gives 1000 - 1.5 =
			// 998.5, which ceil turns into 999.
			double nam=ArrondiDouble.getArrondi(dfa.getDouble("NET_A_MANDATER")-(df.getDouble(("RETENUE SOURCE FACTURE"))+dfa.getDouble("AUTRES_TAXES"))*ret);

			dfa.setDouble("NET_A_MANDATER",Math.ceil( nam));
		}
		dfa.post();
		Logger.global.log(Level.INFO,"report effectue");
		if(this.cumulTaxesDetailDataSet!=null && this.cumulTaxesDetailDataSet.isOpen()){
			this.cumulTaxesDetailDataSet.refresh();
		}
		// Auto-save failures are printed and swallowed, so the posted totals stay even if saving
		// fails.
		try{
			if(iel.getAutoSave())
				this.saveFacture();
		}catch(Exception exp) {exp.printStackTrace();}
	}

	public void startCreation() {
	}

	/**
	 * Totals are recomputed whenever model creation finishes.
	 */
	public void endCreation() {
		this.reporter();

	}

	public void creationError(Exception exp) {
	}

	public void parameterError(Exception exp) {
	}
	public void saveFacture() throws Exception{
		saveChanges(new DataSet[]{this,detailFactureDataSet});
	}
	/**
	 * @return Returns the detailFactureDataSet.
	 */
	public DetailFactureDataSet getDetailFactureDataSet() {
		return detailFactureDataSet;
	}
	boolean cohere;
	private String businessUnit;
	/**
	 * Only warns, never blocks. It does nothing without a business unit, a type, or cohere set.
	 * The match is a substring search in businessUnit, and only the first warning is shown.
	 */
	void verifCoherence() throws DataSetException{
		if(businessUnit==null)
			return ;
		String type=getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
		if(fm.estVide(type)) return;

		if(cohere){
		String livreur=getString("CODELIVREUR");
		if(!fm.estVide(livreur) &&type.startsWith("1")){
			if(this.businessUnit.indexOf(livreur)!=-1){
				Messager.messageDlg(fm.getDefaultResourceValue("attention"), fm.getDefaultResourceValue("verifier_livreur_ou_type_facture",true), 1);
				return;

			}
		}
		String commandeur=getString("CODECOMMANDEUR");
		if(!fm.estVide(commandeur) &&type.startsWith("2")){
			if(this.businessUnit.indexOf(commandeur)!=-1){
				Messager.messageDlg(fm.getDefaultResourceValue("attention"), fm.getDefaultResourceValue("verifier_commandeur_ou_type_facture",true), 1);
				return;

			}
		}
		}
	}

	void flivreur_changed(DataSet dataSet, Column column, Variant value)throws DataSetException {
		this.verifCoherence();

	}
	SimpleDataSet typeOpDataSet;
	void typeOperation_changed(DataSet dataSet, Column column, Variant value)throws DataSetException {
		try{if(!getDetailFactureDataSet().isOpen()) getDetailFactureDataSet().open();
		verifCoherence();
		dataSet.getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE");
		String typeOp=dataSet.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
		if(fm.estVide(typeOp)) return;

		// Types starting with "3" clear deductible VAT and source retention and return before the
		// typeoperation lookup. Only 31, 32 and 33 change the stock movement type.
		if (typeOp.startsWith("3")){
			dataSet.setDouble("PROP_TVA_DEDUCTIBLE", 0);
			dataSet.setDouble("TAUX_RETENUE_SOURCE", 0);
			if(typeOp.compareTo("31")==0)
				dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "2");
			if(typeOp.compareTo("32")==0)
				dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "5");
			if(typeOp.compareTo("33")==0)
				dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "4");

			return;
		}
		if(typeOp.startsWith("2"))
			dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "6");
		if(typeOp.startsWith("1"))
			dataSet.setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE", "1");
		// The typeoperation list is loaded once and reused for later changes.
		if(this.typeOpDataSet==null)
		{	this.typeOpDataSet=new SimpleDataSet(this.fm,"typeoperation",false);
		this.typeOpDataSet.list();
		}
		// When the type is not found, the previous VAT rates are left as they are.
		if(this.typeOpDataSet.locateById(typeOp, false))
			try{
				dataSet.setDouble("PROP_TVA_DEDUCTIBLE", this.typeOpDataSet.getDouble("taux_deductibilite_tva"));
				dataSet.setDouble("TAUX_RETENUE_TVA", this.typeOpDataSet.getDouble("TAUX_RETENUE_TVA"));


			} catch (Exception ignore){throw ignore;}
	}
	catch(Exception exp){exp.printStackTrace(); throw new DataSetException(exp.getMessage());}

	}
}
