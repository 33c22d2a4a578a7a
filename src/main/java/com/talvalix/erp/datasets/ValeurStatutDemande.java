/*
 * Two package-private request status code strings, kept as shared constants.
 */
package com.talvalix.erp.datasets;

class ValeurStatutDemande 
{
	static String LOGEMENT_DISPONIBLE_NON_PREVENU="61";
	static String LOGEMENT_DISPONIBLE_PREVENU="62";
}
