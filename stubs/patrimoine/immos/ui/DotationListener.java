// Stand-in for patrimoine.immos.ui.DotationListener (a depreciation run that takes the date it runs to): own code.
package patrimoine.immos.ui;

import java.util.Calendar;

public interface DotationListener {
    void setDateDotation(Calendar cal);
}
