package evteno.contrat;

import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.LocalFindModule;

/**
 * Listener de date d'effet. 
 */
public interface DateEffetListener {
    /**
     * Cette methode est appelee au moment de la sauvegarde du contrat. Elle recoit
     * la ligne courant du contrat afin de pouvoir lire et/ou set la date d'effet et 
     * autre.
     * 
     * @param lfm la classe de recuperation des bean. Permet d'acceder a la base
     * @param bean le contrat a sauver
     */
    public void setDateEffet(LocalFindModule lfm, ReadWriteRow bean);
    
    
}
