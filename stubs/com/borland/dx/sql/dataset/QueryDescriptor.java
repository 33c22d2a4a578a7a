// Stand-in for com.borland.dx.sql.dataset.QueryDescriptor: a library missing from this repository (shell, members to come).
package com.borland.dx.sql.dataset;

public class QueryDescriptor {
}
