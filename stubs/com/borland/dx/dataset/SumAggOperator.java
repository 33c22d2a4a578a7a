// Stand-in for Borland DataExpress com.borland.dx.dataset.SumAggOperator (the sum of an aggregate column): own code.
package com.borland.dx.dataset;

public class SumAggOperator {
  double ajouter(double total, Object valeur) {
    return total + Variant.enDouble(valeur);
  }
}
