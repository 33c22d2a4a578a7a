/*
 * Declares the property contract for a budget line record: String codes and labels, int level and
 * type values, a byte flag and many double amounts, on ValueObject. Every setter declares a
 * checked Exception, so each write must be handled or propagated. Amounts such as
 * DotationInitiale, the Virements values, TotalEngagements and Disponible are each stored through
 * their own setter, and no method derives one from the others. Any balance rule among them is
 * therefore kept by implementations or callers.
 */
package budget.interfaces;

import com.talvalix.util.ValueObject;

public interface ILigne extends ValueObject {

	public String getCode();

	public void setCode(String v) throws Exception;

	/**
	 * Budget, Exercice and Semestre are Strings, so no numeric range or format is enforced on
	 * them.
	 */
	public String getBudget();

	public void setBudget(String v) throws Exception;

	public String getExercice();

	public void setExercice(String v) throws Exception;

	public String getImputation();

	public void setImputation(String v) throws Exception;

	public String getChapitre();

	public void setChapitre(String v) throws Exception;

	public String getArticle();

	public void setArticle(String v) throws Exception;

	public String getParagraphe();

	public void setParagraphe(String v) throws Exception;

	public String getSemestre();

	public void setSemestre(String v) throws Exception;

	/**
	 * Niveau and TypeLigne are ints, while LigneRecap is a byte; none of them has a range narrowed
	 * by this contract.
	 */
	public int getNiveau();

	public void setNiveau(int v) throws Exception;

	public String getStructureproprietaire();

	public void setStructureproprietaire(String v) throws Exception;

	public String getStructureelaboratrice();

	public void setStructureelaboratrice(String v) throws Exception;

	/**
	 * The managing party is a String code, not an IGestionnaire reference, so it is linked to such
	 * a record only by matching codes.
	 */
	public String getGestionnnaire();

	public void setGestionnnaire(String v) throws Exception;

	public String getLibelleFrancais();

	public void setLibelleFrancais(String v) throws Exception;

	public String getLibelleAnglais();

	public void setLibelleAnglais(String v) throws Exception;

	public String getSensLigne();

	public void setSensLigne(String v) throws Exception;

	public byte getLigneRecap();

	public void setLigneRecap(byte v) throws Exception;

	/**
	 * Each amount here has its own setter. If Disponible must track, say, 1000 of DotationInitiale
	 * minus 400 of TotalEngagements = 600, the code that writes these values must recompute it
	 * after every change.
	 */
	public double getDotationInitiale();

	public void setDotationInitiale(double v) throws Exception;

	public double getVirementsEntrees();

	public void setVirementsEntrees(double v) throws Exception;

	public double getVirementsSorties();

	public void setVirementsSorties(double v) throws Exception;

	public double getDotationPrecedente();

	public void setDotationPrecedente(double v) throws Exception;

	public double getPourcentageAbattement();

	public void setPourcentageAbattement(double v) throws Exception;

	public double getMontantAbattement();

	public void setMontantAbattement(double v) throws Exception;

	public double getTotalEngagements();

	public void setTotalEngagements(double v) throws Exception;

	public double getDisponible();

	public void setDisponible(double v) throws Exception;

	public int getTypeLigne();

	public void setTypeLigne(int v) throws Exception;

	/**
	 * The parent is a String code, so any parent-child structure among lines has to be rebuilt by
	 * callers from these codes.
	 */
	public String getCodeParent();

	public void setCodeParent(String v) throws Exception;

	public String getSection();

	public void setSection(String v) throws Exception;

	public double getPaiements();

	public void setPaiements(double v) throws Exception;

	public double getEnCoursEngagement();

	public void setEnCoursEngagement(double v) throws Exception;

	public double getProvision();

	public void setProvision(double v) throws Exception;

	public double getMontantLiquide();

	public void setMontantLiquide(double v) throws Exception;

	public double getResteARecouvrer();

	public void setResteARecouvrer(double v) throws Exception;

	public String getCodeStatutVie();

	public void setCodeStatutVie(String v) throws Exception;

	public String getMotifStatutVie();

	public void setMotifStatutVie(String v) throws Exception;

	public String getDateStatutVie();

	public void setDateStatutVie(String v) throws Exception;

	public String getHeureStatutVie();

	public void setHeureStatutVie(String v) throws Exception;

	public String getCodeCentreGestion();

	public void setCodeCentreGestion(String v) throws Exception;

	public int getCodeobjet();

	public void setCodeobjet(int v) throws Exception;

	/**
	 * Quota and TypeVirementApplicable come after the status block and are not part of the shared
	 * set seen in the other interfaces.
	 */
	public double getQuota();

	public void setQuota(double v) throws Exception;

	public String getTypeVirementApplicable();

	public void setTypeVirementApplicable(String v) throws Exception;

}
