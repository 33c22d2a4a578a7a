package evteno.compta;

import java.util.Map;

/**
 * Interface implemente par les classes qui veulent fournir des numeros de
 * compte.
 */
public interface AccountNumberCreator {
    public static final String PREFIXE = "prefixe";
    public static final String NATURE = "nature";
    public static final String NAME = "name";
    public static final String LFM = "lfm";

    /**
     * @param params   liste de parametres.
     * @param maxlen la longueur maximaledu numero de compte.
     * @return une chaine contenant un numero a essayer.
     */
    public String getNumber(Map params, int maxlen) throws Exception;
}
