/*
 * Checks the dates of a mission row whenever one is added or updated, and can turn a mission into
 * a validated budget commitment. Both edit hooks run the inherited checks first and then
 * verifierConformiteDates. Any exception it throws aborts the edit and carries the message shown
 * to the user. Dates are compared as plain strings and their first four characters are taken as
 * the year, so the checks rely on a year-first format that sorts in calendar order.
 * createEngagementForMission reads the mission's current row, creates an acte from it, validates
 * that acte through ValiderActe and then saves it.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Fmission;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import java.util.Calendar;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.util.AwtUtils;

public   class MissionEditListener extends UpdateEditListener {
	
	LocalFindModule lfm;
		Set setPoss = null; 
		   public MissionEditListener(KeyProvider key, LocalFindModule fim,int codecat) {
			    super(key,fim,codecat);
			 		lfm = fim;	
		   }
		
		@Override
		public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow)
				throws Exception {
			// Inherited checks run before the date checks, so their errors are reported first.
			super.updating(dataSet, newRow, oldRow);
			this.verifierConformiteDates(newRow, dataSet);

		}
		@Override
		public void adding(DataSet dataSet, ReadWriteRow newRow)
				throws Exception {
			super.adding(dataSet, newRow);
			verifierConformiteDates(newRow,dataSet);
	
		}
		public  double calculDureeMission(String dateDebut ,String dateFin){
	        Calendar caldebut= AwtUtils.getCalendar(dateDebut);
	        Calendar caldatefin= AwtUtils.getCalendar(dateFin);
	        // The end calendar is passed first; the count returned comes entirely from
	        // AwtUtils.getDayDifference.
	        return  AwtUtils.getDayDifference(caldatefin,caldebut,false);
	    }
		
		
		public void verifierConformiteDates(ReadWriteRow newRow,DataSet dsmission)throws Exception
		 {
			String dateDepartPrevisionnelle= newRow.getString(Fmission.Date_previsionnelle_depart);
			String dateRetourPrevisionnelle= newRow.getString(Fmission.Date_previsionnelle_retour);
			String dateDepartReelle= newRow.getString(Fmission.Date_depart_reel);
			String dateRetourReelle= newRow.getString(Fmission.Date_retour_reel);
			// Planned dates are mandatory; an empty string in either one stops the edit here.
			if(dateDepartPrevisionnelle.equals("")||dateRetourPrevisionnelle.equals(""))
			throw new Exception(lfm.trans("Rassurez vous que vous avez bien remplir les dates prévisionnelles. ")+
					lfm.trans("NB: elle ne doivent pas être vides"));
			// Uses a strict greater-than, so a planned return on the same day as the planned
			// departure is accepted.
			if(dateDepartPrevisionnelle.compareTo(dateRetourPrevisionnelle)>0)
			throw new Exception("Veuillez entrer une date prévisionnelle retour supérieure à la date prévisionnelle départ");
			
			boolean annee=dateDepartPrevisionnelle.substring(0,4).equals(dateRetourPrevisionnelle.substring(0,4));
			if(!annee)
			throw new Exception("Assurée vous que la date départ prévisionnelle et la date retour prévisionnelle sont dans la même année");
			
			// Actual dates are optional: if either is still empty, the remaining checks are
			// skipped and the row is accepted.
			if(dateDepartReelle.equals("")||dateRetourReelle.equals(""))return;
			
			if(dateDepartReelle.compareTo(dateRetourReelle)>0)
			throw new Exception("Veuillez entrer une date retour réelle supérieure ou égale à la date départ réelle");
			annee=dateDepartReelle.substring(0,4).equals(dateRetourReelle.substring(0,4));
			if(!annee)
			throw new Exception("Assurée vous que la date départ réelle et la date retour réelle sont dans la même année");

		}
		public  void createEngagementForMission(DataSet dsmission,ReadWriteRow newRow) throws Exception{
	        String codeligne=dsmission.getString(Fmission.Ligne);
	        LigneDataSet lgds = new LigneDataSet(lfm);
	        // Fails before any acte row is inserted if the mission's ligne code has no match.
	        if(lgds.locateById(codeligne,true)==false)
	        throw new Exception("Impossible de trouver la ligne associée à cette mission");
	        double montantMission = dsmission.getDouble(Fmission.Montant);
	        double montantAvance= dsmission.getDouble(Fmission.Montant_avance);
	        double montantSolde= dsmission.getDouble(Fmission.Montant_solde);
	        String objet =dsmission.getString(Fmission.Objet);
	        String employe = dsmission.getString(Fmission.Employe); 
	        ActeDataSet ads = new ActeDataSet(lfm)  ; 
	        // The new acte takes the mission's ligne, amounts, object and employee, and is flagged
	        // as internal and not cancelled. It is posted so that its code can be read back for
	        // validation.
	        ads.insertRow(false) ;
	        ads.setString("zoom_code_1010102_ligne",codeligne);
	        ads.setDouble("montant_engagement",montantMission);
	        ads.setDouble("montant_paye" ,montantAvance);
	        ads.setDouble("solde",montantSolde);
	        ads.setString("memo_objet_engagement",objet);
	         ads.setString("zoom_code_41_Tiers",employe);
	        ads.setString("engagement_interne","1");
	        ads.setString("annule","0");
	        ads.post();
	        String codeActe = ads.getString("code");
	        ValiderActe vact = new ValiderActe(lfm);
	        vact.process(codeActe);
	        // Changes are saved only after ValiderActe.process returns; an exception there
	        // propagates and skips the save.
	        ads.saveChanges();
	    }				
}
