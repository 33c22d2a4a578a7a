// Stand-in for Borland InternetBeans com.borland.internetbeans.SubmitEvent (a web form was submitted through a control): own code.
package com.borland.internetbeans;

import java.util.EventObject;

/**
 * The submission of a page's form through the control that is its source.
 */
public class SubmitEvent extends EventObject {
  public SubmitEvent(Object source) {
    super(source);
  }
}
