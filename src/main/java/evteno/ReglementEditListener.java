/*
 * Checks and completes payment rows before they are added or updated. On each save
 * validateReglement checks the bank, the amount direction for the payment type and the supplier
 * and returns the amount, fixMontant copies that amount into MONTANT_LIGNE, a timestamp is set,
 * the superclass runs, the reference is filled and updateAvoir sets the credit and updates the
 * linked budget line. inserted fills defaults for new rows, and estCumulable decides whether a row
 * counts by its VALIDE flag.
 */
package evteno;

import InterGest.util.KeyProvider;

import budget.LigneDataSet;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.sql.PreparedStatement;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.AwtUtils;

public class ReglementEditListener extends UpdaterEditListener
{
  /**
   * VENTE and VERSEMENT share the value "1", DEPOT and ENCOUR share "2".
   */
  public static final String VENTE="1";
  public static final String DEPOT="2";
  public static final String VERSEMENT="1";
  public static final String ENCOUR="2";
  public static final String COMMANDE="3";
  ReglementDataSet reglementDataset;
  FReglement freg=new FReglement();
  FactureDataSet factureDataset;
  Ffacture ffa=new Ffacture();
  Fclient fclient =new Fclient();
  PreparedStatement statLibProd,statStockLiv,
  statStockCom,cstatStockLiv,cstatStockCom,statEncours;
  PreparedStatement statNomIntervenant;

  boolean vente;
  LocalFindModule lfm;
  boolean reglerFactures;
  /**
   * fm must be a LocalFindModule, since it is cast and kept as lfm for resources, parameters and
   * the timer.
   */
  public ReglementEditListener(KeyProvider keys, FindModule fm,
    int ccat,QueryDataSet reglementds,boolean vente )
  {
    super(keys,fm,ccat);
    this.vente=vente;
    lfm=(LocalFindModule)fm;
    try
    {
      // A failure here is only printed; the listener is still built.
      this.setAutoValid(true);
    }
    catch ( Exception exp)
    {
      exp.printStackTrace();
    }
    this.setBooleanValidType(false);

  }
  public void added(DataSet dataSet)
    throws com.borland.dx.dataset.DataSetException
  {
    super.added(dataSet);
  }
  /**
   * Must be called before reglerFactures, which reaches the invoice data set through it.
   */
  public void setDataset(ReglementDataSet reg)
  {
    reglementDataset=reg;
  }
 public void updated(DataSet dataSet)
    throws com.borland.dx.dataset.DataSetException
  {
    super.updated(dataSet);
  }

  public void inserted(DataSet dataSet) throws DataSetException
  {
    ReglementDataSet rds=(ReglementDataSet)dataSet;
    try
    {
      // In cash-entry mode the row gets the current time and today's date; any failure is rethrown
      // as a DataSetException carrying only the message.
      if (rds.isModeSaisieCaisse() )
      {
        rds.setDouble("TEMPS_REGLEMENT",     lfm.getTimer().currentTimeMillis());
        rds.setString("DATE_REGLEMENT",     AwtUtils.dbToday());
      }
      rds.setString("compte_reglement_fournisseur",rds.findDefaultCompte());
    }
    catch ( Exception ex)
    {
      ex.printStackTrace() ;
      throw new DataSetException(ex.getMessage());
    }
    super.inserted(dataSet);
    // Set after the superclass call, so SORTIE ends at 0 whatever that call wrote.
    dataSet.setDouble("SORTIE",0);

  }

  // Reprend le code du reglement comme reference si aucune reference n'est saisie
  void fixerReference ( ReadRow rr   ,ReadWriteRow rwr)
  {
    String ref=rr.getString("REFERENCE");
    if ( ref!=null && ref.trim().length()!=0 )
      return;
    // Returns early when a reference is already typed, when no find module is set, or when the
    // parameter is empty or "false" in any case, spaces trimmed.
    if ( lfm==null)
      return;
    String fa=lfm.getAppliParameters().getParameter("mserp.fixer_referencereglement_auto");
    if ( lfm.estVide(fa) || fa.trim().equalsIgnoreCase("false") )
    {
      return;
    }
    rwr.setString("REFERENCE" ,rr.getString("CODE"));
  }

 void reglerFactures() throws Exception
 {

   FactureDataSet ds=(FactureDataSet)reglementDataset.getFactureDataSet();
   ds.open();

 }

  /**
   * Returns ENTREE, or SORTIE when ENTREE is 0; ENTREE 0 and SORTIE 150 give 150, and both at 0
   * throw.
   */
  double validateReglement(ReadWriteRow newRow) throws DataSetException
  {
    double montant=newRow.getDouble("ENTREE");
    double montant1=newRow.getDouble("SORTIE");
    double montantligne=(montant==0.0 ? montant1 : montant);
    String type=newRow.getString("type_reglement");
    String cheq=newRow.getString("numero_cheque");
     String banque=newRow.getString("code_banque");
     // Checked before the type rules: a cheque number needs a bank code.
     if (!lfm.estVide(cheq) && lfm.estVide(banque) )
     {
        throw new DataSetException(lfm.getDefaultResourceValue("preciser_la_banque"));
     }

    // Type "1" must be entered in ENTREE, so ENTREE 0 with SORTIE 50 fails even though an amount
    // is present; type "2" is the mirror case with SORTIE.
    if (type.compareTo("1")==0 )
    {
      if (montant==0.0)
        throw new DataSetException(lfm.getDefaultResourceValue(
            "gestvent.mettrereglementclientenentree"));

      if (lfm.estVide(newRow.getString("code_fournisseur")) )
        throw new DataSetException(lfm.
                                   getDefaultResourceValue(
            "gestvent.preciserfournisseur"));

    }
    if (type.compareTo("2")==0 )
    {
      if (montant1==0.0)
        throw new DataSetException(lfm.getDefaultResourceValue(
            "gestvent.mettrereglementfournisseurensortie"));
      if (lfm.estVide(newRow.getString("code_fournisseur")) )
        throw new DataSetException(lfm.
                                   getDefaultResourceValue(
            "gestvent.preciserfournisseur"));

    }
    if (montant==0.0)
      montant=montant1;
        if (montant==0.0)
      throw new DataSetException(lfm.getDefaultResourceValue(
            "gestvent.montantreglementexige"));
    return montant;
  }
    //Gerer l'avoir si un reglement a ete valide.
     void updateAvoir(ReadWriteRow newRow,ReadRow oldRow,double montant) throws Exception
     {
        // Acts only when VALIDE changes to "1", not on rows already valid, and never for type "3";
        // a negative amount gives an avoir of 0.
        if(newRow.getString("VALIDE").compareTo("1")==0
            && oldRow.getString("VALIDE").compareTo("1")!=0 &&
            newRow.getString("type_reglement").compareTo("3")!=0

        )//Reglement juste valide
        {
          newRow.setDouble("avoir" ,montant>0 ? montant : 0);

             updateLigne(newRow);
        }
         // Checked afterwards, so a row validated and cancelled in the same update ends with avoir
         // 0, though its line was already updated.
         if (newRow.getString("annule").equals("1") && oldRow.getString("annule").compareTo("1")!=0 )
          newRow.setDouble("avoir",0);

     }

   /**
    * Skips rows with no linked line; otherwise passes the acte code, the line and the amount to
    * updateLigneRecette.
    */
   void updateLigne(ReadRow newRow) throws Exception
   {
     LocalFindModule lfm=(LocalFindModule)fm;

         String ligne=newRow.getString(
             "zoom_code_1010102_ligne");
        if (lfm.estVide(ligne))
           return;
     LigneDataSet lds=(LigneDataSet)lfm.getDataSet(LigneDataSet.CODE_CATEGORIE);
        double  montant=newRow.getDouble("ENTREE");
         if ( montant==0.0)
             montant=newRow.getDouble("SORTIE");
          lds.updateLigneRecette(newRow
                              .getString("zoom_code_1010103_acte"), ligne,
                              montant);
   }

    /**
     * For new rows with no old row: any row saved with VALIDE "1" and a type other than "3" sets
     * avoir and updates its line; a cancelled row gets avoir 0 but its line is still updated.
     */
    void updateAvoir(ReadWriteRow newRow,double montant) throws Exception
     {
         if(newRow.
            getString("VALIDE").compareTo("1")
            == 0 &&

            newRow.getString("type_reglement").compareTo("3")!=0

            )
            {

              newRow.setDouble("avoir", montant>0 ? montant : 0);

                 if (newRow.getString("annule").equals("1") )
                 newRow.setDouble("avoir",0);
                 updateLigne(newRow);
            }
            else return ;



     }


  public void updating(DataSet dataSet, ReadWriteRow newRow,
                       ReadRow oldRow) throws Exception
  {
    // Validation runs first, so a rejected row throws before any field is written.
    double montant=validateReglement(newRow);
    fixMontant(newRow);
    // The timestamp is written through the data set, not through newRow.
    dataSet.setDouble("temps_derniere_maj", lfm.getTimer().
        currentTimeMillis());

    super.updating(dataSet, newRow, oldRow);
    // REFERENCE and CODE are read from the row as updated; only the new row is
    // written.
    fixerReference(newRow,newRow);
    updateAvoir(newRow,oldRow,montant);
  }

 void fixMontant(ReadWriteRow newrow)
   {
     // Colonne calculee : rien a fixer
     if ( newrow.getColumn("MONTANT_LIGNE").getCalcType()==1)
      return;
     // Copies ENTREE, or SORTIE when ENTREE is 0, into MONTANT_LIGNE, so 0 and 80 give 80.
     double montant=newrow.getDouble("ENTREE");
    if ( montant==0.0)
    montant=newrow.getDouble("SORTIE");

     newrow.setDouble("MONTANT_LIGNE" , montant);
   }
  public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception
  {
    double montant=validateReglement(newRow);
    fixMontant(newRow);
    dataSet.setDouble("temps_derniere_maj", lfm.getTimer().
        currentTimeMillis());

    super.adding(dataSet, newRow);
    // Here REFERENCE and CODE are read from the data set's current row and written to the new row.
    fixerReference(dataSet,newRow);
    updateAvoir(newRow,montant);

  }

  /**
   * Counts a row only when VALIDE is "1"; any exception while reading, such as a null column
   * value, gives false.
   */
  public boolean estCumulable(ReadRow row)
  {
    try{
    if( row.getString("CODE_CLIENT").compareTo("0000000001")==0
                || row.getString("type_reglement").compareTo("3")==0
    )
    {
       int i=0;
    }
    return (row.getString("VALIDE").compareTo("1")==0);

    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      return false;
    }
  }

}
