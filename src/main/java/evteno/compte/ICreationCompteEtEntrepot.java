/*
 * Declares account and warehouse creation for a person, each returning the data set holding the
 * new row; CreationCompte implements it.
 */
package evteno.compte;

import com.borland.dx.dataset.DataSet;

import java.util.Map;

public interface ICreationCompteEtEntrepot
{
    public DataSet creerComptePersonne(String numero_compte,String naturecompte,String libelle,String codePersonne,double debit,double credit,String journal,Map params) throws Exception;
    public DataSet creerEntrepotCommerciale(String libelle,String codePersonne,Map params) throws Exception;
}
