/*
 * Holds the fields of one DataSet row named by Fvaleurtypeinfoclinique, with plain getters and
 * setters behind the IValeurtypeinfoclinique interface. The DataSet constructor copies the current
 * row in, and updateDataSet writes it back with the same column mapping. Typeinfoclinique keeps a
 * list of these and, under its freevalues rule, accepts an entered value only if it equals one of
 * their codes.
 */
package evteno.hopital.dataset;

import com.borland.dx.dataset.DataSet;

import evteno.hopital.ffiles.Fvaleurtypeinfoclinique;
import evteno.hopital.interfaces.IValeurtypeinfoclinique;

public class Valeurtypeinfoclinique implements IValeurtypeinfoclinique {

    /**
     * This is the value Typeinfoclinique's freevalues check compares entered text against; that
     * comparison is exact, so case and spaces matter.
     */
    private String code;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String value)
            throws Exception {
        this.code = value;
    }
    private String codeTypeInfo;

    @Override
    public String getCodeTypeInfo() {
        return codeTypeInfo;
    }

    @Override
    public void setCodeTypeInfo(String value)
            throws Exception {
        this.codeTypeInfo = value;
    }
    private String codeReduit;

    @Override
    public String getCodeReduit() {
        return codeReduit;
    }

    @Override
    public void setCodeReduit(String value)
            throws Exception {
        this.codeReduit = value;
    }
    private String libelle;

    @Override
    public String getLibelle() {
        return libelle;
    }

    @Override
    public void setLibelle(String value)
            throws Exception {
        this.libelle = value;
    }
    private String codeStatutVie;

    @Override
    public String getCodeStatutVie() {
        return codeStatutVie;
    }

    @Override
    public void setCodeStatutVie(String value)
            throws Exception {
        this.codeStatutVie = value;
    }
    private String motifStatutVie;

    @Override
    public String getMotifStatutVie() {
        return motifStatutVie;
    }

    @Override
    public void setMotifStatutVie(String value)
            throws Exception {
        this.motifStatutVie = value;
    }
    private String dateStatutVie;

    @Override
    public String getDateStatutVie() {
        return dateStatutVie;
    }

    @Override
    public void setDateStatutVie(String value)
            throws Exception {
        this.dateStatutVie = value;
    }
    private String heureStatutVie;

    @Override
    public String getHeureStatutVie() {
        return heureStatutVie;
    }

    @Override
    public void setHeureStatutVie(String value)
            throws Exception {
        this.heureStatutVie = value;
    }
    private String codeCentreGestion;

    @Override
    public String getCodeCentreGestion() {
        return codeCentreGestion;
    }

    @Override
    public void setCodeCentreGestion(String value)
            throws Exception {
        this.codeCentreGestion = value;
    }
    private int codeobjet;

    @Override
    public int getCodeobjet() {
        return codeobjet;
    }

    @Override
    public void setCodeobjet(int value)
            throws Exception {
        this.codeobjet = value;
    }

    /**
     * Leaves every string field null and codeobjet zero, to be filled through the setters.
     */
    public Valeurtypeinfoclinique() {
    }

    /**
     * Copies the DataSet's current row into the fields; only Codeobjet is read as int, the rest as
     * strings, and any read error propagates as an exception.
     */
    public Valeurtypeinfoclinique(final DataSet ds)
            throws Exception {
        code = ds.getString(Fvaleurtypeinfoclinique.Code);
        codeTypeInfo = ds.getString(Fvaleurtypeinfoclinique.Type_info_clinique);
        codeReduit = ds.getString(Fvaleurtypeinfoclinique.Code_reduit);
        libelle = ds.getString(Fvaleurtypeinfoclinique.Libelle);
        codeStatutVie = ds.getString(Fvaleurtypeinfoclinique.Code_statut_vie);
        motifStatutVie = ds.getString(Fvaleurtypeinfoclinique.Motif_statut_vie);
        dateStatutVie = ds.getString(Fvaleurtypeinfoclinique.Date_statut_vie);
        heureStatutVie = ds.getString(Fvaleurtypeinfoclinique.Heure_statut_vie);
        codeCentreGestion = ds.getString(Fvaleurtypeinfoclinique.Code_centre_gestion);
        codeobjet = ds.getInt(Fvaleurtypeinfoclinique.Codeobjet);
    }

    /**
     * Writes each field into the current row, using the same columns the DataSet constructor
     * reads; moving to a row and posting it are left to the caller.
     */
    public void updateDataSet(final DataSet ds)
            throws Exception {
        ds.setString(Fvaleurtypeinfoclinique.Code, this.getCode());
        ds.setString(Fvaleurtypeinfoclinique.Type_info_clinique, getCodeTypeInfo());
        ds.setString(Fvaleurtypeinfoclinique.Code_reduit, getCodeReduit());
        ds.setString(Fvaleurtypeinfoclinique.Libelle, getLibelle());
        ds.setString(Fvaleurtypeinfoclinique.Code_statut_vie, getCodeStatutVie());
        ds.setString(Fvaleurtypeinfoclinique.Motif_statut_vie, getMotifStatutVie());
        ds.setString(Fvaleurtypeinfoclinique.Date_statut_vie, getDateStatutVie());
        ds.setString(Fvaleurtypeinfoclinique.Heure_statut_vie, getHeureStatutVie());
        ds.setString(Fvaleurtypeinfoclinique.Code_centre_gestion, getCodeCentreGestion());
        ds.setInt(Fvaleurtypeinfoclinique.Codeobjet, getCodeobjet());
    }
}
