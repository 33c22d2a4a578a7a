package evteno.contrat;

import com.talvalix.erp.valueobject.IContrat;
import com.talvalix.util.Initializable;

/**
 * Les classes qui implementent cette interface calculent les dates de
 * derniere et de prochaine generation d'un contrat
 * 
 **/
public interface CalculateurDateContrat extends Initializable {
	public abstract String getDateDerniereGeneration(String code_facture_acceptation);

	/**
	 * Derives the next generation date from the last due date for the contract set through
	 * setContrat.
	 */
	public abstract String getDateProchaineGeneration(String datederniereecheance) ;

	/**
	 * Fixe le contrat sur lequel portent les calculs
	 * 
	 * @param contrat
	 */
	public abstract void setContrat(IContrat contrat);
}
