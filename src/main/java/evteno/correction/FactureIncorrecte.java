/*
 * A batch job finds validated, stockable invoices in a date range whose total invoiced quantity
 * differs from the sum of their stock movements, and loads those invoices into the shared
 * FactureDataSet. okPerformed reads the two date parameters and calls detecter. detecter runs a
 * grouped quantity query over detailfacture, re-executes a parameterised mouvementstock sum for
 * each invoice row, collects the codes that disagree into an IN list, and reloads the invoice
 * dataset with that list.
 */
package evteno.correction;

import InterGest.util.Messager;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.TraitementAdapter;

import evteno.FactureDataSet;

public class FactureIncorrecte extends TraitementAdapter {

  LocalFindModule lfm;

  public FactureIncorrecte() {
    setLibelle("Factures incorrectes");
    setGroupId("masse");
    setDescription("Detecte toutes les factures pour lesquelles la"+
        " validation n'a pas produit les mouvements de stocks attendus");
    setParametres(new String[] {"Date_debut", "Date_fin"}, true);
    lfm = (LocalFindModule) FindModuleProvider.getFindModule();
  }

  // Doubles the quotes so the value stays inside its SQL literal
  private static String echapper(String valeur) {
    return valeur == null ? null : valeur.replace("'", "''");
  }

  public void detecter(String date_debut, String date_fin) throws Exception {
    QueryDataSet qds = new QueryDataSet();
    FactureDataSet fds=(FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
    // Both dates pass through AwtUtils.reverse and echapper, and both bounds are inclusive.
    qds.setQuery(new QueryDescriptor(lfm.getDatabase(),
        "select CODEFACTURE, sum(QUANTITE) as qte from detailfacture where valide='1' and stockable='1' and date_facture<='" +
        echapper(AwtUtils.reverse(date_fin)) + "' and date_facture>='" +echapper(AwtUtils.reverse(date_debut))+ "' group by codefacture"));
    qds.executeQuery();
    System.out.println("Nombre de factures "+qds.getRowCount());
    // With no matching rows, the invoice dataset is still reloaded, with a query on code '-1', so
    // it does not keep its previous rows.
    if(qds.getRowCount()==0)
    {
        qds.close();
        fds.close();
        fds.setQuery(new QueryDescriptor(lfm.getDatabase(),"select * from facture where code='-1'"));
        fds.executeQuery();
        return;
    }
    QueryDataSet qdsMouv=new QueryDataSet();
    String queryMouv="select sum(QUANTITE_ACHAT+QUANTITE_VENTE+QUANTITE_ENTREE_TRANSFERT+QUANTITE_SORTIE_TRANSFERT) as quantite from mouvementstock where code_facture=:codefacture ";
    // Giving qds as the parameter source binds :codefacture to the invoice under qds's cursor, so
    // each executeQuery in the loop sums the movements of that invoice only.
    qdsMouv.setQuery(new QueryDescriptor(lfm.getDatabase(),queryMouv,qds));
    StringBuffer bf=new StringBuffer();
    // Starting the list with '-1' keeps the IN clause valid when no invoice mismatches.
    bf.append("('-1'");
    try {
    int quantiteMouv=0;
    int quantiteFacture=0;
    // The do-while reads the first row before calling next(); the zero-row case has already
    // returned, so that row exists.
    do
    {
       qdsMouv.executeQuery();
       try
       {
          // Sums are read as double and truncated to int, falling back to getInt when getDouble
          // fails; for example, 12.7 and 12.2 both become 12 and count as equal.
          quantiteMouv=(int)qdsMouv.getDouble("quantite");
       }catch(Exception e)
       {
          quantiteMouv=qdsMouv.getInt("quantite");
       }
       try
       {
          quantiteFacture=(int)qds.getDouble("qte");
       }catch(Exception e)
       {
          quantiteFacture=qds.getInt("qte");
       }
       // An invoice is listed only when the two truncated totals differ.
       if(quantiteMouv!=quantiteFacture)
       {
           bf.append(",'").append(echapper(qds.getString("CODEFACTURE"))).append("'");
       }
    }while(qds.next());
    } finally {
      // Both query datasets are closed even when a query in the loop throws.
      qdsMouv.close();
      qds.close();
    }
    bf.append(")");
    fds.close();
    fds.setQuery(new QueryDescriptor(lfm.getDatabase(),"select * from facture where code in "+bf.toString()));
    fds.executeQuery();
  }

  public void okPerformed(ActionEvent e) {
    try {
      String condition = "";
      String date_debut = getParameterValue(0).trim();
      // If either date is empty, the job ends without querying or showing a message.
      if (lfm.estVide(date_debut)) {
        return;
      }
      String date_fin = getParameterValue(1).trim();
      if (lfm.estVide(date_fin)) {
        return;
      }
      detecter(date_debut, date_fin);
      Messager.messageDlg("F licitations !", "D tection achev e ",
                          1);
    }
    catch (Exception exp) {
      exp.printStackTrace();
      // Any failure is shown as the exception message in a dialog.
      Messager.messageDlg("Erreur !", exp.getMessage(),
                          1);
    }
  }

  public void cancelPerformed(ActionEvent e) {
  }
}
