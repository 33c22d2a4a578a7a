/*
 * Declares the detached view of one value of a clinical-information type as a ValueObject. It has
 * string getter and setter pairs for code, type, short code, label, life status and management
 * centre, and an int codeobjet; each setter declares throws Exception.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * Interface déconnectée de l'objet Valeurtypeinfoclinique
 */
public interface IValeurtypeinfoclinique extends ValueObject {

    public String getCode();

    public void setCode(String value)
            throws Exception;

    /**
     * Holds the code of the type this value belongs to, matching the code_type_info_clinique
     * column of Fvaleurtypeinfoclinique.
     */
    public String getCodeTypeInfo();

    public void setCodeTypeInfo(String value)
            throws Exception;

    public String getCodeReduit();

    public void setCodeReduit(String value)
            throws Exception;

    public String getLibelle();

    public void setLibelle(String value)
            throws Exception;

    public String getCodeStatutVie();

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

    public int getCodeobjet();

    public void setCodeobjet(int value)
            throws Exception;
}
