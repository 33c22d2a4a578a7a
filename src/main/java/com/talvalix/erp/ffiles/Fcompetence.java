/*
 * Holds the names used for Fcompetence as string constants, with no methods or state.
 */
package com.talvalix.erp.ffiles;

public class Fcompetence {
	//Les attributs

	public final static String Code="code";
	public final static String Code_personne="code_personne";
	public final static String Code_domaine_competence="code_domaine_competence";
	public final static String Experience="experience";
	public final static String Grade="grade";
}
