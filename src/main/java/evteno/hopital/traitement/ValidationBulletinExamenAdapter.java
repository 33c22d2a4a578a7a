/*
 * Validates a whole bordereau of exam results, then requests its visa signature. process marks
 * every prestation of the bordereau, and every clinical-info row under each one, with Valide "1".
 * It saves both datasets in one saveChanges call made under a lock on the database object.
 * Auto-save and auto-valid are switched off on the category-level clinical-info dataset, the
 * prestation detail and its clinical-info detail, and restored in a finally block. A type "2" visa
 * is then signed when no visa record exists for the bordereau or the current user created it.
 * doAction reports success only when process returns normally.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.signature.pki.DataSigner;
import com.talvalix.signature.pki.Fdonneevisee;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.ffiles.Fprestation;

public class ValidationBulletinExamenAdapter extends TraitementAdapter {

    final public static int CODE_CAT_INDICATEUR = 896002;

    final public static String NUMERO_BORDEREAU = "numero_bordereau";
    final public static String FACTURE_MODEL = "model_facture";
    private static String bordereau="zoom_code_10117_bordereau";
    final String Bordereau = "bordereau";
    BordereaudeprestationsDataSet bords;
    megasoft.util.SimpleDataSet presds;
    megasoft.util.SimpleDataSet dvds;
    /**
     * Holds the category-level clinical-info dataset between calls. process points it at the
     * prestation's clinical-info detail during the loop and restores it in finally.
     */
    InfoscliniqueDataSet infods;

    public ValidationBulletinExamenAdapter() throws Exception {
    }

    public ValidationBulletinExamenAdapter(LocalFindModule lfm) throws Exception {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        //sequence d initialisation
        if (lfm != null) {
            fm = lfm;
        }
        setLibelle(trans("Validation des resultats d'un bulletin d'examen"));
        setDescription(trans("Validation des resultats d'un bulletin d'examen" ));

        Parametre param2 = new Parametre(bordereau);
        setParametres(new Parametre[]{param2}, true);
        setRequiredParameters(new String[]{bordereau});
        setProcessListener(new HtmlAddProcessListener(fm));
    }

    public void init(Map params) throws Exception {
        super.init(params);
        init(fm);
    }

    public void doAction(ActionEvent e) {
        try {
            process();
            notifyUserCorrectProcessEnd();
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyError(trans("error"),ex);
        }
    }

    /**
     * Unlike the other adapters here, this overload runs the full validation, so main performs a
     * real save and signature.
     */
    public void process(boolean validation, Map processParams) throws Exception {
       process();
    }

    public void process() throws Exception {
        // Fetched once per instance and reused by later calls.
        if(infods==null)infods=(InfoscliniqueDataSet)fm.getDataSet(InfoscliniqueDataSet.CODE_CATEGORIE);
        if(getDataSet().getTableName().equals("bordereaudeprestations")){
            bords = (BordereaudeprestationsDataSet) getDataSet();

            // Refuses an empty bordereau dataset, then a bordereau with no prestations, before any
            // flag is changed.
            if(bords.getRowCount()==0)throw new Exception(trans("Vous devez choisir un bordereau ou vous positionner sur un!!!"));
            presds = (SimpleDataSet) bords.getDetail("prestation");
            if (!presds.isOpen())presds.open();
        if(presds.getRowCount()==0)throw new Exception("Ce bordereau n'a aucune prestation !!!");
        presds.first();
          // Previous flag values are captured so finally can put them back. With them off,
          // setString and post build up pending changes for the single saveChanges below.
          boolean autosavep=presds.isAutoSave();
          boolean autovalidp=presds.isAutoValid();
          presds.setAutoSave(false);
          presds.setAutoValid(false);
          if(!infods.isOpen())infods.open();
          boolean autovalid=infods.isAutoValid();
          boolean autosave=infods.isAutoSave();
          infods.setAutoValid(false);
          infods.setAutoSave(false);
          // Keeps the category-level dataset, because infods is reassigned to the detail inside
          // the loop.
          InfoscliniqueDataSet infoorig = infods;
          InfoscliniqueDataSet infodet = (InfoscliniqueDataSet) presds.getDetail("infosclinique");
          boolean autovalidd=infodet.isAutoValid();
          boolean autosaved=infodet.isAutoSave();
          infodet.setAutoValid(false);
          infodet.setAutoSave(false);
          try {

            do {
               // Writes only rows not already at "1", so unchanged rows are not marked modified.
               if(!presds.getString(Fprestation.Valide).equalsIgnoreCase("1"))presds.setString(Fprestation.Valide,"1");
               infods = infodet;
               if (!infods.isOpen()) infods.open();
               // In a do-while, continue jumps to the presds.next() test, so a prestation without
               // clinical rows also skips the presds.post() below.
               if(infods.getRowCount()==0)continue;
               infods.first();
               // Each clinical row is posted as soon as its flag changes. The outer post follows
               // after all its clinical rows.
               do {
                     if(!infods.getString(Fprestation.Valide).equalsIgnoreCase("1")){
                         infods.setString(Finfosclinique.Valide,"1");
                         infods.post();
                         }
                   } while (infods.next());
               presds.post();
              } while (presds.next());
              // At this point infods refers to the detail, since the loop assigned it on its first
              // pass. Both are saved in one call while holding the database monitor.
              synchronized(fm.getDatabase()){
                  fm.getDatabase().saveChanges(new DataSet[]{presds, infods});
              }
              int codeobjet=bords.getCodeObjet();
              int codecat=bords.getCodeCategorie();
              int usercode=fm.getUser().getUserCode();
              String tabname="donneevisee";
              // Filters donneevisee on the bordereau's category code and object code, both passed
              // as strings with "=".
              LogicalTerm lt = LT.getLogicalTerm("", tabname);
              lt.add(new String[]{Fdonneevisee.Type_element__vise, Fdonneevisee.Element__vise}, new String[]{"=", "="},
                     new String[]{codecat+"",codeobjet+""}, tabname);
                if (dvds == null)dvds = (SimpleDataSet) fm.getDataSet(10133);
              dvds.select(lt);
              int nb_row = dvds.getRowCount();
              // Signs when no visa row exists, or when the current row after select was created by
              // this user. For example, with a visa created by user 12, user 12 signs again and
              // user 15 silently skips signing.
              if (nb_row <= 0||usercode == dvds.getInt(Fdonneevisee.Code_createur)){
                DataSigner ds=new DataSigner(fm);
                ds.setVisaType("2");
                try{
                // A signing failure is reported to the caller, and the validated rows saved above remain.
                ds.process(codecat,codeobjet);
                }
                catch(Exception ex){ex.printStackTrace(); throw ex;}
              }
            } catch (Exception ex) {
                // Any failure in the loop or save is printed and rethrown, so doAction reports
                // the error.
                ex.printStackTrace();
                throw ex;
            }
            finally {
               // Runs on success and on failure. The detail is restored first, then infods is
               // pointed back at the category dataset before its own flags are reset.
               infodet.setAutoValid(autovalidd);
               infodet.setAutoSave(autosaved);
               infods = infoorig;
               infods.setAutoValid(autovalid);
               infods.setAutoSave(autosave);
               presds.setAutoSave(autosavep);
               presds.setAutoValid(autovalidp);
                   }
        }
        else{//le dataset courant n'est pas de type bordereau
             throw new Exception(trans("Bien vouloir specifier le bordereau qui doit être la categorie courante"));
         }
    }

    /**
     * Runs the full validation on a fixed bordereau, so it saves data and may sign before closing
     * the session and exiting.
     */
    public static void main(String[] argv) throws Exception {
        final LocalFindModule lfm = MainClass.getFindModule();
        final ValidationBulletinExamenAdapter valpres = new ValidationBulletinExamenAdapter(lfm);
        Map params = new HashMap();
        final BordereaudeprestationsDataSet bords=(BordereaudeprestationsDataSet)lfm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        bords.open();
        bords.locateById("1000047211",true);
        valpres.setDataSet(bords);
        valpres.process(true,params);
        lfm.closeSession();
        System.exit(0);
    }
}
