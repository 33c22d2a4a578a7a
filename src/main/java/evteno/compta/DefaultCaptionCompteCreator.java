package evteno.compta;

import java.util.Map;

/**
 * Ce creator n'est pas implemente, il leve une exception.
 */
public class DefaultCaptionCompteCreator implements CompteLibelleCreator {


    /**
     * @param params   liste de parametres.
     * @throws UnsupportedOperationException toujours.
     */
    @Override
    public String getCaption(Map params) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
