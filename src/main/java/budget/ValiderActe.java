/*
 * Validates a budget act. process finds the act and refuses it if it is already valid or has one
 * of three blocking life statuses. It then makes up to five attempts with auto-commit off, each
 * running setDataSet, adding and added. adding checks the amount against the act type, marks the
 * act valid, gives it a running total built on the previous validated act of the same line, shifts
 * the totals of later acts and charges the line. added saves every affected dataset in one call.
 * State passes between these steps through instance fields such as paramCode, saveUpdated,
 * saveStockCommercial and ligneOld, so setDataSet must run before adding.
 */
package budget;

import budget.ffiles.Facte;
import budget.ffiles.Fligne;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.ai.ValeurStatutVie;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;
import megasoft.util.dbu;

public class ValiderActe extends TraitementAdapter {

	final String tablename="acte";
	Dao dao;

	ActeEditListener upd=null;
  	public ValiderActe() {
	}


	public ValiderActe(LocalFindModule lfm) {
	 	init(lfm);
	 }



	@Override
	public void init(LocalFindModule lfm) {
		// A null argument keeps the find module already held in fm.
		if (lfm != null) fm=lfm;
		setLibelle(trans("Valider l'engagement"));
		setDescription(trans("Permet de valider l'acte ou l'engagement"));
		setChoixReversibiliteCritique(true);
		setProcessListener(new HtmlAddProcessListener(fm)); //loger
   	}
	@Override
	public void doAction(ActionEvent e) {
	 	try {
		 	// Any failure, including having no selected act, is reported through notifyError
		 	// instead of being thrown to the caller.
		 	if (getDataSet() ==null) throw new Exception(
		 		"vous devez choisir l'acte \u00e0 valider avant de lancer le traitement");
		 	String code_acte = getDataSet().getString(Facte.Code);
	 		process(code_acte);
	 		notifyUserCorrectProcessEnd();
	 	}
	 	catch (Exception exp) {
		 	notifyError(trans("error"), exp);
		 	exp.printStackTrace();
		}
	}

	public void process(Map params) throws Exception {
	 	// The act code is read from the map under the key Facte.Code.
	 	process((String) params.get(Facte.Code));
	}

	public void process(String code_acte) throws Exception {
		// With no code given, the code comes from the current row of the selected dataset, or else
		// from the act category dataset, and that category is made current.
		if (fm.estVide(code_acte)) {
			SimpleDataSet sp = (SimpleDataSet) getDataSet();
			if (sp == null ) {
				sp = (SimpleDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
			}

			if (!sp.isOpen()) {
				throw new Exception(trans("preciser_l_engagement"));
			}
			LocalFindModule lfm =(LocalFindModule)fm;
			lfm.setCurrentCategorie( Categorie.get(ActeDataSet.CODE_CATEGORIE));
			code_acte = sp.getString(Facte.Code);
		}
		if (!fm.estVide(code_acte)){
			ActeDataSet actds =(ActeDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
			actds.locateById(code_acte,true);
			// The second locateById runs only when the first one left the cursor on a different
			// code; the act is processed only once the cursor is on it.
			if (actds.getCode().equalsIgnoreCase(code_acte) || actds.locateById(code_acte,true)) {
				if (actds.getValide().equalsIgnoreCase("1")) {
					throw new Exception(trans("Impossible de revalider L'acte car il est d\u00e9j\u00e0 valid\u00e9 "));
				}
				// Closed status (ValeurStatutVie.CLOTURE), "332" and "222" all block validation.
				if (actds.getString(Facte.Statutvie).equals(ValeurStatutVie.CLOTURE)||
					actds.getString(Facte.Statutvie).equals("332")||
						actds.getString(Facte.Statutvie).equals("222")) {
					throw new Exception(trans("Impossible de valider l'acte a cause de son statut vie cloture, rejet\u00e9 ou annule "));
				}
				
				// The flags, resolver, totals and statuses captured here let a failed attempt put
				// the act row back exactly as it was.
				boolean ias = actds.isAutoSave();
				QueryResolver aqr = (QueryResolver ) actds.getResolver();
				actds.setAutoValid(false);
				actds.setAutoSave(false); //non autosave
				double total_engag_old = actds.getDouble(Facte.Total_engagements);
				String code = actds.getString(Facte.Code);
				String valide_old = actds.getString(Facte.Valide);
				String statut_old = actds.getString(Facte.Statut_acte);
				String statut_vie_old = actds.getString(Facte.Statutvie);

				// now valider
				int nbEssais = 0;
				boolean commited = false;
				
				// The connection's auto-commit setting is restored after the loop on both success
				// and final failure.
				boolean autocommit = fm.getDatabase().getAutoCommit();
				Exception except = null;

				// The post-increment allows five attempts, with nbEssais passing the test at 0
				// through 4.
				while (nbEssais++ < 5) {
					try {
						// Clearing ligneOld first means the catch restores the line's totals only
						// if majDisponibleLigne changed them during this attempt.
						ligneOld = null;
						// With auto-commit off, the rollback in the catch can undo the writes of
						// the whole attempt.
						fm.getDatabase().setAutoCommit(false);

						setDataSet(actds);
						adding(actds);
						added(actds);
						// Closing these forces updateMouvement to run the queries again with
						// executeQuery, not refresh, on the next validation.
						lastMouvementDataSet.close();
						updatedMouvementDataSet.close();
						commited = true;
					}
					catch (Exception exp) {
						except=exp;
						exp.printStackTrace();
						fm.getDatabase().rollback();
						// searchLigne returning nonzero means the line was found, so its
						// pre-attempt totals are posted back with autosave off.
						if (ligneOld != null && ligneActeDataSet.searchLigne(ligneOld) != 0) {
							ligneActeDataSet.setDouble(Fligne.Total_engagements, totEngLigneOld);
							ligneActeDataSet.setDouble(Fligne.Total_credits_engages, totCredLigneOld);
							boolean lias = ligneActeDataSet.isAutoSave();
							ligneActeDataSet.setAutoSave(false);
							ligneActeDataSet.post();
							ligneActeDataSet.setAutoSave(lias);
							ligneOld = null;
						}
						lastMouvementDataSet.close();
						updatedMouvementDataSet.close();
						// Waits 100 ms before the next attempt.
						Thread.sleep(100);
						// The act's old total, valid flag and statuses are written back so the
						// retry starts from the original values.
						if (actds.locateById(code, false)) {
							actds.setTotalEngagements(total_engag_old);
							actds.setValide(valide_old);
							actds.setString(Facte.Statut_acte,statut_old);
							actds.setString(Facte.Statutvie,statut_vie_old);
							actds.setResolver(aqr);
							actds.setAutoSave(ias);
						}
						continue;
					}
					break;
				}

				fm.getDatabase().setAutoCommit(autocommit);
				// After five failures the act row is restored a last time and the last exception
				// is rethrown.
				if (!commited) {
					if (actds.locateById(code, false)) {
						actds.setTotalEngagements(total_engag_old);
						actds.setValide(valide_old);
						actds.setString(Facte.Statut_acte,statut_old);
						actds.setString(Facte.Statutvie,statut_vie_old);
						actds.setResolver(aqr);
						actds.setAutoSave(ias);
					}
					actds.setAutoValid(true);
					throw except;
				}
				actds.setAutoSave(ias);
				actds.setAutoValid(true);
			}
			else {
				throw new Exception("Aucun acte du code que vous avez fourni n'existe!");
			}
		}
		else {
			throw new Exception("Aucun acte selectionn\u00e9: Veullez selectionner un acte!");
		}
	}

	// ***********************************************************************************
	Facte facte= new Facte();
	QueryDataSet lastMouvementDataSet = new QueryDataSet();
	QueryDataSet  lMouvementDataSet = new QueryDataSet();
	QueryDataSet lastCodeDataSet ;
	QueryDataSet lCodeDataSet = new QueryDataSet();
	QueryDataSet  firstMouvementDataSet = new QueryDataSet();
	QueryDataSet firstCodeDataSet = new QueryDataSet();
	QueryDataSet updatedMouvementDataSet = new QueryDataSet();
	LigneDataSet ligneActeDataSet;
	ParameterRow paramCode;
    QueryDataSet[] updatedAndStockAndDataset,stockAndDataset;
	QueryResolver qr = new QueryResolver();
	boolean singleMode;
	boolean saveUpdated;
	boolean saveStockCommercial;
	String ligneOld;
	double totEngLigneOld, totCredLigneOld;

	/**
	 * Prefixes the code with the signature date's digits. Characters 0-3, 5-6 and 8-9 are taken,
	 * so "2013/02/25" plus code "1200008018" gives "201302251200008018". The date must have at
	 * least ten characters or substring throws. The trimmed copy is only printed; the untrimmed
	 * buffer is the one stored.
	 */
	public void calculerCode(ReadWriteRow newRow) throws Exception {
		dbu.print(" mc "+newRow.getString(facte.Code));
		String date = newRow.getString(facte.Date_signature);
		StringBuffer bf = new StringBuffer();
		bf.append(date.substring(0,4)).append(date.substring(5,7)).append(date.substring(8,10)).append(newRow.getString(facte.Code));
		String code = bf.toString().trim();
		dbu.print("CODE :"+code);
		newRow.setString(facte.Code,bf.toString());
	}


	public void setDataSet(QueryDataSet dataSet) throws Exception {
		// Fresh datasets are built on each call so that parameters and queries from an earlier act
		// do not carry over.
		lastCodeDataSet = new QueryDataSet();
		firstCodeDataSet = new QueryDataSet();

		dataSet.getString(facte.Ligne);
		LocalFindModule lfm = (LocalFindModule) fm;
		ligneActeDataSet  = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
		Column col = lfm.createStringColumn(facte.Code);
		Column colart = lfm.createStringColumn(facte.Ligne);

		paramCode = new ParameterRow();

		paramCode.setColumns(new Column[] {col,colart});

		// Finds the highest code among validated acts on the same line that is below this act's
		// code. lastMouvementDataSet then reads that act's row, taking its parameter from
		// lastCodeDataSet's cod column.
		lastCodeDataSet.setQuery(new QueryDescriptor( fm.getDatabase(),
			"select max(code) as cod from acte where ("+facte.Ligne+"=:"+facte.Ligne+" and "+
				facte.Valide+"='1'"+" and "+facte.Code+"<:"+facte.Code+")",
			paramCode, true));
		lastMouvementDataSet.setQuery(new QueryDescriptor( fm.getDatabase(),
			"select * from acte where ("+facte.Code+"=:cod)", lastCodeDataSet, true));

		// Finds the validated acts on the same line whose code is at least this act's code, in
		// code order; their running totals have to shift.
		updatedMouvementDataSet.setQuery(new QueryDescriptor( fm.getDatabase(),
			"select *  from acte where ("+facte.Ligne+"=:"+facte.Ligne+" and "+
				facte.Valide+"='1'"+" and "+facte.Code+">=:"+facte.Code+") order by code", paramCode, true));
		// added chooses between these groups of datasets according to the saveUpdated and
		// saveStockCommercial flags.
		updatedAndStockAndDataset = new QueryDataSet[] {dataSet,updatedMouvementDataSet,
											ligneActeDataSet};
		stockAndDataset = new QueryDataSet[] {dataSet,ligneActeDataSet};
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(3);
		updatedMouvementDataSet.setResolver(qr);
	}


	public void adding(DataSet dataSet) throws Exception {
		// The type check runs before any field changes, so a bound violation leaves the row as it
		// was.
		validateRow(dataSet);
		dataSet.setString(Facte.Valide,"1");
		dataSet.setString(Facte.Statutvie,"321");
		dataSet.setString(Facte.Statut_acte,"5");
		// The parameters must be set before updateMouvement, because the queries it runs read
		// paramCode.
		setParams(dataSet);
		updateMouvement(dataSet);
		majDisponibleLigne(dataSet);
		ligneActeDataSet.setResolver(qr);

	}


	/**
	 * The HashSet saves a dataset once even if several sources list it. The finally block restores
	 * the line's resolver even when saveChanges fails.
	 */
	public void added(SimpleDataSet dataSet) throws Exception {

	try {
		Set<DataSet> dts = new HashSet<>();
		dts.add(dataSet);
		Set<DataSet> lds;
		if (saveUpdated) {
			for (DataSet ds : updatedAndStockAndDataset){
				dts.add(ds);
			}
		}
		if (saveStockCommercial) {
			for (DataSet ds : stockAndDataset){
				dts.add(ds);
			}
		}
		lds = ligneActeDataSet.getDataSetToSave();
		if (lds !=null)	dts.addAll(lds);
		lds = dataSet.getDataSetToSave();
		if (lds!=null)	dts.addAll(lds);
		ligneActeDataSet.setResolver(qr);
		dataSet.saveChanges(dts);
		}
		finally {
			ligneActeDataSet.restaureResolver();
		}
	}
	/**
	 * Recomputes the running totals of later acts starting from the new row's total. With a new
	 * total of 1000 and later amounts 200 and 300, they get 1200 and 1500. The do-while assumes at
	 * least one row, which the caller checks.
	 */
	void updateMouvement(QueryDataSet ds,ReadWriteRow newrow) throws Exception {
		QueryDataSet qds =ds;
		double total_engagements =newrow.getDouble(facte.Total_engagements);
		ds.first();
	do {

			double montant = qds.getDouble(facte.Montant_engagement);
			total_engagements += montant;
			Logger.global.info(ds+"");
			ds.setRowId(facte.Code,true);
			ds.setDouble(facte.Total_engagements,total_engagements);
			ds.post();
		}
	while (ds.next());
	saveUpdated= true; //seras utiliser dans le added
	}
	/**
	 * The total is this act's amount plus the total of the previous validated act on the line, and
	 * Disponible is getDotation minus that total. An amount of 500 after a previous total of 2000,
	 * with a dotation of 10000, gives a total of 2500 and 7500 available.
	 */
	void updateMouvement(ReadWriteRow newrow) throws Exception {
		if (lastCodeDataSet.isOpen()) lastCodeDataSet.refresh(); else lastCodeDataSet.executeQuery();
		double disponible;
		double total_engagements = newrow.getDouble(facte.Montant_engagement);

		if (lastCodeDataSet.getRowCount() != 0) {
			if (lastMouvementDataSet.isOpen()) lastMouvementDataSet.refresh(); else lastMouvementDataSet.executeQuery();
		if (lastMouvementDataSet.getRowCount() != 0)
			total_engagements+=lastMouvementDataSet.getDouble(facte.Total_engagements);
		}
		disponible = this.ligneActeDataSet.getDotation() - total_engagements;
		newrow.setDouble(facte.Total_engagements,total_engagements);
		newrow.setDouble(facte.Disponible,disponible);
		if (updatedMouvementDataSet.isOpen()) updatedMouvementDataSet.refresh(); else updatedMouvementDataSet.executeQuery();
		dbu.print("nombre de mouvement :"+updatedMouvementDataSet.getRowCount());
		if (updatedMouvementDataSet.getRowCount() != 0) {
			boolean first =true;
			updateMouvement(updatedMouvementDataSet,newrow);
		}
	}
	public void setParams(ReadWriteRow newRow) throws DataSetException {
		// Both the last-act and later-acts queries read their parameters from this shared row.
		paramCode.setString(facte.Code,newRow.getString(facte.Code));
		paramCode.setString(facte.Ligne,newRow.getString(facte.Ligne));
	}

	boolean isEmpty(String val)
	{
		// True for null or for a string of only whitespace.
		return val==null || val.trim().length()==0;
	}
	//mise a jour du disponible de la ligne
	public void majDisponibleLigne(ReadWriteRow newRow) throws Exception
	{
	 	String codeligne =newRow.getString(facte.Ligne);
	 	double montant=newRow.getDouble(facte.Montant_engagement);

	 	double credit =newRow.getDouble(facte.Credit_paiement)	;
	 	double toteng ;

		if (ligneActeDataSet.searchLigne(codeligne)==0)
			throw new Exception("Impossible de valider l'acte car la ligne de l'acte n'existe pas");
		else {
			if (!ligneActeDataSet.getCodeStatutVie().equals("321"))
				 throw new Exception("Impossible de valider l'acte, car la ligne budgetaire n'est pas active");
			else {
				if (ligneActeDataSet.getTypeVirementApplicable().equalsIgnoreCase("2"))
					 throw new Exception("La ligne de associ\u00e9e \u00e0 cet acte n'autorise pas les engagements. Veullez le changer");
				else {
					if (ligneActeDataSet.getDouble(Fligne.Disponible)<=montant)
						 throw new Exception("engagement superieur au disponible de la ligne ");
					else {
						if( ligneActeDataSet.getDouble(Fligne.Credit_disponible)<=credit)
							throw new Exception("credit de paiement superieur au credit disponible de la ligne ");
						else
						{
							toteng=ligneActeDataSet.getDouble(Fligne.Total_engagements);
							totEngLigneOld = toteng;
							totCredLigneOld = ligneActeDataSet.getDouble(Fligne.Total_credits_engages);
							ligneOld = codeligne;
							ligneActeDataSet.setDouble(Fligne.Total_engagements,toteng+montant);
							toteng=ligneActeDataSet.getDouble(Fligne.Total_credits_engages);
							ligneActeDataSet.setDouble(Fligne.Total_credits_engages,toteng+credit);
							boolean ias = ligneActeDataSet.isAutoSave();
							try {
								ligneActeDataSet.setAutoSave(false);
								ligneActeDataSet.post();
							}
							finally {
								ligneActeDataSet.setAutoSave(ias);
							}
							this.saveStockCommercial = true;
						}
					}
				}
			}
		}
	}
	// **************************************************************************************
	QueryDataSet rechercheConflitDataSet=null;

  public void validateRow(ReadWriteRow row) throws DataSetException {
	  // The amount must lie inclusively between plancher and plafond: with bounds 100 and 1000,
	  // 1000 passes and 1000.01 fails. If the type lookup fails or returns null, no check is made.
	  double montant = row.getDouble(Facte.Montant_engagement);
	  TypeActeDataSet tac = null;
	  try {
		  tac = MainDataModule.getTypeActe(row.getString(Facte.Typeacte),fm);
	  }
	  catch (Exception ex) {ex.printStackTrace();}
	  if (tac == null ) return;
	  LocalFindModule lfm = (LocalFindModule) fm;
	  if (montant < tac.plancher)
		  throw new DataSetException(lfm.getDefaultResourceValue("montant_inferieur_au_minimum_du_type_acte"));
	  if (montant > tac.plafond)
	  	throw new DataSetException(lfm.getDefaultResourceValue("montant_superieur_au_maximum_du_type_acte"));
  }


		/**
		 * Runs one validation for the act code written here, then closes the session and exits the
		 * JVM.
		 */
		public static void main(String[] args) throws Exception {
		  LocalFindModule lfm = evteno.MainClass.getFindModule();
		  ActeDataSet actds =(ActeDataSet) lfm.getDataSet(ActeDataSet.CODE_CATEGORIE);
		  actds.locateById("201302251200008018",true);
		  ValiderActe ber = new ValiderActe(lfm);
		  ber.setDataSet(actds);
		  ber.process("201302251200008018");
		  lfm.closeSession();
		  System.exit(0);
	   }
}
