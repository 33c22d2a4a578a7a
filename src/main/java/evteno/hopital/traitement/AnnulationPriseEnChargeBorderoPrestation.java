/*
 * Cancels the coverage ("prise en charge") record of a prestations bordereau, with a reason and a
 * description. Three parameters drive it: the record code, the reason and the description. process
 * locates the record, then checks the prestations linked to its bordereau. It refuses if any of
 * them has valide "1", or if any of their prestation coverage rows has status "321". It then calls
 * cancelData with the current date and hour, posts, and collects the record and any returned
 * history dataset. When saveChange is set, they are saved in one database call. Failures refresh
 * the datasets collected so far and rethrow, and the autosave and autovalid flags are always put
 * back.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlViewProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PriseenchargebordereauDataSet;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fpriseenchargeprestation;

public class AnnulationPriseEnChargeBorderoPrestation extends TraitementAdapter
{

  /**
   * Parameter names, also used as keys in the map that process(Map) reads.
   */
  private static final String Prestation = "code_priseencharge";
  private static final String motif = "motif_annulation";
  private static final String description = "memo_description";

  /**
   * AnnulationPriseEnChargeBorderoPrestation
   */
  public AnnulationPriseEnChargeBorderoPrestation()
  {
  }

  /**
   * AnnulationPriseEnChargeBorderoPrestation
   *
   * @param lfm LocalFindModule
   */
  public AnnulationPriseEnChargeBorderoPrestation(LocalFindModule lfm)
  {
    init(lfm);

  }

  /**
   * init
   *
   * @param lfm LocalFindModule
   */
  public void init(LocalFindModule lfm)
  {
    // fm is replaced even when lfm is null, unlike the other adapters' init.
    fm = lfm;
    setLibelle(lfm.getDefaultResourceValue("Invalider la prestation"));
    setDescription(lfm.getDefaultResourceValue("br.description"));
    setParametres(new String[] {Prestation, motif, description}, true);
    setProcessListener(new HtmlViewProcessListener(fm));
  }

  /**
   * okPerformed
   *
   * @param e ActionEvent
   */
  public void okPerformed(ActionEvent e)
  {
    try {
      verifyParemeters();
      getParametersDataSet().open();
      getParametersDataSet();
      String prestation = getParameterValue(Prestation);
      String motifs = getParameterValue(motif);
      String descrip = getParameterValue(description);
      Map params = new HashMap();
      // The interactive path always asks for the changes to be saved.
      process(prestation, motifs, descrip, true);
      notifyUserCorrectProcessEnd();
    }
    catch (Exception exp) {
      exp.printStackTrace();
      notifyError(trans("error"), exp);
    }

  }

  /**
   * init
   *
   * @param params Map
   * @throws Exception
   */
  public void init(Map params) throws Exception
  {
    super.init(params);
    init(fm);
  }

  /**
   * process
   *
   * @param params Map
   * @throws Exception
   */
  public void process(Map params) throws Exception
  {
    // A missing key gives null; a null code makes process keep the current row.
    process( (String) params.get(Prestation),
            (String) params.get(motif),
            (String) params.get(description), true);
  }

  /**
   * process
   *
   * @param prestation String
   * @param motif String
   * @param description String
   * @param saveChange boolean
   * @throws Exception
   */
  public void process(String prestation, String motif, String description,
                      boolean saveChange) throws Exception
  {
    // The adapter's own dataset is used when set; otherwise the bordereau coverage dataset is
    // fetched by its category.
    PriseenchargebordereauDataSet pbds = (PriseenchargebordereauDataSet)
        getDataSet();
    if (pbds == null)
      pbds = (PriseenchargebordereauDataSet) fm.getDataSet(PriseenchargebordereauDataSet.CODE_CATEGORIE);
    // An empty code keeps the current row. A code that cannot be located is an error, with no
    // change.
    if (!fm.estVide(prestation))
      if (!pbds.locateById(prestation, true))
        throw new Exception(trans("Prise en charge introuvable") + ": " + prestation);
	
    SimpleDataSet pds = new SimpleDataSet(fm, "prestation");
    SimpleDataSet peds = new SimpleDataSet(fm,
                                           "priseenchargeprestation");
    LogicalTerm lf = LT.getLogicalTerm("", "prestation");
    LogicalTerm ln = LT.getLogicalTerm("", "priseenchargeprestation");
    // A single timestamp from the module timer supplies both the date and the hour given to
    // cancelData.
    Timestamp ts = new Timestamp(LocalFindModule.getTimer().
                                 currentTimeMillis());
    List<String> lis = new ArrayList<>();
    // The flags are saved so the finally block can put them back whether the cancellation succeeds
    // or fails.
    boolean ias = pbds.isAutoSave();
    boolean iav = pbds.isAutoValid();
    DataSet histo = null;
    // A set, so each dataset goes into the final save only once.
    Set<DataSet> lasauver = new HashSet<>();
    try {
      if (!pbds.isOpen())
        pbds.open();
      pbds.setAutoSave(false);
      pbds.setAutoValid(false);
      // The check runs before any query, so a prestation dataset with no active data stops the
      // cancellation before anything is changed.
      if (!pds.isActiveData()) {
        throw new Exception(trans("Impossible d'annuler la prise en charge du bordero") );
      }
      // Selects the prestations whose bordereau equals the bordereau of the coverage record being
      // cancelled.
      lf.add(Fprestation.Bordereau_de_prestations, "=", pbds.getCodeBordereauPrestations(), "prestation");
      pds.select(lf);
      if (pds.getRowCount() != 0) {
        pds.first();
        do {
          // A validated prestation stops the whole cancellation at once, and its code is named in
          // the message; the codes of the others are collected for the next query.
          if (pds.getString(Fprestation.Valide).equals("1"))
            throw new Exception(
                trans("Impossible d'annuler la prise en charge du bordero car "
                      + "elle est associée à une prestation validée " +
                      pds.getString(Fprestation.Code)));
          lis.add(pds.getString(Fprestation.Code));
        }
        while (pds.next());
      }
      // Loads the prestation coverage rows for every collected prestation code; any row at status
      // "321" blocks the cancellation.
      peds.select(Fpriseenchargeprestation.Prestation, lis);
      if (peds.getRowCount() != 0) {
        peds.first();
        do {
          if (peds.getString(Fpriseenchargeprestation.Code_statut_vie).equals("321"))
            throw new Exception(
                trans("Impossible d'annuler la prise en charge du bordero car "
                      + " elle est associée à une prestation qui a "
                      + " été prise en charge. Prise en charge : " +
                      peds.getString(Fpriseenchargeprestation.Code)));
        }
        while (peds.next());
      }
      // motif and description here are the method parameters, which shadow the static names; the
      // last argument is false, and a non-null result is a history dataset that must be saved as
      // well.
      histo = pbds.cancelData(MdalUtils.timestampToDate(ts),
                              MdalUtils.timestampToHeure(ts), motif, description, false);
      pbds.post();
      lasauver.add(pbds);
      if (histo != null)
        lasauver.add(histo);

    }
    catch (Exception er) {
      // Datasets only enter the set after post, so a failure during the checks refreshes nothing,
      // while a failure after post reloads what was posted; the exception is then rethrown.
      if (lasauver != null)
        for (DataSet ds : lasauver)
          ds.refresh();
      throw er;
    }
    finally {
      pbds.setAutoSave(ias);
      pbds.setAutoValid(iav);
    }
    // By this point the set always contains pbds. With one element the given array is filled; with
    // two, toArray allocates a new one.
    DataSet[] tosave = lasauver.toArray(new DataSet[1]);
    // With saveChange false, the changes stay posted but unsaved for the caller to commit. The
    // save is synchronized on the database object, so it does not overlap other code that locks
    // the same object.
    if (saveChange) {
      synchronized (fm.getDatabase()) {
        fm.getDatabase().saveChanges(tosave);
      }
    }
  }

  public static void main(String[] argv) throws Exception
  {
    // Command-line run with fixed values for the code, the reason and the description.
    LocalFindModule lfm = MainClass.getFindModule();
    AnnulationPriseEnChargeBorderoPrestation valpres = new
        AnnulationPriseEnChargeBorderoPrestation(lfm);
    Map params = new HashMap();
    params.put(Prestation, "1200008004");
    params.put(motif, "1200008004");
    params.put(description, "1200008004");
    valpres.process(params);
    lfm.closeSession();
    System.exit(0);

  }

}
