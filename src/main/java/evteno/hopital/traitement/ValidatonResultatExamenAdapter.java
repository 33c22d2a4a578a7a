/*
 * Validates the exam results of a prestation that is already valid, then applies visa signatures.
 * The code is resolved from the argument or the current row as in the prestation validation, and a
 * prestation whose valide is not "1" is refused. With autocommit and auto save off, all info rows
 * of the prestation are selected. Rows with status "221" move to "321" and are marked valid, while
 * rows already at "321" or at the closing status are only marked valid, and the info dataset is
 * then saved. The prestation is signed with visa type "2", followed by the bordereau it belongs to
 * when that is not the one already open. Signing errors are printed and never stop the call.
 */
package evteno.hopital.traitement;

import com.talvalix.ai.ValeurStatutVie;
import com.talvalix.signature.pki.DataSigner;
import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.ffiles.Fprestation;

public class ValidatonResultatExamenAdapter extends TraitementAdapter
{


    private static Dictionnary dico = Dictionnary.getDictionnary();
    private static String Prestation = "zoom_code_10119_prestation";


    public ValidatonResultatExamenAdapter()
    {
    }

    public ValidatonResultatExamenAdapter(LocalFindModule lfm)
    {
         init(lfm);
    }

    public void init(LocalFindModule lfm)
    {

        if (lfm != null)
            fm = lfm;
        // No parameter is declared here; the code reaches process either through the Map overload
        // or from the current row.
        setLibelle(dico.getString("Validtion resultat examen"));





        setProcessListener(new HtmlAddProcessListener(fm));

    }

    public void init(Map params) throws Exception
    {
       super.init(params);
       init(fm);
    }



    public void doAction(ActionEvent e)
    {
       try
        {
          // A null code makes process take the code from the current row of the adapter's dataset.
          process( (String)null );
         notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
          exp.printStackTrace();
          notifyError(trans("error"),exp);
        }
    }




   /**
    * Reads the code under the zoom key; a map without that key yields null, which again falls back
    * to the current row.
    */
   public void process(Map param) throws Exception
   {
     String prestation = (String)param.get(Prestation);
     process(prestation);
   }


  public void process(String codePrestation) throws Exception
    {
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




      if ( (prestds.getCode().equalsIgnoreCase(codePrestation)) || (prestds.locateById(codePrestation, true))  )
       {



           String valide =prestds.getValide();
           // Results can only be validated on a prestation already valid; otherwise the call
           // throws before anything is changed.
           if (!valide.equals("1"))
           {
           throw new Exception(trans("La prestation doit être valide au préalable"));

           }
           



            
                // The settings are captured before the try so that the finally block can restore
                // them; auto valid is not changed here, unlike in the combined validation.
                boolean  autofm = fm.getDatabase().getAutoCommit();
                boolean autopres = prestds.isAutoSave();
                boolean autoinfo = infods.isAutoSave();
                try {
                fm.getDatabase().setAutoCommit(false);
             
            prestds.setAutoSave(false);
            infods.setAutoSave(false);
             // All info rows of the prestation are selected whatever their status; the status
             // checks inside the loop decide which rows change.
             infods.select(
                        new String[] {Finfosclinique.Prestation},
                        new String[] {"="},
                        new String[] {prestds.getCode()},
                        true
                );

            int nbrows = infods.getRowCount();
              if (nbrows !=0){
              infods.first();
              do{
           // A "221" row becomes "321" and valid; "321" and closing-status rows are only marked
           // valid; a row in any other status is left as it is.
           if (infods.getCodeStatutVie().equalsIgnoreCase("221")) {
             
             infods.setCodeStatutVie("321");
             nbrows--;
             infods.setValide("1");
             infods.post();
            }
          else if (infods.getCodeStatutVie().equalsIgnoreCase("321") || infods.getCodeStatutVie().equalsIgnoreCase(ValeurStatutVie.CLOTURE)) {
            nbrows--;
            infods.setValide("1");
            infods.post();

          }



      }  while (infods.next());

             // The info rows are saved only when at least one row was selected; the prestation
             // itself is not modified.
             infods.saveChanges();
           }

        // Visa type "2" applies to both signatures below, the first on the prestation's own
        // category and object codes.
        DataSigner ds = new DataSigner(fm);
        ds.setVisaType("2");
        int codeobjet = prestds.getCodeObjet();
        int codecat = prestds.getCodeCategorie();

        // A signing failure is only printed, so the info rows already saved stay validated and the
        // call still ends normally.
        try {
          ds.process(codecat,codeobjet);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }


        String code_borderea=  prestds.getCodeBordereauPrestations();
        BordereaudeprestationsDataSet bpds = (BordereaudeprestationsDataSet) fm.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);

        // The bordereau is signed only when its code is set and the dataset is closed or
        // positioned on another code; for example, with the dataset already open on that bordereau
        // the condition is false and no second signature is made.
        if ( ! fm.estVide(code_borderea) &&  (!bpds.isOpen() || !bpds.getCode().equals(code_borderea)) ) {

        if (bpds.locateById(code_borderea,true)){
        
           codeobjet = bpds.getCodeObjet();
          codecat = bpds.getCodeCategorie();
         try {
          ds.process(codecat,codeobjet);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        }
        }
                } finally {
         // Restores auto save on both datasets and the database autocommit, whether the updates or
         // signatures succeeded or not.
         prestds.setAutoSave(autopres);
         infods.setAutoSave(autoinfo);
          fm.getDatabase().setAutoCommit(autofm);
                }

      }
       else {
         throw new Exception(trans("Aucune prestation correspondant au code specifier")+codePrestation);
       }
  return;

    }





    public static void main(String[] arg)
       throws Exception
    {
       LocalFindModule lfm = MainClass.getFindModule();
       ValidatonResultatExamenAdapter valpres = new ValidatonResultatExamenAdapter(lfm);
       PrestationDataSet prestds = (PrestationDataSet)lfm.getDataSet(10119);
       valpres.setDataSet(prestds);
       valpres.process("1000000219");
       lfm.closeSession();
       System.exit(0);
    }


}
