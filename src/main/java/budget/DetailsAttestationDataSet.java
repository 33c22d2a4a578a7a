/*
 * Holds the detail rows of an attestation in a query dataset over the detailsAttesations table,
 * linked to an AttestationDataSet master. jbInit installs a placeholder query, five extra columns,
 * editors, a calc listener, an edit listener and a resolver. setAttestation then replaces the
 * query with one parameterised by the master's current code, and links master code to detail
 * CODE_ATTESTATION. The linking constructor runs jbInit and then setAttestation, rethrowing
 * failures. The no-argument constructor runs only jbInit and leaves the set unlinked until
 * setAttestation is called.
 */
package budget;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.security.UpdaterEditListener;
import megasoft.util.ChangeurLibelleCalcFieldListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;

public class DetailsAttestationDataSet extends QueryDataSet {

      LocalFindModule fm = (LocalFindModule) FindModuleProvider.getFindModule();
      /**
       * Same value as AttestationDataSet.CODE_DETAILATTESTATION, the key under which the master
       * registers this set with the find module.
       */
      public static final int CODE_CATEGORIE = 1010204,
              CODE_RECHERCHE = 1010204;
      public static final String CODE_IND_EMPTY_REQ = "'-1'", TABLE_NAME = "detailsAttesations";
      FAttestation fatt = new FAttestation();
      FDetailsAttestation fdatt = new FDetailsAttestation();
      AttestationDataSet attestationDataSet;
      UpdaterEditListener iel;

      public DetailsAttestationDataSet(AttestationDataSet attDataSet){
            try{
                  // Assigned before jbInit so the master reference is already set; setAttestation
                  // assigns it again.
                  attestationDataSet = attDataSet;
                  jbInit();
                  // Runs after jbInit, so its query replaces the placeholder query set there.
                  setAttestation(attDataSet);
            }
            catch (Exception exp){
                  throw new RuntimeException(exp);
            }
      }

      /**
       * constructeur par defaut de la classe
       */
      public DetailsAttestationDataSet(){
            try{
                  jbInit();
            }
            catch (Exception exp){
                  // Failures are only printed, so the instance is returned even if jbInit stopped
                  // partway.
                  exp.printStackTrace();
            }
      }

      /**
       * lie ce dataset a l'attestation maitre
       */
      public void setAttestation(AttestationDataSet attDataSet)
              throws Exception{
            this.attestationDataSet = attDataSet;
            // Ties the master's code column to this set's CODE_ATTESTATION column, so the detail
            // rows follow the master's current row.
            this.setMasterLink(
                    new MasterLinkDescriptor(
                    this.attestationDataSet,
                    new String[]{
                fatt.CODE
                    },
                    new String[]{
                fdatt.CODE_ATTESTATION
                    },
                    true, true, true));

            // The master is passed as the parameter row, so :code binds to the master's current
            // code value. The text becomes select * from detailsAttesations where
            // CODE_ATTESTATION=:code.
            this.setQuery(new QueryDescriptor(fm.getDatabase(),
                    "select * from " + TABLE_NAME + " "
                    + " where " + fdatt.CODE_ATTESTATION + "=:" + fatt.CODE,
                    this.attestationDataSet, true, 2));
      }

       /**
        * Returns null when only the no-argument constructor ran and setAttestation was never
        * called.
        */
       public AttestationDataSet getAttestationDataSet(){
            return attestationDataSet;
      }

      private void jbInit() throws Exception{
            // Placeholder query on column Code (capital C, unlike the master's code) that matches
            // only rows whose Code is '-1'.
            this.setQuery(new QueryDescriptor(fm.getDatabase(),
                    "select * from " + TABLE_NAME + " where "
                    + fdatt.CODE + "=" + CODE_IND_EMPTY_REQ,
                    null, true, 0));

            //initialisation des proprietes
            DateTextFormatter.setDefaultSep('/');
            // Declares five columns the master's detail grid displays, which is every detail grid
            // field except CODE. Each is created with calc type 1 and data type 16.
            Column col = new Column();
            col.setCalcType(1);
            col.setColumnName(fdatt.DESIGANTION);
            col.setDataType(16);
            this.addColumn(col);

            Column col2 = new Column();
            col2.setCalcType(1);
            col2.setColumnName(fdatt.REFERENCE_MERCURIALE);
            col2.setDataType(16);
            this.addColumn(col2);

            Column col3 = new Column();
            col3.setCalcType(1);
            col3.setColumnName(fdatt.NOM_DETENTEUR);
            col3.setDataType(16);
            this.addColumn(col3);

            Column col4 = new Column();
            col4.setCalcType(1);
            col4.setColumnName(fdatt.MATRICULE_SOLDE);
            col4.setDataType(16);
            this.addColumn(col4);

      Column col5 = new Column();
            col5.setCalcType(1);
            col5.setColumnName(fdatt.FONCTION);
            col5.setDataType(16);
            this.addColumn(col5);
            // Runs after the five columns are added, so they are already part of the dataset when
            // the find module sets up editors.
            fm.setEditors(this, false, CODE_RECHERCHE, true);
            

            // Same install rule as the master set: hand MyCalcListener to an existing
            // ChangeurLibelleCalcFieldListener, or add it when none is installed.
            ChangeurLibelleCalcFieldListener clfl = (ChangeurLibelleCalcFieldListener) getCalcFieldsListener();
            MyCalcListener mclf = new MyCalcListener(this);

            if (clfl == null){
                  this.addCalcFieldsListener(mclf);
            }
            else{
                  clfl.setCustumCalcFieldListener(mclf);
            }


            DistributedKeyProvider dkp = new DistributedKeyProvider(CODE_RECHERCHE);
            // Built as an UpdateEditListener and stored in a field typed UpdaterEditListener. The
            // master set uses UpdaterEditListener directly.
            iel = new UpdateEditListener(dkp, fm, CODE_RECHERCHE);
            this.addEditListener(iel);
//mise a jour de la base de donnees
            QueryResolver qr = new QueryResolver();
            qr.setDatabase(fm.getDatabase());
            qr.setUpdateMode(2);
            this.setResolver(qr);

           
      }

      class MyCalcListener implements CalcFieldsListener{
            public MyCalcListener(DetailsAttestationDataSet detailsAttestationDataSet) {
            }

              QueryDataSet qds = new QueryDataSet();

public void calcFields(ReadRow readRow, DataRow dataRow, boolean afterReload) throws DataSetException {
            }

}}
