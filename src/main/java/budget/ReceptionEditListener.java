/*
 * Edit listener for reception rows that rejects validated inserts and prepares validation by
 * posting the reception amount onto its acte and the acte's ligne. beforeValidationSetup loads the
 * acte by code and checks that it is valid and that the amount fits in what remains unliquidated.
 * It then raises the liquidated totals on the acte and the ligne, copies beneficiary and bank
 * details into the reception, and stores the three datasets in datasetToUpdate with one shared
 * resolver. persistUpdated checks that array: when it is set, the array is cleared through
 * afterValidationSetup, and when it is null, the dataset's changes are saved directly.
 */
package budget;

import InterGest.util.KeyProvider;

import budget.ffiles.Facte;
import budget.ffiles.Fligne;
import budget.ffiles.Freception;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;
import com.talvalix.erp.datasets.PersonneDataSet;

import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdateEditListener;
import megasoft.util.SimpleDataSet;

public class ReceptionEditListener extends UpdateEditListener
{
    ActeDataSet acteDataset;
    OpDataSet opDataset;
    ReceptionDataSet receptionDataset;
    /**
     * Filled by beforeValidationSetup in the order ligne, acte, reception; a non-null value is
     * what makes persistUpdated skip saveChanges.
     */
    QueryDataSet[] datasetToUpdate;
    boolean isacteas;
    boolean isreceptionas;
    /**
     * Same module as the one passed to super; it is used to build the person and bank datasets.
     */
    LocalFindModule lfm;    
    Set setPoss = null;
    
    public ReceptionEditListener(KeyProvider key, LocalFindModule fim, int codecat)    {
        super(key, fim, codecat);
        lfm = fim;
    }
    
    public void updating(DataSet dataSet, ReadWriteRow newRow, ReadRow oldRow) throws Exception    {
        super.updating(dataSet, newRow, oldRow);
    }
    
    public void updated(DataSet dataSet)    {
        super.updated(dataSet);
    }
    
    /**
     * When a validation was prepared, this clears the pending array through afterValidationSetup
     * instead of calling saveChanges; otherwise it saves the dataset's changes.
     */
    public void persistUpdated(final DataSet dataSet) throws Exception
    {
        if(this.datasetToUpdate!=null)
        {
            Thread.currentThread();
            this.afterValidationSetup();
        }
        else
        {
            dataSet.saveChanges();
        }
    }
    
    
    /**
     * Runs the superclass checks first, then rejects any new reception whose Valide column is "1",
     * so a reception must be created unvalidated.
     */
    public void adding(DataSet dataSet, ReadWriteRow newRow) throws Exception   {
        super.adding(dataSet, newRow);
         if (newRow.getString(Freception.Valide).equals("1"))
        {
            throw new Exception("Il n'est pas permis de valider la reception lors de la création");
        }
    }
    
    public void added(DataSet dataSet)    {
        super.added(dataSet);
    }
    
    /**********************
     * checks the acte of the reception and posts the liquidated amount on the acte and its line
     */
    public void beforeValidationSetup(DataSet dsreception, ReadWriteRow newRow) throws Exception
    {
        // The acte code comes from the current row of dsreception, not from newRow.
        String codeActe = dsreception.getString(Freception.Acte);
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        // The update mode is the raw integer 3, and this single resolver is later attached to all
        // three datasets.
        qr.setUpdateMode(3);
        QueryDataSet qdsacte = new QueryDataSet();
        ParameterRow acteParams = new ParameterRow();
        acteParams.addColumn("code", Variant.STRING);
        acteParams.setString("code", codeActe);
        // The parameter row binds :code, and the query executes on open.
        qdsacte.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from acte where code = :code", acteParams, true));
        qdsacte.executeQuery();
        // Only the first matching acte row is used, and no match throws before anything changes.
        if (qdsacte.getRowCount()>0)
        {
            Double montantLiquideActe = qdsacte.getDouble(Facte.Montant_liquide);
            Double montantLiquideReception = dsreception.getDouble(Freception.Montant_facture);
            String codeligne = qdsacte.getString(Facte.Ligne);
            QueryDataSet qdsligne = new QueryDataSet();
            // si l'acte est valide
            if (qdsacte.getString(Facte.Valide).equals("1"))
            {   // le montant liquidé ne peut dépasser le reste à liquider de l'acte
                // With an engagement of 1000 and 700 already liquidated, 300 remains: a reception
                // of 400 throws, while 300 passes because the test is strictly greater.
                if((montantLiquideReception)>(qdsacte.getDouble(Facte.Montant_engagement)-montantLiquideActe))
                {
                    throw new Exception("On ne peut liquider sur un acte plus du montant de l'acte");
                }
                else
                {
                    // Raises the acte's liquidated total in memory, so 700 plus a reception of 250
                    // gives 950.
                    qdsacte.setDouble(Facte.Montant_liquide, montantLiquideActe + montantLiquideReception);// je reactualise le montant realisé sur l'acte
                    // je veux repercuter le montant sur la ligne associé à la reception
                    ParameterRow ligneParams = new ParameterRow();
                    ligneParams.addColumn("code", Variant.STRING);
                    ligneParams.setString("code", codeligne);
                    // The ligne code was read from the acte, so the ligne updated is the one that
                    // acte points at.
                    qdsligne.setQuery(new QueryDescriptor(fm.getDatabase(), "select * from ligne where code = :code", ligneParams, true));
                    qdsligne.executeQuery();
                    Double montantLiquideLigne = qdsligne.getDouble(Fligne.Montant_liquide);
                    // The ligne total grows by the same reception amount as the acte total.
                    qdsligne.setDouble(Fligne.Montant_liquide, montantLiquideLigne + montantLiquideReception);
                }
                //je doit trouver et repercuter les infos du beneficiaire
                this.repercuterInfoBeneficiaireToreception(dsreception, newRow);
                // setting of resolver
                datasetToUpdate = new QueryDataSet[3];
                // The beneficiary copy runs before this array is built, so if it throws,
                // datasetToUpdate keeps its previous value while the amount changes above stay in
                // the loaded datasets.
                datasetToUpdate[0] = qdsligne;
                datasetToUpdate[1] = qdsacte;
                // dsreception must be a QueryDataSet, otherwise this cast throws
                // ClassCastException.
                datasetToUpdate[2] = (QueryDataSet)dsreception;
                qdsligne.setResolver(qr);
                qdsacte.setResolver(qr);
                ((QueryDataSet)dsreception).setResolver(qr);
            }
            else
            {
                // An acte counts as valid only when its Valide column is "1"; any other value
                // stops validation here.
                throw new Exception("Impossible de valider la reception car l'acte n'est pas valider");
            }
            
        }
        else
        {
            throw new Exception("l'acte associé à cette reception n'existe pas");
        }
    }
    
    
    /**
     * Resets datasetToUpdate to null, so the next persistUpdated goes back to saving the dataset
     * directly.
     */
    public void afterValidationSetup()
    {
        if(this.datasetToUpdate!=null)
        {
        }
        datasetToUpdate = null;
    }
    
    public void repercuterInfoBeneficiaireToreception(final DataSet receptionDs,final ReadWriteRow newRow) throws Exception
    {
        // Reads the beneficiary code from the current reception row.
        String id_beneficiaire = receptionDs.getString(Freception.Code_beneficiaire);
        PersonneDataSet pds = new PersonneDataSet(this.lfm);
        // Nothing is written unless both the person and the bank are found, and each failed lookup
        // throws its own message.
        if (pds.locateById(id_beneficiaire, true))
        {
            String nomP = pds.getString("nom");
            String no_contribuable = pds.getString("numero_contribuable");
            String BP = pds.getString("boite_postale");
            String localisation = pds.getString("localisation");
            String code_banque = pds.getString("code_banque");
            String no_compte = pds.getString("numero_compte_bancaire_");
            String nom_bank = "";
            // The bank is looked up in the banque table by the person's code_banque.
            SimpleDataSet sds = new SimpleDataSet(this.lfm, "banque");
            if(sds.locateById(code_banque, true))
            {
                nom_bank = sds.getString("libelle");
                // on repercute
                receptionDs.setString(Freception.Nom_beneficiaire,nomP);
                receptionDs.setString(Freception.Numero_contribuable_beneficiaire,no_contribuable);
                receptionDs.setString(Freception.Boite_postale_beneficiaire,BP);
                receptionDs.setString(Freception.Localisation_beneficiaire,localisation);
                receptionDs.setString(Freception.Code_banque_beneficiaire,code_banque);
                receptionDs.setString(Freception.Numero_compte_bancaire_beneficiaire,no_compte);
                receptionDs.setString(Freception.Nom_banque_beneficiaire,nom_bank);
            }
            else
            {
                throw new Exception("Impossible de trouver la banque du beneficiaire");
            }
        }
        else
        {
            throw new Exception("Impossible de trouver le beneficiaire pour cette reception");
        }
    }
}
