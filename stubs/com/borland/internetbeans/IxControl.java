// Stand-in for Borland InternetBeans com.borland.internetbeans.IxControl (a control of a served web page): own code.
package com.borland.internetbeans;

import java.util.ArrayList;
import java.util.List;

/**
 * A control of a page served over HTTP; the listeners added here hear the submissions of the
 * page's form through it.
 */
public class IxControl {
  List<SubmitListener> submitListeners = new ArrayList<SubmitListener>();

  public void addSubmitListener(SubmitListener l) {
    submitListeners.add(l);
  }
}
