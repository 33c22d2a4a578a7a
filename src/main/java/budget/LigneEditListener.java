/*
 * Validates and propagates edits to budget lines whose hierarchy is held in the "imputation"
 * string, where each prefix ending just before a '-' or '/' names an ancestor line. On add and
 * update it sets the level from the segment count, checks the line's direction against its first
 * found ancestor, and, when the line has or had a cumulable life status, adds the change in its
 * cumulated fields to each ancestor row through a SimpleDataSet that is registered for saving. The
 * other updateParents overloads do the same with cached SQL update statements. regulariser walks
 * the tree from level 1 down and recomputes each parent from its children, bottom-up.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Fligne;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.talvalix.ai.ValeurStatutVie;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.SimpleDataSet;

public class LigneEditListener extends UpdaterEditListener
{
   Facte fmo = new Facte();
   Logger log;
   LocalFindModule lfm;
   /**
    * Holds the dataset returned by the last updateParents call so later edits reuse it; a call
    * that returns null resets it, and the next call builds a fresh one.
    */
   private SimpleDataSet parentsDataSet; //cf updateParents
   public LigneEditListener(KeyProvider key,FindModule fim,int codecat)
   {
          super(key,fim,codecat);
          lfm = (LocalFindModule)fm;
          log = Logger.getLogger("budget.LigneDataSet");
    }

    public String errorMessage(String baseMessage, ReadRow row){
          // Message is the translated base text, the translated word "ligne", then the row's code.
          return lfm.trans(baseMessage)+" "+lfm.trans("ligne")+" "+row.getString("code");
    }
   public void deleting(DataSet dataSet) throws Exception
   {
          // The check runs before super.deleting, so a cumulable line is rejected before the base
          // class handles the deletion.
          if(estCumulable(dataSet))  throw new Exception( errorMessage("suppresion interdite d'une ligne cumulable",dataSet));
          super.deleting(dataSet);
   }
   protected boolean estCumulable(ReadRow dataSet)
   {
      // A null row or a null status counts as not cumulable; the status is compared
      // case-insensitively with two literal codes and ValeurStatutVie.CLOTURE.
      if(dataSet==null) return false;
      String v = dataSet.getString("code_statut_vie");
      if(v == null) v = "";
      return ((v.equalsIgnoreCase("321"))
         ||(v.equalsIgnoreCase(ValeurStatutVie.CLOTURE))
         ||(v.equalsIgnoreCase("331")));       
   }
   public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception
   {
      // The level is written into newRow before any check, so the base update and the later checks
      // all see the recomputed value.
      setNiveau(newRow);//Edition du niveau
      //changement de ligne si statut vie cumulable interdit
      if((oldRow!=null)&&(estCumulable(oldRow))
            &&( newRow.getString("imputation").compareTo(oldRow.getString("imputation")) !=0))
          throw new Exception("changement imputation ligne activee interdit "+newRow.getString("code")+" " +
            newRow.getString("imputation"));
       // Reached only when the line was not cumulable or its imputation is unchanged; moving a
       // cumulable line to another place in the tree is refused.
       super.updating(dataSet,newRow,oldRow);
       // The direction check throws if the first ancestor found has a different direction; only
       // then are the ancestor totals changed.
       verifierSensLigneEnfantParent( dataSet, newRow);
       //mise a jour des parents via un dataset conserve entre les appels
       parentsDataSet = updateParents(newRow,oldRow,dataSet,parentsDataSet);
   }
   public void adding(DataSet dataSet, ReadWriteRow newRow)throws Exception
   {try{
      // Same order as updating: level, base checks, direction check, then ancestor totals; any
      // failure is printed and rethrown unchanged.
      setNiveau(newRow);//Ajout du niveau
      super.adding(dataSet,newRow);
      verifierSensLigneEnfantParent( dataSet, newRow);
      // With no old row, a cumulable new line adds its full values to its ancestors.
      parentsDataSet = updateParents(newRow,null,dataSet,parentsDataSet);
   }catch(Exception ex){
      ex.printStackTrace();
      throw ex;    
    }
   }
   /**
    * Either character ends a segment; used by setNiveau, getParents and selectFils.
    */
   String lineSeparators = "-/";
   PreparedStatement psUpdateCumuls,psUpdateLigne;
   /**
    * Positive fields are added to ancestors and negative fields subtracted; the negative list
    * starts empty, so its loops do nothing unless the array is replaced.
    */
   String [] champsCumulesPositifs = Ligne.champsCumulesPositifs;
   String [] champsCumulesNegatifs=new String[0];

   /**
    * Adds mul times each cumulated field of the row to every ancestor through psUpdateCumuls; mul
    * -1.0 removes the row's contribution. Parameters are the positive values at 1..n, the negative
    * values at n+1..n+m, then the ancestor code at n+m+1; with 3 positive fields and no negative
    * ones the code goes in slot 4.
    */
   public void updateParents(ReadRow newRow,double mul) throws Exception
   {
      LocalFindModule lfm = (LocalFindModule) fm;
      boolean toUpdate = false;
      String code = newRow.getString("imputation");
      if(lfm.estVide(code)) return;
      Vector parents = getParents(lfm,code);
      if((parents==null)||(parents.size()==0)) return;
      initUpdateCumuls();
      int i;
       // After this loop i equals n+1, the first slot after the positive values.
       for(i=1;i<=champsCumulesPositifs.length;i++)
       {double val = mul*newRow.getDouble(champsCumulesPositifs[i-1]);
         if(val!=0.0) toUpdate=true;
          psUpdateCumuls.setDouble(i,val);
       }
       for(int j=1;j<=champsCumulesNegatifs.length;j++)
       {double val = mul*newRow.getDouble(champsCumulesNegatifs[j-1]);
          psUpdateCumuls.setDouble(i,val);
          if(val!=0.0) toUpdate=true;
         i++;
       }
      //on ecrit un bon log
      log.log(Level.INFO, "toupdate "+toUpdate);
      // Nothing is written when every weighted value is zero.
      if(!toUpdate) return;
      //on le met a jour les cumuls des parents du code
      for(int k=0;k< parents.size();k++)
      {
         // Only the last parameter changes per ancestor, so the same bound values are applied to
         // each one.
         psUpdateCumuls.setString(i,parents.get(k).toString());
         log.log(Level.INFO, "parent "+parents.get(k).toString()+" ");
         psUpdateCumuls.executeUpdate();
      }
   }
   /**met a jour les cumuls de la ligne avec ses valeurs*/
   public void updateLigne(Ligne l) throws Exception
   {
      // Writes the line's stored values, not differences, onto its own row through psUpdateLigne;
      // it returns without writing when the code is empty or has no ancestor prefix.
      LocalFindModule lfm = (LocalFindModule) fm;
      boolean toUpdate = false;
      String code = l.getImputation();
      if(lfm.estVide(code)) return;
      Vector parents = getParents(lfm,code);
      if((parents==null)||(parents.size()==0)) return;
      initUpdateLigne();
      int i;
       // The loop index is zero-based, so parameters are bound at i+1, and the code lands in the
       // slot after all the values.
       for(i=0;i<champsCumulesPositifs.length;i++)
       {double val = l.getValeursCumulesPositives()[i];
          psUpdateLigne.setDouble(i+1,val);
       }
       for(int j=0;j<champsCumulesNegatifs.length;j++)
       {double val = l.getValeursCumulesNegatives()[j];
          psUpdateLigne.setDouble(i+1,val);
         i++;
       }
      psUpdateLigne.setString(i+1,code);
      psUpdateLigne.executeUpdate();//a remplacer par une ecriture dans le grid!!
   }
   public void updateParents(ReadWriteRow newRow,ReadRow oldRow) throws Exception
   {
      // oldRow must be non-null, since its imputation is read directly. When the imputation
      // changed, the old values are removed from the old ancestors and the new values added to the
      // new ones; otherwise only the difference is added, e.g. a field going from 100 to 130 adds
      // 30 to each ancestor.
      boolean toUpdate = false;
       //si changement de ligne
       if(newRow.getString("imputation").compareTo(oldRow.getString("imputation")) !=0)
       {
           updateParents(oldRow,-1.0);
           updateParents(newRow,1.0);
           return;
       }
       //si meme ligne
      Vector parents = getParents(lfm,newRow.getString("imputation"));
      if((parents==null)||(parents.size()==0)) return;
      initUpdateCumuls();
      int i;
       for(i=1;i<=champsCumulesPositifs.length;i++)
       {double val = newRow.getDouble(champsCumulesPositifs[i-1])
            -oldRow.getDouble(champsCumulesPositifs[i-1]);
         if(val!=0.0) toUpdate=true;
          psUpdateCumuls.setDouble(i,val);
       }
       for(int j=1;j<=champsCumulesNegatifs.length;j++)
       {double val = newRow.getDouble(champsCumulesNegatifs[j-1])
           -oldRow.getDouble(champsCumulesNegatifs[j-1]);
         if(val!=0.0) toUpdate=true;
          psUpdateCumuls.setDouble(i,val);
         i++;
       }
      if(!toUpdate) return;
      //on le met a jour les cumuls des parents du code
      for(int k=0;k< parents.size();k++)
      {
         psUpdateCumuls.setString(i,parents.get(k).toString());
         psUpdateCumuls.executeUpdate();
      }
   }
   //nouvelle version sous forme de dataset
   public SimpleDataSet updateParents(ReadWriteRow newRow,ReadRow oldRow,DataSet dataSet, SimpleDataSet parentsDataSet)throws Exception
   {
      // cn and ca weight the new and old values in diff = new*cn + old*ca. If both rows are
      // cumulable (1, -1) the difference is applied; if the line leaves cumulable status (0, -1)
      // its old contribution is removed, e.g. old 200 gives -200; if it enters (old row dropped)
      // its new value is added; if neither is cumulable nothing happens and null is returned.
      boolean toUpdate = false;
      double cn = 1.0f;
      double ca = -1.0f;
      boolean nrnn = newRow!=null;
      boolean ornn = oldRow!=null;
       //si on quitte le statut vie cumulable
       if((!estCumulable(newRow))){
           if(!estCumulable(oldRow)) return null; else{
               ca = -1.0f;
               cn = 0.0f;
               toUpdate = true;
           }
       }
       //si on passe sur statut vie cumulable
       if((estCumulable(newRow))&&(!estCumulable(oldRow))){
           oldRow = null;
           ca = 0.0f;
           toUpdate = true;
       }
       //calcul du changement ou non
       int i = 0;
       // For an ordinary update, the first changed field is enough to go on; if none changed, null
       // is returned.
       if(!toUpdate){
           if(champsCumulesPositifs!=null) for(i=0;i<champsCumulesPositifs.length;i++){
               double val = newRow.getDouble(champsCumulesPositifs[i])
                        - (oldRow==null?0.0f:oldRow.getDouble(champsCumulesPositifs[i]));
               if(val!=0.0) {toUpdate=true;break;}

           }
           if((champsCumulesNegatifs!=null)&&(!toUpdate)){
               for(int j=0;j< champsCumulesNegatifs.length;j++)
                {
                   double val = newRow.getDouble(champsCumulesNegatifs[j])
                        - (oldRow==null?0.0f:oldRow.getDouble(champsCumulesNegatifs[j]));
                   if(val!=0.0) {toUpdate=true;break;}
                   i++;
                }
           }
       }
       if(!toUpdate) return null;
      //on le met a jour les cumuls des parents du code
      Vector parents = getParents(lfm,newRow.getString("imputation"));
      // Ancestors are taken from the new imputation; a top-level code has none.
      if((parents==null)||(parents.size()==0)) return null;
       //creation dataset si necessaire
       boolean iau = false;
       // Built only once per reuse cycle: batch mode, no autosave, and automatic aggregate updates
       // turned off, with the previous flag kept in iau.
       if(parentsDataSet==null){
           parentsDataSet = new SimpleDataSet(lfm,dataSet.getTableName(),false);
           parentsDataSet.setBatchMode(true);
           parentsDataSet.setAutoSave(false);
           parentsDataSet.setUpdateMode(3);
           iau = parentsDataSet.setAutomaticAggregateTreeUpdate(false);
       }
       //va mettre a jour l'ensemble des cumuls
       double diff=0.0f;
       try{
       // Loads the rows whose imputation is one of the ancestor codes; if none exist, null is
       // returned and nothing is registered.
       parentsDataSet.select("imputation",parents);
       if(parentsDataSet.getRowCount()==0) return null;
       parentsDataSet.first();
       // Every loaded ancestor must itself be cumulable, otherwise an exception stops the loop.
       do{
           //il faut qu'ils soient cumulables
           if(!estCumulable(parentsDataSet)) throw new Exception(errorMessage("parent non cumulable",parentsDataSet));
           //il met à jour les cumuls positifs
           if(champsCumulesPositifs!=null) for(i=0;i<champsCumulesPositifs.length;i++){
                   // Example: new 130, old 100, cn 1, ca -1 gives diff 30, so an ancestor at 1000
                   // becomes 1030; negative fields subtract the same diff.
                   diff = newRow.getDouble(champsCumulesPositifs[i])*cn
                           +ca*(oldRow==null?0.0f:oldRow.getDouble(champsCumulesPositifs[i]));
                   parentsDataSet.setDouble(champsCumulesPositifs[i],parentsDataSet.getDouble(champsCumulesPositifs[i])+diff);
           }
           //il met à jour les cumuls négatifs
           if(champsCumulesNegatifs!=null) for(i=0;i<champsCumulesNegatifs.length;i++){
                   diff = newRow.getDouble(champsCumulesNegatifs[i])*cn
                           +ca*(oldRow==null?0.0f:oldRow.getDouble(champsCumulesNegatifs[i]));
                   parentsDataSet.setDouble(champsCumulesNegatifs[i],parentsDataSet.getDouble(champsCumulesNegatifs[i])-diff);
           }
           //le disponible et le credit disponible suivent les engagements (cf LigneDataSet.DisponibleChangeListener)
           parentsDataSet.setDouble(Fligne.Disponible,parentsDataSet.getDouble(budget.Fligne.dotation)-parentsDataSet.getDouble(Fligne.Total_engagements));
           // Both available amounts are recomputed from each ancestor's updated totals after the
           // cumulated fields change.
           parentsDataSet.setDouble(Fligne.Credit_disponible,parentsDataSet.getDouble(Fligne.Credit_paiement)-parentsDataSet.getDouble(Fligne.Total_credits_engages));
       }while(parentsDataSet.next());
       }finally{
           // Restores the aggregate flag even when a non-cumulable parent throws.
           parentsDataSet.setAutomaticAggregateTreeUpdate(iau);
       }
       //on le rajoute dans la structure pour enregistrer sur OK
       addDataSetToSave(parentsDataSet);
       return parentsDataSet;
   }
   /**met a jour le niveau de la ligne*/
   void setNiveau(ReadWriteRow newRow){
        // The level is the number of segments, e.g. "6-01/3" splits into "6", "01" and "3", giving
        // niveau 3; an empty imputation leaves the level unchanged.
        String imp =  newRow.getString("imputation");
       if(lfm.estVide(lineSeparators)||lfm.estVide(imp)) return;
       StringTokenizer st = new StringTokenizer(imp,lineSeparators);
       newRow.setInt("niveau",st.countTokens());
   }
   //mise a jour des cumuls
   void initUpdateCumuls() throws Exception
   {   if(psUpdateCumuls!=null) return;
       // Built once and cached; produces "update ligne set f1=f1+?,f2=f2+? where imputation = ?",
       // the substring(1) dropping the leading comma. Negative fields use "-?".
       String query = "update ligne set ";
       StringBuffer bf = new StringBuffer();
       for(int i=0;i< champsCumulesPositifs.length;i++)
         bf.append(",").append(champsCumulesPositifs[i]).append("=").
            append(champsCumulesPositifs[i]).append("+?");
       for(int i=0;i< champsCumulesNegatifs.length;i++)
         bf.append(",").append(champsCumulesNegatifs[i]).append("=").
            append(champsCumulesNegatifs[i]).append("-?");
       bf.append(" where imputation = ?");
       //on retire le premier caractere
       query+= bf.toString().substring(1);
       System.out.println(query);
       psUpdateCumuls = fm.getDatabase().createPreparedStatement(query);
   }
   //mise a jour des valeurs de la ligne
   void initUpdateLigne() throws Exception
   {   if(psUpdateLigne!=null) return;
       // Same layout as the cumul statement but with plain assignments, so the values replace the
       // stored ones.
       String query = "update ligne set ";
       StringBuffer bf = new StringBuffer();
       for(int i=0;i< champsCumulesPositifs.length;i++)
         bf.append(",").append(champsCumulesPositifs[i]).append("=? ");
       for(int i=0;i< champsCumulesNegatifs.length;i++)
         bf.append(",").append(champsCumulesNegatifs[i]).append("=?");
       bf.append(" where imputation = ?");
       //on retire le premier caractere
       query+= bf.toString().substring(1);
        System.out.println(query);
      psUpdateLigne = fm.getDatabase().createPreparedStatement(query);
   }

   Vector getParents(LocalFindModule lfm,String code)
   {
       // Separators are returned as tokens and appended, so the buffer rebuilds the code; after
       // each real segment the prefix so far is an ancestor unless it equals the whole code.
       // "6-01/3" gives "6" and "6-01". With no separators, every shorter character prefix is used
       // instead.
       Vector parents = new Vector();
       StringBuffer bf = new StringBuffer();
       int taille = code.length();
       if(lineSeparators!=null){
               StringTokenizer st = new StringTokenizer(code,lineSeparators,true);
               while(st.hasMoreTokens()){
                 String tok = st.nextToken();
                 bf.append(tok);
                 if(lineSeparators.indexOf(tok)!=-1) continue;
                 String sbf = bf.toString();
                 if(sbf.length() != taille) parents.add(sbf);
               }
       }else for(int i=1;i<code.length() ;i++)
          parents.add(code.substring(0,i));
      log.log(Level.INFO,"les parents pour le code "+code);
      log.log(Level.INFO,parents.toString());
      return parents;
   }

   String getParentsString(LocalFindModule lfm,String code)
   {
      // Produces a quoted SQL list, e.g. "('6','6-01')".
      Vector parents = getParents(lfm,code);
      StringBuffer bf2 = new StringBuffer();
      String res = "(";
       for(int i=0;i<parents.size() ;i++)
         bf2.append(",'").append(parents.get(i).toString()).append("'");
       bf2.append(")");
       res+=bf2.toString().substring(1);
       System.out.println(res);
       return res;
   }
   PreparedStatement psfils;
   //algorithme on suppose que les niveaux sont corrects dans la base
   //on commence a la racine
   public void regulariser(String criteria) throws Exception
   {
       // criteria is appended to the query as raw SQL. Level-1 lines are read first and the
       // statement closed before any recursion.
       String query = "select * from ligne where niveau=1 and "+criteria;
       Statement st = fm.getDatabase().createStatement();
       Vector lignes  = new Vector();
       try{
       ResultSet rs = st.executeQuery(query);
       while(rs.next()){
           Ligne li = new Ligne();
           li.setCode(rs.getString("code"));
           li.setImputation(rs.getString("imputation"));
           li.setNiveau(rs.getInt("niveau"));
           double[] vp = new double[champsCumulesPositifs.length];
           for(int k=0;k< champsCumulesPositifs.length;k++) vp[k]=rs.getDouble(champsCumulesPositifs[k]);
           li.setValeursCumulesPositives(vp);
           double[] vn = new double[champsCumulesNegatifs.length];
           for(int k=0;k< champsCumulesNegatifs.length;k++) vn[k]=rs.getDouble(champsCumulesNegatifs[k]);
           li.setValeursCumulesNegatives(vn);
           lignes.add(li);
       }
       rs.close();
       }finally{
           st.close();
       }
       for(int i=0;i< lignes.size();i++){
           regulariser((Ligne)lignes.get(i));
       }
   }
   public Vector selectFils(Ligne l) throws Exception
   {
         // The prepared statement is created once and reused; it matches lines one level down
         // whose imputation starts with the parent's.
         String query = "select * from ligne where niveau=? and imputation like ?";
         if(psfils == null) psfils = fm.getDatabase().createPreparedStatement(query);
         psfils.setInt(1,l.getNiveau()+1);
         psfils.setString(2,l.getImputation()+"%");
        ResultSet rs = psfils.executeQuery();
        Vector lignes  = new Vector();
       while(rs.next()){
           // The LIKE match also accepts codes that merely share the prefix; only a separator
           // right after the prefix marks a child. For parent "6", "6-01" is kept and "60-1"
           // skipped.
           if(lineSeparators.indexOf(rs.getString("imputation").charAt(l.getImputation().length()))==-1) continue;
           Ligne li = new Ligne();
           li.setCode(rs.getString("code"));
           li.setImputation(rs.getString("imputation"));
           li.setNiveau(rs.getInt("niveau"));
           //maintenant on ajoute les valeurs
           double[] vp = new double[champsCumulesPositifs.length];
           for(int i=0;i< champsCumulesPositifs.length;i++) vp[i]=rs.getDouble(champsCumulesPositifs[i]);
           li.setValeursCumulesPositives(vp);
           double[] vn = new double[champsCumulesNegatifs.length];
           for(int i=0;i< champsCumulesNegatifs.length;i++) vn[i]=rs.getDouble(champsCumulesNegatifs[i]);
           li.setValeursCumulesNegatives(vn);
           lignes.add(li);
       }
       rs.close();
       return lignes;
   }
   public void regulariser(Ligne l) throws Exception
   {
       // Post-order walk: children are fixed first, so their values are current when the parent's
       // values are built from them; a line with no children is not rewritten.
       Vector lignesFils  = selectFils(l);
       if((lignesFils==null)||(lignesFils.size()==0)) return;
       //on rappelle l'algorithme de controle a tous les fils
       for(int i=0;i<lignesFils.size();i++) 
            regulariser((Ligne)lignesFils.get(i));
       //on recopie tout
       l.updateLigne(lignesFils);
       //on enregistre la ligne
       updateLigne(l);//a remplacer par une ecriture standard via grid!!
   }
       //Vérification du sens de la ligne enfant par rapport à son parent
      public void verifierSensLigneEnfantParent(DataSet dataSet,ReadRow ligneEnfant) throws Exception{
          String imputationLigne = ligneEnfant.getString(Fligne.Imputation);
          String sensLigneEnfant = ligneEnfant.getString(Fligne.Sens_ligne);
          // No check when the imputation or the direction is empty, or when no ancestor row
          // exists.
          if(lfm.estVide(imputationLigne) || lfm.estVide(sensLigneEnfant))return;
          Vector parents = getParents(lfm,imputationLigne);
          if((parents==null)||(parents.size()==0)) return;
          // A new dataset is built on each call; only the first selected ancestor's direction is
          // compared, case-insensitively.
          SimpleDataSet lds = new SimpleDataSet(lfm,dataSet.getTableName(),false);
          lds.select(Fligne.Imputation,parents);
          if(lds.getRowCount()==0)return;
          lds.first();
          String sensLigneParent = lds.getString(Fligne.Sens_ligne);
          if(!sensLigneEnfant.equalsIgnoreCase(sensLigneParent))
            throw new Exception(lfm.trans("Impossible de sauvegarder car cette ligne n'a pas le m\u00eame sens que ses parents : ")
                               +lfm.trans("Sens de la ligne = ")+sensLigneEnfant+" "
                               +lfm.trans("Sens des parents = ")+sensLigneParent);
      }

}
