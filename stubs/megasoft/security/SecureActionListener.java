// Stand-in for megasoft.security.SecureActionListener (a process run only when the user has the right on its category): own code.
package megasoft.security;

import java.awt.event.ActionEvent;

import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

/** Un traitement protege : l'utilisateur doit avoir le droit codeOperation sur codeCategorie. */
public class SecureActionListener extends TraitementAdapter {

    private int codeCategorie, codeOperation;

    public SecureActionListener() {
    }

    public SecureActionListener(int codeCategorie, int codeOperation) {
        this.codeCategorie = codeCategorie;
        this.codeOperation = codeOperation;
    }

    public void actionPerformed(ActionEvent e) {
        LocalFindModule lfm = LocalFindModule.getDataModule();
        User u = lfm == null ? null : lfm.getUser();
        if (codeCategorie > 0) {
            try {
                if (u == null)
                    throw new Exception("Aucun utilisateur connecte");
                u.check(codeOperation, codeCategorie);
            } catch (Exception refus) {
                notifyError(getLibelle(), refus);
                return;
            }
        }
        super.actionPerformed(e);
    }
}
