// Stand-in for com.borland.dx.dataset.CalcAggFieldsAdapter: a library missing from this repository (shell, members to come).
package com.borland.dx.dataset;

public class CalcAggFieldsAdapter {
}
