// Stand-in for patrimoine.immos.EclatementImmo (the process that splits an asset into components): own code.
package patrimoine.immos;

import evteno.immos.MaterielDataSet;

public class EclatementImmo extends TraitementImmo {

    public EclatementImmo() {
        super("Eclatement de l'immobilisation...", new String[] {"Nombre de composants"});
        setRequiredParameters(new String[] {"Nombre de composants"});
    }

    void traiter(MaterielDataSet materiel) throws Exception {
        materiel.eclatement(Integer.parseInt(getParameterValue(0).trim()));
    }
}
