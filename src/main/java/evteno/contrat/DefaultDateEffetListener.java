/*
 * Default effective-date listener; on contract save it leaves the row and its effective date
 * unchanged.
 */
package evteno.contrat;

import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.LocalFindModule;

/**
 * Listener de date d'effet par default. 
 */
class DefaultDateEffetListener implements DateEffetListener {
    public DefaultDateEffetListener() {
    }

    @Override
    public void setDateEffet(LocalFindModule lfm, ReadWriteRow bean) {
        
    }
    
}
