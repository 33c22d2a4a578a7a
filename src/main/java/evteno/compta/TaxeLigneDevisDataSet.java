/*
 * Maintains the tax rows attached to one quote or invoice line, each holding a tax code, a rate
 * and a formula, and computes each row's amount by evaluating that formula. Choosing a tax code
 * copies that tax's formula into the row, a changed formula is reparsed and cached per row, and a
 * changed rate reuses the cached parse. Evaluation binds t and taux to the rate and ht to the
 * master line's TOTAL LIGNE, then rounds the result and writes it to montant. The constructors set
 * fm before jbInit, because jbInit and setMaster both query through it.
 */
package evteno.compta;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.CaptionFinder;
import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.SimpleDataSet;
import megasoft.util.ValidableDataSet;
import megasoft.util.dbu;

import evteno.Fdetailfacture;
import evteno.devis.LocateDataSet;

public class TaxeLigneDevisDataSet extends SimpleDataSet 
                                   implements ValidableDataSet {
  // Catégorie
  public static final int CODE_CATEGORIE = 3217741;
  
  Fdetailfacture fdf=new Fdetailfacture();
  Ftaxedetailfacture fpld=new Ftaxedetailfacture();
  
  /**
   * One parser instance turns the formula text of every row into Operation objects.
   */
  ArithmeticParser ap;
  
  public TaxeLigneDevisDataSet() {
    fm=(LocalFindModule)FindModuleProvider.getFindModule();
    try
    {
      // Setup errors are only printed, so construction completes even when jbInit throws.
      jbInit();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }

  public TaxeLigneDevisDataSet(LocalFindModule lfm) {
    fm=lfm;
    try
    {
      jbInit();
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }
  /**
   * setMaster runs only if jbInit completed without throwing, since both share the same try block.
   */
  public TaxeLigneDevisDataSet(LocalFindModule lfm,DataSet ligne) {
    fm=lfm;
    try
    {
      jbInit();
      setMaster(ligne);
    }
    catch(Exception exp)
    {
      exp.printStackTrace();
    }
  }

  /**
   * Recomputes and posts every row using the cached parsed formulas. The pere and ht arguments are
   * not used. Does nothing if the dataset has no rows.
   */
  public void recalcAllTaxes(ReadRow pere,double ht)
  {
    open();
    if (getRowCount()==0) return;
    first();
    do
    {
      // Passing false reuses the Operation cached under the row's code, so a row's formula is
      // parsed only when nothing is cached for it yet.
      calcCout(this,false);
      // Each row is posted before next() moves on, so every computed montant is kept.
      post();
    }
    while (next());
  }

  private void jbInit() throws Exception
  {
    setCodeCategorie(CODE_CATEGORIE);
    tableName="taxedetailfacture";
    // The starting query filters on CODE_IND_EMPTY_REQ, and setMaster replaces it with a query
    // bound to the master line.
    setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+tableName+
    		" where code="+CODE_IND_EMPTY_REQ,
                                 null,
                                 true,0));
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this,false,CODE_CATEGORIE,true);
    
    // montant is only ever written by calcCout.
    getColumn("montant").setEditable(false);
    // These listeners form the recalculation chain: a new tax code writes formule_taxe, a changed
    // formula is reparsed and recalculated, and a new rate is recalculated with the cached
    // formula.
    getColumn("formule_taxe").addColumnChangeListener(new FormuleCoutChangeListener());
    getColumn("code_code_libelle_taxe_taxe").addColumnChangeListener(new TaxeChangeListener());
    getColumn("taux_taxe").addColumnChangeListener(new TauxChangeListener());
    
    // écouteur lors de l'insertion dans la base.
    DistributedKeyProvider keys=new DistributedKeyProvider(CODE_CATEGORIE);
    iel=new UpdaterEditListener(keys,fm,CODE_CATEGORIE);
    addEditListener(iel);


    QueryResolver qr=new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(2);
    setResolver(qr);

    // lecture de la catégorie et des champs requis
    Categorie c=Categorie.get(CODE_CATEGORIE+"",fm);
    c.createExternalLink(this,fm);
    String []requis=c.getRequiredFields();
    // The call is skipped when the category returns no list of required fields.
    if (requis!=null) fm.setRequiredColumn(this,requis);
    
    ap=new ArithmeticParser();
    locateDataSet = new LocateDataSet(this,"code_code_libelle_taxe_taxe");
  }

  /**
   * Links this dataset to a line: master CODE, CODEFACTURE and VALIDE match codeligne, codefacture
   * and VALIDE here, and the detail query is rebuilt from the same pairs with the master as its
   * parameter row.
   */
  public void setMaster(DataSet pere) throws Exception
  {
    String masterCols[]={"CODE","CODEFACTURE","VALIDE"},
           detailCols[]={"codeligne","codefacture","VALIDE"};
    setMasterLink(new MasterLinkDescriptor(pere,masterCols,detailCols,true,
                                         true,true));
    String requete="select * from "+tableName+" where "+
                   LocalFindModule.getQueryCondition(masterCols,detailCols);
    dbu.print("requete detail "+requete);
    setQuery(new QueryDescriptor(fm.getDatabase(),
                                 requete,pere));
  }

  /**
   * Holds the parsed formulas keyed by "c" plus the row's code, so row code 42 gives key "c42";
   * entries are replaced when the formula changes and never removed.
   */
  Hashtable operations=new Hashtable();
  private LocateDataSet locateDataSet;
  /**
   * Called just before evaluation so extra variables can be bound; here it binds none.
   */
  public void setFieldsVariable(Operation op) throws Exception
  {
  }
  /**
   * Listener form of the computation; the column and value arguments are ignored.
   */
  public double calcCout(DataSet ds,com.borland.dx.dataset.Column c,Variant v,
                         boolean operation_changee) throws DataSetException
  {
    return calcCout(ds,operation_changee);
  }
  /**
   * Returns the rounded amount and also writes it to montant. An empty formula sets montant to 0
   * and returns 0, and if no Operation is obtained, montant is left as it was and 0 is returned.
   */
  public double calcCout(DataSet ds,boolean operation_changee) throws DataSetException
  {
    try
    {
      Operation o;
      double ncout=0,dm = 0;
      String cle="c"+ds.getString("code"),
             formule_cout=ds.getString("formule_taxe");
      if (fm.estVide(formule_cout))
      {
        ds.setDouble("montant",0);
        return 0;
      }
      // true comes from the formula listener, where the cached Operation no longer matches the
      // text, so the text is parsed again and the cache entry is overwritten.
      if (operation_changee)
      {
        o=ap.parse(formule_cout);
        operations.put(cle,o);
      }
      else
      {
        // réutilise l'opération déjà analysée pour cette ligne
        o=(Operation)operations.get(cle);
        if (o==null)
        {
          formule_cout=ds.getString("formule_taxe");
          if (!fm.estVide(formule_cout))
          {
            o=ap.parse(formule_cout);
            operations.put(cle,o);
          }
        }
      }
      if (o!=null)
      {
        o.setVariable("t",ds.getDouble("taux_taxe"));
        o.setVariable("taux",ds.getDouble("taux_taxe"));
        DataSet dtst=getMasterLink().getMasterDataSet();
        // ht is bound only when a master dataset exists.
        if (dtst!=null) o.setVariable("ht",dtst.getDouble("TOTAL LIGNE"));
        setFieldsVariable(o);
        ncout=o.getDoubleValue(dtst);
        // The amount is rounded before it is stored, so montant and the returned value are the
        // same.
        ncout=ArrondiDouble.getArrondi(ncout);
        ds.setDouble("montant",ncout);
      }
      return ncout;
    }
    catch (Exception exp)
    {
      exp.printStackTrace();
      // Any failure, a parse error included, reaches the caller as a DataSetException that keeps
      // only the message.
      throw new DataSetException(exp.getMessage());
    }
  }
  class FormuleCoutChangeListener extends ColumnChangeAdapter
  {
    public void changed(DataSet ds,Column c,Variant v) throws DataSetException {
      calcCout(ds,c,v,true);
    }
  }
  /**
   * Copies the chosen tax's formula from the taxe table into formule_taxe, which is the column the
   * formula listener watches.
   */
  class TaxeChangeListener extends ColumnChangeAdapter
  {
    CaptionFinder cfformule;
    public void changed(DataSet ds,Column c,Variant v) throws DataSetException {
      try
      {
        // The finder looks up formule_taxe by code in table taxe. It is built on first use and
        // then reused.
        if (cfformule==null) 
          cfformule=new CaptionFinder("taxe","code","formule_taxe");
        String cle=ds.getString("code_code_libelle_taxe_taxe");
        // Clearing the tax code clears the formula, and calcCout turns an empty formula into a
        // zero amount.
        if (fm.estVide(cle)) ds.setString("formule_taxe",""); else
         ds.setString("formule_taxe",cfformule.getCaption(cle));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        throw new DataSetException(ex.getMessage());
      }

    }
  }

  /**
   * A rate change leaves the formula alone, so the cached Operation is evaluated again with the
   * new t and taux.
   */
  class TauxChangeListener extends ColumnChangeAdapter
  {
    public void changed(DataSet ds,Column c,Variant v) throws DataSetException {
      calcCout(ds,c,v,false);
    }
  }

  /**
   * Required by ValidableDataSet; OK and cancel take no action here.
   */
  public void cancelPerformed(ActionEvent e) throws Exception {
  }

  public void okPerformed(ActionEvent e) throws Exception {
  }

  public void setLocateDataSet(LocateDataSet newLocateDataSet) {
    this.locateDataSet = newLocateDataSet;
  }

  public LocateDataSet getLocateDataSet() {
    return locateDataSet;
  }
}
