/*
 * Crediting variant returning the DataSets it changed, which CrediteurCompteViaTicket saves with
 * the ticket.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

public interface CreditableDataSet {

    DataSet[] crediter(double montant) throws Exception;
}
