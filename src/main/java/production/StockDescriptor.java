/*
 * Groups the settings of one stock item: unit length and height, saw thickness, minimum usable
 * length, negligible offcut and the minimum-length check flag. It also holds the stock bars the
 * algorithms work on and the demanded quantity. Apart from addStockItem, each method only reads or
 * writes one field.
 */
package production;

import java.util.Vector;

public class StockDescriptor {
private boolean controleLongueurMin;
public double getQteStock() {
	return qteStock;
}
public void setQteStock(double qteStock) {
	this.qteStock = qteStock;
}
private String id;
DimensionProduit dp; //epaisseur
double longueurUnite;
double hauteurUnite;
double epaisseurScie;
double longueurMinimaleUtilisable;
double chuteNegligeable;
Vector vbarres;//stock réel utilisé par les algos
double qteStock;//qteStock du stock (la demande)  

/**
 * Creates the vector on first use, so getVbarres returns null until a bar is added or a vector is
 * set.
 */
public void addStockItem( Object b)
{
	if (vbarres==null)
		vbarres=new Vector();
	vbarres.add(b);
}
public double getChuteNegligeable() {
	return chuteNegligeable;
}


public void setChuteNegligeable(double chuteNegligeable) {
	this.chuteNegligeable = chuteNegligeable;
}


public boolean isControleLongueurMin() {
	return controleLongueurMin;
}
public void setControleLongueurMin(boolean controleLongueurMin) {
	this.controleLongueurMin = controleLongueurMin;
}
public DimensionProduit getDp() {
	return dp;
}
public void setDp(DimensionProduit dp) {
	this.dp = dp;
}
public double getEpaisseurScie() {
	return epaisseurScie;
}
public void setEpaisseurScie(double epaisseurScie) {
	this.epaisseurScie = epaisseurScie;
}
public double getHauteurUnite() {
	return hauteurUnite;
}
public void setHauteurUnite(double hauteurUnite) {
	this.hauteurUnite = hauteurUnite;
}
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public double getLongueurMinimaleUtilisable() {
	return longueurMinimaleUtilisable;
}
public void setLongueurMinimaleUtilisable(double longueurMinimaleUtilisable) {
	this.longueurMinimaleUtilisable = longueurMinimaleUtilisable;
}
public double getLongueurUnite() {
	return longueurUnite;
}
public void setLongueurUnite(double longueurUnite) {
	this.longueurUnite = longueurUnite;
}
/**
 * Returns the live vector, so a caller's changes show up here directly.
 */
public Vector getVbarres() {
	return vbarres;
}
/**
 * Replaces the list; later addStockItem calls append to the vector passed in.
 */
public void setVbarres(Vector vbarres) {
	this.vbarres = vbarres;
}

}
