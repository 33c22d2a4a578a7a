/*
 * Edit listener that, after the base UpdaterEditListener handling, rebuilds the Libelle column of
 * a site-supervision row from its Formation_sanitaire and Date_supervision values. It does this on
 * every add and on updates where Formation_sanitaire changed, looking up the name through a lazily
 * built SimpleDataSet on the personne table.
 */
package evteno.hopital.dataset;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;

import evteno.hopital.ffiles.Fsupervisionsites;

/*
Cette classe hérite de UpdaterEditListener
*/

public class SupervisionSitesEditListener extends UpdaterEditListener {
    LocalFindModule lfm ;
    /**
     * Created on first lookup and reused for later rows.
     */
    SimpleDataSet sp ;
    public SupervisionSitesEditListener( KeyProvider key ,LocalFindModule fim , int codecat ){
        super(key,fim,codecat);
        lfm = fim ;
    }
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow)
    throws Exception {

        super.updating(dataSet,newRow,oldRow);

        String prov = newRow.getString(Fsupervisionsites.Formation_sanitaire) ;
        String old_prov = oldRow.getString(Fsupervisionsites.Formation_sanitaire) ;
        // Skips relabelling when both values are null or equal, so an update that changes only the
        // date keeps the old label.
        if( prov == old_prov || ( prov != null && prov.equals( old_prov ) ) ) {
            return;
        }
        changeLibelle(newRow);

    }
    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception {
        super.adding(dataSet,newRow);
        changeLibelle(newRow);
    }

    private void changeLibelle(ReadWriteRow newRow) throws Exception {
        // ==== recherche libellé
        String prov = newRow.getString(Fsupervisionsites.Formation_sanitaire) ;
        String date_sup = newRow.getString(Fsupervisionsites.Date_supervision) ;
        // With no site, the label is the translated base text plus, when a date exists, the
        // translated "du" and the date in day-month form.
        if( lfm.estVide( prov ) ){
            newRow.setString( Fsupervisionsites.Libelle ,
                              lfm.trans("Supervision site")
                              + ( lfm.estVide( date_sup )? "" :" "+lfm.trans("du")+AwtUtils.getJJMMDate(date_sup)) );
        }else{
            if( sp == null ) sp = new SimpleDataSet( lfm ,"personne" , false ,false );
            // If no personne row matches, Libelle is left as it was.
            if( sp.locateById(prov , true) )
                newRow.setString( Fsupervisionsites.Libelle ,
                    lfm.trans("Supervision site")+" "+
                                  sp.getString("nom") +
                                  ( lfm.estVide(date_sup)? "" :" "+lfm.trans("du")+AwtUtils.getJJMMDate(date_sup)) );
        }
    }
}
