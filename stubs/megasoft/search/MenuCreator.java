// Stand-in for megasoft.search.MenuCreator (an administrator's menu bar: every category, grouped by parent): own code.
package megasoft.search;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import megasoft.search.ui.FindForm;

/**
 * Les categories sans nom de table sont des menus : celles sans pere vont dans la barre, les autres en
 * sous-menus de leur pere ; chaque categorie avec une table est un article qui la montre dans la
 * fenetre principale.
 */
public class MenuCreator {

    /** Les categories a mettre dans un menu. */
    public interface Filtre {
        boolean accepte(Categorie c);
    }

    private final FindForm frame;

    public MenuCreator(FindModule fm, FindForm frame) {
        this.frame = frame;
    }

    public MenuBar createMenu() {
        MenuBar mb = new MenuBar();
        addMenus(mb, frame, c -> true);
        return mb;
    }

    /** Ajoute a la barre les menus des categories que le filtre accepte. */
    public static void addMenus(MenuBar mb, FindForm frame, Filtre filtre) {
        for (Categorie c : Categorie.getCategories())
            if (c.getCodePere() == 0 && c.getCode() != 0 && c.getTableName() == null) {
                Menu m = createMenu(c, frame, filtre);
                if (m.getItemCount() > 0)
                    mb.add(m);
            }
    }

    /** Le menu d'une categorie de regroupement : ses filles par ordre alphabetique. */
    static Menu createMenu(Categorie pere, FindForm frame, Filtre filtre) {
        Menu m = new Menu(pere.getLibelle());
        List<Categorie> filles = new ArrayList<Categorie>();
        for (Categorie c : Categorie.getCategories())
            if (c.getCodePere() == pere.getCode() && c != pere)
                filles.add(c);
        final Collator ordre = Collator.getInstance(Locale.FRENCH);
        Collections.sort(filles, (a, b) -> ordre.compare(a.getLibelle(), b.getLibelle()));
        for (Categorie c : filles) {
            if (c.getTableName() == null) {
                Menu sm = createMenu(c, frame, filtre);
                if (sm.getItemCount() > 0)
                    m.add(sm);
            } else if (filtre.accepte(c))
                m.add(item(c, frame));
        }
        return m;
    }

    /** L'article qui montre la categorie dans la fenetre principale. */
    public static MenuItem item(final Categorie c, final FindForm frame) {
        MenuItem mi = new MenuItem(c.getLibelle());
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                frame.setCurrentCategorie(c);
            }
        });
        return mi;
    }
}
