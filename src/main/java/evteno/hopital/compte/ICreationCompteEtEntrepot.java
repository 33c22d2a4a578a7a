/*
 * Declares account creation and commercial warehouse creation for a person code, each returning a
 * DataSet and allowed to throw; CreationCompte implements both.
 */
package evteno.hopital.compte;

import com.borland.dx.dataset.DataSet;

import java.util.Map;

public interface ICreationCompteEtEntrepot
{
    public DataSet creerComptePersonne(String numero_compte, String naturecompte, String libelle,String codePersonne,
            double debit,
            double credit, String  journal, Map params) throws Exception;
   
    public DataSet creerEntrepotCommerciale(String libelle,String codePersonne, Map params) throws Exception;

   
}
