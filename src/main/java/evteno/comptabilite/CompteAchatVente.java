/*
 * Plain holder pairing a purchase account with a sales account, both as strings. Either one can be
 * replaced later through its setter, and no value is checked.
 */
package evteno.comptabilite;

public class CompteAchatVente {
    private String compteAchat,compteVente;
    public CompteAchatVente(String achat, String vente) {
        compteAchat=achat;
        compteVente=vente;
    }

    public String getCompteAchat() {
        return compteAchat;
    }

    public void setCompteAchat(String newCompteAchat) {
        this.compteAchat = newCompteAchat;
    }

    public void setCompteVente(String newCompteVente) {
        this.compteVente = newCompteVente;
    }

    public String getCompteVente() {
        return compteVente;
    }
}
