// Stand-in for megasoft.licence.LicenceChecker (the licence check that gives a login its database descriptor): own code.
package megasoft.licence;

import InterGest.util.DataDescriptor;

/**
 * The licence check of every login. This stand-in holds no licence: it refuses every call, reads
 * no key, file, setting or date, and gives no descriptor.
 */
public class LicenceChecker {

    static final String REFUS = "Licence refusée : aucune licence valide n'est installée pour ce programme. "
            + "La connexion à la base de données est impossible.";

    public static DataDescriptor getIncDataDescriptor() throws Exception {
        throw new Exception(REFUS);
    }

    public static DataDescriptor getIncDataDescriptor(String databaseFile) throws Exception {
        throw new Exception(REFUS);
    }
}
