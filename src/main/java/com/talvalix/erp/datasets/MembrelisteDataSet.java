/*
 * Loads and edits membreliste rows. Each row's code_liste_personne ties a member to a list. Setup
 * follows the list dataset, but jbInit also adds a marker column, a montant_total column that sums
 * montant per code_liste_personne and a marker row filter, and calls addImplicitListeners last,
 * once all columns and listeners are in place. setMaster links code_liste_personne to the master's
 * code, so a list dataset can drive which members are shown. Accessors read and write the current
 * row through myds or a row passed in; getters return null, or 0 for int columns, on any failure.
 */
package com.talvalix.erp.datasets;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.SumAggOperator;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.MarqueurFilterRowListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * Cette classe gere le module Membreliste
 */


public  class MembrelisteDataSet  extends  SimpleDataSet

{
  /**
   * Category code given to the find module, the key provider, the edit listener and the Categorie
   * lookup; getCategorie returns the same digits as a string.
   */
  public static final int CODE_CATEGORIE=3220928;
  public static final int CODE_RECHERCHE=3230928;
  /**
   * The same quoted literal that the starting query in jbInit matches against the code column.
   */
  public static final String CODE_IND_EMPTY_REQ="'-1'";
  public static final String TABLENAME="membreliste";
    /**
     * Passes no master and no module, so the module comes from FindModuleProvider.
     */
    public MembrelisteDataSet()
    {
      this(null,null);
    }



    public MembrelisteDataSet(LocalFindModule lfm)
    {
     this(null,lfm);
    }

    //Constructeur
    public MembrelisteDataSet(DataSet ds)
    {
       this(ds,null);
    }


    //Constructeur
    public MembrelisteDataSet(DataSet ds, LocalFindModule lfm)
        {//Save Find Module

             // fm must be set before jbInit runs, since jbInit reads the database, creates columns
             // and registers listeners through it.
             if(lfm!=null) fm=lfm;
             else
           fm=(LocalFindModule)FindModuleProvider.getFindModule();

             // Exceptions here are only printed and not rethrown, so the constructor still returns
             // a dataset that may lack its query, added columns, resolver or master link.
             try
             {
               jbInit();
               Categorie.get(CODE_CATEGORIE);
               //Ajouter les montre_resultat pour la Categorie Membreliste si necessaire
               String ccat = String.valueOf(CODE_CATEGORIE);
               // Empty process and report arrays are registered only when the module has no
               // dataset under this category's string key, so an existing registration is left as
               // it is.
               if(!fm.hasDataSet(ccat))
               {
                 fm.setProcesses(new Traitement[0],ccat);
                 fm.setReports(new Reportable[0],ccat);
               }

               // Must follow jbInit: setMaster closes the dataset and replaces the starting query
               // with one bound to the master row.
               if(ds!=null) setMaster(ds);

             } catch(Exception exp)
             {
               exp.printStackTrace();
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
   // setCodeCategorie is overridden below with an empty body, so this call stores nothing.
   setCodeCategorie(CODE_CATEGORIE);
   // The starting query selects rows whose code equals the CODE_IND_EMPTY_REQ literal and passes
   // no parameter row.
   setQuery(new QueryDescriptor(fm.getDatabase(),"select * from membreliste where code='-1'",null,true, 0));
   // The marker column is added here; the MarqueurFilterRowListener registered further down is
   // attached to this same dataset.
   addColumn(fm.createMarqueColumn());
   // montant_total is an aggregate column, not a query column, and it relies on the query
   // supplying a montant column.
   Column totalMontant = fm.createAggDoubleColumn("montant_total");
   addColumn(totalMontant);
   // Sums montant over the rows that share a code_liste_personne; two rows of list "L7" with
   // montant 10 and 15 both show 25. Set after addColumn, on the column already added to the
   // dataset.
   totalMontant.setAgg(new AggDescriptor(new String[]{"code_liste_personne"},"montant",new SumAggOperator()));

               //Pattern de dates
               DateTextFormatter.setDefaultSep('/');
               //Editor qui prennent en compte les droits de l'utilisateur
               fm.setEditors(this ,false,CODE_CATEGORIE,true);
               // The row filter listener is registered after the editors and the added columns.
               fm.addRowFilterListener(this,new MarqueurFilterRowListener());
               //Cle de generee par le serveur
               DistributedKeyProvider keys1=new DistributedKeyProvider(CODE_CATEGORIE);
               // The edit listener takes keys from a DistributedKeyProvider built for this
               // category and is stored in the inherited iel field.
               iel = new UpdaterEditListener(keys1,fm,CODE_CATEGORIE);
               addEditListener(iel);

               // Changes are resolved back through the find module's database.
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


       //Ajouter les listeners s'il y en a

       addImplicitListeners();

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
      // The master's code is linked to code_liste_personne in the master link and the query
      // condition. The master row is passed as the query's parameter row.
      String []masterCols=new String[]{"code"};
      // One column pair: for a master row whose code is "L7", the link relates it to member rows
      // whose code_liste_personne is "L7".
      String []detailCols=new String[]{"code_liste_personne"};
      // Closed first so the link and the query are replaced while the dataset is not open.
      close();
      setMasterLink(new MasterLinkDescriptor(master,masterCols,detailCols,true,true,true));
      setQuery(new QueryDescriptor(fm.getDatabase(),"select * from membreliste where "+LocalFindModule.getQueryCondition(masterCols,detailCols),master));

    }

        @Override
        public int getCodeCategorie()
     {
       return CODE_CATEGORIE;
     }

     public String getCategorie()
     {
       // Same digits as CODE_CATEGORIE, as a string.
       return "3220928";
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
     public String getCodeListePersonne()
     {
       // The column that both the master link and the montant_total grouping use.
       try {
         return myds.getString("code_liste_personne");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setCodeListePersonne(String str) throws Exception
     {
       // Changing it also changes which montant_total group the row is summed into.
       myds.setString("code_liste_personne",str);
     }

     public String getCodeListePersonne(ReadRow myds)
     {
       try {
         return myds.getString("code_liste_personne");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setCodeListePersonne(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("code_liste_personne",str);
     }



     //Code Special lie au l'enregistrement
     public String getCodePersonne()
     {
       // Reads code_personne from the current row, or null if the read fails.
       try {
         return myds.getString("code_personne");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setCodePersonne(String str) throws Exception
     {
       myds.setString("code_personne",str);
     }

     public String getCodePersonne(ReadRow myds)
     {
       try {
         return myds.getString("code_personne");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setCodePersonne(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("code_personne",str);
     }



     //Code Special lie au l'enregistrement
     public String getCodeFonction()
     {
       // Reads code_fonction from the current row, or null if the read fails.
       try {
         return myds.getString("code_fonction");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setCodeFonction(String str) throws Exception
     {
       myds.setString("code_fonction",str);
     }

     public String getCodeFonction(ReadRow myds)
     {
       try {
         return myds.getString("code_fonction");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setCodeFonction(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("code_fonction",str);
     }



     //Code Special lie au l'enregistrement
     public String getDesignation()
     {
       // Reads the designation column, whereas the list dataset keeps its name in libelle.
       try {
         return myds.getString("designation");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setDesignation(String str) throws Exception
     {
       myds.setString("designation",str);
     }

     public String getDesignation(ReadRow myds)
     {
       try {
         return myds.getString("designation");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setDesignation(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("designation",str);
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
     public String getCommentaires()
     {
       // Reads memo_commentaires from the current row, or null if the read fails.
       try {
         return myds.getString("memo_commentaires");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setCommentaires(String str) throws Exception
     {
       myds.setString("memo_commentaires",str);
     }

     public String getCommentaires(ReadRow myds)
     {
       try {
         return myds.getString("memo_commentaires");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setCommentaires(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("memo_commentaires",str);
     }



     //Code Special lie au l'enregistrement
     public int getCodeCreateur()
     {
       // Int getters return 0 on any failure, so a failed read cannot be told apart from a stored
       // 0.
       try {
         return myds.getInt("code_createur");
       } catch (Exception ex) {
         return 0;
       }
     }

     /**
      * Takes an int despite the parameter name and writes it with setInt; exceptions propagate.
      */
     public void setCodeCreateur(int str) throws Exception
     {
       myds.setInt("code_createur",str);
     }

     public int getCodeCreateur(ReadRow myds)
     {
       try {
         return myds.getInt("code_createur");
       } catch (Exception ex) {
         return 0;
       }
     }

     public void setCodeCreateur(int str, ReadWriteRow myds) throws Exception
     {
       myds.setInt("code_createur",str);
     }



     //Code Special lie au l'enregistrement
     public int getCodeModificateur()
     {
       try {
         // Same rule as code_createur: 0 on any failure.
         return myds.getInt("code_modificateur");
       } catch (Exception ex) {
         return 0;
       }
     }

     public void setCodeModificateur(int str) throws Exception
     {
       myds.setInt("code_modificateur",str);
     }

     public int getCodeModificateur(ReadRow myds)
     {
       try {
         return myds.getInt("code_modificateur");
       } catch (Exception ex) {
         return 0;
       }
     }

     public void setCodeModificateur(int str, ReadWriteRow myds) throws Exception
     {
       myds.setInt("code_modificateur",str);
     }



     //Date Special lie au l'enregistrement
     public String getDateCreation()
     {
       // Dates are read and written as strings here; jbInit sets '/' as DateTextFormatter's
       // default separator.
       try {
         return myds.getString("date_creation");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setDateCreation(String str) throws Exception
     {
       myds.setString("date_creation",str);
     }

     public String getDateCreation(ReadRow myds)
     {
       try {
         return myds.getString("date_creation");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setDateCreation(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("date_creation",str);
     }



     //Date Special lie au l'enregistrement
     public String getDateDerniereMaj()
     {
       // Reads date_derniere_maj as a string, or null if the read fails.
       try {
         return myds.getString("date_derniere_maj");
       } catch (Exception ex) {
         return null;
       }
     }


     public void setDateDerniereMaj(String str) throws Exception
     {
       myds.setString("date_derniere_maj",str);
     }

     public String getDateDerniereMaj(ReadRow myds)
     {
       try {
         return myds.getString("date_derniere_maj");
       } catch (Exception ex) {
         return null;
       }
     }

     public void setDateDerniereMaj(String str, ReadWriteRow myds) throws Exception
     {
       myds.setString("date_derniere_maj",str);
     }



 }
