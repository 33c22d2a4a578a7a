// Stand-in for com.talvalix.util.ScriptRunner (runs an SQL script file on the module's database, with variables and named queries): own code.
package com.talvalix.util;

import java.io.BufferedReader;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import megasoft.search.LocalFindModule;

/**
 * A script is read through MdalUtils.getReader. Its statements end with ";" at the end of a
 * line; lines starting with "--" or "#" are comments. A statement preceded by the comment line
 * "-- query: nom" is not run: it is kept as the query nom, which getQuery gives. In statements
 * and queries, :nom is replaced by the value given to the variable nom, as it is given (callers
 * quote their literals); a :nom with no value is left as it is.
 */
public class ScriptRunner {

    static final Pattern MARQUE_REQUETE = Pattern.compile("^(--|#)\\s*query\\s*:?\\s*(\\w+)\\s*$");
    static final Pattern VARIABLE = Pattern.compile(":(\\w+)");

    LocalFindModule lfm;
    boolean stopOnError;
    Map<String, String> variables = new HashMap<String, String>();
    Map<String, String> requetes = new HashMap<String, String>();
    List<String> instructions = new ArrayList<String>();

    /**
     * stopOnError: a failing statement stops the script and its error is thrown; otherwise it is
     * logged and the next statement runs.
     */
    public ScriptRunner(LocalFindModule lfm, boolean stopOnError) {
        this.lfm = lfm;
        this.stopOnError = stopOnError;
    }

    public void setVariable(String nom, String valeur) {
        variables.put(nom, valeur == null ? "" : valeur);
    }

    public void setVariableWithoutEscape(String nom, String valeur) {
        setVariable(nom, valeur);
    }

    /**
     * Reads the statements and queries of the script, replacing those read before.
     */
    public void loadScript(String fichier) throws Exception {
        instructions.clear();
        requetes.clear();
        BufferedReader in = MdalUtils.getReader(fichier);
        try {
            StringBuilder courante = new StringBuilder();
            String nomRequete = null;
            String ligne;
            while ((ligne = in.readLine()) != null) {
                String t = ligne.trim();
                Matcher m = MARQUE_REQUETE.matcher(t);
                if (m.matches()) {
                    nomRequete = m.group(2);
                    continue;
                }
                if (t.length() == 0 || t.startsWith("--") || t.startsWith("#")) {
                    continue;
                }
                courante.append(ligne).append('\n');
                if (t.endsWith(";")) {
                    String s = courante.toString().trim();
                    s = s.substring(0, s.length() - 1).trim();
                    if (nomRequete != null) {
                        requetes.put(nomRequete, s);
                    } else if (s.length() > 0) {
                        instructions.add(s);
                    }
                    nomRequete = null;
                    courante.setLength(0);
                }
            }
            String reste = courante.toString().trim();
            if (reste.length() > 0) {
                if (nomRequete != null) {
                    requetes.put(nomRequete, reste);
                } else {
                    instructions.add(reste);
                }
            }
        } finally {
            in.close();
        }
    }

    public void runScript(String fichier) throws Exception {
        runScript(fichier, stopOnError);
    }

    public void runScript(String fichier, boolean stopOnError) throws Exception {
        loadScript(fichier);
        Statement st = lfm.getDatabase().createStatement();
        try {
            for (String i : instructions) {
                String sql = remplacer(i);
                try {
                    st.execute(sql);
                } catch (Exception ex) {
                    if (stopOnError) {
                        throw ex;
                    }
                    Logger.getLogger(ScriptRunner.class.getName()).warning(fichier + " : " + ex.getMessage() + "\n" + sql);
                }
            }
        } finally {
            st.close();
        }
    }

    /**
     * The query nom of the last script read, with the variables' values; null when it has none.
     */
    public String getQuery(String nom) {
        String q = requetes.get(nom);
        return q == null ? null : remplacer(q);
    }

    String remplacer(String sql) {
        Matcher m = VARIABLE.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = variables.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
