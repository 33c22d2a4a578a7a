/*
 * Declares a model with plain accessors, typed Periodicite and Modeleecheancier references, and
 * loadFromDataSet to fill itself from a DataSet; no setter declares an exception.
 */
package com.talvalix.erp.finance;

import com.borland.dx.dataset.DataSet;

public interface ModeleEcheancier0 {
	String getCode();

	void setCode(String value);

	String getLibelle();

	void setLibelle(String value);

	double getTaux_principal();

	void setTaux_principal(double value);

	double getTaux_interets();

	void setTaux_interets(double value);

	int getNombre_echeances();

	void setNombre_echeances(int value);

	Periodicite getPeriodicite();

	void setPeriodicite(Periodicite value);

	String getMemo_parametres();

	void setMemo_parametres(String value);

	Modeleecheancier getModele_remplacement();

	void setModele_remplacement(Modeleecheancier value);

	String getClasse_echeancier();

	void setClasse_echeancier(String value);

  /**
   * The public abstract modifiers are implicit for interface methods. loadFromDataSet returns
   * nothing and declares no checked exception, so a failure to load cannot surface to callers as a
   * checked exception.
   */
  public abstract void loadFromDataSet(DataSet ds);
}
