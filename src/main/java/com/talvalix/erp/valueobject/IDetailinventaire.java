/*
 * Declares the fields of one detail line of a stock inventory: the inventory, product and lot
 * codes it refers to, stock quantities and cost prices held as doubles, and a status block with
 * its own code, reason, date and time strings. Every setter is declared to throw Exception, which
 * leaves validation to the implementation.
 */
package com.talvalix.erp.valueobject;

import com.talvalix.util.ValueObject;

public interface IDetailinventaire extends ValueObject {
   public String getCode();
   public void setCode(String Value) throws Exception;
   public String getCodeInventaire();
   public void setCodeInventaire(String Value) throws Exception;
   public String getCodeProduit();
   public void setCodeProduit(String Value) throws Exception;
   public String getCodeLot();
   public void setCodeLot(String Value) throws Exception;
   public String getDatePeremption();
   public void setDatePeremption(String Value) throws Exception;
   /**
    * Stock and cost price each come as three figures, named real or theoretical, inventory and
    * adjusted. The interface stores them side by side and computes no difference between them.
    */
   public double getStockReel();
   public void setStockReel(double Value) throws Exception;
   public double getStockTheoriqueInventaire();
   public void setStockTheoriqueInventaire(double Value) throws Exception;
   public double getStockTheoriqueAjuste();
   public void setStockTheoriqueAjuste(double Value) throws Exception;
   public double getPrixRevientTheorique();
   public void setPrixRevientTheorique(double Value) throws Exception;
   public double getPrixRevientInventaire();
   public void setPrixRevientInventaire(double Value) throws Exception;
   public double getPrixRevientAjuste();
   public void setPrixRevientAjuste(double Value) throws Exception;
   /**
    * Codeobjet is the only int field here, and TempsDerniereMaj is a double rather than a date
    * string.
    */
   public int getCodeobjet();
   public void setCodeobjet(int Value) throws Exception;
   public String getCodeStatutVie();
   public void setCodeStatutVie(String Value) throws Exception;
   public String getMotifStatutVie();
   public void setMotifStatutVie(String Value) throws Exception;
   public String getDateStatutVie();
   public void setDateStatutVie(String Value) throws Exception;
   public String getHeureStatutVie();
   public void setHeureStatutVie(String Value) throws Exception;
   public String getCodeCentreGestion();
   public void setCodeCentreGestion(String Value) throws Exception;
   public double getTempsDerniereMaj();
   public void setTempsDerniereMaj(double Value) throws Exception;




}
