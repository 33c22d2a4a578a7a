// Stand-in for megasoft.security.FiltreClotureBuilder (gives the closing filter of a row, e.g. its cash account): own code.
package megasoft.security;

import com.borland.dx.dataset.ReadRow;

public interface FiltreClotureBuilder {

    String getFiltre(ReadRow rr) throws Exception;
}
