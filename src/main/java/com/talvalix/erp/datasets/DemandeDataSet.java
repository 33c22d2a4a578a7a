/*
 * Wraps the demande table as a data set with typed getters and setters for each column, plus two
 * batch operations that work on its rows. getRequeteLogement turns the current demande's criteria
 * into a query on logement. demandeSatisfaisables groups all loaded demandes by that query's
 * signature, runs each distinct query once, and marks at most as many demandes as there are
 * matching logements. notifierDemandeurs then handles the current row, or every row: it creates a
 * ticket, links it to the demande, sends a mail and sets the status to prevenu. Both batch methods
 * move this data set's row cursor. Both also set the caption calc option of
 * DefaultCalcFieldManager to 0 and restore it in finally.
 */
package com.talvalix.erp.datasets;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.ffiles.Fdemande;
import com.talvalix.erp.ffiles.Flogement;
import com.talvalix.erp.finance.impl.IDemande;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import patrimoine.activites.Fticket;
import patrimoine.activites.MailTicketToInform;
import patrimoine.activites.TicketDataSet;

/**
 * Every no-argument accessor reads or writes through myds, which is this data set, so it acts on
 * whatever row is current; the overloads taking a ReadRow or ReadWriteRow act on the row passed in
 * instead.
 */
public class DemandeDataSet extends SimpleDataSet implements IDemande {
	public final static int CODE_CATEGORIE = 3217790;
	public final static int CODE_RECHERCHE = 3227790;
	/**
	 * Quoted value compared to code in the query set by jbInit, so the data set gets its columns
	 * and only the rows whose code equals this literal until a real selection is made.
	 */
	public final static String CODE_IND_EMPTY_REQ = "'-1'";
	public final static String TABLENAME = "demande";

	/**
	 * Alias for this, so the generated accessors below read the current row of this same data set.
	 */
	DataSet myds = this;
	public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

	public DemandeDataSet() {
		this((DataSet) null, (LocalFindModule) null);
	}

	public DemandeDataSet(LocalFindModule lfm) {
		this((DataSet) null, lfm);
	}

	public DemandeDataSet(DataSet ds) {
		this(ds, (LocalFindModule) null);
	}

	/**
	 * Uses the given find module, or the provider's default when lfm is null. Any exception from
	 * jbInit or setMaster is only printed, so construction never fails, but the data set may then
	 * be left partly configured.
	 */
	public DemandeDataSet(DataSet ds, LocalFindModule lfm) {
		if (lfm != null)
			fm = lfm;
		else
			fm = (LocalFindModule) FindModuleProvider.getFindModule();

		try {
			jbInit();
			Categorie c = Categorie.get(CODE_CATEGORIE);
			String ccat = CODE_CATEGORIE + "";

			// Only when a master is given is the detail link installed; otherwise the empty query
			// from jbInit stays in place.
			if (ds != null) {
				setMaster(ds);
			}

		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * @return LogicalTerm
	 */
	public LogicalTerm getRequeteLogement() throws Exception {
		// Only criteria set on the current demande are added. For example, regime A, an empty
		// code_cite, 3 pieces and a rent limit of 0 give regime = A, Nombre_pieces = 3 and
		// code_statut_logement = 1.
		LogicalTerm lt = LT.getLogicalTerm("", "logement");
		String tablog = "logement";
		if (!fm.estVide(getRegime()))
			lt.add("regime", "=", getRegime(), tablog);

		if (!fm.estVide(getCodeCite()))
			lt.add("code_cite", "=", getCodeCite(), tablog);

		// getNombreDePieces also returns 0 when the column cannot be read, because it swallows the
		// exception; either way no pieces criterion is added.
		if (getNombreDePieces() != 0)
			lt.add("Nombre_pieces", "=", getNombreDePieces() + "", tablog);

		// The rent limit is an upper bound on prix_affiche, so logements at exactly the maximum
		// still match.
		if (getMontantLoyerMaximum() != 0)
			lt.add("prix_affiche", "<=", getMontantLoyerMaximum() + "", tablog);

		// parametrer ceci
		lt.add("code_statut_logement", "=", "1", tablog);

		// The status condition on logement is always added, so even a demande with no criteria
		// yields a query that filters by status.
		return lt;
	}

	Fdemande fd = new Fdemande();
	Flogement fl = new Flogement();

	/**
	 * demandeSatisfaisables Liste de demande satisfaisable, c'est-a-dire pour laquelle il existe
	 * un logement repondant aux criteres demandés
	 * 
	 * @return List
	 * @param updateData boolean si false les demandes demandes retouvees ne seront pas mise a jour, 
	 * dans le cas contraire elle le seront
	 */
	public List<String> demandeSatisfaisables(boolean updateData) throws Exception {
		// on va creer la liste des logement disponible
		SimpleDataSet lds = new SimpleDataSet(fm, "logement", false);
		// This first select only checks that some logement has status 1; lds is reused further
		// down as the target of each grouped query.
		lds.select("code_statut_logement", new String[] {"1"}); // a revoir pour parametrer
		// Returns null, not an empty list, so callers must test for null when nothing is
		// available.
		if (lds.getRowCount() == 0) // aucun logement disponible pour demande
			return null;

		// on charge toutes les demandes en cours
		if (isOpen()) {
			// Closed before the select so this data set reloads with only the demandes whose
			// status starts with 2.
			close();
		}
		select(this, "demande", "statut_demande", " like ", "2%");
		// Also null when no demande is pending, as above.
		if (getRowCount() == 0)
			return null;

		String tablog = "logement";

		// Both maps are keyed by the query signature, so demandes with identical criteria share
		// one logement query.
		Map<String, LogicalTerm> requetes = new HashMap<String, LogicalTerm>();
		// For each signature, holds the row positions of the demandes that produced it.
		Map<String, List<String>> demandes = new HashMap<String, List<String>>();// table des relations
		List<String> md; // liste des demandes satisfaites
		LogicalTerm lt, ltc;
		String lts;
		// Walks every loaded row; the do-while body runs for the first row before next() is
		// called.
		do {
			// on construit les requetes sur logement pour ces demandes
			lt = getRequeteLogement();
			lts = lt.getSignature();
			if (requetes.containsKey(lts) == false)
				requetes.put(lts, lt);
			md = demandes.get(lts);
			if (md == null) {
				md = new ArrayList<String>();
				demandes.put(lts, md);
			}
			// Stores the row position as a string; it is parsed back for goToRow. This stays valid
			// because this data set is not reselected until after the loop.
			md.add( String.valueOf(getRow())); // ajout de la demande (sa ligne)
		} while (next());

		Collection<LogicalTerm> values = requetes.values();

		// on execute chaque requete sur logement
		// puis en cas de resultas on change le statut de la demande
		if (dao == null)
			dao = fm.createDao();
		int nbl;
		Table t = Table.getTable(tablog);
		int defct = 0;
		List<String> dsat = new ArrayList<String>();
		try {
			// Saves the current caption calc option so the finally block can restore it even if a
			// query or post throws.
			defct = DefaultCalcFieldManager.getInstance(fm).getCaptionCalcOption();
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
			for (Iterator<LogicalTerm> iterValues = values.iterator(); iterValues.hasNext();) {
				ltc = iterValues.next();
				// Replaces the rows of lds with the logements matching this group's criteria; only
				// the row count is used afterwards.
				dao.executeQuery(lds, ltc, t, false);
				nbl = lds.getRowCount();
				if (nbl == 0) // personne ne repond a cette demande
					continue;
				// on construit la liste des demande satisfaites
				md = demandes.get(ltc.getSignature());
				for (String dem : md) {
					// Caps the demandes marked per group at the number of matching logements,
					// taken in load order. With 2 logements and 3 rows, the checks see 2 and then
					// 1 and proceed, then see 0 and break, so the third demande is left. An
					// already-prevenu row skipped below still uses up one slot.
					if (nbl-- == 0)
						break;
					// maj des demandes
					goToRow(Integer.parseInt(dem));
					// A demande already marked LOGEMENT_DISPONIBLE_PREVENU is neither re-posted
					// nor returned.
					if (getStatutDemande() != null && getStatutDemande().equals(ValeurStatutDemande.LOGEMENT_DISPONIBLE_PREVENU))
						continue; // deja prevenu

					// When updateData is false, the row is still posted and its code is still
					// collected; only the status change is skipped.
					if(updateData)				
						setStatutDemande(ValeurStatutDemande.LOGEMENT_DISPONIBLE_NON_PREVENU);
					post();
					dsat.add(getCode());
				}
			}
			// on ne selectionne que les status LOGEMENT_DISPONIBLE_NON_PREVENU
			// ou, sans mise a jour, les demandes retrouvees
			if(updateData) {
				// Selects by status, so demandes already marked LOGEMENT_DISPONIBLE_NON_PREVENU by
				// an earlier run are loaded too, not just the ones found now.
				select("statut_demande", new String[] {ValeurStatutDemande.LOGEMENT_DISPONIBLE_NON_PREVENU});
			}
			else {
				// Without updating, reloads exactly the demandes whose codes were collected in
				// dsat.
				select("code", dsat);
			}
		} finally {
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);
		}

		// The codes returned are only those handled in this call, even when the selection above
		// loaded more rows.
		return dsat;
	}

	/* insertion de ticket*/
	/**
	 * @param notificateur Les informations sur la personne qui gere, celui qui notifie.
	 * @param dateNotification la date a laquelle on veut notifier les demandeursde demandes
	 * @param delai in(Aurait pu etre no fixe, mais on doit prevoir un delai de reponse variable)
	 */
	public int notifierDemandeurs(boolean all, String notificateur, String dateNotification, int delai) throws Exception {
		//Soit uniquement la ligne courante soit toutes selon la premiere options
		if (getRowCount() == 0)
			return 0; // y pas de demande ou pas de enregsitrement notifiable

		int defct = 0;
		int nb = 0;

		// The sender address is looked up once, on the first row with a found person, and kept for
		// the rest of the loop.
		String expemail = null;
		String destemail = null;
		//objet et corps du msge creent pour chaque ligen demandeur
		Fticket fticket = null;

		try {
			defct = DefaultCalcFieldManager.getInstance(fm).getCaptionCalcOption();
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);

			TicketDataSet tds = new TicketDataSet(fm);
			SimpleDataSet sp = (SimpleDataSet) fm.getDataSet("3219923");
			SimpleDataSet ticketDemande = (SimpleDataSet) fm.getDataSet("3217791");
			if (!tds.isOpen())
				tds.open();
			if (!ticketDemande.isOpen())
				ticketDemande.open();

			String nature = fm.getAppliParameters().getParameter("mserp.natureticket.notiflogement");

			// A nature parameter that is empty or missing falls back to the fixed code used here.
			if(fm.estVide(nature))
				nature = "1999";
			MailTicketToInform mtti = new MailTicketToInform(fm, tds);
			// An empty notification date defaults to today's date from AwtUtils.
			if(fm.estVide(dateNotification))
				dateNotification = AwtUtils.dbToday();
			//calcul du delai en millisecodnde
			Calendar cal = AwtUtils.getCalendar(dateNotification);
			double tempsEnvoi = cal.getTimeInMillis();
			cal.add(Calendar.DAY_OF_YEAR, delai );
			double tempsDelai =  cal.getTimeInMillis();	
			do {
				// saisie ticket
				String responsable = getCodePersonne();
				String projet = "9999";
				String partenaire = responsable;
				String etat = "1";

				// Each demande gets a new ticket row in tds, and the ticket is posted before its
				// code is read for the link row.
				tds.insertRow(false);
				tds.setString("zoom_code_912_nature", nature);
				tds.setString("code_code_libelle_etatticket_etat", "1");
				// une ligne a ete inseree sur la dataset tds
				fticket = new Fticket();

				String champs[] = {"code_responsable", "code_demandeur", "zoom_code_912_nature", "zoom_code_30_projet", "code_partenaire", "code_code_libelle_etatticket_etat"};  
				String vals[] = {responsable, notificateur, nature, projet, partenaire, etat};  

				// Only non-empty values are written, so an empty notificateur or responsable
				// leaves that ticket column at whatever value the inserted row starts with.
				for(int i=0; i < vals.length; i++)
					if(fm.estVide(vals[i]) == false)
						tds.setString(champs[i], vals[i]);

				tds.setDouble("delai_traitement", delai);
				String sep = System.getProperty("line.separator");
				StringBuffer bf = new StringBuffer( 
						fm.getDefaultResourceValue("logement_disponible_pour_votre_demande_de_logement") );
				bf.append(sep).append( " N° ").append( getCode() ).append( " Date " ).
				append( getDateDemande() ).append( " " ).
				append( fm.getDefaultResourceValue("veuillez prendre contact avec nos services pour confirmer votre interet avant le ") ).append( " ");
				// date_delai_traitement is read from the ticket row after delai_traitement has
				// been set and before the post, and its text is placed in the message body.
				bf.append(tds.getString( "date_delai_traitement" )).append(sep).
				append("Merci de nous faire confiance");

				String objet = "Notification logement disponible pour demande " + getCode() ;
				tds.setString("memo_description", bf.toString() );
				String critere =  "libelle" ;
				tds.setString(critere, objet);
				// creation du ticket
				tds.post();


				// Links the demande to the ticket just posted; the code comes from tds after its
				// post.
				ticketDemande.insertRow(false);
				// on ajoute une ligne ticket demande
				ticketDemande.setString( "code_demande", getCode());
				ticketDemande.setString( "code_ticket", tds.getString( "code" ));
				ticketDemande.post();

				String modele = fm.getAppliParameters().getParameter("mserp.modeleemailnotif.dispologement");
				if(fm.estVide(modele)) 
					modele = "1000000018"; // modele pour disponibilite logement

				String messagerie =fm.getAppliParameters().getParameter("mserp.messagerie.dispologement");
				if(fm.estVide(messagerie)) 
					messagerie = "1000000002";

				/* recherche des email a partir de ce getcodepersonne ci-dessous*/
				SimpleDataSet persDataSet = (SimpleDataSet)fm.getDataSet( 3219923 );
				// When the person table is unavailable, the mail is still sent, with destemail and
				// expemail kept from earlier rows or still null.
				if(persDataSet != null) {
					boolean trouve  = persDataSet.locateById( responsable, true );
					// In the do-while, continue jumps to the loop test. A demandeur without a
					// person record therefore gets a ticket and a link row, but no mail, no status
					// change and no count.
					if(trouve == false)
						continue; 
					destemail = persDataSet.getString("e_mail");

					// l'email du gestionnaire n'est recherche qu'une fois
					if(expemail == null) {
						trouve  = persDataSet.locateById( notificateur, true );
						// A missing manager record aborts the whole run by throwing. Tickets and
						// rows posted before that point are kept, and the finally block still
						// restores the caption option.
						if(trouve == false)
							throw new Exception("precicer l'email du gestionnaire dans le fichier personne "+ notificateur);
						expemail = persDataSet.getString("e_mail");

					}
				}
				mtti.mailTicketToInform(tds, objet, tempsEnvoi, tempsDelai, modele, destemail, expemail, messagerie,false, null, null, bf.toString(), true );
				// The status changes to prevenu only after the mail call returns, which is why
				// demandeSatisfaisables then skips this demande.
				setStatutDemande(ValeurStatutDemande.LOGEMENT_DISPONIBLE_PREVENU);
				post();

				nb++;
			} while (all && next());
		} finally {
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);
		}

		return nb;
	}

	private void jbInit() throws Exception {
		// setCodeCategorie ignores its argument, so this call does not change anything; the
		// category always comes from CODE_CATEGORIE.
		setCodeCategorie(CODE_CATEGORIE);
		// The initial query only selects rows whose code equals CODE_IND_EMPTY_REQ, and it can
		// later be replaced by setMaster or a select.
		setQuery(new QueryDescriptor(fm.getDatabase(), "select * from " + TABLENAME + " where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
		DateTextFormatter.setDefaultSep('/');
		// Processes and reports are registered for the category only by the first instance, when
		// the find module does not yet have a data set for it.
		if (fm.hasDataSet(CODE_CATEGORIE + "") == false) {
			fm.setProcesses(
					new Traitement[] {
							new DemandeSatisfaisable(fm),
							new NotifierDemandeursSatisfaisables(fm)}, CODE_CATEGORIE + "");

			fm.setReports(new Reportable[] {}, CODE_CATEGORIE + "");
		}

		// Registers this data set with the find module's editors for its category.
		fm.setEditors(this, false, CODE_CATEGORIE, true);

		// keys to generate during the insert
		DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);

		// The edit listener uses the key provider to generate keys for rows inserted through this
		// data set.
		iel = new UpdaterEditListener(keys1, fm, CODE_CATEGORIE);
		addEditListener(iel);

		QueryResolver qr = new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		// Resolver that writes changes of this data set back through fm's database connection.
		qr.setUpdateMode(2);

		setResolver(qr);

		Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);

		c.createExternalLink(this, fm);

		// Marks the category's required columns on this data set when the category defines any.
		String requis[] = c.getRequiredFields();

		if (requis != null)
			fm.setRequiredColumn(this, requis);

	}

	class MyCalcListener implements CalcFieldsListener {

		public MyCalcListener() {
		}

		public void calcFields(ReadRow rr, DataRow dr, boolean largeDataSet) throws DataSetException {
		}
	}

	class HeureFinChangeListener extends ColumnChangeAdapter {
		public HeureFinChangeListener() {}

		public void changed(DataSet ds, Column column, Variant variant) throws DataSetException {
		}
	}

	// MasterLinkDescriptor
	public void setMaster(DataSet master) throws Exception

	{

		// Both arrays are passed to the master link and to the query condition, so they must stay
		// the same length and keep matching column pairs in the same order.
		String[] masterCols = {};
		String[] detailCols = {};
		// lie le dataset courant avec le master selon les correspondances des clée (idmaster et iddetail)
		close();
		setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols,
				true, true, true));
		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from demande where "
				+ LocalFindModule.getQueryCondition(masterCols, detailCols),
				master));
	}

	// SurchargeMethodes(
	public int getCodeCategorie() {
		// Always returns the fixed category code, whatever setCodeCategorie or setCategorie were
		// given.
		return CODE_CATEGORIE;
	}
	public String getCategorie() {
		return CODE_CATEGORIE + "";
	}
	public void setCategorie(String code) {

	}
	public void setCodeCategorie(int code) {

	}
	// EndSurchargeMethodes)



	// GenerationMethodes(

	public String getCode() {
		try {
			// Returns null on any read failure, such as a closed data set or no current row,
			// rather than throwing; the setters, by contrast, let exceptions through.
			return myds.getString( "code" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCode( String value ) throws Exception {
		myds.setString( "code", value );
	}


	/**
	 * This overload's parameter named myds shadows the field, so it reads the given row, not the
	 * current row of this data set.
	 */
	public String getCode( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "code" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCode( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "code", value );
	}

	
	/**
	 * Same pattern as getCode: a failed read returns null instead of throwing.
	 */
	public String getNumero() {
		try {
			return myds.getString( "numero" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setNumero( String value ) throws Exception {
		myds.setString( "numero", value );
	}


	public String getNumero( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "numero" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setNumero( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "numero", value );
	}

	
	public String getDateDemande() {
		try {
			return myds.getString( "date_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setDateDemande( String value ) throws Exception {
		myds.setString( "date_demande", value );
	}


	public String getDateDemande( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "date_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setDateDemande( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "date_demande", value );
	}

	
	/**
	 * getRequeteLogement uses regime as a criterion only when it is non-empty.
	 */
	public String getRegime() {
		try {
			return myds.getString( "regime" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setRegime( String value ) throws Exception {
		myds.setString( "regime", value );
	}


	public String getRegime( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "regime" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setRegime( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "regime", value );
	}

	
	public String getLocalite() {
		try {
			return myds.getString( "localite" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setLocalite( String value ) throws Exception {
		myds.setString( "localite", value );
	}


	public String getLocalite( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "localite" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setLocalite( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "localite", value );
	}

	
	/**
	 * A failed read and a stored 0 both return 0, so callers cannot tell them apart.
	 */
	public int getNombreDePieces() {
		try {
			return myds.getInt( "nombre_de_pieces" );
		} catch( Exception ex )
		{
			return 0;
		}
	}

	public void setNombreDePieces( int value ) throws Exception {
		myds.setInt( "nombre_de_pieces", value );
	}


	public int getNombreDePieces( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getInt( "nombre_de_pieces" );
		} catch( Exception ex )
		{
			return 0;
		}
	}

	public void setNombreDePieces( int value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setInt( "nombre_de_pieces", value );
	}

	
	/**
	 * getRequeteLogement uses code_cite as a criterion only when it is non-empty.
	 */
	public String getCodeCite() {
		try {
			return myds.getString( "code_cite" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCodeCite( String value ) throws Exception {
		myds.setString( "code_cite", value );
	}


	public String getCodeCite( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "code_cite" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCodeCite( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "code_cite", value );
	}

	
	/**
	 * Returns 0.0 on failure, which getRequeteLogement reads as meaning no rent limit.
	 */
	public double getMontantLoyerMaximum() {
		try {
			return myds.getDouble( "montant_loyer_maximum" );
		} catch( Exception ex )
		{
			return 0.0;
		}
	}

	public void setMontantLoyerMaximum( double value ) throws Exception {
		myds.setDouble( "montant_loyer_maximum", value );
	}


	public double getMontantLoyerMaximum( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getDouble( "montant_loyer_maximum" );
		} catch( Exception ex )
		{
			return 0.0;
		}
	}

	public void setMontantLoyerMaximum( double value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setDouble( "montant_loyer_maximum", value );
	}

	
	/**
	 * notifierDemandeurs uses this code both as the ticket's responsable and partenaire and as the
	 * id for looking up the recipient's e_mail.
	 */
	public String getCodePersonne() {
		try {
			return myds.getString( "code_personne" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCodePersonne( String value ) throws Exception {
		myds.setString( "code_personne", value );
	}


	public String getCodePersonne( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "code_personne" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCodePersonne( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "code_personne", value );
	}

	
	public String getCommentaires() {
		try {
			return myds.getString( "memo_commentaires" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCommentaires( String value ) throws Exception {
		myds.setString( "memo_commentaires", value );
	}


	public String getCommentaires( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "memo_commentaires" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCommentaires( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "memo_commentaires", value );
	}

	
	/**
	 * Null on failure; demandeSatisfaisables checks for null before comparing the status.
	 */
	public String getStatutDemande() {
		try {
			return myds.getString( "statut_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	/**
	 * demandeSatisfaisables and notifierDemandeurs change the status through this setter, and each
	 * then calls post() itself.
	 */
	public void setStatutDemande( String value ) throws Exception {
		myds.setString( "statut_demande", value );
	}


	public String getStatutDemande( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "statut_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setStatutDemande( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "statut_demande", value );
	}

	
	/**
	 * Reads a ticket code stored on the demande row itself, which is separate from the link rows
	 * notifierDemandeurs writes into the ticket-demande data set.
	 */
	public String getCodeTicket() {
		try {
			return myds.getString( "code_ticket" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCodeTicket( String value ) throws Exception {
		myds.setString( "code_ticket", value );
	}


	public String getCodeTicket( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "code_ticket" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setCodeTicket( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "code_ticket", value );
	}

	
	public String getDateCreation() {
		try {
			return myds.getString( "date_creation" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setDateCreation( String value ) throws Exception {
		myds.setString( "date_creation", value );
	}


	public String getDateCreation( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "date_creation" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setDateCreation( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "date_creation", value );
	}

	
	public String getDateDerniereMaj() {
		try {
			return myds.getString( "date_derniere_maj" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setDateDerniereMaj( String value ) throws Exception {
		myds.setString( "date_derniere_maj", value );
	}


	public String getDateDerniereMaj( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "date_derniere_maj" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setDateDerniereMaj( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "date_derniere_maj", value );
	}

	
	/**
	 * Returns 0 on a failed read, like the other int getters.
	 */
	public int getCodeCreateur() {
		try {
			return myds.getInt( "code_createur" );
		} catch( Exception ex )
		{
			return 0;
		}
	}

	public void setCodeCreateur( int value ) throws Exception {
		myds.setInt( "code_createur", value );
	}


	public int getCodeCreateur( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getInt( "code_createur" );
		} catch( Exception ex )
		{
			return 0;
		}
	}

	public void setCodeCreateur( int value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setInt( "code_createur", value );
	}

	
	public int getCodeModificateur() {
		try {
			return myds.getInt( "code_modificateur" );
		} catch( Exception ex )
		{
			return 0;
		}
	}

	public void setCodeModificateur( int value ) throws Exception {
		myds.setInt( "code_modificateur", value );
	}


	public int getCodeModificateur( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getInt( "code_modificateur" );
		} catch( Exception ex )
		{
			return 0;
		}
	}

	public void setCodeModificateur( int value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setInt( "code_modificateur", value );
	}

	
	/**
	 * Reads the column named Signature on the row, which is unrelated to the LogicalTerm
	 * signatures used to group demandes.
	 */
	public String getSignature() {
		try {
			return myds.getString( "Signature" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setSignature( String value ) throws Exception {
		myds.setString( "Signature", value );
	}


	public String getSignature( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "Signature" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setSignature( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "Signature", value );
	}

	
	/**
	 * The column name here keeps its capital A, as written.
	 */
	public String getAnneeDemande() {
		try {
			return myds.getString( "Annee_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setAnneeDemande( String value ) throws Exception {
		myds.setString( "Annee_demande", value );
	}


	public String getAnneeDemande( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "Annee_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setAnneeDemande( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "Annee_demande", value );
	}

	
	/**
	 * Last generated pair; like the others, it returns null on a failed read and lets setter
	 * exceptions through.
	 */
	public String getPeriodeDemande() {
		try {
			return myds.getString( "Periode_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setPeriodeDemande( String value ) throws Exception {
		myds.setString( "Periode_demande", value );
	}


	public String getPeriodeDemande( com.borland.dx.dataset.ReadRow myds )
	{
		try {
			return myds.getString( "Periode_demande" );
		} catch( Exception ex )
		{
			return null;
		}
	}

	public void setPeriodeDemande( String value, com.borland.dx.dataset.ReadWriteRow myds ) throws Exception
	{
		myds.setString( "Periode_demande", value );
	}


	// EndGenerationMethodes)

}
