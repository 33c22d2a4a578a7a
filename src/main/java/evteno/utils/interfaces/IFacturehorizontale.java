/*
 * Value-object contract for one horizontal invoice line, with a getter and setter per column; the
 * accessor names line up with the constants in Ffacturehorizontale.
 */
package evteno.utils.interfaces;

import com.talvalix.util.ValueObject;

/**
 * Every setter declares Exception, so callers must handle a rejected or failed assignment.
 */
public interface IFacturehorizontale extends ValueObject {

  String getCode();

  void setCode(String s) throws Exception;

  String getReferenceOperation();

  void setReferenceOperation(String s) throws Exception;

  String getNumeroFacture();

  void setNumeroFacture(String s) throws Exception;

  String getDateOperation();

  void setDateOperation(String s) throws Exception;

  String getTypeOperation();

  void setTypeOperation(String s) throws Exception;

  String getCategorieFacture();

  void setCategorieFacture(String s) throws Exception;

  String getPersonneClient();

  void setPersonneClient(String s) throws Exception;

  String getPersonneFournisseur();

  void setPersonneFournisseur(String s) throws Exception;

  String getReferenceFacture();

  void setReferenceFacture(String s) throws Exception;

  String getDesignation();

  void setDesignation(String s) throws Exception;

  /**
   * Tax rate, quantity, unit price and frais approche are doubles, codeobjet is an int and the
   * rest, dates included, are strings.
   */
  double getTauxTva();

  void setTauxTva(double t) throws Exception;

  String getCodeProduit();

  void setCodeProduit(String s) throws Exception;

  double getQuantite();

  void setQuantite(double t) throws Exception;

  double getPrixUnitaire();

  void setPrixUnitaire(double t) throws Exception;

  double getFraisApproche();

  void setFraisApproche(double t) throws Exception;

  String getCodeStatutVie();

  void setCodeStatutVie(String s) throws Exception;

  int getCodeobjet();

  void setCodeobjet(int i) throws Exception;

  }
