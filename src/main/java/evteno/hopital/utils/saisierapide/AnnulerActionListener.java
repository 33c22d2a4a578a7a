package evteno.hopital.utils.saisierapide;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.ProcessListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import megasoft.util.TraitementAdapter;

/**

 Fonction gerant l'action de clic sur le bouton d'annuler l'enregistrement des donnees
 de la boite de dialogue
 */
class AnnulerActionListener implements ActionListener {
    DataSet typeinfoscliniqueDs;
    DataSet valeurTypeInfoDs;
    DataSet prestation;
     TraitementAdapter tr;
      FormulaireInfoCliniqueFrame2 frame; // passé en paramètre le frame qui peut etre tabbed ou pas
      Map<String,DataSet> infosSaisies; // cet Map permet d'ajouter un ensemble où chaque key correspond à une prestation
                                    // Value correspond à la dataset qui contient les types  d'informations
      ProcessListener listener;
      Set<String> set;
      
      /**
     * ce constructeur accepte comme paramètre un seul dataSet
     * qui contient les types d'informations cliniques.
     * @param dstInfoClinique
     * @param aThis
     */
    AnnulerActionListener(DataSet dstInfoClinique, FormulaireInfoCliniqueFrame2 aThis) {
        // In this form infosSaisies stays null, so actionPerformed only hides the frame and resets
        // no dataset.
        typeinfoscliniqueDs = dstInfoClinique;
          tr = new TraitementAdapter();
        frame=aThis;
        tr.setFm(frame.lfm);
      
    }

    /**
     * ce constructeur permet de gérer l'action du clic sur le bouton annuler lorsque le professionnel n'a pas saisi un des resultat
     * @param infosSaisies
     * @param aThis
     */
    AnnulerActionListener(Map<String, DataSet> infosSaisies,FormulaireInfoCliniqueFrame2 aThis) {
      this.infosSaisies=infosSaisies;
       tr = new TraitementAdapter();
       
        frame=aThis;
        tr.setFm(aThis.lfm);
    }
   

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        try {
            // Each dataset in the map is reset before the frame is hidden. A null or empty map
            // goes straight to hiding. The do/while reads one key without checking, which the
            // non-empty test above guarantees exists.
            if(infosSaisies!=null&& !infosSaisies.isEmpty()){
               set= infosSaisies.keySet();
         Iterator<String> it=set.iterator();
           it.toString();
           do{
          typeinfoscliniqueDs=  infosSaisies.get(it.next());
          SaisieInfoClinique.reinitialisationDataSet(typeinfoscliniqueDs);
           }while(it.hasNext());
        }
            frame.setVisible(false);
        } catch (Exception ex) {
           // Errors are reported through the adapter bound to the frame's find module. When the
           // error comes before the frame is hidden, the frame stays visible.
           tr.notifyError(ex.getMessage(),ex);
           ex.printStackTrace();
        }
    }

    public AnnulerActionListener() {
    }
}
