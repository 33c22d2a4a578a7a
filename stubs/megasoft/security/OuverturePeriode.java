// Stand-in for megasoft.security.OuverturePeriode (opens a period of a table for entries, table periodecloturee): own code.
package megasoft.security;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

/**
 * Les periodes d'une table (periodecloturee : tablename, date_debut, date_fin, statut, memo_filtres)
 * ont le statut "0" ouverte ou "1" cloturee ; le filtre (un compte de caisse, "*" pour tous)
 * restreint la periode aux lignes de ce filtre.
 */
public class OuverturePeriode {

    public static final String OUVERTE = "0", CLOTUREE = "1";

    final LocalFindModule lfm;

    public OuverturePeriode(LocalFindModule lfm) {
        this.lfm = lfm;
    }

    /** Le statut de la derniere periode de la table qui couvre la date, null quand aucune ne la couvre. */
    public String getStatutPeriode(String table, String date, String filtre) throws Exception {
        PreparedStatement ps = lfm.getConnexion().prepareStatement(
            "select statut from periodecloturee where tablename = ? and date_debut <= ? and date_fin >= ?"
            + " and (memo_filtres = ? or memo_filtres = '*' or memo_filtres is null) order by code desc");
        try {
            ps.setString(1, table);
            ps.setString(2, date);
            ps.setString(3, date);
            ps.setString(4, filtre == null ? "*" : filtre);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            ps.close();
        }
    }

    /** Ouvre la periode de la table de la categorie. */
    public void ouvrirPeriode(int codeCategorie, String debut, String fin, String filtre) throws Exception {
        poser(lfm, Categorie.get(codeCategorie).getTableName(), debut, fin, filtre, OUVERTE);
    }

    /**
     * Donne le statut aux periodes de la table et du filtre comprises entre les dates, ou cree la periode ;
     * les dates (jj/mm/aaaa ou aaaa/mm/jj) sont gardees au format de la base, auquel les lignes sont comparees.
     */
    static void poser(LocalFindModule lfm, String table, String debut, String fin, String filtre, String statut)
        throws Exception {
        if (table == null)
            throw new Exception("periode sans table");
        debut = AwtUtils.getDbDate(debut);
        fin = AwtUtils.getDbDate(fin);
        String f = LocalFindModule.estVide(filtre) ? "*" : filtre;
        PreparedStatement ps = lfm.getConnexion().prepareStatement(
            "update periodecloturee set statut = ? where tablename = ? and memo_filtres = ? and date_debut >= ?"
            + " and date_fin <= ?");
        int n;
        try {
            ps.setString(1, statut);
            ps.setString(2, table);
            ps.setString(3, f);
            ps.setString(4, debut);
            ps.setString(5, fin);
            n = ps.executeUpdate();
        } finally {
            ps.close();
        }
        if (n > 0)
            return;
        ps = lfm.getConnexion().prepareStatement(
            "insert into periodecloturee (tablename, date_debut, date_fin, statut, memo_filtres) values (?,?,?,?,?)");
        try {
            ps.setString(1, table);
            ps.setString(2, debut);
            ps.setString(3, fin);
            ps.setString(4, statut);
            ps.setString(5, f);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }
}
