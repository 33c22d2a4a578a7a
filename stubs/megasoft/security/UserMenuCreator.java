// Stand-in for megasoft.security.UserMenuCreator (a user's menu bar from the rights the database gives): own code.
package megasoft.security;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.search.MenuCreator;
import megasoft.search.ui.FindForm;

public class UserMenuCreator {

    private static FindForm findForm;

    public static void setFindForm(FindForm frame) {
        findForm = frame;
    }

    /**
     * L'ancien menu : la table menu (libelle, menu pere, categorie dans parametres) ; un article n'y
     * est que si l'utilisateur peut consulter sa categorie.
     */
    public void initMenuBar(User user, MenuBar mb) throws Exception {
        LocalFindModule lfm = LocalFindModule.getDataModule();
        Hashtable<Integer, Menu> menus = new Hashtable<Integer, Menu>();
        Statement st = lfm.getConnexion().createStatement();
        try {
            ResultSet rs = st.executeQuery("select code, libelle, code_code_libelle_menu_pere, parametres from menu"
                                           + " order by code_code_libelle_menu_pere, code");
            while (rs.next()) {
                int pere = rs.getInt(3);
                String parametres = rs.getString(4);
                if (LocalFindModule.estVide(parametres)) {
                    Menu m = new Menu(rs.getString(2));
                    menus.put(rs.getInt(1), m);
                    if (pere == 0)
                        mb.add(m);
                    else if (menus.get(pere) != null)
                        menus.get(pere).add(m);
                    continue;
                }
                Categorie c = Categorie.get(parametres.trim());
                Menu m = menus.get(pere);
                if (m != null && user.aLeDroit(User.CONSULTER, c.getCode())) {
                    MenuItem mi = MenuCreator.item(c, findForm);
                    mi.setLabel(rs.getString(2));
                    m.add(mi);
                }
            }
        } finally {
            st.close();
        }
        for (int i = mb.getMenuCount() - 1; i >= 0; i--)
            if (mb.getMenu(i).getItemCount() == 0)
                mb.remove(i);
    }

    /** Le menu des categories, reduit a celles que l'utilisateur peut consulter. */
    public void initMenuBar(LocalFindModule lfm, User user, MenuBar mb) {
        MenuCreator.addMenus(mb, findForm, c -> user.aLeDroit(User.CONSULTER, c.getCode()));
    }
}
