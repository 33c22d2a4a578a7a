/*
 * Allocates invoice payment rows (reglementfacture) across the detail lines of their invoices and
 * writes one detailreglementfacture row per line paid. okPerformed or process calls
 * ventilerTousReglements, which repeatedly lists the rows still at ventile "0" and handles them in
 * packets. For each row it positions the invoice dataset and calls ventilerReglement, which groups
 * the invoice lines by priority, takes off amounts already paid from the "vueregprec" view and
 * prorates the rest. Instance state carries over between calls: the product cache, the product
 * dataset, the previous-payment list, the copied column names and the ventileTous flag.
 * lastVentilerReglement is a variant that works out the amounts already paid from the invoice's
 * own remaining-to-pay fields.
 */
package evteno;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.talvalix.erp.finance.IDetailreglementfacture;
import com.talvalix.services.ServiceLocator;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import megasoft.search.Dao;
import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.ArrondiDouble;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.LocateDataSet;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.contrat.CreateurGeneriqueFacture;

public class VentilateurRecetteAdapter extends TraitementAdapter implements VentilateurRecette{
	/**
	 * Map from product code to ParametreVentilation, fetched lazily from ServiceLocator under a
	 * key built from Map, this class and "cacheproduits". It is shared by every call, so a
	 * product's priorities are read once.
	 */
	Map produits;
	ServiceLocator locator;
	Dao dao;
	/**
	 * Product dataset kept between calls; on a cache miss it is reselected with every product code
	 * of the current invoice.
	 */
	SimpleDataSet pds;
	/**
	 * Column names of reglementfacture, filled on the first detail insert and copied into each new
	 * detail row.
	 */
	String[] copyCols;
	


	/**
	 * Parameter 0 is the number of packets, and null or blank becomes -1, meaning no limit. A
	 * value that is not a number throws NumberFormatException, which is only printed, so the
	 * end-of-process notice is skipped.
	 */
	public void okPerformed(ActionEvent evt) {
		try{
			String valeurParam=this.getParameterValue(0);
			ventilerTousReglements(200,(valeurParam==null||valeurParam.trim().length()==0)?-1:Integer.parseInt(valeurParam.trim()));
			this.notifyUserCorrectProcessEnd();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * sortFields feeds both the SQL ORDER BY and the dataset sort, so rows come back by invoice
	 * date, payment date, invoice code, payment code, then due-date code. frf is usable here
	 * because field initializers run before the constructor body.
	 */
	public VentilateurRecetteAdapter(LocalFindModule lfm) {
		this.sortFields=new String[]{
				frf.DATE_FACTURE,frf.DATE_REGLEMENT,frf.CODEFACTURE,frf.CODEREGLEMENT
		,frf.code_echeance};
		fm=lfm;
		this.setLibelle(fm.getDefaultResourceValue("ventiler_recettes"));
		this.setParametres(new String[]{"nombre_de_paquets"} , true);
		this.setGroupId("masse");
	}
	/**
	 * True only while ventilerTousReglements runs; it tells ventilerReglement to reuse the full
	 * previous-payment list instead of querying one row.
	 */
	private boolean ventileTous=false;
	/**
	 * Rows of "vueregprec" carrying principal_deja_regle and tva_deja_reglee per reglementfacture
	 * code; lrp locates within it by "code".
	 */
	DataSet reglementsprecedents=null;
	LocateDataSet lrp;
	megasoft.util.Dao mdao;
	FactureDataSet fds;
    /**
     * Same batch run with no limit on the number of packets.
     */
    public void ventilerTousReglements(int taillePaquet)throws Exception {
    	ventilerTousReglements(taillePaquet,-1);
    }
    Freglementfacture frf= new Freglementfacture();
    String[] sortFields;
    private SimpleDataSet spFacture;

	/**
	 * Closes the given dataset and refills it with every reglementfacture row whose ventile is
	 * "0", ordered by sortFields. Because handled rows leave "0", each call returns only the work
	 * still pending.
	 */
	public void listerReglementsFactureAventiler(SimpleDataSet reglementFacture)throws Exception {
		LogicalTerm lt=new LogicalTerm();
		String tablename="reglementfacture";
		lt.setTableName(tablename);
		lt.add(new String[] {"ventile"},new String[] {"="},new String[] {"0"}, tablename);
		Table tab=new Table(tablename);
		tab.setFinalClause(" order by "+this.fm.getQuerySelectedFields(sortFields, " ", " "));
		megasoft.util.Dao dao=this.fm.createDao();
		reglementFacture.close();
		reglementFacture.setMetaDataUpdate(0);
		reglementFacture.setRowId("code",true);
		reglementFacture.setSort(new SortDescriptor(sortFields));
		dao.executeQuery(reglementFacture,lt,tab,false);
	}
    /**
     * Runs packets until no row is pending or nbaventiler packets are done. The caption calc
     * option is saved and restored in the finally block, so it is restored on failure too.
     */
    public void ventilerTousReglements(int taillePaquet,int nbaventiler)throws Exception {
    	int nbv=0;
    	if(fds==null){
    		fds=new FactureDataSet(fm);
    	}
    	int defct = DefaultCalcFieldManager.getInstance(fm).getCaptionCalcOption();
        DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(0);
    	try{
    		if(fm==null){
    			fm = (LocalFindModule) FindModuleProvider.getFindModule();
    		}
    		fds.prepareFactureDataSet(true);
    		fds.setCaptionCalcOption(1);
    		ReglementDataSet rds = new ReglementDataSet(fm);
    		rds.setBatchMode(true);
    		SimpleDataSet reglementFacture = (SimpleDataSet) fm.getDataSet(152);
    		reglementFacture.setBatchMode(true);
    		SimpleDataSet detailreglementFacture = (SimpleDataSet) fm.getDataSet(3217865);
    		detailreglementFacture.setBatchMode(true);
    		//faire la liste de détail des factures
    		//parcourir les règlements
    		//pour chaque règlement, chercher les factures associées
    		//ventiler selon la politique tva de règlement indiquée
    		if(mdao==null){
    			mdao=fm.createDao();
    		}
    		// Loads previous payments for all codes at once. Setting ventileTous right after makes
    		// ventilerReglement use this list instead of querying each row.
    		reglementsprecedents=mdao.list(null,"vueregprec",false,0);
    		reglementsprecedents.last();
    		reglementsprecedents.first();
    		ventileTous=true;
    		lrp=new LocateDataSet(reglementsprecedents,"code", fm);
    		reglementFacture.setCaptionCalcOption(1);
    		reglementFacture.setAutoValid(false);
    		detailreglementFacture.setCaptionCalcOption(1);
    		listerReglementsFactureAventiler(reglementFacture);
    		int nmax=0;
    		int lc=0;
    		int i=0;
    		long t0=System.currentTimeMillis();
    		// i is incremented inside the test, so with nbaventiler 10 exactly packets 1 to 10
    		// run. With -1 the counter never matches, and only an empty relist stops the loop.
    		while(reglementFacture.getRowCount()!=0&&i++!=nbaventiler){
    			Logger.global.info("debut paquet "+i+" duree depuis debut "+(System.currentTimeMillis()-t0));    

    			lc=reglementFacture.getRowCount();
    			List factures = new ArrayList();
    			// Collects the invoice codes of the pending rows, bounded by taillePaquet like the
    			// inner loop. fds.select then loads those invoices so locateById can find them.
    			SimpleDataSet.addStringList(reglementFacture, "codefacture", factures, taillePaquet);
    			fds.select("code",factures);

    			reglementFacture.first();
    			int pq=0;
    			// The first row is handled with pq at 0. After each row, next() moves on and then
    			// pq is incremented. With taillePaquet 200, the loop stops after the 200th row,
    			// and it stops earlier at the end of the data.
    			do{
    				String codr=reglementFacture.getString("code");
    				Logger.global.info("reglement facture N° "+reglementFacture.getRow()+ " sur "+reglementFacture.getRowCount()+" sequence "+i+" "+codr);
    				if(codr.equals("1700043912")||codr.equals("1600019899")||codr.equals("1700027042")||codr.equals("1700027319")){
    					Logger.global.info("reglement facture N° "+reglementFacture.getRow()+ " sur "+reglementFacture.getRowCount()+" sequence "+i+" "+codr);

    				}
    				// If the invoice is not found, or ventilerReglement posts no detail row,
    				// ventile stays "0" and is set to "3" just below.
    				if(fds.locateById(reglementFacture.getString("CODEFACTURE"),false)){
    					ventilerReglement(fds, rds, reglementFacture, detailreglementFacture,true);
    				}
    				if(reglementFacture.getString("ventile").equals("0")){
    					//facture introuvable ou rien de ventilé : règlement marqué non ventilable
    					reglementFacture.setString("ventile","3");
    					reglementFacture.post();//mise a jour programmatique
    				}
    			}while(reglementFacture.next()&&++pq!=taillePaquet);
    			// Saves once per packet. The detail dataset is saved only if opened, because
    			// ventilerReglement opens it on its first insert.
    			reglementFacture.saveChanges();
    			if(detailreglementFacture.isOpen())
    				detailreglementFacture.saveChanges();
    			// The relist returns only rows still at ventile "0"; every row handled above has left
    			// it, so each packet takes new rows.
    			listerReglementsFactureAventiler(reglementFacture);
    		}
    	}finally{
    		// Clearing the flag makes later direct calls to ventilerReglement query their own
    		// previous-payment row again.
    		ventileTous=false;
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);
    		fds.prepareFactureDataSet(false);
    	}
    }
	/**
	 * If no invoice is positioned, invoices are generated for the contract whose code equals the
	 * payment's compte_reglement_client. nam is the invoice total with VAT and nb is how many
	 * whole invoices the avoir covers: avoir 250 and nam 100 give nb 2.
	 */
	public void ventilerReglementAvance(FactureDataSet fds, ReglementDataSet rds,
			SimpleDataSet detailreglementavance, boolean afterReg) throws Exception {
		if(fds==null||!fds.isOpen()||fds.getRowCount()==0){
			//créer liste de factures
			fds=(FactureDataSet)fm.getDataSet(FactureDataSet.CODE_CATEGORIE);
			CreateurGeneriqueFacture cgf= new CreateurGeneriqueFacture(fm);
			LogicalTerm lt = LT.getLogicalTerm("code", "=", rds.getString("compte_reglement_client"),"contrat");
			cgf.generateInvoices(lt, true);
		}
		if(fds!=null&&fds.isOpen()&&fds.getRowCount()!=0){
			//le nombre de factures correspond à l'avoir / (somme ttc)
			double nam=fds.getDouble("TOTAL_HT")+fds.getDouble("TVA");
			double avoir = rds.getDouble("avoir");
			int nb=(int)(avoir/nam);
			double res=avoir-nb*nam;
			// The temporary reglementfacture and detail datasets are neither auto-saved nor
			// resolvable, so the rows inserted below stay in memory.
			SimpleDataSet rf= new SimpleDataSet(fm, "reglementfacture", false);
			rf.setAutoSave(false);
			rf.setResolvable(false);
			SimpleDataSet drf= new SimpleDataSet(fm, "detailreglementfacture", false);
			drf.setAutoSave(false);
			drf.setResolvable(false);
			rf.insert();
			rf.setString("CODEFACTURE", fds.getString("code"));
			rf.setString("CODEREGLEMENT", rds.getString("code"));
			rf.setDouble("PRINCIPAL_REGLE", nam);
			// With TVA_REGLEE at 0, ventilerReglement takes the HT/VAT split from the payment's
			// ventilation_tva value.
			rf.setDouble("TVA_REGLEE", 0);
			rf.post();
			// Only when at least one full invoice is covered is the invoice marked fully paid and
			// the allocation run on the temporary rows.
			if(nb>0){
				fds.setDouble("TVA_REGLEE", fds.getDouble("TVA_A_REGLER"));
				fds.setDouble("TOTAL_PRINCIPAL_REGLE", fds.getDouble("TOTAL_A_REGLER"));
				//appeler la mécanique de ventilation pour les factures concernées
				fds.post();
				ventilerReglement(fds, rds, rf, drf,true);
			}
			
		}
		
	}


	/**
	 * Lazily creates the invoice dataset with auto validation and closure checks off. It is used
	 * only to correct remaining-to-pay amounts.
	 */
	private void initSpFacture() throws Exception {
		if(spFacture!=null){
			return;
		}
		spFacture=new SimpleDataSet(fm, "facture",false);
		spFacture.setAutoValid(false);
		spFacture.setCheckCloture(false);
	}
	@Override
	public void ventilerReglement(FactureDataSet fds, ReglementDataSet rds,
			SimpleDataSet reglementFacture, SimpleDataSet detailreglementFacture,boolean afterReg)
					throws Exception {
		String cdrrr=null;
		if(reglementFacture.getString("code").equals("1700028019")||reglementFacture.getString("code").equals("1700027319")
			||reglementFacture.getString("code").equals("1700026053")||reglementFacture.getString("code").equals("1700026054")||
			reglementFacture.getString("code").equals("1700035034")){
			cdrrr=reglementFacture.getString("code");
		}
		// avoir is the amount to spread. Each flag starts true when its part of the payment row is
		// positive.
		double principalBase=reglementFacture.getDouble("PRINCIPAL_REGLE");
		double tvaBase=reglementFacture.getDouble("TVA_REGLEE");
		double avoir=principalBase+tvaBase;
		boolean avoirInclusTva =reglementFacture.getDouble("TVA_REGLEE")>0;
		boolean avoirInclusHT=reglementFacture.getDouble("PRINCIPAL_REGLE")>0;
		// If either part is zero, ventilation_tva of the payment decides: -1 sets both flags, 0
		// sets HT only, 1 sets VAT only, and any other value clears both. If the payment is not
		// found, the flags stay as computed.
		if(!avoirInclusTva||!avoirInclusHT){
			String cred=reglementFacture.getString("CODEREGLEMENT");
			if(rds.locateById(cred,true)){
				double ventiltva = rds.getDouble("ventilation_tva");
				if(ventiltva==-1){
					avoirInclusTva=avoirInclusHT=true;
				}else {
					avoirInclusHT=ventiltva==(double)0;
					avoirInclusTva=ventiltva==(double)1;
				}

			}
		}
		// Amounts of 0.01 or less are marked "1" and saved at once with no detail rows.
		if(avoir<=.01){
			reglementFacture.setString("ventile", "1");
			reglementFacture.post();//mise a jour programmatique
			reglementFacture.saveChanges();
			return;
		}
		// Outside a batch run, only this row's previous payments are read.
		if(reglementsprecedents==null||!ventileTous){
			if(mdao==null){
				mdao=fm.createDao();
			}
			reglementsprecedents=mdao.list(null,"vueregprec","code","=",reglementFacture.getString("code"),false,0);
			lrp=new LocateDataSet(reglementsprecedents,"code", fm);
		}
		DataSet detailfacture = fds.getDetailFactureDataSet();
		if(!detailfacture.isOpen()){
			detailfacture.open();
		}
		if(detailfacture.getRowCount()==0){
			//facture sans détail : règlement marqué non ventilable
			reglementFacture.setString("ventile","3");
			reglementFacture.post();//mise a jour programmatique
			reglementFacture.saveChanges();
			return;
		}
		detailfacture.first();
		if(produits==null){
			locator         = ServiceLocator.getInstance();
			String key = locator.getKey(Map.class, this.getClass(), "", "cacheproduits");
			produits=(Map)locator.getInstance(key,HashMap.class.getName());
		}
		List lignes =  new ArrayList();
		ParametreVentilation pv=null;
		Fdetailfacture fdt= new Fdetailfacture();
		LocalFindModule lfm = fds.getFm();
		List mprod=new ArrayList();
		List mvent = new ArrayList();
		detailfacture.first();
		// The first pass gathers all product codes, so one cache miss can load every product of
		// the invoice in a single select.
		do{
			mprod.add(detailfacture.getString("CODEPRODUIT"));
		}while(detailfacture.next());
		double tvaReglementFacture=0;
		double priReglementFacture=0;
		detailfacture.first();
		// Builds one DonneeVentilation per line with its row number. A positive line-level
		// priorite_reglement overrides the product priority but keeps the product's priorite_tva.
		do{
			String produit=detailfacture.getString("CODEPRODUIT");
			int priorite=detailfacture.getInt("priorite_reglement");
			DonneeVentilation dv = null;
			pv=(ParametreVentilation)produits.get(produit);
			if(pv==null){
				//récupérer la priorité produit
				if(pds==null){
					pds = new SimpleDataSet(lfm,"produit",false);
					pds.setBatchMode(true);
				}
				if(!pds.locateById(produit,false)){
					pds.select("code",mprod);
					pds.locateById(produit,false);
				}
				pv=new ParametreVentilation(produit,pds.getInt("priorite_reglement"),pds.getString("priorite_tva"));
				produits.put(produit,pv);
			}
			ParametreVentilation pv1=pv;
			if(priorite>0){
				pv1=new ParametreVentilation(produit,priorite,pv.ventilTva);
			}
			mvent.add(new DonneeVentilation(produit,detailfacture.getRow(),pv1));
		}while(detailfacture.next());
		DonneeVentilation res[] = (DonneeVentilation[])(mvent.toArray(new DonneeVentilation[0]));
		// compareTo returns other minus this, so the sort is by descending priority: priorities 3,
		// 1, 2 become 3, 2, 1.
		Arrays.sort(res);
		double prav=0;
		double tvarav=0;
		double tvaFactureReglee=0,principalFactureRegle=0;
		// Amounts already paid for this reglementfacture code; both stay 0 when the view has no
		// row.
		if(lrp.locate(reglementFacture.getString("code"),false)){
			principalFactureRegle = reglementsprecedents.getDouble("principal_deja_regle");
			tvaFactureReglee = reglementsprecedents.getDouble("tva_deja_reglee");
		}
		// Example: HT 100, VAT 20, paid 30 gives totFactAReg 90 and totFactReg 30. res[0] exists
		// because the invoice has at least one detail line.
		double totFactAReg = fds.getDouble("TVA")+fds.getDouble("TOTAL_HT")-principalFactureRegle-tvaFactureReglee;
		double totFactReg = principalFactureRegle+tvaFactureReglee;
		double tgp=0, cumpriortva=0,cumpriorht=0;
		int prior=res[0].priorite.priorite;
		int lprior=prior,j=0,lpos=0;
		double neczone=0;
		boolean ventile=false;
		if(totFactAReg>0.01){
			// Each outer pass takes one priority group. The inner loop stops at the first line of
			// another priority and stores that priority in prior, so the next pass starts there.
			// tvapt sums the VAT of the group's lines whose ventilTva is "0".
			while(true){
				double totalcurpriorHt=0;
				double totalcurpriortva=0;
				double prop=1;
				double tvapt=0;
				lpos=j;
				while(j<res.length){
					DonneeVentilation dvp=res[j];
					if(dvp.priorite.priorite!=prior){
						prior=dvp.priorite.priorite;
						break;
					}
					detailfacture.goToRow(dvp.numeroLigne);
					String produit = detailfacture.getString("CODEPRODUIT");
					totalcurpriorHt+=detailfacture.getDouble("TOTAL LIGNE");
					totalcurpriortva+=detailfacture.getDouble("TVA");
					if(dvp.priorite.ventilTva.equals("0")){
						tvapt+=detailfacture.getDouble("TVA");
					}
					j++;
			}
			// tgp, cumpriortva and cumpriorht accumulate over groups. Groups are skipped while the
			// cumulative total is still below the amount already paid: with groups of 100 and 50
			// and 120 paid, the first is skipped and the second is allocated.
			tgp+=totalcurpriorHt+totalcurpriortva;
			cumpriortva+=totalcurpriortva;
			cumpriorht+=totalcurpriorHt;
			if(tgp<totFactReg){
				continue;
			}
			double tvapr=0,tvanpr=0; //tva prioritaire, non prioritaire
			//tva non reglee potentielle zone
			double tvaareglerici=cumpriortva-tvaFactureReglee; 
			if(tvaareglerici<=0){
				tvapr=0;
				tvanpr=0;
			}else{
				if(tvaFactureReglee<tvapt){
					tvapr=tvapt-tvaFactureReglee;
				}else{
					tvapr=0;
				}
				tvanpr=tvaareglerici-tvapr;
				if(tvanpr<0) tvanpr=0;
			}
			double tvar=tvapr+tvanpr;
			// neczone is the total still due up to this group, VAT plus principal, with the
			// principal floored at 0.
			double priaregler=cumpriorht-principalFactureRegle;
			if(priaregler<0) priaregler=0;
			neczone=(tvar+priaregler);
			//tva prioritaire disponible dans l'avoir
			double tvapdispo=tvapr;
			if(tvapdispo>avoir){
				tvapdispo=avoir;
			}
			if(!avoirInclusTva)
				tvapdispo=0;
			//déterminer la portion tva/htva à régler au prorata
			//ramener aux montants de ligne au prorata des tvar et priar
			double dispzone=neczone;
			// dispzone is the smaller of the avoir and neczone. dispohtvap is what is left of it
			// after priority VAT, to be prorated over baseventil.
			if(avoir<neczone){
				//il faut ajuster la zone disponible
				dispzone=avoir;
			}
			double dispohtvap=dispzone-tvapdispo;
			double baseventil =  totalcurpriorHt+totalcurpriortva-tvapt;
			// A group made only of priority-VAT amounts, or of zero lines, has nothing to prorate.
			// It is skipped, or ends the loop if it is the last group.
			if(baseventil ==0){//rien à ventiler
				if(j==res.length) break;
				continue;
			}
			double tvapp=tvapt-tvapr;
			double tvanpp=tvaFactureReglee-tvapp;
			double prip=principalFactureRegle-priaregler;
			double ctvapp=0,ctvanpp=0,cprip=0;
			IDetailreglementfacture idre=(IDetailreglementfacture)detailreglementFacture;//afin de permettre l'héritage
			if(!detailreglementFacture.isOpen())detailreglementFacture.open();
			for(int i=lpos;i<j;i++){
				DonneeVentilation dvp=res[i];
				detailfacture.goToRow(dvp.numeroLigne);
				double tl=detailfacture.getDouble("TOTAL LIGNE");
				double propl=tl;
				double tval = detailfacture.getDouble("TVA");
				// insertRow generates a detail code. The copy of every payment column would
				// overwrite it, so the code is saved first and restored after the copy.
				detailreglementFacture.insertRow(false);
				String cdr=idre.getCode();
				initCopyCols(reglementFacture);
				SimpleDataSet.copyTo(copyCols,reglementFacture,copyCols,detailreglementFacture);
				idre.setCode(cdr);
				try{
					// The link column may be absent from some detail datasets, so a failure to set
					// it is ignored.
					detailreglementFacture.setString("code_reglement_facture", reglementFacture.getString("code"));
				}catch(Exception ignore){
					
				};
				String produit0 = detailfacture.getString("CODEPRODUIT");
				idre.setCodeProduit(produit0);
				idre.setNumeroDetail(detailfacture.getString("numero"));
				//passer la tva 
				if(avoirInclusTva){
					if(dvp.priorite.ventilTva.equals("0")){
						double taux = tvapt==0?0:tval/tvapt;
						double tvarl=taux*tvapdispo;
						idre.setTvaReglee(ArrondiDouble.getArrondi(tvarl,2));
						ctvapp+=tvarl;
					}else{
						double tvarl =dispohtvap*(tval/baseventil);
						ctvanpp+=tvarl;
						idre.setTvaReglee(ArrondiDouble.getArrondi(tvarl,2));
					}
				}else{
					idre.setTvaReglee(0);
				}
				if(avoirInclusHT){
					double tvarl =dispohtvap*tl/baseventil;
					idre.setPrincipalRegle(ArrondiDouble.getArrondi(tvarl,2));
				}else{
					idre.setPrincipalRegle(0);
				}
				// The rounded amounts add to this payment's totals and to the amounts already
				// paid, so later groups compute their dues net of them.
				tvaReglementFacture+=idre.getTvaReglee();
				priReglementFacture+=idre.getPrincipalRegle();
				tvaFactureReglee+=idre.getTvaReglee();
				principalFactureRegle+=idre.getPrincipalRegle();
				idre.setDateFacture(fds.getString("DATE_FACTURE"));
				String datReg = detailreglementFacture.getString("date_reglement");
				// Joins characters 0 to 3 and 5 to 6 of date_reglement to fill periode_reglement.
				detailreglementFacture.setString("periode_reglement", datReg.substring(0, 4)+datReg.substring(5,7));
				try{
					// One successful post lets the row be marked "1". A failing post is printed
					// and rethrown, which aborts the whole run.
					detailreglementFacture.post();
					ventile=true;
				}catch(Exception exp){
					System.out.println("detailreglementFacture mauvais "+detailreglementFacture);
					exp.printStackTrace();
					throw exp;
				}
			}
			// The avoir drops by the full need of the zone, even when less was available, and the
			// loop ends once it is used up or no group remains.
			avoir-=neczone;
			if(avoir<=0||j==res.length)
				break;
			}

		}
		// Compares what was allocated, counting only the included parts, with the payment row. A
		// gap above 3 sets ventile "2" and leaves the amounts unchanged.
		double totRegle=(avoirInclusHT?priReglementFacture:0)+(avoirInclusTva?tvaReglementFacture:0);
		double totRegleBase=reglementFacture.getDouble("TVA_REGLEE")+reglementFacture.getDouble("PRINCIPAL_REGLE");
		double db=Math.abs(priReglementFacture-principalBase)+ Math.abs(tvaReglementFacture-tvaBase);
		double diffR = totRegle-totRegleBase;
		if(Math.abs(diffR)>3){
			//écart trop important entre montant ventilé et montant du règlement
			reglementFacture.setString("ventile", "2");
		}else{
			// If the totals agree but the HT/VAT split differs by more than 3, the row is
			// rewritten to the allocated amounts. The invoice's remaining amounts move by the same
			// difference: allocated VAT 25 against base 20 lowers TVA_A_REGLER by 5.
			if(db>3){
				//il y a un tva de réglement excedentaire ou autre
				//problème
				if(avoirInclusHT){
					reglementFacture.setDouble("PRINCIPAL_REGLE",ArrondiDouble.getArrondi(priReglementFacture,2));
				}
				if(avoirInclusTva){
					reglementFacture.setDouble("TVA_REGLEE",ArrondiDouble.getArrondi(tvaReglementFacture,2));
				}
				initSpFacture();
				if(spFacture.locateById(reglementFacture.getString("CODEFACTURE"),true)){
					spFacture.setDouble("TVA_A_REGLER",spFacture.getDouble("TVA_A_REGLER")-(tvaReglementFacture-tvaBase));
					spFacture.setDouble("PRINCIPAL_A_REGLER",spFacture.getDouble("PRINCIPAL_A_REGLER")-(priReglementFacture-principalBase));
					spFacture.post();
					spFacture.saveChanges();
					Logger.global.info("reglementfacture modifie au montant "+reglementFacture.getString("code"));
				}
			}
			if(ventile)
				reglementFacture.setString("ventile", "1");
		}
		// Post only; the caller saves, once per packet in the batch run.
		reglementFacture.post();//mise a jour programmatique			
	}
	//on regle l'avance selon le tableau des priorités de produit
	public void lastVentilerReglement(FactureDataSet fds, ReglementDataSet rds,
			SimpleDataSet reglementFacture, SimpleDataSet detailreglementFacture,boolean afterReg)
					throws Exception {
		// Variant that works out the amounts already paid from the invoice: VAT minus
		// TVA_A_REGLER, HT minus PRINCIPAL_A_REGLER. With afterReg true, the invoice fields
		// already count this payment, so its own amounts are subtracted back out.
		DataSet detailfacture = fds.getDetailFactureDataSet();
		if(!detailfacture.isOpen()){
			detailfacture.open();
		}
		detailfacture.first();
		if(produits==null){
			locator         = ServiceLocator.getInstance();
			String key = locator.getKey(Map.class, this.getClass(), "", "cacheproduits");
			produits=(Map)locator.getInstance(key,HashMap.class.getName());
		}
		List lignes =  new ArrayList();
		ParametreVentilation pv=null;
		Fdetailfacture fdt= new Fdetailfacture();
		LocalFindModule lfm = fds.getFm();
		List mprod=new ArrayList();
		List mvent = new ArrayList();
		detailfacture.first();
		do{
			mprod.add(detailfacture.getString("CODEPRODUIT"));
		}while(detailfacture.next());
		double tvaReglementFacture=0;
		double priReglementFacture=0;
		detailfacture.first();
		do{
			String produit=detailfacture.getString("CODEPRODUIT");
			int priorite=detailfacture.getInt("priorite_reglement");
			DonneeVentilation dv = null;
			pv=(ParametreVentilation)produits.get(produit);
			if(pv==null){
				//récupérer la priorité produit
				if(pds==null){
					pds = new SimpleDataSet(lfm,"produit",false);
					pds.setBatchMode(true);
				}
				if(!pds.locateById(produit,false)){
					pds.select("code",mprod);
					pds.locateById(produit,false);
				}
				pv=new ParametreVentilation(produit,pds.getInt("priorite_reglement"),pds.getString("priorite_tva"));
				produits.put(produit,pv);
			}
			ParametreVentilation pv1=pv;
			if(priorite>0){
				pv1=new ParametreVentilation(produit,priorite,pv.ventilTva);
			}
			mvent.add(new DonneeVentilation(produit,detailfacture.getRow(),pv1));
		}while(detailfacture.next());
		DonneeVentilation res[] = (DonneeVentilation[])(mvent.toArray(new DonneeVentilation[0]));
		Arrays.sort(res);
		// A payment of exactly 0 returns without any row or status change.
		double avoir = reglementFacture.getDouble("PRINCIPAL_REGLE")+reglementFacture.getDouble("TVA_REGLEE");
		if(avoir==0){
			return;
		}
		double tvaFactureReglee=fds.getDouble("TVA")-fds.getDouble("TVA_A_REGLER")-(afterReg?reglementFacture.getDouble("TVA_REGLEE"):0);
		double totFactAReg=fds.getDouble("RESTE_A_REGLER")+(afterReg?avoir:0);
		double principalFactureRegle=fds.getDouble("TOTAL_HT")-fds.getDouble("PRINCIPAL_A_REGLER")-(afterReg?reglementFacture.getDouble("PRINCIPAL_REGLE"):0);
		double totFactReg = principalFactureRegle+tvaFactureReglee;
		int prior=res[0].priorite.priorite;
		int lprior=prior,j=0,lpos=0;
		double neczone=0;
		while(true){
			double totalcurpriorHt=0;
			double totalcurpriortva=0;
			double prop=1;
			double tvapt=0;
			lpos=j;
			while(j<res.length){
				DonneeVentilation dvp=res[j];
				if(dvp.priorite.priorite!=prior){//fin rupture priorité
					prior=dvp.priorite.priorite;
					break;
				}
				detailfacture.goToRow(dvp.numeroLigne);
				totalcurpriorHt+=detailfacture.getDouble("TOTAL LIGNE");
				totalcurpriortva+=detailfacture.getDouble("TVA");
				if(dvp.priorite.ventilTva.equals("0")){;
				tvapt+=detailfacture.getDouble("TVA");
				}
				j++;
			}
			double tgp=totalcurpriorHt+totalcurpriortva;
			// Unlike ventilerReglement, totals are per group. A group fully covered by earlier
			// payments reduces the paid amounts: paid 120 and a group of 100 leave 20 to compare
			// with the next group.
			if(tgp<totFactReg){
				totFactReg-=tgp;
				tvaFactureReglee-=totalcurpriortva;
				principalFactureRegle-=totalcurpriorHt;
				continue;
			}
			double tvapr=0,tvanpr=0; //tva prioritaire, non prioritaire
			//tva non reglee potentielle zone
			double tvaareglerici=totalcurpriortva-tvaFactureReglee; 
			if(tvaareglerici<=0){
				tvapr=0;
				tvanpr=0;
			}else{
				if(tvaFactureReglee<tvapt){
					tvapr=tvapt-tvaFactureReglee;
				}else{
					tvapr=0;
				}
				tvanpr=tvaareglerici-tvapr;
			}
			double tvar=tvapr+tvanpr;
			double priaregler=totalcurpriorHt-principalFactureRegle;
			if(priaregler<0) priaregler=0;
			neczone=tvar+priaregler;
			//tva prioritaire disponible dans l'avoir
			double tvapdispo=tvapr;
			if(tvapdispo>avoir){
				tvapdispo=avoir;
			}
			//déterminer la portion tva/htva à régler au prorata
			//ramener aux montants de ligne au prorata des tvar et priar
			double dispzone=neczone;
			if(avoir<neczone){
				//il faut ajuster la zone disponible
				dispzone=avoir;
			}
			double dispohtvap=dispzone-tvapdispo;
			double baseventil =  totalcurpriorHt+totalcurpriortva-tvapt;
			double tvapp=tvapt-tvapr;
			double tvanpp=tvaFactureReglee-tvapp;
			double prip=principalFactureRegle-priaregler;
			double ctvapp=0,ctvanpp=0,cprip=0;
			IDetailreglementfacture idre=(IDetailreglementfacture)detailreglementFacture;//afin de permettre l'héritage
			if(!detailreglementFacture.isOpen())detailreglementFacture.open();
			for(int i=lpos;i<j;i++){
				DonneeVentilation dvp=res[i];
				detailfacture.goToRow(dvp.numeroLigne);
				double tl=detailfacture.getDouble("TOTAL LIGNE");
				double propl=tl;
				double tval = detailfacture.getDouble("TVA");
				detailreglementFacture.insertRow(false);
				String cdr=idre.getCode();
				initCopyCols(reglementFacture);
				SimpleDataSet.copyTo(copyCols,reglementFacture,copyCols,detailreglementFacture);
				idre.setCode(cdr);
				idre.setCodeProduit(detailfacture.getString("CODEPRODUIT"));
				idre.setNumeroDetail(detailfacture.getString("numero"));
				//passer la tva 
				if(dvp.priorite.ventilTva.equals("0")){
					if(tvapp-ctvapp>tval){
						idre.setTvaReglee(0);
						ctvapp+=tval;
					}else{
						double tvarl=tvapp-ctvapp;
						if(tvarl<0) tvarl=0;
						tvarl = tval - tvarl;
						if(tvapdispo<tvarl){
							tvarl=tvapdispo;
						}
						idre.setTvaReglee(ArrondiDouble.getArrondi(tvarl,2));
						tvapdispo-=tvarl;
						ctvapp+=tvarl;
					}
				}else{
					double tvarl =dispohtvap*(tval/baseventil);
					ctvanpp+=tvarl;
					idre.setTvaReglee(ArrondiDouble.getArrondi(tvarl,2));
				}
				// The principal is always prorated here, whatever the payment's HT/VAT split.
				idre.setPrincipalRegle(ArrondiDouble.getArrondi(dispohtvap*tl/baseventil,2));
				tvaReglementFacture+=idre.getTvaReglee();
				priReglementFacture+=idre.getPrincipalRegle();
				idre.setDateFacture(fds.getString("DATE_FACTURE"));
				String datReg = detailreglementFacture.getString("date_reglement");
				detailreglementFacture.setString("periode_reglement", datReg.substring(0, 4)+datReg.substring(5,7));
				detailreglementFacture.post();
			}
			avoir-=neczone;
			if(avoir<=0||j==res.length)
				break;
		}
		// The row takes the allocated totals and is marked "1" with no tolerance check.
		reglementFacture.setDouble("PRINCIPAL_REGLE",ArrondiDouble.getArrondi(priReglementFacture,2));
		reglementFacture.setDouble("TVA_REGLEE",ArrondiDouble.getArrondi(tvaReglementFacture,2));
		reglementFacture.setString("ventile", "1");
		reglementFacture.post();//mise a jour programmatique			
	}
	/**
	 * True for null or whitespace-only text.
	 */
	private boolean estVide(String priorite) {
		return priorite==null||priorite.trim().length()==0;
	}
	/**
	 * Computed once, so the first dataset passed fixes the column list for every later copy.
	 */
	private void initCopyCols(DataSet reglementfacture) {
		if(copyCols!=null)return;
		copyCols = reglementfacture.getColumnNames(reglementfacture.getColumnCount());	
	}
	/**
	 * Per-product allocation settings. compareTo orders by descending priority.
	 */
	class ParametreVentilation implements Comparable{
		String produit;
		String ventilTva;
		String numero;
		int priorite;
		ParametreVentilation(String prod,int vpriorite,String vtva){
			produit=prod;
			ventilTva=vtva;
			priorite=vpriorite;
		}
		@Override
		public int compareTo(Object o) {
			ParametreVentilation dv = (ParametreVentilation)o;
			return dv.priorite-priorite;
		}
	};
	/**
	 * One invoice line to allocate. numeroLigne is its row in the detail dataset, used with
	 * goToRow, and ordering is delegated to its ParametreVentilation.
	 */
	class DonneeVentilation implements Comparable{
		String produit;
		int numeroLigne;
		ParametreVentilation priorite;
		DonneeVentilation(String prod,int numligne,ParametreVentilation vpriorite){
			produit=prod;
			numeroLigne=numligne;
			priorite=vpriorite;
		}
		@Override
		public int compareTo(Object o) {
			DonneeVentilation dv = (DonneeVentilation)o;
			return priorite.compareTo(dv.priorite);
		}
	};


	/**
	 * Runs a fresh adapter on the module found under "fm", with packets of 200 and no limit, so
	 * this instance's state is not used.
	 */
	public void process(Map params) throws Exception {
		LocalFindModule lfm = (LocalFindModule)params.get("fm");
		VentilateurRecetteAdapter vra = new VentilateurRecetteAdapter(lfm);
		vra.ventilerTousReglements(200);
	}
	/**
	 * Command-line run of 10 packets of 200, then the session is closed and the JVM exits.
	 */
	public static void main(String args[])throws Exception{
		LocalFindModule lfm = MainClass.getFindModule();
		VentilateurRecetteAdapter vra = new VentilateurRecetteAdapter(lfm);
		vra.ventilerTousReglements(200,10);
		lfm.closeSession();
		System.exit(0);
	}
}
