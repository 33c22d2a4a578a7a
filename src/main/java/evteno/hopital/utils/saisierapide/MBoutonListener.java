/*
 * Saves the clinical information entered in a form, marks the related prestations as having
 * results entered, then runs product-specific handlers. With a map of entries keyed by prestation
 * code, each entry holding a value is written for the matching prestation row. With a single data
 * set, it is validated and written for the current row. When the rows come from the prestation
 * table, the shared cached prestation data set is read after waiting for its finder thread, and
 * product codes are collected. After the frame is hidden, each collected product whose code maps
 * to a class in the mserp.produit.listener parameter gets a new handler instance that is run.
 */
package evteno.hopital.utils.saisierapide;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.ProcessListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.LocateDataSet;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprelevement;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.utils.PrestationFinderThread;
import evteno.hopital.utils.ValeurYesNo;

class MBoutonListener implements ActionListener {

    DataSet typeinfoscliniqueDs;
    DataSet valeurTypeInfoDs;
    DataSet prestation;
    // l'enregistrement de la prestation contenant le code prestation
    PrestationDataSet prestationCache;
    TraitementAdapter tr;
    String codeprel;
    FormulaireInfoCliniqueFrame2 frame; // passé en paramètre le frame qui peut etre tabbed ou pas
    ProcessListener listener;
    Map<String, DataSet> infosSaisies; // cet Map permet d'ajouter un ensemble où chaque key correspond à une prestation
    // Value correspond à la dataset qui contient les types  d'informations
    Map<String, String> mapProdTrait; // cle = produit_code, value = le nom complet de la classe

    /**
     * Cree une instance vide de MBoutonListener
     * @param ds
     * @param valeurTypeInfoDs
     */
    public MBoutonListener(DataSet ds, DataSet valeurTypeInfoDs) {
    }

    /**
     * ce constructeur permet de travailler avec un seul dataSet de types d'informations
     * @param dstInfoClinique
     * @param prestation
     * @param frame
     *
     */
    MBoutonListener(DataSet dstInfoClinique, DataSet prestation, FormulaireInfoCliniqueFrame2 frame) {

        typeinfoscliniqueDs = dstInfoClinique;
        this.prestation = prestation;
        codeprel = this.prestation.getString(Fprelevement.Code);
        // The detail that receives values comes from the shared data set when this row belongs to
        // the prestation table, and from the row's own data set otherwise. If fetching the shared
        // one fails, the error is printed and the detail stays null.
        if (this.prestation.getTableName().equals("prestation")) {
            try {
                prestationCache = (PrestationDataSet) frame.lfm.getDataSet("-123421000");
                this.valeurTypeInfoDs = (SimpleDataSet) prestationCache.getDetail("infosclinique");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            this.valeurTypeInfoDs = (SimpleDataSet) prestation.getDetail("infosclinique");
        }

        this.frame = frame;
        tr = new TraitementAdapter();
        tr.setFm(frame.lfm);
    }

    /**
     * ce construteur permet de géner les actions du clic sur le bouton enregistrer saisie
     * @param infosSaisies
     * @param prestation
     * @param aThis
     * @param lfm
     */
    MBoutonListener(Map<String, DataSet> infosSaisies,DataSet prestation, FormulaireInfoCliniqueFrame2 aThis,LocalFindModule lfm) throws Exception {
        this.infosSaisies = infosSaisies;
        this.prestation = prestation;
        // Unlike the single-data-set constructor, this one always takes the detail from the shared
        // data set and lets a failure propagate to the caller.
        this.prestationCache = (PrestationDataSet) lfm.getDataSet("-123421000");
        this.valeurTypeInfoDs = (SimpleDataSet) prestationCache.getDetail("infosclinique");
        frame = aThis;
        tr = new TraitementAdapter();
        tr.setFm(lfm);
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        try {
            // Created on the first click and reused; it is only passed to
            // SaisieInfoClinique.validate.
            if (listener == null) {
                listener = new WindowProcessListener(); 
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            // Today's date in yyyy/MM/dd form, written as the result retrieval date.
            String dateStr = sdf.format(new Date());
            // With neither a map nor a single data set, the click does nothing and the frame stays
            // open.
            if (infosSaisies != null||typeinfoscliniqueDs!=null) {
                // dans ce cas, on a plusieurs dataSet dans le Map.
                // On fait donc la sauvegarde en fonction de code prestation
                LocateDataSet lds = new LocateDataSet(prestation, "code", tr.getFm());
                // A set, so a product shared by several prestations triggers its handler once.
                Set<String> ensPres = new HashSet<>();// cette liste contiendra la liste des produits à traiter
                 
                if (infosSaisies != null) {
                    // Auto-validation is switched off for the whole loop and restored after it.
                    boolean isautvalid=((SimpleDataSet)prestation).isAutoValid();
                    ((SimpleDataSet)prestation).setAutoValid(false);
                    //on est dans le cas du health center
                    prestation.first();
                    Set<Map.Entry<String, DataSet>> entrySet = infosSaisies.entrySet();
                    for (Map.Entry<String, DataSet> en : entrySet) {
                        String cle = en.getKey();
                        DataSet dsv = en.getValue();
                        Variant v = new Variant();
                        // on commence par vérifier s'il y a au moins un valeur saisie dans le dataSet
                        boolean faire=false;
                        // An entry is skipped unless at least one column holds a non-null value
                        // and its key is found in prestation; an entry whose columns are all null
                        // is never written.
                        for (int i = 0; i < dsv.getColumnCount(); i++) {
                            dsv.getVariant(i, v);
                            if (!v.isNull() && !v.isAssignedNull()) {
                               faire=true;
                               break;
                            }
                           
                        }
                        if(!faire || !lds.locate(cle, false)){
                            continue;
                        }
                        SaisieInfoClinique.persistData(en.getValue(), (InfoscliniqueDataSet) valeurTypeInfoDs, cle, "prestation");
                        // on ajoute dans le cas où il a au moin un des dataSet,
                        //qui indique au final une presta. On  on va traiter à la fin.
                        if (prestation.getTableName().equals("prestation")) {

                            // This status update runs only for entries persisted above.
                            boolean auto_valid = ((SimpleDataSet) prestationCache).isAutoValid();
                             ((SimpleDataSet) prestationCache).setAutoValid(false);
                            // A finder thread may still be loading the shared data set, and
                            // joining it first keeps this code from reading a row it is still
                            // positioning. Interruptions and other failures while waiting are
                            // ignored.
                            Thread th = prestationCache.getFinderThread();
                            try {
                                if (th != null && th.isAlive()) {
                                    th.join();
                                }
                            } catch (Exception ex) {
                            }
                            // Relocated only when it is closed or sits on another code, so no
                            // lookup is made when it already holds this code.
                            if (!prestationCache.isOpen() || !prestationCache.getString("code").equals(prestation.getString("code"))) {
                                prestationCache.locateById(prestation.getString("code"), true);
                            }
                            // on change la sale des résultats
                            if (!prestationCache.getString(Fprestation.Valide).equalsIgnoreCase(ValeurYesNo.YES)) {
                                // These four fields change only when the shared row is not yet
                                // valid, but they are written on prestation itself; post runs
                                // either way.
                                prestation.setString("statut_saisie_resultat", "2");
                                prestation.setString(Fprestation.Responsable, frame.lfm.getUser().getUserFieldValue(frame.lfm, "code_personne"));
                                prestation.setString("date_retrait_resultat", dateStr);
                                prestation.setString(Fprestation.Valide,ValeurYesNo.YES);
                            }
                            prestation.post();
                            // Product codes come from the shared data set, so only rows of the
                            // prestation table reach the handlers.
                            String code_produit = prestationCache.getCodeProduit();
                            if (!ensPres.contains(code_produit)) {
                                ensPres.add(code_produit);
                            }
                            ((SimpleDataSet) prestationCache).setAutoValid(auto_valid);
                        } else {
                            // For other tables, the row's own valid flag is checked and set
                            // directly, and no product code is collected.
                            boolean auto_valid = ((SimpleDataSet) prestation).isAutoValid();
                            ((SimpleDataSet) prestation).setAutoValid(false);
                            prestation.setString("statut_saisie_resultat", "2");
                            if (!prestation.getString(Fprestation.Valide).equalsIgnoreCase(ValeurYesNo.YES)) {
                                prestation.setString(Fprestation.Valide,ValeurYesNo.YES);
                            }
                            prestation.post();
                            ((SimpleDataSet) prestation).setAutoValid(auto_valid);
                        }
                    }
                    
                    ((SimpleDataSet)prestation).setAutoValid(isautvalid);
                    
                } else {
                    // cas où on a qu'un seul dataSet
                    SaisieInfoClinique.validate(typeinfoscliniqueDs, listener);
                    // Reached only when validate did not throw; a validation error skips every
                    // write below and is reported by the outer catch.
                    if (prestation.getTableName().equals("prestation")) {

                        boolean auto_valid = ((SimpleDataSet) prestationCache).isAutoValid();
                         ((SimpleDataSet) prestationCache).setAutoValid(false);
                        Thread th = prestationCache.getFinderThread();
                        try {
                            if (th != null && th.isAlive()) {
                                th.join();
                            }
                        } catch (Exception ex) {
                        }
                        if (!prestationCache.isOpen() || !prestationCache.getString("code").equals(prestation.getString("code"))) {
                            prestationCache.locateById(prestation.getString("code"), true);
                        }
                        // Unlike the map branch, the status and responsible person are written on
                        // the shared row every time; only the valid flag depends on its previous
                        // value.
                        prestationCache.setString("statut_saisie_resultat","2");
                        if (!prestationCache.getString(Fprestation.Valide).equalsIgnoreCase(ValeurYesNo.YES)) {
                            prestationCache.setString(Fprestation.Valide, ValeurYesNo.YES);
                        }
                        prestationCache.setString(Fprestation.Responsable, frame.lfm.getUser().getUserFieldValue(frame.lfm, "code_personne"));
                        prestationCache.post();
                        ((SimpleDataSet) prestationCache).setAutoValid(auto_valid);
                        // Starts a new search that repositions the shared data set on this code.
                        // It registers itself there, so the next save waits for it before reading.
                        // It runs alongside the persistData call below.
                        PrestationFinderThread pft = new PrestationFinderThread(frame.lfm, prestation.getString("code"), PrestationFinderThread.TYPE_RECHERCHE);
                        SaisieInfoClinique.persistData(typeinfoscliniqueDs, (InfoscliniqueDataSet) valeurTypeInfoDs, prestation.getString(Fprestation.Code), "prestation");

                        String code_produit = prestationCache.getCodeProduit();
                        if (!ensPres.contains(code_produit)) {
                            ensPres.add(code_produit);
                        }

                    } else {
                        // Flags are set on the row itself, and persistData gets the row's own
                        // table name.
                        boolean auto_valid = ((SimpleDataSet)prestation).isAutoValid();
                        ((SimpleDataSet) prestation).setAutoValid(false);
                        prestation.setString("statut_saisie_resultat","2" );
                        if (!prestation.getString(Fprestation.Valide).equalsIgnoreCase(ValeurYesNo.YES)) {
                            prestation.setString(Fprestation.Valide, ValeurYesNo.YES);
                        }

                        ((SimpleDataSet) prestation).setAutoValid(auto_valid);
                        SaisieInfoClinique.persistData(typeinfoscliniqueDs, (InfoscliniqueDataSet) valeurTypeInfoDs, prestation.getString(Fprestation.Code), prestation.getTableName());
                    }
                }
                // The form is reset and hidden before handlers run, so a later failure leaves it
                // closed.
                frame.setValuesToDefault();
                frame.setVisible(false);
                if (!ensPres.isEmpty()) {
                    //appel du handler de répartition
                    Iterator<String> it = ensPres.iterator();
                    // The parameter holds entries of the form code_produit=class name separated by
                    // ';', for example "P1=a.B;P2=c.D". An entry without '=' is ignored.
                    String params = tr.getFm().getAppliParameters().getParameter("mserp.produit.listener");
                    String[] tab = params.split(";");
                    LocalFindModule lfm = tr.getFindModule();
                    // The same data set instance is handed to every handler run in the loop below.
                    PrestationDataSet ds = (PrestationDataSet) lfm.getDataSet(10119);
                    // The map is built on the first click that has products and is reused
                    // afterwards, so later parameter changes are not seen by this listener.
                    if (mapProdTrait == null) {

                        mapProdTrait = new HashMap<>();
                        String[] tp;
                        for (String s : tab) {
                            // For example, "P1=a.B=x" maps P1 to a.B, and the extra part is
                            // dropped.
                            tp = s.split("=");
                            if (tp.length > 1) {
                                mapProdTrait.put(tp[0], tp[1]);
                            }
                        }
                    }
                    while (it.hasNext()) {
                        String code_produit = it.next();
                        // A product without an entry gives a null name; the handler is run only
                        // when lfm.estVide reports the name not empty.
                        String classe_name = mapProdTrait.get(code_produit);
                        try {
                            if (!lfm.estVide(classe_name)) {

                                // The named class must be a TraitementAdapter with a public
                                // no-argument constructor; any failure for one product is printed
                                // and the loop moves on to the next.
                                TraitementAdapter tt = (TraitementAdapter) Class.forName(classe_name).newInstance();
                                tt.init(lfm);
                                tt.setDataSet(ds);
                                Logger.global.log(Level.INFO, "Le dataSet passé en paramétre est alors : " + ds);
                                tt.process((Map) null);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }

        } catch (Exception ex) {
            // Any failure is reported through tr; if it happens before the form is hidden, the
            // form stays open.
            tr.notifyError(ex.getMessage(), ex);
            ex.printStackTrace();
        }
    }

}
