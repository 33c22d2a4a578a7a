// Stand-in for com.talvalix.signature.pki.Fdonneevisee (column names of the table donneevisee, the visas given to rows): own code.
package com.talvalix.signature.pki;

public class Fdonneevisee {

    public static final String Type_element__vise = "type_element__vise";
    public static final String Element__vise = "element__vise";
    public static final String Code_createur = "code_createur";
}
