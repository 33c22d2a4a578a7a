/*
 * Runs an inventory step in which the stock inventory dataset builds a discrepancy slip from a
 * number, an agent and an entry flag. okPerformed reads the three dialog parameters and calls
 * process. process wraps the work in processStarted/processEnded so that the HTML listener set in
 * init always sees the end. main and test call process directly.
 */
package com.talvalix.erp.datasets;

import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class GenererPropositionMouvementMateriel extends TraitementAdapter implements TestCase {

	public GenererPropositionMouvementMateriel(LocalFindModule lfm) {
		init(lfm);
	}

	public void init(LocalFindModule lfm) {
		fm = lfm;
		setLibelle(trans("generer_propositions_mouvements"));
		setParametres(new String[] { "numero", "personne__agent", "bool__entree" }, true);
		setProcessListener(new HtmlAddProcessListener(fm));
	}

	public String getDescription() {
		return trans("description_traitement1");
	}

	void process(String numero, String agent, boolean entree) throws Exception {
		processStarted(null);
		try {
			// The dataset bound to this process is used first. The category dataset from fm is
			// used only as a fallback.
			InventairestockDataSet isd = (InventairestockDataSet) getDataSet();
			if (isd == null)
				isd = (InventairestockDataSet) fm.getDataSet(InventairestockDataSet.CODE_CATEGORIE);
			// A closed or empty inventory generates nothing. processEnded still runs through
			// finally, and okPerformed then reports success.
			if (!isd.isOpen() || isd.getRowCount() == 0)
				return;
			isd.genererBordereauEcart(numero, agent, entree);
		} finally {
			processEnded(null);
		}
	}

	@Override
	public void okPerformed(ActionEvent e) {
		try {
			// Index 2 is "bool__entree", the third name declared in init.
			process(getParameterValue(0), getParameterValue(1), getParametersDataSet().getBoolean(2));
			notifyUserCorrectProcessEnd();
		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("Erreur!"), exp);
		}
	}

	/**
	 * Méthode de test
	 */
	public static void main(String args[]) throws Exception {
		LocalFindModule lfm = MainClass.getFindModule();
		GenererPropositionMouvementMateriel ber = new GenererPropositionMouvementMateriel(lfm);

		SimpleDataSet ds = (SimpleDataSet) lfm.getDataSet(330002);
		ds.select("code", new String[] { "1000000001" });
		ber.process("numero0","agent1",true);
		lfm.closeSession();
		System.exit(0);
	}

	@Override
	public boolean test(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
		GenererPropositionMouvementMateriel cgf = new GenererPropositionMouvementMateriel(lfm);
		// "entree" is compared through toString, so both a Boolean and the text "true" count as
		// true. The method returns true whenever process does not throw.
		cgf.process((String) params.get("numero"), (String) params.get("agent"),params.get("entree").toString().equals("true"));
		return true;
	}
}
