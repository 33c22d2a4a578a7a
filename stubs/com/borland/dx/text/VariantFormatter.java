// Stand-in for com.borland.dx.text.VariantFormatter: a library missing from this repository (shell, members to come).
package com.borland.dx.text;

public class VariantFormatter {
}
