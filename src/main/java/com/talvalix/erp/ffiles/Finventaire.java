/*
 * Names the fields of an inventory line: product code, quantity, unit amount, a migration key and
 * the commandeur and livreur codes, all in lower case.
 */
package com.talvalix.erp.ffiles;

public class Finventaire {

	public final static String Code = "code";
	public final static String Codeproduit = "codeproduit";
	public final static String Quantite = "quantite";
	public final static String Montantunitaire = "montantunitaire";
	public final static String Migration = "migration";
	public final static String Codecommandeur = "codecommandeur";

	public final static String Codelivreur = "codelivreur";
}
