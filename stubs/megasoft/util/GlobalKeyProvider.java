// Stand-in for megasoft.util.GlobalKeyProvider (unique codes of a category's new rows, counted in the database): own code.
package megasoft.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.borland.dx.dataset.ReadWriteRow;

import InterGest.util.KeyProvider;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Un code a LARGEUR chiffres : le prefixe du site (agence, "10" par defaut) suivi du compteur
 * complete de zeros (ex. 1000000014), si bien que l'ordre des codes est celui des creations. Le
 * compteur d'une table est une ligne de la table compteur (code = table/agence), augmentee dans la
 * base par une seule requete (update ... last_insert_id) : deux insertions, meme de deux postes,
 * n'ont jamais le meme code. A sa creation il part du plus grand code de ce prefixe et de cette
 * largeur deja pris dans la table.
 */
public class GlobalKeyProvider implements KeyProvider {
  static final int LARGEUR = 10;
  protected int codeCategorie;
  protected String agence = "10";
  LocalFindModule fm;

  String nomTable;

  public GlobalKeyProvider(int codeCategorie) {
    this.codeCategorie = codeCategorie;
  }

  /** Le compteur de la table donnee (une table sans categorie a le sien). */
  GlobalKeyProvider(int codeCategorie, String table) {
    this(codeCategorie);
    nomTable = table;
  }

  LocalFindModule module() {
    if (fm == null) fm = FindModuleProvider.getFindModule();
    return fm;
  }

  /** La table de la categorie (ou, a defaut, son code) : les categories d'une meme table partagent le compteur. */
  String table() {
    Categorie cat = nomTable != null ? null : Categorie.get(codeCategorie);
    String t = nomTable != null ? nomTable : cat == null ? null : cat.getTableName();
    return t != null && t.matches("[A-Za-z_][A-Za-z0-9_]*") ? t.toLowerCase() : null;
  }

  String cleCompteur() {
    String t = table();
    return (t != null ? t : String.valueOf(codeCategorie)) + "/" + agence;
  }

  /** Reserve n valeurs du compteur ; rend la premiere. */
  public int getNextInt(int n) throws Exception {
    return (int) suivant(n);
  }

  synchronized long suivant(int n) throws Exception {
    Connection c = module().getDatabase().getJdbcConnection();
    for (int essai = 0; essai < 3; essai++) {
      PreparedStatement ps = c.prepareStatement(
          "update compteur set valeur = last_insert_id(valeur + ?) where code = ?");
      try {
        ps.setInt(1, n);
        ps.setString(2, cleCompteur());
        if (ps.executeUpdate() == 1) {
          Statement st = c.createStatement();
          try {
            ResultSet rs = st.executeQuery("select last_insert_id()");
            rs.next();
            return rs.getLong(1) - n + 1;
          } finally {
            st.close();
          }
        }
      } finally {
        ps.close();
      }
      creeCompteur(c);
    }
    throw new Exception("compteur_indisponible " + cleCompteur());
  }

  void creeCompteur(Connection c) throws SQLException {
    long depart = 0;
    String table = table();
    if (table != null) {
      PreparedStatement ps = c.prepareStatement("select max(cast(substring(code, ?) as unsigned)) from "
          + table + " where code like ? and length(code) = ?");
      try {
        ps.setInt(1, agence.length() + 1);
        ps.setString(2, agence + "%");
        ps.setInt(3, LARGEUR);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) depart = rs.getLong(1);
      } catch (SQLException e) {
        dbu.print("compteur " + table + " : " + e.getMessage());
      } finally {
        ps.close();
      }
    }
    PreparedStatement ps = c.prepareStatement(
        "insert into compteur (code, agence_depart, nomtable, valeur) values (?, ?, ?, ?)");
    try {
      ps.setString(1, cleCompteur());
      ps.setString(2, agence);
      ps.setString(3, table == null ? String.valueOf(codeCategorie) : table);
      ps.setLong(4, depart);
      ps.executeUpdate();
    } catch (SQLException dejaCree) {
      // un autre poste l'a cree entre-temps : l'update suivant le prendra
    } finally {
      ps.close();
    }
  }

  String code(long n) {
    return agence + AwtUtils.lpad(String.valueOf(n), LARGEUR - agence.length(), '0');
  }

  public String getNextKey() throws Exception {
    long n = suivant(1);
    return code(n);
  }

  /** Donne a la ligne le code suivant (n valeurs reservees). */
  public void setNextKey(ReadWriteRow row, int n) throws Exception {
    long c = suivant(n);
    row.setString("code", code(c));
  }
}
