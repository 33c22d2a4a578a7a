// Stand-in for com.borland.dx.sql.dataset.Database: a library missing from this repository (shell, members to come).
package com.borland.dx.sql.dataset;

public class Database {
}
