/*
 * Collects the CODE of every row in the detail dataset whose GROUPE equals the current row's
 * group. For each collected code it calls generateOnModel, then sets GROUPE to the user-supplied
 * parameter and posts. All codes are collected before any generation, so the scan only sees rows
 * that existed at the start. Dataset events stay off during the work and are turned back on
 * whether it succeeds or fails.
 */
package evteno;

import java.awt.event.ActionEvent;
import java.util.Vector;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.TraitementAdapter;
import megasoft.util.Validable;

/**
 *  Duplique les lignes du groupe courant sous un nouveau groupe
 */
class GenererGroupe extends TraitementAdapter implements Validable
{
  LocalFindModule fm;
  Dictionnary res=Dictionnary.getDictionnary();
  
  GenererGroupe(LocalFindModule lfm)
  {
     fm=lfm;
     setLibelle(res.getString("dupliquer_groupe"));
     String params[]={"nouveau_groupe"};
     setParametres(params,true);
  }
  
  public String getDescription()
  {
    return res.getString("duplique_toutes_les_lignes_associees_a_ce_groupe");
  }
  
  public void cancelPerformed(ActionEvent e)
  {
  }
  
  public void okPerformed(ActionEvent e)
  {
    DetailFactureDataSet pds=(DetailFactureDataSet)getDataSet();
    try 
    {
      // The group is read before first() moves the cursor; reading it afterwards would take the
      // first row's group instead.
      String agroupe=pds.getString("GROUPE");
      String ngroupe=getParameterValue(0);
      // Turning events off keeps listeners quiet while the cursor moves and rows are posted. Both
      // the normal path and the catch turn them back on.
      pds.enableDataSetEvents(false);
      Vector lignes=new Vector();
      pds.first();
      // The do-while reads the first row before testing next(). A row with a null GROUPE is
      // skipped, and matching is exact and case-sensitive via compareTo.
      do
      {
         String temp=pds.getString("GROUPE");
         if(temp!=null && temp.compareTo(agroupe)==0)
           lignes.add(pds.getString("CODE"));
      }
      while(pds.next());
      for(int i=0;i<lignes.size();i++)
      {
          fm.generateOnModel(lignes.get(i).toString(),pds,null);
          // setString acts on whatever row the dataset is positioned on after generateOnModel
          // returns.
          pds.setString("GROUPE",ngroupe);
          pds.post(); 
      }
      pds.enableDataSetEvents(true);
    }
    catch (Exception exp) 
    {
      exp.printStackTrace();
      pds.enableDataSetEvents(true);
      notifyError("Erreur !",exp);
    }
  }
};
