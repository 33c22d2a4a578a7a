// Stand-in for patrimoine.immos.NomenclatureImmo (the process that prints the components of the current asset): own code.
package patrimoine.immos;

import evteno.immos.MaterielDataSet;
import megasoft.search.FindModuleProvider;

/** La nomenclature du bien courant : ses composants (biens dont il est le compose). */
public class NomenclatureImmo extends EtatImmo {

    public NomenclatureImmo() {
        super(FindModuleProvider.getFindModule(), "Nomenclature de l'immobilisation");
    }

    public void doReport() throws Exception {
        MaterielDataSet materiel = TraitementImmo.materiel();
        if (materiel.getRowCount() == 0)
            throw new Exception("Aucun bien courant");
        putVariable("titre", getLibelle() + " " + MaterielDataSet.donLibelle(materiel));
        pdf(materiel.donFils(), new String[] {"CODE", "LIBELLE"}, new String[] {"Code", "Libelle"});
    }
}
