/*
 * Adds a single fixed-fee invoice line computed from two formulas held in params: formule_qte
 * gives a quantity and formule_prix a total cost, which can use that quantity through the variable
 * qte. Both are parsed by an ArithmeticParser created on first use and evaluated against the
 * invoice dataset. The line gets the product from params, an optional numero from the parametres
 * text, and a unit price equal to the total divided by the quantity.
 */
package evteno.contrat;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Hashtable;
import java.util.Map;

import megasoft.math.ArithmeticParser;
import megasoft.math.Operation;
import megasoft.search.LocalFindModule;
import megasoft.util.AppliParameters;
import megasoft.util.ArrondiDouble;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;

import poste.Fexpedition;

public class GenerateurForfaitExpedition implements GenerateurLigneFacture {

  Fexpedition fe  ;  // plus utilisé
  Ffacture ffa    ;  // plus utilisé
  Fdetailfacture fdf ;
  QueryDataSet qds ; // plus utilisé

  public final static String EMPTY_FACTURE="0000";

  ArithmeticParser ap;



  public GenerateurForfaitExpedition() {
  fe = new Fexpedition();
  ffa = new Ffacture();

  fdf = new Fdetailfacture();
  qds = new QueryDataSet();
  }

  /*
      Retourne null si la generation est terminee
  */

  public QueryDataSet genereLigne (FactureDataSet fds,Hashtable params)
                 throws Exception
    {


      // The parser is kept in the field and reused on later calls.
      if (ap==null) ap = new ArithmeticParser();


          DetailFactureDataSet dfds = fds.getDetailFactureDataSet();


          LocalFindModule lfm = fds.getFm();
          String formuleCout = (String)params.get("formule_prix");
          String formuleQuantite= (String)params.get("formule_qte");

          Operation opcout=null, opqte=null;

          if (!lfm.estVide(formuleQuantite))
              opqte=ap.parse(formuleQuantite);

          String produit=(String)params.get("produit");

          String date_debut=(String)params.get("date_debut");

          String date_fin=(String)params.get("date_fin");

          String parametres=(String)params.get("parametres");

          Hashtable hparams = null;

          // The parametres text is parsed with a separator string of a semicolon followed by the
          // platform line separator, and only its numero entry is used.
          if (!lfm.estVide(parametres))
                  hparams = AppliParameters.parseParameters(parametres,
                           ";"+System.getProperty("line.separator") );


          String numero=null;
          if( hparams!=null )
              {
              numero = (String)hparams.get("numero");
              }




          double qte = 0;

          if (opqte!=null)
          qte = opqte.getDoubleValue(fds);

          if (!lfm.estVide(formuleCout))
              opcout = ap.parse(formuleCout);

          double montant=0;

          // Without a cost formula the amount stays 0, so the line is priced at zero.
          if (opcout != null )
              {
              opcout.setVariable("qte", qte);
              montant=opcout.getDoubleValue(fds);
          }


      if (!dfds.isOpen()) dfds.open();

  dfds.insertRow(false);

          dfds.setString(Fdetailfacture.CODEPRODUIT, produit);
            // A missing or zero quantity is forced to 1 before dividing: a total of 100 with qte 4
            // gives a unit price of 25, and with no quantity formula the unit price equals the
            // total.
            if (qte==0) qte = 1;

          dfds.setDouble(Fdetailfacture.QUANTITE,ArrondiDouble.getArrondi(qte));
          if( numero !=null )
              dfds.setString("numero", numero );
          dfds.setDouble(Fdetailfacture.MONTANTUNITAIRE,ArrondiDouble.getArrondi(montant/qte));
          dfds.post();



      return null;

      }


   /**
    * Returns null without using its arguments.
    */
   public QueryDataSet prepareGeneration(LocalFindModule lfm,Map m) throws Exception
         {
         return null;
         }

}
