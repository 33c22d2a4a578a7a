/*
 * Creates one invoice for each member of a person list, using the chosen contract's template
 * invoice. generateInvoices locates the contract and loads only its template into a new
 * FactureDataSet. For each member it duplicates the template with the given date and reference and
 * makes the member the ordering party. It then runs every line generator configured for the
 * contract and saves that member's invoice, details and generated lines. It returns the number of
 * list members.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.datasets.ListepersonneDataSet;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.security.SecureActionListener;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;
import megasoft.util.LocateDataSet;

import evteno.FactureDataSet;

public class CreateurFactureSurListePersonne extends SecureActionListener {
	Object fi;

	Dao dao;

	Fcontractinvoicegenerator fc = new Fcontractinvoicegenerator();

	LocalFindModule lfm;
	/**
	 * Operation code used to query the operation and elementsoperation tables.
	 */
	int codeOperation = 32155013;
	public CreateurFactureSurListePersonne() 
	{
		this((LocalFindModule)FindModuleProvider.getFindModule());
	}
	public CreateurFactureSurListePersonne(LocalFindModule fm) {
		this.lfm = fm;
		setLibelle("Créer les factures de liste ...");
		setDescription("Permet de créer les factures. Pour Une liste de personnes, avec le contrat courant comme modele de contrat, qu'il soit valide ou non");
		// Parameter order is relied on: contract code, list code, date, reference, then the
		// descendants flag, which is read as a boolean at index 4.
		setParametres(new String[] { "code_contrat",
				"code_liste", "date_facture" , 
				"reference", "bool_descendants"}, true);
	}

	public void okPerformed(ActionEvent e) {
		try {
      generateInvoices(getParameterValue(0),getParameterValue(1),
          getParameterValue(2),getParameterValue(3),getParametersDataSet().getBoolean(4));
      notifyUserCorrectProcessEnd();
		} catch (Exception exp) 
		{
			notifyError("error",exp);
		}
	}
	
  public int generateInvoices(String contrat, String liste, 
      String date,String ref, boolean descendants) throws Exception
  {
    int lastIncrement = 0;
    ContratDataSet qds = (ContratDataSet) lfm
        .getDataSet(ContratDataSet.CODE_CATEGORIE);
    // Returns 0 only when the contract set is closed and no contract code is given; otherwise the
    // contract is located, and an empty set throws.
    if (!qds.isOpen() && lfm.estVide(contrat))
      return 0;
    qds.locateById(contrat,true);
    if (qds.getRowCount()==0)
      throw new Exception("contrat inconnu");
    
    FactureDataSet fds = new FactureDataSet(lfm);
    if (dao == null)
      dao = lfm.createDao();
    dao.list(null, "operation",
        "code", "=",""+codeOperation, true);
    String filtres = null;
    
    DataSet dselementsop = dao.list(null, "elementsoperation",
        "code_operation", "=", ""+codeOperation, true);

    LogicalTerm ltc = null, ltFact = null;
    LocateDataSet ldel = new LocateDataSet(dselementsop,
        "type_element", lfm);
    if (dselementsop.getRowCount()!=0&&ldel.locate("FI", false)) {
      filtres = dselementsop.getString(
          "memo_parametres");
    }

    // Always true here, because an empty contract set has already thrown; the query fetches only
    // the invoice whose code is the contract's code_facture_modele.
    if (qds.getRowCount()!=0) {
      List l = new ArrayList();
      l.add(qds.getString("code_facture_modele"));
      ltFact = LT.getLogicalTerm(null, "facture");
      ltFact.add(new SetTerm("code", l," in "));   
    }
    
    if (ltFact!=null)
     dao.executeQuery(fds, ltFact,
        Table.getTable("facture"), false);
    // No matching template invoice means no invoices are created, and 0 is returned.
    if (fds.getRowCount()==0)
      return 0;

    LocateDataSet lfds = new LocateDataSet(fds,"code",lfm);
    Logger.global.info("nombre de contrats " + qds.getRowCount());
    StringBuffer erreurs = new StringBuffer();
    String decContrat = lfm.getAppliParameters().getParameter("mserp.decalagegenerationcontrat");
    int decalage = 0;
    // A non-numeric mserp.decalagegenerationcontrat value makes parseInt throw, which aborts the
    // whole run.
    if (!lfm.estVide(decContrat)) decalage = Integer.parseInt(decContrat.trim());
    String codeModele = qds.getString("code_facture_modele");
    if (lfm.estVide(codeModele))
    	return 0;
      // The person list set must be open and non-empty. getMembres returns the members of the
      // list, including sub-lists when descendants is true.
      ListepersonneDataSet lpd = (ListepersonneDataSet) lfm.getDataSet(ListepersonneDataSet.CODE_CATEGORIE);
      if (!lpd.isOpen()) return 0;
      if (lpd.getRowCount()==0) return 0;
      DataSet membres = lpd.getMembres(liste, descendants);
      if (membres.getRowCount()==0) return 0;
      String dateFacture = AwtUtils.getDbDate(date);
      // une facture par membre de la liste
      membres.first();
      // A do-while loop after first() handles each member exactly once; an empty member set has
      // already returned 0.
      do 
      {
    	  Vector datatosave = new Vector();
        // Re-positions on the template before each duplication; the invoice date, reference and
        // the literal arguments are passed to dupliquerFacture.
        lfds.locate(codeModele, false);
        fds.dupliquerFacture(dateFacture,"0","0",ref,"1");
	// The ordering party is replaced by the member's code_personne whenever it differs.
	if (fds.getString("CODECOMMANDEUR").compareTo(
			membres.getString("code_personne"))!=0)
		fds.setString("CODECOMMANDEUR", 
				membres.getString("code_personne"));
	
      if (dao ==null)
    	  dao = lfm.createDao();
      // The generator list is queried again for each member, using the contract code; each row
      // names an invoicegenerator entry whose classe is instantiated.
      DataSet cgen = dao.list(null,"contractinvoicegenerator","code_contrat","=",qds.getString("code"),false);
      if (cgen.getRowCount() != 0) {
        do {
          Logger.global.info("generateurfacture "
              + cgen.getString("nom_generateur"));
          DataSet gen = dao.list(null,"invoicegenerator","code","=",cgen.getString("nom_generateur"),true);
          if (gen.getRowCount()!=0)
          {
          String classe = gen.getString("classe").trim();
          if (!lfm.estVide(classe)) {
            // le generateur de lignes est charge par son nom de classe
            GenerateurLigneFacture glf = (GenerateurLigneFacture) Class
                .forName(classe).newInstance();

            // The single invoice date serves as date_debut, date_fin and futuredate. Product,
            // formulas, filters and parameters are added only when not empty.
            Hashtable params = new Hashtable();
              params.put("date_debut", date);
              params.put("date_fin", date);
            params.put("contratdataset", qds);
              params.put("futuredate", date);
            if (!lfm.estVide(cgen.getString("code_produit")))
              params.put("produit", cgen.getString("code_produit"));
            
           
            String fco = cgen.getString("formule_prix");
            if (!lfm.estVide(fco))
              params.put("formule_prix", fco);
            fco = cgen.getString("formule_qte");
            if (!lfm.estVide(fco))
              params.put("formule_qte", fco);
            Logger.global.info("formule quantite " + fco);
            String filtresp = cgen.getString("memo_filtres");
            if (!lfm.estVide(filtresp))
              params.put("filtres", filtresp);
            String parametres = cgen.getString("memo_parametres");
            if (!lfm.estVide(parametres))
              params.put("parametres", parametres);
            QueryDataSet qdsl = glf.genereLigne(fds, params);
            if (qdsl!=null)
              datatosave.add(qdsl);
          }
          }
        } while (cgen.next());
      }
     
      // The first two slots hold the invoice and its details, followed by the non-null generator
      // results; three results give an array of 5.
      QueryDataSet[] dsgen = new QueryDataSet[datatosave.size() + 2];
      dsgen[0] = fds;
      fds.reporter();
      dsgen[1] = fds.getDetailFactureDataSet();
      for (int i = 0; i < datatosave.size(); i++)
        dsgen[2 + i] = (QueryDataSet) datatosave.get(i);
      lfm.getDatabase().saveChanges(dsgen);
      }while(membres.next());
      
    // The count is of list members processed, one saved invoice each.
    return membres.getRowCount();
  }

  @Override
  public void cancelPerformed(ActionEvent actionevent) {
  }
}
