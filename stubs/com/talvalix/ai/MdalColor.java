// Stand-in for com.talvalix.ai.MdalColor (colours named in the application's settings): own code.
package com.talvalix.ai;

import java.awt.Color;

import megasoft.search.LocalFindModule;

public class MdalColor {

    // GAP: colours read from the module's settings.
    public static void initColors(LocalFindModule lfm) {
    }

    public static Color getColor(String nom) {
        return null;
    }
}
