// Stand-in for patrimoine.immos.VirementImmos (the process that transfers an asset to another account): own code.
package patrimoine.immos;

import evteno.immos.MaterielDataSet;

public class VirementImmos extends TraitementImmo {

    public VirementImmos() {
        super("Virement de l'immobilisation...", new String[] {"Compte de destination", "Date"});
        setRequiredParameters(new String[] {"Compte de destination"});
    }

    void traiter(MaterielDataSet materiel) throws Exception {
        materiel.virement(getParameterValue(0), getParameterValue(1));
    }
}
