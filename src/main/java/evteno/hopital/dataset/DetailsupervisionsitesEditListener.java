/*
 * Keeps the Total_points of rows in the supervisionsites table in step with the Note_activite
 * values of their detail rows. Each before-event (adding, updating, deleting) records the
 * supervision code, the note difference and, when a row moves to another supervision, the old and
 * new notes per code. The matching after-event (added, updated, deleted) then applies them through
 * updateTotalActivites, so each before/after pair shares the fields below and must run in that
 * order.
 */
package evteno.hopital.dataset;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.SimpleDataSet;

import evteno.hopital.ffiles.Fdetailsupervisionsites;
import evteno.hopital.ffiles.Fsupervisionsites;

@SuppressWarnings("serial")
public class DetailsupervisionsitesEditListener extends UpdaterEditListener
{
  LocalFindModule lfm;
  public DetailsupervisionsitesEditListener(KeyProvider key, LocalFindModule fim, int codecat)
  {
    super(key, fim, codecat);
    this.lfm = fim;
  }
  
  /**
   * Points to add to one supervision's total; deleted applies it with the sign reversed.
   */
  private int      diff = 0;
  /**
   * Set only by updating when a note or supervision changed, so updated can skip rows with nothing
   * to report.
   */
  private boolean  save_updating = false;
  private String   code_supervision = null;
  /**
   * Filled only when updating moves a row to another supervision: it maps the old code to the old
   * notes and the new code to the new notes.
   */
  private Map<String,Integer> mapVal = new HashMap<String,Integer>();
  /**
   * Supervision dataset, created on first use and reused for every later total update.
   */
  SimpleDataSet supds;
  
  
  @Override
  public void updating(DataSet ds,ReadWriteRow newval,ReadRow oldval) throws Exception {
    super.updating(ds, newval, oldval);
    save_updating = false;
    mapVal.clear();
    code_supervision = null;
    diff = 0;
    // If Supervision is unchanged and the notes are equal, updating returns with nothing pending.
    String notes = newval.getString(Fdetailsupervisionsites.Note_activite);
    String old_notes = oldval.getString(Fdetailsupervisionsites.Note_activite);
    String code_sup = newval.getString(Fdetailsupervisionsites.Supervision);
    String oldcode_sup = oldval.getString(Fdetailsupervisionsites.Supervision);
    boolean bool = code_sup.equals(oldcode_sup);
    if (notes.equals(old_notes) && bool) return;
    code_supervision = code_sup;
    // Empty notes count as 0. Text that is not an integer makes parseInt throw out of updating.
    int val_notes = Integer.parseInt(lfm.estVide(notes)?"0":notes);
    int val_old_notes = Integer.parseInt(lfm.estVide(old_notes)?"0":old_notes);
    // Same supervision: only the difference is stored, for example notes going from 3 to 8 gives
    // diff 5. When the supervision changes, diff stays 0 and both values go into mapVal.
    if (bool) diff = val_notes - val_old_notes;
    else 
    {
      mapVal.put(oldcode_sup, val_old_notes);
      mapVal.put(code_sup, val_notes);
    }
    save_updating = true;
  }
  
  public void updated(DataSet ds) {
    super.updated(ds);
    if (save_updating) 
    {
      updateTotalActivites(ds, diff);
      save_updating = false;
      mapVal.clear();
    }
  }

  @Override
  public void adding(DataSet ds, ReadWriteRow initval) throws Exception {
    super.adding(ds, initval);
    mapVal.clear();
    // Unlike updating, adding and deleting read the current row of ds rather than a row passed in.
    code_supervision = ds.getString(Fdetailsupervisionsites.Supervision);
    String notes = ds.getString(Fdetailsupervisionsites.Note_activite);
    if (lfm.estVide(notes)) diff = 0;
    else diff = Integer.parseInt(notes);
  }
  
  public void added(DataSet ds) {
    super.added(ds);
    // A row whose notes are empty or zero leaves the totals unchanged.
    if  (diff !=0) updateTotalActivites(ds, diff);
  }
  
  public void deleting(DataSet ds) throws Exception {
    super.deleting(ds);
    mapVal.clear();
    code_supervision = ds.getString(Fdetailsupervisionsites.Supervision);
    String notes = ds.getString(Fdetailsupervisionsites.Note_activite);
    if (lfm.estVide(notes)) diff = 0;
    else diff = Integer.parseInt(notes);
  }
  
  public void deleted(DataSet ds) {
    super.deleted(ds);
    // Deletion subtracts the row's notes, for example notes 4 takes 4 off its supervision's total.
    if (diff !=0) updateTotalActivites(ds, -diff);
  }
  
  // Reports note changes onto the total points of the affected supervisions
  private void updateTotalActivites(DataSet ds,int diff) {
    try
    {
      // With mapVal empty, only the one supervision is located and shifted by diff; if it cannot
      // be located, nothing changes.
      if (supds==null) supds = new SimpleDataSet(lfm, "supervisionsites", false, false);
      if (mapVal.isEmpty())
      {
        if (!supds.locateById(code_supervision,true)) return;
        double total = supds.getDouble(Fsupervisionsites.Total_points);
        supds.setDouble(Fsupervisionsites.Total_points, total + diff);
        supds.post();
        supds.saveChanges();
      }
      else
      {
        Set<String> set = mapVal.keySet();
        // Move case: both supervisions are loaded and each row is posted with autoSave off, so
        // both totals are saved together. Example: notes move from A (5) to B (7), so A loses 5
        // and B gains 7.
        supds.select(Fsupervisionsites.Code, set);
        boolean autosav = supds.isAutoSave();
        supds.setAutoSave(false);
        supds.first();
        do
        {
          String code_sup = supds.getString(Fsupervisionsites.Code);
          int val = mapVal.get(code_sup);
          double total = supds.getDouble(Fsupervisionsites.Total_points);
          if (code_sup.equals(code_supervision))
            total+=val;
          else 
            total-=val;
          supds.setDouble(Fsupervisionsites.Total_points, total + diff);
          supds.post();
        } while (supds.next());
        supds.saveChanges();
        supds.setAutoSave(autosav);
      }
    }
    catch(Exception ex) { ex.printStackTrace(); }
  }
  


}
