// Stand-in for Borland DataExpress com.borland.dx.text.DoubleFormatter (shows a number without useless zeros and reads it back): own code.
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;
import java.math.BigDecimal;

/**
 * Formats a Variant's double without trailing zeros, and blank for null; parsing accepts a comma
 * as the decimal point.
 */
public class DoubleFormatter extends VariantFormatter {
  private final int variantType;

  public DoubleFormatter(int variantType) {
    this.variantType = variantType;
  }

  public int getVariantType() {
    return variantType;
  }

  public String format(Variant value) {
    if (value == null || value.isNull()) return "";
    return BigDecimal.valueOf(value.getDouble()).stripTrailingZeros().toPlainString();
  }

  public void parse(String text, Variant value) throws InvalidFormatException {
    if (text == null || text.trim().length() == 0) {
      value.setAssignedNull();
      return;
    }
    try {
      value.setDouble(Double.parseDouble(text.trim().replace(',', '.')));
    }
    catch (NumberFormatException e) {
      throw new InvalidFormatException("nombre invalide : " + text);
    }
  }
}
