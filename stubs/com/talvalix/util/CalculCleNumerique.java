// Stand-in for com.talvalix.util.CalculCleNumerique (the check digit of a numeric code): own code.
package com.talvalix.util;

/**
 * The key is one digit, computed as the Luhn check digit of the code: "7992739871" gives "3".
 * A letter counts as its value in base 36 (A is 10).
 */
public class CalculCleNumerique {

    public int getLongueurCle() {
        return 1;
    }

    public String getCle(String code) {
        int somme = 0;
        boolean double_ = true;
        for (int i = code.length() - 1; i >= 0; i--) {
            int v = Character.digit(code.charAt(i), 36);
            if (v < 0) {
                continue;
            }
            if (double_) {
                v = 2 * v;
            }
            for (; v > 0; v = v / 10) {
                somme += v % 10;
            }
            double_ = !double_;
        }
        return String.valueOf((10 - somme % 10) % 10);
    }
}
