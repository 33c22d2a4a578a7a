/*
 * Default date calculator. The last generation date is the effective date itself. The next
 * generation date is the effective date moved forward by the contract's periodicity in months and
 * returned in database format.
 */
package evteno.contrat;

import com.talvalix.erp.valueobject.IContrat;

import java.util.Calendar;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;

/** Implémentation par défaut */
class DefaultCalculateurDateContrat implements CalculateurDateContrat{
    IContrat contrat;
    
    public DefaultCalculateurDateContrat(LocalFindModule lfm) {
        
    }

    @Override
    public String getDateDerniereGeneration(String dateEffet) {
        return dateEffet;
    }

    @Override
    public String getDateProchaineGeneration(String dateEffet) {
        // setContrat must be called before this, or contrat is null. Calendar.add clamps a
        // month-end day to the last day of a shorter target month.
        Calendar cal = AwtUtils.getCalendar(AwtUtils.getDbDate(dateEffet));
        cal.add(Calendar.MONTH, contrat.getPeriodicite());
        return AwtUtils.dbToday(cal);
    }

    @Override
    public void init(Map params) {
        
    }

    @Override
    public void setContrat(IContrat contrat) {
        this.contrat = contrat;
    }
    
}
