/*
 * Declares the detached view of a clinical-information type as a ValueObject. Most properties come
 * as getter and setter pairs over strings, each setter declaring throws Exception. getDataType and
 * getEditor are read-only, and the display order and codeobjet are ints. The bounds, norms,
 * options and validation control are exchanged as text, so any parsing to numbers happens in the
 * code that uses them.
 */
package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * Interface déconnectée de l'objet Typeinfoclinique
 */
public interface ITypeinfoclinique extends ValueObject {

    public String getCode();

    public void setCode(String value)
            throws Exception;

    /**
     * No setter is declared for the data type or the editor, so through this interface they can
     * only be read, however the implementation derives them.
     */
    public int getDataType();

    public String getEditor();

    public String getCodeProduit();

    public void setCodeProduit(String value)
            throws Exception;

    public String getCodeRaisonPrelevement();

    public void setCodeRaisonPrelevement(String value)
            throws Exception;

    public String getLibelle();

    public void setLibelle(String value)
            throws Exception;

    public String getCodeModeleType();

    public void setCodeModeleType(String value)
            throws Exception;

    public String getCodeRoleInfo();

    public void setCodeRoleInfo(String value)
            throws Exception;

    public String getNatureTypeInfo();

    public void setNatureTypeInfo(String value)
            throws Exception;

    public String getLegende();

    public void setLegende(String value)
            throws Exception;

    public String getCodeUniteMesure();

    public void setCodeUniteMesure(String value)
            throws Exception;

    public String getCodeGroupeAffichage();

    public void setCodeGroupeAffichage(String value)
            throws Exception;

    public int getNumeroOrdreAffichage();

    public void setNumeroOrdreAffichage(int value)
            throws Exception;

    public String getOptions();

    public void setOptions(String value)
            throws Exception;

    public String getTypeDeDonneesIncorrect();

    public void setTypeDeDonneesIncorrect(String value)
            throws Exception;

    public String getControleValidation();

    public void setControleValidation(String value)
            throws Exception;

    public String getNormes();

    public void setNormes(String value)
            throws Exception;

    /**
     * Minimum and maximum, and their plausible counterparts below, are strings; a caller comparing
     * them to a measured value must convert them first.
     */
    public String getMinimum();

    public void setMinimum(String value)
            throws Exception;

    public String getMaximum();

    public void setMaximum(String value)
            throws Exception;

    public String getMinimumVraissemblable();

    public void setMinimumVraissemblable(String value)
            throws Exception;

    public String getMaximumVraissemblable();

    public void setMaximumVraissemblable(String value)
            throws Exception;

    /**
     * The life-status group (status code, reason, date, hour) and the management centre repeat
     * across these interfaces in the same string form.
     */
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
