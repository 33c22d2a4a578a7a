/*
 * Creates payment schedules for invoices that do not have one yet. It lists those invoices through
 * the Dao, then loads the operation types, the schedule generators and the Java class tables. For
 * each invoice it resolves a generator code, first from the invoice and otherwise from its
 * operation type, and then maps that code to an EcheancierGenerator class. The class is
 * instantiated by reflection and cached by class code, and its generateEcheancier call writes the
 * schedule into the EcheancierDataSet. The same run can be started from the command line through
 * main, or from the UI through doAction.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Fgenerateurecheancier;
import evteno.Ftypeoperation;
import com.talvalix.erp.finance.impl.EcheancierDataSet;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.SecureActionListener;
import megasoft.util.Dao;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.SimpleDataSet;

import evteno.Ffacture;
import evteno.MainClass;
import evteno.MainDataModule;

/**
 * genere les echeances des factures qui n'ont pas encore d'echeancier.
 * Le generateur utilise est celui de la facture ou, a defaut, celui
 * du type d'operation de la facture.
 */
public class GenerateurEcheancesFactures extends SecureActionListener{
	Object fi;
    Dao dao;
    Fcontractinvoicegenerator fc=new Fcontractinvoicegenerator();
    LocalFindModule lfm;
    int codeOperation=32155013;
    public GenerateurEcheancesFactures() {
    	this((LocalFindModule) FindModuleProvider.getFindModule());
    }
    public GenerateurEcheancesFactures(LocalFindModule fm) {
    	lfm=fm;
		this.fm=fm;
		setLibelle("Créer les echeanciers de factures");
		setDescription("Permet de generer les echeances pour une facture validee");
		setGroupId("masse");
	}
    
    /**
     * methode de lancement independante de l'interface utilisateur
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception{
    	// Command-line entry point: it reuses the application's find module, runs one generation
    	// pass, then closes the session and ends the JVM.
    	MainDataModule lfm=(MainDataModule)MainClass.getFindModule();
    	GenerateurEcheancesFactures generateur=new GenerateurEcheancesFactures(lfm);
    	generateur.generateEcheancier();
    	lfm.closeSession();
    	System.exit(0);
    }
	public void okPerformed1(ActionEvent e) {
		try{
			generateEcheancier();			
			notifyUserCorrectProcessEnd();
		}catch(Exception exp){
			notifyError("error", exp);
		}
	}
	@Override
	public void doAction(ActionEvent e){
		try{
			generateEcheancier();			
			notifyUserCorrectProcessEnd();
		}catch(Exception exp){
			notifyError("error", exp);
		}
	}
	@Override
	public void cancelPerformed(ActionEvent e){
		
	}
	
	Ftypeoperation ftop=new Ftypeoperation();
	Ffacture ffa=new Ffacture();
	/**
	 * cache des classes des generateurs d'echencier deja charges
	 */	
	Map<String,EcheancierGenerator> generateurs=new HashMap<>();
	public int generateEcheancier() throws Exception{		
		int defct=-1;
		if(dao==null)
			dao=lfm .createDao();
		DataSet factures=dao.list(null,
				"facturesansecheancier",
				false);
		// Returns before the caption option is changed, so an empty list needs nothing restored.
		if(factures.getRowCount()==0)
			return 0;
		// Saves the current caption calculation option and sets it to 0 for the run; the finally
		// block puts the saved value back, even when a generator throws.
		defct=DefaultCalcFieldManager.getInstance(lfm).getCaptionCalcOption();
		DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(
				0
		);		
		try{
			new Ffacture();
			EcheancierDataSet eds=(EcheancierDataSet)lfm.getDataSet(EcheancierDataSet.CODE_CATEGORIE);
			SimpleDataSet typeOp=(SimpleDataSet)lfm.getDataSet(391);
			dao.list(typeOp, "typeoperation", true);
			SimpleDataSet genefact=(SimpleDataSet)lfm.getDataSet(3217827);
			dao.list(genefact,"generateurecheancier",true);
			SimpleDataSet classes=(SimpleDataSet)lfm.getDataSet(3217808);
			dao.list(classes,"classejava",true);
			new Fgenerateurecheancier();
			// A do-while loop is safe here because the check above guarantees at least one invoice
			// row.
			do{
				String codeEcheancier=factures.getString("CODE_GENERATEUR_ECHEANCIER");
				//si le code echeancier n'est pas defini
				if(lfm.estVide(codeEcheancier)){
					//on le cherche en localisant le type d'operation de la facture
					if(typeOp.locateById(factures.getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"),false))
				        codeEcheancier=typeOp.getString("CODE_GENERATEUR_ECHEANCIER");  
				}
				//si le code echeancier a une valeur 
				if(!lfm.estVide(codeEcheancier)){
					// If the generator code has no row in the generator table, the invoice is
					// skipped and gets no schedule.
					if(genefact.locateById(codeEcheancier,false)){
						//lorsqu'il est positionne a un generateur particulier
						String temp=genefact.getString("code_classe_java");
						// The cache means each class code is instantiated once per run and shared
						// by every invoice that uses it. A failed instantiation is not cached, so
						// it is tried again for each such invoice.
						EcheancierGenerator eg=generateurs.get(temp);
						if(eg==null){
							if(classes.locateById(temp,false)){
								try{
									eg=(EcheancierGenerator)Class.forName(
											classes.getString("nom_complet_classe").trim())
										.newInstance();
									generateurs.put(temp, eg);
								}catch (Exception e) {
									e.printStackTrace();
									// Inside a do-while, continue jumps to the factures.next()
									// test, so the loop moves on to the next invoice rather than
									// stopping.
									continue;
								}
							}else
								continue;
						}
						temp=genefact.getString("code_modele_echeancier");
						String params=genefact.getString("memo_params");
						// The generator receives the schedule model code, the raw memo_params text
						// and the invoice dataset positioned on the current invoice.
						eg.generateEcheancier(temp, params, factures,eds,lfm);
					}						
				}
			}while(factures.next());
		}finally{
			DefaultCalcFieldManager.getInstance(fm).setCaptionCalcOption(defct);
		}
		// Returns the number of invoices listed, including any that were skipped, not the number
		// of schedules actually created.
		return factures.getRowCount();
	}
	
}
