// Stand-in for com.talvalix.monitoring.RequestObject (a request under watch: who runs it, since when, in which thread): own code.
package com.talvalix.monitoring;

public class RequestObject {

    String identifiant;
    String session;
    String utilisateur;
    int numero;
    long debut = System.currentTimeMillis();
    Thread thread;

    public RequestObject(String identifiant, String session, String utilisateur, int numero) {
        this.identifiant = identifiant;
        this.session = session;
        this.utilisateur = utilisateur;
        this.numero = numero;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public String toString() {
        return "requete " + identifiant + " (session " + session + ", utilisateur " + utilisateur + ", numero " + numero
                + ") depuis " + (System.currentTimeMillis() - debut) / 1000 + " s"
                + (thread == null ? "" : " dans " + thread.getName());
    }
}
