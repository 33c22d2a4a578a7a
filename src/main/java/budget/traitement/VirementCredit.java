/*
 * Moves credit from one budget line (the source) to another (the destination). okPerformed reads
 * the transfer date, the reference, both line codes and the amount from the parameter dataset and
 * passes them to process. process requires a positive amount and two different lines that both
 * exist, neither of them a revenue line ("R"). It then hands the transfer to
 * LigneDataSet.virerCredit. Every parameter except the date is required.
 */
package budget.traitement;

import budget.LigneDataSet;
import budget.ffiles.Fligne;

import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class VirementCredit extends TraitementAdapter{

  /**
   * The parameter names below are also the column names read back from the parameter dataset in
   * okPerformed.
   */
  private final String DATE_VIREMENT = "date_virement";
  private final String REFERENCE_VIREMENT = "reference";
  private final String LIGNE_SORTIE = "zoom_code_1010102_Source";
  private final String LIGNE_ENTREE = "zoom_code_1010102_Destination";
  private final String MONTANT = "Montant";

  public void init(LocalFindModule lfm) {
    if(lfm!=null)
      fm = lfm;
    setLibelle(trans("Virer Credit"));
    setParametres(new String[]{DATE_VIREMENT,REFERENCE_VIREMENT,LIGNE_SORTIE,LIGNE_ENTREE,MONTANT}, true);
    setRequiredParameters(new String[]{REFERENCE_VIREMENT,LIGNE_SORTIE,LIGNE_ENTREE,MONTANT});
    setDescription(trans("Traitement de virement de credit"));
    setChoixReversibiliteCritique(true);

  }

  public VirementCredit() {
  }
  public VirementCredit(LocalFindModule lfm) {
    init(lfm);

  }

  /**
   * Any failure, including the validation refusals, is shown to the user instead of being thrown.
   */
  public void okPerformed(ActionEvent e){

    try {
      DataSet ds = getParametersDataSet();
      String codeLigneSortie = ds.getString(LIGNE_SORTIE);
      process(codeLigneSortie,ds.getString(LIGNE_ENTREE),ds.getString(MONTANT),ds.getString(DATE_VIREMENT),ds.getString(REFERENCE_VIREMENT));
      notifyUserCorrectProcessEnd();
    } catch (Exception exp) {
      notifyError(trans("error"), exp);
    }
  }

  private void process(String codeLigneSortie, String codeLigneEntree, String montant, String dateVirement, String referenceVirement )throws Exception {
    // A non-numeric amount throws NumberFormatException here; for example "50000" gives 50000.0.
    // An amount of zero or below fails the next check and leads to the "fill in the parameters"
    // error.
    double montantDouble = Double.parseDouble(montant);

    if (!fm.estVide(codeLigneEntree) && !fm.estVide(codeLigneSortie) && montantDouble>0) {
      // Line codes are compared ignoring case, so "A1" and "a1" count as the same line.
      if(codeLigneEntree.equalsIgnoreCase(codeLigneSortie)) {
        throw new Exception("On ne peut virer d'une ligne vers elle même: Ligne de sortie = "+codeLigneSortie+" Ligne d'entrée = "+codeLigneEntree);
      }
      // Without a dataset, the module's line dataset is used, but only if it is already open.
      LigneDataSet lds = (LigneDataSet) getDataSet();
      if(lds==null){
        lds = (LigneDataSet) fm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        if (!lds.isOpen()) {
          throw new Exception(trans("preciser_la_ligne"));
        }
        fm.setCurrentCategorie(Categorie.get(LigneDataSet.CODE_CATEGORIE));
        setDataSet(lds);
      }
      // Pending edits on the line dataset are saved before it is moved between the source and
      // destination lines.
      if(getDataSet().getTableName().equals("ligne")) {
        lds = (LigneDataSet) getDataSet();
        lds.saveChanges();
        if(!lds.getString(Fligne.Code).equalsIgnoreCase(codeLigneSortie) ) {
          if(!lds.locateById(codeLigneSortie, true))
            throw new Exception(trans("Aucune ligne du code de ligne de sortie que vous avez fourni n'existe!"));
        }
        if(lds.locateById(codeLigneSortie, true)) {
          String sensLigneSortie = lds.getString(Fligne.Sens_ligne);
          // Credit cannot be taken from a revenue line; the error message includes the line's
          // French label.
          if(sensLigneSortie.equalsIgnoreCase("R")) {
            throw new Exception(trans("On ne peut virer le crédit de la ligne de recettes")+" "+lds.getString(Fligne.Libelle_francais));
          }
        }

        // After this check the dataset rests on the destination line, which must not be a revenue
        // line either.
        if(!lds.locateById(codeLigneEntree, true))
          throw new Exception(trans("Aucune ligne du code de la ligne d'entrée que vous avez fourni n'existe!"));

        if(lds.locateById(codeLigneEntree, true)) {
          String sensligneEntree = lds.getString(Fligne.Sens_ligne);
          if(sensligneEntree.equalsIgnoreCase("R")) {
            throw new Exception(trans("On ne peut virer le crédit vers la ligne de recettes")+" "+lds.getString(Fligne.Libelle_francais));
          }
        }

        // The transfer itself is carried out by virerCredit with the parsed amount, the date and
        // the reference.
        lds.virerCredit(codeLigneSortie, codeLigneEntree, montantDouble,dateVirement,referenceVirement);
      }
      else
        throw new Exception(trans("Aucune ligne selectionnée: Veullez selectionner une ligne!"));
    }
    else
      throw new Exception(trans("Vous devez renseigner les paramêtre de ce traitment avant de l'exéxuter"));

  }

  /**
   * Standalone run: transfers 50000 between two fixed lines using today's database date, then
   * exits.
   */
  public static void main(String[] args) throws Exception {
    LocalFindModule lfm = MainClass.getFindModule();
    
    VirementCredit vcd = new VirementCredit(lfm);
    vcd.process("1200008003", "1200008004", "50000",AwtUtils.dbToday(),"REF_001");

    lfm.closeSession();
    System.exit(0);
  }
}
