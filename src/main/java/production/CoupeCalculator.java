/*
 * Contract for an object that computes a cutting plan from bars and requested cuts, exposing the
 * bars, the cut items, the quantity asked and virtual stock.
 */
package production;

import java.util.Vector;

/**
 * defnit l'objet capable de calculer un plan de coupe
 */
public interface CoupeCalculator {
  void init() throws Exception;
  Vector getVBarres();
  Vector getCuttedItemps();
  void calculePlanCoupe() throws Exception;
  boolean findSolution();
  boolean calculeBesoin() throws Exception;
  String getId();
  void setStockDescriptor(StockDescriptor sd);
  void addCoupe(DimensionProduit dp, double d);
  double getQteDemandee();
  double getVirtualStockNumber();
}
