/*
 * Converts an amount by dividing it by a rate. The constructor declares the parameters Base1, Taux
 * and Base2, of which only Taux is required. okPerformed reads them from the parameters dataset,
 * picks the base, divides and shows the result through notifyUser.
 */
package evteno.listener;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

/** Convertisseur */

public class ConvertisseurListener extends TraitementAdapter {

	public ConvertisseurListener(LocalFindModule lfm) {
		fm = lfm;
		if (fm == null) {
			fm = (megasoft.search.LocalFindModule)megasoft.search.FindModuleProvider.getFindModule();
		}

		setLibelle("Convertisseur");
		setDescription("Permet de convertir une base à partir d'un taux vers une autre base");
		setParametres(new String[]{ "Base1", "Taux", "Base2" },true);
		// Only Taux is required; at least one base is checked later by hand in okPerformed.
		setRequiredParameters(new String[] { "Taux" });
	}



	public void okPerformed(ActionEvent e) {
		try {
			
                        verifyParemeters();
			String[] tf = new String[3];
                        String bas = getParametersDataSet().getString("Base1");
                        String taux = getParametersDataSet().getString("Taux");
                        String bas2 = getParametersDataSet().getString("Base2");

                        // An empty rate ends the action silently, with no message.
                        if(taux==null || taux.trim().length()==0){
                                return;
                        }
                        // Non-numeric text throws NumberFormatException, which is reported by
                        // notifyError. Since this is double division, a rate of "0" yields
                        // Infinity rather than an error.
                        double dtaux = Double.valueOf(taux).doubleValue();
                        if(bas==null) bas="";
                        double valeur = 0;
                        // Base1 takes priority: Base2 is used only when Base1 is blank. If both
                        // are blank, the user is told to enter a base.
                        if(bas.trim().length()==0){
                                if(bas2==null || bas2.trim().length()==0){
                                        notifyUser(trans("Resultat"),trans("Vous devez entrez au moins une base"));
                                        return;
                                }else{
                                        double dbas2 = Double.valueOf(bas2.trim()).doubleValue();
                                        // Example: Base2 "500" with Taux "2" gives 500 / 2 =
                                        // 250.0.
                                        valeur = dbas2/dtaux;
                                        notifyUser(trans("Resultat"),trans("La convertion de "+bas2+" avec pour taux "+ taux +" donne pour valeur "+ valeur));
                                        return;
                                }
                        }
                        // Reached only when Base1 is non-blank; any Base2 value is then ignored.
                        double dbas = Double.valueOf(bas.trim()).doubleValue();
                        valeur = dbas/dtaux;
                        notifyUser(trans("Resultat"),trans("La convertion de "+bas+" avec pour taux "+ taux +" donne pour valeur "+ valeur));


		}catch(Exception ex) {
			notifyError("error",ex);
			ex.printStackTrace();
		}
	}


}
