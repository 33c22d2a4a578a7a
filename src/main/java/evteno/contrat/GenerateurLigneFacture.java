/*
 * Defines invoice-line generators: prepareGeneration takes a find module and a map, and
 * genereLigne fills an invoice using a parameter table.
 */
package evteno.contrat;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Hashtable;
import java.util.Map;

import megasoft.search.LocalFindModule;

import evteno.FactureDataSet;

public interface GenerateurLigneFacture {

  public QueryDataSet genereLigne(FactureDataSet fds, Hashtable params) throws Exception;

  public QueryDataSet prepareGeneration(LocalFindModule lfm,Map m) throws Exception;

}
