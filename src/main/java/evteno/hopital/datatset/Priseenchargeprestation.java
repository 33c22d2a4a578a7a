/*
 * Carries the twelve column values of one Fpriseenchargeprestation row between a DataSet and plain
 * Java fields. The DataSet constructor copies the current row into the fields, getters and setters
 * let callers read and change them, and updateDataSet writes them back through the getters into
 * whatever row the target DataSet is on. Both directions use the same column constants, so a
 * column added to one method must be added to the other or a read-then-write round trip loses it.
 * The setters only assign and never check their input, although each declares Exception.
 */
package evteno.hopital.datatset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fpriseenchargeprestation;
import evteno.hopital.interfaces.IPriseenchargeprestation;

public class Priseenchargeprestation implements IPriseenchargeprestation {

    private String code;
    private String codePrestation;
    private String codeContrat;
    /**
     * No range is enforced here; any double read from the row or given to the setter is kept and
     * written back unchanged.
     */
    private double pourcentagePrise;
    private double montantPrestation;
    private String codeFacture;
    private String codeStatutVie;
    private String motifStatutVie;
    /**
     * Date and time of the status are held as plain strings, copied to and from the row without
     * parsing, so their format is whatever the column holds.
     */
    private String dateStatutVie;
    private String heureStatutVie;
    private String codeCentreGestion;
    private int codeobjet;

    public String getCode() {
        return code;
    }

    public void setCode(String value) throws Exception {
        code = value;
    }

    public String getCodePrestation() {
        return codePrestation;
    }

    public void setCodePrestation(String value) throws Exception {
        codePrestation = value;
    }

    public String getCodeContrat() {
        return codeContrat;
    }

    public void setCodeContrat(String value) throws Exception {
        codeContrat = value;
    }

    public double getPourcentagePrise() {
        return pourcentagePrise;
    }

    public void setPourcentagePrise(double value) throws Exception {
        pourcentagePrise = value;
    }

    public double getMontantPrestation() {
        return montantPrestation;
    }

    public void setMontantPrestation(double value) throws Exception {
        montantPrestation = value;
    }

    public String getCodeFacture() {
        return codeFacture;
    }

    public void setCodeFacture(String value) throws Exception {
        codeFacture = value;
    }

    public String getCodeStatutVie() {
        return codeStatutVie;
    }

    public void setCodeStatutVie(String value) throws Exception {
        codeStatutVie = value;
    }

    public String getMotifStatutVie() {
        return motifStatutVie;
    }

    public void setMotifStatutVie(String value) throws Exception {
        motifStatutVie = value;
    }

    public String getDateStatutVie() {
        return dateStatutVie;
    }

    public void setDateStatutVie(String value) throws Exception {
        dateStatutVie = value;
    }

    public String getHeureStatutVie() {
        return heureStatutVie;
    }

    public void setHeureStatutVie(String value) throws Exception {
        heureStatutVie = value;
    }

    public String getCodeCentreGestion() {
        return codeCentreGestion;
    }

    public void setCodeCentreGestion(String value) throws Exception {
        codeCentreGestion = value;
    }

    public int getCodeobjet() {
        return codeobjet;
    }

    public void setCodeobjet(int value) throws Exception {
        codeobjet = value;
    }

    /**
     * Leaves every String field null and both doubles and codeobjet at 0 until setters are called;
     * updateDataSet on such an object writes those values.
     */
    public Priseenchargeprestation() {
    }

    /**
     * Reads from the row the DataSet cursor is on, so callers loading several records must move
     * the cursor between constructions; a failing read propagates out and no object is returned.
     */
    public Priseenchargeprestation(DataSet ds) throws Exception {
        code = ds.getString(Fpriseenchargeprestation.Code);
        codePrestation = ds.getString(Fpriseenchargeprestation.Prestation);
        codeContrat = ds.getString(Fpriseenchargeprestation.Contrat);
        pourcentagePrise = ds.getDouble(Fpriseenchargeprestation.Pourcentage_prise);
        montantPrestation = ds.getDouble(Fpriseenchargeprestation.Montant_prestation);
        codeFacture = ds.getString(Fpriseenchargeprestation.Code_facture);
        codeStatutVie = ds.getString(Fpriseenchargeprestation.Code_statut_vie);
        motifStatutVie = ds.getString(Fpriseenchargeprestation.Motif_statut_vie);
        dateStatutVie = ds.getString(Fpriseenchargeprestation.Date_statut_vie);
        heureStatutVie = ds.getString(Fpriseenchargeprestation.Heure_statut_vie);
        codeCentreGestion = ds.getString(Fpriseenchargeprestation.Code_centre_gestion);
        codeobjet = ds.getInt(Fpriseenchargeprestation.Codeobjet);
    }

    /**
     * Writes into the current row of ds only; moving to, inserting or posting that row is left to
     * the caller. Values go through the getters, so a subclass overriding one changes what is
     * stored.
     */
    public void updateDataSet(DataSet ds) throws Exception {
        ds.setString(Fpriseenchargeprestation.Code, getCode());
        ds.setString(Fpriseenchargeprestation.Prestation, getCodePrestation());
        ds.setString(Fpriseenchargeprestation.Contrat, getCodeContrat());
        ds.setDouble(Fpriseenchargeprestation.Pourcentage_prise, getPourcentagePrise());
        ds.setDouble(Fpriseenchargeprestation.Montant_prestation, getMontantPrestation());
        ds.setString(Fpriseenchargeprestation.Code_facture, getCodeFacture());
        ds.setString(Fpriseenchargeprestation.Code_statut_vie, getCodeStatutVie());
        ds.setString(Fpriseenchargeprestation.Motif_statut_vie, getMotifStatutVie());
        ds.setString(Fpriseenchargeprestation.Date_statut_vie, getDateStatutVie());
        ds.setString(Fpriseenchargeprestation.Heure_statut_vie, getHeureStatutVie());
        ds.setString(Fpriseenchargeprestation.Code_centre_gestion, getCodeCentreGestion());
        ds.setInt(Fpriseenchargeprestation.Codeobjet, getCodeobjet());
    }
}
