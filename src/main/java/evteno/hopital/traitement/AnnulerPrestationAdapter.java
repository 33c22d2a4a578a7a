/*
 * Cancels a prestation. It finds the prestation by its code and refuses if the prestation is
 * validated or not active. It then sets the quantity of every detail line of the matching invoice
 * to zero, records the cancellation, and saves all touched datasets in one call. okPerformed takes
 * the three values from the parameter form and process(Map) takes them from a map; both call the
 * four-argument process with saving turned on. init must run first so that fm and the parameter
 * list are set.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlViewProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.DetailFactureDataSet;
import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;

public class AnnulerPrestationAdapter extends TraitementAdapter
{
    /**
     * These keys are shared by the parameter form declared in init, by getParameterValue in
     * okPerformed and by the map read in process(Map).
     */
    private static final String Prestation = "code_prestation";
    private static final String motif = "motif_annulation";
    private static final String description = "memo_description";
    
    public AnnulerPrestationAdapter() {
       
    }

    public AnnulerPrestationAdapter(LocalFindModule lfm) {
        init(lfm);
    }

    public void init(LocalFindModule lfm) {
        super.fm = lfm;

        setLibelle(lfm.getDefaultResourceValue("Invalider la prestation"));
        setDescription(lfm.getDefaultResourceValue("br.description"));
        // Declares the three keys that okPerformed later reads back by name.
        setParametres(new String[]{Prestation, motif, description}, true);
        setProcessListener(new HtmlViewProcessListener(fm));
    }

    public void okPerformed(ActionEvent e) {
        try {
            // Parameters are checked before the parameter dataset is opened and its values are
            // read.
            verifyParemeters();
            getParametersDataSet().open();
            getParametersDataSet();
            String prestation = getParameterValue(Prestation);
            String motifs = getParameterValue(motif);
            String descrip = getParameterValue(description);


            

            Map params = new HashMap();
            // Passing true makes process write the changes to the database before it returns.
            this.process(prestation, motifs, descrip,true);

            notifyUserCorrectProcessEnd();
        } catch (Exception exp) {
            exp.printStackTrace();
            notifyError(trans("error"), exp);
        }

    }

    public void init(Map params) throws Exception 
    {
        super.init(params);
        // super.init sets fm from the map first, and the second init then uses fm for the label,
        // the parameters and the listener.
        init(super.fm);
    }

    public void process(Map params) throws Exception 
    {
        process((String) params.get(Prestation),
        (String) params.get(motif), (String) params.get(description),true);
    }

    /**
     * annule la prestation et remet a zero les quantites de sa facture
     * @param prestation
     * @param motif
     * @param description
     * @param saveChange
     * @throws Exception
     */
    public void process(String prestation, String motif, String description,boolean saveChange) throws Exception 
    {
        // A dataset bound with setDataSet is preferred; otherwise the module's prestation dataset
        // is fetched by its number.
        PrestationDataSet pds = (PrestationDataSet) getDataSet();
        if (pds == null) {
            pds = (PrestationDataSet) this.fm.getDataSet(10119);
        }
        // A code that is given but not found is an error, with no change. An empty code cancels
        // whatever row pds is currently on.
        if(!fm.estVide(prestation) && !pds.locateById(prestation, true))
            throw new Exception(trans("Prestation introuvable") + ": " + prestation);
        
        DetailFactureDataSet dfds= (DetailFactureDataSet) fm.getDataSet(DetailFactureDataSet.CODE_CATEGORIE);
        SimpleDataSet fds=new SimpleDataSet(fm, "facture");
        LogicalTerm lf=LT.getLogicalTerm("", "facture");
        Timestamp ts = new Timestamp(LocalFindModule.getTimer().currentTimeMillis());

        // The three flags are captured so the finally block restores them on every path. They are
        // switched off below so each post only buffers its change until saveChanges.
        boolean ias = pds.isAutoSave();
        boolean iasd = dfds.isAutoSave();
        boolean iav = pds.isAutoValid();
        DataSet histo = null;

        Set<DataSet> lasauver=new HashSet<DataSet>();
        
        try 
        {
            if (!pds.isOpen()) {
                pds.open();
            }

            pds.setAutoSave(false);
            dfds.setAutoSave(false);
            pds.setAutoValid(false);
            
            // The checks apply to the located row. A failure here throws while lasauver is still
            // empty, so nothing needs refreshing.
            if(pds.getValide().equals("1"))
                throw new Exception(trans("Impossible d'annuler la prestation car elle est validée"));
            if(!pds.isActiveData ())
                throw new Exception(trans("Impossible d'annuler la prestation car elle n'est pas a l'état actif"));
            
            // The invoice is looked up by the prestation's devis code together with invoice
            // category "4". Its details are then selected using the code on fds's current row.
            lf.add("code", "=" , pds.getCodeDevis(),"facture");
            lf.add("code_libelle_CategorieFacture_Categorie", "=" , "4","facture");
            fds.select(lf);
            
            if(fds.getRowCount ()!=0)
            {
                dfds.select("codeFacture", new String[]{fds.getString ("code")});
                if(dfds.getRowCount ()!=0)
                {
                    // dfds joins lasauver before any edit so that a failure refreshes it. Each
                    // detail line is posted with quantity 0, and the loop stops when next()
                    // returns false after the last row.
                    dfds.first();
                    lasauver.add(dfds);
                    do {
                        dfds.setDouble ("quantite", 0.0);
                        dfds.post();
                    } while (dfds.next());
                } 
            }
            
            
            // on ajoute la ligne de l'annulation
            histo=pds.cancelData(MdalUtils.timestampToDate(ts),MdalUtils.timestampToHeure(ts),motif,description,false);
            pds.post();
            lasauver.add(pds);
            if(histo!=null)
                lasauver.add(histo);
        } 
        catch (Exception er) 
        {
            // On failure, every dataset already collected is refreshed to discard its unsaved
            // edits, and the exception is rethrown to the caller.
            if(lasauver != null)
                for (DataSet ds:lasauver) 
                {
                    ds.refresh();
                }

            throw er;
        } 
        finally 
        {
            pds.setAutoSave(ias);
            dfds.setAutoSave(iasd);
            pds.setAutoValid(iav);
        }

        // When saveChange is false, the edits stay posted but unsaved for the caller. Otherwise
        // every collected dataset is saved in one saveChanges call while the database object is
        // locked.
        DataSet[] tosave = lasauver.toArray(new DataSet[1]);
        if(saveChange)
        {
            synchronized (fm.getDatabase()) 
            {
                fm.getDatabase().saveChanges(tosave);
            }
        }
    }

    /**
     * Manual run: binds the prestation dataset on a fixed code and cancels that prestation through
     * the map entry point.
     */
    public static void main(String[] argv) throws Exception {
        LocalFindModule lfm = MainClass.getFindModule();
        AnnulerPrestationAdapter valpres = new AnnulerPrestationAdapter(lfm);
        PrestationDataSet pds = (PrestationDataSet) lfm.getDataSet(10119);
        pds.locateById("1000000014", true);
        pds.open();
        valpres.setDataSet(pds);

        Map params = new HashMap();

        params.put(Prestation, "1000000014");
        params.put(motif, "1200008004");
        params.put(description, "1200008004");


        valpres.process(params);
        lfm.closeSession();
        System.exit(0);
    }
}
