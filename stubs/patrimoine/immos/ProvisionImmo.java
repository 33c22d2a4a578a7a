// Stand-in for patrimoine.immos.ProvisionImmo (the process that books or takes back a provision on an asset): own code.
package patrimoine.immos;

import evteno.immos.MaterielDataSet;

public class ProvisionImmo extends TraitementImmo {

    public ProvisionImmo() {
        super("Provision de l'immobilisation (nature 1 : dotation, 2 : reprise)...", new String[] {"Montant", "Date", "Nature"});
        setRequiredParameters(new String[] {"Montant", "Nature"});
    }

    void traiter(MaterielDataSet materiel) throws Exception {
        materiel.provision(getParameterValue(0), getParameterValue(1), getParameterValue(2));
    }
}
