package evteno;

import megasoft.util.SimpleDataSet;

/**
 * Interface pour ventilateur de recette issues de reglements
 */

public interface VentilateurRecette {
    /**
     * ventile le reglement
     *
     * @param facture   facture concernee
     * @param reglement reglement en cours de traitement
     * @param recettes  recettes concernant le reglement
     * @param ecritures
     * @param inverser  doit-on inverser le signe
     * @throws Exception retourne une erreur durant l'operation
     */
    public void ventilerReglement(FactureDataSet facture, ReglementDataSet reglement,
                                  SimpleDataSet recettes, SimpleDataSet ecritures, boolean inverser) throws Exception;

}
