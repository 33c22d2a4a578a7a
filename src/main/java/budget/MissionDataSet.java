/*
 * Binds a data set to the mission table and keeps each mission row consistent with the act (Acte)
 * and budget line (Ligne) it is charged to. The constructor picks a find module and calls jbInit
 * to set up the query, the editors, the column listeners, the calculated durations, the edit
 * listener, the resolver and the required fields. After that it registers the category's processes
 * and, if a master is given, links to it. Whenever Acte or Ligne changes, the other is checked or
 * filled through the module's ActeDataSet. The accessor pairs read or write one column, either on
 * this data set's current row or on a row passed in.
 */
package budget;

import budget.ffiles.Fmission;
import budget.interfaces.IMission;
import budget.reports.CumulMissionParPersonneReport;
import budget.traitement.CreateActeMission;
import budget.traitement.PaiementAvanceMission;
import budget.traitement.ValiderMission;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;
import java.util.Calendar;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * fm and iel are used here but not declared in this class, so they are inherited instance fields.
 * The category code is the key under which processes, editors, keys and the edit listener are
 * registered with fm.
 */
public class MissionDataSet extends SimpleDataSet implements IMission{

	
	/**
	 * Holds the same value as CODE_RECHERCHE. Every registration in this class uses this one as
	 * its key.
	 */
	public static final int CODE_CATEGORIE = 8880454;
	public static final int CODE_RECHERCHE = 8880454;
	/**
	 * The quotes are part of the value so it can be placed straight into SQL. The first query then
	 * matches only rows whose code is '-1', and setMaster later replaces that query.
	 */
	public static final String CODE_IND_EMPTY_REQ = "'-1'";
	public static final String TABLENAME = "mission";
        /**
         * Accessors without a row argument go through this reference, so they act on the current
         * row of this data set. The row-argument overloads name their parameter myds, which hides
         * this field.
         */
        DataSet myds = this;
	
	
	public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
	Table table;


	

	public MissionDataSet() {
		this(null, (LocalFindModule) null);
	}

	public MissionDataSet(LocalFindModule lfm) {
		this(null, lfm);
	}

	public MissionDataSet(DataSet ds) {
		this(ds, (LocalFindModule) null);
	}

	/**
	 * If lfm is null, the shared module from FindModuleProvider is used. jbInit must run before
	 * registration and linking because the editors, listeners and resolver it sets up depend on fm
	 * being set. Any failure is printed and rethrown unchecked, so a half-built instance is never
	 * returned.
	 */
	public MissionDataSet(DataSet ds, LocalFindModule lfm) {
		if(lfm != null)
			fm = lfm;
		else
			fm = (LocalFindModule) FindModuleProvider.getFindModule();
		
		
		try {
			jbInit();
			Categorie.get(MissionDataSet.CODE_CATEGORIE);
			String ccat = "" + MissionDataSet.CODE_CATEGORIE;
			// Registration happens only when the module has no data set yet for this category. A
			// second MissionDataSet on the same module therefore does not register the four
			// processes again.
			if (!fm.hasDataSet(ccat)) {
				fm.setProcesses(new Traitement [] {new CumulMissionParPersonneReport(fm),
                                new PaiementAvanceMission(fm),
					new ValiderMission(fm),new CreateActeMission(fm)}, "" + MissionDataSet.CODE_CATEGORIE);
                                
				// An empty array, so no reports are registered for this category.
				fm.setReports(new Reportable [0], "" + MissionDataSet.CODE_CATEGORIE);
			}
		
			// setMaster closes the data set and replaces the query built in jbInit, so it has to
			// come last.
			if (ds != null)
				setMaster(ds);
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		}
	}
	private void jbInit() throws Exception {
		// This call dispatches to this class's own setCodeCategorie, whose body is empty, so it
		// has no effect here.
		setCodeCategorie(MissionDataSet.CODE_CATEGORIE);
		// The first query is built with no parameter row. The full data set comes only through
		// setMaster.
		setQuery(
			new com.borland.dx.sql.dataset.QueryDescriptor(
				fm.getDatabase(),
				"select * from " + TABLENAME + " where code=" + MissionDataSet.CODE_IND_EMPTY_REQ,
				null,
				true,
				0));
		
		// The separator is set statically, so it changes the default for every DateTextFormatter
		// user, not only this data set.
		DateTextFormatter.setDefaultSep('/');
                fm.setEditors(this, false, CODE_CATEGORIE, true);
               
                
                 // acteChanged may throw. The exception is printed and swallowed here, so the new
                 // Acte value stays in the row even when the act is not found.
                 getColumn(budget.ffiles.Fmission.Acte).addColumnChangeListener(new ColumnChangeAdapter() {
                        public void changed(DataSet arg0, Column arg1, Variant arg2)
                        throws DataSetException {
                                try {
                                    acteChanged(arg0, arg1, arg2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                        }

                 });
                 // ligneChanged runs here with the same swallow-and-print handling. acteChanged
                 // writes Ligne and ligneChanged can write Acte, so each handler can set off the
                 // other.
                 getColumn(budget.ffiles.Fmission.Ligne).addColumnChangeListener(new ColumnChangeAdapter() {
                                public void changed(DataSet arg0, Column arg1, Variant arg2)
                                throws DataSetException {
                                        try {
                                            ligneChanged(arg0, arg1, arg2);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                }

                         });
                 
                 
                 
                 
                // Both duration columns are filled by MyCalcListener from the date columns instead
                // of being typed in.
                getColumn(Fmission.Duree_previsionnelle).setCalcType(1);
		getColumn(Fmission.Duree_reelle).setCalcType(1);
                // The user cannot edit the advance amount or the validation flag. creeMission
                // still sets both through code.
                getColumn(Fmission.Montant_avance).setEditable(false);
                getColumn(Fmission.Valide).setEditable(false);
		fm.setCalcFieldsListener(this, new MyCalcListener());
		// The key provider is built for this category and handed to MissionEditListener. The
		// listener is stored in iel before it is attached.
		DistributedKeyProvider keys = new DistributedKeyProvider(MissionDataSet.CODE_CATEGORIE);
		iel = new MissionEditListener(keys, fm, MissionDataSet.CODE_CATEGORIE);
		addEditListener(iel);
		// Changes are saved through a QueryResolver on the same database the query reads from.
		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		setResolver(qr);
		// The required fields come from the category definition. A null array leaves no column
		// marked as required.
		Categorie c = Categorie.get("" + MissionDataSet.CODE_CATEGORIE, fm);
		c.createExternalLink(this, fm);
		String requis[] = c.getRequiredFields();
		if (requis != null) 
			fm.setRequiredColumn(this, requis);
		
	}


	/**
	 * Runs for each row and writes both durations into the calculated row from that row's date
	 * strings.
	 */
	class MyCalcListener implements CalcFieldsListener {

		public void calcFields(ReadRow readRow, DataRow curdr, boolean isModify) throws DataSetException {
                        double duree_reelle=calculDureeMission(readRow.getString(Fmission.Date_depart_reel), readRow.getString(Fmission.Date_retour_reel));
			curdr.setDouble(Fmission.Duree_reelle, duree_reelle);
                        double duree_previsionnelle=calculDureeMission(readRow.getString(Fmission.Date_previsionnelle_depart), readRow.getString(Fmission.Date_previsionnelle_retour));
			curdr.setDouble(Fmission.Duree_previsionnelle, duree_previsionnelle);
                      
			
		}

	}
    /**
     * Returns 0 when either date is an empty string, before any parsing takes place. Otherwise
     * both strings are parsed into calendars and the day difference is taken with the end date as
     * the first argument and the start date as the second. Neither argument may be null, because
     * equals is called on both.
     */
    public double calculDureeMission(String dateDebut, String dateFin) {
        if (dateDebut.equals("") || dateFin.equals("")) return 0;
        Calendar caldebut=AwtUtils.getCalendar(dateDebut);
        Calendar caldatefin=AwtUtils.getCalendar(dateFin);
        return AwtUtils.getDayDifference(caldatefin, caldebut, false);
    }

	/**
	 * The changed method has an empty body, so attaching this listener has no effect.
	 */
	class HeureFinChangeListener extends ColumnChangeAdapter {
            @Override
		public void changed(DataSet arg0, Column arg1, Variant arg2) throws DataSetException {
			
		}

		

	}

	/**
	 * Closes the data set, links it to master, then replaces the query. The condition is built by
	 * fm.getQueryCondition from the two column arrays, and master is passed as the query's
	 * parameter row. Both arrays are empty here, so whatever that condition is comes entirely from
	 * fm.
	 */
	public void setMaster(DataSet master) throws Exception {
		String masterCols[] = {};

		String detailCols[] = {};
		close();
		setMasterLink(
			new com.borland.dx.dataset.MasterLinkDescriptor(
				master,
				masterCols,
				detailCols,
				true,
				true,
				true));
		Database database = fm.getDatabase();
		setQuery(
			new com.borland.dx.sql.dataset.QueryDescriptor(
				database,
				"select * from "
					+ TABLENAME
					+ " where "
					+ fm.getQueryCondition(masterCols, detailCols),
				master));
		
	}

	/**
	 * Always returns the constant, whatever was passed to setCodeCategorie or setCategorie.
	 */
	public int getCodeCategorie() {
		return MissionDataSet.CODE_CATEGORIE;
	}

	public String getCategorie() {
		return "" + MissionDataSet.CODE_CATEGORIE;
	}

	/**
	 * The body is empty, so the category of this data set cannot be changed.
	 */
	public void setCategorie(String code) {
	}

	public void setCodeCategorie(int code) {
	}

	/**
	 * Every string getter follows this pattern: any exception, such as a closed data set or a
	 * missing row, is turned into null. Setters let their exceptions reach the caller.
	 */
	public String getCode() {
		try {
			return myds.getString(Fmission.Code);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setCode(String value) throws Exception{
		myds.setString(Fmission.Code, value);
	}
	/**
	 * The parameter hides the field myds, so this overload reads the row it is given and not this
	 * data set's current row.
	 */
	public String getCode(ReadRow myds) {
		try {
			return myds.getString(Fmission.Code);
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * Writes into the row passed in, which may belong to another data set or be a standalone
	 * DataRow.
	 */
	public void setCode(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Code, value);
	}

	public String getObjet() {
		try {
			return myds.getString(Fmission.Objet);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setObjet(String value) throws Exception{
		myds.setString(Fmission.Objet, value);
	}
	public String getObjet(ReadRow myds) {
		try {
			return myds.getString(Fmission.Objet);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setObjet(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Objet, value);
	}
	public String getReferenceOrdreMission() {
		try {
			return myds.getString(Fmission.Reference_ordre_mission);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setReferenceOrdreMission(String value) throws Exception{
		myds.setString(Fmission.Reference_ordre_mission, value);
	}
	public String getReferenceOrdreMission(ReadRow myds) {
		try {
			return myds.getString(Fmission.Reference_ordre_mission);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setReferenceOrdreMission(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Reference_ordre_mission, value);
	}
	
	public String getDateSignatureOrdre() {
		try {
			return myds.getString(Fmission.Date_signature_ordre);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateSignatureOrdre(String value) throws Exception{
		myds.setString(Fmission.Date_signature_ordre, value);
	}
	public String getDateSignatureOrdre(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_signature_ordre);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateSignatureOrdre(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_signature_ordre, value);
	}
	public String getEmploye() {
		try {
			return myds.getString(Fmission.Employe);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setEmploye(String value) throws Exception{
		myds.setString(Fmission.Employe, value);
	}
	public String getEmploye(ReadRow myds) {
		try {
			return myds.getString(Fmission.Employe);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setEmploye(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Employe, value);
	}
	public String getDatePrevisionnelleDepart() {
		try {
			return myds.getString(Fmission.Date_previsionnelle_depart);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePrevisionnelleDepart(String value) throws Exception{
		myds.setString(Fmission.Date_previsionnelle_depart, value);
	}
	public String getDatePrevisionnelleDepart(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_previsionnelle_depart);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePrevisionnelleDepart(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_previsionnelle_depart, value);
	}
	public String getDateDepartReel() {
		try {
			return myds.getString(Fmission.Date_depart_reel);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateDepartReel(String value) throws Exception{
		myds.setString(Fmission.Date_depart_reel, value);
	}
	public String getDateDepartReel(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_depart_reel);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateDepartReel(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_depart_reel, value);
	}
	public String getDatePrevisionnelleRetour() {
		try {
			return myds.getString(Fmission.Date_previsionnelle_retour);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePrevisionnelleRetour(String value) throws Exception{
		myds.setString(Fmission.Date_previsionnelle_retour, value);
	}
	public String getDatePrevisionnelleRetour(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_previsionnelle_retour);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePrevisionnelleRetour(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_previsionnelle_retour, value);
	}
	public String getDateRetourReel() {
		try {
			return myds.getString(Fmission.Date_retour_reel);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateRetourReel(String value) throws Exception{
		myds.setString(Fmission.Date_retour_reel, value);
	}
	public String getDateRetourReel(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_retour_reel);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateRetourReel(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_retour_reel, value);
	}

	public String getDateSignatureMission() {
		try {
			return myds.getString(Fmission.Date_signature);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateSignatureMission(String value) throws Exception{
		myds.setString(Fmission.Date_signature, value);
	}
	public String getDateSignatureMission(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_signature);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDateSignatureMission(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_signature, value);
	}
	public String getDatePerceptionAvance() {
		try {
			return myds.getString(Fmission.Date_perception_avance);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePerceptionAvance(String value) throws Exception{
		myds.setString(Fmission.Date_perception_avance, value);
	}
	public String getDatePerceptionAvance(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_perception_avance);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePerceptionAvance(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_perception_avance, value);
	}
	public String getDatePerceptionSolde() {
		try {
			return myds.getString(Fmission.Date_perception_solde);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePerceptionSolde(String value) throws Exception{
		myds.setString(Fmission.Date_perception_solde, value);
	}
	public String getDatePerceptionSolde(ReadRow myds) {
		try {
			return myds.getString(Fmission.Date_perception_solde);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDatePerceptionSolde(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Date_perception_solde, value);
	}
	/**
	 * Reads the calculated column that MyCalcListener fills from the two planned dates. Any
	 * failure returns 0, which looks the same as a stored zero.
	 */
	public double getDureePrevisionnelle() {
		try {
			return myds.getDouble(Fmission.Duree_previsionnelle);
		} catch (Exception ex) {
			return 0;
		}
	}
	/**
	 * Duree_previsionnelle is also written by MyCalcListener from the date columns, so a value set
	 * here sits beside that calculation.
	 */
	public void setDureePrevisionnelle(double value) throws Exception{
		myds.setDouble(Fmission.Duree_previsionnelle, value);
	}
	public double getDureePrevisionnelle(ReadRow myds) {
		try {
			return myds.getDouble(Fmission.Duree_previsionnelle);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setDureePrevisionnelle(double value,ReadWriteRow myds) throws Exception{
		myds.setDouble(Fmission.Duree_previsionnelle, value);
	}
	public double getDureeReelle() {
		try {
			return myds.getDouble(Fmission.Duree_reelle);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setDureeReelle(double value) throws Exception{
		myds.setDouble(Fmission.Duree_reelle, value);
	}
	public double getDureeReelle(ReadRow myds) {
		try {
			return myds.getDouble(Fmission.Duree_reelle);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setDureeReelle(double value,ReadWriteRow myds) throws Exception{
		myds.setDouble(Fmission.Duree_reelle, value);
	}
	/**
	 * Double getters turn any exception into 0, so a failed read cannot be told apart from a real
	 * amount of zero.
	 */
	public double getMontant() {
		try {
			return myds.getDouble(Fmission.Montant);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setMontant(double value) throws Exception{
		myds.setDouble(Fmission.Montant, value);
	}
	public double getMontant(ReadRow myds) {
		try {
			return myds.getDouble(Fmission.Montant);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setMontant(double value,ReadWriteRow myds) throws Exception{
		myds.setDouble(Fmission.Montant, value);
	}
	public double getMontantAvance() {
		try {
			return myds.getDouble(Fmission.Montant_avance);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setMontantAvance(double value) throws Exception{
		myds.setDouble(Fmission.Montant_avance, value);
	}
	public double getMontantAvance(ReadRow myds) {
		try {
			return myds.getDouble(Fmission.Montant_avance);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setMontantAvance(double value,ReadWriteRow myds) throws Exception{
		myds.setDouble(Fmission.Montant_avance, value);
	}
	public double getMontantSolde() {
		try {
			return myds.getDouble(Fmission.Montant_solde);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setMontantSolde(double value) throws Exception{
		myds.setDouble(Fmission.Montant_solde, value);
	}
	public double getMontantSolde(ReadRow myds) {
		try {
			return myds.getDouble(Fmission.Montant_solde);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setMontantSolde(double value,ReadWriteRow myds) throws Exception{
		myds.setDouble(Fmission.Montant_solde, value);
	}
	public double getFraisFixe() {
		try {
			return myds.getDouble(Fmission.Frais_fixe);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setFraisFixe(double value) throws Exception{
		myds.setDouble(Fmission.Frais_fixe, value);
	}
	public double getFraisFixe(ReadRow myds) {
		try {
			return myds.getDouble(Fmission.Frais_fixe);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setFraisFixe(double value,ReadWriteRow myds) throws Exception{
		myds.setDouble(Fmission.Frais_fixe, value);
	}
	public double getFraisVariables() {
		try {
			return myds.getDouble(Fmission.Frais_variables);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setFraisVariables(double value) throws Exception{
		myds.setDouble(Fmission.Frais_variables, value);
	}
	public double getFraisVariables(ReadRow myds) {
		try {
			return myds.getDouble(Fmission.Frais_variables);
		} catch (Exception ex) {
			return 0;
		}
	}
	public void setFraisVariables(double value,ReadWriteRow myds) throws Exception{
		myds.setDouble(Fmission.Frais_variables, value);
	}
	public String getType() {
		try {
			return myds.getString(Fmission.Type);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setType(String value) throws Exception{
		myds.setString(Fmission.Type, value);
	}
	public String getType(ReadRow myds) {
		try {
			return myds.getString(Fmission.Type);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setType(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Type, value);
	}
	public String getDepart() {
		try {
			return myds.getString(Fmission.Depart);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDepart(String value) throws Exception{
		myds.setString(Fmission.Depart, value);
	}
	public String getDepart(ReadRow myds) {
		try {
			return myds.getString(Fmission.Depart);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setDepart(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Depart, value);
	}
	public String getArrivee() {
		try {
			return myds.getString(Fmission.Arrivee);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setArrivee(String value) throws Exception{
		myds.setString(Fmission.Arrivee, value);
	}
	public String getArrivee(ReadRow myds) {
		try {
			return myds.getString(Fmission.Arrivee);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setArrivee(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Arrivee, value);
	}
	public String getMoyentransport() {
		try {
			return myds.getString(Fmission.Moyentransport);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setMoyentransport(String value) throws Exception{
		myds.setString(Fmission.Moyentransport, value);
	}
	public String getMoyentransport(ReadRow myds) {
		try {
			return myds.getString(Fmission.Moyentransport);
		} catch (Exception ex) {
			return null;
		}
	}
	public void setMoyentransport(String value,ReadWriteRow myds) throws Exception{
		myds.setString(Fmission.Moyentransport, value);
	}
        /**
         * Reads the new act code and looks it up in the module's ActeDataSet. If the act is found,
         * its budget line is copied into this mission's Ligne, which fires ligneChanged. If it is
         * not found, the exception thrown here is only printed by the column listener.
         */
        private void acteChanged(DataSet dataSet, Column column, Variant value) throws Exception {
            String codeCourantActe=dataSet.getString(Fmission.Acte);
            
            ActeDataSet ads=(ActeDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
            if (ads.locateById(codeCourantActe, true)) {
                String codeCourantLigne=ads.getString(budget.ffiles.Facte.Ligne);
                dataSet.setString(Fmission.Ligne,codeCourantLigne);
                
            }else{
                throw new Exception(trans("Le code de l'acte fourni n'existe pas"));
                
            }
            
        }
          /**
           * Does nothing when Acte is empty according to fm.estVide, or when the act cannot be
           * found. Otherwise it compares the act's line with the chosen line, ignoring case. For
           * example, if act A1 is on line L1 and the user picks L2, the comparison fails, Acte is
           * set to a single space and an exception is raised.
           */
          private void ligneChanged(DataSet dataSet, Column column, Variant value) throws Exception {
            String codeCourantActe=dataSet.getString(Fmission.Acte);
            String codeCourantLigne=dataSet.getString(Fmission.Ligne);
            ActeDataSet ads=(ActeDataSet) fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
            if (!fm.estVide(codeCourantActe)) {
            if (ads.locateById(codeCourantActe, true)) {
                String codeLigneActe=ads.getLigne();
                if (!codeLigneActe.equalsIgnoreCase(codeCourantLigne)) {
                    // Acte is cleared before the exception is thrown. The listener swallows the
                    // exception, so the row keeps the new line and the blanked act.
                    dataSet.setString(Fmission.Acte, " ");
                    throw new Exception("L'engagement et la ligne ne correspondaient plus! \n Veuillez mettre un engagment de la ligne choisie");
                }
            }
            }
            
        }

        /**
         * Only mds is opened here. The row is inserted and filled in this data set, so the two are
         * the same object only when the method is called as x.creeMission(x).
         */
        public void creeMission(MissionDataSet mds) throws Exception{
           if(!mds.isOpen())
            mds.open();
        // Inserts the new row after the current row, as false asks, and makes it the current row
        // for the setters below.
        insertRow(false);
        setObjet("Mission Exemple");
        setEmploye("1000000005");
        // The sample dates use '/' as separator, the same as the default set in jbInit, so
        // calculDureeMission can parse them.
        setDatePrevisionnelleDepart("2013/03/28");
        setDatePrevisionnelleRetour("2013/04/02");
        setDateDepartReel("2013/03/28");
        setDateRetourReel("2013/04/02");
        // The sample amounts add up: an advance of 100000 plus a balance of 1900000 gives the
        // total of 2000000.
        setMontant(2000000);
        setMontantAvance(100000);
        setMontantSolde(1900000);
        setFraisFixe(5000);
        setMoyentransport("4");
        setDateSignatureMission("2013/03/28");
        // Valide has no accessor in this class, so it is written through its column name. The same
        // applies to Acte and Ligne.
        setString(Fmission.Valide, "1");       
        // Posts the row into the data set. Storing it in the database goes through the
        // QueryResolver when changes are saved.
        post();
        }
        /**
         * Gets a find module, inserts one category for OrdredepaiementDataSet using fixed
         * arguments, then ends the JVM.
         */
        public static void main(String[] args) throws Exception
{
            	LocalFindModule fm = evteno.MainClass.getFindModule();
		fm.insertCategorie(OrdredepaiementDataSet.CODE_CATEGORIE, "ordredepaiement", 10101, (byte) 1, "ordredepaiement");
		
		
		// The exit stops the JVM even if the module has left non-daemon threads running.
		System.exit(0);
}
}
