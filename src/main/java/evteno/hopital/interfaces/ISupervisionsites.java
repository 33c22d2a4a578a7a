/*
 * Declares the detached view of a site-supervision record as a ValueObject: string properties for
 * its people, facility, date and text notes, a double point total, an int codeobjet and the
 * life-status and management-centre fields. Every setter declares throws Exception, so callers
 * must handle a rejected value. Dates and hours travel as strings whose format the implementing
 * class decides.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * Interface déconnectée de l'objet Supervisionsites
 */
public interface ISupervisionsites extends ValueObject {

    public String getCode();

    public void setCode(String value)
            throws Exception;

    public void setLibelle(String value)
            throws Exception;

    public String getPersonneSuperviseur();

    public void setPersonneSuperviseur(String value)
            throws Exception;

    public String getAffiliationSuperviseur();

    public void setAffiliationSuperviseur(String value)
            throws Exception;

    public String getDateSupervision();

    public void setDateSupervision(String value)
            throws Exception;

    public String getFormationSanitaire();

    public void setFormationSanitaire(String value)
            throws Exception;

    public String getTypeFosa();

    public void setTypeFosa(String value)
            throws Exception;

    public String getPersonneSupervisee();

    public void setPersonneSupervisee(String value)
            throws Exception;

    public String getObservations();

    public void setObservations(String value)
            throws Exception;

    /**
     * The point total is the only double property here; it pairs with the total_points column of
     * Fsupervisionsites.
     */
    public double getTotalPoints();

    public void setTotalPoints(double value)
            throws Exception;

    public String getPointsForts();

    public void setPointsForts(String value)
            throws Exception;

    public String getNotesProblemes();

    public void setNotesProblemes(String value)
            throws Exception;

    public String getRecommandations();

    public void setRecommandations(String value)
            throws Exception;

    public void setCodeStatutVie(String value)
            throws Exception;

    public String getMotifStatutVie();

    public void setMotifStatutVie(String value)
            throws Exception;

    public String getDateStatutVie();

    public void setDateStatutVie(String value)
            throws Exception;

    public String getHeureStatutVie();

    public void setHeureStatutVie(String value)
            throws Exception;

    public String getCodeCentreGestion();

    public void setCodeCentreGestion(String value)
            throws Exception;

    /**
     * codeobjet is exchanged as an int, while the other identifiers, such as getCode, are strings.
     */
    public int getCodeobjet();

    public void setCodeobjet(int value)
            throws Exception;
}
