package com.talvalix.erp.finance.tests;

/**
 * Declares no members, so it neither extends DefaultTestValidator nor validates anything itself.
 */
public class EcheanceReglementValidator {
}

/**
 * 1 - ouvrir un plan d'amortissement XXX1 est mapper chaques ligne à une écrture
 * du journal des ecritur sur le compte XX 1 XXX2 est mapper chaques ligne à une
 * écrture du journal des ecritur  sur le compte XXX INTERET 2 - ouvrir un plan
 * d'amortissement XXX1 est mapper chaques ligne à une écrture du journal des
 * ecritur sur le compte XX 2 XXX2 est mapper chaques ligne à une écrture du
 * journal des ecritur  sur le compte INTERET 3 - ouvrir un contrat instruction
 * XXX0 est mapper chaques ligne à une échéance de reglement
 * decaisse,compte,compteinteret,contrat,typereglement,montant,agence,date,cheque
 * en extreme le debit etant invalide, on valide le contrat, on ne lui fait pas
 * générer son échéance nfois parce qu'il est maintenant en etat definitif.
 * 4-test gerant1.1
 *
 */
