/*
 * Validates a single prestation. The code comes from the zoom parameter, or from the current row
 * of a prestation dataset when the parameter is empty. The matching record is found, and its
 * valide flag is set to "1" only if its life status code is "321". okPerformed reads the parameter
 * and calls process, and any exception becomes an error notice. init(Map) runs the base
 * initialisation first and then init(fm), so the label, parameter and listener are set on the find
 * module in place after that call.
 */
package evteno.hopital.traitement;

import com.talvalix.util.HtmlAddProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.PrestationDataSet;
import evteno.hopital.ffiles.Fprestation;

public class ValidationPrestationAdapter extends TraitementAdapter
{


    private static Dictionnary dico = Dictionnary.getDictionnary();
    /**
     * Parameter key, shared by setParametres in init and getParameterValue in okPerformed, so both
     * must keep the same string.
     */
    private static String Prestation = "zoom_code_10119_prestation";


    public ValidationPrestationAdapter()
    {
    }

    public ValidationPrestationAdapter(LocalFindModule lfm)
    {
         init(lfm);
    }

    public void init(LocalFindModule lfm)
    {

        if (lfm != null)
            fm = lfm;
        setLibelle(dico.getString("Valider la prestation courante"));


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
      // With no code given, the code is read from the current row of the adapter's dataset, or
      // from the category 10119 dataset when none is set; a closed dataset stops the call with the
      // bordereau message.
      if (fm.estVide(codePrestation))
      {
        SimpleDataSet sp = (SimpleDataSet) getDataSet();
        if (sp == null)
          sp = (SimpleDataSet) fm.getDataSet(10119);
        if (!sp.isOpen()) {
          throw new Exception(trans("preciser_le_bordereau"));
        }
        fm.setCurrentCategorie(Categorie.get(10119));
        codePrestation = sp.getString(Fprestation.Code);
      }
      PrestationDataSet prestds;
      // When the adapter already holds the prestation table, pending edits are saved and its
      // current row is used as is, without locating the code.
      if (getDataSet() != null && getDataSet().getTableName().equals("prestation"))
      {
        prestds = (PrestationDataSet) getDataSet();
        prestds.saveChanges();
      }
      else
      {

        if (fm.estVide(codePrestation))
         throw new Exception(trans("Aucune prestation selectionnee : Veuillez selectionner une prestation!"));


       prestds = (PrestationDataSet) fm.getDataSet(10119);

        prestds.locateById(codePrestation, true);

      }

      // A record matches when its current code equals the requested one, ignoring case, or when
      // locating that code succeeds; otherwise the message is thrown with the code appended.
      if ( (prestds.getCode().equalsIgnoreCase(codePrestation)) || (prestds.locateById(codePrestation, true))  )
       {



           String valide =prestds.getValide();
           // An already valid prestation only produces a notice; nothing is written.
           if (valide.equals("1"))
           {
             notifyUser(trans("prestation"),"Prestation deja valide");

           }
           else {
            String statut_vie = prestds.getCodeStatutVie();
            // Only life status "321" may be validated; any other status throws, leaving the record
            // unchanged.
            if (statut_vie.equalsIgnoreCase("321")) {
               prestds.setValide("1");

               prestds.post();
               prestds.saveChanges();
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
     * Runs process directly with a fixed code against the session's find module, then closes the
     * session and exits.
     */
    public static void main(String[] arg)
       throws Exception
    {
       LocalFindModule lfm = MainClass.getFindModule();
       ValidationPrestationAdapter valpres = new ValidationPrestationAdapter(lfm);
       valpres.process("1000000002");
       lfm.closeSession();
       System.exit(0);
    }


}
