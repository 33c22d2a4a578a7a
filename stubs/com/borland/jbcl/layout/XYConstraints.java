// Stand-in for Borland JBCL com.borland.jbcl.layout.XYConstraints (position and size of a component in an XYLayout): own code.
package com.borland.jbcl.layout;

/**
 * Position x, y of a component in its container, and its width and height; a width or height
 * below 1 means the component's preferred one.
 */
public class XYConstraints {
  int x, y, width, height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
