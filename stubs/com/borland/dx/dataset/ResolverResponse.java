// Stand-in for Borland DataExpress com.borland.dx.dataset.ResolverResponse (a resolver listener's answer: write the row or skip it): own code.
package com.borland.dx.dataset;

public class ResolverResponse {
  boolean ignoree;

  public void resolve() {
    ignoree = false;
  }

  public void skip() {
    ignoree = true;
  }

  public boolean isSkip() {
    return ignoree;
  }
}
