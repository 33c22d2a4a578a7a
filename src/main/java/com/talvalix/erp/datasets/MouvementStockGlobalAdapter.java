package com.talvalix.erp.datasets;

import com.talvalix.test.TestCase;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.TraitementAdapter;

import evteno.EtatMouvementStockDataSet;
import evteno.MainClass;

public class  MouvementStockGlobalAdapter extends TraitementAdapter implements TestCase

{

  public MouvementStockGlobalAdapter(LocalFindModule lfm)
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
    setLibelle(trans("mouvement_stock_global"));

    //on A deux params (type string)
    setParametres(new String[]{"date_debut","date_fin"},true);
    setProcessListener(new HtmlViewProcessListener(fm));

 }

  //Description du traitement
  public String getDescription()
  {
    return trans("description_traitement1");
  }

  void  process (String dateDebut , String dateFin ) throws Exception
  {

        // processEnded runs in finally, so every start is matched even when the computation
        // throws.
        processStarted(null);
        try
        {
            //on prend le dataset s'il y en a un en cache
            EtatMouvementStockDataSet isd = (EtatMouvementStockDataSet)getDataSet();
            // A cached dataset is used when present. A cached dataset of another type makes the
            // cast throw ClassCastException.
            if(isd==null) isd = (EtatMouvementStockDataSet)fm.getDataSet(EtatMouvementStockDataSet.CODE_CATEGORIE);
            isd.computeMouvementStock(dateDebut,dateFin);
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
      process(getParameterValue(0)/*date_debut*/, getParameterValue(1)/*date_fin*/ );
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
    MouvementStockGlobalAdapter ber = new MouvementStockGlobalAdapter(lfm);
    ber.process("2015/11/01","2015/11/24");
    lfm.closeSession();
    System.exit(0);
  }

  //Package pour Test
  public boolean test(LocalFindModule lfm, Map params,DataSetMap... data)
  throws Exception
  {
    MouvementStockGlobalAdapter cgf = new MouvementStockGlobalAdapter(lfm);
    // The map keys differ from the parameter names. A missing key throws NullPointerException, and
    // failures surface only as exceptions because the method always returns true.
    cgf.process(params.get("date_debut_periode").toString(),params.get("date_fin_periode").toString());
    return true;
  }


 }
