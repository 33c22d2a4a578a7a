// Stand-in for megasoft.security.FiltreLigne (a row filter: all its column conditions must hold): own code.
package megasoft.security;

import com.borland.dx.dataset.ReadRow;

public class FiltreLigne {

    private FiltreColonne[] cols = new FiltreColonne[0];

    public void setCols(FiltreColonne[] cols) {
        this.cols = cols;
    }

    public boolean accepte(ReadRow row) {
        for (FiltreColonne fc : cols)
            if (!fc.accepte(row))
                return false;
        return true;
    }
}
