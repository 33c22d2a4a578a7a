/*
 * Holds a single code string, read and written through its getter and setter.
 */
package evteno.devis;

public class ResourcePoste {
    private String code;
    public String getCode() {
        return code;
    }
    public void setCode(String newCode) {
        code = newCode;
    }
}
