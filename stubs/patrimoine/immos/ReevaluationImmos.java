// Stand-in for patrimoine.immos.ReevaluationImmos (the process that revalues an asset to a new gross value): own code.
package patrimoine.immos;

import evteno.immos.MaterielDataSet;

public class ReevaluationImmos extends TraitementImmo {

    public ReevaluationImmos() {
        super("Reevaluation de l'immobilisation...", new String[] {"Compte de reevaluation", "Date", "Nouvelle valeur"});
        setRequiredParameters(new String[] {"Nouvelle valeur"});
    }

    void traiter(MaterielDataSet materiel) throws Exception {
        materiel.reevaluation(getParameterValue(0), getParameterValue(1), getParameterValue(2));
    }
}
