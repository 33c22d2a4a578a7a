package evteno.compta;

import java.util.Map;

/**
 * Interface implemente par les classes qui veulent fournir des libelles
 * de compte.
 */
public interface CompteLibelleCreator {


    /**
     * @param params   liste de parametres.
     * @return une chaine contenant un libelle de compte.
     */
    public String getCaption(Map params);
}
