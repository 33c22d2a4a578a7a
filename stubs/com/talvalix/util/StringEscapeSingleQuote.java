// Stand-in for com.talvalix.util.StringEscapeSingleQuote (doubles the quotes inside an SQL literal): own code.
package com.talvalix.util;

public class StringEscapeSingleQuote {

    /**
     * Doubles every single quote of the text, but a leading and a trailing quote that enclose it:
     * "'l'arche'" gives "'l''arche'", "l'arche" gives "l''arche".
     */
    public static String escapeSingleQuote(String s) {
        if (s == null) {
            return null;
        }
        if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
            return "'" + s.substring(1, s.length() - 1).replace("'", "''") + "'";
        }
        return s.replace("'", "''");
    }
}
