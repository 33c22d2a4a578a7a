/*
 * Keeps running stock totals consistent for stock-movement rows: when a row is added or updated
 * with VALIDE set to "1", the listener rebuilds its dimension text and fills the search
 * parameters. It then carries forward the running totals of the latest earlier validated movement
 * for the same article, commercial and dimensions, and applies the row's own quantity. Next it
 * pushes that quantity into every later validated movement of the same group and adds it to an
 * aggregated per-commercial stock row. setDataSet must run before any add or update, since it
 * builds paramCode and the queries that share it. Saves lock on the dataset's Database object.
 */
package evteno;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.FindModule;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ArrondiDouble;
import megasoft.util.AwtUtils;
import megasoft.util.GlobalKeyProvider;
import megasoft.util.SimpleDataSet;

public class MouvementStockEditListener extends UpdaterEditListener {

    /**
     * Supplies every column name used here and is the lock object in added and updated when the
     * dataset is not a QueryDataSet.
     */
    Fmouvementstock fmo=new Fmouvementstock();

    public MouvementStockEditListener() {
            setAutoKey(false);
            setAutoValid(false);
    }

    /**
     * Detail of lastCodeDataSet: its :cod parameter is bound to the cod column of that dataset, so
     * refreshing it fetches the full row of the latest earlier movement.
     */
    QueryDataSet lastMouvementDataSet=new QueryDataSet();
    QueryDataSet lMouvementDataSet=new QueryDataSet();
    /**
     * Returns max(code) of validated movements in the same group whose code is below the current
     * one; created in setDataSet.
     */
    QueryDataSet lastCodeDataSet;
    QueryDataSet lCodeDataSet=new QueryDataSet();
    QueryDataSet firstMouvementDataSet=new QueryDataSet();
    QueryDataSet firstCodeDataSet=new QueryDataSet();

    /**
     * Holds the current movement and all later validated ones of the same group, ordered by code,
     * and is rewritten row by row by updateMouvement(QueryDataSet, ReadWriteRow).
     */
    QueryDataSet updatedMouvementDataSet=new QueryDataSet();
    StockDataSet stockCommercialDataSet ;
    
    /**
     * Shared parameter row for lastCodeDataSet and updatedMouvementDataSet, so setParams must run
     * before either is refreshed.
     */
    ParameterRow paramCode ;
    /**
     * Groups the edited dataset with the movement and stock datasets; stockAndDataset groups it
     * with the stock dataset only.
     */
    QueryDataSet []updatedAndStockAndDataset;
    QueryDataSet []stockAndDataset;
    boolean singleMode;
    boolean saveUpdated;
    boolean saveStockCommercial;
    
    /**
     * Builds the parameter row and the three movement queries, then gives the movement and stock
     * datasets one shared QueryResolver.
     */
    public void setDataSet(QueryDataSet dataSet) throws Exception {
        lastCodeDataSet=new QueryDataSet();
        firstCodeDataSet=new QueryDataSet();
        stockCommercialDataSet=new StockDataSet();
        LocalFindModule lfm=(LocalFindModule) fm;
        Column c1=lfm.createStringColumn(fmo.CODE);
        Column c2=lfm.createStringColumn(fmo.CODE_ARTICLE);
        Column c3=lfm.createStringColumn(fmo.CODECOMMERCIAL);
        Column c4=lfm.createDoubleColumn(fmo.L);
        Column c5=lfm.createDoubleColumn(fmo.H);
        Column c6=lfm.createDoubleColumn(fmo.S);
        Column c7=lfm.createStringColumn(fmo.memo_dimensions);
        paramCode=new ParameterRow(); 
        String[] dimensions={fmo.memo_dimensions};
        // Only CODE, CODE_ARTICLE, CODECOMMERCIAL and memo_dimensions become parameters; c4 to c6
        // are created but not bound.
        paramCode.setColumns(new Column[]{c1,c2,c3,c7});
        
        // The dimension condition comes from LocalFindModule.getQueryCondition on the
        // memo_dimensions column, so movements of other dimensions are excluded.
        lastCodeDataSet.setQuery(new QueryDescriptor(fm.getDatabase(),
            "select max(code) as cod from mouvementstock "+
            "where ("+fmo.CODE_ARTICLE+"=:"+fmo.CODE_ARTICLE+" and "+
            fmo.CODECOMMERCIAL+"=:"+fmo.CODECOMMERCIAL+" and "+
            fmo.VALIDE+"='1' and "+
            fmo.CODE+"<:"+fmo.CODE+" and "+
            LocalFindModule.getQueryCondition(dimensions, dimensions)+
            ")",paramCode,true));
        lastMouvementDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), 
                "select * from mouvementstock where ("+
                fmo.CODE+"=:cod)",lastCodeDataSet,true));
        // A probe query is run and closed only to obtain the column list, so CODE can be marked as
        // row id before the real query is attached.
        updatedMouvementDataSet.setQuery(new QueryDescriptor(fm.getDatabase(), 
                "select *  from mouvementstock where ("+
                fmo.CODE_ARTICLE+"='-1')"));
        updatedMouvementDataSet.executeQuery();
        updatedMouvementDataSet.close();
        Column cle=updatedMouvementDataSet.getColumn(fmo.CODE);
        cle.setRowId(true);
        updatedMouvementDataSet.setMetaDataUpdate(0);

            // Uses >= on code, so the row with the current code and all later ones are returned in
            // code order.
            String queryMov="select *  from mouvementstock where ("+
                fmo.CODE_ARTICLE+"=:"+fmo.CODE_ARTICLE+" and "+
                fmo.CODECOMMERCIAL+"=:"+fmo.CODECOMMERCIAL+" and "+
                fmo.VALIDE+"='1' and "+
                fmo.CODE+">=:"+fmo.CODE+" and "+
                LocalFindModule.getQueryCondition(dimensions, dimensions)+") order by code";
        System.out.println("query mov "+queryMov);
        updatedMouvementDataSet.setQuery(new QueryDescriptor( fm.getDatabase(),
                queryMov,
                paramCode,
                true));
        updatedAndStockAndDataset=new QueryDataSet[3];
        updatedAndStockAndDataset[0]=dataSet;
        updatedAndStockAndDataset[1]=updatedMouvementDataSet;
        updatedAndStockAndDataset[2]=stockCommercialDataSet;
        stockAndDataset=new QueryDataSet[2];
        stockAndDataset[0]=dataSet;
        stockAndDataset[1]=stockCommercialDataSet;
        QueryResolver qr=new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(3);
        updatedMouvementDataSet.setResolver(qr);
        stockCommercialDataSet.setResolver(qr);
    }
    void verifierQuantite(ReadWriteRow newrow,MouvementStockDataSet mds) throws DataSetException {}
    /**
     * Copies the grouping values from the edited row into paramCode; memo_dimensions must already
     * be set by updateDimension, so the order in adding and updating matters.
     */
    public void setParams(ReadWriteRow newRow) throws DataSetException {

        paramCode.setString(fmo.CODE, newRow.getString(fmo.CODE));
        paramCode.setString(fmo.CODE_ARTICLE, newRow.getString(fmo.CODE_ARTICLE));
        paramCode.setString(fmo.CODECOMMERCIAL, newRow.getString(fmo.CODECOMMERCIAL));
        paramCode.setString(fmo.memo_dimensions, newRow.getString(fmo.memo_dimensions));
        System.out.println(" parametres de recherche "+newRow.getString(fmo.CODE_ARTICLE)+" "+newRow.getString(fmo.CODECOMMERCIAL)+" "+newRow.getDouble(fmo.L)+" "+newRow.getDouble(fmo.H)+" "+newRow.getDouble(fmo.S)+" "+newRow.getString(fmo.memo_dimensions));
        
    }
     /**
      * Saves the new row inside a lock on the dataset's Database, or on fmo otherwise, so saves
      * that lock the same object do not interleave.
      */
     public void added(DataSet dataSet) throws DataSetException{
        try {
            Object o=fmo;
            if (dataSet instanceof QueryDataSet) {
                QueryDataSet qds=(QueryDataSet) dataSet;
                o=qds.getDatabase();
            }
            synchronized (o) {
                ((SimpleDataSet) dataSet).saveChanges(new DataSet[]{dataSet});
            }
            } catch (Exception ex) {
            Logger.getLogger(MouvementStockEditListener.class.getName()).log(Level.SEVERE, null, ex);
            throw new DataSetException(ex.getMessage());
        }
     }
      /**
       * Same locking as added, for updates.
       */
      public void updated (DataSet dataSet) throws DataSetException {
          Object o=fmo;
              
          if (dataSet instanceof QueryDataSet) {
                QueryDataSet qds=(QueryDataSet) dataSet;
                o=qds.getDatabase();
              }
          synchronized( o) {
              dataSet.saveChanges();
          }
      }

    /**
     * Copies the running-total columns and STOCK from the source row to the target; when tour is
     * false the target advances one row first.
     */
    void majDataSet(DataSet sourceDataSet,DataSet cibleDataSet,boolean tour) throws Exception{

        if (!tour) cibleDataSet.next();
        cibleDataSet.setDouble( fmo.ACHATS_APRES_MOUVEMENT,
                sourceDataSet.getDouble(fmo.ACHATS_APRES_MOUVEMENT));
        cibleDataSet.setDouble(fmo.VENTES_APRES_MOUVEMENT,sourceDataSet.getDouble(fmo.VENTES_APRES_MOUVEMENT));
        cibleDataSet.setDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT,sourceDataSet.getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT));
        cibleDataSet.setDouble(fmo.STRANSFERTS_APRES_MOUVEMENT,sourceDataSet.getDouble(fmo.STRANSFERTS_APRES_MOUVEMENT));
        cibleDataSet.setDouble(fmo.PA_MOYEN_APMOUVT,sourceDataSet.getDouble(fmo.PA_MOYEN_APMOUVT));
        cibleDataSet.setDouble(fmo.PA_MOYEN_AVMOUVT,sourceDataSet.getDouble(fmo.PA_MOYEN_AVMOUVT));
        cibleDataSet.setDouble(fmo.STOCK,sourceDataSet.getDouble(fmo.STOCK));
    }
    /**
     * Walks ds from its first row and adds the new movement's quantity to each row's running
     * totals, saving each row before moving on. For the purchase and inbound-transfer branches it
     * also recomputes both average prices. Example for type "6" with QUANTITE_VENTE 3: a row with
     * ventes 5 and stock 10 becomes ventes 8 and stock 7.
     */
    void updateMouvement(QueryDataSet ds,ReadWriteRow newrow) throws Exception{
        double qte,stock,aapm,vapm,eapm,sapm,ets,coutmouv,qtemouv,pamapm,pamavm,aamouv;
        String type;
        double achats;
        aapm=newrow.getDouble(fmo.ACHATS_APRES_MOUVEMENT);
        vapm=newrow.getDouble(fmo.VENTES_APRES_MOUVEMENT);
        eapm=newrow.getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT);
        sapm=newrow.getDouble(fmo.STRANSFERTS_APRES_MOUVEMENT);
        pamapm=newrow.getDouble(fmo.PA_MOYEN_APMOUVT);
        pamavm=newrow.getDouble(fmo.PA_MOYEN_AVMOUVT);
        type=newrow.getString(fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE );
        if (type!=null) type=type.trim();
        ds.first();
        // Each branch reads a different quantity column of the new row and uses do-while, so the
        // caller must ensure ds has at least one row.
        if (type.compareTo("6") == 0) {
            Logger.global.info("MISE A JOUR DE VENTES");

            qte=newrow.getDouble(fmo.QUANTITE_VENTE);
            do{

                stock = ds.getDouble(fmo.STOCK);

                vapm = ds.getDouble(fmo.VENTES_APRES_MOUVEMENT) + qte;
                stock = stock - qte;
                ds.setDouble(fmo.VENTES_APRES_MOUVEMENT, ArrondiDouble.getArrondi( vapm));
                ds.setDouble(fmo.STOCK,ArrondiDouble.getArrondi(stock));
                ds.post();

                // CODE is flagged as row id before each saveChanges so the resolver can locate the
                // row being written.
                Column cle=ds.getColumn(fmo.CODE);
                cle.setRowId(true);
                ds.saveChanges();
            }
            while((ds.next()));
        }
        if (type.compareTo("1")==0) {
            Logger.global.info("MISE A JOUR D'ACHAT");
            qte=newrow.getDouble(fmo.QUANTITE_ACHAT);
            achats=0;
            double prix=newrow.getDouble(fmo.PRIX_ACHAT_HT);
            do {
                stock=ds.getDouble(fmo.STOCK);
                Logger.global.info(""+stock);
                Logger.global.info(ds.getString(fmo.CODE));
                achats=ds.getDouble(fmo.ACHATS_APRES_MOUVEMENT);
                // qtemouv is this row's own inbound quantity, so aamouv is the stock of purchases
                // before this row's movement.
                qtemouv=ds.getDouble(fmo.QUANTITE_ACHAT)+
                        ds.getDouble(fmo.QUANTITE_ENTREE_TRANSFERT);
                coutmouv=ds.getDouble(fmo.PRIX_ACHAT_HT)*qtemouv;
                aapm=achats+qte;
                stock=stock+qte;
                Logger.global.info(""+stock);
                Logger.global.info(""+aapm);
                ds.setDouble(fmo.ACHATS_APRES_MOUVEMENT, ArrondiDouble.getArrondi(aapm));
                ds.setDouble(fmo.STOCK, ArrondiDouble.getArrondi(stock));
                // achats is read before the update and then extended with inbound transfers, so
                // the averages use purchases plus transfers.
                achats=achats+ds.getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT);
                aamouv=achats-qtemouv;
                pamavm=ds.getDouble(fmo.PA_MOYEN_AVMOUVT);
                // Example: achats 10, ETRANSFERTS 0, QUANTITE_ACHAT 4, PA_MOYEN_AVMOUVT 5, new
                // purchase qte 2 at price 12 gives aamouv 6 and totavm 6*5+12*2 = 54. That yields
                // pamavm 54/8 = 6.75 and, with PA_MOYEN_APMOUVT 6, pamapm (10*6+24)/12 = 7.
                double totavm=aamouv*pamavm+prix*qte;
                double qteaamouv=aamouv+qte;
                // A zero divisor sets the average to 0 instead of dividing.
                if (qteaamouv==0) {
                    pamavm=0;totavm=0;
                }else {
                    pamavm=totavm/qteaamouv;
                    pamavm=ArrondiDouble.getArrondi(pamavm);
                }
                double qteapmouv=achats+qte;
                if (qteapmouv==0) {
                    pamapm=0;
                }else {
                    pamapm=(achats*ds.getDouble(fmo.PA_MOYEN_APMOUVT)+prix*qte) /qteapmouv;
                    System.out.println(" pam apm "+pamapm);
                    pamapm=ArrondiDouble.getArrondi(pamapm);
                    System.out.println(" pam apm "+pamapm);
                }
                ds.setDouble(fmo.PA_MOYEN_APMOUVT,ArrondiDouble.getArrondi(pamapm));
                ds.setDouble(fmo.PA_MOYEN_AVMOUVT,(ArrondiDouble.getArrondi(pamavm)));//pa moyen av mouvement
                Logger.global.info(""+ds.getDouble(fmo.STOCK));
                //modifier la ligne
                ds.post();

                Column cle=ds.getColumn(fmo.CODE);
                cle.setRowId(true);
                Logger.global.info( ds.toString());
                ds.saveChanges();
                Logger.global.info("suiv");
            }while((ds.next()));
        }
        if (type.compareTo("2")==0) {
            Logger.global.info("MISE A JOUR DE TRANSFERT ACHAT");
            qte=newrow.getDouble(fmo.QUANTITE_ENTREE_TRANSFERT);
            achats=0;
            double prix=newrow.getDouble(fmo.PRIX_ACHAT_HT);//prix achat(ht)
            do {
                stock=ds.getDouble(fmo.STOCK);
                ets=ds.getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT);
                qtemouv=ds.getDouble(fmo.QUANTITE_ACHAT)+
                        ds.getDouble(fmo.QUANTITE_ENTREE_TRANSFERT);
                coutmouv=ds.getDouble(fmo.PRIX_ACHAT_HT)*qtemouv;
                eapm=ets+qte;
                stock=stock+qte;
                ds.setDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT, ArrondiDouble.getArrondi(eapm));
                ds.setDouble(fmo.STOCK,ArrondiDouble.getArrondi(stock));
                // Mirrors the purchase branch: the total inbound quantity is transfers plus
                // purchases, with the new transfer quantity added.
                achats=ets+ds.getDouble(fmo.ACHATS_APRES_MOUVEMENT);

                aamouv=achats-qtemouv;
                pamavm=ds.getDouble(fmo.PA_MOYEN_AVMOUVT);

                double totavm=aamouv*pamavm+prix*qte;
                double qteaamouv=aamouv+qte;
                if (qteaamouv==0) {
                    pamavm=0;totavm=0;
                }else {
                    pamavm=totavm/qteaamouv;
                    pamavm=ArrondiDouble.getArrondi(pamavm);
                }
                double qteapmouv=achats+qte;
                if (qteapmouv==0) {
                    pamapm=0;
                }else {
                    pamapm=(achats*ds.getDouble(fmo.PA_MOYEN_APMOUVT)+prix*qte) /qteapmouv;
                    System.out.println(" pam apm "+pamapm);
                    pamapm=ArrondiDouble.getArrondi(pamapm);
                    System.out.println(" pam apm "+pamapm);
                }
                ds.setDouble(fmo.PA_MOYEN_APMOUVT,pamapm);
                ds.setDouble(fmo.PA_MOYEN_AVMOUVT,(ArrondiDouble.getArrondi(pamavm)));
                //modifier la ligne
                ds.post();
                Column cle=ds.getColumn(fmo.CODE);
                cle.setRowId(true);
                ds.saveChanges();
            }while((ds.next()));
        }
        // Outbound transfers only raise STRANSFERTS_APRES_MOUVEMENT and lower STOCK; prices are
        // left unchanged.
        if (type.compareTo("5")==0) {
            Logger.global.info("MISE A JOUR DE TRANSFERT VENTES");
            qte=newrow.getDouble(fmo.QUANTITE_SORTIE_TRANSFERT);
            do {
                stock=ds.getDouble(fmo.STOCK);
                vapm=ds.getDouble(fmo.STRANSFERTS_APRES_MOUVEMENT)+qte;
                stock=stock-qte;
                ds.setDouble(fmo.STRANSFERTS_APRES_MOUVEMENT, ArrondiDouble.getArrondi(vapm));
                ds.setDouble(fmo.STOCK,ArrondiDouble.getArrondi(stock));
                ds.post();

                Column cle=ds.getColumn(fmo.CODE);
                cle.setRowId(true);
                ds.saveChanges();
            }while(ds.next());
        }
        // Records that later movements were rewritten.
        saveUpdated=true;
    }

    /**
     * Computes the running totals of the new row from the previous validated movement plus its own
     * quantity, then propagates them to later movements through the overload above.
     */
    void updateMouvement(ReadWriteRow newrow) throws Exception{

        //recherche des valeurs anterieurs,s'il existe pas alors on donne 0 a tous les champs
        String type=newrow.getString(fmo.CODE_LIBELLE_TYPEMVTSTOCK_TYPE );
        if (type!=null) type=type.trim();
        // The query is refreshed when already open, so it always reflects the current paramCode
        // values.
        if (lastCodeDataSet.isOpen()) lastCodeDataSet.refresh();
        else lastCodeDataSet.executeQuery();
        // max() yields one row even when nothing matches, with a null cod, so both checks are
        // needed to detect the first movement of a group.
        if (lastCodeDataSet.getRowCount()==0 || lastCodeDataSet.isNull("cod")) {
            newrow.setDouble(fmo.ACHATS_APRES_MOUVEMENT,0);
            newrow.setDouble(fmo.VENTES_APRES_MOUVEMENT,0);
            newrow.setDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT,0);
            newrow.setDouble(fmo.STRANSFERTS_APRES_MOUVEMENT,0);
            newrow.setDouble( fmo.PA_MOYEN_APMOUVT,0);
            newrow.setDouble(fmo.PA_MOYEN_AVMOUVT,0);
            newrow.setDouble(fmo.STOCK,0);
            System.out.println(" premier mouvement ");
        }else{

            
            if (lastMouvementDataSet.isOpen()) {
                lastMouvementDataSet.refresh();
            }else {
                lastMouvementDataSet.executeQuery();
            }
            Logger.global.info("last code"+lastMouvementDataSet.getString("code"));
            double stock=lastMouvementDataSet.getDouble(fmo.STOCK );
            Logger.global.info("last stock"+stock);

            newrow.setDouble(fmo.ACHATS_APRES_MOUVEMENT,lastMouvementDataSet.
                getDouble(fmo.ACHATS_APRES_MOUVEMENT));
            newrow.setDouble(fmo.VENTES_APRES_MOUVEMENT,lastMouvementDataSet.
                getDouble(fmo.VENTES_APRES_MOUVEMENT));
            newrow.setDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT,lastMouvementDataSet.
                getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT));
            newrow.setDouble(fmo.STRANSFERTS_APRES_MOUVEMENT,lastMouvementDataSet.
                getDouble(fmo.STRANSFERTS_APRES_MOUVEMENT));
            newrow.setDouble(fmo.PA_MOYEN_APMOUVT,lastMouvementDataSet.
                getDouble(fmo.PA_MOYEN_APMOUVT));
            // The previous row's after-movement average becomes this row's before-movement
            // average.
            newrow.setDouble(fmo.PA_MOYEN_AVMOUVT,lastMouvementDataSet.
                getDouble(fmo.PA_MOYEN_APMOUVT));
            // For type "5" with no purchase price entered, the previous average purchase price is
            // used.
            if (newrow.getDouble(fmo.PRIX_ACHAT_HT)==0&&type.compareTo("5")==0)
                newrow.setDouble(fmo.PRIX_ACHAT_HT,lastMouvementDataSet.
                    getDouble(fmo.PA_MOYEN_APMOUVT));
            newrow.setDouble(fmo.STOCK,ArrondiDouble.getArrondi( stock));        
        }
        if (type.compareTo("6")==0) {
            double vapm=newrow.getDouble(fmo.VENTES_APRES_MOUVEMENT);
            double qte=newrow.getDouble(fmo.QUANTITE_VENTE);
            double nachat=vapm+qte;
            newrow.setDouble(fmo.VENTES_APRES_MOUVEMENT,ArrondiDouble.getArrondi( nachat));
            // qte - stock, negated, equals stock - qte: with stock 10 and sale 3, qte becomes -7
            // and STOCK becomes 7.
            qte=qte-newrow.getDouble(fmo.STOCK);
            newrow.setDouble(fmo.STOCK,ArrondiDouble.getArrondi(-qte));
        }
        if (type.compareTo("1")==0) {
            Logger.global.info("//c'est un mvt d'achat, on fait les maj induitezs");

            // Example: previous achats 8, ETRANSFERTS 2, PA_MOYEN_APMOUVT 5, purchase 10 at price
            // 8 gives apamvt 10 and nachat 20. The new average is (10*5+10*8)/20 = 6.5, ACHATS
            // becomes 20-2 = 18, and STOCK rises by 10.
            double apamvt=newrow.getDouble(fmo.ACHATS_APRES_MOUVEMENT)+newrow.getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT);
            double qte=newrow.getDouble(fmo.QUANTITE_ACHAT);
            double nachat=apamvt+qte;
            double pamavmouvement=newrow.getDouble(fmo.PA_MOYEN_APMOUVT);
            Logger.global.info(" quantite achat"+qte);
            Logger.global.info( " pa avant mouvement "+pamavmouvement);
            newrow.setDouble(fmo.PA_MOYEN_AVMOUVT,pamavmouvement);
            double  paapmvt=0;
            if (nachat!=0) {
                paapmvt=apamvt*newrow.getDouble(fmo.PA_MOYEN_AVMOUVT)+qte*newrow.getDouble(fmo.PRIX_ACHAT_HT);
                paapmvt=paapmvt/nachat;
                paapmvt=ArrondiDouble.getArrondi(paapmvt);
            }
            // Transfers are subtracted back so ACHATS_APRES_MOUVEMENT holds purchases alone.
            newrow.setDouble(fmo.ACHATS_APRES_MOUVEMENT,ArrondiDouble.getArrondi( nachat-newrow.getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT)));
            newrow.setDouble(fmo.PA_MOYEN_APMOUVT,paapmvt);
            newrow.setDouble(fmo.STOCK,ArrondiDouble.getArrondi(newrow.getDouble(fmo.STOCK )+qte));
        }
        if (type.compareTo("2")==0) {
            double epmvt=newrow.getDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT)
                       +newrow.getDouble(fmo. ACHATS_APRES_MOUVEMENT);
            double qte=newrow.getDouble(fmo.QUANTITE_ENTREE_TRANSFERT);
            double nachat=qte+epmvt;
            double  paapmvt=0;
            if (nachat!=0) {
                paapmvt=epmvt*newrow.getDouble(fmo.PA_MOYEN_AVMOUVT)+qte*newrow.getDouble(fmo.PRIX_ACHAT_HT);
                paapmvt=paapmvt/nachat;
                paapmvt=ArrondiDouble.getArrondi(paapmvt);
            }
            // Purchases are subtracted back so ETRANSFERTS_APRES_MOUVEMENT holds transfers alone.
            newrow.setDouble(fmo.ETRANSFERTS_APRES_MOUVEMENT,ArrondiDouble.getArrondi(nachat-newrow.getDouble(fmo.ACHATS_APRES_MOUVEMENT)));
            newrow.setDouble(fmo.PA_MOYEN_AVMOUVT,newrow.getDouble(fmo.PA_MOYEN_APMOUVT));

            newrow.setDouble(fmo.PA_MOYEN_APMOUVT,paapmvt);
            newrow.setDouble(fmo.STOCK,ArrondiDouble.getArrondi(newrow.getDouble(fmo.STOCK )+qte));
        }
        if (type.compareTo("5")==0) {
            double vapm=newrow.getDouble(fmo.STRANSFERTS_APRES_MOUVEMENT);
            double qte=newrow.getDouble(fmo.QUANTITE_SORTIE_TRANSFERT);
            double nachat=vapm+qte;
            newrow.setDouble( fmo.STRANSFERTS_APRES_MOUVEMENT,ArrondiDouble.getArrondi( nachat));
            newrow.setDouble(fmo.STOCK ,ArrondiDouble.getArrondi(newrow.getDouble(fmo.STOCK )-qte));
       }

        // The later movements are read only after the new row's totals are computed, since
        // updateMouvement(ds, newrow) adds its quantity to each of them.
        if (updatedMouvementDataSet.isOpen()) {
            updatedMouvementDataSet.refresh();
        }else {
            updatedMouvementDataSet.executeQuery();
        }
        Logger.global.info("nombre de mouvement :"+updatedMouvementDataSet.getRowCount());
        if (updatedMouvementDataSet.getRowCount()!=0){
            boolean first=true;
            updateMouvement(updatedMouvementDataSet,newrow);
            

        }
    }
   
      /**
       * Passes key, find module and codecat to UpdaterEditListener, then turns off automatic key
       * and validation handling as the no-argument constructor does.
       */
      public MouvementStockEditListener (KeyProvider key, FindModule fim,
                               int codecat) {
       super(key,fim,codecat);
       setAutoKey(false);
       setAutoValid(false);
    }
      /**
       * Zeroes both prices and all four quantities so sums over them never meet unset values; the
       * date defaults to today only for a dataset with no master link.
       */
      public void inserted (DataSet dataSet) throws DataSetException {
                dataSet.setDouble(fmo.PRIX_ACHAT_HT,0);
                dataSet.setDouble(fmo.PRIX_VENTE_HT,0);
                dataSet.setDouble(fmo.QUANTITE_ACHAT,0);
                dataSet.setDouble(fmo.QUANTITE_ENTREE_TRANSFERT,0);
                dataSet.setDouble(fmo.QUANTITE_SORTIE_TRANSFERT,0);
                dataSet.setDouble(fmo.QUANTITE_VENTE,0);
                if (dataSet.getMasterLink()==null)
                 dataSet.setString(fmo.DATE_MOUVEMENT, AwtUtils.dbToday());
                super.inserted(dataSet);
        }
    /**
     * Asks the GlobalKeyProvider to set the next key in the row; a failure is printed and
     * swallowed, so calculerCode continues with whatever CODE holds.
     */
    public void setAutoCode(ReadWriteRow dataSet){
        try{
            GlobalKeyProvider dkp=(GlobalKeyProvider) keys;
        dkp.setNextKey(dataSet,1);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Characters 0-3, 5-6 and 8-9 of DATE_MOUVEMENT are joined with the generated key, so a date
     * "AAAA-MM-JJ" with key "17" gives "AAAAMMJJ17". A date shorter than ten characters throws.
     * The fixed-width date prefix makes code comparisons order movements by date first.
     */
    void calculerCode(ReadWriteRow newRow) throws Exception{
        setAutoCode(newRow);
        Logger.global.info(" mc "+newRow.getString(fmo.CODE));
        // code = date du mouvement (aaaammjj) suivie de la cle generee
        String date=newRow.getString(fmo.DATE_MOUVEMENT);
        StringBuffer bf=new StringBuffer();
        bf.append(date.substring(0,4)).append(date.substring(5,7)).append(date.substring(8,10)).append(newRow.getString(fmo.CODE));
        String code=bf.toString().trim();
        Logger.global.info("CODE :"+code);
        newRow.setString(fmo.CODE ,bf.toString());
    }
      void  calculerPoste(DataSet newRow) throws Exception {
    }
      /**
       * Rows with VALIDE "1" cannot be deleted; others go through the parent's deleting.
       */
      public void deleting (DataSet dataSet) throws Exception {
            String anum=dataSet.getString(fmo.VALIDE);
                if (anum==null) anum="";
                if (anum.compareTo("1")==0)
                throw new DataSetException("Vous ne pouvez supprimer un enregistrement valid !");
                else
                super.deleting(dataSet);
        }
    boolean isEmpty(String val){
        return (val==null|| val.trim().length()==0);
    }
     /**
      * Edits to a row already stored with VALIDE "1" are refused. When VALIDE changes from any
      * other value, r.check(5, ccat) runs and the event is registered with 5 before true is
      * returned.
      */
     public boolean validate(DataSet dataSet,ReadWriteRow newRow,ReadRow oldRow) throws Exception {
                String old=oldRow.getString(fmo.VALIDE);
                String news=newRow.getString(fmo.VALIDE);
                if (old==null) old="";
                if (news==null) news="";
                if (old.compareTo("1")==0) {
                    throw new DataSetException("modifications d'un enregistrement valide interdites");
                }
                if (news.compareTo(old)!=0) {
                    if (old.compareTo("1")==0 ) {
                        r.check(6,ccat);
                        registerValidateEvent(dataSet,newRow,oldRow,6);
                        return false;
                        
                    }
                    else {
                         r.check(5 ,ccat);
                        registerValidateEvent(dataSet,newRow,oldRow,5);
                        return true;
                    }
                }
                return true;
    }
    /**
     * Order matters: updateDimension fills memo_dimensions, setParams reads it, updateMouvement
     * needs the parameters, and majStocksCommercial uses the final quantities. All four run only
     * when validate passes and the new VALIDE is "1".
     */
    public void updating (DataSet dataSet,ReadWriteRow newRow,ReadRow oldRow) throws Exception {
        verifierQuantite(newRow,(MouvementStockDataSet) dataSet);
        validateRow(newRow);
        if (validate(dataSet,newRow,oldRow)) {
            
            String anum=newRow.getString(fmo.VALIDE);
            if (anum==null) anum="";
            if (anum.compareTo("1")==0) {

                updateDimension(newRow);
                setParams(newRow);
                updateMouvement(newRow);
                majStocksCommercial(newRow);
            }
            
        }
            
        super.updating(dataSet, newRow, oldRow);
    }
    public void recalcul(ReadRow lastRow,ReadWriteRow newRow) {
    }

    /**
     * Finds the stock row for the commercial, article, L, H, S and memo_dimensions, creating it
     * with zero counters when absent, then adds the row's inbound and outbound quantities.
     * Example: ENTREES 20, SORTIES 5 plus a purchase of 4 gives 24, 5 and STOCK 19.
     */
    public void majStocksCommercial(ReadWriteRow newRow) throws Exception{
        stockCommercialDataSet.setParams(newRow.getString(fmo.CODECOMMERCIAL),
                newRow.getString(fmo.CODE_ARTICLE),
                newRow.getDouble(fmo.L),
                newRow.getDouble(fmo.H),
                newRow.getDouble(fmo.S),
                newRow.getString(fmo.memo_dimensions));
        if (stockCommercialDataSet.isOpen()) stockCommercialDataSet.refresh();
        else stockCommercialDataSet.executeQuery();

        if (stockCommercialDataSet.getRowCount()==0) {
            stockCommercialDataSet.insertRow(false);
             stockCommercialDataSet.setString( "CODECOMMERCIAL"
                                                ,newRow.getString(fmo.CODECOMMERCIAL));
            stockCommercialDataSet.setString( "CODEPRODUIT"
                                                ,newRow.getString(fmo.CODE_ARTICLE));
            stockCommercialDataSet.setDouble("L"
                                                ,newRow.getDouble(fmo.L));
            stockCommercialDataSet.setDouble("H"
                                                ,newRow.getDouble(fmo.H));
            stockCommercialDataSet.setDouble("S"
                                                ,newRow.getDouble(fmo.S));
            stockCommercialDataSet.setString( "memo_dimensions"
                                                ,newRow.getString(fmo.memo_dimensions));
            stockCommercialDataSet.setDouble( "ENTREES"
                                                ,0);
            stockCommercialDataSet.setDouble( "SORTIES"
                                                ,0);
            stockCommercialDataSet.setDouble( "SEUIL_ALERTE"
                                                ,0);
            stockCommercialDataSet.setDouble( "SEUIL_SURSTOCKAGE"
                                                ,0);
            stockCommercialDataSet.setDouble("TAUXCOMMISSION"
                                                ,0);
        }
        double nentrees=stockCommercialDataSet.getDouble("ENTREES");
        nentrees=nentrees+
                newRow.getDouble(fmo.QUANTITE_ACHAT)+
                newRow.getDouble(fmo.QUANTITE_ENTREE_TRANSFERT);
        nentrees=ArrondiDouble.getArrondi(nentrees);
        double nsorties=stockCommercialDataSet.getDouble("SORTIES");
        nsorties=nsorties+
                newRow.getDouble(fmo.QUANTITE_SORTIE_TRANSFERT)+
                newRow.getDouble(fmo.QUANTITE_VENTE);
        nsorties=ArrondiDouble.getArrondi(nsorties);
        
        stockCommercialDataSet.setDouble( "ENTREES"
                                                ,nentrees);
        stockCommercialDataSet.setDouble( "SORTIES"
                                                ,nsorties);
        stockCommercialDataSet.setDouble("STOCK",nentrees-nsorties);
        // Autosave is switched off on the stock dataset's listener before post, and the save is
        // then done explicitly under the database lock.
        stockCommercialDataSet.getEditListener().setAutoSave(false);
        stockCommercialDataSet.post();
        Column cle=stockCommercialDataSet.getColumn("CODE");
        cle.setRowId(true);
           synchronized((Database) stockCommercialDataSet.getDatabase()) {
            stockCommercialDataSet.saveChanges();
        }
        saveStockCommercial=true;

        
    }
    /**
     * Shared buffer reused by updateDimension and cleared at each call.
     */
    StringBuffer bufdim=new StringBuffer(20);
    /**
     * Writes the larger of L and H first, so L 2 and H 3 give "3.0*2.0". With H not positive it
     * writes L alone ("2.0"); with L not positive memo_dimensions is left unchanged.
     */
    public void updateDimension(ReadWriteRow newRow) {
        double L=newRow.getDouble(fmo.L);
        double H,FL,FH;
        bufdim.setLength(0);
        if (L>0) {
            H=newRow.getDouble(fmo.H);
            if (H>0) {
                FL=L>H? L:H;
                FH=L>H? H:L;
                bufdim.append(FL).append("*").append(FH);
                newRow.setString(fmo.memo_dimensions, bufdim.toString());
            }else {
                newRow.setString(fmo.memo_dimensions,Double.toString(L));
            }
        }
    }
    /**
     * The date is defaulted before calculerCode, which needs it. The code is computed before the
     * VALIDE branch so setParams can bind it for the code < and code >= conditions.
     */
    public void adding (DataSet dataSet,ReadWriteRow newRow) throws Exception {
        LocalFindModule lfm=(LocalFindModule) fm;
        if (lfm.estVide(newRow.getString(fmo.DATE_MOUVEMENT))) {
            newRow.setString(fmo.DATE_MOUVEMENT,AwtUtils.dbToday());
        }
        verifierQuantite(newRow,(MouvementStockDataSet) dataSet);
        validateRow(newRow);
        calculerCode(newRow);


        String anum=newRow.getString(fmo.VALIDE);
        if (anum==null) anum="";
        
        if (anum.compareTo("1")==0) {

            updateDimension(newRow);
            setParams(newRow);
            updateMouvement(newRow);
            majStocksCommercial(newRow);
        }

        super.adding(dataSet,newRow);
    }
    QueryDataSet rechercheConflitDataSet=null;
    public void validateRow(ReadWriteRow row) throws DataSetException {
        
    }
    }
