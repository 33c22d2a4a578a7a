// Stand-in for Borland InternetBeans com.borland.internetbeans.SubmitListener (hears form submissions): own code.
package com.borland.internetbeans;

import java.util.EventListener;

public interface SubmitListener extends EventListener {
  void submitPerformed(SubmitEvent e);
}
