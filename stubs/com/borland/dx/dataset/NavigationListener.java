// Stand-in for Borland DataExpress com.borland.dx.dataset.NavigationListener (told when a dataset's current row changes): own code.
package com.borland.dx.dataset;

public interface NavigationListener extends java.util.EventListener {
  void navigated(NavigationEvent e);
}
