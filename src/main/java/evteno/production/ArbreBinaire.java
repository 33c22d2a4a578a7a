/*
 * A binary tree node holding a Comparable value and its left and right subtrees, each read and
 * replaced through accessors; add sets the value of a node whose value is still null.
 */
package evteno.production;

public class ArbreBinaire {
	private ArbreBinaire gauche;
	private ArbreBinaire droite;
	private Comparable valeur;
	public ArbreBinaire() {
		super();
	}
public ArbreBinaire getGauche() {
	return gauche;
}
public void setGauche(ArbreBinaire newGauche) {
	gauche = newGauche;
}
public void setDroite(ArbreBinaire newDroite) {
	droite = newDroite;
}
public ArbreBinaire getDroite() {
	return droite;
}
public void setValeur(Comparable newValeur) {
	valeur = newValeur;
}
public Comparable getValeur() {
	return valeur;
}
	void add(Comparable c){
		if (valeur==null) {valeur=c;return;}

	}
}
