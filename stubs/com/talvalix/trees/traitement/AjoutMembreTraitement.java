// Stand-in for com.talvalix.trees.traitement.AjoutMembreTraitement (the process that adds the selected rows as members of a list): own code.
package com.talvalix.trees.traitement;

import megasoft.util.TraitementAdapter;

public class AjoutMembreTraitement extends TraitementAdapter {

    String colonneMembre;
    String colonneListe;
    String codeCategorieMembres;
    String filtre;

    /**
     * colonneMembre: the column of a member row that names the member; colonneListe: the one that
     * names its list; codeCategorieMembres: the category of the member rows.
     */
    public void setParams(String colonneMembre, String colonneListe, String codeCategorieMembres, String filtre) {
        this.colonneMembre = colonneMembre;
        this.colonneListe = colonneListe;
        this.codeCategorieMembres = codeCategorieMembres;
        this.filtre = filtre;
    }
    // GAP: okPerformed, once TraitementAdapter's members land.
}
