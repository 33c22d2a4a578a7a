package com.talvalix.erp.finance.impl;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.finance.IDetailreglementfacture;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * Dataset over the detailreglementfacture table. Each column has four accessors: get and set on
 * this dataset's current row, and get and set on a row passed in. Getters never throw. A failure
 * yields null for text columns and 0 for numeric ones. Setters let every exception through to the
 * caller.
 */
public class DetailreglementfactureDataSet extends SimpleDataSet implements IDetailreglementfacture {
     public final static int CODE_CATEGORIE=3217865;
     public final static int CODE_RECHERCHE=3227865;
     /**
      * The single quotes are part of the value because it is concatenated straight into SQL as a
      * string literal. Removing them changes the comparison the database performs.
      */
     public static final String CODE_IND_EMPTY_REQ = "'-1'";//assigns a empty requirement indicator
    public final static String TABLENAME="detailreglementfacture";
    /**
     * Every current-row accessor reads and writes through this alias of the dataset itself. The
     * overloads taking a ReadRow or ReadWriteRow name their parameter myds too. That parameter
     * shadows this field, so those overloads touch only the row passed in and never this dataset's
     * cursor.
     */
    DataSet myds=this;
     /**
      * Taken from LocalFindModule, so required columns here use the find module's own colour.
      */
     public static final Color COULEUR_CHAMP_OBLIGATOIRE  =LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

    public DetailreglementfactureDataSet ( ) {
        this(null,null);
    }
    public DetailreglementfactureDataSet (LocalFindModule lfm) {
        this(null,lfm);
    }
    public DetailreglementfactureDataSet (DataSet ds) {
        this(ds,null);
    }

    /**
     * All other constructors end here, and either argument may be null.
     */
    public DetailreglementfactureDataSet (DataSet ds,LocalFindModule lfm) {
        // A module passed in wins; otherwise the shared module from FindModuleProvider is used.
        // That cast runs outside the try below. A provider returning another type therefore throws
        // from the constructor instead of having its error printed.
        if(lfm!=null)
            fm=lfm;
        else
            fm=(LocalFindModule)FindModuleProvider.getFindModule() ;
        // From here on any failure is printed and then rethrown unchecked, so no caller receives
        // a dataset whose query, resolver or master link was never set.
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = CODE_CATEGORIE + "";
            // Empty process and report lists are registered only when the find module has no entry
            // for this category key yet. Lists set up earlier for the same key are therefore not
            // overwritten.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[0], CODE_CATEGORIE + "");
                fm.setReports(new Reportable[0], CODE_CATEGORIE + "");
            }
            // The master is applied after jbInit, so its linked query replaces the marker query
            // set there.
            if (ds != null) {
                setMaster(ds);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    private void jbInit() throws Exception {

                    /* initialisation générale de la base de donnée */
        setCodeCategorie(CODE_CATEGORIE);
       // Until setMaster replaces it, the dataset is bound to rows whose code equals the marker
       // constant. The quotes inside that constant make the clause read where code='-1'. The query
       // is set here, before setEditors and the external link below receive this dataset.
       setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ,null,true,0));
        // Being a static call, this changes the class-wide default separator, not a setting tied
        // to this dataset.
        DateTextFormatter.setDefaultSep('/');
             fm.setEditors(this, false, CODE_CATEGORIE, true);
    // changer si la clé primaire n'est pas une clé automatique c'est à dire sa valeur dépend d'autres clés du data set
         DistributedKeyProvider keys  = new DistributedKeyProvider(CODE_CATEGORIE);
    // The key provider and the listener share the category code used throughout this class, so
    // changing CODE_CATEGORIE changes both.
    iel  = new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
         // From here on every edit of this dataset is reported to iel.
         addEditListener(iel);
        // Changes are saved through the same find-module database the query reads from.
        QueryResolver q  = new QueryResolver();
            q.setDatabase(fm.getDatabase());
            q.setUpdateMode(2);
            setResolver(q);

            /* obtenir la catégorie et créer un lien entre cet objet et la base de donnée */
            Categorie c = Categorie.get("" + CODE_CATEGORIE, fm);
            c.createExternalLink(this, fm);
            // A category with no required fields returns null here, which leaves column
            // requirements untouched.
            String[] requis=c.getRequiredFields();;
            if(requis!=null)
            fm.setRequiredColumn(this, requis);

        }


    class  HeureFinChangeListener extends ColumnChangeAdapter {
        public void changed(DataSet pDs, Column pCol, Variant pvValeurInitiale)
                throws DataSetException {

        }

    }

    class  MyCalcListener implements CalcFieldsListener {

        public void calcFields(ReadRow pRrrDataRow, DataRow pDrDataRow,
                               boolean pbPreview) throws DataSetException {

       }

    }

  /**
   * The dataset is closed first, so the new master link and query take effect on the next open
   * rather than on rows already fetched. Any exception from the close, the link or the query
   * reaches the caller. Only the constructor's call to this method is wrapped in a try.
   */
  public void setMaster(DataSet master)throws Exception{
                this.close();
        // The same two arrays feed both the master link and the WHERE condition, which keeps the
        // link columns and the SQL filter in step. A column added to one must be added at the same
        // index in the other: the master column in key1, the detail column in key2.
        String[] key1={};
        String[] key2={};
                setMasterLink(new MasterLinkDescriptor(master,key1, key2, true, true, true));
            // The cast requires the find module's database to be a com.borland Database. Any other
            // type fails here with a ClassCastException that reaches the caller.
            Database db = (Database) fm.getDatabase();
                // The master dataset is passed as the parameter row, so any parameters in the
                // condition are taken from the master's current row.
                setQuery(new QueryDescriptor(db, "select * from "+TABLENAME+" where " + LocalFindModule.getQueryCondition(key1, key2), master));
      
    }
//____________________________________________________________________________________
//____________________________________________________________________________________
//pas de modification après cette ligne
  public int getCodeCategorie(){
    // Always the constant. setCodeCategorie has an empty body, so the value jbInit passes it
    // changes nothing here.
    return CODE_CATEGORIE;
  }
    public java.lang.String getCategorie() {
        // The same code as text, for example "3217865".
        return CODE_CATEGORIE+"";
    }
     /**
      * The argument is discarded, so getCategorie keeps returning the constant.
      */
     public void setCategorie(String code){} 

  public void setCodeCategorie(int code){
  }

//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne code pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getCode(){
       try{
        // Any failure, such as a missing column, returns null. A stored null and a failed read
        // therefore look the same to the caller.
        return myds.getString("code");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setCode(java.lang.String value) throws Exception{
  // Unlike the getter, an error here reaches the caller.
  myds.setString("code",value); 
  }
/**
  * obtenir la valeur de la colonne code pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getCode(ReadRow myds){
       try{
        return myds.getString("code");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setCode(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("code",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne codereglement pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getCodereglement(){
       try{
        return myds.getString("codereglement");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne codereglement pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setCodereglement(java.lang.String value) throws Exception{
  myds.setString("codereglement",value); 
  }
/**
  * obtenir la valeur de la colonne codereglement pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getCodereglement(ReadRow myds){
       try{
        return myds.getString("codereglement");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne codereglement pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setCodereglement(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("codereglement",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne codefacture pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getCodefacture(){
       try{
        return myds.getString("codefacture");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne codefacture pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setCodefacture(java.lang.String value) throws Exception{
  myds.setString("codefacture",value); 
  }
/**
  * obtenir la valeur de la colonne codefacture pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getCodefacture(ReadRow myds){
       try{
        return myds.getString("codefacture");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne codefacture pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setCodefacture(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("codefacture",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne code_echeance pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getCodeEcheance(){
       try{
        return myds.getString("code_echeance");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code_echeance pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setCodeEcheance(java.lang.String value) throws Exception{
  myds.setString("code_echeance",value); 
  }
/**
  * obtenir la valeur de la colonne code_echeance pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getCodeEcheance(ReadRow myds){
       try{
        return myds.getString("code_echeance");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code_echeance pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setCodeEcheance(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("code_echeance",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne date_reglement pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getDateReglement(){
       try{
        // Returned as a String, like every date column in this class.
        return myds.getString("date_reglement");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_reglement pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setDateReglement(java.lang.String value) throws Exception{
  myds.setString("date_reglement",value); 
  }
/**
  * obtenir la valeur de la colonne date_reglement pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getDateReglement(ReadRow myds){
       try{
        return myds.getString("date_reglement");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_reglement pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setDateReglement(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("date_reglement",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne date_facture pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getDateFacture(){
       try{
        return myds.getString("date_facture");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_facture pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setDateFacture(java.lang.String value) throws Exception{
  myds.setString("date_facture",value); 
  }
/**
  * obtenir la valeur de la colonne date_facture pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getDateFacture(ReadRow myds){
       try{
        return myds.getString("date_facture");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_facture pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setDateFacture(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("date_facture",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne code_produit pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getCodeProduit(){
       try{
        return myds.getString("code_produit");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code_produit pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setCodeProduit(java.lang.String value) throws Exception{
  myds.setString("code_produit",value); 
  }
/**
  * obtenir la valeur de la colonne code_produit pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getCodeProduit(ReadRow myds){
       try{
        return myds.getString("code_produit");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code_produit pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setCodeProduit(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("code_produit",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne numero_detail pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getNumeroDetail(){
       try{
        // The detail number is held as text, so it compares and sorts as a string here.
        return myds.getString("numero_detail");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne numero_detail pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setNumeroDetail(java.lang.String value) throws Exception{
  myds.setString("numero_detail",value); 
  }
/**
  * obtenir la valeur de la colonne numero_detail pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getNumeroDetail(ReadRow myds){
       try{
        return myds.getString("numero_detail");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne numero_detail pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setNumeroDetail(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("numero_detail",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne annee pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getAnnee(){
       try{
        return myds.getString("annee");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne annee pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setAnnee(java.lang.String value) throws Exception{
  myds.setString("annee",value); 
  }
/**
  * obtenir la valeur de la colonne annee pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getAnnee(ReadRow myds){
       try{
        return myds.getString("annee");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne annee pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setAnnee(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("annee",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne mois pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getMois(){
       try{
        return myds.getString("mois");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne mois pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setMois(java.lang.String value) throws Exception{
  myds.setString("mois",value); 
  }
/**
  * obtenir la valeur de la colonne mois pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getMois(ReadRow myds){
       try{
        return myds.getString("mois");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne mois pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setMois(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("mois",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getTypeoperation(){
       try{
        // The column name differs from the accessor name. A renamed column must be changed in all
        // four accessors of this group.
        return myds.getString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setTypeoperation(java.lang.String value) throws Exception{
  myds.setString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",value); 
  }
/**
  * obtenir la valeur de la colonne CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getTypeoperation(ReadRow myds){
       try{
        return myds.getString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setTypeoperation(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne code_libelle_typemvtstock_Type pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getType(){
       try{
        // Reads code_libelle_typemvtstock_Type, not a column called type. The four accessors of
        // this group must be edited together if the column is renamed.
        return myds.getString("code_libelle_typemvtstock_Type");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code_libelle_typemvtstock_Type pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setType(java.lang.String value) throws Exception{
  myds.setString("code_libelle_typemvtstock_Type",value); 
  }
/**
  * obtenir la valeur de la colonne code_libelle_typemvtstock_Type pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getType(ReadRow myds){
       try{
        return myds.getString("code_libelle_typemvtstock_Type");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne code_libelle_typemvtstock_Type pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setType(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("code_libelle_typemvtstock_Type",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne principal_regle pour la ligne courante de ce dataset
  * @return une valeur de type double contenant 
  * 
  */
public   double getPrincipalRegle(){
       try{
        // Returns 0 on any failure, so a failed read cannot be told apart from a stored zero
        // amount.
        return myds.getDouble("principal_regle");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne principal_regle pour la ligne courante de ce dataset
  * @param une valeur de type double contenant 
  * 
  */
public void setPrincipalRegle(double value) throws Exception{
  myds.setDouble("principal_regle",value); 
  }
/**
  * obtenir la valeur de la colonne principal_regle pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : double)
  */
   public   double getPrincipalRegle(ReadRow myds){
       try{
        // Reads the passed row and returns 0 on any failure, the same as a stored zero.
        return myds.getDouble("principal_regle");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne principal_regle pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : double)
  */
public    void setPrincipalRegle(double value,ReadWriteRow myds) throws Exception{
  myds.setDouble("principal_regle",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne interet_regle pour la ligne courante de ce dataset
  * @return une valeur de type double contenant 
  * 
  */
public   double getInteretRegle(){
       try{
        return myds.getDouble("interet_regle");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne interet_regle pour la ligne courante de ce dataset
  * @param une valeur de type double contenant 
  * 
  */
public void setInteretRegle(double value) throws Exception{
  myds.setDouble("interet_regle",value); 
  }
/**
  * obtenir la valeur de la colonne interet_regle pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : double)
  */
   public   double getInteretRegle(ReadRow myds){
       try{
        return myds.getDouble("interet_regle");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne interet_regle pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : double)
  */
public    void setInteretRegle(double value,ReadWriteRow myds) throws Exception{
  myds.setDouble("interet_regle",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne tva_reglee pour la ligne courante de ce dataset
  * @return une valeur de type double contenant 
  * 
  */
public   double getTvaReglee(){
       try{
        return myds.getDouble("tva_reglee");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne tva_reglee pour la ligne courante de ce dataset
  * @param une valeur de type double contenant 
  * 
  */
public void setTvaReglee(double value) throws Exception{
  myds.setDouble("tva_reglee",value); 
  }
/**
  * obtenir la valeur de la colonne tva_reglee pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : double)
  */
   public   double getTvaReglee(ReadRow myds){
       try{
        return myds.getDouble("tva_reglee");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne tva_reglee pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : double)
  */
public    void setTvaReglee(double value,ReadWriteRow myds) throws Exception{
  myds.setDouble("tva_reglee",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne tva_deductible pour la ligne courante de ce dataset
  * @return une valeur de type double contenant 
  * 
  */
public   double getTvaDeductible(){
       try{
        return myds.getDouble("tva_deductible");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne tva_deductible pour la ligne courante de ce dataset
  * @param une valeur de type double contenant 
  * 
  */
public void setTvaDeductible(double value) throws Exception{
  myds.setDouble("tva_deductible",value); 
  }
/**
  * obtenir la valeur de la colonne tva_deductible pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : double)
  */
   public   double getTvaDeductible(ReadRow myds){
       try{
        return myds.getDouble("tva_deductible");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne tva_deductible pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : double)
  */
public    void setTvaDeductible(double value,ReadWriteRow myds) throws Exception{
  myds.setDouble("tva_deductible",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne code_createur pour la ligne courante de ce dataset
  * @return une valeur de type int contenant 
  * 
  */
public    int getCodeCreateur(){
       try{
        // Returns 0 on failure, the same value a stored 0 gives.
        return myds.getInt("code_createur");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne code_createur pour la ligne courante de ce dataset
  * @param une valeur de type int contenant 
  * 
  */
public void setCodeCreateur(int value) throws Exception{
  myds.setInt("code_createur",value); 
  }
/**
  * obtenir la valeur de la colonne code_createur pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : int)
  */
   public    int getCodeCreateur(ReadRow myds){
       try{
        return myds.getInt("code_createur");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne code_createur pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : int)
  */
public    void setCodeCreateur(int value,ReadWriteRow myds) throws Exception{
  myds.setInt("code_createur",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne valide pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getValide(){
       try{
        // A flag column read as text. No conversion to boolean is done here.
        return myds.getString("valide");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne valide pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setValide(java.lang.String value) throws Exception{
  myds.setString("valide",value); 
  }
/**
  * obtenir la valeur de la colonne valide pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getValide(ReadRow myds){
       try{
        return myds.getString("valide");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne valide pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setValide(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("valide",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne comptabilise pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getComptabilise(){
       try{
        // Read as text like valide. Callers compare the string themselves.
        return myds.getString("comptabilise");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne comptabilise pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setComptabilise(java.lang.String value) throws Exception{
  myds.setString("comptabilise",value); 
  }
/**
  * obtenir la valeur de la colonne comptabilise pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getComptabilise(ReadRow myds){
       try{
        return myds.getString("comptabilise");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne comptabilise pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setComptabilise(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("comptabilise",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne ventile pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getVentile(){
       try{
        return myds.getString("ventile");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne ventile pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setVentile(java.lang.String value) throws Exception{
  myds.setString("ventile",value); 
  }
/**
  * obtenir la valeur de la colonne ventile pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getVentile(ReadRow myds){
       try{
        return myds.getString("ventile");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne ventile pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setVentile(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("ventile",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne date_creation pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getDateCreation(){
       try{
        return myds.getString("date_creation");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_creation pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setDateCreation(java.lang.String value) throws Exception{
  myds.setString("date_creation",value); 
  }
/**
  * obtenir la valeur de la colonne date_creation pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getDateCreation(ReadRow myds){
       try{
        return myds.getString("date_creation");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_creation pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setDateCreation(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("date_creation",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne date_derniere_maj pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getDateDerniereMaj(){
       try{
        return myds.getString("date_derniere_maj");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_derniere_maj pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setDateDerniereMaj(java.lang.String value) throws Exception{
  myds.setString("date_derniere_maj",value); 
  }
/**
  * obtenir la valeur de la colonne date_derniere_maj pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getDateDerniereMaj(ReadRow myds){
       try{
        return myds.getString("date_derniere_maj");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne date_derniere_maj pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setDateDerniereMaj(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("date_derniere_maj",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne code_modificateur pour la ligne courante de ce dataset
  * @return une valeur de type int contenant 
  * 
  */
public    int getCodeModificateur(){
       try{
        return myds.getInt("code_modificateur");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne code_modificateur pour la ligne courante de ce dataset
  * @param une valeur de type int contenant 
  * 
  */
public void setCodeModificateur(int value) throws Exception{
  myds.setInt("code_modificateur",value); 
  }
/**
  * obtenir la valeur de la colonne code_modificateur pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : int)
  */
   public    int getCodeModificateur(ReadRow myds){
       try{
        return myds.getInt("code_modificateur");
        }catch(Exception e){ return 0 ;} 
}
/**
  * changer la valeur de la colonne code_modificateur pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : int)
  */
public    void setCodeModificateur(int value,ReadWriteRow myds) throws Exception{
  myds.setInt("code_modificateur",value); 
  }
//____________________________________________________________________________________
//____________________________________________________________________________________
        /**
  * obtenir la valeur de la colonne regle_par_avoir pour la ligne courante de ce dataset
  * @return une valeur de type java.lang.String contenant 
  * 
  */
public  java.lang.String getRegleParAvoir(){
       try{
        // Read as text. A failed read gives null, the same as a stored null.
        return myds.getString("regle_par_avoir");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne regle_par_avoir pour la ligne courante de ce dataset
  * @param une valeur de type java.lang.String contenant 
  * 
  */
public   void setRegleParAvoir(java.lang.String value) throws Exception{
  myds.setString("regle_par_avoir",value); 
  }
/**
  * obtenir la valeur de la colonne regle_par_avoir pour lla ligne courante du datarow passé en paramètre
  * @param un DataRow du quel on doit extraire la valeur
  * @return la valeur (type : java.lang.String)
  */
  public  java.lang.String getRegleParAvoir(ReadRow myds){
       try{
        return myds.getString("regle_par_avoir");
        }catch(Exception e){ return null;} 
}
/**
  * changer la valeur de la colonne regle_par_avoir pour la ligne courante du ReadWriteRow passé en paramètre
  * @param un ReadWriteRow qu'on veut changer
  * @param la nouvelle valeur à affecter (type : java.lang.String)
  */
public   void setRegleParAvoir(java.lang.String value,ReadWriteRow myds) throws Exception{
  myds.setString("regle_par_avoir",value); 
  }

}
