/*
 * Creates the missing incoming counterpart of an outgoing credit transfer. process checks the
 * selected transfer and the destination line, then calls virerCreditContrePartie. That method
 * loads both lines and makes up to five attempts with autocommit off. Each attempt checks the
 * transfer, marks it valid, inserts a mirror incoming row on the destination line, raises that
 * line's incoming transfers and payment credit, and saves everything in one saveChanges.
 * except_virement_contre_partie marks rule refusals that stop the retries; other failures are
 * rolled back, refreshed and retried. The finally block restores resolver, autosave and
 * autocommit.
 */
package budget.traitement;

import budget.LigneDataSet;
import budget.VirementCreditDataSet;
import budget.exceptions.BudgetException;
import budget.ffiles.Fligne;
import budget.ffiles.Fvirementcredit;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.security.UpdaterEditListener;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class VirementCreditContrePartie extends TraitementAdapter{


  /**
   * Parameter name, also used as the column read from the parameter dataset.
   */
  private final String LIGNE_ENTREE = "zoom_code_1010102_Destination";

  /**
   * Set whenever a rule check refuses. The retry loop compares each caught exception with it by
   * identity and stops when they match.
   */
  Exception except_virement_contre_partie;
  QueryResolver qr;

  public void init(LocalFindModule lfm) {
    
    if(lfm!=null)
      fm = lfm;
    qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());

    qr.setUpdateMode(3);
    setLibelle(trans("Virement contre partie"));
    setParametres(new String[]{LIGNE_ENTREE}, true);
    setRequiredParameters(new String[]{LIGNE_ENTREE});
    setDescription(trans(trans("Traitement de création des virements contrepartie pour les virement en sortie sans virement en entrée")));
    setChoixReversibiliteCritique(true);

  }

  public VirementCreditContrePartie() {
  }
  public VirementCreditContrePartie(LocalFindModule lfm) {
    init(lfm);

  }

  /**
   * The transfer code is read from the current row of the selected dataset, and the destination
   * line from the parameters. Errors are shown to the user.
   */
  public void okPerformed(ActionEvent e){

    try {
      DataSet ds = getParametersDataSet();
      String codeVirementSortie = getDataSet().getString(Fligne.Code);
      String codeLigneEntree = ds.getString(LIGNE_ENTREE);
      process(codeVirementSortie,codeLigneEntree);
      notifyUserCorrectProcessEnd();
    } catch (Exception exp) {
      notifyError(trans("error"), exp);
    }
  }

  private void process( String codeVirementSortie, String codeLigneEntree)throws Exception {

    // When either code is empty, the user is told to fill in the parameters, and no exception is
    // thrown.
    if (!fm.estVide(codeVirementSortie) && !fm.estVide(codeLigneEntree)) {

      VirementCreditDataSet vcds = null;
      if (getDataSet()==null) {
            vcds = new VirementCreditDataSet(fm);
            if (!vcds.isOpen())
              throw new Exception(trans("preciser_le_virement_sortie_sans_contre_partie"));
            fm.setCurrentCategorie(Categorie.get(VirementCreditDataSet.CODE_CATEGORIE));
            setDataSet(vcds);
      }
      // Only a virementcredit dataset is accepted. It is moved to the requested transfer only when
      // its current code differs, ignoring case.
      if (getDataSet().getTableName().equals("virementcredit")) {
        vcds = (VirementCreditDataSet) getDataSet();
        
        if (!vcds.getString(Fligne.Code).equalsIgnoreCase(codeVirementSortie) ) {
          if(!vcds.locateById(codeVirementSortie, true))
           throw new Exception(trans("Aucun virement sortie sans contre partie du code fourni n'existe!"));
        }
        // The destination line is checked in a separate line dataset. A revenue line ("R") is
        // refused and recorded as a rule refusal.
        LigneDataSet lds = new LigneDataSet(fm);
        if(!lds.locateById(codeLigneEntree, true))
          throw new Exception(trans("Aucune ligne du code de la ligne d'entrée que vous avez fourni n'existe!"));
        if(lds.locateById(codeLigneEntree, true)) {
          String sensligneEntree = lds.getString(Fligne.Sens_ligne);
          if(sensligneEntree.equalsIgnoreCase("R")) {
            throw except_virement_contre_partie=new Exception(trans("On ne peut virer le crédit vers la ligne de recettes")+" "+lds.getString(Fligne.Libelle_francais));
          }
        }
        
        virerCreditContrePartie(vcds, codeVirementSortie, codeLigneEntree);

      }
      else
        throw new Exception(trans("Aucun virement sortie sans contre partie selectionné: Veullez selectionner une virement sans contrepartie!"));
    }
    else
      notifyUser("Infos", trans("Renseigner les paramêtre de ce traitment avant de l'exéxuter"));
  }

  public void virerCreditContrePartie(VirementCreditDataSet vcds, String codeVirementSortie, String codeLigneEntree) throws Exception {

    // A fresh line dataset is given the shared resolver, as the transfer dataset is, with autosave
    // and autovalid off. Their previous settings are kept here for the finally block.
    LigneDataSet lds = new LigneDataSet(fm);

    QueryResolver vcdsqr = (QueryResolver)vcds.getResolver();
    boolean lias = lds.isAutoSave();
    lds.setAutoSave(false);
    lds.setAutoValid(false);
    lds.setResolver(qr);
    boolean ias = vcds.isAutoSave();
    vcds.setAutoSave(false);
    vcds.setAutoValid(false);
    vcds.setResolver(qr);
    // The source line comes from the transfer row. Both lines are selected in one query, and the
    // destination line must be among the results.
    String codeLigneSortie = vcds.getLigne();
    List lcodes =new ArrayList();
    lcodes.add(codeLigneSortie);
    lcodes.add(codeLigneEntree);
    lds.select(Fligne.Code, lcodes);
    if(!lds.locateById(codeLigneEntree, false)) {
      throw except_virement_contre_partie =new Exception(new StringBuilder().append(trans("Ligne d'entree inconnu "))
                                                   .append(" ")
                                                   .append(lds.getLibelleFrancais())
                                                   .append(" de code ")
                                                   .append(" ")
                                                   .append(lds.getCode())
                                                   .toString());
    }

    lds.getCreditPaiement();
    lds.getVirementsEntrees();

    int nbreEssais = 0;

    Exception except = null;
    boolean commited = false;
    boolean autocommit = fm.getDatabase().getAutoCommit();
    
    // jusqu'a 5 essais, sauf sur une erreur de verification
    try {
    // The post-increment check allows at most five attempts.
    while(nbreEssais++<5){
      try {
        fm.getDatabase().setAutoCommit(false);
        // A destination line whose applicable transfer type is "5" refuses incoming transfers.
        // This is a rule refusal, so it is not retried.
        if(lds.getTypeVirementApplicable().equals("5"))
          throw except_virement_contre_partie =
              new Exception(trans("La ligne " + codeLigneEntree + " n'autorise pas des virements entrée"));
        verificationAvantVirement(vcds);
        // Moves back to the outgoing transfer so its values are the ones copied by
        // fixerDonneesASauvegarder.
        vcds.locateById(codeVirementSortie, false);
        fixerDonneesASauvegarder(lds, codeLigneEntree, vcds);

        sauvegardeDonnees(lds,vcds);

        commited = true;
        break;
      } catch(Exception exp){
        except = exp;
        exp.printStackTrace();
        fm.getDatabase().rollback();
        // A failure that is not a rule refusal waits 100 ms. It then reloads the transfer, the
        // line and the registered datasets from the database and goes back to the same rows before
        // the next attempt.
        if(except_virement_contre_partie!=exp){
            Thread.sleep(100);
            if(lds.locateById(codeLigneEntree, false)) {
              vcds.refresh();
              lds.refresh();
              for(DataSet ds: vcds.getDataSetToSave())
                ds.refresh();
              lds.locateById(codeLigneEntree, false);
              vcds.locateById(codeVirementSortie, false);
            }
        }
        else{
          break;
        }
      }
    }

    } finally {
    // Runs even when an exception escapes the loop. Autovalid is set to true on both datasets
    // whatever its earlier value.
    fm.getDatabase().setAutoCommit(autocommit);
    vcds.setResolver(vcdsqr);
    vcds.setAutoSave(ias);
    vcds.setAutoValid(true);
    lds.setAutoSave(lias);
    lds.setAutoValid(true);
    }
    // Reached without a commit only after at least one caught failure, so except holds the last
    // error, which is rethrown after the data is reloaded.
    if(!commited){
      if(lds.locateById(codeLigneEntree, false)) {
                vcds.refresh();
                lds.refresh();
                for(DataSet ds: vcds.getDataSetToSave())
                 ds.refresh();
                 vcds.locateById(codeVirementSortie, false);
      }
      throw except;
    }


  }

  /**
   * Refuses the transfer when another transfer whose reference_base equals this transfer's code
   * already exists on a different line, or when the transfer is valid.
   */
  public void verificationAvantVirement(VirementCreditDataSet vcds)throws Exception{
    // Refuses when another transfer already points to this one through reference_base on a
    // different line, meaning a counterpart exists. It also refuses a transfer that is already
    // valid.
    VirementCreditDataSet vcds1  = new VirementCreditDataSet(fm);
    LogicalTerm lt = LT.getLogicalTerm("", "virementcredit");
    lt.add("reference_base","=",vcds.getCode(),"virementcredit");
    lt.add(Fvirementcredit.Ligne,"<>",vcds.getLigne(),"virementcredit");

    vcds1.select(lt, true);

    if(vcds1.getRowCount()!=0)
      throw (except_virement_contre_partie =
                    new BudgetException(trans("Le virement choisi a déjà un virement contre partie")));
    // an outgoing transfer is validated with its counterpart and an incoming one is written valid:
    // a valid transfer is no outgoing transfer without counterpart
    if ("1".equals(vcds.getString(Fvirementcredit.Valide)))
      throw except_virement_contre_partie =
          new Exception(trans("Aucun virement sortie sans contre partie selectionné: Veullez selectionner une virement sans contrepartie!"));
  }

  public void fixerDonneesASauvegarder(LigneDataSet lds,
                          String codeLigneEntree,
                          VirementCreditDataSet vcds)throws Exception{

      // These values are read before insertRow, which moves the dataset to the new row.
      String referenceBase = vcds.getCode();

      double montant = vcds.getSortie();
      String dateSignature = vcds.getDateSignature();
      String reference = vcds.getReference();
      // the outgoing transfer is validated with its counterpart: its edit listener debits its line
      vcds.setValide("1");
      vcds.post();
      // Builds the mirror row. Example: an outgoing transfer of 50000 gives a new valid row on the
      // destination line with Sortie 0, Entree 50000, the same date and reference, and
      // reference_base set to the outgoing transfer's code.
      vcds.insertRow(false);
      vcds.setLigne(codeLigneEntree);
      vcds.setSortie(0.0);
      vcds.setEntree(montant);
      vcds.setString("reference_base",referenceBase);
      vcds.setValide("1");
      vcds.setDateSignature(dateSignature);
      vcds.setReference(reference);
      vcds.setCodeStatutVie("321");

      vcds.post();

      // The destination line's incoming transfers and payment credit both go up by the transferred
      // amount.
      lds.setVirementsEntrees(lds.getVirementsEntrees()+montant);
      lds.setCreditPaiement(new Double(lds.getCreditPaiement()+montant));
      lds.post();
      
      // The line, the transfer and the datasets registered on each are added to the transfer's
      // edit listener, which must be an UpdaterEditListener, so sauvegardeDonnees can write them
      // together.
      UpdaterEditListener vcdsUel =(UpdaterEditListener)((SimpleDataSet)vcds).getEditListener();

      vcdsUel.addDataSetToSave(lds);
      vcdsUel.addDataSetToSave(vcds);
      
      if(vcds.getDataSetToSave()!=null)
      for(DataSet ds: vcds.getDataSetToSave())
        vcdsUel.addDataSetToSave(ds);
      if(lds.getDataSetToSave()!=null)
      for(DataSet ds: lds.getDataSetToSave())
        vcdsUel.addDataSetToSave(ds);
    }

  /**
   * Collects the transfer and the datasets registered on both the transfer and the line into one
   * set, which drops duplicates, then writes them all with a single saveChanges.
   */
  public void sauvegardeDonnees(LigneDataSet lds, VirementCreditDataSet vcds) throws Exception {

        Set<DataSet> dts = new HashSet<DataSet>();
        dts.add(vcds);
        Set<DataSet> dsv = vcds.getDataSetToSave();
        if(dsv!=null)
          dts.addAll(dsv);
        Set<DataSet> dsl = lds.getDataSetToSave();
        if(dsl!=null)
          dts.addAll(dsl);
        vcds.saveChanges(dts);
    }


  /**
   * Only builds and initializes the process against the module, then closes the session and exits.
   */
  public static void main(String[] args) throws Exception {

    LocalFindModule lfm = MainClass.getFindModule();

    new VirementCreditContrePartie(lfm);

    lfm.closeSession();
    System.exit(0);
  }

}
