// Stand-in for Borland DataExpress com.borland.dx.text.VariantFormatter (turns a column's value into text and back): own code.
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

public abstract class VariantFormatter {
  /** Le type Variant des valeurs que ce formateur traite. */
  public abstract int getVariantType();

  public abstract String format(Variant value);

  public abstract void parse(String text, Variant value) throws InvalidFormatException;
}
