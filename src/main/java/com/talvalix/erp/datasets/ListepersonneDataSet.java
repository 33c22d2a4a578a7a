/*
 * Loads and edits rows of the listepersonne table. When it is built, it sets up its query, key
 * generation, resolver and required-field handling, then exposes typed getters and setters for its
 * columns. Each constructor resolves the find module first, because jbInit builds the query and
 * listeners from it; setMaster may then rebind the query to a master dataset. getMembres goes from
 * a list row to its member rows in membreliste, either through the detail link or by a path-prefix
 * search that also reaches sub-lists. Every getter reads the current row through myds or a row
 * passed in, and returns null on any read failure.
 */
package com.talvalix.erp.datasets;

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
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.valueobject.IListepersonne;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.SetTerm;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * Cette classe gere le module Listepersonne
 */


public   class  ListepersonneDataSet  extends  SimpleDataSet  implements IListepersonne

{
  /**
   * Category code given to the find module, the key provider, the edit listener and the Categorie
   * lookup; getCategorie returns the same digits as a string.
   */
  public static final int CODE_CATEGORIE=3220927;
  public static final int CODE_RECHERCHE=3230927;
  /**
   * The same quoted literal that jbInit's starting query matches against the code column.
   */
  public static final String CODE_IND_EMPTY_REQ="'-1'";
  public static final String TABLENAME="listepersonne";
    /**
     * Passes no master and no module, so the module comes from FindModuleProvider.
     */
    public ListepersonneDataSet()
    {
      this(null,null);
    }



    public ListepersonneDataSet(LocalFindModule lfm)
    {
     this(null,lfm);
    }

    //Constructeur
    public ListepersonneDataSet(DataSet ds)
    {
       this(ds,null);
    }


    //Constructeur
    public ListepersonneDataSet(DataSet ds, LocalFindModule lfm)
        {//Save Find Module

             // fm must be set before jbInit runs, since jbInit reads the database and registers
             // editors and listeners through it.
             if(lfm!=null) fm=lfm;
             else
           fm=(LocalFindModule)FindModuleProvider.getFindModule();

             // Any exception from the setup below is printed and rethrown, so no dataset is
             // returned without its query, resolver or master link.
             try
             {
               jbInit();
               Categorie.get(CODE_CATEGORIE);
               //Ajouter les montre_resultat pour la Categorie Listepersonne si necessaire
               String ccat = String.valueOf(CODE_CATEGORIE);
               // Empty process and report arrays are registered only when the module has no
               // dataset under this category's string key, so an existing registration is left as
               // it is.
               if(!fm.hasDataSet(ccat))
               {
                 fm.setProcesses(new Traitement[0],ccat);
                 fm.setReports(new Reportable[0],ccat);
               }

               // Must follow jbInit: setMaster closes the dataset and replaces the query set up
               // there with one bound to the master row.
               if(ds!=null) setMaster(ds);

             } catch(Exception exp)
             {
               exp.printStackTrace();
               throw new RuntimeException(exp);
             }
        }

    /**
     * Field initializers run before the constructor body, so myds already refers to this dataset
     * when jbInit and the accessors use it.
     */
    DataSet myds = this;

    /**
     * Exposes LocalFindModule's required-field colour under this class.
     */
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;

  private void jbInit() throws  Exception
  {
   // setCodeCategorie is overridden below with an empty body, so this call stores nothing;
   // getCodeCategorie returns the constant directly.
   setCodeCategorie(CODE_CATEGORIE);
   // The starting query selects rows whose code equals the CODE_IND_EMPTY_REQ literal and passes
   // no parameter row.
   setQuery(new QueryDescriptor(fm.getDatabase(),"select * from listepersonne where code='-1'",null,true, 0));
   //Pattern de dates
   DateTextFormatter.setDefaultSep('/');
               //Editor qui prennent en compte les droits de l'utilisateur
               fm.setEditors(this ,false,CODE_CATEGORIE,true);
               //Cle de generee par le serveur
               DistributedKeyProvider keys1=new DistributedKeyProvider(CODE_CATEGORIE);
               // The edit listener takes keys from a DistributedKeyProvider built for this
               // category and is stored in the inherited iel field.
               iel = new UpdaterEditListener(keys1,fm,CODE_CATEGORIE);
               addEditListener(iel);

               QueryResolver qr=new QueryResolver();
               qr.setDatabase(fm.getDatabase());
               qr.setUpdateMode(2);
               setResolver(qr);
               // The category is looked up again, this time with the module, to create the
               // external link and to read the required fields.
               Categorie c = Categorie.get(""+CODE_CATEGORIE,fm);
               c.createExternalLink(this,fm);
               //On ajoute les listeners s'il y a des champs requis
               String[] requis = c.getRequiredFields();
               // Required columns are set only when the category returns a non-null array.
               if(requis!=null)
               fm.setRequiredColumn(this,requis);
  }
     /**
      * calcFields has an empty body, so it leaves datarow as it received it.
      */
     class MyCalcListener implements CalcFieldsListener
     {
                      //Calculer les champs calcules de l'enreg

          public void calcFields(ReadRow readrow, DataRow datarow, boolean tous)
                         throws DataSetException
          {
                        //readrow: Enreg de reference
                        //datarow: Enreg a mettre a jour

          }
     }

  /**
   * Takes the list code from the current row.
   */
  public DataSet getMembres(boolean descendants)
   throws Exception
  {
      return getMembres(getString("code"),descendants);
  }


  public DataSet getMembres(String codeListe, boolean descendants)
   throws Exception
  {
      // Positions on the requested list first. Both branches then read from that row: one through
      // the detail link, the other through the path column.
      locateById(codeListe, true);

      if(!descendants)
      {

        // Without descendants, the members come from the detail dataset named after the
        // membreliste table, which is opened only if it is closed.
        DataSet membre = getDetail(MembrelisteDataSet.TABLENAME);
        if(!membre.isOpen())
          membre.open();
        return membre;
      }
      else
      {
        //Rechercher dans les membres de la sous-liste
        QueryDataSet qds =  new QueryDataSet();
        // Matches every list whose path starts with this list's path, the list itself included;
        // for a path "A1.", the pattern "A1.%" also matches "A1.B2." and any deeper path.
        select(qds,new String[]{"path"},new String[]{" like "},new String[]{getString("path")+"%"},true);
        // Returns null rather than an empty dataset when no list matches, so callers must check
        // for null.
        if(qds.getRowCount()==0) return null;
        //Creer la liste des codes listes.
        List l = new ArrayList();
        // Collects the code of each matching list into l, which becomes the value set of the
        // in-term below.
        addStringList(qds,"code",l);
        LogicalTerm lt = LT.getLogicalTerm("",MembrelisteDataSet.TABLENAME);
        lt.add(new SetTerm("code_liste_personne",l," in "));
        // The same qds is passed to the query again, with a term that keeps membreliste rows whose
        // code_liste_personne is in that set.
        dao.executeQuery(qds,lt, Table.getTable(MembrelisteDataSet.TABLENAME),true);
        return qds;
      }
  }

     //Gestionnaire des Changements d'Heure de Fin
      class HeureFinChangeListener extends ColumnChangeAdapter
   {
        public void changed(DataSet ds, Column column, Variant variant)
      throws DataSetException
    {

    }

   }




 //Definir le maitre de ce dataset
    public void setMaster(DataSet master)    throws Exception
    {
      // Both arrays are empty, so neither the master link nor the query condition pairs any column
      // with the master.
      String []masterCols=new String[0];
      String []detailCols=new String[0];
      // Closed first so the link and the query are replaced while the dataset is not open.
      close();
      setMasterLink(new MasterLinkDescriptor(master,masterCols,detailCols,true,true,true));
      setQuery(new QueryDescriptor(fm.getDatabase(),"select * from listepersonne where "+LocalFindModule.getQueryCondition(masterCols,detailCols),master));

    }

        @Override
        public int getCodeCategorie()
     {
       return CODE_CATEGORIE;
     }

     public String getCategorie()
     {
       // Same digits as CODE_CATEGORIE, as a string.
       return "3220927";
     }
    /**
     * Empty body, so the category cannot be changed through this method.
     */
    public void setCategorie(String alphaid)
  {
  }

  @Override
  public void setCodeCategorie(int cat)
  {
  }

     //Code Special lie au l'enregistrement
     public String getCode()
     {
       // Any failure to read the current row, such as a missing column, gives null, which a caller
       // cannot tell apart from a stored null.
       try {
         return myds.getString("code");
       } catch (Exception ex) {
         return null;
       }
     }


     /**
      * Setters let exceptions propagate, unlike the getters.
      */
     public void setCode(String str) throws Exception
     {
       myds.setString("code",str);
     }

     public String getCode(ReadRow myds)
     {
       // Same read on a caller-supplied row; the parameter shadows the myds field.
       try {
         return myds.getString("code");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setCode(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("code",str);
     }

     //Code Special lie au l'enregistrement
     public String getDesignation()
     {
       try {
         return myds.getString("libelle");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setDesignation(String str) throws Exception
     {
       myds.setString("libelle",str);
     }

     public String getDesignation(ReadRow myds)
     {
       try {
         return myds.getString("libelle");
       } catch (Exception ex) {
         return null;
       }
     }

     /**
      * Writes the same libelle column that getDesignation reads.
      */
     public void setLibelle(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("libelle",str);
     }



     //Code Special lie au l'enregistrement
     public String getEMail()
     {
       try {
         return myds.getString("e_mail");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setEMail(String str) throws Exception
     {
       myds.setString("e_mail",str);
     }

     public String getEMail(ReadRow myds)
     {
       try {
         return myds.getString("e_mail");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setEMail(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("e_mail",str);
     }



     //Code Special lie au l'enregistrement
     public String getTelephoneMobile()
     {
       try {
         return myds.getString("telephone_mobile");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setTelephoneMobile(String str) throws Exception
     {
       myds.setString("telephone_mobile",str);
     }

     public String getTelephoneMobile(ReadRow myds)
     {
       try {
         return myds.getString("telephone_mobile");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setTelephoneMobile(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("telephone_mobile",str);
     }



     //Code Special lie au l'enregistrement
     public String getDescription()
     {
       try {
         return myds.getString("memo_description");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setDescription(String str) throws Exception
     {
       myds.setString("memo_description",str);
     }

     public String getDescription(ReadRow myds)
     {
       try {
         return myds.getString("memo_description");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setDescription(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("memo_description",str);
     }

 }
