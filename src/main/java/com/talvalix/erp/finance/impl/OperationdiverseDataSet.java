/*
 * Binds the operationdiverse table to a category-registered dataset and gives typed getters and
 * setters for each of its columns. Each constructor picks a find module, either the one passed in
 * or the global one, then runs jbInit. jbInit starts with a query that matches no row, wires a
 * GenericMouvementEditListener that links this table's account, credit and debit columns to
 * comptepersonne columns, and installs a resolver, external links and required columns. setMaster
 * swaps the query for one filtered by a master dataset. Each column has two accessor pairs: one
 * reads or writes this dataset's current row, the other a row passed in. The getters turn any
 * failure into null or 0.
 */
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
import com.talvalix.erp.ffiles.Fcomptepersonne;
import com.talvalix.erp.ffiles.Foperationdiverse;
import com.talvalix.erp.finance.IOperationdiverse;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.GenericMouvementEditListener;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

/**
 * The column indexes in the comments below (0 to 15) follow the order of the accessor blocks, not
 * any lookup done by the code.
 */
public class OperationdiverseDataSet extends SimpleDataSet implements IOperationdiverse
{
      /**
  * les categories possible
  */
  public static final int CODE_CATEGORIE=3217869;
  /**
    * Code Categorie quand l'on veut la recherche
  */
  public static final int CODE_RECHERCHE=3227869;

  /**
  *  Mettre le code de la matiere pour l'on utilise un count(*) qui retourne 0
  */

  public static final String CODE_IND_EMPTY_REQ="'-1'";

  /**
   * mettre le nom de la table dans la base de donnée en l'absence d'ambiguité
   */
  public static final String TABLENAME="operationdiverse";
  /**
   * Every no-argument getter and single-argument setter goes through this reference, so it acts on
   * this dataset's current row. The overloads that take a row name their parameter myds too, which
   * hides this field inside them.
   */
  DataSet myds= this;

  //Constructeur induit
  public OperationdiverseDataSet()
  {
    // With no master and no find module given, the full constructor falls back to the global find
    // module and adds no master link.
    this(null,(LocalFindModule)null);
  }
  // Constructeur avec GPFM induit
  public OperationdiverseDataSet(LocalFindModule lfm)
  {
    this(null,lfm);
  }

  //Constructeur avec dataset maitre induit
  public OperationdiverseDataSet(DataSet ds)
  {
    this(ds,(LocalFindModule)null);
  }
  //Constructeur Definitif
  public OperationdiverseDataSet(DataSet ds,LocalFindModule lfm)
  {
    // fm must be set before jbInit runs, because jbInit reads the database and registers editors
    // through it.
    if (lfm != null)
      fm= lfm;
    else
      fm=(LocalFindModule)FindModuleProvider.getFindModule();

      // Any exception thrown during setup is printed and then swallowed, so the object is still
      // returned even if it is only partly configured.
      try	{
        jbInit();
        Categorie.get(CODE_CATEGORIE);
              String ccat=String.valueOf(CODE_CATEGORIE);
        // Empty process and report lists are registered only the first time fm does not yet know
        // this category key. Later instances leave what is already registered unchanged.
        if(!fm.hasDataSet(ccat))
        {
          fm.setProcesses(new Traitement[0], ccat);
          fm.setReports(new Reportable[0],ccat);
        }
        // The master link is applied last, so setMaster replaces the placeholder query that jbInit
        // set.
        if(ds != null)
        setMaster(ds);
      }
      catch(Exception exp)
      {
        exp.printStackTrace();
      }
  }

     //les fichiers
     Foperationdiverse fop=new Foperationdiverse();
     Fcomptepersonne fcp=new Fcomptepersonne();

  //Les méhodes d'initialisation
      public static final Color COULEUR_CHAMP_OBLIGATOIRE =LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
  /**
   * Configures the query, editors, edit listener, resolver, external links and required columns.
   * The constructor calls it before any master link is set.
   */
  private void jbInit() throws Exception
  {
      //Initialisation de _type_
    setCodeCategorie(CODE_CATEGORIE);
    // With code='-1' the initial select returns no rows, so the dataset opens empty until
    // setMaster or a caller supplies another query.
    setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+ TABLENAME +" where code="+ CODE_IND_EMPTY_REQ,null,true,0));
    DateTextFormatter.setDefaultSep('/');
    //Parametrage des GPFM
    fm.setEditors(this,false,CODE_CATEGORIE,true);

    //Listener
      DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);
    GenericMouvementEditListener gel=null;
    // The edit listener is built with the same category code and find module as this dataset, plus
    // a key provider for that category.
    gel=new GenericMouvementEditListener(keys,fm,CODE_CATEGORIE);
    // iel is set before addEditListener, so the registered listener and the stored reference are
    // the same object.
    iel=gel;
    // The arrays are matched by position. code_compte pairs with comptepersonne.code. credit pairs
    // with credit_courant and debit with Debit_courant. Adding or reordering a column on one side
    // means doing the same on the other side.
    gel.setParams(new String[]{fop.code_compte},new String[]{fcp.code},new String[]{fop.credit,fop.debit},new String[]{fcp.credit_courant,fcp.Debit_courant},this,"comptepersonne");
    addEditListener(iel);
    //Resolveur & query
      QueryResolver qr=new QueryResolver();
      // Changes are saved through fm's database, the same database the query reads from.
      qr.setDatabase(fm.getDatabase());
      qr.setUpdateMode(2);
      setResolver(qr);
    //Resolveur && query
    Categorie c=Categorie.get(String.valueOf(CODE_CATEGORIE),fm);
    //Externallink
    c.createExternalLink(this ,fm);
    //Externallink
    //Required fields
    String[] requis=c.getRequiredFields();
    // Required columns are set only when the category defines some; a null list leaves every
    // column optional.
    if(requis!=null)
      fm.setRequiredColumn(this,requis);
    //Required fields

  }

  class MyCalcListener implements CalcFieldsListener
  {
    public void calcFields(ReadRow readRow, DataRow dataRow,boolean edited) throws DataSetException
      {}
  }

  //Pour les calculs en cascades: mettre les colonnes dont les listener peuvent changer la valeur d'une autre colonne
  class HeureFinChangeListener extends ColumnChangeAdapter
  {
    public HeureFinChangeListener()
     {
    }
      public void changed(DataSet ds, Column col, Variant newValue)
        throws DataSetException
    {
        }
    }

  /**
   * Links this dataset to a master and reloads its rows through a query built from the same column
   * pairs.
   */
  public void setMaster(DataSet master) throws Exception
  {
    // Both arrays are empty, so the master link pairs no columns. The condition from
    // fm.getQueryCondition is built from these same empty arrays.
    String[] masterCols= new String[]{};
    String[] detailCols= new String[]{}; //Autant d'éléments que les masterCols
    // The dataset is closed before its link and query are replaced. It is not reopened here.
    close();
    setMasterLink(new MasterLinkDescriptor(master,masterCols,detailCols,true,true,true));
    //Mise a jour du resolver
    Database database=fm.getDatabase();
    // master is passed as the query's parameter row, so the condition's parameters are filled from
    // the master's current row.
    setQuery(new QueryDescriptor(database,"select * from "+TABLENAME +" where "+fm.getQueryCondition(masterCols,detailCols),master));
  }



  //Les Constantes de getioN

  public int getCodeCategorie()
  {
    // Always returns the fixed constant, whatever was passed to setCodeCategorie or setCategorie.
    return CODE_CATEGORIE;
  }
      public String getCategorie()
  {
    // This is the same key the constructor uses to look up and register this category in the find
    // module.
    return String.valueOf(CODE_CATEGORIE);
  }
  /**
   * Ignores its argument, so the category cannot be changed at runtime.
   */
  public void setCategorie(String code)
  {
  }

  /**
   * Ignores its argument. The call in jbInit therefore has no effect, and getCodeCategorie keeps
   * returning CODE_CATEGORIE.
   */
  public void setCodeCategorie(int code)
  {
  }
  //Les méthodes d'accession aux champs


  //0: code
  public String getCode()
  {
    // Any failure, such as no current row, returns null, so a null result cannot tell a missing
    // value from an error.
    try{
      return myds.getString("code");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCode(String value) throws Exception
  {
    // Unlike the getters, setters let dataset exceptions reach the caller.
    myds.setString("code",value);
  }

  /**
   * Reads from the row passed in, for example a row of another dataset with the same columns, not
   * from this dataset.
   */
  public String getCode(ReadRow myds)
  {
    try{
      return myds.getString("code");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCode(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("code",value);
  }

  //-------------------

  //1:designation
  public String getLibelle()
  {
    try{
      // The column is libelle, even though the setter for the current row is named setDesignation.
      return myds.getString("libelle");
    }
    catch (Exception ig)
    {}
    return null;
  }

  /**
   * Writes libelle on the current row. It pairs with getLibelle, while getDesignation(ReadRow)
   * reads the same column from a given row.
   */
  public void setDesignation(String value) throws Exception
  {
    myds.setString("libelle",value);
  }

  public String getDesignation(ReadRow myds)
  {
    try{
      return myds.getString("libelle");
    }
    catch (Exception ig)
    {}
    return null;
  }

  /**
   * Writes libelle on the given row; it is the row-based match for setDesignation.
   */
  public void setLibelle(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("libelle",value);
  }
  //-------------------

  //2: date_operation
  public String getDateOperation()
  {
    try{
      // Dates are read as strings, so any conversion from a date column type is left to the
      // dataset.
      return myds.getString("date_operation");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDateOperation(String value) throws Exception
  {
    myds.setString("date_operation",value);
  }

  public String getDateOperation(ReadRow myds)
  {
    try{
      return myds.getString("date_operation");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDateOperation(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("date_operation",value);
  }
  //-------------------

  //3: reference
  public String getReference()
  {
    try{
      return myds.getString("reference");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setReference(String value) throws Exception
  {
    myds.setString("reference",value);
  }

  public String getReference(ReadRow myds)
  {
    try{
      return myds.getString("reference");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setReference(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("reference",value);
  }
  //-------------------

  //4: code_compte
  public String getCodeCompte()
  {
    try{
      // code_compte is the key the edit listener matches against comptepersonne.code.
      return myds.getString("code_compte");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCodeCompte(String value) throws Exception
  {
    myds.setString("code_compte",value);
  }

  public String getCodeCompte(ReadRow myds)
  {
    try{
      return myds.getString("code_compte");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCodeCompte(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("code_compte",value);
  }
  //-------------------

  //5: code_produit
  public String getCodeProduit()
  {
    try{
      return myds.getString("code_produit");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCodeProduit(String value) throws Exception
  {
    myds.setString("code_produit",value);
  }

  public String getCodeProduit(ReadRow myds)
  {
    try{
      return myds.getString("code_produit");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCodeProduit(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("code_produit",value);
  }
  //-------------------

  //6: debit
  public double getDebit()
  {
    try{
      // Returns 0 on failure, so a failed read looks the same as a zero debit.
      return myds.getDouble("debit");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setDebit(double value) throws Exception
  {
    // debit is one of the value columns the edit listener maps to comptepersonne.Debit_courant.
    myds.setDouble("debit",value);
  }

  public double getDebit(ReadRow myds)
  {
    try{
      return myds.getDouble("debit");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setDebit(double value,ReadWriteRow myds) throws Exception
  {
    myds.setDouble("debit",value);
  }
  //-------------------

  //7: credit
  public double getCredit()
  {
    try{
      // Returns 0 on failure, so a failed read looks the same as a zero credit.
      return myds.getDouble("credit");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setCredit(double value) throws Exception
  {
    // credit is mapped by the edit listener to comptepersonne.credit_courant.
    myds.setDouble("credit",value);
  }

  public double getCredit(ReadRow myds)
  {
    try{
      return myds.getDouble("credit");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setCredit(double value,ReadWriteRow myds) throws Exception
  {
    myds.setDouble("credit",value);
  }
  //-------------------

  //8: memo_description
  public String getDescription()
  {
    try{
      // The memo_description column is exposed under the name Description.
      return myds.getString("memo_description");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDescription(String value) throws Exception
  {
    myds.setString("memo_description",value);
  }

  public String getDescription(ReadRow myds)
  {
    try{
      return myds.getString("memo_description");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDescription(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("memo_description",value);
  }
  //-------------------

  //9: code_facture
  public String getCodeFacture()
  {
    try{
      return myds.getString("code_facture");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCodeFacture(String value) throws Exception
  {
    myds.setString("code_facture",value);
  }

  public String getCodeFacture(ReadRow myds)
  {
    try{
      return myds.getString("code_facture");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setCodeFacture(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("code_facture",value);
  }
  //-------------------

  //10: code_createur
  public int getCodeCreateur()
  {
    try{
      // Returns 0 on failure, which looks the same as a stored creator code of 0.
      return myds.getInt("code_createur");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setCodeCreateur(int value) throws Exception
  {
    myds.setInt("code_createur",value);
  }

  public int getCodeCreateur(ReadRow myds)
  {
    try{
      return myds.getInt("code_createur");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setCodeCreateur(int value,ReadWriteRow myds) throws Exception
  {
    myds.setInt("code_createur",value);
  }
  //-------------------

  //11: code_modificateur
  public int getCodeModificateur()
  {
    try{
      // Returns 0 on failure, which looks the same as a stored modifier code of 0.
      return myds.getInt("code_modificateur");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setCodeModificateur(int value) throws Exception
  {
    myds.setInt("code_modificateur",value);
  }

  public int getCodeModificateur(ReadRow myds)
  {
    try{
      return myds.getInt("code_modificateur");
    }
    catch (Exception ig)
    {}
    return 0;
  }

  public void setCodeModificateur(int value,ReadWriteRow myds) throws Exception
  {
    myds.setInt("code_modificateur",value);
  }
  //-------------------

  //12: date_creation
  public String getDateCreation()
  {
    try{
      return myds.getString("date_creation");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDateCreation(String value) throws Exception
  {
    myds.setString("date_creation",value);
  }

  public String getDateCreation(ReadRow myds)
  {
    try{
      return myds.getString("date_creation");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDateCreation(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("date_creation",value);
  }
  //-------------------

  //13: date_derniere_maj
  public String getDateDerniereMaj()
  {
    try{
      return myds.getString("date_derniere_maj");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDateDerniereMaj(String value) throws Exception
  {
    myds.setString("date_derniere_maj",value);
  }

  public String getDateDerniereMaj(ReadRow myds)
  {
    try{
      return myds.getString("date_derniere_maj");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setDateDerniereMaj(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("date_derniere_maj",value);
  }
  //-------------------

  //14: signature
  public String getSignature()
  {
    try{
      return myds.getString("signature");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setSignature(String value) throws Exception
  {
    myds.setString("signature",value);
  }

  public String getSignature(ReadRow myds)
  {
    try{
      return myds.getString("signature");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setSignature(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("signature",value);
  }
  //-------------------

  //15: valide
  public String getValide()
  {
    try{
      // valide is handled as a string, so callers compare its text value.
      return myds.getString("valide");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setValide(String value) throws Exception
  {
    myds.setString("valide",value);
  }

  public String getValide(ReadRow myds)
  {
    try{
      return myds.getString("valide");
    }
    catch (Exception ig)
    {}
    return null;
  }

  public void setValide(String value,ReadWriteRow myds) throws Exception
  {
    myds.setString("valide",value);
  }
  //-------------------

}
