/*
 * Sets up a query dataset over the attestation table and a DetailsAttestationDataSet bound to it
 * as its detail set. The constructor first runs jbInit, which installs the query, editors,
 * required columns, calc listener, key-based edit listener and resolver. It then builds the detail
 * set and registers it with the shared find module under CODE_DETAILATTESTATION. Last, it builds
 * three grid descriptors, one of which reads from the detail set. Any exception raised along the
 * way is rethrown as a RuntimeException. The static myDs field holds one value shared by every
 * instance.
 */
package budget;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DataGridDescriptor;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class AttestationDataSet extends QueryDataSet {
      /**
       * Find module fetched once per instance from FindModuleProvider. It supplies the database
       * for both the query and the resolver, and it receives the editor setup and the detail-set
       * registration.
       */
      LocalFindModule fm = (LocalFindModule) FindModuleProvider.getFindModule();
      /**
       * Both codes are 1010203. CODE_RECHERCHE keys the editors, the DistributedKeyProvider and
       * the edit listener set up in jbInit.
       */
      public static final int CODE_CATEGORIE = 1010203,
              CODE_RECHERCHE = 1010203;
      /**
       * CODE_IND_EMPTY_REQ already carries its SQL quotes, so it is concatenated straight into the
       * where clause as '-1'.
       */
      public static final String CODE_IND_EMPTY_REQ = "'-1'", TABLE_NAME = "attestation";
      DetailsAttestationDataSet detailsAttestationDataSet;
      /**
       * Same value as DetailsAttestationDataSet.CODE_RECHERCHE. It is used both as the Categorie
       * code and as the key the detail set is registered under.
       */
      public static int CODE_DETAILATTESTATION = 1010204;

      static FAttestation fatt = new FAttestation();
      static FDetailsAttestation fdatt = new FDetailsAttestation();

      /**
       * Field lists for the three grid descriptors. Each caption array holds one entry per field
       * of its list, in the same order (2, 6 and 5 entries), so a new field needs its caption at
       * the same index.
       */
      static String[] champsMaster = {
      fatt.NOM_AUTEUR,fatt.NUMERO_PV
          };

      static String[] factdetails = {fdatt.CODE, fdatt.REFERENCE_MERCURIALE, fdatt.DESIGANTION, 
          fdatt.NOM_DETENTEUR, fdatt.MATRICULE_SOLDE, fdatt.FONCTION};

      static String[] champsPieds = {
          fatt.CODE_BON,fatt.DATE_BON,fatt.GESTIONN1AIRE_BON, 
          fatt.LIEU,fatt.DATE};

      static String[] captionMaster = {"",""};
      static String[] captiondetails = {"N  D'ORDRE","REFERENCE MERCURIALE","DESIGNATION","DETENTEUR", 
       "MATRICULE SOLDE","FONCTION"};
     static String[] captionPieds = {"","","","Fait  ","Le"};  
    
  
  

      DataGridDescriptor masterDescriptor;
      DataGridDescriptor detailDescriptor;
      DataGridDescriptor maintDescriptor;


      /**
       * Static, so one value is shared by all instances; initMyDs overwrites it on each call.
       */
      public static DataSet myDs;
      Categorie catDetFac;

      public AttestationDataSet() {
            try {
                  jbInit();
                  // Built after jbInit, so the master query and resolver already exist. This
                  // instance replaces the one jbInit created, and it is the one registered with
                  // the find module and used by the detail descriptor.
                  detailsAttestationDataSet = new DetailsAttestationDataSet(this);
                  if (catDetFac == null) {
                        catDetFac = new Categorie(CODE_DETAILATTESTATION, "details Attestation");
                        Categorie.put(catDetFac, CODE_DETAILATTESTATION);
                  }
                  fm.addDataSet(CODE_DETAILATTESTATION, detailsAttestationDataSet);
                  // Must run after the detail set exists, because detailDescriptor reads from
                  // detailsAttestationDataSet.
                  newDataGridDescriptor();
            } catch (Exception exp) {
                  throw new RuntimeException(exp);
            }
      }

      //memorise un dataset partage
      synchronized void initMyDs(DataSet data) {
            myDs = data;
      }

      private void jbInit() throws Exception {

            // Initial query matches only rows whose code is '-1'. No parameter row is given, so
            // the SQL is fixed as written.
            this.setQuery(new QueryDescriptor(fm.getDatabase(),
                    "select * from attestation "
                        + "where code=" + AttestationDataSet.CODE_IND_EMPTY_REQ
                        , null, true, 0));

            //initialisation des proprietes
            DateTextFormatter.setDefaultSep('/');
            fm.setEditors(this, false, CODE_RECHERCHE, true);
            // CODE_AUTEUR is the required author column, while the master grid shows NOM_AUTEUR.
            fm.setRequiredColumn(this, new String[]{
                fatt.CODE_AUTEUR,fatt.NUMERO_PV, fatt.GESTIONN1AIRE_BON
                    });

            // If a calc-fields listener is already installed, it is cast to
            // ChangeurLibelleCalcFieldListener and MyCalcListener is handed to it as its custom
            // listener. Otherwise MyCalcListener is added directly.
            ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
            MyCalcListener mclf = new MyCalcListener(this);

            if (clfl == null) {
                  this.addCalcFieldsListener(mclf);
            } else {
                  clfl.setCustumCalcFieldListener(mclf);
            }

            if (clfl == null) {
                  this.addCalcFieldsListener(mclf);
            } else {
                  clfl.setCustumCalcFieldListener(mclf);
            }

            // Key generation and update handling go through an UpdaterEditListener fed by a
            // DistributedKeyProvider, both keyed by CODE_RECHERCHE.
            DistributedKeyProvider dkp = new DistributedKeyProvider(CODE_RECHERCHE);
            this.addEditListener(new UpdaterEditListener(dkp, fm, CODE_RECHERCHE));

            //mise a jour de la base de donnees
            QueryResolver qr = new QueryResolver();
            qr.setDatabase(fm.getDatabase());
            qr.setUpdateMode(2);
            this.setResolver(qr);
            detailsAttestationDataSet = new DetailsAttestationDataSet(this);
      }

      class MyCalcListener implements CalcFieldsListener {

            public MyCalcListener(AttestationDataSet attestationDataSet) {
            }

            public void calcFields(ReadRow readRow, DataRow dataRow, boolean afterReload) throws DataSetException {
                  }
            }
       
      

      /**
       * Rebuilds all three descriptors: master and footer fields read from this dataset, detail
       * fields from detailsAttestationDataSet. If that field is still null, the detail descriptor
       * receives null.
       */
      public void newDataGridDescriptor() throws Exception {
            masterDescriptor = new DataGridDescriptor(
                    champsMaster, captionMaster, this, 3, 2);

            detailDescriptor = new DataGridDescriptor(
                    factdetails, captiondetails, detailsAttestationDataSet, 1);
            maintDescriptor = new DataGridDescriptor(champsPieds,
                  captionPieds, this, 2);
      }
}
