/*
 * Fills the mouvementstock table with a fixed set of generated stock movements, so that stock
 * calculations can be checked against known data. The constructor gets the shared find module and
 * runs jbInit, which empties the table, attaches editors, an edit listener and a resolver, reopens
 * the full table and then calls genereRows. genereRows walks nested loops over commercial, month,
 * day and article, puts each movement's values into static fields and calls insererLigne.
 * insererLigne copies those fields into the new row's columns and writes it to the database at
 * once.
 */
package evteno;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.sql.Statement;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

// Crée les lignes de test de mouvement de stock à des fins de vérification du calcul des stocks


public class TestMouvementStockDataSet extends QueryDataSet {
  /**
   * Find module from FindModuleProvider, the source of the database connection and the editors for
   * this dataset.
   */
  LocalFindModule fm;
  public static final int CODE_CATEGORIE = 323;
  public static final int CODE_RECHERCHE = CODE_CATEGORIE;
  public static final String CODE_IND_EMPTY_REQ = "'-1'";
  public static final String TABLENAME = "mouvementstock";
    Fmouvementstock fmo =new Fmouvementstock();

    MouvementStockEditListener iel;
    
    final int minCodeCommercial=1;
    final int maxCodeCommercial=3;
    final int minCodeArtcicle=1;
    final int maxCodeArtcicle=10;
    final int annee=2002;
    final int nbJour=10;
    final int nbMois=3;

    /**
     * These fields are static, so every instance shares them; genereRows sets them before each
     * call to insererLigne, which reads them.
     */
    static int code=0;
    static String codeMouvement;
    static int codeCommercial;
    static int codeProduit;
    static String dateMouvement;
    static String typeMouvement;
    static int qteAchats;
    static int qteTftEntrees;
    static int qteTftSorties;
    static int qteVentes;
    static double prAchat;
    static double prVente;
    
    /**
     * Shared buffer used to build codeMouvement; genereRows starts a new one for each article.
     */
    static StringBuffer bf;
  
  
  public TestMouvementStockDataSet() {
    fm = (LocalFindModule) FindModuleProvider.getFindModule();
    try {
      jbInit();
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }
  
  
  private void jbInit() throws Exception {
     
    Statement st = fm.getDatabase().createStatement();
    try {
      // Deletes every row of the table, so each construction starts from an empty table before
      // generating.
      st.executeUpdate("Delete  from "+TABLENAME);
    } finally {
      st.close();
    }
    // First query is filtered on code '-1' and is set before the editors and listener are
    // attached; the query two steps below replaces it with the whole table.
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME+" where code=" + CODE_IND_EMPTY_REQ, null, true, 0));
    // The '/' separator matches the yyyy/mm/dd strings built by getDbDate1.
    DateTextFormatter.setDefaultSep('/');
    fm.setEditors(this, false, CODE_CATEGORIE, true);
    DistributedKeyProvider keys = new DistributedKeyProvider(CODE_CATEGORIE);
    
    iel = new MouvementStockEditListener(keys, fm, CODE_CATEGORIE);
    iel.setDataSet(this);
    addEditListener(iel);
    QueryResolver qr = new QueryResolver();
    qr.setDatabase(fm.getDatabase());
    qr.setUpdateMode(1);
    setResolver(qr);
    // Reselects the whole table, now empty after the delete, so that the inserted rows have an
    // open dataset to go into.
    setQuery(new QueryDescriptor(fm.getDatabase(), "select * from "+TABLENAME, null, true, 0 ));
    executeQuery();
    genereRows();
     
  }
  
    public void genereRows() throws Exception {

        
        // Commercials 1 and 2, months 1 and 2, days 1 to 9 and articles 1 to 9, all in 2002.
        for (int com = 1 ; com < maxCodeCommercial; com++)
        {
            codeCommercial = com;
            for (int mois = 1; mois < 3; mois++)
            {    
                for (int jour = 1; jour < 10; jour++)
                {    
                    dateMouvement = getDbDate1(annee,mois,jour);
                        
                    for (int art = 1; art < 10;art++)
                    {        
                            bf = new StringBuffer();
                            // Turns the date into a compact yyyymmdd form, e.g. "2002/01/05" gives
                            // "20020105", then adds the CODE column of the current row.
                            bf = bf.append(dateMouvement.substring(0,4)).append(dateMouvement.substring(5,7)).append(dateMouvement.substring(8,10));
                            codeMouvement=bf.append(getString("CODE")).toString();
                            codeProduit = art;
                            // Purchase (type 1) on days 1, 5 and 9, only for articles at or above
                            // the month number; e.g. article 3 gives 300 units at 3000.
                            if ((jour % 4== 1) && (art>=mois))
                            {
                                typeMouvement="1"; 
                                qteAchats=codeProduit*100;
                                qteTftEntrees=0;
                                qteTftSorties=0;
                                qteVentes=0;
                                prAchat=codeProduit*1000;
                                prVente=0;

                                insertRow(false);
                                insererLigne();
                            }
                            
                            // Day 9 is the only day divisible by 9, so both transfer rows (31 in,
                            // 32 out) appear on day 9 only, each for article times 30 units.
                            if ((jour % 9== 0))
                            {
                                typeMouvement="31"; 
                                qteAchats=0;
                                qteTftEntrees=codeProduit*30;
                                qteTftSorties=0;
                                qteVentes=0;
                                prAchat=codeProduit*1000;
                                prVente=0;

                                insertRow(false);
                                insererLigne();
                            }
                            
                            if ((jour % 9== 0))
                            {
                                typeMouvement="32"; 
                                qteAchats=0;
                                qteTftEntrees=0;
                                qteTftSorties=codeProduit*30;
                                qteVentes=0;
                                prAchat=0;
                                prVente=codeProduit*1000;
                                
                                insertRow(false);
                                insererLigne();
                            }
                            
                            // Sale (type 6) on every day but day 1, same article limit as
                            // purchases; article 3 gives 75 units at about 3300, i.e. the purchase
                            // price plus 10%.
                            if (!(jour == 1) && (art>=mois))
                            {    
                                typeMouvement="6"; 
                                qteAchats=0;
                                qteTftEntrees=0;
                                qteTftSorties=0;
                                qteVentes=codeProduit*25;
                                prAchat=0;
                                prVente=codeProduit*1000*(1.1);

                                insertRow(false);
                                insererLigne();
                            }
                    }
                }
            }
        }
          
    }
    
    
 public void insererLigne()throws Exception
  { 
      open();
      // Numeric codes are written as their string form.
      setString("CODECOMMERCIAL",String.valueOf(codeCommercial));
      setString("CODE_ARTICLE",String.valueOf(codeProduit));
      setString("DATE_MOUVEMENT",dateMouvement);
      setString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE",String.valueOf(typeMouvement));
      setString("VALIDE","1");
      setDouble("QUANTITE_ACHAT",qteAchats);
      setDouble("QUANTITE_ENTREE_TRANSFERT",qteTftEntrees);
      setDouble("QUANTITE_SORTIE_TRANSFERT",qteTftSorties);
      setDouble("QUANTITE_VENTE",qteVentes);
      setDouble("PRIX_ACHAT_HT",prAchat);
      setDouble("PRIX_VENTE_HT",prVente);
      
      bf = bf.append(dateMouvement.substring(0,4)).append(dateMouvement.substring(5,7)).append(dateMouvement.substring(8,10));
      codeMouvement = bf.append(String.valueOf("CODE")).toString();
      // post commits the row to the dataset and saveChanges sends it to the database through the
      // QueryResolver set up in jbInit.
      post();
      saveChanges();
   
  }
    /**
     * Left-pads each part with zeros, e.g. (2002, 1, 5) gives "2002/01/05"; the fixed positions
     * read with substring in genereRows rely on this layout.
     */
    public static String getDbDate1(int year, int month, int day) {
        StringBuffer bf = new StringBuffer();
        bf.append(AwtUtils.lpad(year, 4, '0')).append("/");
        bf.append(AwtUtils.lpad(month, 2, '0')).append("/");
        bf.append(AwtUtils.lpad(day, 2, '0'));
        return bf.toString();
    }
    
 
    
}
