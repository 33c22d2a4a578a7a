/*
 * Turns shipments into detail lines of an invoice. Two entry overloads build search criteria on
 * the expedition table. One uses the rows ticked "marque_" in a shipment dataset. The other uses
 * parameters: an end date, an optional filter, and the invoice's payer as the client. Both pass
 * their criteria to a third overload. That overload queries the shipments and adds one invoice
 * detail row per shipment, with the product taken from its parcel category. It then writes the
 * invoice code back onto each shipment row. prepareGeneration is not used by this generator and
 * returns null.
 */
package evteno.contrat;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.Dao;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

import poste.Fexpedition;

public class GenerateurExpedition implements GenerateurLigneFacture{
	Fexpedition fe=new Fexpedition();
	Ffacture ffa=new Ffacture();
	Fdetailfacture fdf=new Fdetailfacture();
	QueryDataSet qds=new QueryDataSet();
	public static final String EMPTY_FACTURE="0000";
	public QueryDataSet genereLigne(FactureDataSet fds,
			DataSet expedition,
			Hashtable params) throws Exception{
		fds.getDetailFactureDataSet();
		fds.getFm();
		//codes des expeditions marquees
		List codes=new ArrayList();
		// Collects the codes of the ticked shipments, with dataset events turned off during the
		// scan and turned back on afterwards.
		expedition.first();
		expedition.enableDataSetEvents(false);
		do{
			if(expedition.getBoolean("marque_"))
				codes.add(expedition.getString("code"));
		}while(expedition.next());
		expedition.enableDataSetEvents(true);
		SetTerm term=new SetTerm("code", codes, " in ");
		LogicalTerm lt1=new LogicalTerm();
		lt1.setTableName("expedition");
		lt1.add(term);
		return genereLigne(fds, lt1, params);
	}
	@Override
	public QueryDataSet genereLigne(FactureDataSet fds,
			Hashtable params) throws Exception{
		fds.getDetailFactureDataSet();
		String date_debut=(String)params.get("date_debut");
		String date_fin=(String)params.get("date_fin");
		String filtreClient=(String)params.get("filtres");
		Object dexpedition=params.get("expedition");
		// When the parameters carry a shipment dataset, its ticked rows decide the selection, and
		// the date and filter parameters are not used.
		if(dexpedition!=null)
			return genereLigne(fds, (DataSet)dexpedition, params);
		LocalFindModule lfm=fds.getFm();
		LogicalTerm lt;
		if(!lfm.estVide(filtreClient)){
			lt=LT.getLogicalTerm(filtreClient,"expedition");			
		}else
			lt=new LogicalTerm();
		lt.setTableName("expedition");
		String client=fds.getString("CODECOMMANDEUR");		
		if(filtreClient!=null&&filtreClient.trim().length()!=0)
			lt=LT.getLogicalTerm(filtreClient,"expedition");
		// Adds three conditions: delivery date earlier than date_fin (converted by getJJMMDate),
		// payer equal to the invoice's CODECOMMANDEUR, and Code_facture equal to EMPTY_FACTURE.
		lt.add(new String[]{
				"Date_livraison",
				"code_payeur",
				"Code_facture"
			},
			new String[]{
				"<",
				"=",
				"="
			},
			new String[]{
				AwtUtils.getJJMMDate(date_fin),
				client,
				EMPTY_FACTURE
		},"expedition");
		return genereLigne(fds, lt, params);
	}
	public QueryDataSet genereLigne(FactureDataSet fds,
			LogicalTerm criteres,
			Hashtable params) throws Exception{
		LogicalTerm lt=criteres;
		LocalFindModule lfm=fds.getFm();
		DetailFactureDataSet dfds=fds.getDetailFactureDataSet();
		QueryDataSet qds=new QueryDataSet();
		// Null criteria fail with an AssertionError carrying a localized message, before any query
		// runs.
		if(criteres==null)
			throw new AssertionError(lfm.getDefaultResourceValue("pas_de_critere_de_selection"));
		fds.getString("CODECOMMANDEUR");
		Dao dao=lfm.createDao();		
	    if(qds.isOpen())
	    	qds.close();
	    dao.executeQuery(qds,criteres,Table.getTable("expedition"),false);
		Logger.global.info("nombre d'expeditions "+qds.getRowCount());
	    Logger.global.info("requete "+qds.getQueryString(qds));
		qds.first();				
		QueryDataSet catMes=new QueryDataSet();
		String produit=(String)params.get("produit");
		// With no matching shipments the method returns null rather than an empty dataset, so
		// callers must check for null.
		if(qds.getRowCount()==0)
			return null;
		do{
			// The product comes from the shipment's parcel category. If that category has no row,
			// the "produit" parameter is used instead, and if both are missing an AssertionError
			// is thrown.
			dao.list(catMes, "categoriecolis", "code", "=", qds.getString("categorie_colis"), true);
			if(catMes.getRowCount()==0)
				produit=(String)params.get("produit");
			else
			    produit=catMes.getString("code_produit");
			if(produit==null)
				throw new AssertionError(lfm.getDefaultResourceValue("code_produit_manquant_dans_parametres"));
			dfds.insertRow(false);
			dfds.setString("CODEPRODUIT",produit);
			// This array and targetFields are matched by position: for example nombre_de_colis
			// fills QUANTITE and frais_a_payer fills MONTANTUNITAIRE, so both arrays must keep the
			// same order and length.
			String sourceFields[]={
				"date_expedition","nom_destinataire",
				"agence_provenance",
				"agence_destination",
				"Numero",
				"nombre_de_colis",
				"masse",
				"Date_livraison",
				"frais_a_payer"
			};
			String targetFields[]={
				"date_expedition","destinataire",
				"origine",        
				"destination",
			    "numero_dt",
				"QUANTITE",
				"masse",
				"date_livraison",
				"MONTANTUNITAIRE"
			};
			DetailFactureDataSet.copyTo(sourceFields,qds,targetFields,dfds);
			// A zero parcel count is forced to 1 so the division below cannot divide by zero. For
			// example, a fee of 1000 for 3 parcels gives a unit amount of 333.33.
			if(dfds.getDouble("QUANTITE")==0)
				dfds.setDouble("QUANTITE",1);
			//les frais copies sont totaux, on en deduit le montant unitaire
			dfds.setDouble("MONTANTUNITAIRE",ArrondiDouble.getArrondi((dfds.getDouble("MONTANTUNITAIRE")/dfds.getDouble("QUANTITE")),2));
			dfds.post();
			// Stamps the shipment with the invoice's CODE, linking it to this invoice.
			qds.setString("Code_facture",fds.getString("CODE"));
			qds.post();
		}while(qds.next());
		return qds;
	}
	@Override
	public QueryDataSet prepareGeneration(LocalFindModule lfm, Map params)
			throws Exception {
		// Returns null, since this generator prepares nothing before generation.
		return null;
	}
}
