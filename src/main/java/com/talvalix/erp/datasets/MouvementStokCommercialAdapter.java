package com.talvalix.erp.datasets;

import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.TraitementAdapter;

import evteno.EtatMvtStockCommercialDataSet;
import evteno.MainClass;

public class  MouvementStokCommercialAdapter extends TraitementAdapter implements TestCase

{

  public MouvementStokCommercialAdapter(LocalFindModule lfm)
  {
      //Faire une reference vers le LocalFindModule principal
      init(lfm) ;
  }

  //Initialiser le parent par le find Module principal
  @Override
  public void init(LocalFindModule lfm)
  {

    // fm is assigned first, before the calls that follow.
    fm=lfm;
    setLibelle(trans("mouvement_stock_entrepot"));

    // The order here fixes getParameterValue indices: 0 is code_entrepot, 1 is date_debut and 2 is
    // date_fin.
    setParametres(new String[]{"code_entrepot","date_debut","date_fin"},true);
    setProcessListener(new HtmlViewProcessListener(fm));

 }

  //Description du traitement
  public String getDescription()
  {
    return trans("description_traitement1");
  }

  void  process (String entrepot, String dateDebut , String dateFin ) throws Exception
  {

        // processEnded runs in finally, so every start is matched even when the computation
        // throws.
        processStarted(null);
        try
        {
            //on prend le dataset s'il y en a un en cache
            EtatMvtStockCommercialDataSet isd = (EtatMvtStockCommercialDataSet)getDataSet();
            // A cached dataset is used when present. A cached dataset of another type makes the
            // cast throw ClassCastException.
            if(isd==null) isd = (EtatMvtStockCommercialDataSet)fm.getDataSet(EtatMvtStockCommercialDataSet.CODE_CATEGORIE);
            isd.computeMouvementStock(entrepot, dateDebut,dateFin);
        }
        finally
        {
            processEnded(null);
        }
  }




  /*
     Cette methode  sera appelee par le systeme de traitement de la base (ok )

  */
  public void okPerformed(ActionEvent aev)
  {
    try
    {
      // notifyUserCorrectProcessEnd is reached only when process returns normally. Otherwise the
      // error is reported through notifyError.
      process(getParameterValue(0)/*code_entrepot*/,getParameterValue(1)/*date_debut*/, getParameterValue(2)/*date_fin*/ );
      //Donne le resultats du traitement :
      notifyUserCorrectProcessEnd();
    }
    catch (Exception exp)
    {

      exp.printStackTrace();
      notifyError(trans("Erreur!"),exp);
    }

  }


  public static void main (String [] args) throws Exception
  {
    LocalFindModule lfm = MainClass.getFindModule();
    MouvementStokCommercialAdapter ber = new MouvementStokCommercialAdapter(lfm);
    ber.process("1200008002", "2015/11/01","2015/11/24");
    lfm.closeSession();
    System.exit(0);
  }

  //Package pour Test
  public boolean test(LocalFindModule lfm, Map params,DataSetMap... data)
  throws Exception
  {
    MouvementStokCommercialAdapter cgf = new MouvementStokCommercialAdapter(lfm);
    // The keys entrepot, date_debut_periode and date_fin_periode differ from the parameter names.
    // A missing key throws NullPointerException, and the method always returns true.
    cgf.process(params.get("entrepot").toString(), params.get("date_debut_periode").toString(),params.get("date_fin_periode").toString());
    return true;
  }


 }
