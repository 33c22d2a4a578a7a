/*
 * Edit listener for budget act rows. It checks the chosen budget line before an insert or update,
 * builds the act code from the signature date plus a generated key, and refuses to delete or
 * modify a row whose Valide flag is "1". It also keeps the line's in-progress engagement and
 * payment-credit totals in step with the act. On adding and updating, the line checks run first,
 * then the superclass step, then updateEncoursEngagement, which may call
 * renseignerEncoursEngagementLigne to post the line and register the datasets to save. setDataSet
 * and setParams must run before updateMouvement, because its queries share paramCode.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Facte;
import budget.ffiles.Fligne;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.ai.ValeurStatutVie;

import java.util.Set;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.GlobalKeyProvider;
import megasoft.util.dbu;

public class ActeEditListener
    extends UpdaterEditListener {
  /**
   * Column-name holder; the code reads names through both this instance and the Facte class.
   */
  budget.ffiles.Facte fmo = new budget.ffiles.Facte();
  /**
   * Automatic key and automatic validation are switched off because adding computes the code
   * itself through calculerCode.
   */
  public ActeEditListener() {
    setAutoKey(false);
    setAutoValid(false);
  }

  QueryDataSet lastMouvementDataSet = new QueryDataSet(),
      lMouvementDataSet = new QueryDataSet();
  QueryDataSet lastCodeDataSet, lCodeDataSet = new QueryDataSet();
  QueryDataSet firstMouvementDataSet = new QueryDataSet(),
      firstCodeDataSet = new QueryDataSet();
  QueryDataSet updatedMouvementDataSet = new QueryDataSet();

  LigneDataSet ligneActeDataSet;

  ParameterRow paramCode;
  QueryDataSet[] updatedAndStockAndDataset, stockAndDataset;

  QueryResolver qr = new QueryResolver();
  boolean singleMode;
  boolean saveUpdated;
  boolean saveStockCommercial;

  /**
   * Builds three linked queries that all read the shared paramCode row. lastCodeDataSet finds the
   * highest valid code below the current one on the same line. lastMouvementDataSet loads that row
   * through its "cod" column. updatedMouvementDataSet lists the valid rows at or after the current
   * code, in code order. The casts assume fm is a LocalFindModule.
   */
  public void setDataSet(QueryDataSet dataSet) throws Exception {
    lastCodeDataSet = new QueryDataSet();
    firstCodeDataSet = new QueryDataSet();
    LocalFindModule lfm = (LocalFindModule) fm;
    ligneActeDataSet = (LigneDataSet)lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
    Column col = lfm.createStringColumn(fmo.Code), colart = lfm.
        createStringColumn(fmo.Ligne);
    paramCode = new ParameterRow();
    paramCode.setColumns(new Column[] {col, colart});
    lastCodeDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
        "select max(code" +
        ") as cod from acte where (" + fmo.Ligne + "=:" + fmo.Ligne +
        " and " + fmo.Valide + "='1' and " + fmo.Code + "<:" +
        fmo.Code +")", paramCode, true));
    lastMouvementDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
        "select * from acte where (" + fmo.Code +
        "=:cod)", lastCodeDataSet, true));
    updatedMouvementDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
        "select *  from acte where (" + fmo.Ligne + "=:" + fmo.Ligne +
        " and " + fmo.Valide + "='1' and " + fmo.Code + ">=:" +
        fmo.Code + ") order by code", paramCode, true));
    // The array with three entries groups the edited dataset, the following movements and the line
    // dataset; the array with two entries leaves out the movements.
    updatedAndStockAndDataset = new QueryDataSet[3];
    updatedAndStockAndDataset[0] = dataSet;
    updatedAndStockAndDataset[1] = updatedMouvementDataSet;
    updatedAndStockAndDataset[2] = ligneActeDataSet;
    stockAndDataset = new QueryDataSet[2];
    stockAndDataset[0] = dataSet;
    stockAndDataset[1] = ligneActeDataSet;

    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(3);
    updatedMouvementDataSet.setResolver(qr);
  }
  /**
   * The finally block restores the line dataset's resolver even when the superclass step throws.
   */
  public void added(DataSet dataSet) throws DataSetException {
	  try{
		  super.added(dataSet);
	  }finally{
		  if (ligneActeDataSet != null)
		    		  ligneActeDataSet.restaureResolver();
	  }
  }
  public void updated(DataSet dataSet) throws DataSetException {
	  try{
		  super.updated(dataSet);
	  }finally{
		  if (ligneActeDataSet != null)
	    		  ligneActeDataSet.restaureResolver();
	  }
  }

  void majDataSet(DataSet sourceDataSet, DataSet cibleDataSet,
		  boolean tour) throws Exception {
  }

  /**
   * Turns the amounts of the following rows into running totals, starting from newrow's own total.
   * Example: the start total is 100 and the later rows hold 20 and 30, so they receive 120 and
   * 150. A continue inside do-while still reaches ds.next(), so skipping the row does not stop the
   * loop. The dataset must have at least one row because first() is called unconditionally.
   */
  void updateMouvement(QueryDataSet ds, ReadWriteRow newrow) throws Exception {
	  
	  double total_engagements = newrow.getDouble(fmo.Total_engagements),
      disponible = newrow.getDouble(fmo.Disponible);
	   ds.first();
	   
	   do{
		   // The act's own row, whose amount the start value already holds, is not added again.
		   if (ds.getString(fmo.Code).equals(newrow.getString(fmo.Code))) continue;
		   double montant = ds.getDouble(fmo.Montant_engagement) ;
		   
		   total_engagements +=montant; 
		   disponible -=montant; 
		   ds.setDouble(fmo.Total_engagements, total_engagements);
		   ds.post(); 
		   
	   }while(ds.next());
	   saveUpdated = true;
  }

  void updateMouvement() throws Exception {}

  /**
   * Precondition: setParams has filled paramCode with this act's code and line. The act's total is
   * its own amount plus the total of the previous valid act on the same line, if one exists.
   * Example: an amount of 50 after a previous total of 200 gives 250. The later acts are then
   * recomputed from that value.
   */
  void updateMouvement(ReadWriteRow newrow) throws Exception {
    if (this.lastCodeDataSet.isOpen()) {
      this.lastCodeDataSet.refresh();
    }
    else {
      this.lastCodeDataSet.executeQuery();
    }
	double total_engagements = newrow.getDouble(fmo.Montant_engagement);
    // A max() query always returns one row, so the null check on "cod" is what detects that there
    // is no earlier act.
    if (this.lastCodeDataSet.getRowCount() != 0 && !this.lastCodeDataSet.isNull("cod")) {
      if (this.lastMouvementDataSet.isOpen()) {
        this.lastMouvementDataSet.refresh();
      }
      else {
        this.lastMouvementDataSet.executeQuery();
      }
      total_engagements+=lastMouvementDataSet.getDouble(fmo.Total_engagements);
        }
    newrow.setDouble(fmo.Total_engagements, total_engagements);
   if (this.updatedMouvementDataSet.isOpen()) {
      this.updatedMouvementDataSet.refresh();
    }
    else {
      updatedMouvementDataSet.executeQuery();
    }
    dbu.print("nombre de mouvement :" +
                       updatedMouvementDataSet.getRowCount());
    if (this.updatedMouvementDataSet.getRowCount() != 0) {
    	boolean first = true;
      updateMouvement(this.updatedMouvementDataSet, newrow);
    }
  }

public ActeEditListener(KeyProvider key, FindModule fim,
                            int codecat) {
    super(key, fim,codecat);
    setAutoKey(false);
    setAutoValid(false);
  }

  public void inserted(DataSet dataSet) throws DataSetException {
    super.inserted(dataSet);
  }
    /**
     * Writes the next generated key into the row's Code column and rethrows any failure unchecked,
     * so adding stops.
     */
    public void setAutoCode(ReadWriteRow dataSet) {
		try {
			GlobalKeyProvider dkp = (GlobalKeyProvider) keys;
			dkp.setNextKey(dataSet,1);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
    }
  /**
   * The code is read back after setAutoCode, so it holds the generated key. Characters 0-3, 5-6
   * and 8-9 of the signature date are kept, so the date must be at least ten characters in a form
   * like "YYYY-MM-DD". With key K that form gives "YYYYMMDDK".
   */
  public void calculerCode(ReadWriteRow newRow)throws Exception{
  	setAutoCode(newRow);
  	dbu.print(" mc "+newRow.getString(fmo.Code));
  	String mt=newRow.getString(fmo.Date_signature);
  	// code = date de signature (aaaammjj) suivie de la cle generee
  	StringBuffer bf = new StringBuffer();
  	bf.append(mt.substring(0,4)).append(mt.substring(5,7)).append(mt.substring(8,10)).append(newRow.getString(fmo.Code));
	String code = bf.toString().trim();
	dbu.print("CODE :"+code);
	newRow.setString(fmo.Code, bf.toString());
  }
 void calculerPoste(DataSet newRow)throws Exception{
  	
  }
  /**
   * A null Valide is treated as empty, so only a value of exactly "1" blocks deletion.
   */
  public void deleting(DataSet dataSet) throws Exception {
    String vali = dataSet.getString(fmo.Valide);
    if (vali == null) {
      vali = "";
    }
    if (vali.compareTo("1") == 0) {
      throw new DataSetException(
          "Vous ne pouvez supprimer un enregistrement valide !");
    }
     super.deleting(dataSet);
  }

  /**
   * Copies the act's code and line into the parameter row shared by the three queries in
   * setDataSet.
   */
  public void setParams(ReadWriteRow newRow) throws DataSetException {
	paramCode.setString(fmo.Code, newRow.getString(fmo.Code));
	paramCode.setString(fmo.Ligne, newRow.getString(fmo.Ligne));
  }

  boolean isEmpty(String val) {
    return val == null || val.trim().length() == 0;
  }

   public boolean validate(DataSet dataSet, ReadWriteRow newRow,
                          ReadRow oldRow) throws Exception {
        String oldValue = oldRow.getString(fmo.Valide),
            newValue = newRow.getString(fmo.Valide);

        if (oldValue == null)
            oldValue = "";
        if (newValue == null)
            newValue = "";
        // Any change to a row already marked valid is rejected before the right checks below run.
        if (oldValue.compareTo("1") == 0)
            throw new DataSetException(
                "modifications d'un enregistrement valide interdites");

        // A change of the Valide value calls r.check with 5 and records event 5 before accepting
        // the row. An unchanged value is accepted with no check.
        if (newValue.compareTo(oldValue) != 0) {
            if (oldValue.compareTo("1") == 0) {
                r.check(6, ccat);
                registerValidateEvent(dataSet, newRow, oldRow,
                    6);
                return false;
            } else {
                r.check(5, ccat);
                registerValidateEvent(dataSet, newRow, oldRow,
                    5);
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The line checks run before the superclass update, so a bad line stops the change before
     * anything is recorded. The totals are adjusted last, with the old row available for the
     * difference.
     */
    public void updating(DataSet dataSet, ReadWriteRow newrow,
                         ReadRow oldrow) throws Exception {
		verifierLigneRecap(newrow);
		verifierLigneRecette(newrow);
		verifierLigneAutoriseEngagement(newrow);
		
      super.updating(dataSet, newrow, oldrow);
      updateEncoursEngagement(dataSet, newrow, oldrow);
  }
  public void recalcul(ReadRow lastRow, ReadWriteRow newRow){
  	
  }
  /**
   * searchLigne returning 0 means the line was not found. The line must have status "321" and
   * enough Disponible for the amount. Its Total_engagements is then increased and posted with auto
   * save and auto valid off. Both flags are set back to true afterwards, not to their earlier
   * values. saveStockCommercial marks that the line must be saved.
   */
  public void majDisponibleLigne(ReadWriteRow newRow)throws Exception{
		String codeligne = newRow.getString(fmo.Ligne);
		double montant = newRow.getDouble(fmo.Montant_engagement);
		
		if (ligneActeDataSet.searchLigne(codeligne) == 0)
			throw new Exception("Ligne inconnue");
		if (!ligneActeDataSet.getCodeStatutVie().equals("321"))
			throw new Exception("Impossible de valider l'acte, car la ligne budgetaire n'est pas active");
		if (ligneActeDataSet.getDouble(Fligne.Disponible) < montant)
			throw new Exception("engagement superieur au credit de la ligne ");
		double toteng = ligneActeDataSet.getDouble(Fligne.Total_engagements);
		ligneActeDataSet.setDouble(Fligne.Total_engagements, toteng + montant);
		ligneActeDataSet.setAutoSave(false);
		ligneActeDataSet.setAutoValid(false);
		try {
			ligneActeDataSet.post();
		} finally {
			ligneActeDataSet.setAutoValid(true);
			ligneActeDataSet.setAutoSave(true);
		}
		saveStockCommercial = true;

  }


    /**
     * An act cannot arrive already validated: Valide "1" is rejected on insert, because validation
     * has its own process. The code is computed before this check.
     */
    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        validateRow(newRow);
        calculerCode(newRow);
        String valide = newRow.getString(fmo.Valide);

        valide = valide == null ? "" : valide;

        if (valide.compareTo("1") == 0)
            throw new Exception(
                "Impossible de valider l'acte. Passer par le traitement de validation");

		verifierLigneRecap(newRow);
		verifierLigneRecette(newRow);
		verifierLigneAutoriseEngagement(newRow);
        super.adding(dataSet, newRow);
        updateEncoursEngagement(dataSet, newRow, null);
    }

    QueryDataSet rechercheConflitDataSet = null;
    DataSet[] dataSetToSave;
	/**
	 * The amount must lie between the act type's plancher and plafond, inclusive. When no type is
	 * found, every check is skipped. The line checks apply only when the act's own status is
	 * "321".
	 */
	public void validateRow(ReadWriteRow row) throws DataSetException{
		double montant = row.getDouble(fmo.Montant_engagement);
		TypeActeDataSet tac = null;
		try{
		 tac = MainDataModule.getTypeActe(row.getString(fmo.Typeacte), (LocalFindModule) fm);
		}catch(Exception ex){
			ex.printStackTrace();
			throw new DataSetException(ex.toString());
		}
		if(tac==null)return;
		LocalFindModule lfm = ((LocalFindModule) fm);
		if(montant<tac.plancher){
			throw new DataSetException(lfm.getDefaultResourceValue(
          "montant_inferieur_au_minimum_du_type_acte"));
}
		if(montant>tac.plafond){
			throw new DataSetException(lfm.getDefaultResourceValue(
            "montant_superieur_au_maximum_du_type_acte"));
		}
		if(row.getString(fmo.Statutvie).equals("321")){
		if (ligneActeDataSet == null) {
			try {
				ligneActeDataSet = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				throw new DataSetException(ex.toString());
			}
		}

		String codeligne = row.getString(fmo.Ligne);

		if (ligneActeDataSet.searchLigne(codeligne) == 0)
		throw new DataSetException(lfm.trans("Ligne inconnue"));
		if (!ligneActeDataSet.getCodeStatutVie().equals("321"))
			throw new DataSetException(lfm.trans("Impossible de valider l'acte, car la ligne budgetaire n'est pas active"));
		}
	}
	/**
	 * Rejects a line whose Ligne_recap byte is 1, or a line code that is not found. Each of the
	 * three checks loads its own LigneDataSet.
	 */
	public void verifierLigneRecap(ReadRow acte) throws Exception{
		LocalFindModule lfm = ((LocalFindModule) fm);
		String codeLigne = acte.getString(Facte.Ligne);
		LigneDataSet lds = new LigneDataSet(lfm);
		boolean found = lds.locateById(codeLigne,true);
		if(found){
			if(lds.getByte(Fligne.Ligne_recap)==1)throw new Exception("On ne peut engager sur un ligne recap: La ligne de code "+codeLigne+" est une ligne recap");
		}else{
			throw new Exception("Code de ligne inconnu: "+codeLigne);
		}
			
	}

	/**
	 * Rejects a line whose Sens_ligne is "R" in any case, or a line code that is not found.
	 */
	public void verifierLigneRecette(ReadRow acte) throws Exception{
		LocalFindModule lfm = ((LocalFindModule) fm);
		String codeLigne = acte.getString(Facte.Ligne);
		LigneDataSet lds = new LigneDataSet(lfm);
		boolean found = lds.locateById(codeLigne,true);
		if(found){
			if(lds.getString(Fligne.Sens_ligne).equalsIgnoreCase("R"))throw new Exception("On ne peut engager sur un ligne de recette : La ligne de code "+codeLigne+" est une ligne de recette"); 
		}else{
			throw new Exception("Code de ligne inconnu: "+codeLigne);
		}
	}

	/**
	 * Rejects a line whose applicable transfer type is "2", or a line code that is not found.
	 */
	public void verifierLigneAutoriseEngagement(ReadRow acte) throws Exception{
		LocalFindModule lfm = ((LocalFindModule) fm);
		String codeLigne = acte.getString(Facte.Ligne);
		LigneDataSet lds = new LigneDataSet(lfm);
		boolean found = lds.locateById(codeLigne,true);
		if(found){
			if(lds.getTypeVirementApplicable().equalsIgnoreCase("2"))throw new Exception("La ligne associ\u00e9e \u00e0 cet acte n'autorise pas les engagements. Veullez le changer");			 
		}else{
			throw new Exception("Code de ligne inconnu: "+codeLigne);
		}
		
	}

 /**
  * Paired by index with champsAggregesEncoursLigne: act field i feeds line field i. Both arrays
  * must keep the same length and order.
  */
 String[] champsAggregesEncoursActe = {
			Facte.Montant_engagement, 
			Facte.Credit_paiement, 
			};
 String[] champsAggregesEncoursLigne = {
			  "en_cours_engagement",
			  Fligne.encours_credits_paiements,
				};


/**
 * A row counts toward the line totals when its code_statut_vie is "321", "331" or
 * ValeurStatutVie.CLOTURE, in any case. A null row never counts.
 */
protected boolean estCumulable(ReadRow dataSet){
	if(dataSet==null )return false;
	String v = dataSet.getString("code_statut_vie");
	if(v==null){v="";}
	return v.equalsIgnoreCase("321") ||
		   v.equalsIgnoreCase(ValeurStatutVie.CLOTURE) ||
		   v.equalsIgnoreCase("331") ;
}

/**
 * Moves the line's aggregates by new amount times cn plus old amount times ca. If both rows count,
 * that is +1/-1, the difference. If only the old row counts, it is 0/-1, which removes the old
 * amounts. If only the new row counts, it is +1/0, which adds the new amounts. If neither counts,
 * nothing happens. Example: both count, with old 100 and new 150, so en_cours_engagement rises by
 * 50. It returns null when nothing changed.
 */
public DataSet renseignerEncoursEngagementLigne(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow)throws Exception{
		LocalFindModule lfm = ((LocalFindModule) fm);
		if (ligneActeDataSet == null) {
			ligneActeDataSet = (LigneDataSet) lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
		}
		// Auto save is turned off while the line is edited and restored to its earlier value in
		// finally, so the post below is saved together with the act.
		boolean ias = ligneActeDataSet.isAutoSave();
		try{
		ligneActeDataSet.setAutoSave(false);
		String codeLigne = newRow.getString(Facte.Ligne);
		if(!ligneActeDataSet.locateById(codeLigne,true)){
			throw new Exception(lfm.trans("Ligne introuvable : ")+codeLigne);
		}
		if (!ligneActeDataSet.getCodeStatutVie().equals("321"))
			throw new Exception(lfm.trans("La ligne budgetaire associee a l'engagement n'est pas active : ")+codeLigne);
		
					boolean toUpdate=false;
					double cn = +1;
					double ca = -1; 
					boolean nrnn = newRow!=null;
					boolean ornn = oldRow!=null;
					
				  if(!estCumulable(newRow)){
				  		if(!estCumulable(oldRow)){
				  			return null;
				  		}else{
				  			ca=-1;
				  			cn=0;
				  			toUpdate=true;
				  		}
				  }
				  if (estCumulable(newRow) && !estCumulable(oldRow)){
				  		oldRow=null;
				  		ca=0;
				  		toUpdate=true;
				  }

				  int i=0;
				// When both rows count, the line is touched only if at least one paired field
				// actually changed.
				if(!toUpdate){
					if (champsAggregesEncoursActe != null) {
						for (; i < champsAggregesEncoursActe.length; i++) {
							double val = newRow.getDouble(champsAggregesEncoursActe[i]) - (oldRow==null?0:oldRow.getDouble(champsAggregesEncoursActe[i]));
							
							if (val!=0) {
								toUpdate = true;
								break;
							}
				
						}
				
					}
				  }
				  if(!toUpdate)return null;
				  
				  double diff = 0;
					if (champsAggregesEncoursActe != null) {
						for (i=0; i < champsAggregesEncoursActe.length; i++) {
							diff = ( newRow.getDouble(champsAggregesEncoursActe[i]) *cn + ca*  (oldRow==null?0:oldRow.getDouble(champsAggregesEncoursActe[i])));
							ligneActeDataSet.setDouble(champsAggregesEncoursLigne[i], ligneActeDataSet.getDouble(champsAggregesEncoursLigne[i]) + diff);				
						}
				
					}

					// After posting, the line, any datasets it has pending and the act dataset are
					// registered to be saved together.
					ligneActeDataSet.post();
					addDataSetToSave(ligneActeDataSet);
					Set<DataSet> dts = ligneActeDataSet.getDataSetToSave();
					if(dts!=null){for(DataSet ds:dts){addDataSetToSave(ds);	}}
					addDataSetToSave(dataSet);
			}finally{
		    		ligneActeDataSet.setAutoSave(ias);
		    }
		return ligneActeDataSet;			
	  
}
/**
 * Statuses are compared as strings against "1": a lower value means not yet authorised. An empty
 * status is refused. An authorised act cannot return to an unauthorised status. An act that counts
 * toward the totals cannot change its budget line. When the act stays unauthorised, or is inserted
 * unauthorised, the line totals are not touched.
 */
private void updateEncoursEngagement(DataSet dataset, ReadWriteRow newRow, ReadRow oldRow)throws Exception{
		LocalFindModule lfm = ((LocalFindModule) fm);
		
		String nstatut = newRow.getString(Facte.Statut_acte);
		
		if(lfm.estVide(nstatut))throw new Exception(lfm.trans("statut vide interdit"));		
		if(oldRow!=null){
		String ostatut = oldRow.getString(Facte.Statut_acte);
				
				
			if(ostatut.compareTo("1")>=0 && nstatut.compareTo("1")<0){
				throw new Exception(lfm.trans("un acte deja autorise ne plus passer a non autorise. doit etre annule si necessaire"));
			}
			// Reached when either status is authorised; otherwise the method returns with nothing
			// to update.
			if(!(ostatut.compareTo("1")<0 && nstatut.compareTo("1")<0)){
				if(estCumulable(oldRow)){
					if(!newRow.getString(Facte.Ligne).equalsIgnoreCase(oldRow.getString(Facte.Ligne))){
						throw new Exception(lfm.trans("Impossible de modifier la ligne budgetaire d'un engagement deja active"));
					}
				}
			}else{
				return ;
			}
		}else {
			if(nstatut.compareTo("1")<0)return;
		}
		renseignerEncoursEngagementLigne(dataset, newRow, oldRow);
	
}	
}
