/*
 * Names the fields of a shipment history entry: a shipment code with a status, transit agency,
 * status date, observations, reason and responsible person. Status, reason and responsible each
 * pair a coded key with a label key whose value contains a space.
 */
package com.talvalix.erp.ffiles;

public class Fhistoriqueexpedition {

	public final static String Code = "code";
	public final static String Code_expedition = "code_expedition";
	public final static String Statut = "zoom_code_22922_statut";
	public final static String Libelle_statut = "LIBELLE STATUT";
	public final static String Code_agence_transit = "code_agence_transit";
	public final static String Date_statut = "date_statut";
	public final static String Observations = "memo_observations";
	public final static String Motif = "code_code_libelle_motifetape_motif";
	public final static String Libelle_motif = "libelle motif";
	public final static String Responsable = "zoom_code_22920_responsable";
	public final static String Nom_responsable = "NOM RESPONSABLE";

}
