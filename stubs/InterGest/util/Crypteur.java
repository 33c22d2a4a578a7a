// Stand-in for InterGest.util.Crypteur (digest of a text, to sign a row): own code.
package InterGest.util;

import java.security.MessageDigest;

public class Crypteur {

    /**
     * SHA-1 digest of the UTF-8 text, as 40 lowercase hexadecimal characters; a null text is
     * digested as an empty one.
     */
    public static String digest(String texte) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest((texte == null ? "" : texte).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
