// Stand-in for megasoft.security.User (the logged-in user: code, name, groups and rights from the database): own code.
package megasoft.security;

import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.web.HtmlMenuBar;
import megasoft.web.HtmlTarget;

/**
 * Un utilisateur de la table utilisateur. Ses droits sont les lignes de droit (categorie,
 * operation) des groupes dont il est membre (usergroup) ; la categorie 0 vaut toutes les categories
 * et l'operation 0 toutes les operations. Les membres du groupe ADMINISTRATEURS ont tous les droits.
 */
public class User {

    public static final int ADMINISTRATEURS = 1;
    /** Les operations que verifient les ecrans et les ecouteurs d'edition. */
    public static final int CONSULTER = 1, INSERER = 2, MODIFIER = 3, SUPPRIMER = 4;

    private final int userCode;
    private final String userName;
    private boolean administrateur;
    private final Set<String> droits = new HashSet<String>();

    User(int userCode, String userName) {
        this.userCode = userCode;
        this.userName = userName;
    }

    /** Le mot de passe tel qu'il est garde dans la table : son empreinte SHA-256 en hexadecimal. */
    public static String empreinte(String motDePasse) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest((motDePasse == null ? "" : motDePasse).getBytes("UTF-8"));
        StringBuffer bf = new StringBuffer();
        for (byte b : h)
            bf.append(String.format("%02x", b & 0xff));
        return bf.toString();
    }

    /** L'utilisateur de ce login et de ce mot de passe, avec ses droits ; refuse sinon. */
    public static User verifier(Connection c, String login, String motDePasse) throws Exception {
        PreparedStatement ps = c.prepareStatement("select code, nom, prenom, password, etat from utilisateur where login = ?");
        User u;
        try {
            ps.setString(1, login);
            ResultSet rs = ps.executeQuery();
            if (!rs.next() || !empreinte(motDePasse).equalsIgnoreCase(rs.getString("password")))
                throw new Exception("Login ou mot de passe incorrect");
            if ("0".equals(rs.getString("etat")))
                throw new Exception("Compte desactive : " + login);
            String prenom = rs.getString("prenom");
            u = new User(rs.getInt("code"), rs.getString("nom") + (prenom == null ? "" : " " + prenom));
        } finally {
            ps.close();
        }
        u.chargerDroits(c);
        return u;
    }

    /** Relit les groupes et les droits de l'utilisateur. */
    public void chargerDroits(Connection c) throws Exception {
        PreparedStatement ps = c.prepareStatement(
            "select d.code_categorie, d.operation, g.code_groupe from usergroup g"
            + " left join droit d on d.code_groupe = g.code_groupe where g.code_utilisateur = ?");
        try {
            ps.setInt(1, userCode);
            ResultSet rs = ps.executeQuery();
            droits.clear();
            administrateur = false;
            while (rs.next()) {
                if (rs.getInt(3) == ADMINISTRATEURS)
                    administrateur = true;
                if (rs.getObject(1) != null)
                    droits.add(rs.getInt(1) + "/" + rs.getInt(2));
            }
        } finally {
            ps.close();
        }
    }

    public int getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    /** La valeur d'une colonne de la ligne de l'utilisateur dans la table utilisateur. */
    public String getUserFieldValue(LocalFindModule lfm, String colonne) throws Exception {
        PreparedStatement ps = lfm.getConnexion().prepareStatement("select * from utilisateur where code = ?");
        try {
            ps.setInt(1, userCode);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(colonne) : null;
        } finally {
            ps.close();
        }
    }

    public boolean isAdministrator(LocalFindModule lfm) {
        return administrateur;
    }

    public boolean aLeDroit(int operation, int codeCategorie) {
        return administrateur || droits.contains(codeCategorie + "/" + operation) || droits.contains(codeCategorie + "/0")
               || droits.contains("0/" + operation) || droits.contains("0/0");
    }

    /** Refuse l'operation sur la categorie quand aucun groupe de l'utilisateur n'en a le droit. */
    public void check(int operation, int codeCategorie) throws Exception {
        if (!aLeDroit(operation, codeCategorie))
            throw new Exception("Droit refuse a " + userName + " : operation " + operation + " sur "
                                + Categorie.get(codeCategorie).getLibelle());
    }

    /** Le menu web : les categories que l'utilisateur peut consulter, sous le libelle de leur pere. */
    public HtmlMenuBar getHtmlMenuBar() {
        HtmlMenuBar hmb = new HtmlMenuBar();
        for (Categorie c : Categorie.getCategories()) {
            if (c.getTableName() == null || !aLeDroit(CONSULTER, c.getCode()))
                continue;
            Categorie pere = c.getCodePere() == 0 ? null : Categorie.get(c.getCodePere());
            hmb.add(pere == null ? c.getLibelle() : pere.getLibelle(), c.getLibelle(),
                    HtmlTarget.getTarget("16", "categorie=" + c.getCode()));
        }
        return hmb;
    }
}
