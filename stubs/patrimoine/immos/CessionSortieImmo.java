// Stand-in for patrimoine.immos.CessionSortieImmo (the process that sells an asset: depreciation to the sale date, gain or loss): own code.
package patrimoine.immos;

import evteno.immos.MaterielDataSet;

public class CessionSortieImmo extends TraitementImmo {

    public CessionSortieImmo() {
        super("Cession de l'immobilisation...", new String[] {"Compte de resultat de cession", "Prix de cession",
            "Date de cession", "Acheteur"});
        setRequiredParameters(new String[] {"Prix de cession"});
    }

    void traiter(MaterielDataSet materiel) throws Exception {
        materiel.cession(getParameterValue(0), getParameterValue(1), getParameterValue(2), getParameterValue(3));
    }
}
