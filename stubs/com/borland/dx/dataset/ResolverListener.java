// Stand-in for com.borland.dx.dataset.ResolverListener: a library missing from this repository (shell, members to come).
package com.borland.dx.dataset;

public interface ResolverListener {
}
