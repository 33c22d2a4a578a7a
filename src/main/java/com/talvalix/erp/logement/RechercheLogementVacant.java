/*
 * Runs a multi-criteria search on the logement table, keeping only rows whose code_statut_logement
 * is "1". The constructor registers six labelled parameters in a fixed order. okPerformed reads
 * them back by index and passes them to rechercherLogement. That method adds one condition for
 * each non-empty criterion to a LogicalTerm, creates the Dao if needed, and runs the query into a
 * data set.
 */
package com.talvalix.erp.logement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.ffiles.Flogement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.security.SecureActionListener;
import megasoft.util.Dao;
import megasoft.util.Parametre;

public class RechercheLogementVacant extends SecureActionListener {

    Object fi;
    /**
     * Stays null until the first search creates it from lfm; later searches reuse the same Dao.
     */
    Dao dao;
    /**
     * Supplies the labels, the estVide test applied to each criterion, the Dao and the fallback
     * data set.
     */
    LocalFindModule lfm;
    Flogement fl=new Flogement();

    /**
     * The provider's default find module must be a LocalFindModule, or this cast throws
     * ClassCastException.
     */
    public RechercheLogementVacant() {
        this((LocalFindModule) FindModuleProvider.getFindModule());
    }

    public RechercheLogementVacant(LocalFindModule fm) {
        lfm = fm;
        setLibelle(fm.getDefaultResourceValue("Recherche logement vacant"));
        setDescription(fm.getDefaultResourceValue("recherche multicritères de logement"));
        Parametre ptype = new Parametre("type_logement", fm.getDefaultResourceValue("type logement"));
        Parametre pcite = new Parametre("code_cite", fm.getDefaultResourceValue("cite"));
        Parametre ppieces = new Parametre("Nombre_pieces", fm.getDefaultResourceValue("pieces"));
        Parametre preg = new Parametre("regime", fm.getDefaultResourceValue("regime"));
        Parametre pmin = new Parametre("loyer_minimum", fm.getDefaultResourceValue("minimum"));
        Parametre pmax = new Parametre("loyer_maximum", fm.getDefaultResourceValue("maximum"));



        // The array order fixes the indices okPerformed reads: 0 type_logement, 1 code_cite, 2
        // Nombre_pieces, 3 regime, 4 loyer_minimum, 5 loyer_maximum.
        setParametres(
                new Parametre[]{
                    ptype, pcite, ppieces, preg, pmin, pmax

                }, true);

    }

    public void rechercherLogement(String type, String cite, String nbpieces, String regime, String prixmin, String prixmax) throws Exception {
        LogicalTerm lt=LT.getLogicalTerm("", "logement");

        if (!lfm.estVide(type)) {
            lt.add("type_logement", "=",  type, "logement");

        }


        if (!lfm.estVide(cite)) {
            lt.add("code_cite", "=",  cite, "logement");

        }

        // les valeurs numeriques sont verifiees avant d'etre ajoutees au filtre
        if (!lfm.estVide(nbpieces)) {
            // parseInt throws NumberFormatException on text such as "3.5" or " 4", which stops the
            // search before any query; the filter still receives the original string.
            Integer.parseInt(nbpieces);
            lt.add("Nombre_pieces", "=",  nbpieces, "logement");

        }
        if (!lfm.estVide(prixmin)) {
            Integer.parseInt(prixmin);
            // Both bounds filter Prix_pratique, so prixmin "200" with prixmax "500" keeps rows
            // where 200 <= Prix_pratique <= 500.
            lt.add("Prix_pratique", ">=",  prixmin, "logement");

        }
         if (!lfm.estVide(prixmax)) {
            Integer.parseInt(prixmax);
            lt.add("Prix_pratique", "<=",  prixmax, "logement");

        }
          if (!lfm.estVide(regime)) {
            lt.add("regime", "=",  regime, "logement");

        }
            // seuls les logements vacants sont recherches
            lt.add("code_statut_logement", "=",  "1", "logement");
         
        if (dao == null) {
            dao = lfm.createDao();
        }

       // Results go to the listener's own data set when one is set; otherwise to the find module's
       // data set with this identifier.
       DataSet ds=getDataSet();
       if(ds==null) ds=lfm.getDataSet(3217803);

        dao.executeQuery(ds, lt, null, false);



    }

    @Override
    public void okPerformed(ActionEvent e) {
        try {
            rechercherLogement(getParameterValue(0), getParameterValue(1), getParameterValue(2), getParameterValue(3),getParameterValue(4),getParameterValue(5));
        } catch (Exception ex) {
            // Any failure, including a non-numeric criterion, is logged at SEVERE and reported
            // through notifyError instead of propagating.
            Logger.getLogger(RechercheLogementVacant.class.getName()).log(Level.SEVERE, null, ex);
            notifyError("erreur", ex);
        }
    }




}
