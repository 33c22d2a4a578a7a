package evteno;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import megasoft.search.Categorisable;
import megasoft.util.ArrondiDouble;
import megasoft.util.Dictionnary;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;

import evteno.comptabilite.Comptabilisable;

public class FactureDataSet extends ReglableDataSet 
    implements Reportable,Comptabilisable,Categorisable,ModelCreationListener
{
    Dictionnary dico=Dictionnary.getDictionnary();
    QueryDataSet clientDataSet=new QueryDataSet();

    Ffacture ffa=new Ffacture();

    PreparedStatement typeOpStatement;

    /**
     * Creates one règlement of the rounded montant for a sale or purchase invoice. Other operation
     * types leave the dataset unchanged.
     */
    public void createReglement( double montant, String date, String reference ) throws Exception{
        double pri=getDouble("PRINCIPAL_A_REGLER");
        double res=getDouble("TVA_A_REGLER");

        double aregler=pri+res;

        // An empty date defaults to the invoice date.
        if(fm.estVide(date)) date=getString("DATE_FACTURE");

        ReglementDataSet rds=(ReglementDataSet)fm.getDataSet(15);
        rds.open();
        rds.insertRow(false);
        String champmontant="ENTREE";

        String typeReglement="1";

        if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("6") == 0){
            typeReglement="1";
        }
        else if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("1") == 0){
            typeReglement="2";
            champmontant="SORTIE";
        }
        else{
            rds.cancel();
            return;
        }

        // RESTE_A_REGLER is copied into the amount column, then overwritten by montant below.
        copyTo(
                        new String[]{"CODECOMMANDEUR","DATE_FACTURE","zoom_code_35_ModeReglement",
                         "RESTE_A_REGLER","CODE","VALIDE"},
                this,
                        new String[]{"CODE_CLIENT",
                        "DATE_REGLEMENT","mode_reglement",champmontant,"REFERENCE","VALIDE"},
                        rds);

        rds.setString("OBJET",dico.getString("Rglement_de_facture"));
        rds.setString("type_reglement",typeReglement);
        rds.setDouble(champmontant,ArrondiDouble.getArrondi(montant));
        rds.setString("DATE_REGLEMENT",date);

        if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);
        rds.post();
    }

    public void reglementAuto(double montant,String date,String reference,String modreg) throws Exception {
        // Defaults the client account to the invoice's COMPTE_CLIENT.
        reglementAuto(montant,date,reference,modreg, getString("COMPTE_CLIENT"));
    }

    public void reglementAuto(double montant,String date,String reference,String modreg,String compteClient) throws Exception {
        reglementAuto(montant,date,reference,modreg, compteClient,null);
    }

    public void reglementAuto(double montant,String date,String reference,String modreg,String compteClient,String comptePaiement) throws Exception{
        // No payment account and no existing règlement code, so a new règlement is created.
        reglementAuto(montant,date,reference,modreg, compteClient,comptePaiement,null);
    }

    public void reglementAuto(double montant,String date,String reference,String modreg,String compteClient,String comptePaiement,String codeReglement) throws Exception{
        String compteReglementFournisseur=comptePaiement;
        String compteReglementClient=compteClient;

        // Only validated invoices get automatic règlements.
        if(getString("VALIDE").compareTo("1") != 0) return;

        double pri=getDouble("PRINCIPAL_A_REGLER");
        double res=getDouble("TVA_A_REGLER");

        // The divisions use aregler before the check below. With doubles a zero divisor yields
        // infinity or NaN rather than an exception, and the early return keeps those values from
        // being written.
        double aregler=pri+res;

        // montant regle reparti au prorata entre principal et tva
        double tauxreg=montant/aregler;
        double priaregler=pri*tauxreg;

        double tvaaregler=res*tauxreg;

        double ir=getDouble("IR");
        double ht=getDouble("TOTAL_HT");
        //dans le cas ou la retenu a la source est determine par montant
        // la partie payer est proportionel avec ht
        double iraregler=(ir*((montant-tvaaregler) ) )/ht;

        if(fm.estVide(date)) date=getString("DATE_FACTURE");

        if(aregler <= 0 ) return;

        ReglementDataSet rds=(ReglementDataSet)fm.getDataSet(15);

        // A pending edit is posted first, because the select below replaces the current rows.
        if(rds.isEditing() || rds.isEditingNewRow()) rds.post();

        // When a règlement code is given, only that existing règlement is applied. Nothing is
        // created, even if it is not found.
        if(!fm.estVide(codeReglement)){
            rds.select("code",new String[]{codeReglement});
            if(rds.getRowCount() > 0 ) regler(this,rds);
            return ;
        }
        
        String champmontant="ENTREE";
        String champmontant2="";
        boolean estVente=getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim()
                .compareTo("6") == 0;
        boolean estAchat=getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim()
                .compareTo("1") == 0;
        // For purchases the supplier is looked up by CODELIVREUR. If found, comptePaiement becomes
        // the client-side account and the supplier's own account is used. Otherwise both accounts
        // stay as passed.
        if(estAchat){
            PersonneDataSet clientDataSet = (PersonneDataSet)fm.getDataSet(3219923);
            if(clientDataSet.locateById(getString("CODELIVREUR"),true)){
                compteReglementClient=comptePaiement;
                compteReglementFournisseur = clientDataSet.getString("Compte_fournisseur");
            }
        }
        
        int iref=-1;
        // The reference is normalised the same way on every call, so the lookup below finds a
        // règlement already created for this invoice and reference, and applies it instead of
        // inserting a duplicate.
        if(fm.estVide(reference)) reference=trans("facture")+" "+getString("code");
        else{
            try{
                 iref=Integer.parseInt(reference.trim());
                reference=trans("facture")+" "+getString("code")+" N° "+iref;
            }catch(Exception ig){}
        }

        rds.select(new String[]{"zoom_code_10_devis","REFERENCE"},
                    new String[]{"=","="},new String[]{getString("code"),reference},true);
        if(rds.getRowCount() !=0){

            regler(this,rds);
            return;
        }
        if(aregler > 0){
            if(rds.isEditing()) rds.cancel();
            // The dataset is closed and reopened after the select above before the new row is
            // inserted.
            rds.close();rds.open();
            rds.insertRow(false);
            String typeReglement="1";

            champmontant="ENTREE";
            champmontant2="SORTIE";

            // A sale ("6") fills ENTREE, a purchase ("1") fills SORTIE, and the other column is
            // zeroed. Any other type cancels the inserted row and creates nothing.
            if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("6") == 0){
                typeReglement="1";
            }
            else if(getString("CODE_LIBELLE_TYPEMVTSTOCK_TYPE").trim().compareTo("1") == 0){
                typeReglement="2";
                champmontant="SORTIE";
                champmontant2="ENTREE";
            }
            else{
                rds.cancel();
                return;
            }

            String obj=getString("memo_objet");
            if(obj==null) obj="";
            obj+=" "+trans("Facture")+" "+getString("CODE");
            // The object is truncated to the OBJET column precision so the post does not overflow
            // it.
            if(obj.length() > rds.getColumn("OBJET").getPrecision()) obj=obj.substring(0, rds.getColumn("OBJET").getPrecision());
            copyTo(
                            new String[]{"CODECOMMANDEUR","codelivreur","DATE_FACTURE","zoom_code_35_ModeReglement",
                             "RESTE_A_REGLER","code_devis","VALIDE"},
                    this,
                            new String[]{"CODE_CLIENT","code_fournisseur",
                            "DATE_REGLEMENT","mode_reglement",champmontant,"zoom_code_10_devis","VALIDE"},
                            rds);
                        rds.setString("OBJET",obj);
                        rds.setString("zoom_code_10_devis",getString("code_devis"));
                // Falls back to the invoice code when the invoice has no devis.
                if(fm.estVide(getString("code_devis"))) rds.setString("zoom_code_10_devis",getString("CODE"));
                if(!fm.estVide(modreg)) rds.setString("mode_reglement",modreg);
                rds.setString("type_reglement",typeReglement);
                rds.setDouble(champmontant,ArrondiDouble.getArrondi(montant));
                rds.setDouble(champmontant2,0.0);
                rds.setString("DATE_REGLEMENT",date);

                if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);

                Logger.global.log(Level.INFO,"montantreglements "+rds.getDouble("MONTANT_LIGNE")
                        +" "+rds.getDouble("ENTREE")+rds.getDouble("SORTIE"));
                
                // retenu a la source
                if(getDouble("TAUX_RETENUE_SOURCE") != 0){
                    rds.setDouble("ventilation_tva", 0.0);                    
                    rds.setDouble(champmontant, ArrondiDouble.getArrondi(priaregler-iraregler));
                }
                
                if(!fm.estVide(compteReglementClient)) rds.setString("compte_reglement_client", compteReglementClient);
                if(!fm.estVide(compteReglementFournisseur)) rds.setString("compte_reglement_fournisseur", compteReglementFournisseur);
                
                System.out.println("Reglement dataset "+rds);
                
                rds.post();
                rds.valider();
                
                regler(this,rds);
                
                // Without withholding, a single règlement covers the payment.
                if(getDouble("TAUX_RETENUE_SOURCE") == 0) return;

                // reglement de la tva retenue
                if(rds.isEditing()){rds.cancel(); rds.close();} if(!rds.isOpen())rds.open();
                rds.insertRow(false);

                copyTo(new String[]{"CODECOMMANDEUR","codelivreur","DATE_FACTURE","zoom_code_35_ModeReglement",
                             "RESTE_A_REGLER","CODE","VALIDE"},
                        this,
                        new String[]{"CODE_CLIENT","code_fournisseur",
                        "DATE_REGLEMENT","mode_reglement",champmontant,"zoom_code_10_devis","VALIDE"},
                        rds);

                rds.setString("OBJET",dico.getString("Rglement_de_facture"));

                // The statement is prepared once and reused by later calls on this dataset.
                if(typeOpStatement == null)
                    typeOpStatement = fm.getDatabase().createPreparedStatement("select * from typeoperation where code=?");
                String typop = getString("CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION");
                typeOpStatement.setString(1,typop);

                ResultSet rs = typeOpStatement.executeQuery();
                rs.next();
                String compte = "compte_tva_facturee_retenue_";
                String compteIr = "compte_ir_retenue_par_client_";
                // Operation types starting with "1" read the purchase-side columns (recoverable
                // VAT, IR withheld from the supplier). All others read the sales-side columns.
                if(typop.startsWith("1")){
                    compte = "compte_tva_recuperable_retenue_";
                    compteIr = "compte_ir_retenue_au_fournisseur_";
                    
                }
                String valcompte = rs.getString(compte);
                String valcompteIr = rs.getString(compteIr);
                
                Logger.global.log(Level.INFO," valcompte "+typop+" "+compte+" "+ valcompte);
                rs.close();
                
                PreparedStatement modeReglementStatement = fm.getDatabase()
                        .createPreparedStatement("select * from modereglement where code_compte=?");
                modeReglementStatement.setString(1, valcompte);
                rs = modeReglementStatement.executeQuery();
                // By this point the first règlement is already posted, validated and applied, so
                // throwing here leaves it in place without the VAT and IR rows.
                if (!rs.next()) {
                    rs.close();
                    throw new DataSetException(dico.getString("aucun_mode_reglement_associe_au_compte_TVA")+" "+valcompte);
                }
                modreg = rs.getString("CODE");
                
                if(!fm.estVide(modreg)) rds.setString("mode_reglement",modreg);
                rds.setString("type_reglement",typeReglement);

                if(!fm.estVide(compteReglementClient)) rds.setString("compte_reglement_client", compteReglementClient);
                if(!fm.estVide(compteReglementFournisseur)) rds.setString("compte_reglement_fournisseur", compteReglementFournisseur);
        
                rds.setString("zoom_code_10_devis",getString("CODE"));
                rds.setDouble(champmontant,ArrondiDouble.getArrondi(tvaaregler));
                rds.setString("DATE_REGLEMENT",date);

                if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);

                Logger.global.log(Level.INFO,"montantreglements "+rds.getDouble("MONTANT_LIGNE")
                        +" "+rds.getDouble("ENTREE")+rds.getDouble("SORTIE"));
                
                // Marks this row as the VAT part of the payment.
                rds.setDouble("ventilation_tva", 1.0);
                rds.post();

                regler(this,rds);

                // reglement de l'ir retenu
                if(rds.isEditing()){rds.cancel(); rds.close();} if(!rds.isOpen())rds.open();
                rds.insertRow(false);

                copyTo(new String[]{"CODECOMMANDEUR","DATE_FACTURE","zoom_code_35_ModeReglement",
                             "RESTE_A_REGLER","CODE","VALIDE"},
                        this,
                        new String[]{"CODE_CLIENT",
                        "DATE_REGLEMENT","mode_reglement",champmontant,"zoom_code_10_devis","VALIDE"},
                        rds);

                rds.setString("OBJET",dico.getString("Rglement_de_facture"));

                modeReglementStatement.setString(1, valcompteIr);
                rs = modeReglementStatement.executeQuery();
                if (!rs.next()) {
                    rs.close();
                    throw new DataSetException(dico.getString("aucun_mode_reglement_associe_au_compte_IR")+" "+valcompteIr);
                }
                modreg = rs.getString("CODE");
                
                if(!fm.estVide(modreg)) rds.setString("mode_reglement",modreg);
                rds.setString("type_reglement",typeReglement);

                rds.setString("zoom_code_10_devis",getString("CODE"));
                rds.setDouble(champmontant,ArrondiDouble.getArrondi(iraregler));
                rds.setString("DATE_REGLEMENT",date);

                if(!fm.estVide(reference)) rds.setString("REFERENCE",reference);

                Logger.global.log(Level.INFO,"montantreglements "+rds.getDouble("MONTANT_LIGNE")
                        +" "+rds.getDouble("ENTREE")+rds.getDouble("SORTIE"));
                
                rds.setDouble("ventilation_tva", 0.0);
                
                if(!fm.estVide(compteReglementClient)) rds.setString("compte_reglement_client", compteReglementClient);
                if(!fm.estVide(compteReglementFournisseur)) rds.setString("compte_reglement_fournisseur", compteReglementFournisseur);
        
                rds.post();

                regler(this,rds);
        
        }
    }

}
