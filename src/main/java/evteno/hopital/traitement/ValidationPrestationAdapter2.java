/*
 * Validates a prestation together with its clinical info rows. The code is resolved the same way
 * as in the single validation. The prestation must not already be valid and must have status
 * "321". Autocommit is then turned off, and auto save and auto valid are disabled on both
 * datasets. The info rows of that prestation with status "321" are selected and marked valid, and
 * then the prestation is marked valid and both datasets are saved in one saveChanges call. If no
 * such info row exists an exception is thrown, and in every case the finally block puts the five
 * captured settings back.
 */
package evteno.hopital.traitement;

import com.borland.dx.dataset.DataSet;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.ffiles.Fprestation;

public class ValidationPrestationAdapter2 extends TraitementAdapter
{


    private static Dictionnary dico = Dictionnary.getDictionnary();
    private static String Prestation = "zoom_code_10119_prestation";


    public ValidationPrestationAdapter2()
    {
    }

    public ValidationPrestationAdapter2(LocalFindModule lfm)
    {
         init(lfm);
    }

    public void init(LocalFindModule lfm)
    {

        if (lfm != null)
            fm = lfm;
        setLibelle(dico.getString("Validation résultat examen"));


        setParametres(new String[]{Prestation} ,true);


        setProcessListener(new HtmlAddProcessListener(fm));

    }

    public void init(Map params) throws Exception
    {
       super.init(params);
       init(fm);
    }



    public void okPerformed(ActionEvent e)
    {
       try
        {
          String codePrestation = (String) getParameterValue(Prestation);
          process(codePrestation);
          notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
          exp.printStackTrace();
          notifyError(trans("error"),exp);
        }
    }




  public void process(String codePrestation) throws Exception
    {
    // The clinical info dataset is fetched before any check because the select and the finally
    // block both use it.
    InfoscliniqueDataSet infods = (InfoscliniqueDataSet)  fm.getDataSet(InfoscliniqueDataSet.CODE_CATEGORIE); 
      if (fm.estVide(codePrestation))
      {
        SimpleDataSet sp = (SimpleDataSet) getDataSet();
        if (sp == null)
          sp = (SimpleDataSet) fm.getDataSet(10119);
        sp.isAutoSave();
        if (!sp.isOpen()) {
          throw new Exception(trans("preciser_le_bordereau"));
        }
        fm.setCurrentCategorie(Categorie.get(10119));
        codePrestation = sp.getString(Fprestation.Code);
      }
      PrestationDataSet prestds;
      // Unlike the single validation, the adapter's own prestation dataset is only opened here
      // when closed, and its edits are not saved first.
      if (getDataSet() != null && getDataSet().getTableName().equals("prestation"))
      {
        prestds = (PrestationDataSet) getDataSet();
      if (!prestds.isOpen())  prestds.open();
      }
      else
      {

        if (fm.estVide(codePrestation))
         throw new Exception(trans("Aucune prestation selectionnee : Veuillez selectionner une prestation!"));


       prestds = (PrestationDataSet) fm.getDataSet(10119);

        prestds.locateById(codePrestation, true);

      }





      // The current row must carry the requested code, ignoring case, or the code must be
      // locatable; otherwise the message is thrown with the code appended.
      if ( (prestds.getCode().equalsIgnoreCase(codePrestation)) || (prestds.locateById(codePrestation, true))  )
       {



           String valide =prestds.getValide();
           // An already valid prestation produces only a notice, and its info rows are left
           // untouched.
           if (valide.equals("1"))
           {
             notifyUser(trans("prestation"),"Prestation deja valide");

           }
           else
            {
            String statut_vie = prestds.getCodeStatutVie();
             if (statut_vie.equalsIgnoreCase("321")) {

              // The original autocommit, auto-save and auto-valid settings are kept so that the
              // finally block restores them, whether validation succeeds or fails.
              boolean  autofm = fm.getDatabase().getAutoCommit();
              // With autocommit off, the posts below are not committed statement by statement
              // while the rows are updated.
              fm.getDatabase().setAutoCommit(false);

                boolean autopres = prestds.isAutoSave();
                boolean autoinfo = infods.isAutoSave();
                boolean autovalidpres = prestds.isAutoValid();
                boolean autovalinfo = infods.isAutoValid();

            // Auto save and auto valid are switched off so that the posts stay in the datasets
            // until the explicit saveChanges calls.
            prestds.setAutoSave(false);
            prestds.setAutoValid(false);
            infods.setAutoSave(false);
            infods.setAutoValid(false);
              try {


              // Only info rows of this prestation whose status is "321" are selected, so rows in
              // other statuses never count as results.
              infods.select(
                        new String[] {Finfosclinique.Prestation, Finfosclinique.Code_statut_vie},
                        new String[] {"=","="},
                        new String[] {prestds.getCode(),"321"},
                        true
                );

              if (! infods.isOpen()) infods.open();
              int nbrows = infods.getRowCount();
              // Zero selected rows means there is no usable result, so the else branch throws and
              // nothing is saved; the finally block still restores the settings.
              if (nbrows !=0){
                  infods.first();
                  // The loop starts at the first row and runs until next() returns false, so every
                  // selected row is visited; only rows not yet valid are changed and posted.
                  do{

                      if (! infods.getValide().equalsIgnoreCase("1"))
                      {
                           infods.setValide("1");

                          infods.post();
                      }
      
                  } while (infods.next());


              // The prestation is posted last and then saved together with the info rows, passed
              // in the array with infods first.
              if (! prestds.getValide().equalsIgnoreCase("1"))
                   {
                       prestds.setValide("1");
                       prestds.post();
                       prestds.saveChanges(new DataSet[]{infods,prestds});
                   }
                else if (prestds.getValide().equals("1")) infods.saveChanges();

                // Returning from inside the try still runs the finally block, so settings are
                // restored on success as well.
                return;
               }
                else {
                throw new Exception(trans("Pas de resultat examen ou résultat non valide!!!"));
                }
              } finally {
                  prestds.setAutoSave(autopres);
                  infods.setAutoSave(autoinfo);
                  prestds.setAutoValid(autovalidpres);
                  infods.setAutoValid(autovalinfo);
                  fm.getDatabase().setAutoCommit(autofm);
              }

           }
            else throw new Exception(trans("Impossible de valider une pretation non active"));


        }

         }
       else {
         throw new Exception(trans("Aucune prestation correspondant au code specifier")+codePrestation);
       }
    return;

    }





    /**
     * Sets the category 10119 dataset on the adapter so that process takes the branch that uses it
     * directly, then validates a fixed code.
     */
    public static void main(String[] arg)
       throws Exception
    {
       LocalFindModule lfm = MainClass.getFindModule();
       ValidationPrestationAdapter2 valpres = new ValidationPrestationAdapter2(lfm);
       PrestationDataSet prestds = (PrestationDataSet)lfm.getDataSet(10119);
       valpres.setDataSet(prestds);
       valpres.process("1000000020");
       lfm.closeSession();
       System.exit(0);
    }


}
