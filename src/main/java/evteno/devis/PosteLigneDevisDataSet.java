package evteno.devis;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;
import megasoft.util.ValidableDataSet;
import megasoft.util.dbu;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.ffiles.Fpostelignedevis;
import evteno.ffiles.Fresourceposte;
import evteno.ffiles.Ftaskresource;
import evteno.production.MatiereDevisDataSet;

public class PosteLigneDevisDataSet extends SimpleDataSet implements ValidableDataSet{
	public static final int CODE_CATEGORIE=3217725;
			
	Fdetailfacture fdf=new Fdetailfacture();
	Fpostelignedevis fpld=new Fpostelignedevis();
	ArithmeticParser ap;
	public PosteLigneDevisDataSet() {
		super();
		fm=(LocalFindModule)FindModuleProvider.getFindModule();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public PosteLigneDevisDataSet(LocalFindModule fm) {
		super();
		this.fm=fm;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public PosteLigneDevisDataSet(LocalFindModule fm,DataSet master) {
		super();
		this.fm=fm;
		try {
			jbInit();
			setMaster(master);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		// creer le data set
		setCodeCategorie(CODE_CATEGORIE);
		tableName="postelignedevis";
		//creation de la requete
		String where=" where code="+CODE_IND_EMPTY_REQ;
		setQuery(new QueryDescriptor(fm.getDatabase(),
				"select * from "+tableName+where, null,true,0));

		DateTextFormatter.setDefaultSep('/');
		fm.setEditors(this,false,CODE_CATEGORIE,true);
		// cout et duree sont calcules
		getColumn(fpld.cout).setEditable(false);
		getColumn(fpld.duree).setEditable(false);
		// les listener de ligne
		//ajout des controleurs de saisie


		getColumn(fpld.formule_cout).addColumnChangeListener(new FormuleCoutChangeListener());
		getColumn(fpld.numero).addColumnChangeListener(new NumeroChangeListener());

		getColumn(fpld.formule_duree).addColumnChangeListener(new FormuleDureeChangeListener());
		getColumn(fpld.taux_horaire).addColumnChangeListener(new TauxHoraireChangeListener());

		// Rows are ordered by devis line, then by numero_ordre, which NumeroChangeListener keeps
		// equal to numero.
		this.setSort(new SortDescriptor(new String[] {fpld.codeligne,fpld.numero_ordre}));
		// le listener d'enregistreur
		iel=new UpdaterEditListener(new DistributedKeyProvider(CODE_CATEGORIE),fm,CODE_CATEGORIE);
		this.addEditListener(iel);
		//le q-resloveur
		QueryResolver qr=new QueryResolver();
		qr.setDatabase(fm.getDatabase());
		qr.setUpdateMode(2);
		this.setResolver(qr);
		// Linker les categorie utile
		Categorie c=Categorie.get(Integer.toString(CODE_CATEGORIE),fm);
		c.createExternalLink(this,fm);
		
		// colonne requise
		String []g_sRequiredFields=c.getRequiredFields();
		if (g_sRequiredFields!=null) fm.setRequiredColumn(this,g_sRequiredFields);

		//creation du parseur arithmetics
		ap=new ArithmeticParser();
		locateDataSet=new LocateDataSet(this,fpld.numero);
		// These casts rely on the position of each detail in getDetails(), which follows the links
		// created by createExternalLink. A different order throws ClassCastException.
		matieresLigneDevisDataSet=(MatiereDevisDataSet)getDetails()[2];
		resourcePosteLigneDevisDataSet=(ResourcePosteLigneDevisDataSet)getDetails()[1];
		variablePosteLigneDevisDataSet=(SimpleDataSet)getDetails()[0];
		resel=new BasicResourceSelector();
	}
	/**
	 * definir le dataset pere
	 * @throws Exception
	 */
	public void setMaster(DataSet pere)
	throws Exception{
		String [] master=new String[]{fdf.CODE,fdf.CODEFACTURE};
		String [] detail=new String[]{fpld.codeligne,fpld.devis};
		// The master's CODE maps to codeligne and CODEFACTURE to devis, so only postes of the
		// selected line are shown.
		this.setMasterLink(new MasterLinkDescriptor(pere,master,detail,true,true,true));
		String requete="select * from "+tableName+" where "+LocalFindModule.getQueryCondition(master,detail);
		dbu.print("requete detail "+requete);
		this.setQuery(new QueryDescriptor(fm.getDatabase(),
				requete,pere));
	}
	// les fonction de calcul du cout et de la durée
	Hashtable operations=new Hashtable();
	DetailFactureDataSet dfds;

	/**peermet de charger les variable de la table
	* pour la mise a jour du cout et du durée
	*
	*@param op l'operation definie dans la formule
	*/
	public void setFieldsVariable(Operation op) throws Exception{

	}
	
	
	/**
	 * Duration must be computed before cost, because calcCout reads the freshly written duree
	 * column as the formula variable "t".
	 */
	public void recalcTempsCout() throws DataSetException {
		calcTemps(this,null,null,false);
		calcCout(this,null,null,false);
	}
	/**
	 * calcul du cout a partir de la formule de cout
	 * @throws DataSetException
	 * @return la valeur du cout
	 */
	public double calcCout(DataSet detail,Column c, Variant v,boolean resetParse) throws DataSetException {
		try{
			double result=0;
			double duree=0;
			String code="c"+detail.getString("code");
			// lire la formule de cout
			String Formule=detail.getString(fpld.formule_cout);
			// y a t il une formule
			if(fm.estVide(Formule)){
				detail.setDouble(fpld.cout,0);
				return 0;
			}else{
				Operation op=null;
				if(resetParse){
					op= ap.parse(Formule);
					operations.put(code,op);
				}else{
					op=(Operation)operations.get(code);
					if(op==null) {
						Formule=detail.getString(fpld.formule_cout);
						// y a t il une formule (vide ou null) ??
						if(!fm.estVide(Formule)){
							op= ap.parse(Formule);
							operations.put(code,op);
						}
					}
				}
				if(op!=null){
					// positionner les variables
					op.setVariable("t",detail.getDouble(fpld.duree));
					double taux_horaire=detail.getDouble(fpld.taux_horaire);
					// Both names are bound so a cost formula may refer to the hourly rate either
					// way.
					op.setVariable("taux_horaire",taux_horaire);
					op.setVariable("th",taux_horaire);
					
					DataSet property=detail.getMasterLink().getMasterDataSet();
					// positionner la quantité
					if (property!=null) op.setVariable("qte",property.getDouble(fdf.QUANTITE));
					// charger les autres variables
					setFieldsVariable(op); 
					// calculer le cout
					result=op.getDoubleValue(property);
					result=ArrondiDouble.getArrondi(result);
					detail.setDouble(fpld.cout,result);
				}
			}
			return result;
		}   catch (Exception e) {
			e.printStackTrace();
			throw new DataSetException(e.getMessage());
		}
	}
	/**
	 * calcul du temps apartir de la formule de calcul
	 *
	 * @param detail l'enromement recalculé
	 * @param resetParse doit on reparser la formule (cas des modifications de formules)
	 * @throws DataSetException en cas d'une erreur de formule
	 * @return la valeur de la durée
	 */
	public double calcTemps(DataSet detail,Column c, Variant v,boolean resetParse) throws DataSetException {
		try{
				double duree=0;
				String code="t"+this.getString("code");
				// lire la formule de duree
				String Formule=detail.getString(fpld.formule_duree);
				// y a t il une formule
				if(fm.estVide(Formule)){
					detail.setDouble(fpld.duree,0);
					return 0;
				}else{				
					Operation op=null;
					if(resetParse){
						op= ap.parse(Formule);
						operations.put(code,op);
					}else{
						op=(Operation)operations.get(code);
						if(op==null) {
							Formule=detail.getString(fpld.formule_duree);
							if(!fm.estVide(Formule)){
								op= ap.parse(Formule);
								operations.put(code,op);
							}
						}
					}
					if(op!=null){
						DataSet property=detail.getMasterLink().getMasterDataSet();
						// positionner la quantité
						if (property!=null) op.setVariable("qte",property.getDouble(fdf.QUANTITE));
						// charger les autres variables
						setFieldsVariable(op);
						 // calculer le temps
						duree=op.getDoubleValue(detail.getMasterLink().getMasterDataSet());
						duree=ArrondiDouble.getArrondi(duree);
						detail.setDouble(fpld.duree,duree);
					}
					return duree;
				}
			   } catch (Exception e) {
					e.printStackTrace();
		  			throw new DataSetException(e.getMessage());
				}
	}
	
	/**
	 * Computes duree, then cout, into the calculated row. Duration is passed to the cost formula
	 * as "t". Unlike calcCout and calcTemps, the values are not rounded.
	 */
	class MyCalcListener implements CalcFieldsListener{
		   public void calcFields(ReadRow field, DataRow field2, boolean field3) throws DataSetException{
			   try{
				   double duree=0;
				   double value=0;
				   String code="t"+PosteLigneDevisDataSet.this.getString("code");
				   Operation op=(Operation)operations.get(code);
				   if(op==null) {
					   String Formule=field.getString(PosteLigneDevisDataSet.this.fpld.formule_duree);
					   if(!fm.estVide(Formule)){
						   op=ap.parse(Formule);
						   operations.put(code,op);
					   }
				   }
				   if(op!=null){
					   setFieldsVariable(op);
					   duree=op.getDoubleValue(PosteLigneDevisDataSet.this.getMasterLink().getMasterDataSet());
					   field2.setDouble(PosteLigneDevisDataSet.this.fpld.duree,duree);
				   }
				   	code="c"+PosteLigneDevisDataSet.this.getString("code");
					op=(Operation)operations.get(code);
					if(op==null) {
						String Formule=field.getString(PosteLigneDevisDataSet.this.fpld.formule_cout);
						if(!fm.estVide(Formule)){
							op= ap.parse(Formule);
							operations.put(code,op);
						}
					}
					if(op!=null){
						// positionner les variables
						op.setVariable("t",duree);
						double th=field.getDouble(fpld.taux_horaire);
						op.setVariable("th",th);
						op.setVariable("taux_horaire",th);
						DataSet property=PosteLigneDevisDataSet.this.getMasterLink().getMasterDataSet();
						// positionner la quantité
						if (property!=null) op.setVariable("qte",property.getDouble(PosteLigneDevisDataSet.this.fdf.QUANTITE));
						// charger les autres variables
						setFieldsVariable(op);
						// calculer le cout
						value=op.getDoubleValue(property);
						field2.setDouble(PosteLigneDevisDataSet.this.fpld.cout,value);
					}
			   }   catch (Exception e) {
					e.printStackTrace();
		  			throw new DataSetException(e.getMessage());
				}
		   }
	}
	class FormuleDureeChangeListener extends ColumnChangeAdapter {
		public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
			// Returns early while listeners are disabled during bulk generation.
			if(!isEnableListeners()) return;
			// calculer le temps puis le cout
			calcTemps(dataSet,column,value,true);
			calcCout(dataSet,column,value,true);
		}
	}
	class FormuleCoutChangeListener extends ColumnChangeAdapter {
		public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
			if(!isEnableListeners()) return;
			// calculer le cout
			calcCout(dataSet,column,value,true);
		}
	}
	class NumeroChangeListener extends ColumnChangeAdapter {
		public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
			if(!isEnableListeners()) return;
			// recopier le numero dans le numero d'ordre
			dataSet.setString("numero_ordre",dataSet.getString("numero"));
		}
	}
	class TauxHoraireChangeListener extends ColumnChangeAdapter {
		public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
			if(!isEnableListeners()) return;
			// calculer le cout
			calcCout(dataSet,column,value,false);
		}
	}
	///////////////////// STRUCTURE DE DONEE DU DEVIS///
	private SimpleDataSet variablePosteLigneDevisDataSet;
	private MatiereDevisDataSet matieresLigneDevisDataSet;
	private ResourcePosteLigneDevisDataSet resourcePosteLigneDevisDataSet;
	/// COntlroeur de saisie
	private boolean enableListeners=true;
	/////// BOUTON DE SAUVEGARDE ///////
	Statement st;
	/**
	 * The master is fetched lazily. If it is not a DetailFactureDataSet, the error is printed,
	 * dfds stays null and nothing is reported.
	 */
	public void okPerformed(ActionEvent e) throws Exception{
		// reporter le code 
		if(dfds==null){
			try{
			dfds=(DetailFactureDataSet)getMasterLink().getMasterDataSet();
			}catch (Exception es){
				es.printStackTrace();
			}
		}
		if(dfds!=null)dfds.reporterPoste();
	}
	public void cancelPerformed(ActionEvent e)throws Exception{
	}

	// liaison externe
	private LocateDataSet locateDataSet;
	private LocateDataSet variablePosteLocateDataSet;
	private LocateDataSet matierePosteLocateDataSet;

	/**
	 * Set the value of variablePosteLigneDevisDataSet.
	 * @param newVariablePosteLigneDevisDataSet The new value of variablePosteLigneDevisDataSet.
	 */
	public void setVariablePosteLigneDevisDataSet(SimpleDataSet newVariablePosteLigneDevisDataSet) {
		this.variablePosteLigneDevisDataSet = newVariablePosteLigneDevisDataSet;
	}

	/**
	 * Get the value of variablePosteLigneDevisDataSet.
	 * @return value of variablePosteLigneDevisDataSet.
	 */
	public SimpleDataSet getVariablePosteLigneDevisDataSet() {
		return variablePosteLigneDevisDataSet;
	}
	/**
	 * Set the value of matieresLigneDevisDataSet.
	 * @param newMatieresLigneDevisDataSet The new value of matieresLigneDevisDataSet.
	 */
	public void setMatieresLigneDevisDataSet(MatiereDevisDataSet newMatieresLigneDevisDataSet) {
		this.matieresLigneDevisDataSet = newMatieresLigneDevisDataSet;
	}

	/**
	 * Get the value of matieresLigneDevisDataSet.
	 * @return value of matieresLigneDevisDataSet.
	 */
	public MatiereDevisDataSet getMatieresLigneDevisDataSet() {
		return matieresLigneDevisDataSet;
	}
	/**
	 * Set the value of resourcePosteLigneDevisDataSet.
	 * @param newResourcePosteDataSet The new value of resourcePosteLigneDevisDataSet.
	 */
	public void setResourcePosteLigneDevisDataSet(ResourcePosteLigneDevisDataSet newResourcePosteDataSet) {
		this.resourcePosteLigneDevisDataSet = newResourcePosteDataSet;
	}

	/**
	 * Get the value of resourcePosteLigneDevisDataSet.
	 * @return value of resourcePosteLigneDevisDataSet.
	 */
	public ResourcePosteLigneDevisDataSet getResourcePosteLigneDevisDataSet() {
		return resourcePosteLigneDevisDataSet;
	}
	/**
	 * Set the value of locateDataSet.
	 * @param newLocateDataSet The new value of locateDataSet.
	 */
	public void setLocateDataSet(LocateDataSet newLocateDataSet) {
		this.locateDataSet = newLocateDataSet;
	}

	/**
	 * Get the value of locateDataSet.
	 * @return value of locateDataSet.
	 */
	public LocateDataSet getLocateDataSet() {
		return locateDataSet;
	}
	/**
	 * Set the value of variablePosteLocateDataSet.
	 * @param newVariablePosteLocateDataSet The new value of variablePosteLocateDataSet.
	 */
	public void setVariablePosteLocateDataSet(LocateDataSet newVariablePosteLocateDataSet) {
		this.variablePosteLocateDataSet = newVariablePosteLocateDataSet;
	}

	/**
	 * Get the value of variablePosteLocateDataSet.
	 * @return value of variablePosteLocateDataSet.
	 */
	public LocateDataSet getVariablePosteLocateDataSet() {
		// Created on first use over the variable dataset, keyed on zoom_code_49_variable. A
		// variable dataset set later does not replace an already created locator.
		if(variablePosteLocateDataSet==null)variablePosteLocateDataSet=
			new LocateDataSet(this.getVariablePosteLigneDevisDataSet(),"zoom_code_49_variable");
		return variablePosteLocateDataSet;
	}
	/**
	 * Set the value of matierePosteLocateDataSet.
	 * @param newMatierePosteLocateDataSet The new value of matierePosteLocateDataSet.
	 */
	public void setMatierePosteLocateDataSet(LocateDataSet newMatierePosteLocateDataSet) {
		this.matierePosteLocateDataSet = newMatierePosteLocateDataSet;
	}

	/**
	 * Get the value of matierePosteLocateDataSet.
	 * @return value of matierePosteLocateDataSet.
	 */
	public LocateDataSet getMatierePosteLocateDataSet() {
		// Always delegates to the materials dataset, ignoring the stored
		// matierePosteLocateDataSet.
		return getMatieresLigneDevisDataSet().getLocateDataSet();
	}
	/**
	 * Set the value of enableListeners.
	 * @param newEnableListeners The new value of enableListeners.
	 */
	public void setEnableListeners(boolean newEnableListeners) {
		enableListeners = newEnableListeners;
	}

	/**
	 * Get the value of enableListeners.
	 * @return value of enableListeners.
	 */
	public boolean isEnableListeners() {
		return enableListeners;
	}
	///////////////////////////// le code de generation des postes    /////////////////////////////////////////////
	public void recalculerPostes(boolean recalcul,boolean recalcmatiere,boolean recalcresource) throws Exception{

		PosteLigneDevisDataSet plds=fds.getDetailFactureDataSet().getPosteLigneDevisDataSet();
		if(!plds.isOpen()) plds.open();
		int nb=plds.getRowCount();
		if(nb==0) return;
		if(recalcul)plds.first();
		try{
			do{
				if(recalcmatiere)this.recalculerMatieres(recalcul,fds.getDetailFactureDataSet(),plds);
				if(recalcresource)this.recalculerResources(recalcul,fds.getDetailFactureDataSet(),plds);
				plds.recalcTempsCout();
			}while(recalcul && plds.next());
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	boolean debug=true;
	ResourceSelector resel;
	/**
	 * Regenerates everything for the current devis line. Variables, materials and resources are
	 * deleted before the postes because their subqueries find the postes of the line through
	 * postelignedevis; deleting the postes first would leave those rows unreachable. Variables
	 * come from the product, then the gamme, before the postes are rebuilt from the gamme's tasks.
	 */
	public void genererPostes() throws Exception{
		// Prints the caller's stack on every call while debug is true.
		if(debug)Thread.dumpStack();

		String leproduit=fds.getDetailFactureDataSet().getString("CODEPRODUIT");
		String codeligne=fds.getDetailFactureDataSet().getString("CODE");
		// supprimer les donnees deja generees pour la ligne
		executerMiseAJour("delete from variablelignedevis where codeligne=?",codeligne);
		executerMiseAJour("delete from matieresdevis where codeposte in (select code from postelignedevis where codeligne=?)",codeligne);
		executerMiseAJour("delete from matieresdevis where codeposte in (select code from postelignedevis where codeligne=?)",codeligne);
		executerMiseAJour("delete from resourceposte where codeposte in (select code from postelignedevis where codeligne=?)",codeligne);
		executerMiseAJour("delete from variablelignedevis where codeligne=?",codeligne);
		// generer les variables du produit
		PreparedStatement ps=fm.getDatabase().createPreparedStatement("select * from variableproduit where codeproduit=? and code_libelle_yesno_statique='0'");
		ps.setString(1,leproduit);
		ResultSet rs=ps.executeQuery();
		DataSet d=fds.getDetailFactureDataSet().getVariableLigneDevisDataSet();
		if(!d.isOpen()) d.open();
		while(rs.next()){
			
			// insertRow(false) inserts after the current row.
			d.insertRow(false);
			d.setString("zoom_code_49_variable",rs.getString("zoom_code_49_variable"));
			d.setString("formule_valeur",rs.getString("formule_valeur"));
			d.post();
		}	
		rs.close();
		ps.close();
		// generer les variables de la gamme
		String lagamme=fds.getDetailFactureDataSet().getString("zoom_code_3217723_gamme");
		ps=fm.getDatabase().createPreparedStatement("select * from variablegamme where codegamme=? and code_libelle_yesno_statique='0'");
		ps.setString(1,lagamme);
		rs=ps.executeQuery();
		d=fds.getDetailFactureDataSet().getVariableLigneDevisDataSet();
		if(!d.isOpen()) d.open();
		while(rs.next()){
			d.insertRow(false);
			d.setString("zoom_code_49_variable",rs.getString("zoom_code_49_variable"));
			d.setString("formule_valeur",rs.getString("formule_valeur"));
			d.post();
		}
		rs.close();
		ps.close();
		// generer les postes
		executerMiseAJour("delete from postelignedevis where codeligne=?",codeligne);
		// Logging only; the executed delete binds codeligne as a parameter.
		System.out.println("tgdelete "+"delete from postelignedevis where codeligne='"+codeligne+"'");
		ps=fm.getDatabase().createPreparedStatement("select * from tachegamme where codegamme=?");
		ps.setString(1,lagamme);
		rs=ps.executeQuery();
		System.out.println("tgselect "+"select * from tachegamme where codegamme='"+lagamme+"'");
		PosteLigneDevisDataSet plds=fds.getDetailFactureDataSet().getPosteLigneDevisDataSet();
		// relu : les postes supprimes ci-dessus ne restent pas en memoire
		plds.refresh();
		// Listeners are off while rows are inserted, so that setting numero, taux_horaire and the
		// formulas does not trigger copying and recalculation on each column. They are switched
		// back on in both the normal and the exception path.
		plds.setEnableListeners(false);
		try{
		while(rs.next()){
			plds.insertRow(false);
			plds.setString("zoom_code_3217724_tache",rs.getString("code"));
			plds.setString("libelle",rs.getString("libelle"));
			plds.setString("numero",rs.getString("numero"));
			plds.setDouble("taux_horaire",rs.getDouble("taux_horaire"));
			plds.setString("predecesseurs",rs.getString("predecesseurs"));
			plds.setString("numero_parent",rs.getString("numero_parent"));
			plds.setString("formule_duree",rs.getString("formule_duree"));
			plds.setString("formule_cout",rs.getString("formule_cout"));
			plds.setString("numero_ordre",rs.getString("numero_ordre"));
			plds.post();
		}
        rs.close();
        ps.close();
        // Both generation passes walk every poste, so the cursor is put back on the first row
        // before each.
        plds.first();
        // generer les matieres
        plds.enableDataSetEvents(false);
        try{
        genererMatieres(true,fds.getDetailFactureDataSet(),plds);
		}catch (Exception expm){
			plds.enableDataSetEvents(true);
			throw expm;
		}
		plds.enableDataSetEvents(true);
		plds.first();
		// generer les ressources
        genererResources(true,fds.getDetailFactureDataSet(),plds);
        }catch (Exception expm){
	        plds.setEnableListeners(true);
	        rs.close();
	        ps.close();
	        throw expm;
        }
        plds.setEnableListeners(true);
	}

	/**
	 * execute une requete de mise a jour avec un seul parametre
	 */
	private void executerMiseAJour(String requete,String valeur) throws Exception{
		PreparedStatement ps=fm.getDatabase().createPreparedStatement(requete);
		try{
			ps.setString(1,valeur);
			ps.executeUpdate();
		}finally{
			ps.close();
		}
	}

	/**
	 * methode principale de la génértaion des matieres
	 * construction du jeu de donees,
	 */
	public void genererMatieres(boolean gentout,DetailFactureDataSet fdfds,PosteLigneDevisDataSet plds) throws Exception{
		int nb=plds.getRowCount();
		
		if(nb==0) return	;

		if(gentout)plds.first();
		PreparedStatement stmt= fm.getDatabase().createPreparedStatement("select * from composant where codetache=?  and codeproduit=? order by numero,code");
		ResultSet rs;
		String composant;
		double qte=0;
		ArithmeticParser ap=new ArithmeticParser();
		// liaison externe
		MatiereDevisDataSet mpds=plds.getMatieresLigneDevisDataSet();
		mpds. setEnableListeners(false);
		mpds.open();
		String monComposant="";
		try{
		do{
			String coprod=plds.getString("zoom_code_3217724_tache");
			String service=fdfds.getString("code_libelle_service_service");
			String leproduit=fdfds.getString("CODEPRODUIT");
			boolean servicepose=service.compareTo("1")==0;
			stmt.setString(1,coprod);
			stmt.setString(2,leproduit);
			rs= stmt.executeQuery();
			while (rs.next()){
				// Gerer les colonnes
				String vitrage=rs.getString("colonne_composant_devis");
				composant=rs.getString("zoom_code_3215523_composant");
				System.out.println(" composant "+composant);
				String fquant=rs.getString("formule_quantite");
				String flarg=rs.getString("formule_largeur");
				String fhaut=rs.getString("formule_hauteur");
				String forme=rs.getString("code_libelle_formecoupe_forme");
				String position=rs.getString("position");
				String numero=rs.getString("numero");
				qte=0;
				// calcul de la quantité (sauf formule de type abaque)
					if(fquant!=null && fquant.toLowerCase().compareTo("abaque")!=0){
						Operation oquant=ap.parse(fquant);
						setVariables(oquant,fdfds,plds);
						qte=oquant.getDoubleValue(fdfds);
					}
				// on renseigne le vitrage
				
				if(!fm.estVide(vitrage)){
					String verre=fdfds.getString(vitrage);
					if(fm.estVide(verre)) continue;
					composant=verre;
				}
				mpds.insertRow(false);
				mpds.setString("zoom_code_14_matiere",composant);
				mpds.setString("formule_quantite",fquant);
				mpds.setString("codeproduit",fdfds.getString("CODEPRODUIT"));
				mpds.setString("zoom_code_10_devis",fdfds.getString("CODEFACTURE"));
				// Type "A" is set only when the computed quantity is non-zero.
				if(qte!=0 ) mpds.setString("type","A");
				mpds.setDouble("quantite",ArrondiDouble.getArrondi(qte));
				if(!fm.estVide(flarg)){
					Operation oquant=ap.parse(flarg);
					setVariables(oquant,fdfds,plds);
					qte=oquant.getDoubleValue(fdfds);
					double l=ArrondiDouble.getArrondi(qte);
					// Negative widths are stored as 0. For example, -3.5 becomes 0, while 12.25 is
					// kept as rounded by ArrondiDouble.
					mpds.setDouble("L",l>0?l:0);
				}
				if(!fm.estVide(fhaut)){
					Operation oquant=ap.parse(fhaut);
					setVariables(oquant,fdfds,plds);
					qte=oquant.getDoubleValue(fdfds);
					double h=ArrondiDouble.getArrondi(qte);
					mpds.setDouble("H",h>0?h:0);
				}
				// info complementaire
				if(!fm.estVide(forme))mpds.setString("code_libelle_formecoupe_forme",forme);
				if(!fm.estVide(position))mpds.setString("position",position);
				if(!fm.estVide(numero))mpds.setString("numero",numero);

				mpds.post();
				System.out.println(" nblignes "+mpds.getRowCount());
			}
			rs.close();
			}while(gentout && plds.next());
		// Material listeners are re-enabled on success here and in the catch before rethrowing, so
		// a failure never leaves them off.
		mpds. setEnableListeners(true);
		}catch (Exception err){
			mpds. setEnableListeners(true);
			throw err;
		}finally{
			stmt.close();
		}
	}
	/**
	 * recalcul des quantites des matieres deja generees
	 */
	public void recalculerMatieres(boolean gentout,DetailFactureDataSet fdfds,PosteLigneDevisDataSet plds) throws Exception{
		int nb=plds.getRowCount();
		
		if(nb==0) return	;

		double qte=0;
		ArithmeticParser ap=new ArithmeticParser();
		// liaison externe
		MatiereDevisDataSet mpds=plds.getMatieresLigneDevisDataSet();
		// Unlike generation, listeners stay enabled here, so each quantite change fires the
		// material dataset's listeners.
		mpds. setEnableListeners(true);
		mpds.open();
		// le recalcul change la quantite des accessoires, verrouillee pour la saisie
		mpds.setUpdatable(true);
		String monComposant="";
		try{
			nb=mpds.getRowCount();
			if(nb==0) return	;
			if(gentout)mpds.first();
			do{
			String fquant=mpds.getString("formule_quantite");
			qte=0;
			// calcul de la quantité (sauf formule de type abaque)
				if(fquant!=null && fquant.toLowerCase().compareTo("abaque")!=0){
					Operation oquant=ap.parse(fquant);
					setVariables(oquant,fdfds,plds);
					qte=oquant.getDoubleValue(fdfds);
				}
				mpds.setDouble("quantite",ArrondiDouble.getArrondi(qte));
				mpds.post();
			}while(gentout && mpds.next());
		}catch (Exception err){
			mpds. setEnableListeners(true);
			throw err;
		}finally{
			mpds.setUpdatable(false);
		}
	}
	/**
	 * methode principale de la génértaion des ressources
	 * construction du jeu de donees,
	 */
	public void genererResources(boolean gentout, DetailFactureDataSet fdfds, PosteLigneDevisDataSet plds) throws Exception{
		int nb=plds.getRowCount();
		if(nb==0) return	;

		if(gentout)plds.first();
		Fresourceposte fcp=new Fresourceposte();
		PreparedStatement stmt= fm.getDatabase().createPreparedStatement("select * from taskresource where codetache=?");
		ResultSet rs;
		String composant;
		double qte=0;
		ArithmeticParser ap=new ArithmeticParser();
		Ftaskresource fmag=new Ftaskresource();
		// liaison externe
		ResourcePosteLigneDevisDataSet mpds=plds.getResourcePosteLigneDevisDataSet();
		mpds.open();
		String monComposant="";
		try{
		mpds. setEnableListeners(false);
		do{
			String coprod=plds.getString("zoom_code_3217724_tache");
			String service=fdfds.getString("code_libelle_service_service");
			boolean servicepose=service.compareTo("1")==0;
			stmt.setString(1,coprod);
			rs= stmt.executeQuery();
			while (rs.next()){
				composant=rs.getString("code_code_libelle_typeresource_type");
				String fduree=rs.getString("formule_temps");
				String fcout=rs.getString("formule_cout");

				double occ=rs.getDouble("pourcentage_occupation");
				double taux=rs.getDouble("taux_horaire");
				double qmin=rs.getDouble("quantitte_minimale");
				// The selector returns a Vector of ResourcePoste, and one resource row is inserted
				// per element, possibly none.
				Vector resource=resel.chooseResource(fm,composant,fduree,fcout,taux,ap,fdfds,plds,qmin);
				qte=0;
				int el;
				for(el=0;el<resource.size();el++){
					ResourcePoste rp=(ResourcePoste)resource.get(el);
					mpds.insertRow(false);
					
					mpds.setString("zoom_code_3217727_resource",rp.getCode());
					mpds.setDouble("pourcentage_occupation",occ);
					mpds.setDouble("taux_horaire",taux);
					if(qte!=0 ) mpds.setString("type","A");
					mpds.setDouble("quantite",ArrondiDouble.getArrondi(qmin));
					if(!fm.estVide(fduree)){
						mpds.setString("formule_temps",fduree);
						Operation oquant=ap.parse(fduree);
						setVariables(oquant,fdfds,plds);
						qte=oquant.getDoubleValue(fdfds);
						double tps=ArrondiDouble.getArrondi(qte);
						mpds.setDouble("temps",tps>0?tps:0);
					}else
						qte=-1;
					if(!fm.estVide(fcout)){
						mpds.setString("formule_cout",fcout);
						Operation oquant=ap.parse(fcout);
						// "t" is set before setVariables; setVariables does not bind "t", so the
						// value is kept.
						if(qte!=-1)oquant.setVariable("t",qte);
						setVariables(oquant,fdfds,plds);
						qte=oquant.getDoubleValue(fdfds);
						double cout=ArrondiDouble.getArrondi(qte);
						mpds.setDouble("cout",cout>0?cout:0);
					}
					mpds.post();
				}
			}
			rs.close();

			}while(gentout && plds.next());
		}catch (Exception err){
			mpds. setEnableListeners(true);
			throw err;
		}finally{
			stmt.close();
		}
		 mpds. setEnableListeners(true);
	}
	/**
	 * recalcul du temps et du cout des ressources deja generees
	 */
	public void recalculerResources(boolean gentout, DetailFactureDataSet fdfds, PosteLigneDevisDataSet plds) throws Exception{
		int nb=plds.getRowCount();
		if(nb==0) return	;


		Fresourceposte fcp=new Fresourceposte();
		// liaison externe
		ResourcePosteLigneDevisDataSet mpds=plds.getResourcePosteLigneDevisDataSet();
		mpds.open();
		String monComposant="";
		try{
			nb=mpds.getRowCount();
			if(nb==0) return	;

			if(gentout)mpds.first();
			do{
				mpds.recalcTempsCout();
				mpds.post();
			}while(gentout && mpds.next());
		}catch (Exception err){
			
			throw err;
		}
		
	}
	/**
	 * peuplement des variables de l'operation
	 * a partir de la ligne de devis
	 */
	void setVariables(Operation oquant,DetailFactureDataSet fdfds,PosteLigneDevisDataSet plds) throws Exception {
		Fdetailfacture f=new Fdetailfacture();
		oquant.setVariable("L",fdfds.getDouble("L"));
		oquant.setVariable("QTE",fdfds.getDouble("QUANTITE"));
		oquant.setVariable("H",fdfds.getDouble("H"));
		oquant.setVariable("S",fdfds.getDouble("S"));
		String service=fdfds.getString("code_libelle_service_service");
		double pose=0;
		double fab=0;
		if(service.compareTo("0")==0 || service.compareTo("2")==0)fab=1;
		if(service.compareTo("1")==0 || service.compareTo("2")==0 || service.compareTo("4")==0)pose=1;
		oquant.setVariable("H1",fdfds.getDouble("H1"));
		oquant.setVariable("H2",fdfds.getDouble("H2"));
		oquant.setVariable("fab",fab);
		oquant.setVariable("pose",pose);
	};

	private FactureDataSet fds;
	/**
	 * Set the value of fds.
	 * @param newFds The new value of fds.
	 */
	public void setFds(FactureDataSet newFds) {
		this.fds = newFds;
	}
	/**
	 * Get the value of fds.
	 * @return value of fds.
	 */
	public FactureDataSet getFds() {
		return fds;
	}
}
