// Stand-in for the mail module's sending (mailmanager): no mail server, each message is recorded in courrier/envoyes.txt of the working directory: own code.
package mailmanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Messagerie {
    static final File ENVOYES = new File("courrier", "envoyes.txt");

    /** Note le message (a envoyer a la date envoi, reponse attendue avant delai, en millisecondes). */
    public static synchronized void envoyer(String de, String a, String objet, String corps, long envoi, long delai)
        throws Exception {
        ENVOYES.getParentFile().mkdirs();
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Writer w = new OutputStreamWriter(new FileOutputStream(ENVOYES, true), "UTF-8");
        try {
            w.write("De : " + de + "\nA : " + a + "\nEnvoi : " + f.format(new Date(envoi)) + "\nReponse avant : "
                    + f.format(new Date(delai)) + "\nObjet : " + objet + "\n\n" + corps + "\n----\n");
        } finally {
            w.close();
        }
        System.out.println("courrier a " + a + " : " + objet + " (" + ENVOYES.getPath() + ")");
    }
}
