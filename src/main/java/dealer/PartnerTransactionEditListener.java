/*
 * Edit listener for partner transactions that prices the sold quantities on each add or update
 * and, when a row is validated, writes a sale invoice and a payment through other datasets. The
 * constructor loads partnermappingproduct into mappings, a table from lowercased transaction field
 * to product code. The dataset reuses that table to build its calculated columns. Adding and
 * updating both call the superclass first, then calculerValeur, then genererFacture, so the value
 * and gap are set before any invoice is built. genererFacture2 is an alternative invoice builder
 * that creates no payment.
 */
package dealer;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.ReglementDataSet;

class PartnerTransactionEditListener extends UpdaterEditListener{



/**
 * The mapping table is read during construction, so a database error here propagates to the
 * dataset's jbInit.
 */
public PartnerTransactionEditListener(KeyProvider keys, LocalFindModule fm, int ccat)
    throws Exception{
        super(keys,(LocalFindModule)fm, ccat);
        loadMappingTable();
     }
     /**
     * updated
     *
     * @param dataSet DataSet
     * @throws DataSetException
     */
    public void updated(DataSet dataSet) throws DataSetException{

        super.updated(dataSet);

    }
/**
 * Keys and values are lowercased; if the table lists a field twice, the later row wins.
 */
Hashtable mappings = new Hashtable();
/**
 * Prepared lazily on the first calculerValeur call and reused for every later row.
 */
PreparedStatement ps;
    /**
     * A null in either column of partnermappingproduct makes toLowerCase throw; the statement is
     * closed in finally even then.
     */
    public void loadMappingTable() throws Exception{
	String query = "select * from partnermappingproduct";
    Statement st = fm.getDatabase().createStatement();
    try{
    ResultSet rs = st.executeQuery(query);
    while(rs.next())
       mappings.put(rs.getString("partner_transaction_field").toLowerCase(), rs.getString("product_code").toLowerCase());
	   // Runs once after the loop, not per row; it is skipped if reading fails, while st is still
	   // closed.
	   rs.close();
    }finally{
        st.close();
    }
    
	}



    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception{
        super.adding(dataSet, newRow);
         calculerValeur(dataSet, newRow  );
         genererFacture(dataSet, newRow );
     }
     /**
      * Sums, over all mapping keys, the root_vente quantity times the product's PRIX_VENTE into
      * valeur_vente. It then sets ecart to versement minus that sum. For example, with
      * ct_1000_vente 7 at price 1000 and versement 6500, valeur_vente is 7000 and ecart is -500. A
      * product code with no produit row adds nothing.
      */
     public void calculerValeur(DataSet dataSet, ReadWriteRow newRow) throws Exception{
          try{
                double vente;
                String racine, cle, solde;
  
                double somvente=0;
                
                if(ps == null)
                 ps = fm.getDatabase().createPreparedStatement("select PRIX_VENTE from produit where code=?");
                 Enumeration e = mappings.keys();
                   ResultSet rs;
                 while(e.hasMoreElements()){
                        cle     = (String) e.nextElement();
                        racine  = cle.substring(0, cle.lastIndexOf("_") );
                        solde   = racine + "_vente";
                        vente   = newRow.getDouble(racine + "_vente");
                        ps.setString(1, (String)mappings.get(cle));
                        rs = ps.executeQuery();
                        if(rs.next()){
                                somvente += rs.getDouble(1) * vente;
                        		}
                 	}
                 	newRow.setDouble(Fpartnertransaction.Valeur_vente ,somvente);
                 	newRow.setDouble(Fpartnertransaction.Ecart, -somvente +newRow.getDouble(Fpartnertransaction.Versement) );
    			}//fin du try
          catch(SQLException ex){
                ex.printStackTrace();
                // SQL errors are printed and rethrown; other exceptions propagate without
                // printing.
                throw ex;
                }
     }


     /**
      * The value is recomputed on every update, but an invoice is attempted only if the old row
      * was not already validated. This way an invoice is created once, when valide changes to "1".
      */
     public void updating(DataSet dataSet, ReadWriteRow newRow,
                          ReadRow oldRow) throws Exception {
         super.updating(dataSet, newRow, oldRow);
         calculerValeur(dataSet, newRow  );
         if(!"1".equals(oldRow.getString(Fpartnertransaction.Valide)))
             genererFacture(dataSet, newRow );

         }

    /**
     * Returns unless the new row's valide is "1", and throws if the dealer.depotprincipal
     * parameter is empty. The invoice header and its detail lines are written first, then the
     * invoice is saved. A payment record of versement is saved after that.
     */
    public void genererFacture(DataSet dataSet, ReadWriteRow newRow) throws Exception{
        Fpartnertransaction fp = new Fpartnertransaction();
        LocalFindModule lfm = (LocalFindModule) fm;
        if(newRow.getString(Fpartnertransaction.Valide).compareTo("1") != 0)
           return;
         String principal = lfm.getAppliParameters().getParameter("dealer.depotprincipal");
         if(lfm.estVide(principal))
             throw new Exception("definir le depot principal en specifiant le parametre dealer.depotprincipal");

        FactureDataSet fds = (FactureDataSet)lfm.getDataSet(10);
        fds.open();
        fds.insertRow(false);
        	 
            String depot = newRow.getString(Fpartnertransaction.Representant);
        // The partner is both representative and orderer, and the principal depot is the
        // deliverer; champs and valeurs must stay the same length and in matching order.
        String[] champs = {"DATE_FACTURE", "CODE_REPRESENTANT", "CODECOMMANDEUR",
                           "CODELIVREUR", "CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
                           "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"};
        String[] valeurs = {newRow.getString(Fpartnertransaction.Date_transaction), depot, depot,
                          principal, "1", "6"};
        for (int i = 0; i < champs.length; i++) {
            fds.setString(champs[i], valeurs[i]);
            fds.post();
        }

        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
        if (!dfds.isOpen())
            dfds.open();
        Enumeration e = mappings.keys();
        while(e.hasMoreElements() ){
          String colu   =   (String) e.nextElement();
          String pcode  = (String)mappings.get(colu); 
                  // Turns the mapped field into its calculated column, for example ct_1000_sortie
                  // into ct_1000_vente, and reads the net quantity from it.
                  colu    = colu.substring(0, colu.lastIndexOf("_") ) + "_vente";
            double qte    = newRow.getDouble(colu);
            // A product with zero net quantity gets no invoice line.
            if (qte == 0) continue;//CAR NON ENREGISTREMENT DES VALEURS NULLES
            dfds.insertRow(false);
            dfds.setString("CODEPRODUIT", pcode);
            dfds.setDouble("QUANTITE", qte);
            dfds.post();
        }
        fds.reporter();
        // The invoice is marked valid only after reporter has run over the finished header and
        // lines.
        fds.setString("VALIDE", "1");
        fds.saveFacture();
        //GENERATION DE REGLEMENT
         ReglementDataSet rds  = (ReglementDataSet)lfm.getDataSet(15);
            rds.open();
            rds.insertRow(false);
            // The payment is booked for the partner as client, with the principal depot as
            // supplier.
            rds.setString("CODE_CLIENT", depot);
            rds.setDouble("ENTREE" , newRow.getDouble(Fpartnertransaction.Versement));
            rds.setString("type_reglement", "1");
            rds.setString("code_fournisseur", principal);


          String modReg = lfm.getAppliParameters().getParameter("mserp.defaultpaymentmode");
            // Falls back to the fixed mode code when the mserp.defaultpaymentmode parameter is
            // empty.
            if(lfm.estVide(modReg)) modReg =  "57";
            rds.setString("mode_reglement", modReg);
            rds.setString("OBJET", "Versement du " + newRow.getString(Fpartnertransaction.Date_transaction));
             rds.setString("DATE_REGLEMENT",newRow.getString(Fpartnertransaction.Date_transaction));
             // The row is posted with VALIDE "0", then set to "1" and posted again before
             // saveChanges, so it passes through an unvalidated state first.
             rds.setString("VALIDE"  ,  "0");
         rds.post();
         rds.setString("VALIDE"  ,  "1");
         rds.post();
         rds.saveChanges();
      }
      
/**
 * Same header flow as genererFacture, with three differences. The type code is "33" and the
 * principal depot is the orderer while the partner delivers. Its lines come from the raw columns
 * of the current row rather than the _vente values, and it creates no payment.
 */
public void genererFacture2(DataSet dataSet, ReadWriteRow newRow) throws Exception{
        Fpartnertransaction fp = new Fpartnertransaction();
        LocalFindModule lfm = (LocalFindModule) fm;
       if(newRow.getString(Fpartnertransaction.Valide).compareTo("1") != 0)
           return;
         String principal = lfm.getAppliParameters().getParameter("dealer.depotprincipal");
         if(lfm.estVide(principal))
             throw new Exception("definir le depot principal en specifiant le parametre dealer.depotprincipal");

         FactureDataSet fds = (FactureDataSet)lfm.getDataSet(10);
        fds.open();
        fds.insertRow(false);
        
            String depot = newRow.getString(Fpartnertransaction.Representant);
        String[] champs = {"DATE_FACTURE", "CODE_REPRESENTANT", "CODECOMMANDEUR",
                           "CODELIVREUR", "CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE",
                           "CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION"};
        String[] valeurs = {newRow.getString(Fpartnertransaction.Date_transaction), depot, depot,
                          principal, "1", "33"};
        // Replaces the array built just above, so only this order of values is used.
        valeurs =   new String[] {newRow.getString(Fpartnertransaction.Date_transaction), depot, principal,
                           depot, "1", "33"};
        for (int i = 0; i < champs.length; i++) {
            fds.setString(champs[i], valeurs[i]);
            fds.post();
        }

        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
        if (!dfds.isOpen())
            dfds.open();
        String colu;
           String pcode;
           double qte;
          // Reads every column of the dataset's current row; only columns whose lowercased name is
          // a mapping key produce a line, using that column's own value.
          for( int i = 0; i< dataSet.getColumnCount(); i++){
          colu = dataSet.getColumn(i).getColumnName().toLowerCase();
           pcode  = (String)mappings.get(colu);
          if( pcode == null) continue;
          qte    = dataSet.getDouble(i);
            if (qte == 0) continue;
            dfds.insertRow(false);
            dfds.setString("CODEPRODUIT", pcode);
            dfds.setDouble("QUANTITE", qte);
            dfds.post();
        }
        fds.reporter();
        fds.setString("VALIDE", "1");
        fds.saveFacture();
        
      }            


}
