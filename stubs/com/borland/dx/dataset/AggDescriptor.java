// Stand-in for Borland DataExpress com.borland.dx.dataset.AggDescriptor (an aggregate column: group columns, source column, operator): own code.
package com.borland.dx.dataset;

public class AggDescriptor {
  private final String[] groupColumns;
  private final String aggColumn;
  private final SumAggOperator operator;

  /** Sans colonne source ni operateur, les valeurs viennent du CalcAggFieldsListener. */
  public AggDescriptor(String[] groupColumns, String aggColumn, SumAggOperator operator) {
    this.groupColumns = groupColumns == null ? new String[0] : groupColumns;
    this.aggColumn = aggColumn;
    this.operator = operator;
  }

  public String[] getGroupColumns() {
    return groupColumns.clone();
  }

  public String getAggColumn() {
    return aggColumn;
  }

  SumAggOperator operateur() {
    return operator;
  }
}
