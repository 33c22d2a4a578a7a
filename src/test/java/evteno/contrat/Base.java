package evteno.contrat;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.talvalix.util.ProcessListener;

import evteno.DerriereLicence;

/** What the contract and finance tests share: the rows of a query, and a listener that keeps a process's errors. */
public class Base {

    public static final List<Exception> erreurs = new ArrayList<Exception>();

    public static List<String> lignes(String sql, String... valeurs) throws Exception {
        List<String> l = new ArrayList<String>();
        Connection cx = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        try {
            PreparedStatement ps = cx.prepareStatement(sql);
            for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
            ResultSet rs = ps.executeQuery();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= n; i++) b.append(i > 1 ? " " : "").append(rs.getString(i));
                l.add(b.toString());
            }
        } finally {
            cx.close();
        }
        return l;
    }

    /** Answers yes to the process's questions and keeps its errors in erreurs. */
    public static ProcessListener ecouteur() {
        return new ProcessListener() {
            public void processStarted(Object source) {}
            public void processEnded(Object source) {}
            public int info(String titre, String message, int boutons, long delai) { return 1; }
            public int warning(String titre, String message, int boutons) { return 2; }
            public int warning(String titre, String message, int boutons, long delai) { return 2; }
            public void error(String titre, Exception exp, long delai) { erreurs.add(exp); }
        };
    }
}
