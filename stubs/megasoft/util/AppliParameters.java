// Stand-in for megasoft.util.AppliParameters (the program's settings, from the parametre_appli table): own code.
package megasoft.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import megasoft.search.LocalFindModule;

/** Les reglages (cle, valeur) de la table parametre_appli de la base du module. */
public class AppliParameters {
  Properties parametres = new Properties();

  public AppliParameters() {
  }

  public void initParameters(LocalFindModule lfm) {
    try {
      Connection c = lfm.getDatabase().getJdbcConnection();
      Statement st = c.createStatement();
      try {
        ResultSet rs = st.executeQuery("select cle, valeur from parametre_appli");
        while (rs.next()) {
          if (rs.getString(1) != null && rs.getString(2) != null)
            parametres.setProperty(rs.getString(1).trim(), rs.getString(2));
        }
        rs.close();
      } finally {
        st.close();
      }
    } catch (Exception e) {
      dbu.print("parametres non lus : " + e.getMessage());
    }
  }

  /** Valeur du reglage, null s'il n'est pas defini. */
  public String getParameter(String cle) {
    return parametres.getProperty(cle);
  }

  public void putParameter(String cle, String valeur) {
    parametres.setProperty(cle, valeur);
  }

  /** Lit un texte de la forme cle=valeur separees par l'un des caracteres separateurs. */
  public static Hashtable parseParameters(String texte, String separateurs) {
    Hashtable h = new Hashtable();
    StringTokenizer st = new StringTokenizer(texte, separateurs);
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      int i = s.indexOf('=');
      if (i > 0) h.put(s.substring(0, i).trim(), s.substring(i + 1).trim());
    }
    return h;
  }

  public String toString() {
    return parametres.toString();
  }
}
