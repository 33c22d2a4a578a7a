// Stand-in for com.borland.dx.dataset.DataRow: a library missing from this repository (shell, members to come).
package com.borland.dx.dataset;

public class DataRow {
}
